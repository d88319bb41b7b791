/*
 * Opens a frame that graphs an event catalog and, from its Options menu, runs two estimates: a
 * minimum-magnitude series first, then an activity series with its dispersion, which uses the
 * minimum-magnitude series. Each estimate asks a settings dialog for its context, seeded with the
 * selection borders of the graph on show, then redraws the frame with the catalog and the new
 * results. Boolean flags shared by the actions and the menu listener decide which Estimate and
 * Save items are enabled. Saving names a series and hands it to SplitPaneController.
 */
package plugins.series.gis.tools.activity;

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
import plugins.series.gis.tools.SettingsDialogEventsAndBaseMagnitude;
import plugins.series.gis.tools.minmagnitude.MinMagnitudeWE;

public class ActivityTool extends JFrame
{ 
private boolean isEstimationContextDefined;
/**
 * Set by a successful minimum-magnitude estimate or by a series passed to the constructor; it
 * alone enables Estimate Activity.
 */
private boolean isMinMagnitudeEstimated;
private boolean isParameterEstimated;
private boolean isParameterDispersionEstimated;
/**
 * Kept apart from isMinMagnitudeEstimated so that saving the minimum-magnitude series disables its
 * Save item without disabling Estimate Activity.
 */
private boolean isToSaveMinMagnitude;

private JMenuBar menubar;
private JMenu menu, saveMenu;
private JMenuItem saveMinMagnitude, saveParameter, saveParameterDispersion;
private JMenuItem estimateMinMagnitude, estimateParameter;

private JMenuItem exit;
private EstimationContext econtext;
private SaveDialog sv;
private String saveDialogTitle;

private Catalog catalog;
private TimeSerie minMagnitudeTS, parameterTS, parameterDispersionTS;

/**
 * True when opened without a catalog; no graph is built, mgc stays null, and MenuEnabler disables
 * both estimates.
 */
private boolean noCatalog = false;

/**
 * The graph on show; the estimate actions read its selection borders as default dates, and each
 * show method replaces it.
 */
private MainGraphContainer mgc;

   /**
    * Estimate Activity stays disabled here until a minimum-magnitude estimate succeeds.
    */
   public ActivityTool(Catalog cat)
   {
	this();
	catalog = cat;
	if (catalog == null) 
	{
		noCatalog = true;
	}else
	{
		showCatalogInside(catalog);
	}
	show();
   }

   /**
    * A given series enables Estimate Activity at once, but its Save item stays disabled because
    * isToSaveMinMagnitude is left false. With a null series this acts like the one-argument
    * constructor.
    */
   public ActivityTool(Catalog cat, TimeSerie ts)
   {
	this();
	catalog = cat;
	minMagnitudeTS = ts;
	if (minMagnitudeTS != null)
	{
	isMinMagnitudeEstimated = true;

	if (catalog == null)
        {
                noCatalog = true;
        }else
        {
                showTimeSerieAndCatalog(minMagnitudeTS, catalog);
        }

	}
	else if (catalog == null) noCatalog = true;
	else showCatalogInside(catalog);

	show();
   }

	
   /**
    * Half the screen each way, e.g. 960 by 540 on a 1920 by 1080 screen, placed where
    * UsefulFunctions says.
    */
   private void setFrameSizeAndLocation()
   {
	Toolkit kit = Toolkit.getDefaultToolkit();
	Dimension screenSize = kit.getScreenSize();
	int screenHeight = screenSize.height;
	int screenWidth = screenSize.width;

	int frameWidth = screenWidth / 2;
	int frameHeight = screenHeight / 2;
	int[] pos;

	UsefulFunctions uf = new UsefulFunctions();
	pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth,
	   frameHeight);

