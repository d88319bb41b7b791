/*
 * Shows a titled panel with one text field for a significance level in percent. A caller may seed
 * it with setDefaultValue, must call isCorrect to parse and clamp the text, and only then reads
 * the level with getValue.
 */
package plugins.series.gis.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SignificanceLevelPanel extends JPanel 
{
    /**
     * Parsed level, kept within 0 to 100; it keeps its earlier value when the text fails to parse.
     */
    private double value;
    private boolean isCorrect;

    private JTextField units;

    public SignificanceLevelPanel(String title)
    {
        this.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), title));
	units = new JTextField(4);
	this.setLayout(new GridBagLayout());

	this.addItem(new JLabel("In percents"), 0);
        this.addItem(units, 1);

    }

    public double getValue()
    {
	return value;
    }

    public void setDefaultValue(double sig)
    {
	units.setText(Double.toString(sig));
    }

    public boolean isCorrect()
    {
	isCorrect = true;
	try 
	{
		value = Double.parseDouble((units.getText()).trim());
	} catch (NumberFormatException e) 
	{
	   isCorrect = false;
	   System.out.println("error in sig level panel ");
	   return isCorrect;
        }
	// Out-of-range input is clamped, not rejected: 150 becomes 100 and -3 becomes 0, and the
	// method still returns true.
	if (value > 100) value = 100;
	if (value < 0) value = 0;

	return isCorrect;
    }

    /**
     * Places a component in the single row at the given column, anchored left with 5-pixel side
     * gaps.
     */
    void addItem(JComponent c, int position)
    {
      GridBagConstraints cs;
      cs = new GridBagConstraints();

      cs.weightx=100.0; cs.weighty=100.0;
      cs.gridx=position; cs.gridy = 0; cs.gridwidth = 1; cs.gridheight=1;

      cs.insets.bottom=1; cs.insets.right=5; cs.insets.left=5; cs.insets.top=1;
      cs.fill = GridBagConstraints.NONE; cs.anchor = GridBagConstraints.WEST;

      this.add(c, cs);
    }

}
