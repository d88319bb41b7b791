package project.data;

/**
 * Stand-in for the GIS host: a point with a time.
 */
public class Point extends VectorObject
{
	private final double t, x, y;

	public Point(double t, double x, double y)
	{
		this.t = t;
		this.x = x;
		this.y = y;
	}

	public double getT() {return t;}
	public double getX() {return x;}
	public double getY() {return y;}
}
