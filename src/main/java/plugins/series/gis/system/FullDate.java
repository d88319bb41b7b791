package plugins.series.gis.system;

/**
 * A date split into its fields, as the date panels show it; month and day are zero-based.
 */
public class FullDate {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	/**
	 * Seconds keep their fraction; the other fields are whole numbers.
	 */
	public double second;
}
