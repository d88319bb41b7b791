package plugins.series.gis.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.Coordinate;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.tools.histogram.HistogramEstimation;
import plugins.series.gis.tools.minmagnitude.MinMagnitudeWE;
import plugins.series.gis.tools.rtl.RTLWE;

/**
 * The estimators that the flow density, minimum magnitude, histogram and RTL tools create.
 */
public class EstimationsTest {
	static Catalog catalog(long[] dates, double[] magnitudes) {
		Catalog cat = new Catalog();
		cat.dates = dates;
		cat.data = magnitudes;
		cat.points = new Coordinate[dates.length];
		for (int i = 0; i < dates.length; i++) cat.points[i] = new Coordinate();
		cat.setInfo("Type", "Catalog");
		cat.setMaxMin();
		return cat;
	}

	static EstimationContext context(long start, long end, long shift, long window) {
		EstimationContext ec = new EstimationContext();
		ec.setStartDate(start);
		ec.setEndDate(end);
		ec.shift = shift;
		ec.window = window;
		return ec;
	}

	@Test
	public void flowDensityCountsTheEventsOfEachWindow() {
		Catalog cat = catalog(new long[] {10, 12, 14, 40, 70, 72, 100}, new double[7]);
		WindowEstimation we = new WindowEstimation();
		we.setCatalog(cat);
		// The range clips to the catalog, 10..100: floor((100 - 10 - 30) / 10) + 1 = 7 windows,
		// [10, 40) to [70, 100), dated at their ends from 40. The event at 100 falls in no window.
		we.setEstimationContext(context(0, 200, 10, 30));
		assertTrue(we.estimation());
		TimeSerie ts = we.getTimeSerie();
		assertArrayEquals(new double[] {3, 1, 1, 1, 2, 2, 2}, ts.data, 0);
		assertEquals(40, ts.startPoint);
		assertEquals(10, ts.delta_t);
		// windows of 10 from 10 to 100: a window with no event counts 0
		we.setEstimationContext(context(0, 200, 10, 10));
		assertTrue(we.estimation());
		assertArrayEquals(new double[] {3, 0, 0, 1, 0, 0, 2, 0, 0}, we.getTimeSerie().data, 0);
	}

	@Test
	public void minimumMagnitudeIsWhereTheCatalogBecomesComplete() {
		// index 0 stays out of the window; then 40 magnitudes of a complete catalog from 2.0 (b = 1)
		// and 6 events below it
		int n = 46;
		long[] dates = new long[n + 1];
		double[] magnitudes = new double[n + 1];
		magnitudes[0] = 2.5;
		for (int i = 1; i <= n; i++) {
			dates[i] = 1000 + i;
			// The first 40 magnitudes are quantiles of an exponential law from 2.0. The next six
			// are 1.1 to 1.6.
			magnitudes[i] = i <= 40 ? 2.0 - Math.log10(1 - (i - 0.5) / 40) : 1.0 + 0.1 * (i - 40);
		}
		MinMagnitudeWE we = new MinMagnitudeWE();
		we.setCatalog(catalog(dates, magnitudes));
		// The event at index 0, dated 0, lies before the start of 500.
		EstimationContext ec = context(500, 1000 + n, 10, 1000 + n - 500);
		ec.eventsNumber = n - 1;
		ec.significancelevel = 50;
		we.setEstimationContext(ec);
		assertTrue(we.estimation());
		assertEquals(1, we.getTimeSerie().getLength());
		// within a step of the scan, max / 50 = 0.08, above the incomplete part
		assertEquals(2.0, we.getTimeSerie().data[0], 0.15);
	}

	/** The minimum magnitude of one window over all events but the last, from index 0. */
	private static double minimumMagnitude(double[] magnitudes, double level) {
		int n = magnitudes.length - 1;
		long[] dates = new long[n + 1];
		for (int i = 0; i <= n; i++) dates[i] = 1000 + i;
		MinMagnitudeWE we = new MinMagnitudeWE();
		we.setCatalog(catalog(dates, magnitudes));
		// A window of n from 1000 covers dates 1000..1000 + n - 1, leaving out the last event.
		EstimationContext ec = context(1000, 1000 + n, 10, n);
		ec.eventsNumber = n;
		ec.significancelevel = level;
		we.setEstimationContext(ec);
		assertTrue(we.estimation());
		assertEquals(1, we.getTimeSerie().getLength());
		return we.getTimeSerie().data[0];
	}

