/*
 * Shows a catalog or time series in a graph panel and builds a histogram of its values over a
 * chosen date and value range. Estimate seeds the settings dialog with the current graph selection
 * and feeds the accepted context to one estimator that already holds the data. It then redraws the
 * data beside the histogram. Save names the histogram and adds it to the shared list. The last
 * context seeds the next dialog, and a flag read by the menu listener decides whether Save is
 * offered.
 */
package plugins.series.gis.tools.histogram;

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
import plugins.series.gis.system.Histogram;
import plugins.series.gis.system.SplitPaneController;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.system.graphpanel.MainGraphContainer;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.SaveDialog;
import plugins.series.gis.tools.SettingsHistogram;

public class HistogramTool extends JFrame
{
	private boolean isHistogramEstimated;
	private EstimationContext econtext;
	private JMenuBar menubar;
	private JMenu menu;
	private JMenuItem settings, save, exit;
	private String saveDialogTitle;
	/**
	 * This is kept so each redraw can show the original data next to the new histogram.
	 */
	private DataContainer dcontainer; // Catalog or TimeSerie
	private Histogram histogram;
	private HistogramEstimation he;
	/**
	 * True when the frame is built with null data, and the menu then keeps Estimate and Save
	 * disabled.
	 */
	private boolean noData = false;
	private MainGraphContainer mgc;

	public HistogramTool(Catalog cat)
	{
		// The cast picks the DataContainer constructor instead of this one. The frame is built and
		// shown there, and the estimator receives the data afterwards.
		this((DataContainer)cat);
		he.setData(cat);
	}
	
	public HistogramTool(TimeSerie ts)
	{
		this((DataContainer)ts);
		he.setData(ts);
	}
	
	public HistogramTool(DataContainer dc)
	{
		this();
		
		dcontainer = dc;
		
		if (dcontainer == null) noData = true;
		else showInside(dc);
		
		show();
	}
	
	public HistogramTool()
	{
		isHistogramEstimated = false;				
		econtext = new EstimationContext();
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		// set frame size
		setTitle("Histogram Tool");
		
		int frameWidth = screenWidth / 2;
		int frameHeight = screenHeight / 2;
		UsefulFunctions uf = new UsefulFunctions();
		int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0], pos[1]);
		
		histogram = new Histogram();
		// One estimator serves the frame's whole life: each Estimate only replaces its context,
		// while its data stays the one set by the constructor.
		he = new HistogramEstimation();
		saveDialogTitle = "Histogram Tool: Save Histogram";
		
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
			SaveDialog sv = new SaveDialog(HistogramTool.this, saveDialogTitle);
			
			if (sv.showDialog())
			{	
				histogram.setInfo("Name", sv.getName());
				histogram.setInfo("Description", sv.getDescription());
				SplitPaneController.addToList(histogram);						
				// Clearing the flag disables Save until the next estimate, so one histogram is
				// added to the list only once.
				isHistogramEstimated = false;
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
			SettingsHistogram sh = new SettingsHistogram(HistogramTool.this);
			
			// The default dates come from the graph's selection borders; after a redraw mgc is the
			// new graph, so its selection is used next time.
			econtext.setStartDate(mgc.getLeftSelectionBorder());
			econtext.setEndDate(mgc.getRightSelectionBorder());				
			
			sh.setDefaultContext(econtext);
			
			if (sh.showDialog())
			{
				econtext = sh.getContext();
				
				he.setEstimationContext(econtext);
				// The estimation always returns true, so Save is enabled after every
				// accepted dialog.
				isHistogramEstimated = he.estimation();
				
				if (isHistogramEstimated)
				{
					histogram = he.getParameter();
					// Data goes first and the histogram second in the new row.
					showHistogramAndData(dcontainer, histogram);
					show();
				}								
			}
		}
	}
	
	class MenuEnabler implements MenuListener
	{
		 public void menuSelected(MenuEvent evt)
		 {
			// This runs on every opening of the menu; Exit is never disabled.
			save.setEnabled(isHistogramEstimated);			
			
			if (noData)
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
	
	private void showHistogramAndData(DataContainer dc1, DataContainer dc2)
	{
		Container con = getContentPane();
				
		int num = con.getComponentCount();
				
		for (int i = 0; i < num; i++) con.remove(i);
				
		DataContainer dc[] = new DataContainer[2];
			
		dc[0] = dc1; dc[1] = dc2;
		
		DataRow dr = new DataRow(dc);
			
		mgc = new MainGraphContainer(dr);
				
		con.add(mgc);
	}
	
	/**
	 * Clears the content pane and shows the data alone; mgc has to be set here before Estimate can
	 * read selection borders.
	 */
	private void showInside(DataContainer dcon)
	{
		Container con = getContentPane();
				
		int num = con.getComponentCount();
				
		for (int i = 0; i < num; i++) con.remove(i);
				
		DataContainer dc[] = new DataContainer[1];
			
		dc[0] = dcon;
		
		DataRow dr = new DataRow(dc);
			
		mgc = new MainGraphContainer(dr);
				
		con.add(mgc);
	}
	
}
