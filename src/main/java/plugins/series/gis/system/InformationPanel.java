package plugins.series.gis.system;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A frame with one text area per DataContainer of a DataRow. It becomes visible as soon as it is
 * constructed.
 */
public class InformationPanel extends JFrame{
	
	private String title = "Information";
	private JPanel panel;

	/*
	 * PUBLIC METHODS
	 */
	/**
	 * Shows the info of each DataContainer of the given DataRow in its own text area.
	 * @param dr DataRow whose contents will be shown
	 */
	public InformationPanel(DataRow dr){
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		//Get screen (monitor)
		Dimension screenSize=kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
			
		setTitle(title);
		
		//Height and width of the new frame 
		int hor = screenWidth/2, ver = screenHeight/2;
		
		UsefulFunctions uf = new UsefulFunctions();
		// The returned array holds the frame's x in [0] and y in [1].
		int[] position = uf.getFramePosition(screenWidth, screenHeight, hor, ver);		
		
		//The new frame will have half the size of the screen
		setSize(hor, ver);
		setLocation(position[0], position[1]);
		
		// getData() must return at least getLength() entries, or the loop below fails on dc[i].
		int length = dr.getLength();
		DataContainer[] dc = dr.getData();
		Container contentPane = getContentPane();
		
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		
		for (int i = 0; i<length; i++){
			JTextArea jta = new JTextArea(8, 40);
			JScrollPane jsa1 = new JScrollPane(jta);
			
			Hashtable ht = dc[i].getInfo();
			// Hashtable keys come out in no particular order, so the listed entries may not follow
			// insertion order. Every key must be a String for the cast below.
			Enumeration e = ht.keys();
			
			// Each key is written as "key:  value" followed by a dashed line. An empty table shows
			// only the opening dashed line.
			String s = "--------------------\n";
			while (e.hasMoreElements()){
				String str = (String) e.nextElement();
				s=s+str+":  ";
				s=s+ht.get(str)+"\n";
				s=s+"--------------------";
				s=s+"\n";
			}
			
			jta.setText(s);
			// The weights of 100 let every area share the extra space.
			addItem(jta, i,GridBagConstraints.BOTH,100,100);
		}
		
		
		JScrollPane jsp = new JScrollPane(panel);
		contentPane.add(jsp);
		
		show();
		
	}

	
	
	/*
	 *  PRIVATE METHODS
	 */
	/**
	 * A very useful tool for any class that requires adding of all kinds of things
	 * in a gridlayoutlike grid.
	 * @param c, the component (e.g. text area or whatever)
	 * @param position, the row in the gridlayout 
	 * @param fill, accepts a GridBagConstraints.NONE, BOTH, HORIZONTAL, VERTICAL field like
	 * @param weightX, e.g. 100 for filling space, or 0 for just fitting to size
	 * @param weightY, e.g. 100 for filling space, or 0 for just fitting to size
	 */
	private void addItem(JComponent c, int position, int fill, int weightX, int weightY){
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx=weightX;
		constraints.weighty=weightY;
		// This gives a single column with one component per row, where the row is given by
		// position.
		constraints.gridx=0; constraints.gridy=position;
		constraints.gridwidth = 1; constraints.gridheight=1;
		constraints.insets.bottom = 1; constraints.insets.right = 1;
		constraints.insets.left = 1; constraints.insets.top   = 0;
		constraints.fill = fill; constraints.anchor=GridBagConstraints.WEST;
		panel.add(c,constraints);	
	}
	
	
	
	
}
