package plugins.series.gis.system.graphpanel;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Implemented by Inscript; InscriptH treats main as x, InscriptV treats main as the baseline y.
 */
public interface Inscriptable {
    /*
     *  Interface methods to deal with Inscripts objects
     */
    /** get size of the drawn object */
    public Dimension getSize(Graphics2D g2);

    /** draw Object without reset coordinates! */
    public void draw(Graphics2D g2);

    public void setNumber(double n);

    public double getNumber();

    /** Installing coordinates of bottom left angle of the object    */
    public void setCoordinates(int main, int additional);

    /** length of the string to draw */
    public int getStringViewLength();
}
