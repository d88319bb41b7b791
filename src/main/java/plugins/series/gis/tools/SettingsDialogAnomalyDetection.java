/*
 * Builds the shared part of the settings dialog for the two window methods: size and place, the
 * date, shift, window, series and method panels, an Estimate button and an empty panel. A subclass
 * places the fields through addItem and overrides checkData; OkAction calls checkData and disposes
 * only when it returns true, after which showDialog, blocked until then in setVisible, returns
 * dialogResult and the caller reads getContext and getChecking.
 */
package plugins.series.gis.tools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import plugins.series.gis.system.UsefulFunctions;

/**
 * Modal settings dialog of the two window anomaly detection methods. It creates the fields; a
 * subclass lays them out on panel and checks them in checkData.
 */
public class SettingsDialogAnomalyDetection extends JDialog {
	protected JPanel panel;
	protected boolean dialogResult;
	/**
	 * A fresh context per dialog; getContext hands out this object, which a subclass's checkData
	 * fills.
	 */
	protected EstimationContext econtext = new EstimationContext();

	protected DateSelectionPanel startdate;
	protected DateSelectionPanel enddate;
	protected TimeIntervalPanel shift;
	protected TimeIntervalPanel windowT1;
	protected TimeIntervalPanel windowT2;
	protected ChooseSeriesPanel chsp;
	protected ChooseMethodPanel choose;
	protected JButton jb;

	public SettingsDialogAnomalyDetection(JFrame owner) {
		// Modal, so showDialog blocks until dispose and dialogResult is read afterwards.
		super(owner, true);
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		// Half the screen wide and two thirds high, e.g. 960 by 720 on a 1920 by 1080 screen.
		int frameWidth = screenWidth / 2;
		int frameHeight = (int)(screenHeight / 1.5);
		UsefulFunctions uf = new UsefulFunctions();
		int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0], pos[1]);
		dialogResult = false;

		startdate = new DateSelectionPanel("Start date");
		enddate = new DateSelectionPanel("End date");
		shift = new TimeIntervalPanel("Time shift");
		windowT1 = new TimeIntervalPanel("First window");
		windowT2 = new TimeIntervalPanel("Second window");
		chsp = new ChooseSeriesPanel("Series to show");
		choose = new ChooseMethodPanel("Method");
		jb = new JButton("Estimate");
		jb.addActionListener(new OkAction());
		// panel gets no layout here; the constraints passed by addItem take effect only once it
		// holds a GridBagLayout.
		panel = new JPanel();
	}

	public boolean showDialog() {
		setVisible(true);
		return dialogResult;
	}

	public EstimationContext getContext() {
		return econtext;
	}

	public boolean[] getChecking() {
		return chsp.getChecking();
	}

	/**
	 * Writes econtext and dialogResult from the fields; a subclass checks its own layout's fields.
	 */
	boolean checkData() {
		// Without an override this returns dialogResult, which starts false, so Estimate does not
		// close the dialog.
		return dialogResult;
	}

	class OkAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// On invalid input the dialog stays open for correction.
			if (checkData()) dispose();
		}
	}

	/**
	 * Places c in column 0 at row positiony, one cell wide and high.
	 */
	void addItem(JComponent c, int positiony) {
		addItem(c, 0, positiony);
	}

	void addItem(JComponent c, int positionx, int positiony) {
		addItem(c, positionx, positiony, 1, 1);
	}

	/**
	 * The component keeps its preferred size (fill NONE) and sits at the west of its cell.
	 */
	void addItem(JComponent c, int positionx, int positiony, int width, int height) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 100;
		constraints.weighty = 100;
		constraints.gridx = positionx;
		constraints.gridy = positiony;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.insets.bottom = 1;
		constraints.insets.right = 5;
		constraints.insets.left = 5;
		constraints.insets.top = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		panel.add(c, constraints);
	}
}
