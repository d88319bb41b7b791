package plugins.series.gis.tools.anomalydetection;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.DataRow;
import plugins.series.gis.system.SplitPaneController;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.system.graphpanel.MainGraphContainer;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.SaveDialog;

/**
 * Frame of the two window anomaly detection methods: it shows the analysed data (and the catalog
 * when one is given) and the Options menu that a subclass fills with its estimate, save and exit
 * items. The results are m1, m2, m2-m1, dispersion and u, in that order.
 */
public class AnomalyDetectionTool extends JFrame {
	protected boolean isEstimationContextDefined;
	protected boolean isParameterEstimated;

	protected JMenuBar menubar;
	protected JMenu menu;
	protected JMenu saveMenu;
	protected JMenuItem estimateParameter;
	protected JMenuItem saveM1, saveM2, saveDelta, saveSigma, saveU;
	protected JMenuItem exit;

	protected EstimationContext econtext;
	protected String saveDialogTitle;

	protected Catalog catalog;
	protected DataContainer dataContainer;
	/**
	 * Indexes 0 to 4 follow the result order m1, m2, m2-m1, dispersion and u, as used by the
	 * Save*Action classes.
	 */
	protected TimeSerie[] parameterTS = new TimeSerie[5];
	// Which of the catalog and the five results are shown, as chosen in the settings dialog.
	protected boolean[] checking;

	protected MainGraphContainer mgc;

	public AnomalyDetectionTool() {
		isEstimationContextDefined = false;
		isParameterEstimated = false;
		econtext = new EstimationContext();
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		int frameWidth = screenWidth / 2;
		int frameHeight = screenHeight / 2;
		UsefulFunctions uf = new UsefulFunctions();
		int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0], pos[1]);

		menubar = new JMenuBar();
		menu = new JMenu("Options");
		menubar.add(menu);
		menu.addMenuListener(new MenuEnabler());
		setJMenuBar(menubar);
	}

	public AnomalyDetectionTool(DataContainer dc) {
		// No catalog here, so only the data container is shown.
		this(null, dc);
	}

	public AnomalyDetectionTool(Catalog cat, DataContainer dc) {
		this();
		catalog = cat;
		dataContainer = dc;
		// No results yet: an empty array and checking {true} show only the data, with the catalog
		// when one is given.
		showAllSeriesAndDC(new TimeSerie[0], dc, new boolean[] {true});
		// Shown at once, unlike with the no-argument constructor.
		setVisible(true);
	}

	/**
	 * Shows the data container with the catalog when checking[0] is set, and parameterTS[i] when
	 * checking[i + 1] is set. A catalog analysed on its own is the data container and follows
	 * checking[0] too.
	 */
	protected void showAllSeriesAndDC(TimeSerie[] tsParams, DataContainer datac, boolean[] checking) {
		List<DataContainer> shown = new ArrayList<DataContainer>();
		// catalog is null when the one-argument constructor was used.
		if (checking[0] && catalog != null) shown.add(catalog);
		// A data container that is not a catalog is always shown, whatever checking[0] says.
		if (checking[0] || !(datac instanceof Catalog)) shown.add(datac);
		for (int i = 0; i < tsParams.length; i++) {
			// checking needs at least tsParams.length + 1 entries.
			if (checking[i + 1]) shown.add(tsParams[i]);
		}
		Container con = getContentPane();
		// The old graph is removed before the new one is added. validate lays out the replaced
		// content.
		con.removeAll();
		mgc = new MainGraphContainer(new DataRow(shown.toArray(new DataContainer[0])));
		con.add(mgc);
		con.validate();
	}

	/**
	 * Names the result at index through SaveDialog and adds it to the table.
	 */
	class SaveAction implements ActionListener {
		private int index;

		SaveAction(int index) {
			this.index = index;
		}

		public void actionPerformed(ActionEvent event) {
			SaveDialog sv = new SaveDialog(AnomalyDetectionTool.this, saveDialogTitle);
			if (sv.showDialog()) {
				// index must point at an estimated result; the save items are enabled only then.
				parameterTS[index].setInfo("Name", sv.getName());
				parameterTS[index].setInfo("Description", sv.getDescription());
				SplitPaneController.addToList(parameterTS[index]);
			}
		}
	}

	class SaveM1Action extends SaveAction {
		SaveM1Action() {super(0);}
	}

	class SaveM2Action extends SaveAction {
		SaveM2Action() {super(1);}
	}

	class SaveDeltaAction extends SaveAction {
		SaveDeltaAction() {super(2);}
	}

	class SaveSigmaAction extends SaveAction {
		SaveSigmaAction() {super(3);}
	}

	class SaveUAction extends SaveAction {
		SaveUAction() {super(4);}
	}

	class ExitAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			dispose();
		}
	}

	/**
	 * The save items are enabled only once an estimate exists.
	 */
	class MenuEnabler implements MenuListener {
		public void menuSelected(MenuEvent evt) {
			// saveMenu is not created in this class, so it must be set before Options is first
			// opened.
			saveMenu.setEnabled(isParameterEstimated);
		}

		public void menuDeselected(MenuEvent evt) {}
		public void menuCanceled(MenuEvent evt) {}
	}
}
