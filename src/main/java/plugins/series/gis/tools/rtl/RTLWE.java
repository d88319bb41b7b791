/*
 * Computes an RTL series over sliding windows of a catalog. Each window's value sums, over its
 * events within the magnitude range, an energy term decayed by the event's age at the window end
 * and by its distance from econtext.rtlPoint. The lower magnitude bound per window is either
 * EstimationContext.defaultMinMagnitude or a value interpolated from a minimum-magnitude series.
 * Callers set the catalog and context, pass that series through setMinMagnitude when it is used,
 * call estimation and then read getParameter; checkInterval may lower estimationNumber before the
 * windows are laid out.
 */
package plugins.series.gis.tools.rtl;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.Coordinate;
import plugins.series.gis.system.TechFuncs;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.WindowEstimation;

public class RTLWE extends WindowEstimation{
	private TimeSerie parameterTS;
	private String parameterTSName;
	private TimeSerie minMagnitudeTS;
	private boolean isMinMagnitudeEntered=false;
	
	public RTLWE() {
		parameterTSName="RTL";
	}
	
	/**
	 * Returns 10 raised to alpha*(c1+c2*M); e.g. alpha 0.5, c1 1, c2 1 and M 3 give 10^2 = 100.
	 */
	private double energyPoweredAlpha(double c1, double c2, double currentMagnitude, double alpha) {
	    double logEventEnergy = alpha*(c1+c2*currentMagnitude);
        return Math.exp(Math.log(10)*logEventEnergy);
	}
	
	private double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
    }
	
	private double distanceP(Coordinate p1, Coordinate p2) {
        return distance(p1.getXCoordinate(),p1.getYCoordinate(),p2.getXCoordinate(),p2.getYCoordinate());
    }
	
	/**
	 * Scales TechFuncs.gtDistance by 0.001; distanceP instead takes the plain Euclidean distance
	 * of the coordinates.
	 */
	private double distanceGT(Coordinate p1, Coordinate p2) {
	    return 0.001*TechFuncs.gtDistance(p1.getXCoordinate(),
	                      p1.getYCoordinate(),p2.getXCoordinate(),p2.getYCoordinate());
	}

	
	/**
	 * Weight of one event: energy times exp((timeC-timeV)/decrementT), divided by
	 * exp(distance/decrementR). Events precede timeV, so both factors shrink with age and
	 * distance: an energy of 100, one decrementT old and one decrementR away, gives 100*e^-2 ≈
	 * 13.5. decScale 0 picks distanceGT, 1 picks Euclidean, and any other value yields 0.
	 */
	private double function(Catalog cat, double magnitudeC, long timeC, 
	    Coordinate pointC, double decrementT, double decrementR, 
	    double c1, double c2, double alpha, Coordinate pointV, long timeV) {
		double result=0;
	    if(econtext.decScale==0) {
	        result=energyPoweredAlpha(c1, c2, magnitudeC, alpha)*Math.exp((timeC-timeV)/decrementT)
	            /Math.exp(distanceGT(pointC,pointV)/decrementR);
        }
        if(econtext.decScale==1) {
            result=energyPoweredAlpha(c1, c2, magnitudeC, alpha)*Math.exp((timeC-timeV)/decrementT)
                /Math.exp(distanceP(pointC,pointV)/decrementR);
        }
        return result;
	}/* function(...) */

	
