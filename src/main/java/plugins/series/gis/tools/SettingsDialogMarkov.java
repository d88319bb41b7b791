/*
 * Lays out the two-window Markov settings on a grid panel, using input fields that
 * SettingsDialogAnomalyDetection supplies. setDefaultContext fills the fields from an earlier
 * EstimationContext, and checkData validates them back into econtext. setDefaultContext should run
 * first, because it stores the incoming shift that checkData compares the new shift against. On
 * success, checkData copies the dates, shift, both windows and the anomaly level into econtext and
 * sets dialogResult to true.
 */
package plugins.series.gis.tools;

import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SettingsDialogMarkov extends SettingsDialogAnomalyDetection{

   
	public SettingsDialogMarkov(JFrame owner) {

	  super(owner);
	 
	  setTitle("Two Window Markov Process: Settings");

	  // A new grid panel is made here, before the addItem calls, and it is the one put into the
	  // content pane at the end.
	  panel = new JPanel();
          panel.setLayout(new GridBagLayout());
          
          addItem(startdate, 0,1,3,1);         
          addItem(enddate,  0,3,3,1);
          addItem(shift,  5);
          addItem(chsp, 1, 5,1,6); 
          
          addItem(windowT1, 7);
          addItem(windowT2, 9);
                    
	  addItem(choose, 11);

	  addItem(jb,  1,11);
	  
	  getContentPane().add(panel); 
	}
    
    public void setDefaultContext(EstimationContext ec) {

	startdate.setDefaultDate(ec.fdStartDate);
	enddate.setDefaultDate(ec.fdEndDate);	
	
	// shift:
	econtext.iShift= ec.iShift;
	// The econtext.iShift assignment above keeps the incoming shift as the reference for the
	// warning in checkData.
	shift.setDefaultInterval(ec.iShift);
	windowT1.setDefaultInterval(ec.iWindowT1);
	windowT2.setDefaultInterval(ec.iWindowT2);
    
    };
    
    boolean checkData() {
	
	boolean isShift = true, isStartDate = true, isEndDate = true, 
	    isWindowT1 = true, isWindowT2 = true, isChoose = true;
        
	// time shift:
	isShift = shift.isIntervalCorrect(); 
	isWindowT1 = windowT1.isIntervalCorrect();
	isWindowT2 = windowT2.isIntervalCorrect();
		
	isStartDate = startdate.isDateCorrect();
	isEndDate = enddate.isDateCorrect();

	isChoose = choose.isValueCorrect();
       
	// The shift warning comes before the other fields are judged, so it can appear even when a
	// date or window is invalid. Answering No returns false without touching dialogResult, while
	// closing the box counts as continuing.
	if (!isShift) return false;
	else if(econtext.iShift.getInterval()>shift.getInterval()){
	    int n = JOptionPane.showConfirmDialog(this,
			 "You enter shift less than initial. It may imply wrong estimation. Continue?",
					  "Warning", JOptionPane.YES_NO_OPTION, 
					  JOptionPane.WARNING_MESSAGE);	   	    
	    if(n==JOptionPane.NO_OPTION) return false;
	}

	// If any field fails, dialogResult is set to false and econtext keeps its former values.
	if (isShift&&isWindowT1&&isWindowT2&&isStartDate&&isEndDate&&isChoose) {

	    dialogResult = true;
	    
	    econtext.shift     = shift.getInterval();
	    econtext.windowT1  = windowT1.getInterval();
	    econtext.windowT2  = windowT2.getInterval();
	
	    econtext.startDate = startdate.getDate();
	    econtext.endDate   = enddate.getDate();
	    
	   	
	    econtext.anomalyLevel  = choose.getValue();
	    
	    // shift:
	    econtext.iShift = shift.getIntervalObject();
	    econtext.iWindowT1 = windowT1.getIntervalObject();
	    econtext.iWindowT2 = windowT2.getIntervalObject();
		
	    // full start and end dates:
	    econtext.fdStartDate = startdate.getFullDate();
	    econtext.fdEndDate = enddate.getFullDate();

	}
	else dialogResult = false;
	
	return dialogResult;	
    }

}
