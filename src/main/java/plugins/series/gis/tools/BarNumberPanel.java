/*
 * A titled Swing panel holding a labelled text field for a positive whole number of bars. Callers
 * seed the text with setDefaultValue and then call isCorrect, which parses the text into the
 * stored value and colors the field. getValue returns only what the latest isCorrect parsed, or 0
 * before any call.
 */
package plugins.series.gis.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import plugins.series.gis.system.Constants;

public class BarNumberPanel extends JPanel {
	private boolean isCorrect;
	private int value;
	private JTextField units;
	private String title="Number of hist. bars";
	
	public BarNumberPanel (){
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),title) );
		units = new JTextField  (4);
		setLayout(new GridBagLayout());
		addItem(new JLabel ("Bar Number"), 0);
	   addItem(units, 1);
	}
	
	public int getValue(){
		return value;
	}
	
	
	public void setDefaultValue(int events){
		units.setText(Integer.toString(events));
	}

	/**
	 * Resets the background first so an earlier error color is cleared. Example: " 12 " trims to
	 * 12 and passes; "0" or "-3" parses and is stored but fails, so the field gets the error
	 * color; "abc" returns false early, leaving value and the white background unchanged.
	 */
	public boolean isCorrect () {
		isCorrect = true;
		units.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		try {
			value = Integer.parseInt(units.getText().trim());
		} catch (NumberFormatException e) {
			isCorrect = false;
			System.out.println("error in bar panel ");
			return isCorrect;
		} 
		if (value <= 0) isCorrect = false;
		if (!isCorrect) {units.setBackground(Constants.COLOR_BACKGROUND_ERROR);}
		return isCorrect;
	}
	
	/**
	 * Puts the component in row 0 at the given column, anchored left and not stretched, with
	 * 5-pixel side insets and 1-pixel top and bottom insets.
	 */
	void addItem (JComponent c, int position) { 
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 100; 
		constraints.weighty = 100; 
		constraints.gridx = position; 
		constraints.gridy = 0; 
		constraints.gridwidth    = 1; 
		constraints.gridheight   = 1;
		constraints.insets.bottom= 1; 
		constraints.insets.right = 5; 
		constraints.insets.left  = 5; 
		constraints.insets.top   = 1; 
		constraints.fill    = GridBagConstraints.NONE; 
		constraints.anchor  = GridBagConstraints.WEST; 
		add (c, constraints);
	}
}
