/*
 * Runs BValueWE and its subclass ActivityWE through one helper that sets up the same five-event
 * catalog and a two-point minimum magnitude series. With start 0, end 100, window 100 and shift
 * 10, BValueWE.estimation gives floor((100 - 0 - 100) / 10) + 1 = 1 window, which ends at 100. So
 * each estimator gives one value, dated 100, for parameter and dispersion. The tests compare that
 * value with the maximum likelihood formulas and check the NaN cases.
 */
package plugins.series.gis.tools.bvalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.activity.ActivityWE;

/**
 * The b-value and activity estimators, which share the windows and the minimum magnitude.
 */
public class BValueWETest {
	/**
	 * One window [0, 100); the minimum magnitude series, 1.0 at 0 and 3.0 at 200, gives 2.0 at the
	 * window end, so the events 2.0, 2.5 and 3.0 count: mean 2.5.
	 */
	static <T extends BValueWE> T estimate(T we, EstimationContext ec, double mcAt0) {
		Catalog cat = new Catalog();
		// The event at 100 lies outside the half-open window [0, 100), so the 4.0 never counts.
		cat.dates = new long[] {0, 20, 40, 60, 100};
		cat.data = new double[] {1.0, 2.0, 2.5, 3.0, 4.0};
		TimeSerie mc = new TimeSerie();
		mc.startPoint = 0;
		mc.delta_t = 200;
		// With delta_t 200, the second value lies at 200, so interpolating at the window end gives
		// mcAt0 + 1.
		mc.data = new double[] {mcAt0, mcAt0 + 2};
		ec.setStartDate(0);
		ec.setEndDate(100);
		ec.shift = 10;
		ec.window = 100;
		we.setCatalog(cat);
		we.setMinMagnitude(mc);
		we.setEstimationContext(ec);
		assertTrue(we.estimation());
		assertEquals(1, we.getParameter().getLength());
		assertEquals(100, we.getParameter().startPoint);
		return we;
	}

	@Test
	public void bValueIsTheMaximumLikelihoodEstimateAboveTheMinimumMagnitude() {
		BValueWE we = estimate(new BValueWE(), new EstimationContext(), 1.0);
		// b = log10(e) / (2.5 - 2.0). estimateWindow divides it by sqrt(3) for the three counted
		// events.
		double b = Math.log10(Math.E) / 0.5;
		assertEquals(b, we.getParameter().data[0], 1e-12);
		assertEquals(b / Math.sqrt(3), we.getParameterDispersion().data[0], 1e-12);
	}

	@Test
	public void activityIsTheEventCountScaledToTheBaseMagnitude() {
		EstimationContext ec = new EstimationContext();
		ec.eventsNumber = 3;
		ec.baseMagnitude = 3;
		ActivityWE we = estimate(new ActivityWE(), ec, 1.0);
		// b (M0 - Mc) ln 10 = 2
		double a = 3 * Math.exp(-2);
		assertEquals(a, we.getParameter().data[0], 1e-12);
		assertEquals(a * Math.sqrt(5.0 / 3), we.getParameterDispersion().data[0], 1e-12);
	}

	@Test
	public void tooFewEventsGiveNaN() {
		EstimationContext ec = new EstimationContext();
		ec.eventsNumber = 4;
		// Asking for 4 events when only 3 are counted is expected to make both results NaN.
		ActivityWE activity = estimate(new ActivityWE(), ec, 1.0);
		assertTrue(Double.isNaN(activity.getParameter().data[0]));
		assertTrue(Double.isNaN(activity.getParameterDispersion().data[0]));
		// Mc 3.0 leaves one event
		BValueWE b = estimate(new BValueWE(), new EstimationContext(), 2.0);
		assertTrue(Double.isNaN(b.getParameter().data[0]));
		assertTrue(Double.isNaN(b.getParameterDispersion().data[0]));
	}
}
