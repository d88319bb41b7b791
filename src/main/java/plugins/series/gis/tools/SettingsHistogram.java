/*
 * Shows a modal histogram settings dialog with start and end dates, a min-max range and a bar
 * count, which setDefaultContext prefills. showDialog blocks until the dialog closes and then
 * returns dialogResult. The Estimate button runs checkData, which copies all four values into
 * econtext and closes the dialog only when every one is valid. getContext returns that econtext.
 */
package plugins.series.gis.tools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import plugins.series.gis.system.UsefulFunctions;

public class SettingsHistogram extends JDialog {
   
    private JPanel panel;
   
    private boolean dialogResult;
    
    /**
     * One context per dialog, overwritten in place by each successful checkData.
     */
    private EstimationContext econtext = new EstimationContext();
    
    private DateSelectionPanel startdate;
    private DateSelectionPanel enddate;
    private MinMaxPanel minmax;
    private BarNumberPanel barnumber;

    public SettingsHistogram(JFrame owner) {

	super(owner, true);
        
        Toolkit kit = Toolkit.getDefaultToolkit ();
	Dimension screenSize = kit.getScreenSize ();    
	int screenHeight = screenSize.height;
	int screenWidth = screenSize.width;
    
	setTitle("Histogram: Settings");

	// On a 1920 by 1080 screen this is 834 by 540 pixels, since 1920/2.3 is about 834.8 and the
	// cast truncates.
	int frameWidth = (int)(screenWidth/2.3);
	int frameHeight = screenHeight/2;
    
	//Initilize UsefulFunctions Object
	UsefulFunctions uf = new UsefulFunctions();
        
        //Get the set of Frame Position.
	int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);

    
	setSize(frameWidth, frameHeight);
	setLocation(pos[0], pos[1]);

	// Closing the window without a successful Estimate leaves this false, so showDialog reports
	// failure.
	dialogResult = false;
    
	JButton jb = new JButton("Estimate");
	jb.addActionListener(new OkAction());

         
	startdate = new DateSelectionPanel("Start date");
       	enddate = new DateSelectionPanel("End date");
	
	minmax = new MinMaxPanel();
	barnumber = new BarNumberPanel();
	
	
	panel = new JPanel();
	panel.setLayout(new GridBagLayout());

	// period:
        addItem(startdate, 1);         
        addItem(enddate,  3);

	// Items go on rows 1, 3, 5, 7 and 9 of column 0, and the even rows stay empty.
	addItem(minmax,5);
	addItem(barnumber,7);
	
	// OK:
	addItem(jb,  9);
		
	getContentPane().add(panel);
    }

    /**
     * The dialog is modal, so show() returns only after dispose() runs or the window is closed.
     */
    public boolean showDialog() {

	show();
	return dialogResult;
    }

    public EstimationContext getContext() {

	return econtext;
    }
    
    public void setDefaultContext(EstimationContext ec) {
	
	startdate.setDefaultDate(ec.fdStartDate);
	enddate.setDefaultDate(ec.fdEndDate);	
	
	barnumber.setDefaultValue(ec.barNumber);
	minmax.setDefaultValue(ec.minmax);
		
    };
    
    
    /**
     * All four checks run first. On any failure dialogResult is false and econtext keeps its
     * earlier values.
     */
    private boolean checkData() {
	
        boolean isMinMax = true,isBarNumber=true, isStartDate = true, isEndDate = true;
        
	isStartDate = startdate.isDateCorrect();
	isEndDate = enddate.isDateCorrect();
                
	isMinMax = minmax.isCorrect();
	isBarNumber = barnumber.isCorrect();
	
	if (isMinMax&&isBarNumber&&isStartDate&&isEndDate) {
	    dialogResult = true;
	    
	    econtext.startDate = startdate.getDate();          
	    econtext.endDate   = enddate.getDate();
	    
	    econtext.fdStartDate = startdate.getFullDate();
	    econtext.fdEndDate = enddate.getFullDate();
	    
	    econtext.minmax =  minmax.getValue();   
	    econtext.barNumber = barnumber.getValue();
	}
	else dialogResult = false;	
	return dialogResult;	
    }

    /**
     *
     * Actions
     */   
    class OkAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    // The dialog stays open while any input is invalid.
	    if (checkData()) 
		dispose();
	}
    }
    
    /**
     * Add GUI-components to frame
     *
     * @param c - component to add
     * @param position - position of the component
     */
    void addItem(JComponent c, int position) {
	
	// Each item takes one cell in column 0, anchored left without stretching, with 5 pixel side
	// padding and 1 pixel top and bottom padding.
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.weightx = 100;
	constraints.weighty = 100;

	constraints.gridx = 0;
	constraints.gridy = position;
	
	constraints.gridwidth = 1;
	constraints.gridheight = 1;

	constraints.insets.bottom = 1;
	constraints.insets.right = 5;
	constraints.insets.left = 5;
	constraints.insets.top = 1;
	
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.WEST;
	panel.add(c, constraints);
    } 
}
