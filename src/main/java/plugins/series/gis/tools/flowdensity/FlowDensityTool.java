/*
 * Shows a catalog in a graph panel, lets the user pick estimation settings seeded from the graph's
 * current selection, runs a window estimation on the catalog, and redraws the catalog together
 * with the resulting time series. Frame fields carry state between menu actions. The last accepted
 * context seeds the next dialog. The estimated series waits until Save adds it to the shared list.
 * A menu listener sets which items are enabled each time the Options menu opens.
 */
package plugins.series.gis.tools.flowdensity;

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
import plugins.series.gis.tools.WindowEstimation;
import plugins.series.gis.tools.SaveDialog;

public class FlowDensityTool extends JFrame
{
	/**
	 * Save is offered only while isTimeSerieEstimated holds: it turns true after a successful
	 * estimation and false again once the series is saved.
	 */
	private boolean
		isEstimationContextDefined,
		isTimeSerieEstimated;
	private EstimationContext econtext;
	private JMenuBar menubar;
	private JMenu menu;
	private JMenuItem settings, save, exit;
	private SaveDialog sv;
	private SettingsDialog sd;	
	private Catalog catalog;
	private String saveDialogTitle;
	private TimeSerie timeserie;
	/**
	 * Set when the frame is built with a null catalog, and the menu then keeps Estimate and Save
	 * disabled.
	 */
	private boolean noCatalog = false;
	private MainGraphContainer mgc;

	public FlowDensityTool(Catalog cat)
	{
		this();
		
		catalog = cat;
		
		if (catalog == null) noCatalog = true;
		else showCatalogInside(catalog);
		
		show();
	}
	
	public FlowDensityTool()
	{
		isEstimationContextDefined = false;				
		isTimeSerieEstimated = false;
		
		econtext = new EstimationContext();
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		// set frame size
		setTitle("Flow Density Tool");
		
		int frameWidth = screenWidth / 2;
		int frameHeight = screenHeight / 2;
		UsefulFunctions uf = new UsefulFunctions();
		// The frame is half the screen in each dimension, for example 960 by 540 on a 1920 by 1080
		// screen.
		int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0], pos[1]);
		
		saveDialogTitle = "Flow Density Tool: Save Timeserie";
		
		timeserie = new TimeSerie();
		
		menubar = new JMenuBar();
		
		menu = new JMenu("Options");
		
		menubar.add(menu);
		
		settings = new JMenuItem("Estimate");
		settings.addActionListener(new SettingsAction());
		menu.add(settings);
		
		save = new JMenuItem("Save");
		save.addActionListener(new SaveAction());
		menu.add(save);
		
		menu.addSeparator();
		
		exit = new JMenuItem("Exit");
		exit.addActionListener(new ExitAction());
		menu.add(exit);
		
		menu.addMenuListener(new MenuEnabler());
		
		setJMenuBar(menubar);
	}
	
	class SaveAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			sv = new SaveDialog(FlowDensityTool.this, saveDialogTitle);
			if (sv.showDialog())
			{	
				timeserie.setInfo("Name", sv.getName());
				timeserie.setInfo("Description", sv.getDescription());
				SplitPaneController.addToList(timeserie);				
				
				// Clearing the flag disables Save until another estimation succeeds, so one result
				// is added to the list only once.
				isTimeSerieEstimated = false;
			}
		}
	}
	
	class ExitAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			dispose();
		}
	}
	
	class SettingsAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			sd = new SettingsDialog(FlowDensityTool.this);
			
			// The dialog's default dates come from the borders of the current graph selection, so
			// a range marked in the graph becomes the proposed start and end.
			econtext.setStartDate(mgc.getLeftSelectionBorder());
			econtext.setEndDate(mgc.getRightSelectionBorder());				
			
			sd.setDefaultContext(econtext);
			
			if (sd.showDialog())
			{
				// The dialog hands back its own context object, which replaces the old one and so
				// seeds the next dialog.
				econtext = sd.getContext();
				
				isEstimationContextDefined = true;
				
				WindowEstimation we = new WindowEstimation();
				
				we.setCatalog(catalog);
				we.setEstimationContext(econtext);
				// When estimation fails, the view stays as it was and Save stays disabled, because
				// the flag is now false.
				isTimeSerieEstimated = we.estimation();
				
				if (isTimeSerieEstimated)
				{
					timeserie = we.getTimeSerie();
					// Catalog goes first and series second; mgc is replaced, so the next Estimate
					// reads selection borders from the new graph.
					showTimeSerieAndCatalog(timeserie, catalog);
					show();				
				}								
			}
		}
	}
	
	class MenuEnabler implements MenuListener
	{
		 public void menuSelected(MenuEvent evt)
		 {
			// This runs on every opening of the menu, so item states follow the flags at that
			// moment; Exit is never disabled.
			save.setEnabled(isTimeSerieEstimated);			
			
			if (noCatalog)
			{
				save.setEnabled(false);
				settings.setEnabled(false);
			}
		}
		 
        public void menuDeselected(MenuEvent evt)
        {			        	
        }
        public void menuCanceled(MenuEvent evt)
        {
        }
	}
	
	private void showTimeSerieAndCatalog(TimeSerie ts, Catalog cat)
	{
		Container con = getContentPane();
				
		int num = con.getComponentCount();
				
		for (int i = 0; i < num; i++) con.remove(i);
				
		DataContainer dc[] = new DataContainer[2];
			
		dc[0] = cat; dc[1] = ts;
		
		DataRow dr = new DataRow(dc);
			
		mgc = new MainGraphContainer(dr);
				
		con.add(mgc);
	}
	
	private void showCatalogInside(Catalog cat)
	{
		Container con = getContentPane();
				
		int num = con.getComponentCount();
				
		for (int i = 0; i < num; i++) con.remove(i);
				
		DataContainer dc[] = new DataContainer[1];
			
		dc[0] = cat;
		
		DataRow dr = new DataRow(dc);
			
		mgc = new MainGraphContainer(dr);
				
		con.add(mgc);
	}
}
