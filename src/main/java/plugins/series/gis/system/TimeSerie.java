/*
 * Data container for a regularly spaced series: its dates are not stored but are computed from a
 * start point and a fixed step.
 */
package plugins.series.gis.system;

public class TimeSerie extends DataContainer
{
    // Additional data
    /* What parameters describe the timeseire */
    public long delta_t;
    public long startPoint;
    public int catalogId;

    public TimeSerie() {
       super();
    }

    public long getDelta() { return delta_t; }
    public long getStartPoint() { return startPoint; }

    public long[] getDates()
    {
       int len = data.length;
       long[] dates = new long[len];
       for ( int i = 0; i<len; i++)
       {
         // The int index is widened to long through delta_t, so for example startPoint 100 and
         // delta_t 10 give dates 100, 110, 120.
         dates[i] = startPoint + i*delta_t;
       }
       return dates;
    }
}
