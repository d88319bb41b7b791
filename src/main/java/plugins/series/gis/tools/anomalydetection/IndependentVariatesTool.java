/*
 * Builds the anomaly detection window's menu and runs a two-window estimate when the user asks for
 * one. The menu has an estimate item, a Save submenu with five items and Exit. Choosing estimate
 * opens SettingsDialogMarkov seeded with the current selection. On confirmation it picks
 * IndependentVariatesWE or its block variant from the anomaly level, runs it on the data container
 * and shows the results.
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

public class IndependentVariatesTool extends AnomalyDetectionTool {

	// Creates a new instance of IndependentVariatesTool
	public IndependentVariatesTool(DataContainer dc) {
		// The menu calls below need menu to be set before this body runs.
		super(dc);
		
		// All three constructors build the same menu, so a change here must be repeated in the
		// other two.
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

		// The separator sets Exit apart from the estimate and save items.
		menu.addSeparator();
		
		exit = new JMenuItem("Exit");
		exit.addActionListener(new ExitAction());
		menu.add(exit);

		setTitle("Anomaly Detection Tool: two window markov process (independent variates)");
		saveDialogTitle = "Markov Process (independent variates) Tool: Save TimeSerie";
	}
	
	public IndependentVariatesTool(Catalog cat, DataContainer dc) {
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

		setTitle("Anomaly Detection Tool: two window markov process (independent variates)");
		saveDialogTitle = "Markov Process (independent variates) Tool: Save TimeSerie";
	}
	
	/**
	 * Passes no catalog or container to the superclass, so dataContainer comes only from inherited
	 * state.
	 */
	public IndependentVariatesTool() {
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

		setTitle("Anomaly Detection Tool: two window markov process (independent variates)");
		saveDialogTitle = "Markov Process (independent variates) Tool: Save TimeSerie";
	}
	
	private class EstimateParameterAction implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent event) {
			// The dialog's defaults come from setDefaultContext below, after the dates and shift
			// are filled in.
			SettingsDialogMarkov sd = new SettingsDialogMarkov(IndependentVariatesTool.this);
			// The selection borders of mgc become the start and end dates, so the estimate covers
			// only the selected span.
			econtext.setStartDate(mgc.getLeftSelectionBorder());
			econtext.setEndDate(mgc.getRightSelectionBorder());
			
			// For a TimeSerie, the shift interval defaults to the series' getDelta value.
			if(dataContainer instanceof TimeSerie)
				econtext.iShift.setInterval(((TimeSerie)dataContainer).getDelta());

			sd.setDefaultContext(econtext);
			// On cancel, the earlier context and flags stay as they were.
			if(!sd.showDialog())
				return;
			// The edited context replaces the old one, and isEstimationContextDefined is set only
			// after a confirmed dialog.
			econtext = sd.getContext();
			checking = sd.getChecking();
			isEstimationContextDefined = true;

                IndependentVariatesWE we;
                // a positive anomaly level switches to the block estimation
                if (econtext.anomalyLevel <= 0.0) {
                    we = new IndependentVariatesWE();
                } else {
                    we = new IndependentVariatesBlockWE();
                }
                
                // estimation reads both the container and the context, so both are set before it
                // runs.
                we.setDC(dataContainer);
                we.setEstimationContext(econtext);
                isParameterEstimated = we.estimation();
                if (isParameterEstimated) {
                    // parameterTS is replaced only when estimation succeeds, and only then is the
                    // window shown.
                    parameterTS = we.getParameter();

                    showAllSeriesAndDC(parameterTS, dataContainer, checking);
                    setVisible(true);
                } else {
                    // error message
                	System.out.println(we.getErrorString());
                }
		}  
	}
}
