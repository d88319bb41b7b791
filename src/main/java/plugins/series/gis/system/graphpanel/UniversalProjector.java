/*
 * Turns the samples of a data container into screen pixel coordinates for a graph panel, and maps
 * pixel x positions back into data units. Each constructor keeps the y values and their minimum,
 * and turns the x values into offsets from a start point. createGraphicData then reads the current
 * scaler and display height, picks the time or non-time path, and fills the inherited graphicData
 * and dataGrid arrays; the time path also fills isNumber. The scales are read only at that call,
 * so it must run again after the scaler changes.
 */
package plugins.series.gis.system.graphpanel;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.Constants;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.Histogram;
import plugins.series.gis.system.TimeSequence;
import plugins.series.gis.system.TimeSerie;

/** class for handle all projection tasks */

public class UniversalProjector extends AbstractProjector {

	/**
	 * X offsets from startDate or startIntervalPoint, one per sample, so the first pixel column is
	 * the start point.
	 */
	private double[] preparedAbsciss;
	private double[] axisY;
	private long startDate;
	private double minValue;
	private double startIntervalPoint;
	/**
	 * True selects the two-points-per-column time path in createGraphicData.
	 */
	private boolean doWithTime;

	/**
	 * The branch is decided at run time by the container's class, unlike the other constructors,
	 * which are fixed by the declared parameter type; a Histogram here sets startIntervalPoint and
	 * leaves startDate at 0.
	 */
	public UniversalProjector(Scaler s, Display d, DataContainer dc) {
		axisY = dc.getData();
		minValue = dc.getMin();
		scaler = s;
		display = d;
		doWithTime = (dc instanceof TimeSequence) || (dc instanceof TimeSerie);
		if (dc instanceof Histogram) {
			Histogram hist = (Histogram) dc;
			startIntervalPoint = hist.startValue;
			prepareDates(hist.getInterval());
		} else {
			startDate = dc.startDate;
			prepareAbsciss(dc.getDates());
		}
	}

	public UniversalProjector(Scaler s, Display d, Catalog c) {
		long[] axisX = c.getDates();
		axisY = c.getData();
		startDate = c.startDate;
		minValue = c.getMin();
		scaler = s;
		display = d;
		doWithTime = false;
		prepareAbsciss(axisX);
	}

	public UniversalProjector(Scaler s, Display d, TimeSequence tseq) {
		long[] axisX = tseq.getDates();
		axisY = tseq.getData();
		startDate = tseq.startDate;
		minValue = tseq.getMin();
		scaler = s;
		display = d;
		doWithTime = true;
		prepareAbsciss(axisX);
	}

	public UniversalProjector(Scaler s, Display d, TimeSerie ts) {
		long[] axisX = ts.getDates();
		axisY = ts.getData();
		startDate = ts.startDate;
		minValue = ts.getMin();
		scaler = s;
		display = d;
		doWithTime = true;
		prepareAbsciss(axisX);
	}

	public UniversalProjector(Scaler s, Display d, Histogram h) {
		double[] axisXDouble = h.getInterval();
		axisY = h.getData();
		startIntervalPoint = h.startValue;
		minValue = h.getMin();
		scaler = s;
		display = d;
		doWithTime = false;
		prepareDates(axisXDouble);
	}

	/**
	 * With startDate 1000 and dates {1000, 1060}, the offsets are {0, 60}.
	 */
	private void prepareAbsciss(long[] dates) {
		int length = dates.length;
		preparedAbsciss = new double[length];
		for (int i = 0; i < length; i++) {
			preparedAbsciss[i] = dates[i] - startDate;
		}
	}

	private void prepareDates(double[] interval) {
		int length = interval.length;
		preparedAbsciss = new double[length];
		for (int i = 0; i < length; i++) {
			preparedAbsciss[i] = interval[i] - startIntervalPoint;
		}
	}

	/**
	 * Inverse of the x mapping: with scaleX 0.01, pixel 50 gives 5000 ms after startDate.
	 */
	public long deprojectPoint(int point) {
		return (long) (point / scaler.getScaleX()) + startDate;
	}

	public double deprojectDoublePoint(int point) {
		return point / scaler.getScaleX() + startIntervalPoint;
	}

