package plugins.series.gis.tools;

/**
 * Panel for a positive number of events.
 */
public class EventsPanel extends IntSelectionPanel {
	public EventsPanel(String title) {
		super(title);
	}

	/**
	 * Same rule as the parent: a whole number above zero.
	 */
	public boolean isCorrect() {
		return isValueCorrect();
	}
}
