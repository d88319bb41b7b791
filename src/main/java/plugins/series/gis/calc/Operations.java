/*
 * Combines two data containers point by point on a shared, evenly spaced time grid. Each public
 * binary method asks newDates for the overlap of both inputs (latest start, earliest last date)
 * and the smaller of their two steps. It then resamples both inputs onto that grid with grind,
 * combines the values in place in the first resampled series and rescans its max and min. Catalogs
 * and time sequences, whose dates are irregular, are first turned into evenly spaced series by
 * makeTSfromCat and makeTSfromTSeq using linear interpolation. The input containers keep their own
 * values.
 */
package plugins.series.gis.calc;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.TimeSequence;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;

public class Operations {
	/**
	 * Chooses the operation from one character; any character other than + - * / returns null, and
	 * max and min are reached only by calling them directly.
	 */
	public static DataContainer oper(DataContainer dc1, DataContainer dc2, char del) {
		if (del == '+')
			return sum(dc1, dc2);
		else if (del == '-')
			return sub(dc1, dc2);
		else if (del == '*')
			return mul(dc1, dc2);
		else if (del == '/')
			return div(dc1, dc2);
		else
			return null;
	}
	
	public static DataContainer div(DataContainer dc1, DataContainer dc2) {
		// Index 1 is the later start, index 2 the earlier last date and index 0 the smaller step;
		// for example, series over 0..100 with step 10 and over 20..80 with step 5 give start 20,
		// end 80 and delta 5.
		long start = newDates(dc1, dc2) [1];
		long end = newDates(dc1, dc2) [2];
		long delta = newDates(dc1, dc2) [0];
		// Both inputs get the same start, end and step, so their arrays have equal length and
		// index i is the same instant in each.
		TimeSerie ts1 = grind(dc1, delta, start, end);
		TimeSerie ts2 = grind(dc2, delta, start, end);
		// The loop writes into the array grind just built for ts1, so dc1's own data array is not
		// altered.
		for (int i = 0; i < ts1.data.length; i++)
			ts1.data [i] = ts1.data [i] / ts2.data [i];
		// The max and min that grind stored describe dc1 alone, so they are recomputed from the
		// combined values.
		ts1.setMaxMin();
		return ts1;	
	}
	
	public static DataContainer mul(DataContainer dc1, DataContainer dc2) {
		long start = newDates(dc1, dc2) [1];
		long end = newDates(dc1, dc2) [2];
		long delta = newDates(dc1, dc2) [0];
		TimeSerie ts1 = grind(dc1, delta, start, end);
		TimeSerie ts2 = grind(dc2, delta, start, end);
		for (int i = 0; i < ts1.data.length; i++)
			ts1.data[i] *= ts2.data[i];
		ts1.setMaxMin();
		return ts1;
	}

	public static DataContainer sub(DataContainer dc1, DataContainer dc2) {
		long start = newDates(dc1, dc2) [1];
		long end = newDates(dc1, dc2) [2];
		long delta = newDates(dc1, dc2) [0];
		TimeSerie ts1 = grind(dc1, delta, start, end);
		TimeSerie ts2 = grind(dc2, delta, start, end);
		for (int i = 0; i < ts1.data.length; i++)
			ts1.data[i] = ts1.data[i] - ts2.data[i];
		ts1.setMaxMin();
		return ts1;
	}

	public static DataContainer sum(DataContainer dc1, DataContainer dc2) {
		long start = newDates(dc1, dc2) [1];
		long end = newDates(dc1, dc2) [2];
		long delta = newDates(dc1, dc2) [0];
		TimeSerie ts1 = grind(dc1, delta, start, end);
		TimeSerie ts2 = grind(dc2, delta, start, end);
		for (int i = 0; i < ts1.data.length; i++)
			ts1.data [i] += ts2.data [i];	
		ts1.setMaxMin();
		return ts1;
	}
	
	public static DataContainer max(DataContainer dc1, DataContainer dc2) {
		long start = newDates(dc1, dc2) [1];
		long end = newDates(dc1, dc2) [2];
		long delta = newDates(dc1, dc2) [0];
		TimeSerie ts1 = grind(dc1, delta, start, end);
		TimeSerie ts2 = grind(dc2, delta, start, end);
		for (int i = 0; i < ts1.data.length; i++)
			ts1.data [i] = Math.max (ts1.data [i], ts2.data [i]);	
		ts1.setMaxMin();
		return ts1;
	}
	
