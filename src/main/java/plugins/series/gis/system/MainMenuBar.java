/*
 * Builds the program's menu bar, which holds one Tools menu with the analysis tools and an Anomaly
 * detection submenu. Each item gets its own inner ActionListener. On a click, the listener asks
 * SplitPaneController what kind of selection is current and builds the tool that matches it. The
 * tool object is created only for what its constructor does, and no reference to it is kept.
 * MenuEnabler runs its tests each time Tools opens, using the same tests the listeners use, so the
 * items a user can click line up with the branches that act.
 */
package plugins.series.gis.system;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import plugins.series.gis.system.vtable.VariableTableModel;
import plugins.series.gis.tools.activity.ActivityTool;
import plugins.series.gis.tools.anomalydetection.EmpiricUnblockTool;
import plugins.series.gis.tools.anomalydetection.IndependentVariatesTool;
import plugins.series.gis.tools.anomalydetection.MarkovProcessTool;
import plugins.series.gis.tools.bvalue.BValueTool;
import plugins.series.gis.tools.flowdensity.FlowDensityTool;
import plugins.series.gis.tools.histogram.HistogramTool;
import plugins.series.gis.tools.minmagnitude.MinMagnitudeTool;
import plugins.series.gis.tools.prediction.PredictionTool;
import plugins.series.gis.tools.rtl.RTLTool;

/**
 * <P> Creates the main menu bar of the program.
 */
public class MainMenuBar extends JMenuBar{

  public JMenu file;
  public JMenuItem export, import0, exit;
  public JMenu tools;
  public JMenuItem flowdensity;
  public JMenuItem minmagnitude;
  public JMenuItem bvalue;
  public JMenuItem activity;
  public JMenuItem histogram;
  public JMenuItem rtl;
  public JMenu anomaly;
  public JMenuItem independ;
  public JMenuItem markov;
  public JMenuItem empiric;
  public JMenuItem prediction;
  public JMenu data;
  public JMenuItem delete;
  public JMenuItem add;
  public JMenuItem createC;
  public static MainMenuBar mmb;
  VariableTableModel tm;
  Frame frame;
  
  
  /**
   * <P> Create the Main Menu Bar for the primary frame.
   */
  public MainMenuBar(Frame frame, VariableTableModel tm){
    
    //
    //  Tables in use
    //
    this.tm = tm;
    this.frame = frame;

    //
    //  Menu Card: Tools
    //
    tools = new JMenu("Tools");
    // This calls JMenuBar's add method to place the menu on the bar; the JMenuItem field called
    // add is a separate name and plays no part here.
    add(tools);
    // The listener is on the Tools menu only, so item states are refreshed when Tools is opened.
    // The nested Anomaly submenu is governed through its own enabled state, not through its three
    // items.
    tools.addMenuListener(new MenuEnabler());

    // These locals exist only to create and register one listener per item; the menu items keep
    // the only references to them.
    ToolsFlowDensityAction tfda;
    ToolsMinMagnitudeAction tmma;
    ToolsBValueAction tbva;
    ToolsActivityAction taa;
    ToolsHistogramAction tha;
    ToolsRTLAction tRTLa;
    AnomalyIndependAction aia;
    AnomalyMarkovAction ama;
    AnomalyEmpiricAction aea;
    ToolsPredictionAction tpa;
    
    flowdensity = new JMenuItem("Flow Density");
    tools.add(flowdensity);
    tfda = new ToolsFlowDensityAction();
    flowdensity.addActionListener(tfda);
    
    minmagnitude = new JMenuItem("Minimum Magnitude");
    tools.add(minmagnitude);
    tmma = new ToolsMinMagnitudeAction();
    minmagnitude.addActionListener(tmma);

    bvalue = new JMenuItem("B-value");
    tools.add(bvalue);
    tbva = new ToolsBValueAction();
    bvalue.addActionListener(tbva);
    
    activity = new JMenuItem("Activity");
    tools.add(activity);
    taa = new ToolsActivityAction();
    activity.addActionListener(taa);

    histogram = new JMenuItem("Histogram");
    tools.add(histogram);
    tha = new ToolsHistogramAction();
    histogram.addActionListener(tha);

    rtl = new JMenuItem("RTL");
    tools.add(rtl);
    tRTLa = new ToolsRTLAction();
    rtl.addActionListener(tRTLa);
    // The submenu sits inside Tools, after RTL and before Prediction, so Prediction is the last
    // entry.
    anomaly = new JMenu("Anomaly detection");
    tools.add(anomaly);

    independ = new JMenuItem("Independent variates");
    anomaly.add(independ);
    aia = new AnomalyIndependAction();
    independ.addActionListener(aia);
    
    markov = new JMenuItem("Markov process");
    anomaly.add(markov);
    ama = new AnomalyMarkovAction();
    markov.addActionListener(ama);

    empiric = new JMenuItem("Empirical method");
    anomaly.add(empiric);
    aea = new AnomalyEmpiricAction();
    empiric.addActionListener(aea);

    prediction = new JMenuItem("Prediction");
    tools.add(prediction);
    tpa = new ToolsPredictionAction();
    prediction.addActionListener(tpa);
  }

