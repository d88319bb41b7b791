package plugins.series.gis.tools.bvalue;

import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.tools.WindowEstimation;

/**
 * Maximum likelihood b-value in the windows [t, t+window) stepped by shift over the context dates,
 * clipped to the catalog and to the minimum magnitude series. A window takes the n events at or
 * above its minimum magnitude Mc, the series' value at the window end, linearly interpolated:
 * b = log10(e) / (mean magnitude - Mc), dispersion b / sqrt(n). Both results are dated at the
 * window ends.
 */
public class BValueWE extends WindowEstimation
{
	protected TimeSerie minMagnitudeTS;
	protected double[] parameter, dispersion;
	private TimeSerie parameterTS, parameterDispersionTS;

	public BValueWE()
	{
		noname = "b-value";
	}

	public void setMinMagnitude(TimeSerie ts)
	{
		minMagnitudeTS = ts;
	}

	public boolean estimation()
	{
		long[] dates = catalog.getDates();
		double[] data = catalog.getData();
		long[] mcDates = minMagnitudeTS.getDates();
		long shift = econtext.shift;
		long window = econtext.window;
		// The range starts at the latest of the context start, the first event and the first
		// minimum magnitude date. This keeps every window inside both series.
		long start = Math.max(econtext.startDate, Math.max(dates[0], mcDates[0]));
		long end = Math.min(econtext.endDate, Math.min(dates[dates.length - 1], mcDates[mcDates.length - 1]));
		// The +0.0 makes the division floating, so a range shorter than a window floors below zero
		// and is rejected. Integer division would truncate toward zero and give one window.
		// Example: range 0..100, window 100, shift 10 gives floor(0 / 10) + 1 = 1 window.
		estimationNumber = (int)Math.floor((end - start - window + 0.0)/shift) + 1;
		if (estimationNumber <= 0)
		{
			errorString = BadTSLength;
			return false;
		}
		// The last window ends at the end of the range.
		long t = end - (estimationNumber - 1)*shift - window;
		// The first window's end is the date of the first result.
		long firstEnd = t + window;
		parameter = new double[estimationNumber];
		dispersion = new double[estimationNumber];
		for (int i = 0; i < estimationNumber; i++, t += shift)
		{
			current = i;
			// Outside the minimum magnitude series this is NaN, so no event passes the test below
			// and n stays 0.
			double mc = minMagnitudeAt(t + window);
			int n = 0;
			double sum = 0;
			for (int k = 0; k < dates.length; k++)
			{
				// Windows are half-open, so an event at t + window belongs to the next window
				// only.
				if (dates[k] >= t && dates[k] < t + window && data[k] >= mc)
				{
					n++;
					sum += data[k];
				}
			}
			// With n = 0 the mean is 0 / 0 = NaN. bValue rejects it through its event count.
			estimateWindow(i, n, sum / n, mc);
		}
		parameterTS = createTimeSerie(parameter, firstEnd, shift, catalog);
		parameterDispersionTS = createTimeSerie(dispersion, firstEnd, shift, catalog);
		parameterDispersionTS.setInfo("Name", noname + " dispersion");
		isDone = true;
		return true;
	}

	/**
	 * The minimum magnitude series at t, linearly interpolated; NaN outside the series.
	 */
	protected double minMagnitudeAt(long t)
	{
		long[] d = minMagnitudeTS.getDates();
		double[] m = minMagnitudeTS.getData();
		for (int j = 0; j + 1 < d.length; j++)
		{
			// Both segment ends are inclusive, so at a shared date the earlier segment wins. A
			// series of fewer than two dates always gives NaN.
			if (t >= d[j] && t <= d[j + 1])
				return m[j] + (m[j + 1] - m[j]) * (t - d[j]) / (d[j + 1] - d[j]);
		}
		return Double.NaN;
	}

	/**
	 * b-value of n events with the given mean magnitude, or NaN for fewer than minEvents events or
	 * a mean not above mc.
	 */
	protected static double bValue(int n, double mean, double mc, int minEvents)
	{
		// The negated comparison also rejects a NaN mean or a NaN mc.
		if (n < minEvents || !(mean > mc)) return Double.NaN;
		return Math.log10(Math.E) / (mean - mc);
	}

	/**
	 * Fills window i from its n events at or above mc and their mean magnitude.
	 */
	protected void estimateWindow(int i, int n, double mean, double mc)
	{
		parameter[i] = bValue(n, mean, mc, 2);
		// A NaN b-value carries over to its dispersion.
		dispersion[i] = parameter[i] / Math.sqrt(n);
	}

	public TimeSerie getParameter()
	{
		return parameterTS;
	}

	public TimeSerie getParameterDispersion()
	{
		return parameterDispersionTS;
	}
}
