/*
 * Draws each point of the projector's graphic data as a vertical line from the bottom of the
 * displayable area up to the point's y. The lines go into an off-screen ARGB image as wide as the
 * visible viewport extent, and that image is drawn at the current scroll offset. The image is
 * rebuilt only when the displayable size, scroll position or extent width differs from the values
 * cached at the last rebuild; otherwise the stored image is drawn again. The point indices come
 * from getGraphInterval over the visible x range, starting one pixel left of it.
 */
package plugins.series.gis.system.graphpanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import plugins.series.gis.system.Constants;

/* Drawer for rare data*/
class CatalogDrawer extends AbstractDrawer {
    private BufferedImage buffer;
    /**
     * Scroll x, extent width and displayable width and height at the last rebuild, compared on
     * every call to decide whether to redraw.
     */
    private int startPointBack, endPointBack, widthBack, heightBack;

    CatalogDrawer(Projector p, Selecter t, Display d) {
        projector = p;
        selecter = t;
        display = d;
    }

    public void drawData(Graphics2D graph2) {
        int width = display.getDisplayableSize().width;
        int height = display.getDisplayableSize().height;
        int topInset = display.getTopInset();
        int shiftBuffer = display.getViewPosition().x;
        int bufferWidth = display.getExtentSize().width;
        // A null buffer forces the first build; after that any change in size or scroll position
        // rebuilds it.
        if ((buffer == null)
                || (width != widthBack) || (height != heightBack) ||
                (shiftBuffer != startPointBack) ||
                (bufferWidth != endPointBack)) {
            Line2D line = new Line2D.Double();
            int[][] graphicData = projector.getGraphicData();
            int[] paintInterval = getGraphInterval(shiftBuffer - 1,
                    shiftBuffer + bufferWidth);
            int start = paintInterval[0];
            int end = paintInterval[1];
            buffer = new BufferedImage(bufferWidth, height,
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = buffer.createGraphics();

            g2.setPaint(new Color(255, 255, 255, 0));
            g2.fillRect(0, 0, graph2.getClipBounds().width, graph2.getClipBounds().height);
            startPointBack = shiftBuffer;
            endPointBack = bufferWidth;
            widthBack = width;
            heightBack = height;
            int dheight = display.getDisplayableSize().height;
            g2.setPaint(Constants.COLOR_GRAPH);
            for (int i = start; i <= end; i++) {
                // X is shifted by the scroll offset so that buffer column 0 is the viewport's left
                // edge, matching where the buffer is drawn back. For example, a point at x 530
                // with scroll 500 lands at buffer x 30.
                line.setLine(graphicData[i][0] - shiftBuffer,
                             topInset + dheight - 1,
                             graphicData[i][0] - shiftBuffer,
                             graphicData[i][1]);
                g2.draw(line);
            }
            g2.dispose();
        }
        // The buffer goes back at the scroll offset and the top inset, in panel coordinates.
        graph2.drawImage(buffer, shiftBuffer, topInset, null);
    }
}
