package plugins.series.gis.system;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class InformationFrame extends JFrame {

	/**
	 * The panel is static so print() and println() can reach it without a frame reference. They
	 * write to the panel of the most recently constructed frame, and throw a NullPointerException
	 * if no frame has been constructed yet.
	 */
	private static DrawPanel dp;
	private JScrollPane spane; 
	/**
	 * Creates a non-visible instance of the InformationFrame.
	 * Frame size is set to half of the screen width and a third of the screen height.
	 * The frame is placed at the horizontal middle of the screen, 30 pixels from the top.
	 */
	public InformationFrame(){
				
		  //Get screen (monitor) size
		  Toolkit kit = Toolkit.getDefaultToolkit();
		  // On a 1920x1080 screen the frame sits at (960, 30) and measures 960x360, so it fills
		  // the right half of the screen width.
		  Dimension screenSize=kit.getScreenSize();
		  int screenHeight = screenSize.height;
		  int screenWidth = screenSize.width;
		  
		  //Location is set at a reasonable place
		  setLocation((int)(screenWidth*0.5), 30);
		  
		  //Size is set to half a screen's width and a third of its height
		  setSize(screenWidth/2, screenHeight/3);
		  
		  //Setting frame's title
		  setTitle("Fake G.I.S. Moscow: Information Frame");
		  
		  //Creating Scroll Panel, with implemented the DrawPanel.
		  dp = new DrawPanel();	 
		  // The panel starts as large as the frame, and paintComponent only ever increases its
		  // height.
		  dp.setPreferredSize(getSize());
		  spane = new JScrollPane(dp);
		  // Lines wider than the view are cut off rather than scrolled to.
		  spane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		  
		  Container contentPane = getContentPane();
		  contentPane.add(spane);
		
	}
	
	/**
	 * Panel which is able to draw, or better print, the information
	 * which is passed to it from other classes one line at a time.<br>
	 * This new line is printed after any previous data passed to it and 'shifts' the scroll panel accordingly.<br>
	 * The DrawPanel can only be accessed via the InformationFrame's static functions 
	 * print() and println().	 
	 */
	class DrawPanel extends JPanel{
		
		private ArrayList messages;
		private int currentHeight, insetBottom = 5;
		private int insetLeft;
		
		/**
		 * Initialize and prepare this panel containing the messages which will printed in it.
		 */
		DrawPanel(){
			currentHeight = 10;
			messages = new ArrayList();
			setBackground(new Color(0,0,0));
		}
		
		/**
		 * Paint the contents of this panel with the information given from the outer classes
		 * @param g Graphics parameter
		 */
		public void paintComponent(Graphics g){
			// With no messages lineHeight stays 0, but the drawing loop does not run in that case
			// anyway.
			int lineHeight = 0, newHeight = 0;
			
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			Dimension preferred = getPreferredSize();
			
			/* The size of the inset between each of the printed lines */
			insetBottom = 3;
			/* The left margin from which the first possible character of each line is printed. */
			insetLeft = 5;
			
			/*
			 *  Sets the color to white for the first and all the following lines
			 */
			g2.setPaint(Constants.COLOR_BACKGROUND_WHITE);
			
			/*
			 *  If there is at least one line to be printed, create a FontRenderContext in our Graphics2D
			 *  object g2, find the line height and, if needed, enlarge this panel's size which 
			 *  will force the scroll panel to enable the vertical scroll bar.
			 */
			if (messages.size()>0){
				// Every repaint redraws all lines from the top, so the first baseline is reset to
				// y=20 each time.
				currentHeight = 20;
				/* mess is equal to the first of the lines */
				String mess = (String) messages.get(0);
				FontRenderContext frc = g2.getFontRenderContext();
				Font courier = g2.getFont();
				/* Set the line's height based on the font used in the Graphics2D object */
				lineHeight = (int) courier.getStringBounds(mess, frc).getHeight();
				// For example, 12 lines of height 15 with an inset of 3 need 12*(15+3) = 216
				// pixels.
				newHeight = messages.size()*(lineHeight+insetBottom);
				/*
				 *  If the height needed for all lines is larger than the preferred height of this panel,
				 *  then enlarge the preferred height so that it fits the information content,
				 *  and call a revalidate so that the JScrollPane enables its vertical scroll bar.
				 */
				if (newHeight>preferred.height) {
					// The width is kept as it is. revalidate() makes the enclosing JScrollPane lay
					// out again and show a vertical scroll bar for the new height.
					setPreferredSize(new Dimension(preferred.width, newHeight));
					revalidate();
				}
			}
			/*
			 *  Print all the messages in the ArrayList and 'forward' currentHeight according to the
			 *  line that was printed.
			 */	
			int size = messages.size();
			for (int i=0; i<size; i++){
				g2.drawString((String)messages.get(i), insetLeft, currentHeight);
				currentHeight = currentHeight+insetBottom+lineHeight;
			}
		}
	}

	/**
	 * Prints a new line to the DrawPanel of the InformationFrame.
	 * This new line will appear right below the last one, if any after repainting.
	 * @param s String containing the line to be printed
	 */
	public static void println(String s){
		// repaint() only schedules painting, so several quick calls may show up in a single paint.
		dp.messages.add(s);	
		dp.repaint();
	}

	/**
	 * Replaces the last printed line with the given one, or prints it as
	 * the first line if nothing has been printed yet.
	 * @param s String containing the line to be printed
	 */
	public static void print(String s){
		// Overwriting the last line allows a status line to be updated in place, such as a
		// progress count, instead of adding a new line.
		int size = dp.messages.size();
		if (size==0)
			dp.messages.add(s);
		else
			dp.messages.set(size-1, s);
		dp.repaint();
	}

}