	/**
	 * Must run after a constructor has filled preparedAbsciss and axisY, since both paths index
	 * them without checks.
	 */
	public void createGraphicData() {
		if (doWithTime) {
			createGraphicData_Time();
		} else {
			createGraphicData_NotTime();
		}
	}

	/**
	 * Keeps one point per pixel column, at miny, the smallest screen y and so the largest value in
	 * that column. Every eventsNumber emitted points close one dataGrid pixel range.
	 */
	public void createGraphicData_NotTime() {

		double scalex = scaler.getScaleX();
		double scaley = scaler.getScaleY();

		double minData = minValue;
		double[] data = axisY;

		int dataLength = axisY.length;

		int[][] tempData = new int[dataLength][2];

		int dheight = display.getDisplayableSize().height;

		boolean firstEvent = true;
		int dataGridCounter = 0;
		int eventsCounter = 0;
		// For 50 samples this gives sqrt(100) = 10 points per grid range, so tempDataGrid gets 50
		// / 10 + 1 = 6 slots.
		eventsNumber = (int) Math.sqrt(2 * dataLength);

		int[][] tempDataGrid = new int[dataLength / eventsNumber + 1][2];

		// calculating 0-point
		int i = 0;
		double x1 = scalex * preparedAbsciss[i];
		// The minimum value lands on the bottom edge and larger values rise: with height 200,
		// scaleY 2, value 30 and minimum 10, y = 200 - 40 = 160.
		double y1 = 0 + dheight - scaley * (data[i] - minData);
		double miny = y1;
		double maxy = y1;

		if (tempDataGrid.length != 0) {
			tempDataGrid[0][0] = 0;
		}
		// optimizing
		int n = 0;
		int last_x1 = -1;

		// A lone sample is taken as its own neighbour, so the flush below still emits it.
		for (i = Math.min(1, dataLength - 1); i < dataLength; i++) {

			double x2 = scalex * preparedAbsciss[i];
			double y2 = 0 + dheight - scaley * (data[i] - minData);

			int int_x1 = (int) x1;

			// Samples that fall in the same pixel column as x1 only widen that column's y range;
			// nothing is emitted until the column changes.
			if (int_x1 == (int) x2) {
				if (y2 > maxy) {
					maxy = y2;
				}
				if (y2 < miny) {
					miny = y2;
				}
			} else {

				tempData[n][0] = int_x1;
				tempData[n][1] = (int) miny;
				n++;
				x1 = x2;

				miny = y2;
				maxy = y2;
				eventsCounter++;
				if (firstEvent) {
					// A new grid range starts one pixel after the previous range ended, so the
					// ranges do not overlap.
					tempDataGrid[dataGridCounter][0] = last_x1 + 1;
					firstEvent = false;
				}
				if (eventsCounter == eventsNumber) {
					tempDataGrid[dataGridCounter][1] = int_x1;
					eventsCounter = 0;
					firstEvent = true;
					last_x1 = int_x1;
					dataGridCounter++;
				}
			}
			// The column still open at the last sample has not been emitted yet; this flushes it
			// and closes the last grid range at its x.
			if (i == dataLength - 1) {
				tempData[n][0] = (int) x1;
				tempData[n][1] = (int) miny;
				n++;
				tempDataGrid[dataGridCounter][0] = last_x1 + 1;
				tempDataGrid[dataGridCounter][1] = (int) x1;
				dataGridCounter++;
			}
		}

		graphicData = new int[n][2];
		System.arraycopy(tempData, 0, graphicData, 0, n);
		dataGrid = new int[dataGridCounter][2];
		System.arraycopy(tempDataGrid, 0, dataGrid, 0, dataGridCounter);

	}

