package plugins.series.gis.system.graphpanel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.SizeSynchronable;
import plugins.series.gis.system.Synchronizator;

/* Main panel to show data extracted from dataset file */
public class AbstractGraphPanel extends JPanel implements Scrollable, SizeSynchronable {
	protected JPopupMenu popup;
	/* Class which supports state of selection array */
	protected Selecter selecter;
	/* Class which supports view and scroll states of viewport */
	protected Display display;	
	/* Class that keeps methods for converting real dates to pixels and back */
	protected Scaler scaler;
	/* Main DataContainer class that is used */  
	protected DataContainer dc;
	/* true while the mouse cursor is inside the panel */
    protected boolean isMouseInside;
    /* set when a popup trigger was seen on mouse press */
    protected boolean isPopup;
    /* Determines if last repaint was invoked by action of Panel or MouseMotion(true) */
    protected boolean isMyRepaint;
    public AdjustmentListener repaintWhileAdjustmenting  = new RepaintWhileAdjustmenting();
    protected MouseMotionHandler mmHandler;
    protected MouseHandler mHandler;
    protected Synchronizator synchro;
    /* If true, user synchronize height & with other viewpanels */
    public boolean isToSynchro;
    /* if true, the Display shows name of dataset: parameters, etc. */
	protected boolean isToShowName;
    /* if true, the Display shows dynamic range: coordinates lables, etc.*/
    protected boolean isToShowDataSelected;
    
    public AbstractGraphPanel() {
        super();
        selecter   = new Selecter();	/* keeps selected data: border for example */
        display    = new Display();     /* supports screen viewport and scale, supports extent viewport: size and scroll */
        display.setComponent(this);
        // Insets are 15 pixels; drawBackground uses the top inset as the selection's top edge.
        display.setInsets( 15, 15 );
        mmHandler  = new MouseMotionHandler();
        mHandler   = new MouseHandler();
        isToSynchro= false;
        isMouseInside = false;
        isToShowName = true;
    }

    public Display getDisplay(){
        return display;
    }

    public Scaler getScaler(){
        return scaler;
    }

    public void setViewport( JViewport jvp ) {
        this.display.setViewport( jvp );
    }
    
    /**
     * Scroll in viewport so that the right selection border is visible.
     */
    protected void scrollRectToVisible( Selecter selecter ) {
        // Only the right border is scrolled into view, with a 1x1 rectangle at y 1.
        int[] borders = selecter.getBorders();
        Rectangle rect = new Rectangle( borders[ 1 ], 1, 1, 1 );
    	scrollRectToVisible( rect );
    }
    
    /**
     * Repaints on every scrollbar adjustment so the drawn interval follows the scroll.
     */
    protected class RepaintWhileAdjustmenting implements AdjustmentListener {
        public void adjustmentValueChanged( AdjustmentEvent e ) {
            repaint();
        }
    }
    
