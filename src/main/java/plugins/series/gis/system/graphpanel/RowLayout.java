/*
 * Stacks a container's components top to bottom, splitting the viewport's visible height evenly
 * among them and making each at least as wide as the viewport. setSizes measures the preferred
 * sizes once and caches them. layoutContainer then overwrites the cached totals with the laid-out
 * size and passes it to the viewport as its view size, so later preferredLayoutSize calls report
 * that size. Every component must implement SizeSynchronable, because each one is told of its new
 * size after it is placed.
 */
package plugins.series.gis.system.graphpanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JViewport;

import plugins.series.gis.system.SizeChangeable;
import plugins.series.gis.system.SizeSynchronable;

class RowLayout implements LayoutManager {
    private JViewport vp;
    private Insets insets;
    /**
     * Once true, setSizes returns early, so components added later never change the measured
     * sizes.
     */
    private boolean sizesSet;
    private int minWidth, preferredWidth;
    private int minHeight, preferredHeight;
    private int maxComponentWidth, maxComponentHeight;

    RowLayout(JViewport vp, Insets insets) {
        this.vp = vp;
        this.insets = insets;
        sizesSet = false;
    }

    public void addLayoutComponent(String name, Component comp) {
    }


    public void removeLayoutComponent(Component comp) {
    }

    public void setSizes(Container parent) {
        if (sizesSet) return;

        int n;
        preferredWidth = preferredHeight = 0;
        maxComponentWidth = maxComponentHeight = 0;
        n = parent.getComponentCount();
        for (int i = 0; i < n; i++) {
            Component c = parent.getComponent(i);
            Dimension d = c.getPreferredSize();
            maxComponentWidth = Math.max(maxComponentWidth, d.width);
            maxComponentHeight = Math.max(maxComponentHeight, d.height);
            // The preferred width is the last component's width, not the widest, while the height
            // is the sum; half of each, plus one bottom inset per row for the height, gives the
            // minimum.
            preferredWidth = d.width;
            preferredHeight += d.height;
        }
        minWidth = preferredWidth / 2;

        minHeight = preferredHeight / 2 + n * insets.bottom;
        sizesSet = true;
    }

    public Dimension preferredLayoutSize(Container parent) {
        setSizes(parent);
        Insets parentInsets = parent.getInsets();
        int width = preferredWidth + parentInsets.left + parentInsets.right;
        int height = preferredHeight + parentInsets.top +
                parentInsets.bottom;
        return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container parent) {
        setSizes(parent);
        Insets parentInsets = parent.getInsets();
        int width = minWidth + parentInsets.left + parentInsets.right;
        int height = minHeight + parentInsets.top +
                parentInsets.bottom;
        return new Dimension(width, height);
    }

    public void layoutContainer(Container parent) {
        int n = parent.getComponentCount();
        int y = 0, width = 0;
        int extentHeight = vp.getExtentSize().height;
        int extentWidth = vp.getExtentSize().width;

        // The viewport height is split evenly among the rows after each row's bottom inset; an
        // empty container has no rows to split it among.
        int currentHeight = n == 0 ? 0 : (extentHeight - n * insets.bottom) / n;

        // With extent height 400, 3 rows and bottom inset 1, each row is (400 - 3) / 3 = 132 high,
        // placed at y 0, 133 and 266, and y ends at 399.
        for (int i = 0; i < n; i++) {
            Component c = parent.getComponent(i);
            Dimension d = c.getPreferredSize();
            int currentWidth = extentWidth > d.width ? extentWidth : d.width;
            c.setBounds(0, y, currentWidth, currentHeight);
            // The laid-out size is stored as the preferred size, so the next pass compares the
            // viewport width with the last width, and a row that has widened keeps its width.
            c.setPreferredSize(new Dimension(currentWidth, currentHeight));
            ((SizeSynchronable) c).fireSizeChanged(SizeChangeable.WIDTH_DIDNT_RESIZED);
            y += currentHeight + insets.bottom;
            width = currentWidth;
        }

        // The viewport's view size is reset only when the total has changed, and these fields then
        // hold the laid-out size for preferredLayoutSize.
        if (preferredWidth != width || preferredHeight != y) {
            preferredWidth = width;
            preferredHeight = y;
            vp.setViewSize(new Dimension(preferredWidth, preferredHeight));
        }

    }


}
