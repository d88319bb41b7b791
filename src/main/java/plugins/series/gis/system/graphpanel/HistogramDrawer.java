package plugins.series.gis.system.graphpanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import plugins.series.gis.system.Constants;

/**
 * Paints the projector's points as filled bars from each point's y down to the bottom of the
 * displayable area. The bars go into an off-screen image sized to the visible viewport, which is
 * then drawn at the scroll offset. The image is rebuilt only when scroll position, extent width or
 * displayable size has changed since the cached values. The selection readout converts pixel
 * positions to values through the projector and shows a single value when both positions coincide.
 */
class HistogramDrawer extends AbstractDrawer {
    private BufferedImage buffer;
    /**
     * Scroll x, extent width and displayable size at the last rebuild; any difference triggers a
     * rebuild.
     */
    private int startPointBack, endPointBack, widthBack, heightBack;

    HistogramDrawer(Projector p, Selecter t, Display d) {
        projector = p;
        selecter = t;
        display = d;
    }

    public void drawData(Graphics2D graph2) {
        int width = display.getDisplayableSize().width;
        int height = display.getDisplayableSize().height;
        int shiftBuffer = display.getViewPosition().x;
        int bufferWidth = display.getExtentSize().width;
        int topInset = display.getTopInset();
        if ((buffer == null) || (width != widthBack) || (height != heightBack) ||
                (shiftBuffer != startPointBack) ||
                (bufferWidth != endPointBack)) {
            int[][] graphicData = projector.getGraphicData();
            int[] paintInterval = getGraphInterval(shiftBuffer - 1,
                    shiftBuffer + bufferWidth);
            int start = paintInterval[0];
            int end = paintInterval[1];
            buffer = new BufferedImage(bufferWidth, height,
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = buffer.createGraphics();

            g2.setPaint(Constants.COLOR_GRAPH);
            startPointBack = shiftBuffer;
            endPointBack = bufferWidth;
            widthBack = width;
            heightBack = height;
            // Each bar is as wide as the step to the next point's x; the last one, with no next
            // point, as wide as the bar before it.
            for (int i = start; i <= end; i++) {
                // Points at x 100, 110 and 125 give bar widths 10 and 15, and the last bar is also
                // 15. A single point in range gives width 0, because index i − 1 clamps to i.
                int barWidth = i < end ? graphicData[i + 1][0] - graphicData[i][0]
                        : graphicData[i][0] - graphicData[Math.max(i - 1, 0)][0];
                // dark outline, then a lighter filled bar inside it
                g2.setPaint(Constants.COLOR_GRAPH);
                // The outer bar starts at the point's x minus the scroll offset and reaches down
                // to topInset + height.
                Rectangle2D rect = new Rectangle2D.Double(graphicData[i][0] - shiftBuffer,
                        graphicData[i][1],
                        barWidth,
                        topInset + height - graphicData[i][1]);
                g2.fill(rect);

                g2.setPaint(new Color(160, 166, 200));
                // The inner bar is inset one pixel on the left, right and top, leaving a one-pixel
                // dark border on those sides. A bar narrower than 2 px gets a width of zero or
                // less, so only the dark fill shows.
                rect = new Rectangle2D.Double(graphicData[i][0] + 1 - shiftBuffer,
                        graphicData[i][1] + 1,
                        barWidth - 2,
                        topInset + height - graphicData[i][1]);
                g2.fill(rect);
            }
            g2.dispose();
        }
        graph2.drawImage(buffer, shiftBuffer, topInset, null);
    }

    public void drawDataSelected(int x, int y, Graphics2D g2, int point1, int point2) {
        String val1 = Double.toString(projector.deprojectDoublePoint(point1));
        // Equal points mean a single position, so the second value is left empty.
        String val2 = (point1 == point2) ? "" :
                      Double.toString(projector.deprojectDoublePoint(point2));
        drawDataSelected(x, y, g2, val1, val2);
    }
}
