package plugins.series.gis.system;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class MainFrame extends JFrame{

  public MainFrame(){
    
       // The frame takes half the screen in each dimension. Its position comes from
       // UsefulFunctions.getFramePosition.
       setFrameSizeAndLocation();
    
    //Set title
    setTitle(Constants.TITLE_MAINFRAME);

    
  }

  private void setFrameSizeAndLocation() {
	  Toolkit kit = Toolkit.getDefaultToolkit();
	  //Get screen (monitor)
	  Dimension screenSize=kit.getScreenSize();
	  int screenHeight = screenSize.height;
	  int screenWidth = screenSize.width;

	  //Height and width of the new frame 
	  int hor = screenWidth/2, ver = screenHeight/2;

	  UsefulFunctions uf = new UsefulFunctions();
	  // The position needs the frame size, so hor and ver come first; position holds x and then y.
	  int[] position = uf.getFramePosition(screenWidth, screenHeight, hor, ver);		

	  //The new frame will have half the size of the screen
	  setSize(hor, ver);
	  // The frame is not made visible here, so the caller has to show it.
	  setLocation(position[0], position[1]);
  }

}
