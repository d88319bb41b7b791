package plugins.series.gis.tools.activity;

import plugins.series.gis.tools.bvalue.BValueWE;

/**
 * Activity in the windows of the b-value estimation: with n events at or above Mc, at least
 * eventsNumber of them, and their b-value b, A = n * 10^(-b * (M0 - Mc)) for the base magnitude
 * M0, and its dispersion A * sqrt((1 + (ln(10) * b * (M0 - Mc))^2) / n); otherwise NaN.
 */
public class ActivityWE extends BValueWE
{
	public ActivityWE()
	{
		noname = "activity";
	}

	protected void estimateWindow(int i, int n, double mean, double mc)
	{
		// x is b * (M0 - Mc). With b = 1, M0 = 3, Mc = 2 and n = 50, A = 50 * 10^-1 = 5.
		double x = bValue(n, mean, mc, econtext.eventsNumber) * (econtext.baseMagnitude - mc);
		parameter[i] = n * Math.pow(10, -x);
		dispersion[i] = parameter[i] * Math.sqrt((1 + Math.pow(Math.log(10) * x, 2)) / n);
	}
}
