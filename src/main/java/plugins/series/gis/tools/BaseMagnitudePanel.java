/*
 * A titled panel with one text field for a positive decimal base magnitude level; the border
 * caption comes from the constructor argument. setDefaultValue writes text only, and getValue
 * returns 0.0 until isCorrect has parsed the field. Callers therefore check isCorrect first and
 * then read the value, which keeps whatever the last successful parse produced.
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

public class BaseMagnitudePanel extends JPanel {
	private boolean isCorrect;
	private double value;
	private JTextField units;

	public BaseMagnitudePanel (String title){
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),title) );
		units = new JTextField  (4);
		setLayout(new GridBagLayout());
		addItem(new JLabel ("Base Magnitude Level"), 0);
	   addItem(units, 1);
	}
	
	public double getValue(){
		return value;
	}
	
	
	/**
	 * Writes the Double.toString form, e.g. 3.0 becomes "3.0", which isCorrect parses back to the
	 * same number.
	 */
	public void setDefaultValue(double base){
		units.setText(Double.toString(base));
		
	}

	/**
	 * value changes only when the text is a valid double; zero or negative is rejected and the
	 * field turns red.
	 */
	public boolean isCorrect () {
		// A parse failure returns before the background is changed, so the field stays white in
		// that case; only a parsed value of zero or less, such as -0.5, is both stored and shown
		// in the error color.
		isCorrect = true;
		units.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		try {
			value = Double.parseDouble(units.getText().trim());
		} catch (NumberFormatException e) {
			isCorrect = false;
			System.out.println("error in base mag panel ");
			return isCorrect;
		} 
		if (value <= 0.d) isCorrect = false;
		if (!isCorrect) {units.setBackground(Constants.COLOR_BACKGROUND_ERROR);}
		return isCorrect;
	}
	
	/**
	 * Same single-row layout as the other panels: the column comes from position, the row is 0,
	 * and items are anchored left without stretching.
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
