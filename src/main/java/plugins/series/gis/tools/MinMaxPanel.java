package plugins.series.gis.tools;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import plugins.series.gis.system.Constants;

/**
 * Titled panel with the lower and upper bound of a value range; the range is correct only when the
 * lower bound is below the upper one.
 */
public class MinMaxPanel extends JPanel {
	private DoubleSelectionPanel min = new DoubleSelectionPanel("Minimum");
	private DoubleSelectionPanel max = new DoubleSelectionPanel("Maximum");

	public MinMaxPanel() {
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),"Value range") );
		add(min);
		add(max);
	}

	public void setDefaultValue(double[] minmax) {
		min.setDefaultValue(minmax[0]);
		max.setDefaultValue(minmax[1]);
	}

	/**
	 * A bad field turns red; a lower bound not below the upper one turns the panel red.
	 */
	public boolean isCorrect() {
		// Both fields are checked before combining, so each bad one turns red.
		boolean isMin = min.isValueCorrect();
		boolean isMax = max.isValueCorrect();
		// Strict: equal bounds, like 5 and 5, fail. The check also runs when a field failed; the
		// result is false then anyway.
		boolean isRange = min.getValue() < max.getValue();
		setBackground(isRange ? Constants.COLOR_BACKGROUND_WHITE : Constants.COLOR_BACKGROUND_ERROR);
		return isMin && isMax && isRange;
	}

	public double[] getValue() {
		// A new array each call.
		return new double[] {min.getValue(), max.getValue()};
	}
}
