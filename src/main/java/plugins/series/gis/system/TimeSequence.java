/*
 * Data container that carries an explicit array of dates and is flagged for database saving on
 * construction.
 */
package plugins.series.gis.system;

public class TimeSequence extends DataContainer
{

    public long[] dates;

    public TimeSequence() {
        super();
        this.setSavedInDb(true);
    }

    public long[] getDates()  { return dates;};

}
