/*
 * Collects the RTL estimate parameters in a modal dialog: dates, time shift, a point, the two
 * decay scales, the c1 and c2 event weight coefficients, Alpha, Accuracy and Max Magnitude.
 * setDefaultContext fills the fields from an earlier EstimationContext, and showDialog blocks
 * until the dialog closes. The Estimate button runs checkData, which writes every value into
 * econtext and closes the dialog only when all eleven fields are valid. A Help button opens a
 * second modal dialog showing the formula labels that tie the fields together.
 */
package plugins.series.gis.tools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import plugins.series.gis.system.UsefulFunctions;

public class SettingsDialogRTLParameters extends JDialog{
    
    private JPanel panel;
    
    private boolean dialogResult;
   
    /**
     * Created in the constructor and filled by checkData; getContext returns this same object.
     */
    private EstimationContext econtext;
    
    private TimeIntervalPanel shift;
    
    private DateSelectionPanel startdate;
    private DateSelectionPanel enddate;
    
    private PointSelectionPanel pointField;
    private TimeIntervalPanel decrementTField;
    private DecrementRPanel decrementRField;
    private DoubleSelectionPanel c1Field;
    private DoubleSelectionPanel c2Field;
    
    private DoubleSelectionPanel alphaField;
    private DoubleSelectionPanel accField;
    private DoubleSelectionPanel maxMag;
    
    /**
     * Built once from the formula strings and shown again by every Help dialog.
     */
    JLabel rtlLabel,eventWeightLabel,accuracyLabel,magnitudeLabel;
    
    private JPanel commentPanel;
    private JPanel paramPanel;
    private JPanel buttonPanel;
    
