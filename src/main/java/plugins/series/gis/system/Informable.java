/*
 * DataContainer implements this with a Hashtable, and getInfo returns that table itself.
 */
package plugins.series.gis.system;

import java.util.Hashtable;

public interface Informable {

    public void setInfo(String key, Object value);

    public Hashtable getInfo();
}
