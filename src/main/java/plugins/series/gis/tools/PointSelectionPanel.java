package plugins.series.gis.tools;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import plugins.series.gis.system.Coordinate;

/**
 * Titled panel with the x and y fields of a point.
 */
public class PointSelectionPanel extends JPanel {
	private DoubleSelectionPanel x = new DoubleSelectionPanel("x");
	private DoubleSelectionPanel y = new DoubleSelectionPanel("y");

	public PointSelectionPanel(String title) {
		super();
		setBorder( BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),title) );
		add(x);
		add(y);
	}

	public void setDefaultPoint(Coordinate point) {
		x.setDefaultValue(point.getXCoordinate());
		y.setDefaultValue(point.getYCoordinate());
	}

	/**
	 * Both fields are checked, so each bad one turns red.
	 */
	public boolean isPointCorrect() {
		// Checked in separate statements, not with &&, so the second check runs even when the
		// first fails.
		boolean isX = x.isValueCorrect();
		boolean isY = y.isValueCorrect();
		return isX && isY;
	}

	public Coordinate getPoint() {
		// A new Coordinate each call; call isPointCorrect first.
		return new Coordinate(x.getValue(), y.getValue());
	}
}
