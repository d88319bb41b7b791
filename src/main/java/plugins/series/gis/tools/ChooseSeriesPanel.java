/*
 * A titled panel showing six checkboxes in one column, with Catalog, delta, dispersion and u
 * ticked at start and m1 and m2 unticked. getChecking reads the boxes on demand into a boolean
 * array whose indexes match the checkbox order.
 */
package plugins.series.gis.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ChooseSeriesPanel extends JPanel {
	private JCheckBox series[];
	private boolean[] checking;
	
	public ChooseSeriesPanel(String title){
		super();
		
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),title) );
		
		// The count 6 is hard-coded here and in both loops, so adding or removing a series needs
		// all three changed together.
		series = new JCheckBox[6];
		checking = new boolean [6];

		series [0] = new JCheckBox("Catalog",true);
		series [1] = new JCheckBox("m1",false);
		series [2] = new JCheckBox("m2",false);
		series [3] = new JCheckBox("delta",true);
		series [4] = new JCheckBox("dispersion",true);
		series [5] = new JCheckBox("u",true);
		
		setLayout(new GridBagLayout());
		
		for (int i=0;i<6;i++){
			addItem(series[i],0,i);
		}
	}
	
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
	 * Returns the same array instance every time and overwrites it on each call, so an array a
	 * caller kept from an earlier call changes too.
	 */
	public boolean[] getChecking(){
		for (int i=0;i<6;i++){
			checking[i] = series[i].isSelected();
		}
		return checking;
	}
}
