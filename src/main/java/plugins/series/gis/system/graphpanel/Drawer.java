package plugins.series.gis.system.graphpanel;

import java.awt.Graphics2D;

/**
 * Operations of a graph drawer: labels, selected-value readouts, painting background and data,
 * mapping a pixel range to data indices, and resetting cached state.
 */
public interface Drawer {
    public void drawName(int x, int y, Graphics2D g2, String name);

    public void drawDataSelected(int x, int y, Graphics2D g2, String val1, String val2);

    public void drawDataSelected(int x, int y, Graphics2D g2, int point1, int point2);

    public void drawBackground(Graphics2D g2);

    public void drawData(Graphics2D g2);

    public int[] getGraphInterval(int startPoint, int endPoint);

    public void resetBackupVars();
}