	public static DataContainer min(DataContainer dc1, DataContainer dc2) {
		long start = newDates(dc1, dc2) [1];
		long end = newDates(dc1, dc2) [2];
		long delta = newDates(dc1, dc2) [0];
		TimeSerie ts1 = grind(dc1, delta, start, end);
		TimeSerie ts2 = grind(dc2, delta, start, end);
		for (int i = 0; i < ts1.data.length; i++)
			ts1.data [i] = Math.min (ts1.data [i], ts2.data [i]);	
		ts1.setMaxMin();
		return ts1;
	}

	/**
	 * Returns {delta, start, end} for the overlap of the two inputs, or null when start is not
	 * before end, so a single shared instant is not enough; inputs of any other type count as a
	 * new empty TimeSerie.
	 */
	private static long[] newDates(DataContainer dc1, DataContainer dc2) {
		long[] result = new long[3];
		TimeSerie ts1, ts2;
		if (dc1 instanceof TimeSerie) {
			ts1 = (TimeSerie) dc1;
		}
		else if (dc1 instanceof Catalog) {
			ts1 = makeTSfromCat((Catalog) dc1);
		}
		else if (dc1 instanceof TimeSequence) {
			ts1 = makeTSfromTSeq((TimeSequence) dc1);
		}
		else ts1 = new TimeSerie();
		if (dc2 instanceof TimeSerie) {
			ts2 = (TimeSerie) dc2;
		}
		else if (dc2 instanceof Catalog) {
			ts2 = makeTSfromCat((Catalog) dc2);
		}
		else if (dc2 instanceof TimeSequence) {
			ts2 = makeTSfromTSeq((TimeSequence) dc2);
		}
		else ts2 = new TimeSerie();
		long start = Math.max (ts1.getStartPoint(), ts2.getStartPoint());
		long end = Math.min (ts1.lastDate, ts2.lastDate);
		long delta = Math.min (ts1.getDelta(), ts2.getDelta());
		System.out.println ("start = " + start);
		System.out.println ("end = " + end);
		System.out.println ("delta = " + delta);
		if (start >= end) return null;
		else {
			result [0] = delta;
			result [1] = start;
			result [2] = end;
			return result;
		}
	}
	
	/**
	 * Builds a new series on the grid start, start+delta, ... up to end by linear interpolation of
	 * dc's values at its own dates.
	 */
	private static TimeSerie grind(DataContainer dc, long delta, long start, long end) {
		TimeSerie ts;
		// A TimeSerie is copied, so the resampling below leaves the input as it was.
		if (dc instanceof TimeSerie) {
			ts = (TimeSerie) dc.cloneWOdata();
		}
		else if (dc instanceof Catalog) {
			ts = makeTSfromCat((Catalog) dc);
		}
		else if (dc instanceof TimeSequence) {
			ts = makeTSfromTSeq((TimeSequence) dc);
		}
		else ts = new TimeSerie();
		// Counts grid points including both ends; with start 20, end 80 and delta 5 this is
		// floor(60/5 + 1) = 13, and when the span is not a multiple of delta the last point falls
		// before end.
		int len = (int) Math.floor((end - start + 0.0) / delta + 1);
		double[] data = ts.getData();
		long[] dates = ts.getDates();
		double[] newdata = new double[len];
		// linear interpolation onto the regular grid start + i*delta
		for (int i = 0, j = 1; i < len; i++) {
			// Advances j to the first original date after dates[0] at or after the grid point; j
			// never moves backward because grid points increase.
			while (start + i*delta > dates[j]) {
				j++;
			}
			// With neighbouring dates 10 and 20 holding 1 and 3, grid point 15 gives 1 + 2*5/10 =
			// 2.
			newdata [i] = data[j-1] + (data[j] - data[j-1])*(start + i*delta - dates[j-1])/(dates[j] - dates[j-1]);
		}
		// lastDate is set to the last grid point actually filled, which can be earlier than end.
		ts.startPoint = start;
		ts.firstDate = start;
		ts.delta_t = delta;
		ts.data = newdata;
		ts.lastDate = start + (len - 1) * delta;
		ts.setInfo("Length", new Integer(ts.getLength()));
		ts.setInfo("Type", "Time Serie");
		// The copy's name is the source name with "(grinded)" added; the source's info table is
		// untouched because the clone has its own.
		ts.setInfo("Name", ts.getName() + "(grinded)");
		UsefulFunctions useful = new UsefulFunctions();
		// Arguments go max first, then min, matching setMaxMin(max, min).
		ts.setMaxMin(useful.max(ts.data), useful.min(ts.data));
		return ts;
	}
	
