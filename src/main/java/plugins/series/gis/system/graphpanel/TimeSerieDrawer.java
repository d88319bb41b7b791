/*
 * Paints a projected time series into an off-screen ARGB image that covers only the visible strip,
 * then copies it onto the panel at the scroll position. The image is rebuilt only when the
 * displayable size, the scroll position or the extent width changes; otherwise the cached image is
 * reused. Points come from the projector as pixel pairs, with a flag array marking unestimated
 * values.
 */
package plugins.series.gis.system.graphpanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import plugins.series.gis.system.Constants;

class TimeSerieDrawer extends AbstractDrawer {
	private BufferedImage 				buffer; 
		
	private int 						startPointBack;
	private int 						endPointBack;
	private int 						widthBack;
	private int 						heightBack;
	
	TimeSerieDrawer(Projector p, Selecter s, Display d) {
		projector 						= p;
		selecter 						= s;
		display 						= d;
	}
	
	public void drawData (Graphics2D graph2)  {
		int width 						= display.getDisplayableSize().width;
		int height 						= display.getDisplayableSize().height;
		int shiftBuffer					= display.getViewPosition().x;
		int bufferWidth 				= display.getExtentSize().width;

		// redraw the buffer only when the visible area has changed
		if (buffer == null || width != widthBack || height != heightBack  
								|| shiftBuffer != startPointBack || bufferWidth != endPointBack) {
			Line2D					line			= new Line2D.Double();
			int[][] 				graphicData 	= projector.getGraphicData();
			boolean[] 				isNumber 		= projector.getIsNumberArray();
			int[]					paintInterval;
			int 					start; 
			int 					end; 
			
			// Point x values are absolute panel pixels, so each one is shifted by -shiftBuffer to
			// fit the buffer, which starts at the view's left edge. The requested range begins one
			// pixel left of that edge.
			paintInterval	= getGraphInterval(shiftBuffer - 1, shiftBuffer + bufferWidth);
			start 			= paintInterval[0];
			end 			= paintInterval[1];
			
			// Do buffer and drawing in it
			buffer 					= new BufferedImage(bufferWidth, height, BufferedImage.TYPE_INT_ARGB);// ARGB buffer
			Graphics2D g2 			= buffer.createGraphics();
			g2.setPaint(new Color(255, 255, 255, 0)); // ARGB - clean
	        g2.fillRect(0, 0, graph2.getClipBounds().width, graph2.getClipBounds().height);	
			
	        startPointBack	= shiftBuffer;
	        endPointBack	= bufferWidth;	        
	        
	        widthBack		= width;
	        heightBack		= height;
	        
	        int				middlePoint 	= display.getMiddlePoint();	   		   
	        
	        g2.setPaint(Constants.COLOR_GRAPH);	
	        
	        Ellipse2D 		ellipse 		= new Ellipse2D.Double(0, 0, 0, 0);
	        
	        for (int i = start; i < end; i++) {
				// A valid point followed by a gap has no segment to draw, so it is drawn as a
				// zero-length line. A gap point is drawn as a small circle just below the middle
				// line in the unestimated colour. Any other point joins the next one, and because
				// the projector emits max and min pairs per column, this gives vertical strokes.
				if (isNumber[i] && !isNumber[i+1]) {
					line.setLine(graphicData[i][0] - shiftBuffer, graphicData[i][1],
								 graphicData[i][0] - shiftBuffer, graphicData[i][1]);
					g2.draw(line);
				} else if (!isNumber[i]) { // if point is unestimated
					// draw unestimated
					g2.setPaint(Constants.COLOR_GRAPH_UNESTIMATED);
					ellipse.setFrame(graphicData[i][0] - 1 - shiftBuffer, middlePoint + 1, 2, 2);
					g2.draw(ellipse);
					g2.setPaint(Constants.COLOR_GRAPH);
					
				} else 
				{
					line.setLine(graphicData[i][0] - shiftBuffer, graphicData[i][1],
								 graphicData[i+1][0] - shiftBuffer, graphicData[i+1][1]);
					g2.draw(line);
				}
			}
			g2.dispose();
    	}
	        
        graph2.drawImage(buffer, shiftBuffer, display.getTopInset(), null);
	}
}
