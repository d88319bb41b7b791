package plugins.series.gis.system.graphpanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JViewport;

import plugins.series.gis.system.SizeChangeable;
import plugins.series.gis.system.SizeSynchronable;

/**
 * Stacks a container's children top to bottom at x 0, each at its own preferred size, with
 * insets.bottom pixels between them. After placing each child it calls fireSizeChanged with
 * WIDTH_DIDNT_RESIZED, so every child must implement SizeSynchronable. setSizes computes the
 * preferred and minimum sizes once and caches them behind sizesSet. layoutContainer later
 * overwrites the preferred values with what it has just laid out.
 */
class ColumnLayout implements LayoutManager {
    /* Distance between components */
    private Insets insets;
    /**
     * Cached sizes of the children alone; the size queries add the parent's insets to them.
     */
    private int minWidth, minHeight;
    private int preferredWidth, preferredHeight;
    private boolean sizesSet;

    ColumnLayout(JViewport jv, Insets i) {
        this.insets = i;
        sizesSet = false;
    }

    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    /** Вычисление минимального и предпочтительного размеров */
    public void setSizes(Container parent) {
        // Once computed, the sizes stay as they are; only layoutContainer updates the preferred
        // pair after that.
        if (sizesSet) {return; }
        int n;
        minWidth = 0;
        minHeight = 0;
        preferredWidth = 0;
        preferredHeight = 0;
        n = parent.getComponentCount();
        for (int i = 0; i < n; i++) {
            Component c = parent.getComponent(i);
            Dimension d = c.getPreferredSize();
            // Width is overwritten on each pass, so the last child's width is used, not the
            // widest.
            preferredWidth = d.width;
            preferredHeight += d.height;
        }
        // For two children of 400×100 and 400×50 with a bottom inset of 5, preferred is 400×150
        // and minimum is 200×(75 + 10) = 200×85.
        minWidth = preferredWidth / 2;
        minHeight = preferredHeight / 2 + n * insets.bottom;
        sizesSet = true;
    }

    public Dimension preferredLayoutSize(Container parent) {
        setSizes(parent);
        Insets parentInsets = parent.getInsets();
        int width = preferredWidth + parentInsets.left + parentInsets.right,
            height = preferredHeight + parentInsets.top + parentInsets.bottom;
        return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container parent) {
        setSizes(parent);
        Insets parentInsets = parent.getInsets();
        int width = minWidth + parentInsets.left + parentInsets.right,
            height = minHeight + parentInsets.top + parentInsets.bottom;
        return new Dimension(width, height);
    }

    public void layoutContainer(Container parent) {
        int currentWidth = 0;
        int y = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            Dimension d = c.getPreferredSize();
            currentWidth = d.width;
            int currentHeight = d.height;
            c.setBounds(0, y, currentWidth, currentHeight);
            // Setting the preferred size fixes the current dimensions, so later getPreferredSize
            // calls return these values.
            c.setPreferredSize(new Dimension(currentWidth, currentHeight));
            ((SizeSynchronable) c).fireSizeChanged(SizeChangeable.WIDTH_DIDNT_RESIZED);
            y += currentHeight + insets.bottom;
        }
        // Preferred height includes a gap after the last child; with the children above it is 100
        // + 5 + 50 + 5 = 160.
        preferredWidth = currentWidth;
        preferredHeight = y;
    }
}