/**
 * Returns the value of magnitude at moment point, where
 * x1<=point<=x2 and y1, y2 are the values of magnitude at moments 
 * x1 and x2, respectively (linear interpolation).
 */
	private double calculateMinMagnitude(long x1, double y1, long x2, double y2, long point) {
		// Equal values return y1 even when x1 equals x2; only distinct values at one moment give
		// NaN. Example: (0,2) to (10,3) at point 4 gives 0.4*1+2 = 2.4.
		if(y1==y2) return y1;
		else if(x1==x2) {
			System.out.println("Error in ActivityWE.java, calculateMinMagnitude ");
			return Double.NaN;
		}
		else
			return (point-x1+0.)/(x2-x1+0.)*(y2-y1)+y1;
	}//calculateMinMagnitude
	
	
	public void setMinMagnitude(TimeSerie ts) {
		minMagnitudeTS=ts;
	}
	
	/**
	 * Clamps the range to the data's first and last dates when there is data, then places the
	 * windows so that the last one ends at end. If the first window would start before start,
	 * estimationNumber is cut to what fits: start 0, end 100, window 20, shift 10 and 20 estimates
	 * give begin -110, so the count becomes floor(80/10)+1 = 9 and begin becomes 0. A range
	 * shorter than the window gives a count of zero or less, which estimation rejects.
	 */
	private long checkInterval(int len, long start, long end, 
                     long shift, long window, long first, long last) {
		if(len>0){
		  if(start<first)
			  start=first;
		  if(end>last)
			  end=last;
		}
		long begin=end-(estimationNumber-1)*shift-window;
		if(begin<start){
			System.out.println("window estimation : bad start date");
			estimationNumber=(int)Math.floor((end-start-window+0.)/shift)+1;
			begin=end-(estimationNumber-1)*shift-window;
		}
		return begin;
	}//checkInterval
	
	/**
	 * Returns one lower magnitude bound per window, taken at that window's end.
	 */
	private double[] defineMinMagnitude(long beginning, long window, long shift) {
		double minMagnitude[] = new double[estimationNumber];
		double minmag=0;
		if(isMinMagnitudeEntered) {
			 for(int i=0; i<estimationNumber; i++) {
		    		minMagnitude[i]=EstimationContext.defaultMinMagnitude;
		     }
		   return minMagnitude;
		}
		
		double data[]=minMagnitudeTS.getData();
		long dates[]=minMagnitudeTS.getDates();
		int len=data.length;
		int i,j,nextj=0;
		
		long t=beginning+window;
		
		for(i=0;i<estimationNumber;i++){
			boolean findit=false;
			// The search resumes at the segment last found, because window ends increase; this
			// relies on dates ascending. A window end outside the series gets NaN, so no event
			// passes the magnitude test in that window.
			for(j=nextj;j<len-1;j++){
				if(t>=dates[j] && t<=dates[j+1]){
					findit=true;
					minmag=calculateMinMagnitude(dates[j],data[j],dates[j+1],data[j+1],t);
					nextj=j;
					break;
				}
			}
			if(findit) {
				minMagnitude[i]=minmag;
			} else {
				minMagnitude[i]=Double.NaN;
			}
			t+=shift;
		}
		return minMagnitude;
	}		
	
    public boolean estimation(boolean minMagnitudeEntered) {
	isMinMagnitudeEntered=minMagnitudeEntered;
	double data[]=catalog.getData();
	long dates[]=catalog.getDates();
	Coordinate points[]=catalog.getPoints();
	int catalogLength=catalog.getLength();
	long shift=econtext.shift;
	long window=econtext.window;
	double maxMagnitude=econtext.maxMagnitude;

	long startDate;
	if(isMinMagnitudeEntered) {
		// An empty catalog has no first and last dates, and checkInterval then reads neither.
		startDate=checkInterval(catalogLength,econtext.startDate,econtext.endDate, 
			   shift, window, catalogLength>0 ? dates[0] : 0, catalogLength>0 ? dates[catalogLength-1] : 0);
    } else {
    	 // Without an entered magnitude, the interval is bounded by the span of the
    	 // minimum-magnitude series, whose last date is derived from its start, delta and length.
    	 long firstDate=minMagnitudeTS.getStartPoint();
    	 long delta=minMagnitudeTS.getDelta();
    	 int len=minMagnitudeTS.getLength();
    	 long lastDate=firstDate+delta*(len-1);
    	 startDate=checkInterval(len,econtext.startDate,econtext.endDate, 
    			   shift, window, firstDate, lastDate);
    }
	long t=startDate;
	
	// checkInterval may have reduced estimationNumber to zero or below.
	if(estimationNumber<=0) {
        errorString="TimeSerie length is less or equal to zero";
        return false;
    }
	
	double result[]=new double[estimationNumber];
	int i;
	double minMagnitude[]=defineMinMagnitude(t,window,shift);
	double tempRes=0;
	int newStart=0;
	int nextStart=-1;
    
	// Each window covers [t, t+window), and its value is stamped at the window's end.
	for(i=0;i<estimationNumber;i++) {
		for(int k=newStart;k<catalogLength;k++) {
			// Catalog dates must ascend, since the scan stops at the first event at or past the
			// window end.
			if(dates[k]>=t+window) break;
			if(dates[k]>=t && dates[k]<t+window) {
        		// nextStart records the first event in this window and becomes the scan start for
        		// the next one; windows only advance, so earlier events cannot fall in later
        		// windows.
        		if(nextStart==-1) nextStart=k;
                if(data[k]>= minMagnitude[i] && data[k]<= maxMagnitude) {
                    tempRes+=function(catalog, data[k], dates[k], points[k], 
                         econtext.decT, econtext.decrementR, econtext.correlation[0],
                         econtext.correlation[1], econtext.alpha, 
                         econtext.rtlPoint, t+window);
                }
			}
		}
		// A window with no events gives NaN; one whose events all fail the magnitude test gives 0.
		if(nextStart>=0) { 
			result[i]=tempRes; 
			tempRes=0; 
		}	    	
		else 
			result[i]=Double.NaN;
		
		if(nextStart>0) newStart=nextStart;
		nextStart=-1;
		t+=shift;
	}
	
	// The series starts at the first window's end and steps by shift.
	createTimeSerie(catalog,result, startDate+window, shift);
	isDone=true;
	return true;
}/*estimation */

	/**
	 * Builds the output series by setting its fields directly, tags it with the catalog's id and
	 * the name RTL, and records the maximum and minimum of the values.
	 */
	private void createTimeSerie(Catalog catalog, double data[], 
                      long startPoint, long delta_t){
		parameterTS=new TimeSerie();
		parameterTS.data=data;
		parameterTS.startPoint=startPoint;
		parameterTS.firstDate=startPoint;
		parameterTS.lastDate=startPoint+(data.length-1)*delta_t;
		parameterTS.delta_t=delta_t;
		parameterTS.catalogId=catalog.getId();
		parameterTS.setInfo("Length",new Integer(parameterTS.getLength()));
		parameterTS.setInfo("Type","Time Serie");
		parameterTS.setInfo("Name",parameterTSName);
		parameterTS.setMaxMin(UsefulFunctions.max(data),UsefulFunctions.min(data));
	}

	public TimeSerie getParameter() {
		return parameterTS;
	}
	
}//class RTLWE
