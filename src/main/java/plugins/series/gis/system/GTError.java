/*
 * A checked exception that carries only a message.
 */
package plugins.series.gis.system;

public class GTError extends Exception {
	public GTError(String s) {
		super(s);
	}
}
