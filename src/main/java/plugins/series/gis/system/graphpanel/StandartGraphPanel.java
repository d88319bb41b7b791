/*
 * Swing panel that shows one data container as a zoomable, scrollable graph. Each constructor
 * wires a Scaler, a projector and a drawer. The Scaler computes pixel scales from the container's
 * ranges, the projector turns the data into pixel points with those scales, and the drawer paints
 * the points. Popup items zoom the graph or toggle overlays. Zooming resizes the panel, then
 * rescales, re-projects and repaints. A paint draws the background, the optional name and
 * selection readout, pushes size changes to synchronized panels, and draws the data last.
 */
package plugins.series.gis.system.graphpanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.Constants;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.Histogram;
import plugins.series.gis.system.TimeSequence;
import plugins.series.gis.system.TimeSerie;

public class StandartGraphPanel extends AbstractGraphPanel {
	private Projector					projector;
	private Drawer						drawer;
	
	/**
	 *  Listeners and items of the popup menu 
	 */ 	
	public ActionListener[]				listeners;
	public JMenuItem[]					menuItems;	
	protected int						offset = Constants.OFFSET;
	private boolean 					firstPainting;

	public StandartGraphPanel() {
		super();
		
		// Popup's constructor fills menuItems, so it must run before anything indexes that array.
		// Listener slots match item slots: listener 3 relabels item 3 and listener 4 relabels item
		// 4.
		popup 							= new Popup();
		
		listeners 						= new ActionListener[5];
		listeners[0] 					= new ZoomPopupListener(Scaler.ZOOM_IN); 
		listeners[1] 					= new ZoomPopupListener(Scaler.ZOOM_OUT_FULL);
		listeners[2] 					= new ZoomPopupListener(Scaler.ZOOM_IN_FULL);
		listeners[3] 					= new ShowNameListener();
		listeners[4] 					= new ShowDataSelectedListener();
		
		firstPainting 					= true;
	}
	
	private StandartGraphPanel(DataContainer dc) {
		this();
		
		this.dc 						= dc;
		scaler 							= new Scaler(display, selecter, dc);	
		scaler.updateScales();
		projector 						= new UniversalProjector(scaler, display, dc);
		projector.createGraphicData();		
	}

	public StandartGraphPanel(Histogram his) {
		this();
		
		dc 								= his;
		// The scaler must run updateScales before the projector exists, because createGraphicData
		// reads those scales.
		scaler 							= new Scaler(display, selecter, his);
		scaler.updateScales();
		projector 						= new UniversalProjector(scaler, display, his);
		projector.createGraphicData();

		drawer 							= new HistogramDrawer(projector, selecter, display);
	}

	public StandartGraphPanel(TimeSequence tseq) {
		this();
		
		dc 								= tseq;
		scaler 							= new Scaler(display, selecter, tseq);
		scaler.updateScales();
		projector 						= new UniversalProjector(scaler, display, tseq);
		projector.createGraphicData();	

		drawer 							= new TimeSerieDrawer(projector, selecter, display);
	}

	public StandartGraphPanel(TimeSerie ts) {
		this();
		
		dc 								= ts;
		scaler 							= new Scaler(display, selecter, ts);
		scaler.updateScales();
		projector 						= new UniversalProjector(scaler, display, ts);
		projector.createGraphicData();	
	
		drawer 							= new TimeSerieDrawer(projector, selecter, display);
	}

	public StandartGraphPanel(Catalog cat) {
		this();
		
		dc 								= cat;
		scaler 							= new Scaler(display, selecter, cat);	
		scaler.updateScales();
		projector 						= new UniversalProjector(scaler, display, cat);
		projector.createGraphicData();	

		drawer 							= new CatalogDrawer(projector, selecter, display);		
	}
	
	/**
	 * Define new sizes of panel and start change to scale 
	 */
	private void updateGraphState(int state) {
		// defineDimension also multiplies the selection borders by the same factor as the panel
		// width, so the selection stays over the same data after a zoom.
		Dimension d = scaler.defineDimension(state);
				
		this.setPreferredSize(d);
		this.revalidate();
				
		// Order matters here. The scales are recomputed for the new size first, then the pixel
		// points are rebuilt from them, then the drawer is reset, all before repaint.
		scaler.updateScales();
		projector.createGraphicData();
		drawer.resetBackupVars();
		
		if (isToSynchro) {
			scrollRectToVisible(selecter);
		}		
		
		repaint();		
	}
		
	/**
	 * Class ZoomPopupListener used for operations Zoom
	 */
	private class ZoomPopupListener implements ActionListener {
		private final int state;
		
		public ZoomPopupListener(int state) {
			this.state = state;
		}
		
		public void actionPerformed(ActionEvent e) {	
			updateGraphState(state);
		}
	}
	
