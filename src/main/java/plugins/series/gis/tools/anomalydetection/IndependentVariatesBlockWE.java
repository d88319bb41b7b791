/*
 * Slides two adjacent windows along the series one shift per step and compares their means. At
 * each step delta is the second mean minus the first, sigma is the pooled spread scaled by a
 * factor built from correlationFunction, and u is delta / sigma. When |u| reaches anomalyLevel,
 * the first window's sums are held for windowNumber2 steps, and later its rear edge skips the
 * slices that arrived meanwhile. The five arrays become time series beginning at t3start.
 */
package plugins.series.gis.tools.anomalydetection;

/**
 * отслеживание аномалии
 */

public class IndependentVariatesBlockWE extends IndependentVariatesWE {
	
	@Override
	public boolean estimation() throws ArithmeticException {
		double anomalyLevel = econtext.anomalyLevel;
		int catalogLength = dataCont.getLength();
		
		long t1start = econtext.startDate;
		long t2start = t1start + econtext.windowT1;
		long t3start = t2start + econtext.windowT2;
		long t3end = econtext.endDate;
		long shift = econtext.shift;
		
		// Clamp the span to the first and last dates of the data.
		if (t1start < dates[0]) t1start = dates[0];
        if (t3end > dates[catalogLength-1]) t3end = dates[catalogLength-1];
        if (t2start >= t3start || t1start >= t2start) errorString = "errorrrr";
		
		// Counts whole shifts from t3start and trims t3end to match: with t3end - t3start = 25 and
		// shift = 10, estNumber is 2 and t3end becomes t3start + 20, so the arrays hold 3 points,
		// index 0 at t3start.
		int estNumber = (int)Math.floor((t3end-t3start+0.)/(shift));
		 t3end = t3start + estNumber*shift;
		// Moves t2start, then t1start, later so each window spans whole shifts: windowT2 = 35 with
		// shift 10 gives windowNumber2 = 3 and t2start = t3start - 30.
		int windowNumber2 = (int)Math.floor((t3start-t2start+0d)/(shift));
		 t2start = t3start - windowNumber2*shift;
		int windowNumber1 = (int)Math.floor((t2start-t1start+0d)/(shift));
		 t1start = t2start - windowNumber1*shift;
		int eventNumber1 = eventNumber(t1start, t2start);
		int eventNumber2 = eventNumber(t2start, t3start);
		// Fails when there is no step, either window has no events, or the second window is
		// shorter than one shift.
		if(estNumber <= 0 || eventNumber1 <=0 ||eventNumber2 <= 0 || windowNumber2 <=0){
			errorString = "TimeSerie length is less or equal to zero";
		return false;
		} else{
			
        double[] m1 = new double[estNumber+1];           // m1(k) - sum of values of 1-st window (before burst)
        double[] M1 = new double[estNumber+1];           // M1(k) - sum of squares of 1-st window


        double[] mean1 = new double[estNumber+1];        // mean1(k) - arithmetical mean of 1-st window

        double[] m2 = new double[estNumber+1];           // m2(k) - sum of values of 2-nd window (after burst)
        double[] M2 = new double[estNumber+1];           // M2(k) - sum of squares of 2-nd window

        double[] mean2 = new double[estNumber+1];        // mean2(k) - arithmetical mean of 2-nd window
        double[] delta = new double[estNumber+1];
        double[] sigma = new double[estNumber+1];
        double[] u = new double[estNumber+1];
        
        

        m1[0] = sum(t1start, t2start);
        mean1[0] = m1[0] / eventNumber1;

        m2[0] = sum(t2start, t3start);
        mean2[0] = m2[0] / eventNumber2;

        M1[0] = sumSquare(t1start, t2start);
        M2[0] = sumSquare(t2start, t3start);

        delta[0] = mean2[0] - mean1[0];

        double cor = correlationFunction(mean1[0], mean2[0], t1start, t2start, t3start);
        double c = Math.sqrt((1.0 + cor) / (1.0 - cor) / (eventNumber1 * eventNumber2));
        // M - m*mean is the sum of squared deviations within a window, so sigma is the pooled
        // spread times c.
        sigma[0] = c * Math.sqrt(M1[0] + M2[0] - m1[0]*mean1[0] - m2[0]*mean2[0]);
        u[0] = delta[0] / sigma[0];
        
        // A fixPoint of -1 means no freeze yet; counter1 is the next free slot in fixPoints, and
        // temp is the oldest fix point the rear edge has not passed.
        int fixPoint = -1;
        int counter1 = 0;
        int counter2 = 0;
        int temp = 0;
        boolean isAnomalyFixed = false;
        int[] fixPoints = new int[estNumber + 1];
        // Set low enough that the rear check below fails while slot 0 still holds it.
        fixPoints[0] = -windowNumber1 - windowNumber2 -1;
       for(int i = 1; i <= estNumber; i++){

        	if((i-1 - fixPoint) >= windowNumber2)
        			isAnomalyFixed = false;
        			
        			// a detected anomaly freezes the first window for windowNumber2 steps
        			if(((u[i-1] >= anomalyLevel) || (u[i-1] <= -anomalyLevel)) && !isAnomalyFixed){
        				// Fix points are stored in fixPoints in increasing order, and counter2 counts
        				// the freezes not yet caught up by the rear of the first window.
        				fixPoint = i-1;
        				isAnomalyFixed = true;
        				fixPoints[counter1] = fixPoint;
        				counter1++;
        				counter2++;
        				
        				
        			}
        			
        			if(isAnomalyFixed ){
        				// While frozen, eventNumber1 is also left unchanged, so mean1 stays at its
        				// value from the detection step.
        				m1[i] = m1[fixPoint];
            			M1[i] = M1[fixPoint];
        			} else {
        				// rP is the rear slice in the numbering used by fix points. When rP enters
        				// a skipped span, the rear jumps past it and counter2 drops, and abutting
        				// fix points are passed together. Example: with windowNumber1 = 4,
        				// windowNumber2 = 2 and |u[3]| over the level, steps 4 and 5 are frozen
        				// and the rear then lags by 2. At i = 10, rP = 4 lies in (3, 5], so
        				// counter2 returns to 0.
        				int rP = i - counter2*windowNumber2 - windowNumber1;
        				if(fixPoints[temp] < rP && rP <= fixPoints[temp] + windowNumber2){
        					do{ 
        					temp++;
        					counter2--;} while(fixPoints[temp-1] + windowNumber2 == fixPoints[temp]);
        				}
        				int rearPoint = i - counter2*windowNumber2;
        				m1[i] = m1[i-1]     + sum(t2start+(i - 1)*shift, t2start+i*shift) - 
        									  sum(t1start+(rearPoint - 1)*shift, t1start+rearPoint*shift);

        				M1[i] = M1[i-1]     + sumSquare(t2start+(i - 1)*shift, t2start+i*shift) - 
        									  sumSquare(t1start+(rearPoint - 1)*shift, t1start+rearPoint*shift);
        				// The event count follows the same slices as the sums, so mean1 divides by
        				// the events actually in the window.
        				eventNumber1 = eventNumber1 + eventNumber(t2start+(i - 1)*shift, t2start+i*shift) -
        											  eventNumber(t1start+(rearPoint - 1)*shift, t1start+rearPoint*shift);
        			}
        			// The second window slides by one shift whatever the freeze state.
        			m2[i] = m2[i-1]     + sum(t3start+(i - 1)*shift, t3start+i*shift) - 
        								  sum(t2start+(i - 1)*shift, t2start+i*shift);

        			M2[i] = M2[i-1]     + sumSquare(t3start+(i - 1)*shift, t3start+i*shift) - 
        								  sumSquare(t2start+(i - 1)*shift, t2start+i*shift);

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
