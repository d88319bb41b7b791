/*
 * Asks for the period, time shift, measure window, events number and base magnitude in a modal
 * dialog. setDefaultContext fills the panels from a given context; pressing Estimate runs
 * checkData, which on success copies every field into the dialog's own context and disposes the
 * dialog, so showDialog, blocked in setVisible, returns true and getContext yields the result.
 */
package plugins.series.gis.tools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import plugins.series.gis.system.UsefulFunctions;

/**
 * Modal settings dialog for the activity estimate: period, time shift, measure window, events
 * number and base magnitude; showDialog returns true only after Estimate was pressed with valid
 * input.
 */
public class SettingsDialogEventsAndBaseMagnitude extends JDialog {
    private JPanel panel;
    private boolean dialogResult;
    /**
     * A new context, not the one passed to setDefaultContext, so its other fields keep the
     * EstimationContext defaults.
     */
    private EstimationContext econtext = new EstimationContext();

    private TimeIntervalPanel shift;
    private TimeIntervalPanel window;
    private DateSelectionPanel startdate;
    private DateSelectionPanel enddate;
    private EventsPanel eventsnumber;
    private BaseMagnitudePanel basemagnitude;

    public SettingsDialogEventsAndBaseMagnitude(JFrame owner) {
	super(owner, true);
	setTitle("Activity: Settings");
	Toolkit kit = Toolkit.getDefaultToolkit();
	Dimension screenSize = kit.getScreenSize();
	int screenHeight = screenSize.height;
	int screenWidth = screenSize.width;
	// Screen width over 2.3 and height over 1.5, cut to int: 834 by 720 on a 1920 by 1080 screen.
	int frameWidth = (int)(screenWidth/2.3);
	int frameHeight = (int)(screenHeight/1.5);
	UsefulFunctions uf = new UsefulFunctions();
	int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
	setSize(frameWidth, frameHeight);
	setLocation(pos[0], pos[1]);
	dialogResult = false;

	JButton jb = new JButton("Estimate");
	jb.addActionListener(new OkAction());
	startdate = new DateSelectionPanel("Start date");
	enddate = new DateSelectionPanel("End date");
	shift = new TimeIntervalPanel("Time shift");
	window = new TimeIntervalPanel("Measure window");
	eventsnumber = new EventsPanel("Events for estimation");
	basemagnitude = new BaseMagnitudePanel("Base magnitude");

	panel = new JPanel();
	panel.setLayout(new java.awt.GridBagLayout());
	// Rows with no component take no height in a GridBagLayout, so the gaps in these numbers only
	// fix the order from top to bottom.
	addItem(startdate, 1);
	addItem(enddate, 3);
	addItem(shift, 5);
	addItem(window, 7);
	addItem(eventsnumber, 9);
	addItem(basemagnitude, 11);
	addItem(jb, 12);
	getContentPane().add(panel);
    }

    public boolean showDialog() {
	setVisible(true);
	return dialogResult;
    }

    public EstimationContext getContext() {
	return econtext;
    }

    /**
     * Reads the FullDate and Interval forms; a context made by the EstimationContext constructor
     * has both dates set.
     */
    public void setDefaultContext(EstimationContext ec) {
	startdate.setDefaultDate(ec.fdStartDate);
	enddate.setDefaultDate(ec.fdEndDate);
	shift.setDefaultInterval(ec.iShift);
	window.setDefaultInterval(ec.iWindow);
	eventsnumber.setDefaultValue(ec.eventsNumber);
	basemagnitude.setDefaultValue(ec.baseMagnitude);
    }

    /**
     * Every field is checked, so each bad one turns red; the context is written only when all pass.
     */
    private boolean checkData() {
	boolean isShift = shift.isIntervalCorrect();
	boolean isWindow = window.isIntervalCorrect();
	boolean isStartDate = startdate.isDateCorrect();
	boolean isEndDate = enddate.isDateCorrect();
	boolean isEventsNumber = eventsnumber.isCorrect();
	boolean isBaseMagnitude = basemagnitude.isCorrect();
	dialogResult = isShift && isWindow && isStartDate && isEndDate && isEventsNumber && isBaseMagnitude;
	if (dialogResult) {
	    // Each setting is stored in both forms, the long and the Interval or FullDate, so a later
	    // dialog shows what was estimated; startDate is set directly, not through setStartDate.
	    econtext.shift = shift.getInterval();
	    econtext.window = window.getInterval();
	    econtext.startDate = startdate.getDate();
	    econtext.endDate = enddate.getDate();
	    econtext.iShift = shift.getIntervalObject();
	    econtext.iWindow = window.getIntervalObject();
	    econtext.fdStartDate = startdate.getFullDate();
	    econtext.fdEndDate = enddate.getFullDate();
	    econtext.eventsNumber = eventsnumber.getValue();
	    econtext.baseMagnitude = basemagnitude.getValue();
	}
	return dialogResult;
    }

    class OkAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    // A failed check leaves the dialog open with dialogResult false, which is also what
	    // showDialog returns if the window is closed instead.
	    if (checkData()) dispose();
	}
    }

    /**
     * Always column 0; position is the row.
     */
    void addItem(JComponent c, int position) {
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