  //
  //  ObjectExitAction
  //
  //      Closes the program.
  //

  class ObjectExitAction implements ActionListener{
  	
    public void actionPerformed(ActionEvent event){
      SplitPaneController.closeProgram();
    }
  }


  //
  //  ToolsFlowDensityAction
  //
  //      Create instance of FlowDensityTool on whatever catalog is active
  //

  class ToolsFlowDensityAction implements ActionListener{
    public void actionPerformed(ActionEvent event){
        // The listener does not check the selection itself. It relies on MenuEnabler leaving this
        // item enabled only for a lonely catalog.
        new FlowDensityTool(SplitPaneController.getLonelyCatalog());
     }
   } //  Tools Flow Density

  //
  //  ToolsMinMagnitudeAction
  //
  //      Create instance of MinMagnitudeTool on whatever catalog is active
  //

  class ToolsMinMagnitudeAction implements ActionListener{
    public void actionPerformed(ActionEvent event){
        new MinMagnitudeTool(SplitPaneController.getLonelyCatalog());
     }
   } //  Tools Minimum Magnitude
  
  //
  //  ToolsBValueAction
  //
  //      Creates instance of BValueTool on either a catalog or on a catalog and timeserie pair
  //

  class ToolsBValueAction implements ActionListener{
    public void actionPerformed(ActionEvent event){
      // Both tests are read before branching, and the lonely-catalog branch is checked first. If
      // neither test holds, the click does nothing.
      boolean isC = SplitPaneController.isLonelyCatalog();
      boolean isCAndT = SplitPaneController.isCatalogAndTimeSerie();
      
      if (isC){
        new BValueTool(SplitPaneController.getLonelyCatalog());
      }
      else if (isCAndT){		
        // In the pair case the catalog and time serie are fetched with the getOne getters, not the
        // lonely ones, which serve the single-object case.
        new BValueTool(SplitPaneController.getOneCatalog(), SplitPaneController.getOneTimeSerie());
      }
     
    }
  }
  
  //
  //  ToolsActivityAction
  //
  //      Creates instance of ActivityTool either a catalog or on a catalog and timeserie pair
  //

  class ToolsActivityAction implements ActionListener{
    public void actionPerformed(ActionEvent event){
      boolean isC = SplitPaneController.isLonelyCatalog();
      boolean isCAndT = SplitPaneController.isCatalogAndTimeSerie();

      if (isC){
        new ActivityTool(SplitPaneController.getLonelyCatalog());
      }
      else if (isCAndT) {		
        new ActivityTool(SplitPaneController.getOneCatalog(), SplitPaneController.getOneTimeSerie());
      }
    }
  }

  //
  //  ToolsHistogramAction
  //
  //      Creates instance of HistogramTool on lonely zonedcatalog or 
  //      lonely timeserie.
  //

  class ToolsHistogramAction implements ActionListener{
    public void actionPerformed(ActionEvent event){
      boolean isC = SplitPaneController.isLonelyCatalog();
      // The catalog branch takes priority, so the time serie branch runs only when the selection
      // is not a lonely catalog.
      boolean isTS = SplitPaneController.isLonelyTimeSerie();

      if (isC){
        new HistogramTool(SplitPaneController.getLonelyCatalog());
      }
      else if (isTS){
        new HistogramTool(SplitPaneController.getLonelyTimeSerie());
      }
      
    }
  }

  //
  //  ToolsRTLAction
  //
  //      Creates an instance of RTLTool on a catalog or catalog&timeserie pair.
  //

  class ToolsRTLAction implements ActionListener{
    public void actionPerformed(ActionEvent event){
      boolean isC = SplitPaneController.isLonelyCatalog();
      boolean isCAndT = SplitPaneController.isCatalogAndTimeSerie();

      if (isC){
        new RTLTool(SplitPaneController.getLonelyCatalog());
      }
      else if (isCAndT) {
        new RTLTool(SplitPaneController.getOneCatalog(), SplitPaneController.getOneTimeSerie());
      }
    }
  }
  
  //
  //  AnomalyIndependAction 
  //
  //      Creates an instance of IndependentVariatesTool on a DataContainer or DataContainer&Catalog pair
  //

  class AnomalyIndependAction implements ActionListener{
  public void actionPerformed(ActionEvent event){
    // Here the tests are on data containers, not catalogs, and they match the test that enables
    // the whole Anomaly submenu.
    boolean isDC = SplitPaneController.isLonelyDataContainer();
    boolean isCAndDC = SplitPaneController.isCatalogAndDataContainer();
    
    if (isDC){
      
      new IndependentVariatesTool(SplitPaneController.getLonelyDataContainer());
    }
    else if (isCAndDC){	
      
      // In the pair case the non-catalog member of the selection goes in as the second argument,
      // beside the catalog.
      new IndependentVariatesTool(SplitPaneController.getOneCatalog(), SplitPaneController.getOneNonCatalog());
       }
    }
  }
  
