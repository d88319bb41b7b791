/*
 * Holds an array of DataContainer; getLength needs dr set first.
 */
package plugins.series.gis.system;

public class DataRow {
	public DataContainer[] dr;

	public DataRow(DataContainer[] dcarray){
		dr = dcarray;
	}

	public DataRow(){
		}

	public DataContainer[] getData(){
		return dr;
	}
	public int getLength (){
	return dr.length;
	}
}
