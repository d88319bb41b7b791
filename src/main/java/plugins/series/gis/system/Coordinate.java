/*
 * A mutable point with an x and a y double; the no-arg constructor leaves both at 0.0.
 */
package plugins.series.gis.system;

public class Coordinate {
	private double xcoordinate;
	private double ycoordinate;
	
	public Coordinate () {
		super();
	}
	
	public Coordinate(double x, double y) {
		super();
		xcoordinate = x;
		ycoordinate = y;
	}
	
	public double getXCoordinate() {
		return xcoordinate;
	}
	
	public double getYCoordinate() {
		return ycoordinate;
	}
	
	public void setXCoordinate(double x) {
		xcoordinate = x;
	}
	
	public void setYCoordinate(double y) {
		ycoordinate = y;
	}
	
	public void setCoordinate(double x, double y) {
		xcoordinate = x;
		ycoordinate = y;
	}
}
