/*
 * Turns the dated samples of a catalog or time series into screen pixels, and turns pixels back
 * into times. A constructor copies the dates, values, start date and minimum, and keeps the scaler
 * and display that createGraphicData reads for the scales and the plot height. createGraphicData
 * merges the samples that share a pixel column into one point, then groups the emitted points into
 * column ranges, storing both results in the inherited graphicData and dataGrid.
 */
package plugins.series.gis.system.graphpanel;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.TimeSerie;

/**
 * Set of graphic Projectors for time data.
 *
 * @see AbstractProjector
 */
public class LongProjector extends AbstractProjector {

    private long[] axisX;
    private double[] axisY;
    private long startDate;
    /**
     * Subtracted from each value, so the minimum sits on the bottom edge of the plot.
     */
    private double minValue;


    /**
     * For Catalog
     *
     * @param scaler
     * @param display
     * @param catalog
     */
    public LongProjector(Scaler scaler, Display display, Catalog catalog) {
        axisX = catalog.getDates();
        axisY = catalog.getData();
        startDate = catalog.startDate;
        minValue = catalog.getMin();
        this.scaler = scaler;
        this.display = display;
    }

    /**
     * For Time Serie
     *
     * @param scaler
     * @param display
     * @param timeSerie
     */
    public LongProjector(Scaler scaler, Display display, TimeSerie timeSerie) {
        axisX = timeSerie.getDates();
        axisY = timeSerie.getData();
        startDate = timeSerie.startDate;
        minValue = timeSerie.getMin();
        this.scaler = scaler;
        this.display = display;
    }

    @Override
    public long deprojectPoint(int point) {
        // Inverts the x mapping of createGraphicData: with scaleX 0.5, pixel 20 maps to startDate
        // + 40, and the cast drops any fraction.
        return (long) (point / scaler.getScaleX()) + startDate;
    }


    @Override
    public void createGraphicData() {
        double scalex = scaler.getScaleX();
        double scaley = scaler.getScaleY();
        long[] dates = axisX;
        double minData = minValue;
        double[] data = axisY;
        int dataLength = axisY.length;
        int[][] tempData = new int[dataLength][2];
        int topInset = display.getTopInset();
        int dheight = display.getDisplayableSize().height;
        int last_x1 = 0;
        boolean firstEvent = true;
        int dataGridCounter = 0;
        int eventsCounter = 0;
        // Points per dataGrid group: 8 samples give (int) sqrt(16) = 4, so tempDataGrid gets 8 / 4
        // + 1 = 3 rows, one for each group closed in the loop plus the final one.
        eventsNumber = (int) Math.sqrt(2 * dataLength);
        int[][] tempDataGrid = new int[dataLength / eventsNumber + 1][2];

        double x1, y1, x2, y2;
        int i = 0;
        int n = 0;
        x1 = scalex * (dates[i] - startDate);
        // Screen y grows downward, so larger values sit higher: with topInset 10, height 100,
        // scaleY 2, value 30 and minimum 5, y is 10 + 100 - 50 = 60.
        y1 = topInset + dheight - scaley * (data[i] - minData);
        double miny = y1;
        double maxy = y1;
        if (tempDataGrid.length != 0)
            tempDataGrid[0][0] = 0;

        last_x1 = -1;
        // A lone point is taken as its own neighbour, so the flush below still emits it.
        for (i = Math.min(1, dataLength - 1); i < dataLength; i++) {
            x2 = scalex * (dates[i] - startDate);
            y2 = topInset + dheight - scaley * (data[i] - minData);
            int int_x1 = (int) x1;
            // Samples in the same integer column are merged, and miny keeps the smallest screen y,
            // which is the highest value in that column.
            if (int_x1 == (int) x2) {
                if (y2 > maxy)
                    maxy = y2;
                if (y2 < miny)
                    miny = y2;
            } else {
                // The sample has left the column, so the column's point is emitted and the next
                // column starts from this sample; at most one point per sample keeps n within
                // tempData.
                tempData[n][0] = int_x1;
                tempData[n][1] = (int) miny;
                n++;
                x1 = x2;
                y1 = y2;
                miny = y2;
                maxy = y2;
                eventsCounter++;
                if (firstEvent) {
                    tempDataGrid[dataGridCounter][0] = last_x1 + 1;
                    firstEvent = false;
                }
                // After eventsNumber emitted points the group closes at this column, and the next
                // group starts one pixel to its right.
                if (eventsCounter == eventsNumber) {
                    tempDataGrid[dataGridCounter][1] = int_x1;
                    eventsCounter = 0;
                    firstEvent = true;
                    last_x1 = int_x1;
                    dataGridCounter++;
                }
            }
            // The last sample's column is never left inside the loop, so it is emitted here and
            // closes the final group.
            if (i == dataLength - 1) {
                tempData[n][0] = (int) x1;
                tempData[n][1] = (int) miny;
                n++;
                // The group starts one pixel right of the previous group and ends at the last column.
                tempDataGrid[dataGridCounter][0] = last_x1 + 1;
                tempDataGrid[dataGridCounter][1] = (int) x1;
                dataGridCounter++;

            }
        }
        graphicData = new int[n][2];
        System.arraycopy(tempData, 0, graphicData, 0, n);
        dataGrid = new int[dataGridCounter][2];
        System.arraycopy(tempDataGrid, 0, dataGrid, 0, dataGridCounter);
    }


}
