/*
 * Shows one titled row with a "value" label and a text field, and checks that field on demand:
 * isValueCorrect parses the trimmed text into value and colours the field, and getValue returns
 * what the last check parsed, so callers check before they read.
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

/**
 * Titled panel with one labelled field for a positive whole number.
 */
public class IntSelectionPanel extends JPanel {
	private JTextField units;
	/**
	 * Written only by isValueCorrect; when the text does not parse it keeps the number from the
	 * previous check, and it is 0 before any check.
	 */
	private int value;

	public IntSelectionPanel(String title) {
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),title) );
		units = new JTextField  (4);
		setLayout(new GridBagLayout());
		addItem(new JLabel ("value"), 0);
		addItem(units, 1);
	}

	public void setDefaultValue(int un) {
		units.setText(Integer.toString(un));
	}

	/**
	 * Unparsable, zero or negative input fails and turns the field red.
	 */
	public boolean isValueCorrect() {
		boolean isCorrect = true;
		// The colour is reset first so that a field corrected since the last check loses its red.
		units.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		try {
			value = Integer.parseInt(units.getText().trim());
		} catch (NumberFormatException e) {
			isCorrect = false;
		}
		if (value <= 0) isCorrect = false;
		if (!isCorrect) units.setBackground(Constants.COLOR_BACKGROUND_ERROR);
		return isCorrect;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Puts c in column positionx of the single row 0.
	 */
	void addItem (JComponent c, int positionx) { 
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 100; 
		constraints.weighty = 100; 
		constraints.gridx = positionx; 
		constraints.gridy = 0; 
		constraints.gridwidth    = 1; 
		constraints.gridheight   = 1;
		constraints.insets.bottom= 1; 
		constraints.insets.right = 5; 
		constraints.insets.left  = 5; 
		constraints.insets.top   = 1; 
		constraints.fill    = GridBagConstraints.BOTH; 
		constraints.anchor  = GridBagConstraints.WEST; 
		add (c, constraints);
	}
}
