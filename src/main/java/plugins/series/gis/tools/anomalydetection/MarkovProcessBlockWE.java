/*
 * Runs the block estimation with its correlation term taken from corFun.
 */
package plugins.series.gis.tools.anomalydetection;

public class MarkovProcessBlockWE extends IndependentVariatesBlockWE {
    @Override
    protected double correlationFunction(double m1, double m2, long t1, long t2, long t3) {
        return corFun(m1, m2, t1, t2, t3);
    }
}