    /**
     * The RTL formula and its limits; keep them in step with the fields labelled Alpha, Plane dec,
     * Time dec, c1, c2, Accuracy and Max Magnitude.
     */
    private String rtlFormula = "RTL(t,Point) = \u2211 exp( ln(E(n)) * Alpha ) * exp( -r(Point,Point(n)) / (Plane dec) ) * exp( -(t - t(n)) / (Time dec) )";
    private String eventWeightFormula = "E(n) = exp( c1 + c2 * magnitude(n) )";
    private String accuracyLimits = "|t - t(n)| < Accuracy,    r(Point,Point(n)) < Accuracy";
    private String magnitudeLimits = "minimum magnitude <= magnitude(n) <= maximum magnitude";
    
    
    public SettingsDialogRTLParameters(JFrame owner){
        
        // Modal, so setVisible(true) in showDialog waits until the dialog is disposed or closed.
        super(owner,true);
        
        econtext  = new EstimationContext();
        
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize ();    
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
    
        // Dialog size relative to the screen:
        int frameWidth = screenWidth/2;
        // On a 1920 by 1080 screen this gives 960 by 830 pixels, since 1080/1.3 is about 830.8 and
        // the cast truncates.
        int frameHeight = (int)(screenHeight/1.3);
    
        //Initilize UsefulFunctions Object
        UsefulFunctions uf = new UsefulFunctions();
    
        //Get the set of Frame Position.
        int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
    
        setSize(frameWidth, frameHeight);
        setLocation(pos[0], pos[1]);
        
        setTitle("RTL Tool: Settings");
        
        // Stays false unless checkData succeeds, so closing the window makes showDialog report
        // failure.
        dialogResult = false;
     
        JButton jb = new JButton("Estimate");
        jb.addActionListener(new OkAction());
        
        shift = new TimeIntervalPanel("Time shift");
        
        startdate = new DateSelectionPanel("Start date");
        enddate = new DateSelectionPanel("End date");
        
        pointField = new PointSelectionPanel("Point");
        decrementTField = new TimeIntervalPanel("Time dec");
        decrementRField = new DecrementRPanel("Plane dec");
        c1Field = new DoubleSelectionPanel("c1");
        c2Field = new DoubleSelectionPanel("c2");
        alphaField = new DoubleSelectionPanel("Alpha");
        accField = new DoubleSelectionPanel("Accuracy");
        maxMag = new DoubleSelectionPanel("Max Magnitude");
        
        rtlLabel = new JLabel(rtlFormula); 
        eventWeightLabel = new JLabel(eventWeightFormula); 
        accuracyLabel = new JLabel(accuracyLimits);
        magnitudeLabel = new JLabel(magnitudeLimits);
        
        paramPanel = new JPanel();
        paramPanel.setLayout(new BoxLayout(paramPanel,BoxLayout.PAGE_AXIS));
        
        panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        
        // A JPanel's default flow layout puts Estimate and Help side by side, and the pair takes a
        // single grid row.
        buttonPanel = new JPanel();
        buttonPanel.add(jb);
        
        JButton help = new JButton("Help");
        
        // Shows a dialog with the formulas behind the RTL parameters
        help.addActionListener(new ActionListener() {
             
            // Every click builds a fresh 1000 by 400 help dialog owned by this settings dialog.
            // Unlike the settings dialog, its size does not follow the screen.
            public void actionPerformed(ActionEvent e) {
                // Declared final so the OK listener below can dispose it.
                final JDialog helpDialog = new JDialog(SettingsDialogRTLParameters.this,"Help",true);
                Toolkit kit = Toolkit.getDefaultToolkit ();
		Dimension screenSize = kit.getScreenSize ();    
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
    
	
		int frameWidth = 1000;
                int frameHeight = 400;
    
		//Initilize UsefulFunctions Object
		UsefulFunctions uf = new UsefulFunctions();
    
		//Get the set of Frame Position.
		int[] pos = uf.getFramePosition(screenWidth, screenHeight, frameWidth, frameHeight);
    
		helpDialog.setSize(frameWidth, frameHeight);
		helpDialog.setLocation(pos[0], pos[1]);
                
                JPanel commentPanel = new JPanel();
                // Five equal rows hold the four labels and the OK button. Adding the shared labels
                // here moves them into this panel, since a Swing component has only one parent.
                commentPanel.setLayout(new GridLayout(5,1));
                
                commentPanel.add(rtlLabel); 
                commentPanel.add(eventWeightLabel); 
                commentPanel.add(accuracyLabel);
                commentPanel.add(magnitudeLabel);
                
                JButton okButton = new JButton("OK");
                
                okButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Closes the help dialog; the labels are reused the next time.
                        helpDialog.dispose();
                    }
                    
                });
                
                commentPanel.add(okButton);
                helpDialog.getContentPane().add(commentPanel);
                // Because the help dialog is modal, this call returns only after OK disposes it or
                // the window is closed.
                helpDialog.setVisible(true);
			} 
		});
        
        buttonPanel.add(help);
        
        // Each item spans one row, running from row 1 down to the button row 12, all in column 0.
        addItem(startdate,1,1);
        addItem(enddate,1,2);
        addItem(shift,1,3);
        addItem(pointField,1,4);
        addItem(accField,1,5);
        addItem(alphaField,1,6);
        addItem(decrementTField,1,7);
        addItem(decrementRField,1,8);
        addItem(c1Field,1,9);
        addItem(c2Field,1,10);
        addItem(maxMag,1,11);
        addItem(buttonPanel,1,12);
	
	getContentPane().add(panel);
        
    }
    
    public boolean showDialog() {
        
        setVisible(true);
        return dialogResult;
        
    }
    
    public EstimationContext getContext(){
        
        return econtext;
        
    }
    
    public void setDefaultContext(EstimationContext ec){
        
        startdate.setDefaultDate(ec.fdStartDate);
	enddate.setDefaultDate(ec.fdEndDate);
        shift.setDefaultInterval(ec.iShift); 
        pointField.setDefaultPoint(ec.rtlPoint);
        decrementTField.setDefaultInterval(ec.decrementT);
        // The plane decay is held as a value plus a separate scale, and both are passed to the
        // panel together.
        decrementRField.setDefaultValue(ec.decrementR,ec.decScale);
        // c1 and c2 are held in correlation[0] and correlation[1], the E(n) coefficients shown in
        // eventWeightFormula.
        c1Field.setDefaultValue(ec.correlation[0]);
        c2Field.setDefaultValue(ec.correlation[1]);
        alphaField.setDefaultValue(ec.alpha);
        accField.setDefaultValue(ec.accuracy);
        maxMag.setDefaultValue(ec.maxMagnitude);
        
    }
    
    /**
     * Every field is validated before the results are combined. If any fails, dialogResult becomes
     * false and econtext keeps its previous values.
     */
    private boolean checkData(){
        
        boolean isShift = shift.isIntervalCorrect(); 
	boolean isStartDate = startdate.isDateCorrect(); 
	boolean isEndDate = enddate.isDateCorrect(); 
        boolean isPoint = pointField.isPointCorrect();
        boolean isDecT = decrementTField.isIntervalCorrect();
        boolean isDecR = decrementRField.isValueCorrect();
        boolean isC1 = c1Field.isValueCorrect();
        boolean isC2 = c2Field.isValueCorrect();
        boolean isAlpha = alphaField.isValueCorrect();
        boolean isAccuracy = accField.isValueCorrect();
        boolean isMaxMag = maxMag.isValueCorrect();
        
        if (isShift&&isStartDate&&isEndDate&&isPoint&&isDecT&&isDecR&&isC1&&isC2&&isAlpha&&isAccuracy&&isMaxMag){ 
            
            dialogResult = true;
	    
	    econtext.shift = shift.getInterval();	    
	    econtext.startDate = startdate.getDate();         
	    econtext.endDate = enddate.getDate();
            econtext.rtlPoint = pointField.getPoint();
	   	     	    
	    econtext.iShift = shift.getIntervalObject();

	    econtext.fdStartDate = startdate.getFullDate();
	    econtext.fdEndDate = enddate.getFullDate();
            
            // The time decay is kept both as the interval object, which setDefaultContext uses to
            // refill the form, and as the number decT used below.
            econtext.decrementT = decrementTField.getIntervalObject();
            econtext.decT = decrementTField.getInterval();
            econtext.decrementR = decrementRField.getValue();
            econtext.decScale = decrementRField.getScale();
            econtext.correlation[0] = c1Field.getValue();
            econtext.correlation[1] = c2Field.getValue();
            econtext.alpha = alphaField.getValue();
            econtext.accuracy = accField.getValue();
            econtext.maxMagnitude = maxMag.getValue();
            
            // The window spans Accuracy multiples of the time decay, rounded down, and adding 0.0
            // forces double arithmetic. For decT 1000 and accuracy 2.5, 1000.0*2.5 is 2500.0, so
            // the window is 2500. For accuracy 0.3333 it is floor(333.3), which is 333.
            econtext.window = (long)Math.floor((econtext.decT + 0.0)*econtext.accuracy);
            
        }else dialogResult = false;	
	return dialogResult;
        
    }
    
    class OkAction implements ActionListener {
	
        @Override
	public void actionPerformed(ActionEvent event) {
	    // Invalid input keeps the dialog open for correction.
	    if (checkData()) dispose();
	}
    }
    
    void addItem(JComponent c, int height, int positiony) {

        // Places the item in column 0 at the given row, spanning height rows, anchored left
        // without stretching. Equal weights share extra space evenly.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 100;
        constraints.weighty = 100;

        constraints.gridx = 0;
        constraints.gridy = positiony;
	
        constraints.gridwidth = 1;
        constraints.gridheight = height;

        constraints.insets.bottom = 1;
        constraints.insets.right = 5;
        constraints.insets.left = 5;
        constraints.insets.top = 1;
	
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        panel.add(c, constraints);
        
    } 
    
    /**
     * width is the number of columns the item spans.
     */
    void addItem(JComponent c, int width, int positionx, int height, int positiony) {

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 100;
        constraints.weighty = 100;

        // Unlike the three-argument form, the caller chooses the column and both spans; padding,
        // anchor and weights are the same.
        constraints.gridx = positionx;
        constraints.gridy = positiony;
	
        constraints.gridwidth = width;
        constraints.gridheight = height;

        constraints.insets.bottom = 1;
        constraints.insets.right = 5;
        constraints.insets.left = 5;
        constraints.insets.top = 1;
	
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        panel.add(c, constraints);
        
    } 
}
