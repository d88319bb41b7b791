package plugins.series.gis.tools.anomalydetection;

/**Class for estimation using empiric method with block.
 *
 */
public class EmpiricBlockWE extends EmpiricUnblockWE{
    /**Estimation using empiric method with block.
     *
     * @return true if the estimation succeeded, false otherwise.
     */
    @Override
    public boolean estimation() throws ArithmeticException{
        //necessary for computing
        double anomalyLevel = econtext.anomalyLevel;
        // Dates are clamped to the first and last catalog dates, so an empty catalog makes
        // dates[catalogLength-1] throw before any check runs.
        int catalogLength = dataCont.getLength();

        long t1start, t2start, t3start, window, t3end, shift;
        t1start = econtext.startDate;
        t2start = t1start+econtext.windowT1;
        t3start = t2start + econtext.windowT2;
        window = econtext.window; //the length of second model
        t3end = econtext.endDate;  //the right border of the third model
        shift = econtext.shift;

        if (t1start<dates[0]) t1start = dates[0];
        if (t3end>dates[catalogLength-1]) t3end = dates[catalogLength-1];

        // This check only sets errorString and does not return; the run goes on and can still
        // succeed, replacing nothing, or fail later with the other message.
        if(t3end<=t3start+window || t1start>=t2start)
            errorString =  "errorrrr";

        //the length of model intended shift
        int estNumber = (int) Math.floor((t3end-t3start+0.0)/shift);
        // Snaps the end to a whole number of shifts after t3start. For example, t3start=0,
        // t3end=105, shift=10 gives estNumber=10 and t3end=100.
        t3end = t3start+estNumber*shift; // the right border of last model
        int windowNumber = (int) Math.floor((window+0.0)/shift);
        // The third window is truncated to whole shifts. With window=35 and shift=10,
        // windowNumber=3 and window becomes 30; a window shorter than one shift gives 0 and fails
        // the check below.
        window = windowNumber*shift;
        int estimationNumber = estNumber - windowNumber; //the length of estimation window

        int windowNumber2 = (int) Math.floor((t3start - t2start+0.0)/shift);
        // t2start and t1start are pulled forward so that each of the first two windows spans a
        // whole number of shifts ending at t3start. Any remainder on the left is dropped.
        t2start = t3start - windowNumber2*shift;
        int windowNumber1 = (int) Math.floor((t2start - t1start+0.0)/shift);
        t1start = t2start - windowNumber1*shift;

        int eventNumber1 = eventNumber(t1start, t2start);
        int eventNumber2 = eventNumber(t2start, t3start);
        int eventNumber3 = eventNumber(t3start,t3start+window);


        // The counts are divisors or loop bounds later, so a zero here would give NaN or Infinity
        // means, or an empty loop; an empty third window is refused as well.
        if (estimationNumber<=0 ||
                windowNumber <=0 ||
                windowNumber1 <= 0 ||
                windowNumber2 <= 0 ||
                eventNumber1 <=0 ||
                eventNumber2 <=0 ||
                eventNumber3 <= 0){
            errorString = "TimeSerie length is less or equal to zero";
            return false;
        }


        //calculations for shifting left window
        double[] m1 = new double[estNumber+1];
        // These arrays hold estNumber+1 points, indexed by shift step 0..estNumber. The step
        // j=i+windowNumber reaches estNumber when i=estimationNumber.
        double[] mean1 = new double[estNumber+1];
        //calculations for shifting right window
        double[] m2 = new double[estNumber+1];
        double[] mean2 = new double[estNumber+1];
        //outcoming time series
        double[] u = new double[estimationNumber+1];
        double[] deltaM = new double[estimationNumber+1];
        double[] meanM = new double[estimationNumber+1];
        double[] sigmaM = new double[estimationNumber+1];
        //certain caclultions
        double[] sumM = new double[estimationNumber+1]; sumM[0] = 0.0;
        double[] sumSquareM = new double[estimationNumber+1];   sumSquareM[0] = 0.0;
        double[] delta = new double[estNumber+1];
        double sigma = 0.0;

        //---------Start calculations------------
        //First step
        m1[0] = sum(t1start, t2start);
        mean1[0] = m1[0]/eventNumber1;
        m2[0] = sum(t2start, t3start);
        mean2[0] = m2[0]/eventNumber2;
        delta[0] = mean2[0]-mean1[0];
        sumM[0] =  delta[0]; sumSquareM[0] = delta[0]*delta[0];
        int i;
        // This seeds the running sums of delta over the first windowNumber steps, which is the
        // base sample for the first sigma.
        for (i=1; i<windowNumber; i++){
            m1[i] =m1[i-1] + sum(t2start+(i-1)*shift, t2start+i*shift) - sum(t1start+(i-1)*shift, t1start+i*shift);
            m2[i] = m2[i-1] + sum(t3start+(i-1)*shift, t3start+i*shift)- sum(t2start+(i-1)*shift, t2start+i*shift);
            eventNumber1 = eventNumber(t1start+i*shift, t2start+i*shift);
            eventNumber2 = eventNumber(t2start+i*shift, t3start+i*shift);
            mean1[i] = m1[i]/eventNumber1;
            mean2[i] = m2[i]/eventNumber2;
            delta[i] = mean2[i]-mean1[i];
            sumM[0] =  sumM[0]+delta[i]; sumSquareM[0] = sumSquareM[0]+delta[i]*delta[i];
        }

        int fixPoint = -1;
        int counter1 = 0; //for iterators
        int counter2 = 0; //for iterator fixPoints
        int temp = 0; //for iterator fixPoints
        boolean isAnomalyFixed = false; //Is anomaly fixed?

        // Step windowNumber is computed but is not added to sumM[0]. Its delta is the value tested
        // against sigma from the earlier steps.
        m1[windowNumber] = m1[windowNumber-1] + sum(t2start+(windowNumber-1)*shift, t2start+windowNumber*shift) - sum(t1start+(windowNumber-1)*shift, t1start+windowNumber*shift);
        m2[windowNumber] = m2[windowNumber-1] + sum(t3start+(windowNumber-1)*shift, t3start+windowNumber*shift)- sum(t2start+(windowNumber-1)*shift, t2start+windowNumber*shift);
        eventNumber1 = eventNumber(t1start+windowNumber*shift, t2start+windowNumber*shift);
        eventNumber2 = eventNumber(t2start+windowNumber*shift, t3start+windowNumber*shift);
        mean1[windowNumber] = m1[windowNumber]/eventNumber1;
        mean2[windowNumber] = m2[windowNumber]/eventNumber2;
        delta[windowNumber] = mean2[windowNumber]-mean1[windowNumber];

        meanM[0] = sumM[0]/windowNumber;
        // This is the population variance E[d^2]-E[d]^2 of the windowNumber deltas. A zero or
        // negative result, including rounding noise, marks sigma and u as NaN instead of throwing.
        sigma = sumSquareM[0]/windowNumber-meanM[0]*meanM[0];
        if(sigma<=0){
            sigmaM[0] = Double.NaN;  u[0] = Double.NaN;
        }else{
            sigmaM[0] = Math.sqrt(sigma); u[0] = delta[windowNumber]/sigmaM[0];
        }


        //fixPoints is a points in which anomaly fixed
        int[] fixPoints = new int[estimationNumber+1];
        // The sentinel sits far enough left that the first rear-point test at temp=0 cannot match
        // before any anomaly is fixed.
        fixPoints[0] = -windowNumber1-windowNumber2-1;
        //---------Start shifting------------------
        for(i=1; i<=estimationNumber; i++){
            int j=i+windowNumber;
            // A fixed anomaly stays blocked for windowNumber2 steps after the fix point. After
            // that the left window moves again.
            if((j-1-fixPoint)>=windowNumber2) isAnomalyFixed = false;

            // Anamaly even to be fixed?
            if((u[i-1]>=anomalyLevel || u[i-1]<=-anomalyLevel) && !isAnomalyFixed){
                //Yes, "anomaly fixed"!
                fixPoint = j-1;
                fixPoints[counter1] = fixPoint;
                isAnomalyFixed = true;
                counter1++;
                counter2++;
            }

            // Anomaly fixed?
            if(isAnomalyFixed){ m1[j] = m1[fixPoint];
            }else{
                // The rear edge of the left window lags by windowNumber2 for each block still
                // counted in counter2. Once rP passes a fix point, that block is dropped from
                // counter2. Fix points exactly windowNumber2 apart are dropped together.
                int rP = j-counter2*windowNumber2-windowNumber1;
                if(fixPoints[temp]<rP && rP<=(fixPoints[temp]+windowNumber2)) {
                    do{
                        temp++; counter2--;
                    }while(fixPoints[temp-1]+windowNumber2==fixPoints[temp]);
                }
                int rearPoint = j-counter2*windowNumber2;
                m1[j] = m1[j-1] + sum(t2start+(j-1)*shift, t2start+j*shift) -
                        sum(t1start+(rearPoint-1)*shift, t1start+rearPoint*shift);
                // eventNumber1 is updated incrementally here, unlike the other counts. That keeps
                // it matched to m1's moving rear edge.
                eventNumber1=eventNumber1+eventNumber(t2start+(j-1)*shift, t2start+j*shift) -
                        eventNumber(t1start+(rearPoint-1)*shift, t1start+rearPoint*shift);
            }

            m2[j] = m2[j-1] + sum(t3start+(j-1)*shift, t3start+j*shift)- sum(t2start+(j-1)*shift, t2start+j*shift);
            eventNumber2=eventNumber(t2start+j*shift, t3start+j*shift);
            mean1[j] = m1[j]/eventNumber1;
            mean2[j] = m2[j]/eventNumber2;
            delta[j] = mean2[j]-mean1[j];
            // Slides the sum of the windowNumber deltas ending at j-1 by dropping delta[i-1] and
            // adding delta[j-1]. u[i] then tests delta[j] against that preceding sample.
            sumM[i] = sumM[i-1]-delta[i-1]+delta[j-1];
            sumSquareM[i] = sumSquareM[i-1]-delta[i-1]*delta[i-1]+delta[j-1]*delta[j-1];
            meanM[i] = sumM[i]/windowNumber;
            sigma = sumSquareM[i]/windowNumber - meanM[i]*meanM[i];
            if(sigma<=0){
                sigmaM[i] = Double.NaN;  u[i] = Double.NaN;
            }else{
                sigmaM[i] = Math.sqrt(sigma); u[i] = delta[j]/sigmaM[i];
            }
        }
        //---------End computing-----------------


        //creating the output time series
        m1TS = createTimeSerie(dataCont, mean1, t3start, shift, m1TSName);
        m2TS = createTimeSerie(dataCont, mean2, t3start, shift, m2TSName);
        deltaTS = createTimeSerie(dataCont, delta, t3start, shift, deltaTSName);
        // Sigma and u start window later than the means, because their first value needs a full
        // third window of deltas.
        sigmaTS = createTimeSerie(dataCont, sigmaM, t3start + window, shift, sigmaTSName);
        uTS = createTimeSerie(dataCont, u, t3start + window, shift, uTSName);
        isDone = true;
        return true;
    }
}
