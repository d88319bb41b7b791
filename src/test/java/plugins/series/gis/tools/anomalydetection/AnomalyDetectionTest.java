/*
 * Runs each two-window anomaly estimator on a short series with one value per time unit and checks
 * its result series by index. From the worked numbers, p[0] and p[1] are the means of the earlier
 * and later window, p[2] their difference, p[3] a dispersion and p[4] = p[2] / p[3]. The estimate
 * helper sets both window lengths to windowT and returns getParameter. The last test opens an
 * AnomalyDetectionTool and reads through reflection which containers its graph shows for each set
 * of check boxes.
 */
package plugins.series.gis.tools.anomalydetection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import org.junit.Test;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.DataRow;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.graphpanel.MainGraphContainer;
import plugins.series.gis.tools.EstimationContext;

/**
 * The estimators the anomaly detection tools create, and what their window shows.
 */
public class AnomalyDetectionTest {
	/**
	 * The value at index i is dated i, with firstDate 0 and lastDate at the final index, so the
	 * estimation range covers the whole series.
	 */
	static TimeSerie series(double... data) {
		TimeSerie ts = new TimeSerie();
		ts.data = data;
		ts.startPoint = 0;
		ts.delta_t = 1;
		ts.firstDate = 0;
		ts.lastDate = data.length - 1;
		ts.setInfo("Type", "Time Serie");
		ts.setMaxMin();
		return ts;
	}

	static TimeSerie[] estimate(TwoWindowMethodsWE we, TimeSerie ts, long windowT, long window, double level) {
		return estimate(we, ts, windowT, window, level, 1);
	}

	/**
	 * Both windows get the same length windowT. The window argument goes to ec.window, and each
	 * test passes it as given.
	 */
	static TimeSerie[] estimate(TwoWindowMethodsWE we, TimeSerie ts, long windowT, long window, double level, long shift) {
		EstimationContext ec = new EstimationContext();
		ec.setStartDate(0);
		ec.setEndDate(ts.lastDate);
		ec.shift = shift;
		ec.windowT1 = windowT;
		ec.windowT2 = windowT;
		ec.window = window;
		ec.anomalyLevel = level;
		we.setDC(ts);
		we.setEstimationContext(ec);
		assertTrue(we.estimation());
		return we.getParameter();
	}

	/**
	 * Windows [0, 3) and [3, 6) of 1 3 2 | 5 7 6: means 2 and 6, squared deviations 2 + 2, lag-one
	 * products -1 + -1.
	 */
	private static final double[] DATA = {1, 3, 2, 5, 7, 6, 9, 0};

	@Test
	public void independentVariates() {
		// For the first step, 4 / (2 / 3) = 6 gives p[4].
		TimeSerie[] p = estimate(new IndependentVariatesWE(), series(DATA), 3, 0, -1);
		assertEquals(2, p[0].data[0], 1e-12);
		assertEquals(6, p[1].data[0], 1e-12);
		assertEquals(4, p[2].data[0], 1e-12);
		// sqrt(1/9) * sqrt(2 + 2)
		assertEquals(2.0 / 3, p[3].data[0], 1e-12);
		assertEquals(6, p[4].data[0], 1e-12);
		// the next step: 3 2 5 | 7 6 9
		assertEquals(4, p[2].data[1], 1e-12);
		// The results are dated at the end of the later window of the first step, [3, 6).
		assertEquals(6, p[0].startPoint);
	}

	@Test
	public void aLockedAnomalyHoldsTheFirstWindow() {
		// u = 6 at the first step reaches the level 5, so the next step keeps mean 2 where the
		// unlocked estimate moves on to 10/3
		TimeSerie[] p = estimate(new IndependentVariatesBlockWE(), series(DATA), 3, 0, 5);
		// At level 7, u = 6 stays below the level, so the second step moves on to the window 3 2 5
		// with mean 10/3.
		assertArrayEquals(new double[] {2, 2}, p[0].data, 1e-12);
		p = estimate(new IndependentVariatesBlockWE(), series(DATA), 3, 0, 7);
		assertArrayEquals(new double[] {2, 10.0 / 3}, p[0].data, 1e-12);
	}

	@Test
	public void markovProcessWidensTheDispersionByTheLagOneCorrelation() {
		// The Markov dispersion is smaller here, so p[4] = 4 / (2 / sqrt(27)) = 2 sqrt(27) = 6
		// sqrt(3).
		TimeSerie[] p = estimate(new MarkovProcessWE(), series(DATA), 3, 0, -1);
		// correlation -2/4: sqrt((1 - 0.5) / (1 + 0.5) / 9) * 2
		assertEquals(2 / Math.sqrt(27), p[3].data[0], 1e-12);
		assertEquals(6 * Math.sqrt(3), p[4].data[0], 1e-12);
	}

	@Test
	public void empiricMethodScalesByTheSpreadOfEarlierDifferences() {
		// one-point windows: differences 1 2 | 1 6
		TimeSerie[] p = estimate(new EmpiricUnblockWE(), series(0, 1, 3, 4, 10, 11), 1, 2, -1);
		assertArrayEquals(new double[] {0.5, 0.5}, p[3].data, 1e-12);
		assertArrayEquals(new double[] {2, 12}, p[4].data, 1e-12);
		assertEquals(4, p[4].startPoint);
		// the same with each value twice and shifts of two: the spread is still that of the two
		// earlier differences, though the third window holds four points
		p = estimate(new EmpiricUnblockWE(), series(0, 0, 1, 1, 3, 3, 4, 4, 10, 10, 11, 11), 2, 4, -1, 2);
		assertArrayEquals(new double[] {0.5, 0.5}, p[3].data, 1e-12);
		assertArrayEquals(new double[] {2, 12}, p[4].data, 1e-12);
	}

	@Test
	public void theWindowShowsTheCheckedSeries() throws Exception {
		Catalog cat = new Catalog();
		// The catalog's events at 0 and 7 span the same dates as the series.
		cat.dates = new long[] {0, 7};
		cat.data = new double[] {2, 3};
		cat.setInfo("Type", "Catalog");
		cat.lastDate = 7;
		TimeSerie ts = series(DATA);
		TimeSerie[] p = estimate(new IndependentVariatesWE(), ts, 3, 0, -1);
		DataContainer[][] shown = new DataContainer[2][];
		SwingUtilities.invokeAndWait(() -> {
			AnomalyDetectionTool tool = new AnomalyDetectionTool(cat, ts);
			tool.showAllSeriesAndDC(p, ts, new boolean[] {true, false, false, true, true, false});
			shown[0] = shownRow(tool.mgc);
			tool.showAllSeriesAndDC(p, ts, new boolean[] {false, true, false, false, false, true});
			shown[1] = shownRow(tool.mgc);
			tool.dispose();
		});
		// Expected mapping: flag 0 shows the catalog, flag i from 1 on shows p[i - 1], and the
		// series is shown each time after the catalog.
		assertArrayEquals(new DataContainer[] {cat, ts, p[2], p[3]}, shown[0]);
		assertArrayEquals(new DataContainer[] {ts, p[0], p[4]}, shown[1]);
	}

	private static DataContainer[] shownRow(MainGraphContainer mgc) {
		try {
			// The shown row sits in the private field dr, so this lookup depends on that name and
			// on the DataRow type.
			Field row = MainGraphContainer.class.getDeclaredField("dr");
			row.setAccessible(true);
			return ((DataRow) row.get(mgc)).dr;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