	@Test
	public void minimumMagnitudeFromTheFirstEventBelowZeroOrNowhere() {
		// the complete catalog above from -0.5, which takes more than 50 steps of max / 50 from
		// the smallest magnitude up to the largest
		double[] magnitudes = new double[47];
		for (int i = 0; i < 46; i++)
			magnitudes[i] = i < 40 ? -0.5 - Math.log10(1 - (i + 0.5) / 40) : -1.5 + 0.1 * (i - 39);
		// This last event lies outside the window and does not count.
		magnitudes[46] = -0.5;
		assertEquals(-0.5, minimumMagnitude(magnitudes, 50), 0.15);
		// a level of 0 takes t of at least 15, which no step reaches
		assertTrue(Double.isNaN(minimumMagnitude(magnitudes, 0)));
		// equal magnitudes: no step of the scan fits
		assertTrue(Double.isNaN(minimumMagnitude(new double[] {2, 2, 2, 2, 2, 2}, 50)));
	}

	@Test
	public void histogramCountsTheValuesInEachBarAndMaxInTheLast() {
		HistogramEstimation he = new HistogramEstimation();
		// Bars of width 2 over [0, 10]: 1 | 2, 3 | 4, 5 | none | 10. The value 11 lies outside the
		// range and counts nowhere.
		he.setData(catalog(new long[] {1, 2, 3, 4, 5, 6, 7}, new double[] {1, 2, 3, 4, 5, 10, 11}));
		EstimationContext ec = context(0, 10, 1, 1);
		ec.minmax = new double[] {0, 10};
		ec.barNumber = 5;
		he.setEstimationContext(ec);
		assertTrue(he.estimation());
		assertArrayEquals(new double[] {1, 2, 2, 0, 1}, he.getParameter().data, 0);
		assertEquals(2, he.getParameter().getDelta(), 0);
	}

	private static RTLWE rtl(TimeSerie minMagnitude) {
		Catalog cat = catalog(new long[] {10, 20, 30}, new double[] {2.0, 1.9, 3.0});
		cat.points[0] = new Coordinate(3, 4);
		EstimationContext ec = context(0, 30, 10, 20);
		ec.decT = 10;
		ec.decrementR = 5;
		ec.decScale = 1;
		ec.correlation = new double[] {0, 1};
		ec.alpha = 1;
		ec.rtlPoint = new Coordinate(0, 0);
		RTLWE we = new RTLWE();
		we.setCatalog(cat);
		we.setEstimationContext(ec);
		we.setMinMagnitude(minMagnitude);
		// Without a series, estimation(true) uses EstimationContext.defaultMinMagnitude.
		assertTrue(we.estimation(minMagnitude == null));
		assertEquals(30, we.getParameter().startPoint);
		return we;
	}

	@Test
	public void rtlWithAnEnteredMinimumMagnitude() {
		// This static value is set before estimation and stays set for later tests.
		EstimationContext.defaultMinMagnitude = 2.0;
		// the event at 10 only: 10^2 * exp((10 - 30) / 10) / exp(5 / 5)
		assertArrayEquals(new double[] {100 * Math.exp(-3)}, rtl(null).getParameter().data, 1e-9);
	}

	@Test
	public void rtlWithAnEstimatedMinimumMagnitude() {
		TimeSerie mc = new TimeSerie();
		mc.startPoint = 0;
		mc.delta_t = 100;
		mc.data = new double[] {1.5, 2.5};
		// 1.8 at the window end lets the event at 20 in: 10^1.9 * exp(-1)
		double expected = 100 * Math.exp(-3) + Math.pow(10, 1.9) * Math.exp(-1);
		assertArrayEquals(new double[] {expected}, rtl(mc).getParameter().data, 1e-9);
	}
}
