/*
 * Wraps an array of DataRow; dp stays null until it is assigned.
 */
package plugins.series.gis.system;

public class DataPack {
	public DataRow[] dp;
	public DataPack(){
	}
	public DataRow[] getData(){
		return dp;
	}
}
