/*
 * A modal dialog, owned by an RTLTool, that asks how the minimum magnitude should be presented,
 * using a MinMagViewPanel and a Choose button. Pressing the button runs execute, which writes the
 * choice into the owner's isMinMagnitudeEntered flag and into the static
 * EstimationContext.defaultMinMagnitude. The dialog disposes itself only when execute returns
 * true, so showDialog, which blocks on the modal show, returns after a valid choice or after the
 * user closes the window.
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
import javax.swing.JPanel;

import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.tools.rtl.RTLTool;

public class ChooseDialog extends JDialog {
	private JPanel panel;
	private boolean dialogResult;
	private MinMagViewPanel select;
	private boolean toLaunchRTL;
	
	public ChooseDialog (RTLTool owner){
		super (owner, true);
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		setTitle("Choose MinMag presentation");

		// Width is screen width divided by 2.3 and truncated, height half the screen: a 1920x1080
		// screen gives 834x540. The top-left corner comes from UsefulFunctions.getFramePosition.
		int frameWidth = (int)(screenWidth/2.3);
		int frameHeight = screenHeight/2;
		UsefulFunctions uf = new UsefulFunctions();
		int [] pos= uf.getFramePosition(screenWidth, 
				screenHeight, 
				frameWidth, 
				frameHeight); 

		setSize (frameWidth, frameHeight);
		setLocation (pos[0], pos[1]);

		dialogResult = false;

		JButton jb = new JButton ("Choose");
		select = new MinMagViewPanel("select view");

		jb.addActionListener(
				new ActionListener (){
					public void actionPerformed(ActionEvent event){
						// Keeps the dialog open when execute returns false, so the user can
						// correct an entered value that failed validation.
						if (execute(owner))dispose();
					}
				});    

		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		addItem (select,0);
		addItem (jb,1);
		getContentPane().add(panel);
	}

	public boolean showDialog () {
		// The constructor passes true for modality, so show blocks until the dialog is disposed or
		// closed.
		show ();
		return dialogResult;
	}

	/**
	 * If the panel's enter option is chosen, the result is the panel's validity check, the owner
	 * flag becomes true and the panel's value becomes the default minimum magnitude. Otherwise the
	 * flag is false, the default becomes 0.0 and the result is always true.
	 */
	public boolean execute (RTLTool owner) {
		if (select.enterChosen){
			             toLaunchRTL = (select.isValueCorrect());
						 owner.isMinMagnitudeEntered = true;
						 EstimationContext.defaultMinMagnitude = select.getValue();
		}
		else {      toLaunchRTL = true;
		            owner.isMinMagnitudeEntered = false;
			        EstimationContext.defaultMinMagnitude = 0.0d;
		      }

		
			return toLaunchRTL;
	}
	
	/**
	 * Stacks components vertically in column 0 with the row taken from position, and adds them to
	 * the inner panel rather than straight to the dialog.
	 */
	void addItem (JComponent c, int position) { 
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 100; 
		constraints.weighty = 100; 
		constraints.gridx = 0; 
		constraints.gridy = position; 
		constraints.gridwidth    = 1; 
		constraints.gridheight   = 1;
		constraints.insets.bottom= 1; 
		constraints.insets.right = 5; 
		constraints.insets.left  = 5; 
		constraints.insets.top   = 1; 
		constraints.fill    = GridBagConstraints.NONE; 
		constraints.anchor  = GridBagConstraints.WEST; 
		panel.add (c, constraints);
	}

}
