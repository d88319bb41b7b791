/*
 * Collects a name and a description for a result in a modal dialog. showDialog blocks inside
 * setVisible until the dialog is disposed, then returns dialogResult, which OkAction sets from the
 * trimmed name; the owner then reads getName and getDescription. Closing the window without Save
 * leaves the result false.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.UsefulFunctions;

/**
 * Modal dialog that asks for the name and description of a result before it joins the table;
 * showDialog returns true only after Save was pressed with a name.
 */
public class SaveDialog extends JDialog {
	private JPanel panel;
	private boolean dialogResult;
	private JTextField name;
	private JTextField description;

	public SaveDialog(JFrame owner, String title) {
		super(owner, true);
		setTitle(title);
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		// A third of the screen wide and a quarter high, e.g. 640 by 270 on a 1920 by 1080 screen;
		// getFramePosition gives the top left corner.
		int frameWidth = screenSize.width / 3;
		int frameHeight = screenSize.height / 4;
		int[] pos = new UsefulFunctions().getFramePosition(screenSize.width, screenSize.height, frameWidth, frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0], pos[1]);
		dialogResult = false;

		name = new JTextField(20);
		description = new JTextField(20);
		JButton jb = new JButton("Save");
		jb.addActionListener(new OkAction());

		// panel must exist before the addItem calls, which add to it.
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		// Labels sit in column 0 and fields in column 1; the Save button goes under the fields in
		// row 2.
		addItem(new JLabel("Name"), 0, 0);
		addItem(name, 1, 0);
		addItem(new JLabel("Description"), 0, 1);
		addItem(description, 1, 1);
		addItem(jb, 1, 2);
		getContentPane().add(panel);
	}

	public boolean showDialog() {
		setVisible(true);
		return dialogResult;
	}

	/**
	 * The name typed in the dialog.
	 */
	@Override
	public String getName() {
		return name.getText().trim();
	}

	public String getDescription() {
		return description.getText().trim();
	}

	/**
	 * An empty name turns the field red and keeps the dialog open.
	 */
	class OkAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Uses this class's getName, the trimmed text, so a name of only spaces counts as
			// empty.
			dialogResult = getName().length() > 0;
			name.setBackground(dialogResult ? Constants.COLOR_BACKGROUND_WHITE : Constants.COLOR_BACKGROUND_ERROR);
			if (dialogResult) dispose();
		}
	}

	void addItem(JComponent c, int positionx, int positiony) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 100;
		constraints.weighty = 100;
		constraints.gridx = positionx;
		constraints.gridy = positiony;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets.bottom = 1;
		constraints.insets.right = 5;
		constraints.insets.left = 5;
		constraints.insets.top = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		panel.add(c, constraints);
	}
}
