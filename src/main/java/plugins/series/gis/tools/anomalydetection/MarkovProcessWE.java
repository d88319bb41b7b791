package plugins.series.gis.tools.anomalydetection;

/**
 * Markov process estimation: the independent variates estimation
 * with the lag-one correlation of both windows.
 *
 */

public class MarkovProcessWE extends IndependentVariatesWE {
     /**
      * Uses the pooled lag-one correlation of both windows, capped at 0.999.
      */
     protected double correlationFunction(double m1, double m2, long t1, long t2, long t3)
     {
         return corFun(m1, m2, t1, t2, t3);
     }
     
}