    /* Additional functionality for scrollable panel: scroll increment*/
    public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction ) {
        // Step is a fixed share of the visible width regardless of orientation or direction.
        return ( int )( visibleRect.width * Constants.INCREMENT_PERCENTAGE );
    }
    
    /* Additional functionality for scrollable panel: scroll block increment*/
    public int getScrollableBlockIncrement( Rectangle visibleRect, int orientation, int direction ) {
        // Horizontal scrolling uses the width share; otherwise the height share.
        if ( orientation == SwingConstants.HORIZONTAL ) {
            return ( int )( visibleRect.width * Constants.INCREMENT_PERCENTAGE );
        } else {
            return ( int )( visibleRect.height * Constants.INCREMENT_PERCENTAGE );
        }
    }

    /* Additional functionality for scrollable panel: viewport preferable size. Default - no scroll bars. */
    public Dimension getPreferredScrollableViewportSize() {
        return this.getPreferredSize();
    }

    /* Additional functionality for scrollable panel: does track viewport width. Default - no slidable. */
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    /* Additional functionality for scrollable panel: does track viewport height. Default - false. */
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    // INTERFACE SizeSynchronable
    @Override
    public void fireSizeChanged(int any) {}

    /* Notify object that width HAS BEEN changed */
    @Override
    public void setWidth(int width) {}

    /* Notify object that height HAS BEEN changed */
    @Override
    public void setHeight(int height) {}

    /* The basic handler for the Mouse Listener */
    private class MouseHandler extends MouseAdapter {
        /**
         * saveParameters keeps the current selection so a popup or a border drag can restore it on
         * release.
         */
        public void mousePressed( MouseEvent event ) {
            int x = event.getX();
            selecter.saveParameters();
            // A press over an existing rectangle moves it to drawrectfalse; check_and_setDragAgain
            // may then turn it into dragagain if x is on a border.
            if( "drawrect".equals( selecter.state ) ){ /* If drawrect again call this function */
                selecter.state = "drawrectfalse";
            }
            if( "drawrectfalse".equals( selecter.state ) ){
            	selecter.check_and_setDragAgain( x );
            }
            // The popup trigger is recorded on press because some platforms report it only here.
            if( event.isPopupTrigger() ){ /* isPopupTrigger for windows */
                isPopup = true;
            }
            
            // The press collapses the borders to x, so a plain click turns the selection into a
            // line.
            selecter.setBorders( x, x );
            selecter.setMotionDirection( Selecter.MOTION_RIGHT );
        }

        public void mouseReleased( MouseEvent event ) {
            int x = event.getX();
            int y = event.getY();
            // isPopup covers platforms that flag the trigger on press but not on release.
            if( event.isPopupTrigger() || isPopup ){/* isPopupTrigger for Windows and Linux */
                popup.show( event.getComponent(), x, y );
                isPopup = false;
                // Opening the popup restores the saved rectangle so the menu acts on the previous
                // selection.
                if( "drawrectfalse".equals( selecter.state ) ){ /* If call popUp menu set has a selection*/
                    selecter.state = "drawrect";
                    selecter.restoreParameters();
                }
            }
            // Press and release without a drag ends in line-cursor mode.
            if( "drawrectfalse".equals( selecter.state ) ){
                selecter.state = "drawline";
            }
            // Finishing a border drag restores the other border and recomputes the rectangle using
            // the release x.
            if ( "dragagain".equals( selecter.state ) ) {
                selecter.state = "drawrect";
                selecter.restoreParameters();
                selecter.setCursorPosition( x );
                selecter.defineSelectionBorders();
            }
            repaint();
            // Set after repaint so listeners can tell this repaint came from the panel itself.
            isMyRepaint = true;
        }

        public void mouseClicked( MouseEvent event ) {
            int x = event.getX();
            /* If mouse was clicked when a line cursor is shown */
            if( "drawline".equals( selecter.state ) ){
                selecter.setCursorPosition( x );
                repaint();
                isMyRepaint = true;
            }
        }

        public void mouseExited( MouseEvent event ) {
            isMouseInside = false;
        }

        public void mouseEntered( MouseEvent event ) {
            isMouseInside = true;
        }
    }

    private class MouseMotionHandler implements MouseMotionListener {
        public void mouseMoved( MouseEvent event ) {
            int x = event.getX();

            // Hover feedback applies only while a rectangle is shown.
            if( !"drawrect".equals( selecter.state ) ){
                return;
            }

            // Shows the resize cursor when hovering over a draggable border.
            if ( selecter.checkDragAgain( x ) ) {
                AbstractGraphPanel.this.setCursor( Cursor.getPredefinedCursor( Cursor.E_RESIZE_CURSOR ) );
            } else {
                AbstractGraphPanel.this.setCursor( Cursor.getDefaultCursor() );
            }
            repaint();
            isMyRepaint = true;
        }

        public void mouseDragged( MouseEvent event ) {/* If Mouse cursor is out of panel then ignore it */
            // Drags that leave the panel are ignored so the selection cannot extend past its edge.
            if( !isMouseInside ){
                return;
            }
            int x = event.getX();
            // While dragging a border, the saved borders are restored before the moved edge is
            // applied.
            if( "dragagain".equals( selecter.state ) ){
                selecter.restoreParameters();
            }
            selecter.setCursorPosition( x );
            // Any drag turns the selection into a rectangle, including one that started as a line.
            selecter.state = "drawrect";

            selecter.defineSelectionBorders();

            repaint();
            isMyRepaint = true;
            selecter.isMyRepaint = true;
        }

    }

}
