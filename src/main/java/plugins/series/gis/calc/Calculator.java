/*
 * Lets the user combine the containers selected in a VariableTable into a new one and add it to
 * that table. Double-clicking a listed object, pressing an operator or applying a function appends
 * text to two buffers: formStr is shown, while formStrDub is evaluated. Each function result is
 * computed at once, appended to the data vector and written into formStrDub as "#" plus its
 * position there. The "=" button parses formStrDub with Formula against data, clears both buffers,
 * names the result if a name was typed and adds it to the table.
 */
package plugins.series.gis.calc;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.DataRow;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.system.vtable.VariableTable;

/**
 * 
 * This class implments calculator user interface
 *
 */
public class Calculator extends JFrame
{
	public JPanel basicpanel,mpanel; 
	public JList objlist;
	public JButton remFromObjlist, addToObjlist;
	public JComboBox funlist;
	public JButton setFun;
	public JPanel opelist;
	public JPanel fpanel;
	public JTextField formula;
	public JPanel npanel;
	public JTextField nameField;
	/**
	 * Holds the containers selected when the window opened, in list order; function arguments are
	 * always taken from here.
	 */
	private DataContainer[] dc;
	/**
	 * Holds the text shown to the user, with function calls spelled out, such as "sum[#1,#2]".
	 */
	private StringBuffer formStr; 
	/**
	 * Holds the text that Formula evaluates; it matches formStr except that each function call is
	 * replaced by a reference to its stored result.
	 */
	private StringBuffer formStrDub; 
	/**
	 * The counts split functionNames by arity: the first four take many arguments, none take two,
	 * and the last takes one. Their sum must equal FUNCOUNT.
	 */
	final int MANYCOUNT=4;
	final int TWOCOUNT=0;
	final int ONECOUNT=1;
	final int FUNCOUNT=5;
	
	/**
	 * These suffixes are appended to the function names to show each function's arity in the combo
	 * box.
	 */
	final String MANY="(. , ... , .)";
	final String TWO="(. , .)";
	final String ONE="(.)";
	
	/**
	 * The positions line up with the calc Constants ids: sum, max, min and mean are SUM to MEAN,
	 * and exp at position 4 becomes id 4 - MANYCOUNT - TWOCOUNT = 0, which is EXP.
	 */
	String[] functionNames={"sum","max","min","mean","exp"};
	String[] functionLabels = new String[FUNCOUNT];
	/**
	 * Starts as the selected containers, so "#k" means dc[k-1]; each function result is appended
	 * after them.
	 */
	private Vector data;
	public VariableTable vt;
	
