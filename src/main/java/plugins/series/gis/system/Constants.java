/*
 * Gathers shared settings: file paths, keys of the DataContainer info table, container type names,
 * menu labels, colors and fonts. The paths are built with File.separator, so the same value works
 * on each platform's separator. Operations writes the literal strings "Length", "Type", "Name" and
 * "Time Serie", which match TABLE_LENGTH, TABLE_TYPE, TABLE_NAME and TYPE_TIME_SERIE.
 */
package plugins.series.gis.system;

import java.io.File;

public class Constants {
    /**
     * HelpDebug.fout appends to this file and fclear empties it.
     */
    public final static String DEBSTR = "C:" + File.separator +
            "FILE_DISK" + File.separator + "JavaProjects" + File.separator +
            "GeoTime" + File.separator + "for developers" + File.separator +
            "debug info" + File.separator + "debug.txt";

    /**
     * DefaultDirectory reads its stored directory from this file when the class loads and
     * overwrites it in setDir.
     */
    public final static String DIRINFO = "C:" + File.separator + "FILE_DISK" +
            File.separator + "JavaProjects" + File.separator + "GeoTime" +
            File.separator + "data" + File.separator + "defdir.ini";

    public final static String TABLE_LENGTH = "Length";
    public final static String TABLE_NAME = "Name";
    public final static String TABLE_TYPE = "Type";
    /**
     * DataContainer stores its saved-in-database flag as a Boolean under this key in the
     * constructor and in setSavedInDb.
     */
    public final static String TABLE_STATUS = "Saved in DB";
    public final static String TABLE_DESCRIPTION = "Description";

    /**
     * Type names stored under TABLE_TYPE and read back by DataContainer.getType.
     */
    public final static String TYPE_CATALOG = "Catalog";
    public final static String TYPE_TIME_SERIE = "Time Serie";
    public final static String TYPE_HISTOGRAM = "Histogram";
    public final static String TYPE_TIME_SEQUENCE = "Time Sequence";
    public final static String LABEL_SHOW_IN_PANE = "show in splitpane";
    public final static String LABEL_SHOW_SEPARATE =
            "show in separate frame";
    public final static String LABEL_SHOW_INFORMATION = "show information";
    public final static String LABEL_ZOOM_IN_FULL = " Zoom in full ";
    public final static String LABEL_ZOOM_OUT_FULL =
            " Zoom out full/to fit ";
    public final static String LABEL_ZOOM_SELECTION = " Zoom selection ";
    public final static String LABEL_SHOW_NAME = " Show name ";
    public final static String LABEL_HIDE_NAME = " Hide name ";
    public final static String LABEL_SHOW_DATA_SELECTED =
            " Show data selected ";
    public final static String LABEL_HIDE_DATA_SELECTED =
            " Hide data selected ";
    public final static String LABEL_SAVE_IN_DB = " Save in DB ";

    public final static String LABEL_REMOVE_FROM_LIST =
            " Remove from list ";

    public final static java.awt.Color COLOR_BACKGROUND =
            new java.awt.Color(255, 255, 255);
    public final static java.awt.Color COLOR_SELECTED =
            new java.awt.Color(51, 150, 200);
    public final static java.awt.Color COLOR_BACKGROUND_WHITE =
            new java.awt.Color(255, 255, 255);
    public final static java.awt.Color COLOR_BACKGROUND_INSCRIPT =
            new java.awt.Color(224, 243, 245);

    public final static java.awt.Color COLOR_INSCRIPT =
            new java.awt.Color(0, 0, 0);
    public final static java.awt.Color COLOR_GRAPH =
            new java.awt.Color(0, 0, 0);
    public final static java.awt.Color COLOR_GRAPH_UNESTIMATED =
            new java.awt.Color(255, 10, 0);
    public final static java.awt.Color COLOR_BACKGROUND_ERROR =
            new java.awt.Color(255, 100, 0);
    public final static java.awt.Color COLOR_IN_DB =
            new java.awt.Color(0, 0, 0);
    public final static java.awt.Color COLOR_NOT_IN_DB =
            new java.awt.Color(222, 0, 0);
    public final static java.awt.Color COLOR_DISABLED =
            java.awt.Color.LIGHT_GRAY;
    public final static int FONT_SIZE_INSCRIPT = 10;
    public final static int FONT_SIZE_DATE = 10;
    /**
     * Style 1 is Font.BOLD in java.awt.Font, so both fonts are bold SansSerif at size 10.
     */
    public final static java.awt.Font FONT_INSCRIPT =
            new java.awt.Font("SansSerif", 1, FONT_SIZE_INSCRIPT);
    public final static java.awt.Font FONT_DATE =
            new java.awt.Font("SansSerif", 1, FONT_SIZE_DATE);
    public final static String TITLE_MAINFRAME = "GeoSeries";
    /**
     * Not final, so this value and OFFSET can be changed while the program runs.
     */
    public static double INCREMENT_PERCENTAGE = 0.2;

    public final static String SEPARATOR = "--------------------";
    /**
     * NaN is never equal to anything, itself included, so a value must be tested with
     * isUNESTIMATED rather than ==.
     */
    public final static double UNESTIMATED = Double.NaN;
    public static int OFFSET;

    public static boolean isUNESTIMATED(double num) {
        return Double.isNaN(num);
    }

}
