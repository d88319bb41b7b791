/*
 * A titled panel offering two radio buttons in one group, "anomaly allowed" (the default) and
 * "anomaly locked"; only the locked mode enables a level text field. The button listeners keep
 * isBlockChosen, the field's enabled state and its color in step. isValueCorrect parses the level
 * only in locked mode and stores -1 otherwise, so getValue is meaningful only after that check.
 */
package plugins.series.gis.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import plugins.series.gis.system.Constants;

public class ChooseMethodPanel extends JPanel {
	private ButtonGroup choose;
	private JRadioButton unblock;
	private JRadioButton block;
	private JTextField level;
	private double value;
	private boolean isCorrect;
	/**
	 * Public and updated only by the two radio-button listeners; isValueCorrect branches on it.
	 */
	public boolean isBlockChosen;

	public ChooseMethodPanel(String title){
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), title) );	

		unblock = new JRadioButton("anomaly allowed", true);
		block = new JRadioButton("anomaly locked");
		choose = new ButtonGroup();
		choose.add(unblock);
		choose.add(block);
		level = new JTextField (4 );
		level.setEnabled(false);
		level.setBackground(Constants.COLOR_DISABLED);
		isBlockChosen = false;

		// Switching back to allowed also empties the text, so reselecting locked starts with an
		// empty field that fails parsing until the user types a level.
		unblock.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				level.setEnabled(false);
				level.setText("");
				level.setBackground(Constants.COLOR_DISABLED);
				isBlockChosen = false;
			}
		}); 

		block.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				level.setEnabled(true);
				level.setBackground(Constants.COLOR_BACKGROUND_WHITE);
				isBlockChosen = true;
			}
		});  

		setLayout(new GridBagLayout());
		addItem(unblock, 0,0);
		addItem(block, 0,1);
		addItem(level, 1,1);
	}

	public double getValue(){
		return value;
	}
	
	/**
	 * In locked mode any parsable double is accepted, including zero or negatives: "2.5" stores
	 * 2.5, while "" returns false, colors the field as an error and leaves value unchanged. In
	 * allowed mode the result is always true and value becomes -1.
	 */
	public boolean isValueCorrect(){
		isCorrect = true;
		if (isBlockChosen){
			level.setBackground(Constants.COLOR_BACKGROUND_WHITE);
			try {
				value = Double.parseDouble (level.getText().trim());
			} catch (NumberFormatException e){
				isCorrect = false;
			}
			if (!isCorrect){
				level.setBackground(Constants.COLOR_BACKGROUND_ERROR);
				System.out.println("error in choose method panel!");
			}
		}
		else{ value = -1.d;}
		return isCorrect;
	}


	/**
	 * Places the component at the given column and row, stretched to fill its cell in both
	 * directions.
	 */
	void addItem (JComponent c, int positionx, int positiony) { 
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 100; 
		constraints.weighty = 100; 
		constraints.gridx = positionx; 
		constraints.gridy = positiony; 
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

	/**
	 * Sets only the stored number, not the text field; the next isValueCorrect call replaces it
	 * with -1 in allowed mode or with the parsed level when parsing succeeds.
	 */
	public void setDefaultValue(double v){	
		value = v;
	}


}
