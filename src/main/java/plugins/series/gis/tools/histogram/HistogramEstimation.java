/*
 * Counts how many samples of a catalog or time series fall into equal-width value bars. Only
 * samples whose dates lie in the context's date range and whose values lie within its min and max
 * are counted. setData supplies the arrays, and the context supplies the limits and bar count. The
 * counts are wrapped in a Histogram that getParameter returns.
 */
package plugins.series.gis.tools.histogram;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.Histogram;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.tools.EstimationContext;

public class HistogramEstimation
{
	private Histogram histogram;
	private String parameterName;
	private long dates[];
	private double data[];
	protected EstimationContext econtext;
		
	public HistogramEstimation()
	{		
		parameterName = "histogram";
	}
	
	public void setData(Catalog cat)
	{
		dates = cat.getDates();
		data = cat.getData();
	}
	
	public void setData(TimeSerie ts)
	{
		dates = ts.getDates();
		data = ts.getData();
	}
	
	public void setEstimationContext(EstimationContext ec)
	{
		econtext = ec;
	}
	
	/**
	 * setData and setEstimationContext must be called first. It always returns true.
	 */
	public boolean estimation()
	{
		long
			startDate = econtext.startDate,
			endDate = econtext.endDate;
		double[] minmax = econtext.minmax;
		int barNumber = econtext.barNumber;
		int j, dataLength = data.length;
		long t;
		double v, min, max, h, hist[];
		
		min = minmax[0]; max = minmax[1];		
		// This is the bar width: for example min 0, max 10 and 5 bars give h = 2, so v = 3 lands
		// in bar 1.
		h = (minmax[1] - minmax[0]) / barNumber;		
		hist = new double[barNumber];
		int k;
		
		for (j = 0; j < barNumber; j++) hist[j] = 0.0;
				
		for (j = 0; j < dataLength; j++)
		{			
			t = dates[j];
			// check time bounds
			v = data[j];
			if ((t >= startDate) && (t <= endDate))
			{
				if ((v >= min) && (v <= max))
				{
					v = v - min; // histogram start from "0"
					k = (int)(v / h);					
					// A value equal to max gives k == barNumber, for example v = 10 gives k = 5.
					// It goes into the last bar, and the next test skips it because k is out of
					// range.
					if (k == barNumber) hist[k-1] = hist [k-1] +1;					
					if (k >= 0 && k < barNumber) hist [k] += 1;										
				}
			}	
			// The loop stops at the first date past endDate, so dates are expected in ascending
			// order.
			if (t > endDate) break;
		}
			
		createHistogramObject(hist, min, max, h);
		
		return true;
	}
	
	private void createHistogramObject(double data[], double min, double max, double h)
	{
		histogram = new Histogram();

		histogram.data 			= data;
		histogram.startValue 	= min;
		histogram.endValue 		= max;
		histogram.firstValue 	= min;
		histogram.lastValue 	= max;
		histogram.delta_h 		= h;

		histogram.setInfo("Name", parameterName);			
		histogram.setInfo("Length", new Integer(histogram.getLength()));
		histogram.setInfo("Type", "Histogram");
		
		UsefulFunctions uf = new UsefulFunctions();
		
		// Bars of a count rise from 0.
		histogram.setMaxMin(uf.max(data), 0);				
	}
	
	public Histogram getParameter()
	{
		return histogram;
	}
}
