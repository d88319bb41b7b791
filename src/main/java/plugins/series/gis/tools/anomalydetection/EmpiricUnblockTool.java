/*
 * Builds the anomaly-detection tool window for the empiric method and runs its estimation from the
 * menu. Each constructor adds the same menu, with an estimate item, a Save submenu for the m1, m2,
 * delta, dispersion and u series, and Exit; they differ only in which superclass constructor runs.
 * Choosing estimate fills the settings dialog with the current selection, builds an estimator from
 * the accepted context, and shows the resulting series next to the source data when estimation
 * succeeds.
 */
package plugins.series.gis.tools.anomalydetection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.tools.SettingsDialogEmpiric;

public class EmpiricUnblockTool extends AnomalyDetectionTool{
    public EmpiricUnblockTool(DataContainer dc){
        super(dc);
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
        setTitle("Anomaly Detection Tool: Empiric method");
        saveDialogTitle = "Empiric method Tool: Save TimeSerie";
    }

    public EmpiricUnblockTool(Catalog cat, DataContainer dc){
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
        setTitle("Anomaly Detection Tool: Empiric method");
        saveDialogTitle = "Empiric method Tool: Save TimeSerie";
    }

    /**
     * Runs the superclass no-argument constructor, so the menu fields it fills must already be
     * usable at that point.
     */
    public EmpiricUnblockTool(){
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
        setTitle("Anomaly Detection Tool: Empiric method");
        saveDialogTitle = "Empiric method Tool: Save TimeSerie";
    }

    /**
     * Handles the estimate menu item, and the order of its steps matters: the context is seeded
     * first, then edited in the dialog, then handed to an estimator.
     */
    private class EstimateParameterAction implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent event){
            SettingsDialogEmpiric sd = new SettingsDialogEmpiric(EmpiricUnblockTool.this);
            // The current selection borders become the default start and end dates, so the dialog
            // opens on the range the user has marked.
            econtext.setStartDate(mgc.getLeftSelectionBorder());
            econtext.setEndDate(mgc.getRightSelectionBorder());
            // Only a TimeSerie supplies its sampling interval as the default shift; any other
            // container keeps the shift already in the context.
            if (dataContainer instanceof TimeSerie){
                econtext.iShift.setInterval(((TimeSerie)dataContainer).getDelta());
            }
            sd.setDefaultContext(econtext);
            // If the dialog is cancelled, the context, the flags and the shown series all stay as
            // they were.
            if (sd.showDialog()){
                econtext = sd.getContext();
                checking = sd.getChecking();
                isEstimationContextDefined = true;
                EmpiricUnblockWE we;

                // A level of zero or below picks the unblocked estimator, which never uses the
                // level. A positive level picks the block estimator, which freezes the left window
                // once |u| reaches it; for example, with level 3, u = -3.2 freezes it and u = 2.9
                // does not.
                if (econtext.anomalyLevel <= 0){
                    we = new EmpiricUnblockWE();
                }else{
                    we = new EmpiricBlockWE();
                }
                we.setDC(dataContainer);
                we.setEstimationContext(econtext);
                // Estimation returns false when any window count or event count is not positive.
                // In that case the error text goes only to standard output and the window is not
                // shown, but the context is still marked as defined.
                isParameterEstimated = we.estimation();

                if( isParameterEstimated ){
                    parameterTS = we.getParameter();
                    showAllSeriesAndDC(parameterTS, dataContainer, checking);
                    setVisible(true);
                }else{
                    System.out.println( we.getErrorString());
                }
            }
        }
    }
}
