/*
 * A general titled panel with a label and a text field of chosen width for any decimal value. The
 * shorter constructors fill in the label "value" and the width 4. isValueCorrect must run before
 * getValue, since only it parses the text into the stored value and sets the field color.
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

public class DoubleSelectionPanel extends JPanel {
	private JTextField units;
	private double value;
	/**
	 * Holds the outcome of the latest isValueCorrect call, false before the first one; subclasses
	 * can read it.
	 */
	protected boolean isCorrect;
	private String defaultValue;
	
	
	public DoubleSelectionPanel(String title, String label, int width){
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),title) );
		isCorrect = false;
		units = new JTextField  (width);
		setLayout(new GridBagLayout());
		addItem(new JLabel (label), 0);
		addItem(units, 1);
	}
	
	public DoubleSelectionPanel(String title){
		this (title,"value",4);
	}
	
	public DoubleSelectionPanel(String title, String label){
		this(title, label, 4);
	}
	
	public DoubleSelectionPanel(String title, int width){
		this(title, "value", width);
	}
	
	public void setDefaultValue(double un){
		units.setText(Double.toString(un));
	}
	
	/**
	 * No sign or range check is applied: "-3", "0" and "1e5" all pass, and Double.parseDouble also
	 * accepts "NaN". Only text it cannot parse, such as "" or "1,5", fails and leaves the earlier
	 * value in place.
	 */
	public boolean isValueCorrect(){
		isCorrect = true;
		units.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		
		try {
			value = Double.parseDouble (units.getText().trim());
		} catch (NumberFormatException e){
			isCorrect = false;
		}
		
		
		if (!isCorrect){
			units.setBackground(Constants.COLOR_BACKGROUND_ERROR);
			System.out.println("error in double selection panel!");
		}
		return isCorrect;
	}
	
	public double getValue (){
		return value;
	}
	
	/**
	 * Places items in row 0 at the given column, stretched to fill their cells.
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
