/*
 * A binned histogram whose bins start at firstValue and are delta_h wide, one bin per data entry.
 * The constructor marks it as saved in the database.
 */
package plugins.series.gis.system;

public class Histogram extends DataContainer {
	public int catalogId;
	public double delta_h;

	public Histogram() {
		super();
		setSavedInDb(true);
	}

	public double getDelta() {
		return delta_h;
	}

	/**
	 * With firstValue 0, delta_h 2.5 and three entries this returns 0, 2.5, 5.
	 */
	public double[] getInterval() {
		int len = data.length;
		double[] interval = new double[len];
		for (int i = 0; i < len; i++)
			interval[i] = firstValue + i * delta_h;
		return interval;
	}

	/**
	 * Uses startValue and endValue, not the bin edges from getInterval.
	 */
	public double getIntervalWidth() {
		return endValue - startValue;
	}
}