	public Calculator(VariableTable vt)
	{
		setFrameSizeAndLocation();
		setTitle("Calculator");
		// Closing only hides the frame, so its buffers and data survive until it is shown again.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.vt = vt;
		// With TWOCOUNT 0 the second loop adds nothing; functionLabels becomes, e.g.,
		// "sum(. , ... , .)" and "exp(.)".
		for(int i=0;i<MANYCOUNT;i++) functionLabels[i]=functionNames[i]+MANY;
		for(int i=0;i<TWOCOUNT;i++) functionLabels[i+MANYCOUNT]=functionNames[i+MANYCOUNT]+TWO;
		for(int i=0;i<ONECOUNT;i++) functionLabels[i+MANYCOUNT+TWOCOUNT]=functionNames[i+MANYCOUNT+TWOCOUNT]+ONE;
		
		// The selection is read once here, so later changes in the table do not reach this window.
		DataRow dr  = vt.getSelectedObjects();
		dc = dr.dr;
		
		data = new Vector(); 	
		for (int i=0;i<dc.length;i++)
		data.addElement(dc[i]);
		String[] names=new String[dc.length];
		for(int i=0;i<dc.length;i++)
		{	
			// For example, the second selected object is listed as "2) " + its type + ":  " + its
			// name.
			names[i]=String.valueOf(i+1)+") "+dc[i].getType()+":  "+dc[i].getName();
		}
		formStr=new StringBuffer();
		formStrDub=new StringBuffer();
		basicpanel= new JPanel();
		basicpanel.setLayout(new GridLayout(3,1));
		mpanel= new JPanel();
		mpanel.setLayout(new GridLayout(3,2));
		objlist = new JList(names);
	
		MouseListener mouseListener = new MouseAdapter()
		{
		public void mouseClicked(MouseEvent e) 
		{
				if (e.getClickCount() == 2)
				{
					int i = objlist.locationToIndex(e.getPoint());	
					// The char '#' joined with a String gives a String, so double-clicking the
					// third row appends "#3".
					formStr.append('#'+String.valueOf(i+1));
					formula.setText(formStr.toString());
					formStrDub.append('#'+String.valueOf(i+1));
					}
				}
		};
		objlist.addMouseListener(mouseListener);
		JScrollPane jsp = new JScrollPane();
		jsp.getViewport().add(objlist);
		funlist=new JComboBox(functionLabels);
		remFromObjlist=new JButton("Remove object from list");
		addToObjlist=new JButton("Add object from database");
		setFun=new JButton("Set selected function");
		opelist=new JPanel();
		opelist.setLayout(new GridLayout(1,5));
		
		
		JButton plus=new JButton("+");
		JButton minus=new JButton("-");
		JButton mult=new JButton("*");
		JButton div=new JButton("/");
		JButton equal=new JButton("=");
		
		// Each operator goes into both buffers alike, which keeps the two texts in step.
		plus.addActionListener(new ActionListener() 
		{	
			public void actionPerformed(ActionEvent e)
			{
				formStr.append('+');
				formStrDub.append('+');
				formula.setText(formStr.toString());
			}
		});
		minus.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e)
			{
				formStr.append('-');
				formStrDub.append('-');
				formula.setText(formStr.toString());
			}
		});
		mult.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e)
			{
				formStr.append('*');
				formStrDub.append('*');
				formula.setText(formStr.toString());
			}
		});
		div.addActionListener(new ActionListener() 
		{public void actionPerformed(ActionEvent e)
			{
				formStr.append('/');
				formStrDub.append('/');
				formula.setText(formStr.toString());
			}
		});
		equal.addActionListener(new EqualAction());
		opelist.add(plus);
		opelist.add(minus);
		opelist.add(mult);
		opelist.add(div);
		opelist.add(equal);
		mpanel.add(jsp);
		mpanel.add(funlist);
		mpanel.add(addToObjlist);
		ActionListener functionSelected =
			new FunctionSelectedListener();
		setFun.addActionListener(functionSelected);
		mpanel.add(setFun);
		mpanel.add(remFromObjlist);
		mpanel.add(opelist);
		fpanel= new JPanel();
		fpanel.setLayout(new GridLayout(2,1));
		JLabel formulaString=new JLabel("Enter admisible expression");
		formula=new JTextField();
		fpanel.add(formulaString);
		fpanel.add(formula);
		npanel= new JPanel();
		npanel.setLayout(new GridLayout(2,1));
		JLabel nameString=new JLabel("Name of the result");
		nameField=new JTextField();
		npanel.add(nameString);
		npanel.add(nameField);
		basicpanel.add(mpanel);
		basicpanel.add(fpanel);
		basicpanel.add(npanel);
		getContentPane().add(basicpanel);
	}
	private class FunctionSelectedListener  implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 	
		{int i=funlist.getSelectedIndex();
		DataContainer newDC;
			// A function applies to the objects selected in the list; with none there is nothing to do.
			if (objlist.isSelectionEmpty()) return;
			// Index 4 and beyond are one-argument functions, and only the lowest selected row is
			// used.
			if (i>=MANYCOUNT+TWOCOUNT)
			{	
				int j = objlist.getSelectedIndex();
				formStr.append(functionNames[i]+"[#"+String.valueOf(j+1)+"]");
				formula.setText(formStr.toString());
				// The one-element array from dataFromList meets Calculation's check that this type
				// has exactly one argument.
				Calculation clc = new Calculation (Constants.UNI_FUNCTION,i-MANYCOUNT-TWOCOUNT,dataFromList(j));
				newDC=clc.getObject();
				data.addElement(newDC);
				// With three objects listed and nothing computed yet, data grows to 4 and
				// formStrDub gets "#4".
				int pos =data.size();
				formStrDub.append('#'+String.valueOf(pos));
			}
			if ((i<MANYCOUNT)&&(i>=MANYCOUNT))
			{
				int min = objlist.getMinSelectionIndex();
				int max = objlist.getMaxSelectionIndex();				
				formStr.append(functionNames[i]).append("[#").append(String.valueOf(min+1));
				formStr.append(",#").append(String.valueOf(max+1)).append("]");
				formula.setText(formStr.toString());
				Calculation clc = new Calculation (Constants.BINARY_FUNCTION,i-MANYCOUNT,dataFromList(min,max));
				newDC=clc.getObject();
				data.addElement(newDC);
				int pos =data.size();
				formStrDub.append('#').append(String.valueOf(pos));
			}
			// Many-argument functions use every selected index.
			if (i<MANYCOUNT)
			{
				// getSelectedIndices returns the rows in ascending order, so the displayed
				// arguments come out sorted.
				int[]indices= objlist.getSelectedIndices();
				formStr.append(functionNames[i]).append("[#").append(String.valueOf(indices[0]+1));
				for(int j=1;j<indices.length;j++)
				formStr.append(",#").append(String.valueOf(indices[j]+1));
				formStr.append("]");
				formula.setText(formStr.toString());
				// Arguments come from dc, not from data, so an earlier function result cannot be
				// used as an argument.
				Calculation clc = new Calculation (Constants.MULTY_FUNCTION,i,dataFromList(indices));
				newDC=clc.getObject();
				data.addElement(newDC);		
				int pos =data.size();
				formStrDub.append('#').append(String.valueOf(pos));
			}
		}
	}
	
	private class EqualAction implements ActionListener 	
	{
		public void actionPerformed(ActionEvent e)
		{
			// The text field's own content is not read; only what the buttons and the list
			// appended to formStrDub is evaluated.
			Formula expression = new Formula(formStrDub.toString().toCharArray(),data);
			formula.setText("");
			formStr.delete(0,formStr.length()); 
			formStrDub.delete(0,formStrDub.length());
			// If the name field is empty, the result keeps whatever name it already has.
			if (nameField.getText().length() > 0) expression.getResult().setInfo("Name", nameField.getText());
			vt.addToList(expression.getResult());
		}
	}
	/**
	 * Maps list rows to the original containers in the order given; the two- and one-argument
	 * forms wrap their indices into an array for this one.
	 */
	private DataContainer[] dataFromList(int[] i){
		DataContainer[] result = new DataContainer[i.length];
		for (int j=0;j<i.length;j++)
			result[j]=dc[i[j]];
		return result;
	}
	private DataContainer[] dataFromList(int i, int j){
		int[] arr = new int[2];
		arr[0]=i;
		arr[1]=j;
		return dataFromList(arr);
	}
	private DataContainer[] dataFromList(int i) {
		int[] arr = {i} ;
		return dataFromList(arr); 
	}
	private void setFrameSizeAndLocation()
	{
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height; 
		int screenWidth = screenSize.width; 
		// The frame takes half the screen in each direction, so 1920 by 1080 gives 960 by 540,
		// placed where getFramePosition says.
		int frameWidth = screenWidth/2;
		int frameHeight = screenHeight/2;
		UsefulFunctions uf = new UsefulFunctions();
		int[] pos = uf.getFramePosition(screenWidth,screenHeight,frameWidth,frameHeight);
		setSize(frameWidth,frameHeight);
		setLocation(pos[0],pos[1]);		
	}
}
