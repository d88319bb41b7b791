/*
 * Shows a time series, a catalog or both as graphs in a frame, then runs an estimation over them
 * and shows the results. Each constructor first calls the no-argument constructor, which sizes the
 * frame and builds the Options menu. It then puts the input data into a MainGraphContainer and
 * shows the frame. Choosing Estimate reads the graph's selection into an EstimationContext, opens
 * the settings dialog and runs PredictionWE. On success, the results are redrawn in this frame and
 * two histogram windows open. The isParameterEstimated flag links estimation and saving, because
 * MenuEnabler enables the Save items from it.
 */
package plugins.series.gis.tools.prediction;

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

import plugins.series.gis.calc.Operations;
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

public class PredictionTool extends JFrame
{
	
	protected boolean 		isEstimationContextDefined;
    /**
     * Set to the result of the last estimation and cleared after any save, and MenuEnabler reads
     * it to enable or disable the Save submenu.
     */
    protected boolean		isParameterEstimated;

	protected JMenuBar			menubar;
	protected JMenu				menu;
	protected JMenu 			saveMenu;
	protected JMenuItem			saveSol;
	protected JMenuItem			saveErr;
	protected JMenuItem			saveLoss;
	protected JMenuItem			estimateParameter;
	protected JMenuItem			exit;
	
    protected EstimationContext econtext;
    protected SaveDialog		sv;
    protected String			saveDialogTitle;
    
    protected TimeSerie           timeSerie;      //Input Timeserie (May be null)
    protected Catalog 		  	  catalog;        //Input Catalog  (May be null)
    /**
     * Indices 0, 1 and 2 are the series saved as solution, error and loss. The array stays null
     * until an estimation succeeds.
     */
    protected TimeSerie      []   parameterTS;    //Estimation's Result Functions
    protected Histogram      []   histogram1;     //Estimation's Result Metadata
    protected Histogram      []   histogram2;
	private boolean noDC = false;
	
	/**
	 * The graph container now in this frame's content pane. Its selection borders become the
	 * estimation's start and end dates, so each redraw of the main frame replaces it.
	 */
	protected MainGraphContainer mgc;
   
   public PredictionTool(TimeSerie ts)
   {
   	// Menu and frame size are set up before any data is drawn. With a null series, the content
   	// pane stays empty.
   	this();
		timeSerie = ts;
		if(timeSerie == null)
			noDC = true;
		else
			showTS(timeSerie);
		show();
   }

   /**
    * A series alone is shown on its own. A catalog alone is turned into a series and kept as the
    * catalog. If both are null, noDC is set and nothing is drawn.
    */
   public PredictionTool(Catalog cat, TimeSerie ts)
   {
       this();
   	if (ts != null) {
		    timeSerie=ts;
		    if (cat != null) {
		       catalog=cat;
	  		   showTSAndCatalog(timeSerie,cat);
		    } else {
	  		   showTS(timeSerie);
		    }
		 }	
		 else
		    if (cat != null) {
		       catalog=cat;
		       // The series is derived from the catalog, so the estimation has a series to work
		       // on. The catalog is still stored, which keeps Estimate enabled.
		       timeSerie=Operations.makeTSfromCat(cat);
	  		   showTS(timeSerie);
		    } else
		       noDC = true;
       
       show();
   }
   
   private void setFrameSizeAndLocation() {
   	 //Setzen der Frame-Groessen abhängig von der den Monitorgroessen
       Toolkit kit = Toolkit.getDefaultToolkit();
       Dimension screenSize = kit.getScreenSize();
       int screenHeight = screenSize.height;
       int screenWidth = screenSize.width;
       
       // The frame is half the screen in each dimension: a 1920x1080 screen gives a 960x540 frame.
       // The position comes from getFramePosition using the screen and frame sizes.
       int frameWidth = screenWidth / 2;
       int frameHeight = screenHeight / 2;
       
       UsefulFunctions uf = new UsefulFunctions();
       int [] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
       
       setSize(frameWidth, frameHeight);
       this.setLocation(pos[0], pos[1]);
   }

