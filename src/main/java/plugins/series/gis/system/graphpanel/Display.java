/*
 * Supplies the sizes that drawers and panels work with: the viewport's scroll position and visible
 * extent, and the component's preferred size minus the top and bottom insets. setComponent and
 * setViewport must be called before the getters that read those references.
 */
package plugins.series.gis.system.graphpanel;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JViewport;

/* Class is used to define current direct sizes of a component */
public class Display {
    private JComponent jc;
    private JViewport jv;
    private int dheight = 0, dwidth = 0;
    private int topInset,
                bottomInset;

    public Point getViewPosition() {
        return jv.getViewPosition();
    }

    public Dimension getExtentSize() {
        return jv.getExtentSize();
    }

    public Dimension getSize() {
        return jc.getPreferredSize();
    }

    public void setInsets(int top, int bottom) {
        topInset = top;
        bottomInset = bottom;
    }

    public void setViewport(JViewport jv) {
        this.jv = jv;
    }

    public void setComponent(JComponent jc) {
        this.jc = jc;
    }

    public Dimension getDisplayableSize() {
        Dimension d = jc.getPreferredSize();
        // Also caches width and height for getMiddlePoint; a preferred height of 300 with insets
        // of 20 and 10 gives 270.
        dheight = d.height - topInset - bottomInset;
        dwidth = d.width;
        return new Dimension(dwidth, dheight);
    }

    public int getTopInset() {
        return topInset;
    }

    public int getBottomInset() {
        return bottomInset;
    }

    public int getMiddlePoint() {
        // Uses the height cached by the last getDisplayableSize call, so it returns topInset alone
        // until that call has run; with the numbers above, 20 + 135 = 155.
        return topInset + dheight / 2;
    }
}
