package plugins.series.gis.system.graphpanel;

import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.DataRow;
import plugins.series.gis.system.SizeSynchronable;
import plugins.series.gis.system.Synchronizator;

/**
 * Main container for Inscript Panels for Graphic Panels fixed on the left border of a parent container.
 * All contained Inscript Panels have one size of visible ranges.
 * <p>
 * This class uses Synchronizator.
 *
 * @see InscriptPanelVertical
 * @see Synchronizator
 */
public class MainInscriptContainer extends JPanel {
    DataRow dr;
    JScrollPane scrollpane;

    /**
     * Builds one vertical inscript per entry of dr.dr; displays and scalers must be at least that
     * long and in the same order.
     */
    MainInscriptContainer(DataRow dr, Synchronizator synch, Display[] displays, Scaler[] scalers, JViewport viewport) {
        this.dr = dr;
        SizeSynchronable[] ss = new SizeSynchronable[dr.dr.length];

        this.setLayout(new ColumnLayout(viewport, new Insets(0, 0, 1, 0)));
        this.setBackground(Constants.COLOR_BACKGROUND_INSCRIPT);

        for (int i = 0; i < dr.dr.length; i++) {
            InscriptPanelVertical ipv = new InscriptPanelVertical(dr.dr[i]);
            ipv.setDisplay(displays[i]);
            ipv.setScaler(scalers[i]);
            ss[i] = ipv;
            this.add(ipv);
        }
        // All vertical inscripts are registered so their heights stay in step with the graph rows.
        synch.setSSHeight(ss);
    }

}