   public PredictionTool()
   {
		isEstimationContextDefined = false;
		isParameterEstimated       = false;
		this.setTitle("Prediction Tool");
	
		setFrameSizeAndLocation();	
        
		saveDialogTitle = "Prediction Tool: Save TimeSerie";
		
		// Starts as a default context. Before each dialog it receives the selection and interval,
		// and it is replaced by the dialog's context when the dialog is accepted.
		econtext = new EstimationContext();
		
		// Create menubar
		menubar = new JMenuBar();
		menu = new JMenu("Options");
		menubar.add(menu);

		estimateParameter = new JMenuItem("Estimate");
		menu.add(estimateParameter);
		
		estimateParameter.addActionListener( new EstimateParameterAction());
		
		saveMenu = new JMenu("Save");
		menu.add(saveMenu);
		
		saveSol = new JMenuItem("Save solution");
		saveSol.addActionListener( new SaveSolAction());
		saveMenu.add(saveSol);
		saveErr = new JMenuItem("Save error");
		saveErr.addActionListener( new SaveErrAction());
		saveMenu.add(saveErr);
		saveLoss = new JMenuItem("Save loss");
		saveLoss.addActionListener( new SaveLossAction());
		saveMenu.add(saveLoss);
		
		menu.addSeparator();
		exit = new JMenuItem("Exit");
		exit.addActionListener( new ExitAction());
		menu.add(exit);
		
		// Enabled states are recomputed each time the Options menu opens, not when the flags
		// change.
		menu.addMenuListener(new PredictionTool.MenuEnabler());
		
		setJMenuBar(menubar);
   }
   
   class SaveSolAction implements ActionListener
	{
    	public void actionPerformed( ActionEvent event)
		{
           // A new dialog is made on each save. Cancelling leaves the series name, description and
           // flag unchanged.
           sv = new SaveDialog(PredictionTool.this, saveDialogTitle);
			if(sv.showDialog())
			{
			    parameterTS[0].setInfo("Name", 			sv.getName());
				parameterTS[0].setInfo("Description",       sv.getDescription());
				SplitPaneController.addToList(parameterTS[0]);
                // Because the flag is cleared, all three Save items are disabled the next time the
                // menu opens, so each estimation allows only one of its three results to be saved.
                isParameterEstimated = false;       //Parameterestimation has to be starten again (next time before saving)
			}
		}
	}
	
	class SaveErrAction implements ActionListener
	{
    	public void actionPerformed( ActionEvent event)
		{
			sv = new SaveDialog(PredictionTool.this, saveDialogTitle);
			if(sv.showDialog())
			{
				parameterTS[1].setInfo("Name", 			sv.getName());
				parameterTS[1].setInfo("Description",       sv.getDescription());
                SplitPaneController.addToList(parameterTS[1]);
                isParameterEstimated = false;
			}
		}
	}
	
	class SaveLossAction implements ActionListener
	{
    	public void actionPerformed( ActionEvent event)
		{
			sv = new SaveDialog(PredictionTool.this, saveDialogTitle);
			if(sv.showDialog())
			{
				parameterTS[2].setInfo("Name", 			sv.getName());
			 	parameterTS[2].setInfo("Description",       sv.getDescription());
                SplitPaneController.addToList(parameterTS[2]);
                isParameterEstimated = false;
			}
		}
	}
    
	class ExitAction implements ActionListener
	{
		public void actionPerformed( ActionEvent event)
		{
			// Closes only this frame. Histogram windows are separate frames and close on their
			// own.
			dispose();
		}
	}
    
    class MenuEnabler implements MenuListener
	{
		public void menuSelected(MenuEvent evt)
		{
                       saveMenu.setEnabled(isParameterEstimated);
			saveSol.setEnabled(isParameterEstimated);
            saveErr.setEnabled(isParameterEstimated); 
            saveLoss.setEnabled(isParameterEstimated);
            // The estimate compares the series with the catalog, so it needs both.
            estimateParameter.setEnabled(catalog != null);
		}
		
		public void menuDeselected(MenuEvent evt) {}
		public void menuCanceled(MenuEvent evt) {}
	}
	
	
	/**
	 * Setzt eine Reihe von TimeSeries und ein DataContainer-Objekt geeignet
	 * in den Frame und stellt diese dar.
	 */
	protected void showAllSeriesAndDC(TimeSerie[] tsParams, TimeSerie tsParam, DataContainer datac)
	{
		Container con = this.getContentPane();
		int num = con.getComponentCount();
		// Two extra slots hold the data container and the input series ahead of the results: with
		// three result series, len is 5, ordered catalog, series, then results 0 to 2.
		int len = tsParams.length + 2;
		
		int i;
		for (i = 0; i < num; i++) {
			con.remove(i);
		}
		
		DataContainer[] dc = new DataContainer[len];
		dc[0] = datac;
		dc[1] = tsParam;
		for (i = 2; i < len; i++) {
			dc[i] = tsParams[i - 2];
		}
		
		DataRow dr = new DataRow(dc);
		// The new container is stored in the field, so a later estimation takes its selection from
		// this results view.
		mgc = new MainGraphContainer(dr);
		con.add(mgc);
	}