	private class ShowNameListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {	
			// Flips the flag and relabels item 3 so it offers the opposite action, then repaints.
			if (isToShowName) {
				isToShowName = false;
				menuItems[3].setText(" Show name ");
			} else {
				isToShowName = true;
				menuItems[3].setText(" Hide name ");
			}
			repaint();
		}
	}

	private class ShowDataSelectedListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {	
			if (isToShowDataSelected) {
				isToShowDataSelected = false;
				menuItems[4].setText(" Show data selected ");
			} else {
				isToShowDataSelected = true;
				menuItems[4].setText(" Hide data selected ");
			}
			repaint();
		}
	}	

	/**
	 * Class Popup for drawing popupmenu
	 */
	private class Popup extends JPopupMenu {
		public Popup() {
			super();		

			menuItems = new JMenuItem[5];
		
			menuItems[0] = new JMenuItem(" Zoom selection ");	
			add(menuItems[0]);	

			menuItems[1] = new JMenuItem(" Zoom out full/to fit ");		
			add(menuItems[1]);

			menuItems[2] = new JMenuItem(" Zoom in full ");		
			add(menuItems[2]);	
			
			addSeparator();
			
			// The first label follows the current flag, so the menu matches whether the name is
			// already shown.
			String s = isToShowName? " Hide name " : " Show name ";
			menuItems[3] = new JMenuItem(s);		
			add(menuItems[3]);	
			
			menuItems[4] = new JMenuItem(" Show data selected ");		
			add(menuItems[4]);	
		}
	}

	@Override
	public void fireSizeChanged(int isWidthResized)
	{
		// Have the main data panel recalculate its scaling factors and data points
		scaler.updateScales();
		projector.createGraphicData();
		drawer.resetBackupVars();
		repaint();
	}	

	private void drawDataSelected(Graphics2D g2) {
		// x is taken from the view position, so the readout stays at the left of the visible area
		// while the view scrolls.
		int x = offset + display.getViewPosition().x;
		int y = display.getBottomInset() + display.getTopInset() +
				display.getDisplayableSize().height - offset / 2;
		
		// With only a cursor line, both ends of the range are the cursor position. Otherwise the
		// rectangle borders are used.
		if (Selecter.STATE_DRAW_LINE.equals(selecter.state)) {	
			int cursorPos = selecter.getCursorPosition();			
			drawer.drawDataSelected(x, y, g2, cursorPos, cursorPos);
		} else {
			int[] selection = selecter.getBorders();
			drawer.drawDataSelected(x, y, g2, selection[0], selection[1]);	
		}
	}
	
	public long getLeftSelectionBorder() {
		long border;
		// Without a rectangle selection, the whole container range counts as selected. Otherwise
		// the left pixel border is converted back to a data coordinate by the projector.
		if (Selecter.STATE_DRAW_LINE.equals(selecter.state)) {	
			border = dc.getStartDate();
		} else {
			int[] selection = selecter.getBorders();
			border = projector.deprojectPoint(selection[0]);
		}
		return border;
	}
	
	public long getRightSelectionBorder() {
		long border;
		if (Selecter.STATE_DRAW_LINE.equals(selecter.state)) {	
			border = dc.getEndDate();
		} else {
			int[] selection = selecter.getBorders();
			border = projector.deprojectPoint(selection[1]);
		}
		return border;
	}

	/**
	 * The size last sent to synchronized panels, so a size is pushed only when the preferred size
	 * actually changes.
	 */
	private int syncedWidth = 0;
	private int syncedHeight = 0;

	/**
	 * Draw graphic data and all attributes around data
	 */
	public void paintComponent(Graphics g) {		
		// The first paint applies a full zoom out, which sets the panel width to the visible
		// extent width.
		if (firstPainting)
		{
			updateGraphState(Scaler.ZOOM_OUT_FULL);
			firstPainting = false;
		}

		Graphics2D g2 = 	(Graphics2D) g;		
		
		scaler.updateScales();
		
		 // Clear the background 
		drawer.drawBackground(g2);
	   	
		if (isToShowName)
			drawer.drawName(offset + display.getViewPosition().x, display.getTopInset() - 2, g2, dc.getName());
		
		if (isToShowDataSelected) 
			drawDataSelected(g2);
		
		// propagate a changed preferred size to the synchronized panels
		if (isToSynchro && (syncedWidth != getPreferredSize().width || 
							syncedHeight != getPreferredSize().height)) {
			syncedWidth = getPreferredSize().width;
			syncedHeight = getPreferredSize().height;
			synchro.setOthersWidth(syncedWidth);
			synchro.setOthersHeight(syncedHeight);
		}

	    // Data is drawn last so it sits over the background, the name and the selection readout.
	    drawer.drawData(g2);
	}
}