	/**
	 * Emits two points per pixel column, maxy then miny, so each column draws as a vertical
	 * stroke. isNumber marks each point that is not UNESTIMATED.
	 */
	public void createGraphicData_Time() {

		double scalex = scaler.getScaleX();
		double scaley = scaler.getScaleY();

		double minData = minValue;
		double[] data = axisY;

		int dataLength = axisY.length;

		// At most 2 points per sample, counting the final flush, so twice the sample count always
		// fits.
		int[][] tempData = new int[dataLength * 2][2];

		boolean[] isNumberTemp = new boolean[dataLength * 2];

		int dheight = display.getDisplayableSize().height;

		int dataGridCounter = 0;
		int eventsCounter = 0;
		// The cast applies before the doubling: 10 samples give 3 * 2 = 6.
		eventsNumber = (int) Math.sqrt(dataLength) * 2;

		int[][] tempDataGrid = new int[2 * dataLength / eventsNumber + 1][2];

		// calculating 0-point
		int i = 0;
		double x1 = scalex * preparedAbsciss[i];
		double y1 = 0 + dheight - scaley * (data[i] - minData);
		double miny = y1;
		double maxy = y1;

		if (tempDataGrid.length != 0) {
			tempDataGrid[0][0] = 0;
		}
		// optimizing
		int n = 0;
		int last_x1 = -1;

		boolean firstEvent = true;

		for (i = 1; i < dataLength; i++) {

			double x2 = scalex * preparedAbsciss[i];
			double y2 = 0 + dheight - scaley * (data[i] - minData);

			int int_x1 = (int) x1;

			if (int_x1 == (int) x2) {
				// Once any of the values is UNESTIMATED, plain comparison cannot be trusted, so
				// the newest sample replaces both bounds.
				boolean isNum = Constants.isUNESTIMATED(y2) || Constants.isUNESTIMATED(miny)
						|| Constants.isUNESTIMATED(maxy);

				if ((y2 > maxy) || (isNum)) {
					maxy = y2;
				}
				if ((y2 < miny) || (isNum)) {
					miny = y2;
				}

			} else {

				tempData[n][0] = int_x1;
				tempData[n][1] = (int) maxy;
				isNumberTemp[n] = !Constants.isUNESTIMATED(maxy);
				n++;

				tempData[n][0] = int_x1;
				tempData[n][1] = (int) miny;
				isNumberTemp[n] = !Constants.isUNESTIMATED(miny);
				n++;

				x1 = x2;

				y1 = y2;

				miny = y2;
				maxy = y2;
				// Counts by two because each column adds two points.
				eventsCounter += 2;
				if (firstEvent) {
					tempDataGrid[dataGridCounter][0] = last_x1 + 1;
					firstEvent = false;
				}
				if (eventsCounter >= eventsNumber) {
					tempDataGrid[dataGridCounter][1] = int_x1;
					eventsCounter = 0;
					firstEvent = true;
					last_x1 = int_x1;
					dataGridCounter++;
				}
			}
			if (i == dataLength - 1) {
				tempData[n][0] = (int) x1;
				tempData[n][1] = (int) maxy;
				isNumberTemp[n] = !Constants.isUNESTIMATED(maxy);
				n++;

				tempData[n][0] = (int) x1;
				tempData[n][1] = (int) miny;
				isNumberTemp[n] = !Constants.isUNESTIMATED(miny);
				n++;

				tempDataGrid[dataGridCounter][0] = last_x1 + 1;
				tempDataGrid[dataGridCounter][1] = (int) x1;
				dataGridCounter++;
			}
		}

		// With one sample the loop never runs and n stays 0, so the single point is written out
		// directly, twice to keep the pairs.
		if (dataLength == 1) {
			// case of 1 element

			graphicData = new int[2][2];
			graphicData[0][0] = (int) x1;
			graphicData[0][1] = (int) y1;

			graphicData[1][0] = (int) x1;
			graphicData[1][1] = (int) y1;

			dataGrid = new int[1][2];
			dataGrid[0][0] = (int) x1;
			dataGrid[0][1] = (int) x1;

			isNumber = new boolean[2];

			isNumber[0] = !Constants.isUNESTIMATED(y1);
			isNumber[1] = isNumber[0];

		} else {

			graphicData = new int[n][2];
			System.arraycopy(tempData, 0, graphicData, 0, n);
			dataGrid = new int[dataGridCounter][2];
			System.arraycopy(tempDataGrid, 0, dataGrid, 0, dataGridCounter);
			isNumber = new boolean[n];
			System.arraycopy(isNumberTemp, 0, isNumber, 0, n);

		}

	}

}
