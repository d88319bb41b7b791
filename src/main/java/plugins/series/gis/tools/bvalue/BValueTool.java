/*
 * Displays a catalog and runs two estimates on the range selected in the graph: first the minimum
 * magnitude through MinMagnitudeWE, then the b-value and its dispersion through BValueWE, which
 * needs that minimum magnitude. Each estimate copies the selection borders into econtext, shows a
 * settings dialog, keeps the context it returns and redraws the graph with every series so far.
 * Flags set by the estimates and cleared by saving decide, each time the Options menu opens, which
 * items are enabled.
 */
package plugins.series.gis.tools.bvalue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import plugins.series.gis.tools.SettingsDialogMinMagnitude;
import plugins.series.gis.tools.flowdensity.SettingsDialog;
import plugins.series.gis.tools.minmagnitude.MinMagnitudeWE;

/**
 * Window that estimates the minimum magnitude of a catalog and then its b-value and the b-value
 * dispersion, and adds the saved series to the table.
 */
public class BValueTool extends JFrame
{
	/**
	 * True once a minimum magnitude series exists, estimated or given; it enables the b-value
	 * estimate.
	 */
	private boolean isMinMagnitudeEstimated;
	private boolean isParameterEstimated;
	private boolean isParameterDispersionEstimated;
	/**
	 * Kept apart from isMinMagnitudeEstimated so that saving the series disables only its save
	 * item, not the b-value estimate.
	 */
	private boolean isToSaveMinMagnitude;
	private JMenu menu, saveMenu;
	private JMenuItem saveMinMagnitude, saveParameter, saveParameterDispersion;
	private JMenuItem estimateMinMagnitude, estimateParameter, exit;
	private EstimationContext econtext;
	private String saveDialogTitle;
	private Catalog catalog;
	private TimeSerie minMagnitudeTS, parameterTS, parameterDispersionTS;
	private MainGraphContainer mgc;

	public BValueTool(Catalog cat)
	{
		// mgc stays null until showAll runs here, and both estimate actions read the selection
		// borders from it.
		this();
		catalog = cat;
		showAll(cat);
		setVisible(true);
	}

	/**
	 * The given series is taken as the estimated minimum magnitude.
	 */
	public BValueTool(Catalog cat, TimeSerie ts)
	{
		this();
		catalog = cat;
		minMagnitudeTS = ts;
		// isToSaveMinMagnitude stays false, so a series passed in is used for the b-value but not
		// offered for saving.
		isMinMagnitudeEstimated = true;
		showAll(cat, ts);
		setVisible(true);
	}

	public BValueTool()
	{
		setTitle("B-value Tool");
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int frameWidth = screenSize.width / 2;
		int frameHeight = screenSize.height / 2;
		int[] pos = new UsefulFunctions().getFramePosition(screenSize.width, screenSize.height, frameWidth, frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0], pos[1]);
		saveDialogTitle = "B-value Tool: Save TimeSerie";
		econtext = new EstimationContext();

