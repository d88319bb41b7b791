package plugins.series.gis.system.graphpanel;

import java.awt.Graphics2D;
import java.text.NumberFormat;

public class InscriptH extends Inscript {
    /** Setting a value, shown with at most three fraction digits     */
    public InscriptH(double n) {
        super(n);
        NumberFormat formatter;
        // Uses the default locale, so grouping and decimal separators follow it.
        formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(3);
        stringToDraw = formatter.format(number);
        stringViewLength = stringToDraw.length();
    }

    /** Drawing the object in position set!     */
    public void draw(Graphics2D g) {
        // Here main is x and additional the baseline y; InscriptV swaps them.
        g.drawString(stringToDraw, main, additional);
    }
}