	/**
	 * Builds the graphs into any given frame. The local mgc hides the field, so the main frame's
	 * container is left untouched, which lets histogram windows be built here.
	 */
	protected void showAllDCs(DataContainer[] datac, JFrame frame)
	{
		Container con = frame.getContentPane();
		int num = con.getComponentCount();
		int len = datac.length;
		
		int i;
		for (i = 0; i < num; i++) {
			con.remove(i);
		}
			
		DataContainer[] dc = new DataContainer[len];
		for (i = 0; i < len; i++) {
			dc[i] = datac[i];
		}
		
		DataRow dr = new DataRow(dc);
		MainGraphContainer mgc = new MainGraphContainer(dr);
		con.add(mgc);
	}
	
   private void showTSAndCatalog(TimeSerie times, Catalog cat)
   {
		Container con = this.getContentPane();
		int num = con.getComponentCount();
		
		int i;
		for (i = 0; i < num; i++) {
			con.remove(i);
		}
		
		// The catalog goes first and the series second in the row handed to the graph container.
		DataContainer[] ts = new DataContainer[2];
		ts[0] = cat;
		ts[1] = times;
		DataRow dr =  new DataRow(ts);
		mgc   = new MainGraphContainer(dr);
		con.add(mgc);		
    }

   private void showTS(TimeSerie times)
   {
		Container con = this.getContentPane();
		int num = con.getComponentCount();
		
		int i;
		for (i = 0; i < num; i++)
		{
			con.remove(i);
		}
		
		TimeSerie[] ts = new TimeSerie[1];
		ts[0] = times;
		DataRow dr =  new DataRow(ts);
		mgc   = new MainGraphContainer(dr);
		con.add(mgc);
   }

   
    /**
     * This needs mgc, timeSerie and the catalog, so it is enabled only when a catalog was passed in.
     */
    private class EstimateParameterAction implements ActionListener
	{
    	public void actionPerformed( ActionEvent event)
		{
			SettingsDialogPrediction sd = new SettingsDialogPrediction(PredictionTool.this);
			// The date range of the estimation is whatever is selected in the graph currently
			// shown, and the shift interval is the input series' delta.
			econtext.setStartDate(mgc.getLeftSelectionBorder());
			econtext.setEndDate(mgc.getRightSelectionBorder());
			econtext.iShift.setInterval(timeSerie.getDelta());
			sd.setDefaultContext(econtext);
			if (sd.showDialog()) {
				econtext=sd.getContext();                // Get Estimationcontext from SettingsDialogPrediction
				isEstimationContextDefined=true;
				PredictionWE we = new PredictionWE();
				we.setTS(timeSerie);
				we.setCatalog(catalog);
				we.setEstimationContext(econtext);
				// The success flag is stored directly, so a failed run also disables saving. On
				// failure only the error string is printed to standard output, and the display
				// stays as it was.
				isParameterEstimated = we.estimation();       
                if (isParameterEstimated) {                   //WE erforgreich 
				    parameterTS = we.getParameter();          //Compute Estimationsresults	
				    histogram1 = we.getFunctionsOfd();
				    histogram2 = we.getdFunctions();
                      // show TimeSeries
                      showAllSeriesAndDC(parameterTS, timeSerie, catalog);
                      showHistograms(histogram1, "Functions: e1(d0),e2(d0),r1(d0),r2(d0)");
					  showHistograms(histogram2, "Functions: d0(m0|e2),d0(m0|r2)");				
					  show();
                } else
                   System.out.println(we.getErrorString());
	        }	
		}
	} // end of EstimateParameterAction
    
    private void showHistograms(Histogram[] histogram, String title)
	{
		//Frame erzeugen
		JFrame hist = new JFrame();
		hist.setTitle(title);
		// Closing a histogram window disposes only that window and leaves the tool running.
		hist.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		//Setzen der Frame-Groessen abhängig von der den Monitorgroessen
	    Toolkit kit = Toolkit.getDefaultToolkit();
	    Dimension screenSize = kit.getScreenSize();
	    int screenHeight = screenSize.height;
	    int screenWidth = screenSize.width;
	    
	    // Uses the same half-screen size and position as the main frame, so each histogram window
	    // opens over it.
	    int frameWidth = screenWidth / 2;
	    int frameHeight = screenHeight / 2;
	    
	    UsefulFunctions uf = new UsefulFunctions();
	    int [] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
	    
	    hist.setSize(frameWidth, frameHeight);
	    hist.setLocation(pos[0], pos[1]);
		
		//Einfuegen der Graphen in den Frame
		showAllDCs(histogram, hist);
		hist.show();
	}

} // end of PredictionTool