		JMenuBar menubar = new JMenuBar();
		menu = new JMenu("Options");
		menubar.add(menu);
		estimateMinMagnitude = new JMenuItem("Estimate Min.Magnitude");
		estimateMinMagnitude.addActionListener(new EstimateMinMagnitudeAction());
		menu.add(estimateMinMagnitude);
		estimateParameter = new JMenuItem("Estimate B-value");
		estimateParameter.addActionListener(new EstimateParameterAction());
		menu.add(estimateParameter);
		saveMenu = new JMenu("Save");
		menu.add(saveMenu);
		saveMinMagnitude = new JMenuItem("Save MinMagnitude");
		saveMinMagnitude.addActionListener(new SaveMinMagnitudeAction());
		saveMenu.add(saveMinMagnitude);
		saveParameter = new JMenuItem("Save B-value");
		saveParameter.addActionListener(new SaveParameterAction());
		saveMenu.add(saveParameter);
		saveParameterDispersion = new JMenuItem("Save B-value dispersion");
		saveParameterDispersion.addActionListener(new SaveParameterDispersionAction());
		saveMenu.add(saveParameterDispersion);
		menu.addSeparator();
		exit = new JMenuItem("Exit");
		exit.addActionListener(new ExitAction());
		menu.add(exit);
		menu.addMenuListener(new MenuEnabler());
		setJMenuBar(menubar);
	}

	private class EstimateMinMagnitudeAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			SettingsDialogMinMagnitude sd = new SettingsDialogMinMagnitude(BValueTool.this);
			econtext.setStartDate(mgc.getLeftSelectionBorder());
			econtext.setEndDate(mgc.getRightSelectionBorder());
			sd.setDefaultContext(econtext);
			if (!sd.showDialog()) return;
			// The returned context replaces econtext, so the next dialog starts from these
			// settings.
			econtext = sd.getContext();
			MinMagnitudeWE we = new MinMagnitudeWE();
			we.setCatalog(catalog);
			we.setEstimationContext(econtext);
			// A failed estimate clears the flag, which disables the b-value estimate even when an
			// older series is still held.
			isMinMagnitudeEstimated = we.estimation();
			isToSaveMinMagnitude = isMinMagnitudeEstimated;
			if (isMinMagnitudeEstimated)
			{
				minMagnitudeTS = we.getTimeSerie();
				showAll(catalog, minMagnitudeTS);
			}
			else System.out.println(we.getErrorString());
		}
	}

	private class EstimateParameterAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Reuses the flow density settings dialog under a b-value title.
			SettingsDialog sd = new SettingsDialog(BValueTool.this);
			sd.setTitle("B-value: Settings");
			econtext.setStartDate(mgc.getLeftSelectionBorder());
			econtext.setEndDate(mgc.getRightSelectionBorder());
			sd.setDefaultContext(econtext);
			if (!sd.showDialog()) return;
			econtext = sd.getContext();
			BValueWE we = new BValueWE();
			we.setCatalog(catalog);
			// BValueWE takes the minimum magnitude series from the earlier step; the menu enables
			// this action only once it exists.
			we.setMinMagnitude(minMagnitudeTS);
			we.setEstimationContext(econtext);
			isParameterEstimated = we.estimation();
			// Both result series come from the same run, so their save flags start equal; a
			// failure clears both, so earlier results can no longer be saved.
			isParameterDispersionEstimated = isParameterEstimated;
			if (isParameterEstimated)
			{
				parameterTS = we.getParameter();
				parameterDispersionTS = we.getParameterDispersion();
				showAll(catalog, minMagnitudeTS, parameterTS, parameterDispersionTS);
			}
			else System.out.println(we.getErrorString());
		}
	}

	/**
	 * Names the series through SaveDialog and adds it to the table; false when cancelled.
	 */
	private boolean save(TimeSerie ts)
	{
		// The dialog is modal with this frame as owner; a false result means it was closed without
		// a valid name.
		SaveDialog sv = new SaveDialog(BValueTool.this, saveDialogTitle);
		if (!sv.showDialog()) return false;
		ts.setInfo("Name", sv.getName());
		ts.setInfo("Description", sv.getDescription());
		SplitPaneController.addToList(ts);
		return true;
	}

	class SaveMinMagnitudeAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Clearing the flag disables the item until the next estimate, so one result is not
			// added twice.
			if (save(minMagnitudeTS)) isToSaveMinMagnitude = false;
		}
	}

	class SaveParameterAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (save(parameterTS)) isParameterEstimated = false;
		}
	}

	class SaveParameterDispersionAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (save(parameterDispersionTS)) isParameterDispersionEstimated = false;
		}
	}

	class ExitAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			dispose();
		}
	}

	class MenuEnabler implements MenuListener
	{
		public void menuSelected(MenuEvent evt)
		{
			// Recomputed on each opening, so the items follow the flags changed since; the Save
			// submenu is usable when at least one series waits to be saved.
			saveMenu.setEnabled(isToSaveMinMagnitude || isParameterEstimated || isParameterDispersionEstimated);
			saveMinMagnitude.setEnabled(isToSaveMinMagnitude);
			saveParameter.setEnabled(isParameterEstimated);
			saveParameterDispersion.setEnabled(isParameterDispersionEstimated);
			estimateParameter.setEnabled(isMinMagnitudeEstimated);
		}
		public void menuDeselected(MenuEvent evt) {}
		public void menuCanceled(MenuEvent evt) {}
	}

	/**
	 * Replaces the graph by one of the given containers, the catalog first.
	 */
	private void showAll(DataContainer... dc)
	{
		Container con = getContentPane();
		// The old graph and its selection are dropped; validate lays out the new one so it appears
		// at once.
		con.removeAll();
		mgc = new MainGraphContainer(new DataRow(dc));
		con.add(mgc);
		con.validate();
	}
}
