package plugins.series.gis.system;

/**
 * Point events with their own date array and coordinates; new catalogs are marked as saved in the
 * database.
 */
public class Catalog extends DataContainer {
	public long[] dates;
	
	public Coordinate[] points;

	public Catalog() {
		super();
		setSavedInDb(true);
	}

	@Override
	public long[] getDates() {
		//There no start and end data in Catalog 
		//So we use array of dates
		return dates;
	}
	
	public Coordinate[] getPoints() {
		return points;
	}
}
