package plugins.series.gis.tools.anomalydetection;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.TimeSequence;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.WindowEstimation;

/**
 * Base class for two window estimation methods
 * producing the series m1, m2, m2-m1, dispersion and anomaly function.
 */

public abstract class TwoWindowMethodsWE extends WindowEstimation
{    
      public DataContainer dataCont;

      protected double [] data;
      protected long [] dates;
      
      protected TimeSerie m1TS;
      protected TimeSerie m2TS;
      protected TimeSerie deltaTS;
      protected TimeSerie sigmaTS;
      protected TimeSerie uTS;

      protected String m1TSName = "m1";
      protected String m2TSName = "m2";
      protected String deltaTSName = "m2-m1";
      protected String sigmaTSName = "dispersion";
      protected String uTSName = "anomaly function: (m2-m1)/dispersion";
    
      public final static double CORRELATION_ACCURACY = 0.001;
              
      public TwoWindowMethodsWE()
      { 
          super();
      }
     
      /**
       * Lag-one autocorrelation pooled over window one [t1, t2) and window two [t2, t3). Products
       * of neighbouring points, centred on m1 and m2, are divided by the summed squared
       * deviations.
       */
      protected double corFun(double m1, double m2, long t1, long t2, long t3)
      {
        int len = data.length;
        double cor1 = 0.0;
        double cor2 = 0.0;
        double sigma1 = 0.0;
        double sigma2 = 0.0;
        int i;
        
        // The last point has no successor, so the pairs stop before it.
        for(i = 0; i < len - 1; i++)
        {
         // A pair counts only when both points fall inside window one. The data and dates arrays
         // must be parallel and in ascending date order.
         if ((dates[i] >= t1) && (dates[i+1] < t2))
         {
           cor1 = cor1+(data[i+1]-m1)*(data[i]-m1);
           sigma1 = sigma1+(data[i]-m1)*(data[i]-m1);
         }
         if(dates[i+1] >= t2) break;
        }
        // The break, or the end of the data, leaves i on the last point before t2. That point has
        // no successor inside the window, so only its square is added here.
        sigma1 = sigma1+(data[i]-m1)*(data[i]-m1); // last point in window 1
        
        for(i = 0; i < len - 1; i++)
        {
         if ((dates[i] >= t2) && (dates[i+1] < t3))
         {
           cor2 = cor2+(data[i+1]-m2)*(data[i]-m2);
           sigma2 = sigma2+(data[i]-m2)*(data[i]-m2);
         }
         if(dates[i+1] >= t3) break;
        }  
        sigma2 = sigma2+(data[i]-m2)*(data[i]-m2); // last point in window 2
        
        double res = (cor1+cor2)/(sigma1+sigma2);
        // Caps the result at 1 - 0.001 so that 1 - res never drops below the accuracy; e.g. 0.9996
        // becomes 0.999.
        if((1.0 - res) <= CORRELATION_ACCURACY) res = 1.0 - CORRELATION_ACCURACY;
        
        return res;
      }
 
      /*
       Get the sum of data for interval time between start and end
      */    
     protected double sum(long start, long end)
     {
        double res = 0.0;
        int len = data.length;
        for(int i=0; i<len; i++)
        {
          // Half-open range: a point dated exactly at end is excluded.
          if ((dates[i] >= start) && (dates[i] < end)) res = res+data[i];
        }
        
        return res;
     }
    
     /*
       Get the summ of square data for interval time between start and end
      */    
     protected double sumSquare(long start, long end)
     {
        double res = 0.0;
        int len = data.length;
        for(int i=0; i<len; i++)
        {
          if ((dates[i] >= start) && (dates[i] < end)) res = res+data[i]*data[i];
        }
        
        return res;
     }
     
     /*
       Get the number of data for interval time between start and end
      */    
     protected int eventNumber(long start, long end)
     {
        int imin = -1;
        int imax = -1;
        int len = dates.length;
        for(int i=0; i<len; i++)
        {
          // Assumes ascending dates. With dates 0, 10, 20, 30, start 10 and end 30, imin is 1,
          // imax is 2 and the count is 2, matching the half-open range of sum.
          if ((dates[i] >= start) && (imin == -1)) imin = i;
          if ((dates[i] >= end) && (imax == -1)) imax = i-1;
        }
        // No date at or after start leaves no point; no date at or after end counts up to the last.
        if (imin == -1) return 0;
        if (imax == -1) imax = len-1;
        
        int res = imax-imin+1;
 
        return res;
     }
    
    
     /*
      Correlation function for model window
      (with different ways of composition for blocks and independent variate model)
      */
      protected double correlationFunction(double m1, double m2, long t1, long t2, long t3) {return 0.0;}
 
      /*
      Create new TimeSerie for return result
      */
     public TimeSerie createTimeSerie(DataContainer dc, double [] data, long startPoint, long delta_t, String parameterTSName)
     {
      TimeSerie parameterTS = new TimeSerie();
      // The series keeps the caller's array, not a copy.
      parameterTS.data = data;
      parameterTS.startPoint = startPoint;
      parameterTS.firstDate = startPoint;
      // For 5 points starting at 100 with step 10, lastDate is 140.
      parameterTS.lastDate = startPoint+(data.length-1)*delta_t;
      parameterTS.delta_t = delta_t;
      parameterTS.catalogId = dc.getId();
          
      parameterTS.setInfo("Length", new Integer(parameterTS.getLength()));
      parameterTS.setInfo("Type", "Time Serie");
      parameterTS.setInfo("Name", parameterTSName);
      UsefulFunctions ufun = new UsefulFunctions();
      parameterTS.setMaxMin(ufun.max(data), ufun.min(data));
             
      return parameterTS;
     }
     
     /*
      Return estimated parameter like TimeSerie found array
      */
     public TimeSerie[] getParameter()
     {
       // Fixed order m1, m2, m2-m1, dispersion, anomaly function, since callers read by index. An
       // entry is null if the estimation never set it.
       TimeSerie [] parameterTS = new TimeSerie[5];
       parameterTS[0] = m1TS;
       parameterTS[1] = m2TS;
       parameterTS[2] = deltaTS;
       parameterTS[3]= sigmaTS ;
       parameterTS[4] = uTS;
       return parameterTS;
     }
          
     /*
     Set EstimationContext
     */
     public void setEstimationContext(EstimationContext ec){econtext = ec;}
     
     /*
     Set Data Container
     */
     public void setDC(DataContainer dc)
     {
         dataCont = dc;
         // Other container types leave dates null. Data is always taken and is read index by index
         // alongside dates.
         if (dataCont instanceof Catalog) dates = ((Catalog)dataCont).getDates();
         else
         if (dataCont instanceof TimeSerie) dates = ((TimeSerie)dataCont).getDates();
         else
         if (dataCont instanceof TimeSequence) dates = ((TimeSequence)dataCont).getDates();
         else
         dates = null;
         data = dataCont.getData();
     }
}
