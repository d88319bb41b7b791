package plugins.series.gis.tools.anomalydetection;

/** Estimation using empiric method with unblock.
*
*/
public class EmpiricUnblockWE extends TwoWindowMethodsWE{

    /**Estimates using empiric method with unblock.
    *
    * @return true if the estimation succeeded, false otherwise.
    */
    @Override
    public boolean estimation() throws ArithmeticException{
        int catalogLength = dataCont.getLength();
        long t1start = econtext.startDate;
        long t2start = t1start + econtext.windowT1;
        long t3start = t2start + econtext.windowT2;
        long window = econtext.window; //the length of second model
        long t3end = econtext.endDate;  //the right border of the third model
        long shift = econtext.shift;

        //if dates are out of range
        if (t1start<dates[0]) t1start = dates[0];
        // Clamped to catalog bounds; requires a non-empty catalog, or dates[catalogLength-1]
        // throws.
        if (t3end>dates[catalogLength-1]) t3end = dates[catalogLength-1];

        // This only records a message; execution continues regardless.
        if(t3end<=t3start+window || t1start>=t2start)
            errorString =  "errorrrr";

        //the length of model intended for shift
        int estNumber = (int) Math.floor((t3end-t3start+0.0)/shift) + 1;
        t3end = t3start+(estNumber-1)*shift; // the right border of last model

        int eventNumber1 = eventNumber(t1start, t2start);
        int eventNumber2 = eventNumber(t2start, t3start);

        //the length of the estimation window
        int estimationNumber =(int) Math.floor((t3end-t3start-window+0.0)/shift)+1;
        //the length of first the model
        int windowNumber = estNumber - estimationNumber;

        if (estimationNumber<=0 || windowNumber <=0 || eventNumber1 <=0 || eventNumber2 <=0){
            errorString =  "TimeSerie length is less or equal to zero";
            return false;
        }

        //calculations for shifting left window
        double[] m1 = new double[estNumber];
        double[] mean1 = new double[estNumber];
        //calculations for shifting right window
        double[] m2 = new double[estNumber];
        double[] mean2 = new double[estNumber];
        //outcoming time series
        double[] u = new double[estimationNumber];
        double[] deltaM = new double[estimationNumber];
        double[] meanM = new double[estimationNumber];
        double[] sigmaM = new double[estimationNumber];
        //certain caclultions
        double[] sumM = new double[estimationNumber]; sumM[0] = 0.0;
        double[] sumSquareM = new double[estimationNumber];   sumSquareM[0] = 0.0;
        double[] delta = new double[estNumber];
        double sigma = 0.0;

        //---------Start calculations------------
        //First step
        m1[0] = sum(t1start, t2start);
        mean1[0] = m1[0]/eventNumber1;
        m2[0] = sum(t2start, t3start);
        mean2[0] = m2[0]/eventNumber2;
        int i;
        for (i=1; i<estNumber; i++){
            m1[i] = m1[i-1] + sum(t2start+(i-1)*shift, t2start+i*shift) -
                sum(t1start+(i-1)*shift, t1start+i*shift);
            m2[i] = m2[i-1] + sum(t3start+(i-1)*shift, t3start+i*shift)-
                sum(t2start+(i-1)*shift, t2start+i*shift);
            eventNumber1 = eventNumber(t1start+i*shift, t2start+i*shift);
            eventNumber2 = eventNumber(t2start+i*shift, t3start+i*shift);
            mean1[i] = m1[i]/eventNumber1;
            mean2[i] = m2[i]/eventNumber2;
        }

        // The first windowNumber deltas form the initial sample for the mean and variance.
        for (i=0; i<windowNumber; i++){
            delta[i] = mean2[i]-mean1[i];
            sumM[0] =  sumM[0]+delta[i]; sumSquareM[0] = sumSquareM[0]+delta[i]*delta[i];
        }

        for (i=0; i<estimationNumber; i++){
            deltaM[i] = mean2[i+windowNumber]-mean1[i+windowNumber];
            delta[i+windowNumber] = deltaM[i];
        }

        // The mean and variance are those of the windowNumber deltas; a non-positive result
        // becomes NaN.
        meanM[0] = sumM[0]/windowNumber;
        sigma = sumSquareM[0]/windowNumber-meanM[0]*meanM[0];
        if(sigma<=0){
            sigmaM[0] = Double.NaN;  u[0] = Double.NaN;
        }else{
            sigmaM[0] = Math.sqrt(sigma); u[0] = deltaM[0]/sigmaM[0];
        }

        //---------Start shifting------------------
        for(i=1; i<estimationNumber; i++){
            // Slides the sample one step by dropping delta[i-1] and adding deltaM[i-1], which is
            // delta[i-1+windowNumber].
            sumM[i] = sumM[i-1]-delta[i-1]+deltaM[i-1];
            sumSquareM[i] = sumSquareM[i-1]-delta[i-1]*delta[i-1]+deltaM[i-1]*deltaM[i-1];
            meanM[i] = sumM[i]/windowNumber;
            sigma = sumSquareM[i]/windowNumber - meanM[i]*meanM[i];
            if(sigma<=0){
                sigmaM[i] = Double.NaN;  u[i] = Double.NaN;
            }else{
                sigmaM[i] = Math.sqrt(sigma); u[i] = deltaM[i]/sigmaM[i];
            }
        }
        //---------End computing-----------------


        //creating the output time series
        m1TS = createTimeSerie(dataCont, mean1, t3start, shift, m1TSName);
        m2TS = createTimeSerie(dataCont, mean2, t3start, shift, m2TSName);
        deltaTS = createTimeSerie(dataCont, delta, t3start, shift, deltaTSName);
        sigmaTS = createTimeSerie(dataCont, sigmaM, t3start + window, shift, sigmaTSName);
        uTS = createTimeSerie(dataCont, u, t3start + window, shift, uTSName);
        isDone = true;
        return true;
    }
}
