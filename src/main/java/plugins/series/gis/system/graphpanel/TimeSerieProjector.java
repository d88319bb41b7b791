/*
 * Maps a time series to pixel points. Each sample's x is scalex·(startPoint + i·delta −
 * startDate), and its y is topInset + dheight − scaley·(value − min), so the minimum sits at the
 * bottom. Samples that fall in the same integer pixel column are merged into one max/min pair. The
 * class also builds dataGrid, a set of pixel ranges that each span a fixed number of points, plus
 * a per-point isNumber flag.
 */
package plugins.series.gis.system.graphpanel;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.TimeSerie;

class TimeSerieProjector extends AbstractProjector {
	private TimeSerie timeserie;

	public TimeSerieProjector(Scaler s, Display d, TimeSerie t) {
		this.scaler = s;
		this.display = d;
		this.timeserie = t;
	}

	public long deprojectPoint(int point) {
		// Example: scalex 0.5, point 10, startDate 1000 gives 1020.
		return (long)(point / scaler.getScaleX()) + timeserie.startDate;
	}

	public void createGraphicData() {
		double	scalex		= scaler.getScaleX();
		double	scaley		= scaler.getScaleY();
		double	minData		= timeserie.getMin();

		double[] data 		= timeserie.getData();

		long	startDate 	= timeserie.startDate;

		int dataLength 	= timeserie.getLength();
		long delta 		= timeserie.getDelta();
		long startPoint = timeserie.getStartPoint();

		double 			x1, y1, x2, y2, miny, maxy;

		// for save y values if TimeSerie
		int[][] 		tempData 		= new int[dataLength * 2][2];
		boolean[] 		isNumberTemp 	= new boolean[dataLength * 2];

		int				topInset		= display.getTopInset();
		int				dheight			= display.getDisplayableSize().height;

		int 				int_x1 = 0;
		int 				last_x1 = 0;
		boolean 		firstEvent = true;

		int 			dataGridCounter = 0;
		int 			eventsCounter = 0;
		int 			n = 0;

		// Example: dataLength 100 gives eventsNumber 20 and 2·100/20+1 = 11 grid cells. Each
		// column adds 2 points, so a cell closes every 10 columns.
		eventsNumber = (int)Math.sqrt(dataLength) * 2;
		int[][]			tempDataGrid 	= new int[2 * dataLength / eventsNumber + 1][2];

		int 			i 			= 0;
		x1 		= startPoint * scalex + scalex * i * delta - scalex * startDate;
		y1 		= topInset + dheight - scaley * (data[i] - minData);
		miny 	= y1;
		maxy 	= y1;

		if (tempDataGrid.length != 0) 
			tempDataGrid[0][0] = 0;

		last_x1 = -1;

		for (i=1 ; i < dataLength ; i++)
		{
			x2		= startPoint * scalex + scalex * i * delta - scalex * startDate;				
			y2 		= topInset + dheight - scaley * (data[i] - minData);

			// Ignoring round half up - truncati int part
			int_x1 = (int) x1;

			// if the same x coordinate choice the utmost coordinate
			if (int_x1 == (int) x2)
			{
				// An unestimated sample overwrites both extremes, and an unestimated extreme is
				// replaced by the next sample.
				boolean isNum = Constants.isUNESTIMATED(y2) || Constants.isUNESTIMATED(miny) || Constants.isUNESTIMATED(maxy);
				if ((y2 > maxy) || isNum)
					maxy = y2;

				if ((y2 < miny) || isNum)
					miny  = y2;  
			} 
			else
			{
				tempData[n][0] = int_x1;
				tempData[n][1] = (int) maxy;		
				if (Constants.isUNESTIMATED(maxy)) {
					isNumberTemp[n] = false;
				} else {
					isNumberTemp[n] = true;
				}
				n++;
				tempData[n][0] = int_x1;
				tempData[n][1] = (int) miny;
				if (Constants.isUNESTIMATED(miny)) {
					isNumberTemp[n] = false;
				} else {
					isNumberTemp[n] = true;
				}
				n++;

				x1			= x2;
				y1 			= y2;
				maxy 		= y2;
				miny		= y2;

				eventsCounter += 2;
				if (firstEvent) {
					// A new cell starts one pixel right of where the previous cell ended. last_x1
					// starts at -1, so the first cell starts at 0.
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

			// On the last sample, the open column is flushed and the final cell is closed at its
			// x, however few points it holds.
			if (i == dataLength - 1) {
				tempData[n][0] = (int) x1;
				tempData[n][1] = (int) maxy;
				if (Constants.isUNESTIMATED(maxy)) {
					isNumberTemp[n] = false;
				} else {
					isNumberTemp[n] = true;
				}
				n++;
				tempData[n][0] = (int) x1;
				tempData[n][1] = (int) miny;
				if (Constants.isUNESTIMATED(miny)) {
					isNumberTemp[n] = false;
				} else {
					isNumberTemp[n] = true;
				}
				n++;

				tempDataGrid[dataGridCounter][0] = last_x1 + 1;
				tempDataGrid[dataGridCounter][1] = (int) x1;
				dataGridCounter++;
			}
		}	

		if (dataLength == 1) { // single point: no loop iteration happened
			graphicData 			= new int[2][2];
			graphicData[0][0]		= (int) x1;
			graphicData[0][1] 		= (int) y1;
			graphicData[1][0]		= (int) x1;
			graphicData[1][1] 		= (int) y1;
			
			dataGrid = new int[1][2];
			dataGrid[0][0] = (int) x1;
			dataGrid[0][1] = (int) x1;
			
			isNumber = new boolean[2];
			isNumber[0] = !(Constants.isUNESTIMATED(y1));
			isNumber[1] = isNumber[0];
		} else {
			graphicData 	= new int[n][2];
			System.arraycopy(tempData, 0, graphicData, 0, n);

			dataGrid 		= new int[dataGridCounter][2];
			System.arraycopy(tempDataGrid, 0, dataGrid, 0, dataGridCounter);
			
			isNumber		= new boolean[n];
			System.arraycopy(isNumberTemp, 0, isNumber, 0, n);
		}
	}
}
