/*
 * Builds a scrolling view with one graph row per data container of a DataRow: RowLayout stacks the
 * rows, a horizontal scale serves as column header and a column of vertical scales as row header.
 * Construction first gives all histogram containers one shared value range and all catalog, time
 * serie and time sequence containers one shared date range. It then creates one StandartGraphPanel
 * per container and cross-wires them, so the menu actions and mouse handlers of each panel act on
 * all panels. The first panel is tied to the Synchronizator that also sizes the inscript panels,
 * and the selection getters read from the first time-based panel.
 */
package plugins.series.gis.system.graphpanel;

import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.DataRow;
import plugins.series.gis.system.Histogram;
import plugins.series.gis.system.SizeSynchronable;
import plugins.series.gis.system.Synchronizator;
import plugins.series.gis.system.TimeSequence;
import plugins.series.gis.system.TimeSerie;

/**
 * Main panel consisting of Main Inscript Container, multiple Graphic Panels with appropriative Inscript Panels
 * for each of them. In addition this All panel has Selections and set of Corners.
 *
 * @see MainInscriptContainer
 * @see StandartGraphPanel
 * @see Corner
 * @see InscriptPanelVertical
 * @see InscriptPanelHorizontal
 */
public class MainGraphContainer extends JScrollPane {


    /**
     * Holds the graph rows and becomes the viewport view.
     */
    private JPanel panel;
    private DataRow dr;
    private MainInscriptContainer mic;
    /**
     * The first time-based panel, source of the selection borders; it stays null when every
     * container is a histogram.
     */
    private StandartGraphPanel standartGP;


    /**
     * Filled by container index to match dr.dr, so MainInscriptContainer pairs each vertical
     * inscript panel with its graph's display and scaler.
     */
    private Display[] displays;
    private Scaler[] scalers;

    public MainGraphContainer(DataRow dr) {
        super();
        this.dr = dr;
        panel = new JPanel();
        processData(dr.dr);
    }

    /**
     * Determination of common data range
     *
     * @param dc DataConteiners array
     */
    private long[] defineDates(DataContainer[] dc) {
        // Takes the earliest first date and latest last date: containers spanning 5 to 20 and 10
        // to 30 give {5, 30}, and an empty array gives {0, 0}.
        int length = dc.length;
        long startDate, endDate;
        if (length > 0) {
            startDate = dc[0].getFirstDate();
            endDate = dc[0].getLastDate();
        } else {
            startDate = 0;
            endDate = 0;
        }

        for (int i = 1; i < length; i++) {

            if (dc[i].getFirstDate() < startDate)
                startDate = dc[i].getFirstDate();
            if (dc[i].getLastDate() > endDate)
                endDate = dc[i].getLastDate();
        }
        return new long[]{startDate, endDate};
    }

    /**
     * Determination of common data range
     *
     * @param dc DataConteiners array
     */
    private double[] defineInterval(DataContainer[] dc) {
        // Widens the range the same way as defineDates, over the smallest firstValue and the
        // largest lastValue; an empty array gives {0, 0}.
        int length = dc.length;
        double minValue, maxValue;
        if (length > 0) {
            minValue = dc[0].firstValue;
            maxValue = dc[0].lastValue;
        } else {
            minValue = 0;
            maxValue = 0;
        }
        for (int i = 1; i < length; i++) {

            if (dc[i].firstValue < minValue)
                minValue = dc[i].firstValue;
            if (dc[i].lastValue > maxValue)
                maxValue = dc[i].lastValue;
        }
        return new double[]{minValue, maxValue};
    }

