/*
 * Modal settings dialog that collects every prediction parameter. When Estimate is pressed with
 * all fields valid, it copies them into its own EstimationContext and closes. Callers fill the
 * fields from an existing context with setDefaultContext, then call showDialog, which blocks until
 * the dialog closes, and read getContext only when showDialog returned true. The parameter panels
 * sit in a flowing row above a column of four labels and the button, and addItem places both in a
 * one-column grid bag.
 */
package plugins.series.gis.tools.prediction;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.tools.DateSelectionPanel;
import plugins.series.gis.tools.DoubleSelectionPanel;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.IntSelectionPanel;

public class SettingsDialogPrediction extends JDialog 
{
	private JPanel panel;
	/**
	 * Set true only by checkData when every field validates; it stays false if the dialog is
	 * closed any other way.
	 */
	private boolean dialogResult;	
	/**
	 * A context owned by the dialog; setDefaultContext only reads another context, so values reach
	 * this one only through checkData.
	 */
	private EstimationContext econtext;

	private DateSelectionPanel startdate;
	private DateSelectionPanel enddate;
	private DoubleSelectionPanel pField;
	private DoubleSelectionPanel magnitudeField;	
	private DoubleSelectionPanel dField;
	private IntSelectionPanel kField;
	private DoubleSelectionPanel d0areaField;
	private DoubleSelectionPanel m0areaField;
	private IntSelectionPanel grinderField;
	
	private DoubleSelectionPanel e2Field;
	private DoubleSelectionPanel r2Field;
	
	private JPanel commentPanel;
	private JPanel paramPanel;
	private JPanel buttonPanel;
	private JLabel commentLabel1,commentLabel2,commentLabel3,commentLabel4;
	private String commentText1 = "";
	private String commentText2 = "";
	private String commentText3 = "";
	private String commentText4 = "";
	
	public SettingsDialogPrediction(JFrame owner) 
	{
		super(owner, true);
		econtext = new EstimationContext();
		
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
		int screenHeight = d.height;
		int screenWidth = d.width;
		// The dialog is the full screen width and the screen height divided by 1.1, e.g. 1080 /
		// 1.1 truncates to 981.
		int frameWidth = screenWidth;
		int frameHeight = (int) (screenHeight/1.1);
		UsefulFunctions uf = new UsefulFunctions();
		// pos holds the x and y passed to setLocation.
		int[] pos = uf.getFramePosition(screenWidth,screenHeight,frameWidth,frameHeight);
		setSize(frameWidth, frameHeight);
		setLocation(pos[0],pos[1]);
		setTitle("Prediction Tool: Settings");
		
		dialogResult = false;
		
		JButton okButton = new JButton("Estimate");
		okButton.addActionListener(new OkAction());
		
		startdate = new DateSelectionPanel("Start date");
		enddate = new DateSelectionPanel("End date");	
		
		// Labels map to context fields: p to alpha, base magnitude to baseMagnitude, d0 to
		// anomalyLevel, the two def. areas to d0area and m0area, and grinding to grinder.
		pField = new DoubleSelectionPanel("p");
		magnitudeField  = new DoubleSelectionPanel("base magnitude");
		dField  = new DoubleSelectionPanel("d0");
		d0areaField  = new DoubleSelectionPanel("d0 def. area");
		m0areaField  = new DoubleSelectionPanel("mag. def. area");
		kField  = new IntSelectionPanel("k");
		grinderField  = new IntSelectionPanel("grinding of m0,d0-areas");
		
		e2Field = new DoubleSelectionPanel("e2");
		r2Field = new DoubleSelectionPanel("r2");
		
		commentLabel1 = new JLabel(commentText1);
		commentLabel2 = new JLabel(commentText2);
		commentLabel3 = new JLabel(commentText3);
		commentLabel4 = new JLabel(commentText4);
		
		paramPanel = new JPanel();
		paramPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		
		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		
		commentPanel = new JPanel();
		// Five rows: the four labels, then the button row.
		commentPanel.setLayout(new GridLayout(5,1));

		buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		
		paramPanel.add(startdate);
		paramPanel.add(enddate);
		paramPanel.add(pField);
		paramPanel.add(magnitudeField);
		paramPanel.add(dField);
		paramPanel.add(d0areaField);
		paramPanel.add(m0areaField);
		paramPanel.add(kField);
		paramPanel.add(grinderField);
		paramPanel.add(e2Field);
		paramPanel.add(r2Field);
		
		commentPanel.add(commentLabel1);
		commentPanel.add(commentLabel2);
		commentPanel.add(commentLabel3);
		commentPanel.add(commentLabel4);
		commentPanel.add(buttonPanel);
		
		// paramPanel takes grid row 1 and commentPanel takes row 2.
		addItem(paramPanel,1,1);		
		addItem(commentPanel,1,2);		
		
		getContentPane().add(panel);
	}
	
