/*
 * A plain panel whose background is the selection color from Constants.
 */
package plugins.series.gis.system.graphpanel;

import javax.swing.JPanel;

import plugins.series.gis.system.Constants;

/* Corner of component window */
public class Corner extends JPanel {
    Corner() {
        setBackground(Constants.COLOR_SELECTED);
    }
}
