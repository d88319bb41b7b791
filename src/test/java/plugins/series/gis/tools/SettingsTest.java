/*
 * Checks how the settings pieces shared by the tools' dialogs convert and validate their values. A
 * long date goes into an EstimationContext, is split into FullDate fields, and comes back
 * unchanged through a DateSelectionPanel. The EventsPanel and MinMaxPanel accept a value only when
 * it is positive or its range is ordered.
 */
package plugins.series.gis.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import plugins.series.gis.system.FullDate;
import plugins.series.gis.system.LongTime;

/**
 * The settings pieces the tools' dialogs share.
 */
public class SettingsTest {
	@Test
	public void contextDatesGoThroughTheDatePanelUnchanged() {
		// The long date is the common value that the context, the FullDate and the panel are all
		// compared against.
		long date = LongTime.dateToLong(2021, 2, 15, 10, 20, 30);
		EstimationContext ec = new EstimationContext();
		ec.setStartDate(date);
		FullDate fd = ec.fdStartDate;
		assertEquals(2021, fd.year);
		assertEquals(2, fd.month);
		assertEquals(14, fd.day);
		assertEquals(10, fd.hour);
		assertEquals(20, fd.minute);
		assertEquals(30, fd.second, 0);

		DateSelectionPanel panel = new DateSelectionPanel("Start date");
		// The panel is filled from the FullDate, so getDate checks the whole round trip back to
		// the original long.
		panel.setDefaultDate(fd);
		assertTrue(panel.isDateCorrect());
		assertEquals(date, panel.getDate());
	}

	@Test
	public void wholeNumberPanelsTakeOnlyPositiveValues() {
		// The EventsPanel is used through the IntSelectionPanel type: 0 is rejected, and 12 is
		// accepted and returned as is.
		IntSelectionPanel panel = new EventsPanel("Events");
		panel.setDefaultValue(0);
		assertFalse(panel.isValueCorrect());
		panel.setDefaultValue(12);
		assertTrue(panel.isValueCorrect());
		assertEquals(12, panel.getValue());
	}

	@Test
	public void aValueRangeNeedsItsMinimumBelowItsMaximum() {
		MinMaxPanel panel = new MinMaxPanel();
		// Equal ends are rejected as well, so the minimum must be strictly below the maximum.
		panel.setDefaultValue(new double[] {5, 5});
		assertFalse(panel.isCorrect());
		panel.setDefaultValue(new double[] {1.5, 5});
		assertTrue(panel.isCorrect());
		assertArrayEquals(new double[] {1.5, 5}, panel.getValue(), 0);
	}
}