	public void setDefaultContext(EstimationContext ec) 
	{
		// Dates are shown from the fd full-date fields; checkData writes back both these and the
		// plain startDate and endDate.
		startdate.setDefaultDate(ec.fdStartDate);
		enddate.setDefaultDate(ec.fdEndDate);		
		pField.setDefaultValue(ec.alpha);
		magnitudeField.setDefaultValue(ec.baseMagnitude);		
		dField.setDefaultValue(ec.anomalyLevel);
		d0areaField.setDefaultValue(ec.d0area);
		m0areaField.setDefaultValue(ec.m0area);
		kField.setDefaultValue(ec.k);		
		grinderField.setDefaultValue(ec.grinder);				
		e2Field.setDefaultValue(ec.e2);
		r2Field.setDefaultValue(ec.r2);		
	}
	
	public boolean showDialog() 
	{
		// The dialog is modal, so show blocks until OkAction disposes it or the user closes it;
		// dialogResult then tells which of the two happened.
		show();
		return dialogResult;
	}	

	public EstimationContext getContext()
	{
		return econtext;
	}
	
	private boolean checkData()
	{
		boolean isStartDate = true; 
		boolean isEndDate = true;
		boolean isP = true;
		boolean isD = true;
		boolean isD0area = true;
		boolean isM0area = true;
		boolean isMagnitude = true;
		boolean isK = true;
		boolean isGrinder = true;
		
		boolean isE2 = true;
		boolean isR2 = true;

		// Every field is checked, even after one fails.
		isStartDate = startdate.isDateCorrect();
		isEndDate = enddate.isDateCorrect();
		isP = pField.isValueCorrect();
		isD = dField.isValueCorrect();
		isD0area = d0areaField.isValueCorrect();
		isM0area = m0areaField.isValueCorrect();
		isMagnitude = magnitudeField.isValueCorrect();
		isK = kField.isValueCorrect();
		isGrinder = grinderField.isValueCorrect();
		
		isE2 = e2Field.isValueCorrect();
		isR2 = r2Field.isValueCorrect();
		
		if (isK && isStartDate && isEndDate && isP && isD && isD0area && isM0area && isMagnitude && isGrinder && isE2 && isR2) 
		{
			// The context is written only when all fields pass; on failure, econtext keeps its
			// earlier values.
			dialogResult = true;
			econtext.startDate = startdate.getDate();
			econtext.endDate = enddate.getDate();
			econtext.fdStartDate = startdate.getFullDate();
			econtext.fdEndDate = enddate.getFullDate();			
			econtext.anomalyLevel = dField.getValue();
			econtext.alpha = pField.getValue();
			econtext.d0area = d0areaField.getValue();
			econtext.m0area = m0areaField.getValue();
			econtext.baseMagnitude = magnitudeField.getValue();
			econtext.k = kField.getValue();
			econtext.grinder = grinderField.getValue();
			
			econtext.e2 = e2Field.getValue();
			econtext.r2 = r2Field.getValue();
		}
		else 
		{
			dialogResult = false;
		}
		return dialogResult;
	}
	
	class OkAction implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// On invalid input the dialog stays open so the values can be corrected.
			if (checkData()) 
			{				
				dispose();
			}
		}
	}

	/**
	 * Puts c in the grid's only column at row posY; each panel has a row of its own.
	 */
	void addItem(JComponent c, int gridHeight, int posY) 
	{
		GridBagConstraints gridConstraints = new GridBagConstraints();
		// Equal weights let both panels share spare space, and fill BOTH stretches each panel to
		// its cell.
		gridConstraints.weightx = 100;
		gridConstraints.weighty = 100;
		gridConstraints.gridx = 0;
		gridConstraints.gridy = posY;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = gridHeight;		
		gridConstraints.insets.bottom = 1;
		gridConstraints.insets.right = 5;
		gridConstraints.insets.left = 5;
		gridConstraints.insets.top = 1;
		gridConstraints.fill = GridBagConstraints.BOTH;
		gridConstraints.anchor = GridBagConstraints.WEST;

		panel.add(c, gridConstraints);
	}
}
