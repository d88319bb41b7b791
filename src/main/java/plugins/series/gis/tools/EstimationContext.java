package plugins.series.gis.tools;

import plugins.series.gis.system.Coordinate;
import plugins.series.gis.system.FullDate;
import plugins.series.gis.system.Interval;
import plugins.series.gis.system.LongTime;

/**
 * Settings of one estimation, filled by a settings dialog and read by the window estimations.
 * Times are long times; each interval is also kept as an Interval for the dialogs.
 */
public class EstimationContext {
	/**
	 * Minimum magnitude entered in the RTL tool's first dialog.
	 */
	public static double defaultMinMagnitude;

	public long startDate, endDate;
	public FullDate fdStartDate, fdEndDate;

	public Interval iShift = new Interval(1.0);
	public Interval iWindow = new Interval(30.0);
	public Interval iWindowT1 = new Interval(30.0);
	public Interval iWindowT2 = new Interval(30.0);
	public Interval decrementT = new Interval(10.0);
	/**
	 * These longs are read from the Interval defaults once, at construction; a later Interval
	 * assignment does not update them, so a dialog writes both forms.
	 */
	public long shift = iShift.getInterval();
	public long window = iWindow.getInterval();
	public long windowT1 = iWindowT1.getInterval();
	public long windowT2 = iWindowT2.getInterval();
	public long decT = decrementT.getInterval();

	public double anomalyLevel = 1;
	public double significancelevel = 5;
	public int eventsNumber = 20;
	public double baseMagnitude = 3;
	public int barNumber = 10;
	public double[] minmax = {0, 10};

	public Coordinate rtlPoint = new Coordinate();
	public double accuracy = 2;
	public double alpha = 1;
	public double decrementR = 50;
	public int decScale = 0;
	// c1 and c2 of E(n) = exp(c1 + c2 * magnitude)
	public double[] correlation = {4.8, 1.5};
	public double maxMagnitude = 10;

	public int k = 1;
	public int grinder = 10;
	public double d0area = 5;
	public double m0area = 5;
	public double e2 = 0.5;
	public double r2 = 0.5;

	/**
	 * Both dates start from long time 0, so fdStartDate and fdEndDate are never null.
	 */
	public EstimationContext() {
		setStartDate(0);
		setEndDate(0);
	}

	public void setStartDate(long date) {
		startDate = date;
		fdStartDate = fullDate(date);
	}

	public void setEndDate(long date) {
		endDate = date;
		fdEndDate = fullDate(date);
	}

	private static FullDate fullDate(long date) {
		LongTime lt = new LongTime(date);
		FullDate fd = new FullDate();
		fd.year = lt.getYear();
		// LongTime months and days start at 1 and FullDate's at 0, so LongTime month 1 becomes 0.
		fd.month = lt.getMonth() - 1;
		fd.day = lt.getDay() - 1;
		fd.hour = lt.getHour();
		fd.minute = lt.getMinute();
		fd.second = lt.getSecond();
		return fd;
	}
}
