package plugins.series.gis.system.graphpanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Holds a number and its text for an axis label, along with two coordinates whose meaning each
 * subclass fixes when it draws. The constructor and setNumber render the number with
 * Double.toString and record the text length; InscriptH and InscriptV then replace that text with
 * their own formatting. draw does nothing here.
 */
public class Inscript implements Inscriptable {
    public int order; // for concrete class
    protected int main, additional;
    protected double number;
    public String stringToDraw;
    protected FontRenderContext frc;
    protected int stringViewLength;

    Inscript(double n) {
        number = n;
        stringToDraw = Double.toString(number);
        stringViewLength = stringToDraw.length();
    }

    public void setNumber(double n) {
        number = n;
        stringToDraw = Double.toString(number);
        stringViewLength = stringToDraw.length();
    }

    public double getNumber() {
        return number;
    }

    /** Installing coordinates of bottom left angle of the object    */
    public void setCoordinates(int main, int additional) {
        this.main = main;
        this.additional = additional;
    }

    /** Calculating a size of an object    */
    public Dimension getSize(Graphics2D g) {
        // Size depends on the Graphics2D's current font and render context, so the font must be
        // set before this call; width and height are truncated to ints.
        FontRenderContext frc = g.getFontRenderContext();
        Font f = g.getFont();
        Rectangle2D bound = f.getStringBounds(stringToDraw, frc);
        return new Dimension((int) bound.getWidth(), (int) bound.getHeight());
    }

    public void draw(Graphics2D g) {
    }

    public int getStringViewLength() {
        return stringViewLength;
    }
}
