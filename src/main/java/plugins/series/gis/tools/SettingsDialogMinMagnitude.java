/*
 * Shows a modal dialog for the minimal magnitude estimate, with date, shift, window, significance
 * level and event count inputs that setDefaultContext prefills. showDialog blocks until the dialog
 * closes and then returns dialogResult. The Estimate button runs checkData, which copies every
 * value into econtext and closes the dialog only when all six inputs are valid. getContext then
 * hands back that same econtext object.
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

public class SettingsDialogMinMagnitude extends JDialog {
    
    private JPanel panel;
    private boolean dialogResult;
   
    /**
     * One context per dialog. checkData overwrites its fields in place, and getContext returns
     * this instance.
     */
    private EstimationContext econtext = new EstimationContext();
    
    private TimeIntervalPanel shift;
    private TimeIntervalPanel window;
    private DateSelectionPanel startdate;
    private DateSelectionPanel enddate;
  
    private EventsPanel eventsnumber;
    private SignificanceLevelPanel significancelevel;

    public SettingsDialogMinMagnitude(JFrame owner) {
	
	// The true flag makes the dialog modal, which is why show() in showDialog does not return
	// until dispose() runs or the window is closed.
	super(owner, true);
	
	setTitle("Minimal Magnitude: Settings");	
	
	Toolkit kit = Toolkit.getDefaultToolkit ();
	Dimension screenSize = kit.getScreenSize ();    
	int screenHeight = screenSize.height;
	int screenWidth = screenSize.width;
    
	// Dialog size relative to the screen:
	int frameWidth = (int)(screenWidth/2.3);
	// On a 1920 by 1080 screen the dialog is 834 by 720 pixels, since 1920/2.3 is about 834.8 and
	// the cast truncates.
	int frameHeight = (int)(screenHeight/1.5);
    
	//Initilize UsefulFunctions Object
	UsefulFunctions uf = new UsefulFunctions();
    
	//Get the set of Frame Position.
	int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
    
	setSize(frameWidth, frameHeight);
	setLocation(pos[0], pos[1]);
	// Starts false, so closing the window without a successful Estimate makes showDialog report
	// failure.
	dialogResult = false;
     
	JButton jb = new JButton("Estimate");
	jb.addActionListener(new OkAction());

	shift = new TimeIntervalPanel("Time shift");
	window = new TimeIntervalPanel("Measure window");
	
	startdate = new DateSelectionPanel("Start date");
       	enddate = new DateSelectionPanel("End date");
	
	eventsnumber = new EventsPanel("Events for estimation");
	significancelevel = new SignificanceLevelPanel("Significance Level");
	
	panel = new JPanel();
	panel.setLayout(new GridBagLayout());
	
	// Components sit in column 0 on rows 1, 3, 5, 7, 9, 11 and 12; the skipped rows hold nothing.
	addItem(startdate, 1);         
	addItem(enddate,  3);
	addItem(shift,  5);
	addItem(window, 7);        
	addItem(significancelevel,9);
	addItem(eventsnumber,11);
        
	addItem(jb,  12);
	getContentPane().add(panel);
    }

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
	
	// shift:
	shift.setDefaultInterval(ec.iShift);
	window.setDefaultInterval(ec.iWindow);
	eventsnumber.setDefaultValue(ec.eventsNumber);
	significancelevel.setDefaultValue(ec.significancelevel);
	
    };
    
    /**
     * All six panels are checked before the results are combined. If any check fails, dialogResult
     * becomes false and econtext keeps what it held before.
     */
    private boolean checkData() {
	
	boolean isShift = true, isWindow = true, isStartDate = true, isEndDate = true, isEventsNumber = true, isSignificanceLevel = true;
        
	// time shift:
	isShift = shift.isIntervalCorrect(); 
	isWindow = window.isIntervalCorrect();
	isStartDate = startdate.isDateCorrect();
	isEndDate = enddate.isDateCorrect();
	isEventsNumber = eventsnumber.isCorrect();
	isSignificanceLevel = significancelevel.isCorrect();
        
	if (isShift&&isWindow&&isStartDate&&isEndDate&&isEventsNumber&&isSignificanceLevel) {
	    dialogResult = true;
	    
	    econtext.shift     = shift.getInterval();
	    econtext.window = window.getInterval();
	    
	    econtext.startDate = startdate.getDate();          
	    econtext.endDate   = enddate.getDate();
	   	     	    
	    // shift:
	    econtext.iShift = shift.getIntervalObject();
	    econtext.iWindow = window.getIntervalObject();
	    
	    // full start and end dates:
	    econtext.fdStartDate = startdate.getFullDate();
	    econtext.fdEndDate = enddate.getFullDate();
	    
	    econtext.eventsNumber = eventsnumber.getValue();
	    econtext.significancelevel=significancelevel.getValue();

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
	    // Invalid input leaves the dialog open so the user can correct it.
	    if (checkData()) dispose();
	}
    }
    
    /**
     * Add GUI-components to frame
     *
     * @param c - component to add
     * @param position - position of the component
     */
    void addItem(JComponent c, int position) {
	
	// Each item takes one cell in column 0, anchored left with no stretching, with 5 pixel side
	// insets and 1 pixel top and bottom insets. Equal weights share extra space evenly among the
	// rows.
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