    /**
     * Auxillary function for sorting data
     *
     * @param dcarray DataConteiners array
     */
    private void processData(DataContainer[] dcarray) {
        int length = dcarray.length;
        int longDataLength = 0;
        int doubleDataLength = 0;
        DataContainer dc;

        // This pass only counts, so the two arrays below get exact sizes; a type matching none of
        // the four strings lands in neither array.
        for (int i = 0; i < length; i++) {
            dc = dcarray[i];
            if (dc.getType() == "Catalog")
                longDataLength++;
            else if (dc.getType() == "Time Serie")
                longDataLength++;
            else if (dc.getType() == "Time Sequence")
                longDataLength++;
            else if (dc.getType() == "Histogram")
                doubleDataLength++;
        }

        DataContainer[] longContainers = new DataContainer[longDataLength];
        DataContainer[] doubleContainers = new DataContainer[doubleDataLength];

        int j = 0, k = 0;

        for (int i = 0; i < length; i++) {
            dc = dcarray[i];
            if (dc.getType() == "Histogram")
                doubleContainers[j++] = dc;
            else if ((dc.getType() == "Catalog") || (dc.getType() == "Time Serie") || (dc.getType() == "Time Sequence"))

                longContainers[k++] = dc;
        }

        // The ranges are unified before any panel is built, so each panel is created from a
        // container that already holds the shared range.
        processDoubleData(doubleContainers);
        processLongData(longContainers);

        panel.setLayout(new RowLayout(getViewport(), new Insets(0, 0, 1, 0)));
        displays = new Display[length];
        scalers = new Scaler[length];
        // Built from the first container, so at least one container is required.
        InscriptPanelHorizontal ip = new InscriptPanelHorizontal(dcarray[0], getViewport());

        Synchronizator synch = new Synchronizator(new SizeSynchronable[]{ip});
        StandartGraphPanel[] sgpLongArray = new StandartGraphPanel[longDataLength];
        StandartGraphPanel[] sgpDoubleArray = new StandartGraphPanel[doubleDataLength];
        StandartGraphPanel[] sgpArray = new StandartGraphPanel[length];
        StandartGraphPanel sgp = new StandartGraphPanel();

        JScrollBar jsbar = getHorizontalScrollBar();

        j = 0;
        k = 0;
        int listenerLength = 0;
        for (int i = 0; i < length; i++) {
            dc = dcarray[i];

            if (dc.getType() == "Histogram") {
                sgp = new StandartGraphPanel((Histogram) dc);
                sgpDoubleArray[j++] = sgp;
            } else {
                if (dc.getType() == "Catalog")
                    sgp = new StandartGraphPanel((Catalog) dc);
                else if (dc.getType() == "Time Serie")
                    sgp = new StandartGraphPanel((TimeSerie) dc);
                else if (dc.getType() == "Time Sequence")
                    sgp = new StandartGraphPanel((TimeSequence) dc);

                sgpLongArray[k++] = sgp;

            }
            sgpArray[i] = sgp;
            panel.add(sgp);
            displays[i] = sgp.getDisplay();
            scalers[i] = sgp.getScaler();
            // Every panel repaints while the shared horizontal scroll bar is being dragged.
            jsbar.addAdjustmentListener(sgp.repaintWhileAdjustmenting);


            sgpArray[i].setViewport(getViewport());

            // Only the first panel drives the Synchronizator, and its listener count sets how many
            // menu items are wired below, so every panel needs at least that many menu items and
            // listeners.
            if (i == 0) {
                sgpArray[i].synchro = synch;
                sgpArray[i].isToSynchro = true;
                listenerLength = sgpArray[i].listeners.length;
            }
            // k reaches 1 at the first time-based panel; later passes with k still 1 store that
            // same panel again.
            if (k == 1) standartGP = sgpLongArray[0];

        }
        // Menu item k1 of every panel triggers listener k1 of every panel, so one menu choice
        // applies to all rows; with 3 panels each item gets 3 listeners, 9 per index in all.
        for (int i = 0; i < length; i++)
            for (int j1 = 0; j1 < length; j1++)
                for (int k1 = 0; k1 < listenerLength; k1++)
                    sgpArray[i].menuItems[k1].addActionListener(sgpArray[j1].listeners[k1]);

        // Each panel receives the mouse handlers of every panel, so a click or drag in one row is
        // also handled by the others.
        for (int i = 0; i < length; i++)
            for (j = 0; j < length; j++) {
                sgpArray[i].addMouseMotionListener(sgpArray[j].mmHandler);
                sgpArray[i].addMouseListener(sgpArray[j].mHandler);
            }

        // Built after the loop because it needs the filled displays and scalers arrays.
        mic = new MainInscriptContainer(dr, synch, displays, scalers, getViewport());

        this.setViewportView(panel);

        this.setColumnHeaderView(ip);
        ip.setColumnHeaderView(getColumnHeader());
        this.setRowHeaderView(mic);
        this.setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
        this.setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_ALWAYS);
        this.setCorner(JScrollPane.UPPER_LEFT_CORNER, new Corner());
        this.setCorner(JScrollPane.LOWER_LEFT_CORNER, new Corner());
        this.setCorner(JScrollPane.UPPER_RIGHT_CORNER, new Corner());
        this.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new Corner());


    }

    private void processLongData(DataContainer[] dcarray) {
        long[] dates = defineDates(dcarray);
        int length = dcarray.length;
        for (int i = 0; i < length; i++) {
            dcarray[i].startDate = dates[0];
            dcarray[i].endDate = dates[1];
        }
    }

    private void processDoubleData(DataContainer[] dcarray) {
        double[] interval = defineInterval(dcarray);
        int length = dcarray.length;
        for (int i = 0; i < length; i++) {
            dcarray[i].startValue = interval[0];
            dcarray[i].endValue = interval[1];
        }
    }

    public long getLeftSelectionBorder() {
        // Returns 0 when no time-based container exists.
        return standartGP == null ? 0 : standartGP.getLeftSelectionBorder();
    }

    public long getRightSelectionBorder() {
        return standartGP == null ? 0 : standartGP.getRightSelectionBorder();
    }
}