  //
  //  AnomalyMarkovAction 
  //
  //      Creates an instance of MarkovProcessTool on a DataContainer or DataContainer&Catalog pair
  //

  class AnomalyMarkovAction implements ActionListener{
  public void actionPerformed(ActionEvent event){
  	
    boolean isDC = SplitPaneController.isLonelyDataContainer();
    boolean isCAndDC = SplitPaneController.isCatalogAndDataContainer();
    
    if (isDC){
      new MarkovProcessTool(SplitPaneController.getLonelyDataContainer());
    }
    else if (isCAndDC){		
      new MarkovProcessTool(SplitPaneController.getOneCatalog(), SplitPaneController.getOneNonCatalog());
       }
    }
  }

  //
  //  AnomalyEmpiricAction 
  //
  //      Creates an instance of EmpiricUnblockTool on a DataContainer or DataContainer&Catalog pair
  //

  class AnomalyEmpiricAction implements ActionListener{
  public void actionPerformed(ActionEvent event){
    boolean isDC = SplitPaneController.isLonelyDataContainer();
    boolean isCAndDC = SplitPaneController.isCatalogAndDataContainer();
    if (isDC){
      new EmpiricUnblockTool(SplitPaneController.getLonelyDataContainer());
    }
    else if (isCAndDC){		
      new EmpiricUnblockTool(SplitPaneController.getOneCatalog(), SplitPaneController.getOneNonCatalog());
       }
    }
  }
  
  
  //
  //  ToolsPredictionAction 
  //
  //      Creates an instance of prediction tool on a catalog, a timeserie
  //      or on a timeserie and catalog pair
  //

    class ToolsPredictionAction implements ActionListener{
      public void actionPerformed(ActionEvent event){
        // There are three cases, tested in order. A lonely catalog passes null as the second
        // argument, so one two-argument constructor serves both the catalog-only case and the
        // pair. Only a lonely time serie uses the one-argument constructor. For example, with one
        // time serie selected, isC and isCAndT are both false and the third branch runs.
        boolean isC = SplitPaneController.isLonelyCatalog();
        boolean isCAndT = SplitPaneController.isCatalogAndTimeSerie();
                
        if (isC) {
          new PredictionTool(SplitPaneController.getLonelyCatalog(), null);
        }
        else if (isCAndT) {
          new PredictionTool(SplitPaneController.getOneCatalog(), SplitPaneController.getOneTimeSerie());
        }
        else if (SplitPaneController.isLonelyTimeSerie()) {
          new PredictionTool(SplitPaneController.getLonelyTimeSerie());
        }
      }
    }
  
  //
  //  MenuEnabler
  //
  //      Enables the tools which fit the current selection.
  //
  class MenuEnabler implements MenuListener{

    /**
     * This runs each time the Tools menu is selected, so item states reflect the selection at that
     * moment. Example: with a catalog and a time serie selected, flow density, minimum magnitude
     * and histogram are disabled, while b-value, activity, RTL and prediction are enabled.
     */
    public void menuSelected(MenuEvent evt) {
      flowdensity.setEnabled(SplitPaneController.isLonelyCatalog());
      
      minmagnitude.setEnabled(SplitPaneController.isLonelyCatalog());
      
      
      // This matches the histogram listener, which accepts either a lonely catalog or a lonely
      // time serie.
      histogram.setEnabled(SplitPaneController.isLonelyCatalog() || SplitPaneController.isLonelyTimeSerie());
      
      bvalue.setEnabled(SplitPaneController.isLonelyCatalog() || SplitPaneController.isCatalogAndTimeSerie());
      
      activity.setEnabled(SplitPaneController.isLonelyCatalog() || SplitPaneController.isCatalogAndTimeSerie());
      
      rtl.setEnabled(SplitPaneController.isLonelyCatalog() || SplitPaneController.isCatalogAndTimeSerie());
      
      // The whole submenu is switched, so its three items are reachable only when the selection is
      // a lonely data container or a catalog with a data container.
      anomaly.setEnabled(SplitPaneController.isLonelyDataContainer() || 
          SplitPaneController.isCatalogAndDataContainer());
      
      // The three cases here match the three branches of ToolsPredictionAction.
      prediction.setEnabled(
        SplitPaneController.isLonelyTimeSerie() || 
        SplitPaneController.isCatalogAndTimeSerie() ||
        SplitPaneController.isLonelyCatalog()
      );

    }
    /**
     * Closing or cancelling the menu leaves item states as they are until the next time it is
     * opened.
     */
    public void menuDeselected(MenuEvent evt){}
    public void menuCanceled(MenuEvent evt){}
  } // Tool Menu Enabler
}
