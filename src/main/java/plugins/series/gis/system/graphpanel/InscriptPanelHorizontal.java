package plugins.series.gis.system.graphpanel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JViewport;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.SizeSynchronable;

/**
 * Keeps its preferred width, and the view width of the viewport given through setColumnHeaderView,
 * equal to a requested width. It sets its own preferred height on the first paint. It paints only
 * its background, and height requests and size-change notices are ignored.
 */
public class InscriptPanelHorizontal extends JPanel implements SizeSynchronable {
    DataContainer dc;
    private JViewport personalVP;
    private boolean isDefineMaxIObjectSize;
    private int strokeLength,
                strokeToObjectDistance;
    private double enlargeAdditional;

    InscriptPanelHorizontal(DataContainer dc, JViewport vp) {
        this.dc = dc;
        isDefineMaxIObjectSize = true;
        enlargeAdditional = 1.3;
        strokeLength = 6;
        strokeToObjectDistance = 3;
        setBackground(Constants.COLOR_BACKGROUND_INSCRIPT);
    }

    public void setColumnHeaderView(JViewport personalvp) {
        personalVP = personalvp;
    }

    public void fireSizeChanged(int isWidthResized) {}

    public void setWidth(int width) {
        Dimension d = getPreferredSize();
        if (d.width != width) {
            setPreferredSize(new Dimension(width, d.height));
        }
        // personalVP is null until setColumnHeaderView runs, so that call must come before
        // setWidth.
        d = personalVP.getViewSize();
        if (d.width != width) {
            personalVP.setViewSize(new Dimension(width, d.height));
        }
        repaint();
    }

    public void setHeight(int height) {}

    void setPanelPrefHeight(int height) {
        // The height is scaled by 1.3, plus the tick length and the gap: for 10 this gives 13 + 6
        // + 3 = 22.
        setPreferredSize(new Dimension(getPreferredSize().width, (int) (height * enlargeAdditional) + strokeLength + strokeToObjectDistance));
        revalidate();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // preferred height is set once, on the first paint
        if (isDefineMaxIObjectSize) {
            // A fixed base height of 10 is used, scaled as in setPanelPrefHeight.
            setPanelPrefHeight(10);
            isDefineMaxIObjectSize = false;
        }
    }
}
