/*
 * Shows a seismic catalog as a graph in a Swing frame and lets the user run a windowed
 * minimum-magnitude estimate over the selected date range, then save the resulting time series.
 * Built with a catalog, the frame draws it. The Estimate item copies the graph's selection into an
 * EstimationContext, opens the settings dialog, runs MinMagnitudeWE, and redraws the catalog
 * together with the new series. Save names that series and adds it to SplitPaneController's list.
 * The isTimeSerieEstimated and noCatalog flags, read by MenuEnabler each time the menu opens,
 * decide which items are enabled.
 */
package plugins.series.gis.tools.minmagnitude;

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

public class MinMagnitudeTool extends JFrame {

	/**
	 * True from a successful estimate until that series is saved; it is the only thing that
	 * enables Save.
	 */
	private boolean isTimeSerieEstimated;
	/**
	 * Kept between runs, so the dialog opens with the last accepted settings, though its dates are
	 * replaced by the current selection each time.
	 */
	private EstimationContext econtext;
	private JMenuBar menubar;
	private JMenu menu;
	private JMenuItem settings;
	private JMenuItem save;
	private JMenuItem exit;
	private String saveDialogTitle;
	private Catalog catalog;
	private TimeSerie timeserie;
	/**
	 * Set when the frame is built with a null catalog; it disables both Estimate and Save.
	 */
	private boolean noCatalog = false;
	/**
	 * The graph currently shown; Estimate reads its selection borders, and each redraw replaces
	 * it.
	 */
	private MainGraphContainer mgc;

	public MinMagnitudeTool(Catalog cat){
		this();
		catalog = cat;

		if (catalog == null) noCatalog = true;
		else showCatalogInside(catalog);
		show();
	}

	public MinMagnitudeTool(){
		isTimeSerieEstimated = false;
		Toolkit kit= Toolkit.getDefaultToolkit();
		econtext = new EstimationContext();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight= screenSize.height;
		int screenWidth= screenSize.width;

		setTitle("Min Magnitude Tool");

		// The frame takes half the screen in each dimension, placed by getFramePosition.
		int frameWidth= screenWidth/2;
		int frameHeight= screenHeight/2;

		UsefulFunctions uf = new UsefulFunctions();

		int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);

		setSize(frameWidth, frameHeight);
		setLocation(pos[0],pos[1]);

		timeserie = new TimeSerie();
		saveDialogTitle = "Min Magnitude Tool: Save TimeSerie";

		menubar = new JMenuBar();
		this.menu = new JMenu("Options");
		menubar.add(this.menu);

		settings = new JMenuItem("Estimate");
		settings.addActionListener(new SettingsAction());
		this.menu.add(settings);

		save = new JMenuItem("Save");
		save.addActionListener(new SaveAction());
		this.menu.add(save);

		this.menu.addSeparator();

		exit = new JMenuItem("Exit");
		exit.addActionListener(new ExitAction());
		this.menu.add(exit);

		this.menu.addMenuListener(new MenuEnabler());

		setJMenuBar(menubar);
	}

	class SaveAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			SaveDialog sv= new SaveDialog(MinMagnitudeTool.this, saveDialogTitle);
			if(sv.showDialog()){
				timeserie.setInfo("Name", sv.getName());
				timeserie.setInfo("Description", sv.getDescription());

				SplitPaneController.addToList(timeserie);
				// Clearing the flag disables Save until another estimate, so one series is not
				// added to the list twice.
				isTimeSerieEstimated = false;
			}
		}
	}

	class ExitAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			MinMagnitudeTool.this.dispose();
		}
	}

	class SettingsAction implements ActionListener{

		public void actionPerformed(ActionEvent event){
			SettingsDialogMinMagnitude sd = new SettingsDialogMinMagnitude(MinMagnitudeTool.this);
			// The graph's selection borders become the estimate's start and end dates.
			econtext.setStartDate(mgc.getLeftSelectionBorder());
			econtext.setEndDate(mgc.getRightSelectionBorder());
			sd.setDefaultContext(econtext);
			if(sd.showDialog()){
				econtext = sd.getContext();
				MinMagnitudeWE we = new MinMagnitudeWE();
				we.setCatalog(catalog);
				we.setEstimationContext(econtext);
				// On failure the previous series and graph stay as they were, and only the error
				// text is printed.
				isTimeSerieEstimated = we.estimation();
				if(isTimeSerieEstimated){
					timeserie = we.getTimeSerie();
					showTimeSerieAndCatalog(timeserie, catalog);
					show();
				}else{
					System.out.println(we.getErrorString());
				}
			}else{
				System.out.println("fcuk !!");
			}

		}
	}

	class MenuEnabler implements MenuListener{

		/**
		 * Enabled states are recomputed on every opening, so the flags need not update the menu
		 * when they change.
		 */
		public void menuSelected(MenuEvent evt){
			save.setEnabled(isTimeSerieEstimated);
			if(noCatalog){
				save.setEnabled(false);
				settings.setEnabled(false);
			}
		}

		public void menuDeselected(MenuEvent evt){}
		public void menuCanceled(MenuEvent evt){}

	}

	/**
	 * Draws catalog and series in one graph; replacing mgc makes the next Estimate read its
	 * selection from this graph.
	 */
	private void showTimeSerieAndCatalog(TimeSerie ts, Catalog cat){
		Container con = getContentPane();
		int num = con.getComponentCount();
		for(int i=0;i<num;i++){
			con.remove(i);
		}

		DataContainer []dc = new DataContainer[2];
		dc[0] = cat;
		dc[1] = ts;

		DataRow dr = new DataRow(dc);
		mgc = new MainGraphContainer(dr);
		con.add(mgc);

	}

	/**
	 * Same as the catalog-and-series display, with the catalog alone; used when the frame is
	 * built.
	 */
	private void showCatalogInside(Catalog cat){
		Container con = getContentPane();
		int num = con.getComponentCount();
		for(int i=0;i<num;i++){
			con.remove(i);
		}

		DataContainer []dc = new DataContainer[1];
		dc[0] = cat;

		DataRow dr = new DataRow(dc);
		mgc = new MainGraphContainer(dr);
		con.add(mgc);

	}
}
