/*
 * Tracks a horizontal pixel selection on the graph: a state string, the left and right borders,
 * the cursor position and which border is being dragged. Callers set the cursor, then
 * defineSelectionBorders moves the dragged border to it and swaps sides when the cursor passes the
 * other border. The save and restore methods take a snapshot of the borders and direction and
 * bring it back later.
 */
package plugins.series.gis.system.graphpanel;

public class Selecter {
	public static final String STATE_DRAW_LINE 		= "drawline";
	public static final String STATE_DRAW_RECT 		= "drawrect";
	public static final String STATE_DRAG_AGAIN 	= "dragagain";
	public static final String STATE_DRAW_RECT_FALSE = "drawrectfalse";
	
	public String	state = STATE_DRAW_LINE;
	
	public int		leftBorder;
	public int		rightBorder;

	private int		cursorPosition;
	
	/**
	 * Half-width of the grab zone around a border. The tests are strict, so with 4 a press at
	 * border-3 through border+3 counts.
	 */
	private int		dragAgainInterval = 4;
	
	private int		motionDirection;	
	
	public static final int	MOTION_LEFT		= 0;
	public static final int	MOTION_RIGHT	= 1;

	// For repaint panel 
	private int			lbBackup;
	private int			rbBackup;
	private int			mdBackup;
	
	public int			lbRepaint;
	public int			rbRepaint;	
	
	public boolean		isMyRepaint;
	
	Selecter() {
	}

	public void saveParameters() {
		lbBackup = leftBorder;
		rbBackup = rightBorder;
		mdBackup = motionDirection;
	}

	public void restoreParameters() {
		leftBorder 		= lbBackup;
		rightBorder 	= rbBackup;
		motionDirection = mdBackup;
	}

	public int[] getBorders() {
		int[] borders = new int[2];
		
		borders[0] = leftBorder;
		borders[1] = rightBorder;
		
		return borders;
	}

	public void setBorders(int lborder, int rborder) {
		leftBorder  = lborder;
		rightBorder = rborder;
	}
	
	public void setMotionDirection(int md) {
		motionDirection = md;
	}
	
	/**
	 * The grabbed side is written into the backup, not into motionDirection, so it only takes
	 * effect when restoreParameters runs. If x is near both borders, the right one wins because it
	 * is assigned last.
	 */
	public void check_and_setDragAgain(int x) {
		boolean inleft 	= (x > leftBorder - dragAgainInterval) && (x < leftBorder + dragAgainInterval);
		boolean inright = (x > rightBorder - dragAgainInterval) &&(x < rightBorder + dragAgainInterval);
		
		if (inleft || inright) {
			state = STATE_DRAG_AGAIN;
			if (inleft) mdBackup = MOTION_LEFT;
			if (inright) mdBackup = MOTION_RIGHT;
		}
	}
	
	public boolean checkDragAgain(int x) {
		boolean inleft 	= (x > leftBorder - dragAgainInterval) && (x < leftBorder + dragAgainInterval);
		boolean inright = (x > rightBorder - dragAgainInterval) &&(x < rightBorder + dragAgainInterval);
		
		return (inleft || inright);
	}
	
	public void defineSelectionBorders() {
		// no need to define borders
		if (!STATE_DRAW_RECT.equals(state))
			return;
		
		// for repaint
		lbRepaint = leftBorder;
		rbRepaint = rightBorder;
		
		// drawing rect
		if (motionDirection == MOTION_RIGHT)
			rightBorder = cursorPosition;
		else if (motionDirection == MOTION_LEFT)
			leftBorder = cursorPosition;
		
		// Example: left 10, right 50, dragging right, cursor 5. The right border first becomes 5,
		// then this branch swaps to left 5, right 10 and sets dragging to the left.
		if (cursorPosition < leftBorder && motionDirection == MOTION_RIGHT) {
			rightBorder = leftBorder;
			leftBorder = cursorPosition;
			motionDirection = MOTION_LEFT;
		} else if (cursorPosition > rightBorder && motionDirection == MOTION_LEFT) {
			leftBorder = rightBorder;
			rightBorder = cursorPosition;
			motionDirection = MOTION_RIGHT;
		}
	}
	
	public void setCursorPosition(int pos) {
		cursorPosition = pos;
	}
	
	public int getCursorPosition() {
		return cursorPosition;
	}
}
