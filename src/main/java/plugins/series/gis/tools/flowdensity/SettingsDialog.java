/*
 * A modal dialog that collects start and end dates, a time shift and a measure window, and hands
 * them back as an estimation context. A caller seeds the panels with setDefaultContext and then
 * calls showDialog. That call blocks until the dialog closes and reports whether the input passed
 * validation. Only then does getContext hold the entered values.
 */
package plugins.series.gis.tools.flowdensity;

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
import plugins.series.gis.tools.DateSelectionPanel;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.TimeIntervalPanel;

public class SettingsDialog extends JDialog
{
	private JPanel panel;
	private boolean dialogResult;
	
	/**
	 * This starts empty and is filled only by a successful check, so after a cancel it holds no
	 * entered values.
	 */
	private EstimationContext econtext = new EstimationContext();
	private TimeIntervalPanel shift;
	private TimeIntervalPanel window;
	private DateSelectionPanel startdate;
	private DateSelectionPanel enddate;

	public SettingsDialog(JFrame fr)
	{
		// Because the dialog is modal, setVisible in showDialog blocks until dispose or a window
		// close.
		super(fr, true);
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;		
		// set frame size
		setTitle("Flow Density: Settings");

		// Dividing by 2.3 makes the dialog a little narrower than half the screen, for example
		// 1920 / 2.3 gives 834 pixels.
		int frameWidth = (int)( screenWidth / 2.3);
		int frameHeight = screenHeight / 2;
		UsefulFunctions uf = new UsefulFunctions();
		int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0], pos[1]);
		
		// This stays false if the window is closed without a valid Estimate, which the caller
		// treats as a cancel.
		dialogResult = false;
		
		JButton jb = new JButton("Estimate");
		jb.addActionListener(new OkAction());
		
		shift = new TimeIntervalPanel("Time shift");
		window = new TimeIntervalPanel("Measure window");
		
		startdate = new DateSelectionPanel("Start date");
		enddate = new DateSelectionPanel("End date");
		
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		 
		// Rows 1, 3, 5, 7 and 8 leave empty grid rows, which take no height, so the items stack in
		// one column in this order.
		addItem(startdate, 1);
		addItem(enddate, 3);
		addItem(shift, 5);
		addItem(window, 7);
		addItem(jb, 8);
		
		getContentPane().add(panel);					
	}
	
	public boolean showDialog()
	{
		setVisible(true);
		
		return dialogResult;
	}
	
	public EstimationContext getContext()
	{
		return econtext;
	}
	
	public void setDefaultContext(EstimationContext ec)
	{
		// Only the object forms of the dates and intervals are read here, while checkData writes
		// both these and the plain values.
		startdate.setDefaultDate(ec.fdStartDate);
		enddate.setDefaultDate(ec.fdEndDate);
		
		shift.setDefaultInterval(ec.iShift);
		window.setDefaultInterval(ec.iWindow);
	}
	
	private boolean checkData()
	{
		// All four checks run before they are combined, so every panel is validated even when an
		// earlier one fails.
		boolean
			isShift = shift.isIntervalCorrect(),
			isWindow = window.isIntervalCorrect(),
			isStartDate = startdate.isDateCorrect(),
			isEndDate = enddate.isDateCorrect();
								
		if (isShift && isWindow && isStartDate && isEndDate)
		{
			dialogResult = true;
			
			econtext.shift = shift.getInterval();
			econtext.window = window.getInterval();
			
			econtext.startDate = startdate.getDate();
			econtext.endDate = enddate.getDate();
			
			econtext.iShift = shift.getIntervalObject();
			econtext.iWindow = window.getIntervalObject();
			
			econtext.fdStartDate = startdate.getFullDate();
			econtext.fdEndDate = enddate.getFullDate();				
			
			return true;
		}
		
		dialogResult = false;
		
		return false;
	}
	
	class OkAction implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Invalid input leaves the dialog open for correction.
			if (checkData()) dispose();
		}
	}
	
	void addItem(JComponent c, int position)
	{
		GridBagConstraints constraints = new GridBagConstraints ();
		constraints.weightx=100.0; constraints.weighty=100.0;
		 	
		constraints.gridx=0; constraints.gridy=position;
		constraints.gridwidth=1; constraints.gridheight=1;
		constraints.insets.bottom=1; constraints.insets.right=5;
		constraints.insets.left=5; constraints.insets.top=1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;

		panel.add(c, constraints);
	}	
}
