package plugins.series.gis.tools.minmagnitude;

import java.util.Arrays;

import plugins.series.gis.system.Catalog;

public class MinMagnitudeEstimation {
	
	private int maxIteration = 50;
	private double estWidth = 0.5;
	private double threshold = -10000;
	private double startMagnitude = 0;
	private double errorIntegral[];
	private double a, b, h, tAlpha;
	private double significanceLevel = 0;
	
	public MinMagnitudeEstimation(){
		computeErrorIntegral();
	}
	
	/**
	 * Scans candidate minimum magnitudes from the catalog minimum upward in steps of max/50 and
	 * returns the first whose t statistic reaches tAlpha, or NaN if none does; start and end are
	 * inclusive indices and must not be negative.
	 */
	public double estimation(Catalog cat, int start, int end){
		if(end<start || end<0 || start <0) return Double.NaN;
		double max = cat.getMax();
		double min = cat.getMin();
		double data[] = cat.getData();
		boolean fatalError = false;

		startMagnitude = min;
		double mmin = startMagnitude;
		int n = end-start+1;
		double m1, P1beta, n1, exp1, x, est_beta, t, mean, delta;
		m1 = mmin + estWidth;
		delta = m1 - mmin;
		
		double offset = max/maxIteration;
		if(offset<=0)offset=0.1;
		// One slot for each step from min up to max, and one for the rounding of the steps; a slot
		// left unfilled keeps threshold, so it never satisfies res[i] >= tAlpha.
		double []res = new double[(int) Math.ceil((max-min)/offset) + 2];
		Arrays.fill(res, threshold);
		
		// The loop stops only when mmin reaches max.
		for (int i = 0; ; ++i){
			delta = m1 - mmin;
			/*берем беты*/
			mean = moreThanEventsMean(data, mmin, start, end);
			if(mean != 0) est_beta =  1/(mean - mmin);
			else {
				fatalError=true;
				est_beta = 1;
			}
			/*известные из минимальной магнитуды */
			n1 = eventsInInterval(data, mmin, m1, start, end);
			// The upper bound max+1 makes this count every event at or above mmin, since no value
			// exceeds max.
			n = eventsInInterval(data, mmin, max+1, start, end);
			/*нужно для того, чтобы высчитать t параметр*/
			exp1 = Math.exp(-est_beta*delta);
			P1beta = 1-exp1;
			x = Math.sqrt(n*exp1*(1-exp1*(1+delta*est_beta*delta*est_beta)));			
			if(x==0) {
				fatalError=true;
				x=1;
			}
			// A zero mean or zero spread gives t the large negative threshold, so that step can
			// never satisfy res[i] >= tAlpha.
			if(fatalError){
				t=threshold;			
			} else t = (n1-n*P1beta)/(x);
			fatalError = false;

			res[i] = t;
			mmin += offset;
			m1 = mmin+estWidth;
			if(mmin>=max)break;
		}
		//ищем результат
		double result = Double.NaN;
		for(int i=0;i<res.length;i++){
			if(res[i]>=tAlpha){
				// Recomputes the magnitude from the index, e.g. min 2, offset 0.1, i 3 gives 2.3.
				result = startMagnitude+offset*i;
				break;
			}
		}

		return result;
	}

	
	private double moreThanEventsMean(double data[], double m0, int start, int end){
		int counter=0;
		double mean=0;
		for(int i=start;i<=end;i++){
			if(data[i]>m0){
				counter++;
				mean+=data[i];
			}
		}
		if(counter>0){
			return mean/counter;
		}else{
			return 0;
		}
	}
	
	private int eventsInInterval(double data[], double m0, double m1, int start, int end){
		int counter=0; 
		for(int i=start;i<=end;i++){
			if(data[i]>=m0 && data[i]<m1)counter++;
		}
		return counter;
	}
	
	/**
	 * Builds 200 cumulative percentages of the standard normal over [-5, 0] in steps of h = 0.025,
	 * scaled so the last entry is forced to exactly 100.
	 */
	private void computeErrorIntegral(){
		int n = 200;
		
		a = -5;
		b = 0;
		h = (b-a)/n;
		
		double constant = 100*Math.sqrt(2.0/(Math.PI));
		errorIntegral = new double[n];
		errorIntegral[0] = constant*Math.exp(-a*a/2)*h;
		double xi = a+h;
		int i;
		for(i = 1;i<n;i++){
			errorIntegral[i] = errorIntegral[i-1]+constant*Math.exp(-xi*xi/2)*h;
			xi = a+(i+1)*h;
		}
		errorIntegral[i-1] = 100;
	}
	
	private double defineTAlpha(double level){
		double tAlpha = 0;
		int length = errorIntegral.length;
		if(level==0){
			tAlpha = -3*a;
		}else if(level == 100){
			tAlpha = 0;
		}
		// Levels 0 and 100 fall in no step of the table search below, so they keep their values.
		else tAlpha = a;
		
		for(int i=0;i<length-1;i++){
			if(level>=errorIntegral[i] && level<errorIntegral[i+1]){
				tAlpha = a+(i+1)*h;
				break;
			}
		}
		
		return tAlpha;
	}

	/**
	 * Must be called before estimation, since tAlpha stays 0 until then.
	 */
	public void setSignificanceLevel(double level){
		this.significanceLevel = level;
		this.tAlpha = defineTAlpha(level);
	}
}
