/*
 * Adds a measure window field in row 13 to the settings of its parent dialog, and fills and checks
 * it together with them.
 */
package plugins.series.gis.tools;

import javax.swing.JFrame;

/**
 * The two window settings with the measure window of the empiric method.
 */
public class SettingsDialogEmpiric extends SettingsDialogMarkov {
	private TimeIntervalPanel window = new TimeIntervalPanel("Measure window");

	public SettingsDialogEmpiric(JFrame owner) {
		super(owner);
		setTitle("Empiric Method: Settings");
		addItem(window, 13);
	}

	public void setDefaultContext(EstimationContext ec) {
		super.setDefaultContext(ec);
		window.setDefaultInterval(ec.iWindow);
	}

	boolean checkData() {
		// The window is checked before super.checkData runs, so both checks always run and each is
		// marked; the window is stored only when all pass.
		boolean isWindow = window.isIntervalCorrect();
		dialogResult = super.checkData() && isWindow;
		if (dialogResult) {
			econtext.window = window.getInterval();
			econtext.iWindow = window.getIntervalObject();
		}
		return dialogResult;
	}
}
