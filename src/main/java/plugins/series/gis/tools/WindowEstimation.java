/*
 * Slides a fixed-length window across a catalog's event dates in equal steps and turns a
 * per-window value, by default the event count, into a TimeSerie. setCatalog must come first,
 * since setEstimationContext reads the catalog's dates to count the windows. estimation then fills
 * one value per window and stores the series for getTimeSerie, while current and isDone let a
 * status bar follow progress.
 */
package plugins.series.gis.tools;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.StatusBarable;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;

public class WindowEstimation implements StatusBarable 
{

   protected TimeSerie timeserie;
   protected String noname;
   protected Catalog catalog;

   protected EstimationContext econtext;
   protected int estimationNumber;
   protected int current;
   protected boolean isDone;

   protected String errorString;

   protected final String BadTSLength = "TimeSerie length is less or equal to zero";

   public WindowEstimation()
   {
	isDone = false;
        noname = "nameless timeserie";
   }

   public String getErrorString()
   {
         return errorString;
   }

   public void setCatalog(Catalog cat)
   {
	catalog = cat;
   }

   /**
    * Clips the range to the first and last catalog dates and counts the windows that fit: start 0,
    * end 105, window 30 and shift 10 give floor(75/10)+1 = 8.
    */
   public void setEstimationContext(EstimationContext ec)
   {
	long endPoint, shift, window, startPoint;
	long[] dates;
	int len;

        econtext = ec;

	shift = econtext.shift;
	window = econtext.window;
	startPoint = econtext.startDate;
	endPoint = econtext.endDate;
	dates = catalog.getDates();
	len = dates.length;

	if (len > 0)
	{
	if (startPoint < dates[0]) startPoint = dates[0];
	if (endPoint > dates[len-1]) endPoint = dates[len-1];
        }

	// Adding 0.0 makes the division floating point, so a range shorter than the window floors
	// downward: -5/10 gives -1, hence zero windows and estimation returns false.
	estimationNumber = 
	   (int)Math.floor((endPoint - startPoint - window + 0.0)/shift) + 1;
   }

   public boolean estimation()
   {
	long endPoint, shift, window, startPoint, startPoint2;
	long[] dates;
	double[] estResult;
	int i, j, nextj, lastk, k, len, catalogLength;
	long t;

	startPoint = econtext.startDate;
	endPoint = econtext.endDate;
	shift = econtext.shift;
	window = econtext.window;
	dates = catalog.getDates();
	catalogLength = catalog.getLength();


	if (estimationNumber <= 0) return false;

	estResult = new double[estimationNumber];

	len = dates.length;
	if (len > 0)
	{
	if (startPoint < dates[0]) startPoint = dates[0];
	if (endPoint > dates[len-1]) endPoint = dates[len-1];
        }

		// made alignment at the end point
		startPoint2 = endPoint - (estimationNumber - 1)*shift - window;
		// Moves the start later so the last window ends at endPoint: in the example 105 - 70 - 30
		// = 5, so windows start at 5 through 75 and the last covers 75 to 105.
		if (startPoint2 > startPoint)
		{
			startPoint = startPoint2;
		}else 
		{
			System.out.println("window estimation : bad start date");
		}


	j = 0; t = startPoint; nextj = -1; lastk = -1;
	current = 0; 

	for (i = 0; i < estimationNumber; i++)
	{
	current = i;

	// Dates are taken as ascending, since the scan stops at the first date at or past the window's
	// end.
	for (k = j; k < catalogLength; k++)
	{
	if (dates[k] >= t + window) break;
	if (dates[k] >= t && dates[k] < t + window && nextj == -1) nextj = k;
	if (dates[k] >= t && dates[k] < t + window) lastk = k;
	}

	// When a window has no events both indexes are -1, and the function then gives 0.
	estResult[i] = function(catalog, nextj, lastk);

	// Windows overlap when shift is less than window, so the next scan restarts at this window's
	// first event.
	if (nextj > 0) j = nextj;

	nextj = -1; lastk = -1;

	t += shift;
	}

	System.out.println("ready !!!");

	// Each value is dated at the end of its window, so the series starts at startPoint + window.
	createTimeSerie(estResult, startPoint + window, shift , catalog);

	isDone = true;
	return true;
   }

   public TimeSerie getTimeSerie()
   {
	return timeserie;
   }
   
   //
   // calculates the event number inside the window
   //
   protected double function(Catalog cat, int start, int end)
   {
	// The number of events from start to end, both included; none when start is -1.
	double res = (end - start + 1);

	if (start < 0) res = 0;
	return res;
    }

   public TimeSerie createTimeSerie(double[] data, long startPoint, 
      long delta_t, Catalog catalog)
   {

	timeserie = new TimeSerie();

	timeserie.data = data;

	timeserie.startPoint = startPoint;

	timeserie.firstDate = startPoint;
	// In the example 35 + 7*10 = 105, the clipped end point.
	timeserie.lastDate = startPoint + (data.length - 1)*delta_t;
	timeserie.delta_t = delta_t;
	timeserie.catalogId = catalog.getId();

	timeserie.setInfo("Length", 
           new Integer(timeserie.getLength()));
	timeserie.setInfo("Type", "Time Serie");
	timeserie.setInfo("Name",noname);
	UsefulFunctions uf = new UsefulFunctions();
	timeserie.setMaxMin(uf.max(data), uf.min(data));
	
	return timeserie;
   }

   //
   // Interface methods
   //
   public int getLengthOfTask()
   {
         // getCurrent runs from 0 up to one less than this count.
         return estimationNumber;
   }

   public int getCurrent()
   {
         return current;
   }

   public boolean isDone()
   {
         return isDone;
   }

   void print(Object ob)
   {
	System.out.println(ob + "");
    }

}
