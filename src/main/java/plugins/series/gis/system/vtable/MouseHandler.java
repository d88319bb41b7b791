/*
 * Shows the given popup menu where the mouse is released, if either the press or the release was
 * the platform's popup trigger, since platforms differ on which of the two reports it.
 */
package plugins.series.gis.system.vtable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class MouseHandler extends MouseAdapter {

	/**
	 * Holds a trigger seen on press until the next release; it is reset once the menu is shown.
	 */
	private boolean isPopup = false;

	public JPopupMenu jpm;

	MouseHandler(JPopupMenu jpm) {
		this.jpm = jpm;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		if (event.isPopupTrigger()) {
			isPopup = true;
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {

		int x = event.getX();
		int y = event.getY();

		if (event.isPopupTrigger() || isPopup) {
			jpm.show(event.getComponent(), x, y);
			isPopup = false;
		}
	}
}
