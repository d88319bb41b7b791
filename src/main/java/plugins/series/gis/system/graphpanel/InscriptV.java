package plugins.series.gis.system.graphpanel;

import java.awt.Graphics2D;
import java.text.NumberFormat;

public class InscriptV extends Inscript {
    /** Setting number of fraction digits and a value     */
    public InscriptV(double n, int order) {
        super(n);
        NumberFormat formatter;
        formatter = NumberFormat.getNumberInstance();
        // Minimum and maximum are both order, so every label shows exactly order fraction digits;
        // order 1 turns 2 into "2.0" in the default locale.
        formatter.setMaximumFractionDigits(order);
        formatter.setMinimumFractionDigits(order);
        stringToDraw = formatter.format(number);
        stringViewLength = stringToDraw.length();
    }

    /** Drawing the object in position set!    */
    public void draw(Graphics2D g) {
        // main is the baseline y and additional is x.
        g.drawString(stringToDraw, additional, main);
    }
}
