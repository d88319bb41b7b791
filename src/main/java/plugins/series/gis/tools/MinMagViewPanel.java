package plugins.series.gis.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Chooses whether the minimum magnitude is estimated or entered; the entered value is read only
 * when enterChosen is set.
 */
public class MinMagViewPanel extends DoubleSelectionPanel {
	public boolean enterChosen;

	public MinMagViewPanel(String title) {
		super(title, "minimum magnitude");
		final JCheckBox enter = new JCheckBox("enter it instead of estimating it", false);
		enter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Set on every click, so it always follows the box.
				enterChosen = enter.isSelected();
			}
		});
		// Column 2, after the label at 0 and the field at 1.
		addItem(enter, 2);
	}
}
