/*
 * Slides two adjacent windows together along the series one shift per step. At each step it
 * computes their means, the difference delta, a sigma scaled by the correlationFunction factor,
 * and u = delta / sigma. Running sums of values and squares are updated incrementally, while event
 * counts are recounted at every step. The five arrays become time series starting at t3start.
 */
package plugins.series.gis.tools.anomalydetection;

public class IndependentVariatesWE extends TwoWindowMethodsWE{

	@Override
	public boolean estimation() throws ArithmeticException {
        int catalogLength = dataCont.getLength();
        long t1start = econtext.startDate;
        long t2start = t1start+econtext.windowT1;
        long t3start = t2start+econtext.windowT2;
        long t3end = econtext.endDate;
        long shift = econtext.shift;
        
        // Clamp the span to the first and last dates of the data.
        if (t1start < dates[0]) t1start = dates[0];
        if (t3end > dates[catalogLength-1]) t3end = dates[catalogLength-1];
        if (t2start >= t3start || t1start >= t2start) errorString = "errorrrr";
       
        // Counts the starting point too: t3end - t3start = 25 with shift 10 gives 3 points, at
        // t3start, +10 and +20. Unlike the block variant, the windows are not snapped to multiples
        // of shift.
        int estNumber = (int)Math.floor((t3end-t3start+0.)/shift) +1;
        t3end = t3start + (estNumber-1)*shift;
        int eventNumber1 = eventNumber(t1start, t2start);
		int eventNumber2 = eventNumber(t2start, t3start);
		// Fails when there is no point or either starting window has no events.
		if(estNumber <= 0 || eventNumber1 <=0 ||eventNumber2 <=0){
			errorString = "TimeSerie length is less or equal to zero";
			return false;
		}
		else{ 	
        double[] m1 = new double[estNumber];           // m1(k) - sum of values of 1-st window (before burst)
        double[] M1 = new double[estNumber];           // M1(k) - sum of squares of 1-st window
        double[] mean1 = new double[estNumber];        // mean1(k) - arithmetical mean of 1-st window
        double[] m2 = new double[estNumber];           // m2(k) - sum of values of 2-nd window (after burst)
        double[] M2 = new double[estNumber];           // M2(k) - sum of squares of 2-nd window
        double[] mean2 = new double[estNumber];        // mean2(k) - arithmetical mean of 2-nd window
        double[] delta = new double[estNumber];
        double[] sigma = new double[estNumber];
        double[] u = new double[estNumber];
        m1[0] = sum(t1start, t2start);
        mean1[0] = m1[0] / eventNumber1;
        m2[0] = sum(t2start, t3start);
        mean2[0] = m2[0] / eventNumber2;
        
        
        M1[0] = sumSquare(t1start, t2start);
        M2[0] = sumSquare(t2start, t3start);
        delta[0] = mean2[0] - mean1[0];
        
        // correlationFunction can be overridden. MarkovProcessBlockWE, a subclass of the block
        // variant, replaces it with corFun.
        double cor = correlationFunction(mean1[0], mean2[0], t1start, t2start, t3start);
        double c = Math.sqrt((1.0 + cor) / (1.0 - cor) / (eventNumber1 * eventNumber2));
        sigma[0] = c * Math.sqrt(M1[0] + M2[0] - m1[0]*mean1[0] - m2[0]*mean2[0]);
        
        u[0] = delta[0] / sigma[0];
	
       for(int i = 1; i < estNumber; i++){
        // Each step adds the slice entering at a window's front and removes the slice leaving its
        // rear, so the cost per step does not grow with window length.
        m1[i] = m1[i-1]     + sum(t2start+(i - 1)*shift, t2start+i*shift) - 
        		 sum(t1start+(i - 1)*shift, t1start+i*shift);
        m2[i] = m2[i-1]     + sum(t3start+(i - 1)*shift, t3start+i*shift) - 
        		 sum(t2start+(i - 1)*shift, t2start+i*shift);
        M1[i] = M1[i-1]     + sumSquare(t2start+(i - 1)*shift, t2start+i*shift) - 
        		 sumSquare(t1start+(i - 1)*shift, t1start+i*shift);
        M2[i] = M2[i-1]     + sumSquare(t3start+(i - 1)*shift, t3start+i*shift) - 
        		 sumSquare(t2start+(i - 1)*shift, t2start+i*shift);
        // Counts are recomputed over the whole windows rather than moved slice by slice.
        eventNumber1 = eventNumber(t1start+i*shift, t2start+i*shift);
        eventNumber2 = eventNumber(t2start+i*shift, t3start+i*shift);  
        mean1[i] = m1[i] / eventNumber1;
        mean2[i] = m2[i] / eventNumber2; 
        delta[i] = mean2[i] - mean1[i];
        
        cor = correlationFunction(mean1[i], mean2[i], t1start+i*shift, t2start+i*shift, t3start+i*shift);
        c = Math.sqrt((1.0 + cor) / (eventNumber1 * eventNumber2) / (1.0 - cor));
        sigma[i] = c * Math.sqrt(M1[i] + M2[i] - m1[i]*mean1[i] - m2[i]*mean2[i]);
        
        u[i] = delta[i] / sigma[i];
       }
        	// Each series starts at t3start with one point per shift and holds means rather than
        	// sums.
        	m1TS = createTimeSerie(dataCont, mean1, t3start, shift, m1TSName);      
        	m2TS = createTimeSerie(dataCont, mean2, t3start, shift, m2TSName);      
        	deltaTS = createTimeSerie(dataCont, delta, t3start, shift, deltaTSName);    
        	sigmaTS = createTimeSerie(dataCont, sigma, t3start, shift, sigmaTSName);    
        	uTS = createTimeSerie(dataCont, u, t3start, shift, uTSName);     
 	
        	isDone = true;
        	return true;
		}
	}     
}
