/*
 * Mutable pair of a long and a double, named T and R by the accessors; the no-arg constructor
 * leaves both at zero.
 */
package plugins.series.gis.system;

public class Decrement {
	private long decrementT;
	private double decrementR;

	public Decrement() {
		super();
	}

	public Decrement(long t, double r) {
		super();
		decrementT = t;
		decrementR = r;
	}


	public long getTDecrement() {
		return decrementT;
	}


	public double getRDecrement() {
		return decrementR;
	}

	public void setTDecrement(long t) {
		decrementT = t;
	}

	public void setRDecrement(double r) {
		decrementR = r;
	}

	public void setDecrement(long t, double r) {
		decrementT = t;
		decrementR = r;
	}
}