	setSize(frameWidth, frameHeight);
	setLocation(pos[0], pos[1]);
   }

   /**
    * The other constructors call this first and then choose what to graph.
    */
   public ActivityTool()
   {
	setTitle("Activity Tool");
	setFrameSizeAndLocation();

        saveDialogTitle = "Activity Tool: Save TimeSerie";

	//
	// create context objects
	//
	isEstimationContextDefined = false;
	isMinMagnitudeEstimated = false;
	isParameterEstimated = false;
	isParameterDispersionEstimated = false;
	isToSaveMinMagnitude = false;

	econtext = new EstimationContext();

        //
	// create menubar
	//
	menubar = new JMenuBar();
	menu = new JMenu("Options");
	menubar.add(menu);
                estimateMinMagnitude = new JMenuItem("Estimate Min.Magnitude");
		menu.add(estimateMinMagnitude);
	        estimateMinMagnitude.addActionListener(
			new EstimateMinMagnitudeAction());
                
	        estimateParameter = new JMenuItem("Estimate Activity");
		menu.add(estimateParameter);
	        estimateParameter.addActionListener(
			new EstimateParameterAction());

		saveMenu = new JMenu("Save");
		menu.add(saveMenu);

			saveMinMagnitude = new JMenuItem("Save MinMagnitude");
                	saveMinMagnitude.addActionListener(
                        	new SaveMinMagnitudeAction());
                	saveMenu.add(saveMinMagnitude);

			saveParameter = new JMenuItem("Save Activity");
                	saveParameter.addActionListener(
                        	new SaveParameterAction());
                	saveMenu.add(saveParameter);

			saveParameterDispersion = new JMenuItem(
			   "Save Activity dispersion");
                	saveParameterDispersion.addActionListener(
                        	new SaveParameterDispersionAction());
                	saveMenu.add(saveParameterDispersion);

			menu.addSeparator();
 		exit = new JMenuItem("Exit");
		exit.addActionListener(
			new ExitAction());
                menu.add(exit);
	// Enabled states are worked out each time the Options menu opens, from the flags the actions
	// set.
	menu.addMenuListener(new MenuEnabler());

        setJMenuBar(menubar);

	}

    private class EstimateMinMagnitudeAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event) 
	{
	   SettingsDialogMinMagnitude sd = new SettingsDialogMinMagnitude(ActivityTool.this);

	   // The selection borders of the current graph become the default date range; a graph of
	   // the catalog is shown whenever there is one.
	   econtext.setStartDate(mgc.getLeftSelectionBorder());
	   econtext.setEndDate(mgc.getRightSelectionBorder());

	   sd.setDefaultContext(econtext);

	   // A cancelled dialog changes nothing; an accepted one replaces the shared context, so the
	   // next dialog starts from it.
	   if (sd.showDialog())
	   {
		econtext = sd.getContext();
		isEstimationContextDefined = true;
		
		MinMagnitudeWE we = new MinMagnitudeWE();
		we.setCatalog(catalog);
		we.setEstimationContext(econtext);
		isMinMagnitudeEstimated = we.estimation();
		// A fresh estimate makes the series saveable again after an earlier save.
		isToSaveMinMagnitude = isMinMagnitudeEstimated;

	        if (isMinMagnitudeEstimated)
		{
			minMagnitudeTS = we.getTimeSerie();
			showTimeSerieAndCatalog(minMagnitudeTS, catalog);
			show();
		}else
		{
			System.out.println(we.getErrorString());
		}

	   }
        }
    }


    private class EstimateParameterAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event) 
	{
	   SettingsDialogEventsAndBaseMagnitude sd = new SettingsDialogEventsAndBaseMagnitude(ActivityTool.this);

	   econtext.setStartDate(mgc.getLeftSelectionBorder());
	   econtext.setEndDate(mgc.getRightSelectionBorder());

	   sd.setDefaultContext(econtext);

	   if (sd.showDialog())
	   {
		econtext = sd.getContext();
		isEstimationContextDefined = true;
		
		ActivityWE we = new ActivityWE();
		we.setCatalog(catalog);
		// MenuEnabler enables this action only once a minimum-magnitude series exists.
		we.setMinMagnitude(minMagnitudeTS);
		we.setEstimationContext(econtext);
		isParameterEstimated = we.estimation();
		// Activity and its dispersion come from one run, so they become saveable together.
		isParameterDispersionEstimated = isParameterEstimated;

	        if (isParameterEstimated)
		{
			parameterTS = we.getParameter();
			parameterDispersionTS = we.getParameterDispersion();

			showThreeTimeSerieAndCatalog(
				minMagnitudeTS, parameterTS, 
				parameterDispersionTS, catalog);
			show();
		}else
		{
			System.out.println(we.getErrorString());
		}
	   }
        }
    }

    class SaveParameterAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
                sv = new SaveDialog(ActivityTool.this, saveDialogTitle);
                if (sv.showDialog())
                {
			parameterTS.setInfo("Name", sv.getName());
			parameterTS.setInfo("Description", sv.getDescription());
                	// Clearing the flag keeps Save Activity disabled until a new estimate.
                	SplitPaneController.addToList(parameterTS);
                        isParameterEstimated = false;
                }
        }
    }

	
    class SaveMinMagnitudeAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
                sv = new SaveDialog(ActivityTool.this, saveDialogTitle);
                if (sv.showDialog())
                {
			minMagnitudeTS.setInfo("Name", sv.getName());
			minMagnitudeTS.setInfo("Description", sv.getDescription());
                	SplitPaneController.addToList(minMagnitudeTS);
                        // isMinMagnitudeEstimated stays set, so Estimate Activity remains
                        // available.
                        isToSaveMinMagnitude = false;
                }
        }
    }

    class SaveParameterDispersionAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
                sv = new SaveDialog(ActivityTool.this, saveDialogTitle);
                if (sv.showDialog())
                {
			parameterDispersionTS.setInfo("Name", sv.getName());
			parameterDispersionTS.setInfo("Description",
				sv.getDescription());
                	SplitPaneController.addToList(parameterDispersionTS);
                        isParameterDispersionEstimated = false;
                }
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
		// The Save submenu is enabled when any of the three series is waiting to be saved.
		saveMenu.setEnabled(isToSaveMinMagnitude || isParameterEstimated
		|| isParameterDispersionEstimated);
		saveMinMagnitude.setEnabled(isToSaveMinMagnitude);
		saveParameter.setEnabled(isParameterEstimated);
		saveParameterDispersion.setEnabled(isParameterDispersionEstimated);

        	estimateParameter.setEnabled(isMinMagnitudeEstimated);
		// Both estimates read the catalog and the graph of it.
		if (noCatalog)
		{
			estimateMinMagnitude.setEnabled(false);
			estimateParameter.setEnabled(false);
		}
	}

        public void menuDeselected(MenuEvent evt) {}
        public void menuCanceled(MenuEvent evt) {}
    }

    /**
     * Rows follow the array order, catalog first; the new graph is kept in mgc so its selection
     * borders feed the next estimate.
     */
    private void showThreeTimeSerieAndCatalog(TimeSerie ts1, TimeSerie ts2,
	TimeSerie ts3, Catalog cat)
    {
	Container con = getContentPane();
	int num = con.getComponentCount();
	for (int i = 0; i < num; i++)
	{
		con.remove(i);
	}

	DataContainer[] dc = new DataContainer[4];
	dc[0] = cat;
	dc[1] = ts1;
	dc[2] = ts2;
	dc[3] = ts3;

	DataRow dr = new DataRow(dc);
	mgc = new MainGraphContainer(dr);
	con.add(mgc);
    }

    /**
     * Same as showThreeTimeSerieAndCatalog with the catalog and one series.
     */
    private void showTimeSerieAndCatalog(TimeSerie ts, Catalog cat)
    {
	Container con = getContentPane();
        int num = con.getComponentCount();
        for (int i = 0; i < num; i++)
        {
                con.remove(i);
        }

        DataContainer[] dc = new DataContainer[2];
	dc[0] = cat;
	dc[1] = ts;

        DataRow dr = new DataRow(dc);
	mgc = new MainGraphContainer(dr);
	con.add(mgc);
    }

    private void showTimeSerie(TimeSerie ts)
    {
	Container con = getContentPane();
        int num = con.getComponentCount();
        for (int i = 0; i < num; i++)
        {
                con.remove(i);
        }

        DataContainer[] dc = new DataContainer[1];

	dc[0] = ts;

        DataRow dr = new DataRow(dc);

	mgc = new MainGraphContainer(dr);

	con.add(mgc);
    }

    /**
     * Graphs the catalog alone, used when the frame opens without a series.
     */
    private void showCatalogInside(Catalog cat)
    {
	Container con = getContentPane();
        int num = con.getComponentCount();
        for (int i = 0; i < num; i++)
        {
                con.remove(i);
        }

        DataContainer[] dc = new DataContainer[1];

	dc[0] = cat;

        DataRow dr = new DataRow(dc);

	mgc = new MainGraphContainer(dr);

	con.add(mgc);
    }

}
