/*
 * A titled panel for a positive distance value plus a unit choice, where combo index 0 means km
 * and index 1 means degrees. setDefaultValue fills the text and the unit, and isValueCorrect
 * parses the text and records the selected unit index. getValue and getScale return what the
 * latest check stored.
 */
package plugins.series.gis.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import plugins.series.gis.system.Constants;

public class DecrementRPanel extends JPanel {
	private boolean isValueCorrect;
	private double value;
	private int scale;
	private JTextField units;
	private JComboBox kmDegree;

	public DecrementRPanel (String title){
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),title) );
		units = new JTextField  (6);
		kmDegree = new JComboBox();
		kmDegree.addItem("km");
		kmDegree.addItem("degrees");
		setLayout(new GridBagLayout());
		addItem(new JLabel ("View"), 0);
	    addItem(kmDegree, 1);
	    addItem(new JLabel("Units"),2);
	    addItem(units, 3);
	}
	
	public double getValue(){
		return value;
	}
	
	public int getScale(){
		return scale;
	}
	
	/**
	 * sc is the combo index, 0 for km and 1 for degrees; JComboBox throws IllegalArgumentException
	 * for indexes below -1 or beyond the last item.
	 */
	public void setDefaultValue(double kmd, int sc){
		units.setText(Double.toString(kmd));
		kmDegree.setSelectedIndex(sc);
	}
	
	/**
	 * Always resets the unit to km.
	 */
	public void setDefaultValue(double kmd){
		units.setText(Double.toString(kmd));
		kmDegree.setSelectedIndex(0);
	}

	/**
	 * scale is read only after a successful parse, so an unparsable text leaves getScale at its
	 * earlier index, while a non-positive value still updates it. Example: "0.5" with degrees
	 * selected stores 0.5 and scale 1 and returns true.
	 */
	public boolean isValueCorrect(){
		isValueCorrect = true;
		units.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		try {
			value = Double.parseDouble(units.getText().trim());
		} catch (NumberFormatException e) {
			isValueCorrect = false;
			System.out.println("error in decrementR panel ");
			units.setBackground(Constants.COLOR_BACKGROUND_ERROR);
			return isValueCorrect;
		}
		scale = kmDegree.getSelectedIndex();
		if (value <= 0.d) isValueCorrect = false;
		if (!isValueCorrect) {units.setBackground(Constants.COLOR_BACKGROUND_ERROR);}
		return isValueCorrect;
	}
	
	/**
	 * One row: the column comes from position, and items are left-anchored and not stretched.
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
