/*
 * Shows a MainGraphContainer in its own frame, sized and placed from the screen size. The
 * two-argument constructor runs the one-argument one first, so the frame is already shown when the
 * given title is set.
 */
package plugins.series.gis.system;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

import plugins.series.gis.system.graphpanel.MainGraphContainer;

public class SeparateFrame extends JFrame {
	
	private String title = "Fake G.I.S. Moscow : Separate Frame";

	public SeparateFrame(MainGraphContainer mgc, String s){
		this(mgc);
		title = s;
		setTitle(title);
	    show();
	}



		public SeparateFrame(MainGraphContainer mgc)	{

	    Toolkit kit = Toolkit.getDefaultToolkit();
	    //Get screen (monitor)
	    Dimension screenSize=kit.getScreenSize();
	    int screenHeight = screenSize.height;
	    int screenWidth = screenSize.width;

	    //Set location and size relative to the screen size
	    setLocation(screenWidth/4, screenHeight/4);
	    // Example on a 1920x1080 screen: the frame sits at (480, 270) and measures 640 by 308,
	    // since 1080/3.5 = 308.57 is truncated.
	    setSize(screenWidth/3, (int)(screenHeight/3.5));

		Container contentPane = getContentPane();
	    contentPane.add(mgc);
	    
	    show();
		
	}	

}
