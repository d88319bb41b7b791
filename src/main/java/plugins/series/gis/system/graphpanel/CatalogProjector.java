package plugins.series.gis.system.graphpanel;

import plugins.series.gis.system.Catalog;

/**
 * Maps catalog events (date, value) to panel pixels and back. createGraphicData scales each date
 * by scaleX from catalog.startDate, and each value by scaleY from the minimum, measured upward
 * from the bottom of the displayable area. Consecutive events that fall in the same integer x
 * column merge into one point that keeps the smallest y, so the largest value is highest on
 * screen. It also builds dataGrid: pixel ranges that each cover eventsNumber emitted points, where
 * eventsNumber is sqrt(2·length). deprojectPoint inverts the x scaling back to a date.
 */
class CatalogProjector extends AbstractProjector {
    private Catalog catalog;

    public CatalogProjector(Scaler s, Display d, Catalog c) {
        scaler = s;
        display = d;
        catalog = c;
    }
    /* Перевод координаты x на панели в дату: */

    public long deprojectPoint(int point) {
        // Inverse of x = scaleX·(date − startDate), with the quotient truncated before startDate
        // is added; with scaleX 0.5, point 10 maps to startDate + 20.
        return(long) (point / scaler.getScaleX()) + catalog.startDate;
    }

    /* Создание массива для отображения событий и сетки интервалов событий: */
    public void createGraphicData() {
        double scalex = scaler.getScaleX(), scaley = scaler.getScaleY();
        long[] dates = catalog.getDates();
        double minData = catalog.getMin();
        double[] data = catalog.getData();
        long startDate = catalog.startDate;
        int dataLength = catalog.getLength();
        int[][] tempData = new int[dataLength][2];
        int topInset = display.getTopInset();
        int dheight = display.getDisplayableSize().height;

        int last_x1 = 0;
        boolean firstEvent = true;
        int dataGridCounter = 0;
        int eventsCounter = 0;
        // With 50 events this is sqrt(100) = 10 points per grid interval, and tempDataGrid gets 50
        // / 10 + 1 = 6 rows.
        eventsNumber = (int) Math.sqrt(2 * dataLength);
        int[][] tempDataGrid = new int[dataLength / eventsNumber + 1][2];

        int i = 0;
        int n = 0;
        // x1 and y1 belong to the column being collected; miny and maxy track the y range of its
        // events.
        double x1 = scalex * (dates[i] - startDate),
               y1 = topInset + dheight - scaley * (data[i] - minData);
        double miny = y1, maxy = y1;

        if (tempDataGrid.length != 0) {tempDataGrid[0][0] = 0; }

        // Starting at -1 makes the first grid interval begin at pixel 0 (last_x1 + 1).
        last_x1 = -1;
        // A lone event is taken as its own neighbour, so the flush below still emits it.
        for (i = Math.min(1, dataLength - 1); i < dataLength; ++i) {
            double x2 = scalex * (dates[i] - startDate),
                   y2 = topInset + dheight - scaley * (data[i] - minData);

            int int_x1 = (int) x1;
            // Both events fall in the same integer pixel column, so only the column's y range
            // grows.
            if (int_x1 == (int) x2) {
                if (y2 > maxy) {maxy = y2; }
                if (y2 < miny) {miny = y2; }
            } else {
                // The column changed, so the finished column is emitted at its x with its minimum
                // y, and a new column starts at x2.
                tempData[n][0] = int_x1;
                tempData[n][1] = (int) miny;
                ++n;
                x1 = x2;
                y1 = y2;
                miny = y1 = y2;
                maxy = y2;
                ++eventsCounter;
                // The first point emitted after an interval closes starts the next interval one
                // pixel right of the previous interval's end.
                if (firstEvent) {
                    tempDataGrid[dataGridCounter][0] = last_x1 + 1;
                    firstEvent = false;
                }
                // After eventsNumber emitted points the interval ends at this column's x; with
                // eventsNumber 10, intervals close at the 10th, 20th and later emitted points.
                if (eventsCounter == eventsNumber) {
                    tempDataGrid[dataGridCounter][1] = int_x1;
                    eventsCounter = 0;
                    firstEvent = true;
                    last_x1 = int_x1;
                    ++dataGridCounter;
                }
            }
            // On the last event the column still open is emitted, and the open grid interval is
            // closed at its x.
            if (i == dataLength - 1) {
                tempData[n][0] = (int) x1;
                tempData[n][1] = (int) miny;
                ++n;

                tempDataGrid[dataGridCounter][0] = last_x1 + 1;
                tempDataGrid[dataGridCounter][1] = (int) x1;
                ++dataGridCounter;
            }
        }

        // The arrays are trimmed to their used lengths; merging columns keeps n at most
        // dataLength.
        graphicData = new int[n][2];
        System.arraycopy(tempData, 0, graphicData, 0, n);
        dataGrid = new int[dataGridCounter][2];
        System.arraycopy(tempDataGrid, 0, dataGrid, 0, dataGridCounter);
    }
}
