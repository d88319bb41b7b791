/*
 * Declares one save overload per container subtype; the overload is picked by the argument's
 * static type.
 */
package plugins.series.gis.system;

public interface DBManager { 
    public  void save(TimeSerie ts);
    public  void save(Catalog cs);
    public  void save(Histogram hist);
    public  void save(TimeSequence ts);
}
