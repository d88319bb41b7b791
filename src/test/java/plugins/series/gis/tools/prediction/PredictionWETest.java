/*
 * Checks how PredictionWE scores windows of a 10-sample series, spaced 10 ms apart, against a
 * fixed catalog of four events. It also checks that PredictionTool enables its estimate action
 * only when it is given a catalog. Each call to prediction builds a new series, catalog and
 * estimation context.
 */
package plugins.series.gis.tools.prediction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.tools.EstimationContext;

/**
 * PredictionWE on a series sampled every 10 ms and a catalog of four events.
 */
public class PredictionWETest {
	/**
	 * Pulses of 5 at samples 0 and 4, that is at 0 ms and 40 ms; every other sample is 0.
	 */
	static final double[] SIGNAL = {5, 0, 0, 0, 5, 0, 0, 0, 0, 0};

	static Catalog catalog() {
		Catalog cat = new Catalog();
		cat.dates = new long[] {0, 25, 47, 85};
		cat.data = new double[] {1, 4, 2, 3.5};
		cat.setInfo("Type", "Catalog");
		cat.setMaxMin();
		return cat;
	}

	/**
	 * Only the window size k and the signal vary; the dates 0 to 1000 cover every sample of the
	 * series.
	 */
	static PredictionWE prediction(int k, double[] signal) {
		TimeSerie ts = new TimeSerie();
		ts.data = signal;
		ts.delta_t = 10;
		Catalog cat = catalog();
		EstimationContext ec = new EstimationContext();
		ec.setStartDate(0);
		ec.setEndDate(1000);
		ec.k = k;
		ec.anomalyLevel = 1;
		ec.baseMagnitude = 3;
		ec.alpha = 1;
		ec.grinder = 2;
		ec.d0area = 2;
		ec.m0area = 4;
		PredictionWE we = new PredictionWE();
		we.setTS(ts);
		we.setCatalog(cat);
		we.setEstimationContext(ec);
		return we;
	}

	@Test
	public void alarmsAreScoredAgainstTheLargestEventOfEachWindow() {
		PredictionWE we = prediction(2, SIGNAL);
		assertTrue(we.estimation());
		// windows of two samples from 0 to 80: largest magnitudes 1, 4, 2
		assertArrayEquals(new double[] {1, 0, 1}, we.getParameter()[0].data, 0);
		assertArrayEquals(new double[] {-1, 1, -1}, we.getParameter()[1].data, 0);
		assertArrayEquals(new double[] {-2, 1, -1}, we.getParameter()[2].data, 0);
		assertEquals(20, we.getParameter()[0].delta_t);
		// One entry for each m0 value 0, 2 and 4 named below.
		assertEquals(3, we.getFunctionsOfd()[0].getLength());
		// the d0 functions hold the d0 values the search found over m0 = 0, 2, 4
		assertArrayEquals(new double[][] {{2, 0x1p-20, 0x1p-20}, {0x1p-20, 0x1p-20, 2}},
				new double[][] {we.getdFunctions()[0].data, we.getdFunctions()[1].data});
	}

	@Test
	public void aSignalAtOrBelowMinusD0IsAnAlarmToo() {
		// The -5 at sample 2 puts an alarm in the middle window, which starts at 20 ms and holds
		// the event of 4 at 25 ms.
		PredictionWE we = prediction(2, new double[] {5, 0, -5, 0, 5, 0, 0, 0, 0, 0});
		assertTrue(we.estimation());
		// the second window's event of 4 is met by the alarm of -5
		assertArrayEquals(new double[] {1, 1, 1}, we.getParameter()[0].data, 0);
		assertArrayEquals(new double[] {-1, 0, -1}, we.getParameter()[1].data, 0);
		assertArrayEquals(new double[] {-2, 0, -1}, we.getParameter()[2].data, 0);
	}

	@Test
	public void aRangeShorterThanTwoWindowsIsRefused() {
		// With k = 5 each window spans 50 ms, and estimation must return false.
		assertFalse(prediction(5, SIGNAL).estimation());
	}

	@Test
	public void theToolOnALoneCatalogEstimatesFromIt() throws Exception {
		Catalog cat = catalog();
		boolean[] enabled = new boolean[2];
		// The tools are Swing windows, so they are built and queried on the event thread, and the
		// results leave the lambda through the array.
		SwingUtilities.invokeAndWait(() -> {
			PredictionTool tool = new PredictionTool(cat, null);
			tool.menu.setSelected(true);
			enabled[0] = tool.estimateParameter.isEnabled() && tool.catalog == cat;
			tool.dispose();
			// Without a catalog the estimate action must stay disabled.
			tool = new PredictionTool(null, null);
			tool.menu.setSelected(true);
			enabled[1] = tool.estimateParameter.isEnabled();
			tool.dispose();
		});
		assertTrue(enabled[0]);
		assertFalse(enabled[1]);
	}
}