	/**
	 * Resamples a time sequence onto an even step from its first to its last date, with the same
	 * steps as makeTSfromCat.
	 */
	public static TimeSerie makeTSfromTSeq(TimeSequence dc) {
		TimeSerie ts = new TimeSerie();
		long start = dc.getDates()[0];
		long end = dc.getDates()[dc.getDates().length-1];
		ts.startPoint = start;
		ts.firstDate = start;
		long[] dates = dc.getDates();
		// The span is divided by the number of dates rather than the number of gaps and rounded
		// down.
		long delta = (long) Math.floor((end - start + 0.0) / (dates.length));
		ts.delta_t = delta;
		int len = (int) Math.floor((end - start + 0.0) / delta + 1);
		int j = 0;
		double[] data = dc.getData();	
		double[] newdata = new double[len];
		// start equals dates[0], so this first value is data[0] itself.
		newdata [0] = data [0] + (data [1] - data [0])*(start - dates [0])/(dates[1]-dates[0]);
		for (int i = 1; i < len; i++) {
			while (start + i*delta > dates[j]) {
				j++;
			}
			newdata [i] = data [j-1] + (data [j] - data[j-1])*(start + i*delta - dates[j-1])/(dates [j] - dates [j-1]);
		}
		ts.data = newdata;
		ts.lastDate = dc.firstDate + (len - 1) * delta;
		ts.catalogId = dc.getId();
		ts.setInfo("Length", new Integer(ts.getLength()));
		ts.setInfo("Type", "Time Serie");
		ts.setInfo("Name", "TS of " + dc.getName());
		UsefulFunctions useful = new UsefulFunctions();
		ts.setMaxMin(useful.max(ts.data), useful.min(ts.data));
		return ts;
	}
	
	/**
	 * Turns a catalog's irregularly dated values into an evenly spaced series; for example, dates
	 * 0, 10, 30, 40 give step floor(40/4) = 10 and len floor(40/10 + 1) = 5, so the grid is 0, 10,
	 * 20, 30, 40 and point 20 lies between the samples at 10 and 30.
	 */
	public static TimeSerie makeTSfromCat(Catalog dc) {
		TimeSerie ts = new TimeSerie();
		long start = dc.getDates()[0];
		long end = dc.getDates()[dc.getDates().length-1];
		ts.startPoint = start;
		ts.firstDate = start;
		long[] dates = dc.getDates();
		long delta = (long) Math.floor((end - start + 0.0) / (dates.length));
		ts.delta_t = delta;
		int len = (int) Math.floor((end - start + 0.0) / delta + 1);
		// Prints the computed grid values to standard output.
		System.out.println ("start = " + start);
		System.out.println ("end = " + end);
		System.out.println ("delta = " + delta);
		System.out.println ("len = " + len);
		int j = 0;
		double[] data = dc.getData();	
		double[] newdata = new double[len];
		newdata [0] = data [0] + (data [1] - data [0])*(start - dates [0])/(dates[1]-dates[0]);
		for (int i = 1; i < len; i++) {
			// j starts at 0, and with a positive step the first grid point after start already
			// moves it to at least 1 before data[j-1] is read.
			while (start + i*delta > dates[j]) {
				j++;
			}
			newdata [i] = data [j-1] + (data [j] - data[j-1])*(start + i*delta - dates[j-1])/(dates [j] - dates [j-1]);
		}
		ts.data = newdata;
		ts.lastDate = start + (len - 1) * delta;
		ts.catalogId = dc.getId();
		ts.setInfo("Length", new Integer(ts.getLength()));
		ts.setInfo("Type", "Time Serie");
		ts.setInfo("Name", "TS of " + dc.getName());
		UsefulFunctions useful = new UsefulFunctions();
		ts.setMaxMin(useful.max(ts.data), useful.min(ts.data));
		return ts;
	}	
}
