package plugins.series.gis.system.graphpanel;

/**
 * Auxillary interface for graphics object.
 * @see AbstractProjector
 * @see LongProjector
 * @see DoubleProjector
 */
public interface Projector {
    /**
     * Fills the arrays returned by getGraphicData and getDataGrid; call it before reading them.
     */
    void createGraphicData();

    int[][] getGraphicData();

    int[][] getDataGrid();

    int getEventsNumber();

    /**
     * Maps a pixel offset back to a data coordinate.
     */
    long deprojectPoint(int point);

    double deprojectDoublePoint(int point);

    int projectPoint(double value);

    boolean[] getIsNumberArray();

}
