/*
 * Runs two-window Markov process anomaly detection on a data container and shows the resulting
 * series in a menu-driven tool window. The three constructors differ only in what they pass to the
 * superclass. Each then builds the same menu: an estimation item, a Save submenu with five
 * entries, a separator and Exit. Choosing estimation runs a settings dialog, picks an estimator
 * from the confirmed context, fills it with the container's dates and values, and runs it. On
 * success the five estimated series are displayed together with the source container.
 */
package plugins.series.gis.tools.anomalydetection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.tools.SettingsDialogMarkov;

/**
  * Anomaly detection tool based on the two window markov process model.
  *
  */

public class MarkovProcessTool extends AnomalyDetectionTool
{

    /**
     * The menu-building code is repeated in each constructor, so a change to the menu must be made
     * in all three.
     */
    public MarkovProcessTool(DataContainer dc)
    {
        super(dc);
  
        // The menu field is used right after super returns, so the superclass constructor must
        // create it.
        estimateParameter = new JMenuItem("Estimate Anomaly Detection"); 
        menu.add(estimateParameter);
        estimateParameter.addActionListener(new EstimateParameterAction());
      
        // The five Save entries are labelled after the five series that the estimator's
        // getParameter returns, in the same order.
        saveMenu = new JMenu("Save");
        menu.add(saveMenu);
        
        saveM1 = new JMenuItem("Save m1");
        saveM1.addActionListener(new SaveM1Action());
        saveMenu.add(saveM1);
       
        saveM2 = new JMenuItem("Save m2");
        saveM2.addActionListener(new SaveM2Action());
        saveMenu.add(saveM2);
        
        saveDelta = new JMenuItem("Save delta");
        saveDelta.addActionListener(new SaveDeltaAction());
        saveMenu.add(saveDelta);
       
        saveSigma = new JMenuItem("Save dispersion");
        saveSigma.addActionListener(new SaveSigmaAction());
        saveMenu.add(saveSigma);
        
        saveU = new JMenuItem("Save u");
        saveU.addActionListener(new SaveUAction());
        saveMenu.add(saveU);

        menu.addSeparator();
        
        exit = new JMenuItem("Exit");
        exit.addActionListener(new ExitAction());
        menu.add(exit);
        setTitle("Anomaly Detection Tool: two window markov process");
        
        saveDialogTitle = "Two Window Markov Process Tool: Save TimeSerie";

    }

    /**
     * Passes both the catalog and the container to the superclass, then builds the same menu as
     * the other constructors.
     */
    public MarkovProcessTool(Catalog cat, DataContainer dc)
    {   
        super(cat, dc);
        estimateParameter = new JMenuItem("Estimate Anomaly Detection"); 
        menu.add(estimateParameter);
        estimateParameter.addActionListener(new EstimateParameterAction());
      
        saveMenu = new JMenu("Save");
        menu.add(saveMenu);
        
        saveM1 = new JMenuItem("Save m1");
        saveM1.addActionListener(new SaveM1Action());
        saveMenu.add(saveM1);
       
        saveM2 = new JMenuItem("Save m2");
        saveM2.addActionListener(new SaveM2Action());
        saveMenu.add(saveM2);
        
        saveDelta = new JMenuItem("Save delta");
        saveDelta.addActionListener(new SaveDeltaAction());
        saveMenu.add(saveDelta);
       
        saveSigma = new JMenuItem("Save dispersion");
        saveSigma.addActionListener(new SaveSigmaAction());
        saveMenu.add(saveSigma);
        
        saveU = new JMenuItem("Save u");
        saveU.addActionListener(new SaveUAction());
        saveMenu.add(saveU);

        menu.addSeparator();
        
        exit = new JMenuItem("Exit");
        exit.addActionListener(new ExitAction());
        menu.add(exit);
        setTitle("Anomaly Detection Tool: two window markov process");
        saveDialogTitle = "Two Window Markov Process Tool: Save TimeSerie";

    }
 
    
    /**
     * Builds the same menu with no container handed to the superclass.
     */
    public MarkovProcessTool() {
        super();
        estimateParameter = new JMenuItem("Estimate Anomaly Detection"); 
        menu.add(estimateParameter);
        estimateParameter.addActionListener(new EstimateParameterAction());
      
        saveMenu = new JMenu("Save");
        menu.add(saveMenu);
        
        saveM1 = new JMenuItem("Save m1");
        saveM1.addActionListener(new SaveM1Action());
        saveMenu.add(saveM1);
       
        saveM2 = new JMenuItem("Save m2");
        saveM2.addActionListener(new SaveM2Action());
        saveMenu.add(saveM2);
        
        saveDelta = new JMenuItem("Save delta");
        saveDelta.addActionListener(new SaveDeltaAction());
        saveMenu.add(saveDelta);
       
        saveSigma = new JMenuItem("Save dispersion");
        saveSigma.addActionListener(new SaveSigmaAction());
        saveMenu.add(saveSigma);
        
        saveU = new JMenuItem("Save u");
        saveU.addActionListener(new SaveUAction());
        saveMenu.add(saveU);

        menu.addSeparator();
        
        exit = new JMenuItem("Exit");
        exit.addActionListener(new ExitAction());
        menu.add(exit);
        setTitle("Anomaly Detection Tool: two window markov process");
        saveDialogTitle = "Two Window Markov Process Tool: Save TimeSerie";

    }
    
    private class EstimateParameterAction implements ActionListener 
    // estimate parameter
    {
     public void actionPerformed(ActionEvent event)
     {
      // Before the dialog shows the context, the current left and right selection borders are
      // written into it as the start and end dates.
      SettingsDialogMarkov sd = new SettingsDialogMarkov(MarkovProcessTool.this);
      econtext.setStartDate(mgc.getLeftSelectionBorder());
      econtext.setEndDate(mgc.getRightSelectionBorder());
      // Only a TimeSerie overrides the shift interval, with its own step; other containers keep
      // the interval already in the context.
      if (dataContainer instanceof TimeSerie)
        econtext.iShift.setInterval(((TimeSerie)dataContainer).getDelta());
      sd.setDefaultContext(econtext);
      // A cancelled dialog leaves the context, the checking value and both flags unchanged.
      if(sd.showDialog()) 
      { 
       econtext = sd.getContext();
       checking = sd.getChecking();
       // This flag is set as soon as the dialog is confirmed, even if the estimation below then
       // fails.
       isEstimationContextDefined = true;
       
       TwoWindowMethodsWE we;
       // a positive anomaly level selects the block model
       if (econtext.anomalyLevel <= 0.0)
         we = new MarkovProcessWE();
       else
         we = new MarkovProcessBlockWE();
       // setDC must run before estimation because it fills the dates and data arrays. For a
       // container that is not a Catalog, TimeSerie or TimeSequence, dates is left null.
       we.setDC(dataContainer);
       we.setEstimationContext(econtext);
    
       // On failure parameterTS is not reassigned, so it keeps any series from an earlier
       // successful run.
       isParameterEstimated = we.estimation();
       if (isParameterEstimated)
       {
        // The array order is m1, m2, m2-m1, dispersion, anomaly function.
        parameterTS = we.getParameter();
        showAllSeriesAndDC(parameterTS, dataContainer, checking);
        MarkovProcessTool.this.show();
       }
       else
       {
        // Failure is reported only on standard output, and the tool window is not shown again.
        System.out.println(we.getErrorString());
       }
      }
     }
    }
}
