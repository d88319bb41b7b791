/*
 * Shows a titled panel where a time interval is typed as a number of days, hours or minutes.
 * isIntervalCorrect parses the text and converts it into a count of LongTime precision units. It
 * also builds an Interval holding the chosen scale and the raw number. The getters return what the
 * last call to it stored, so it must run before they are read.
 */
package plugins.series.gis.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.Interval;
import plugins.series.gis.system.LongTime;

public class TimeIntervalPanel extends JPanel 
{
    private JComboBox timescale;
    private JTextField units;

    private double value;
    /**
     * Length in LongTime precision units, truncated by the cast: 2 days with a precision of 60
     * gives 2*86400/60 = 2880.
     */
    private long interval;
    private Interval ointerval;

    public TimeIntervalPanel(String title)
    {
        this.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), title));
	timescale = new JComboBox();
			timescale.addItem("days");
			timescale.addItem("hours");
			timescale.addItem("minutes");
	units = new JTextField(4);
	this.setLayout(new GridBagLayout());

	this.addItem(new JLabel("Time scale"), 0);
        this.addItem(timescale, 1);
        this.addItem(new JLabel("Units"), 2);
        this.addItem(units, 3);

    }

    public long getInterval()
    {
	return interval;
    }

    public double getInterval(int sc)
    {
	return value;
    }

    public Interval getIntervalObject()
    {
	return ointerval;
    }

    /**
     * The Interval's scale is used as the combo box index (0 days, 1 hours, 2 minutes); JComboBox
     * throws IllegalArgumentException for an index outside -1 to 2.
     */
    public void setDefaultInterval(Interval i)
    {
	units.setText(Double.toString(i.units));
	timescale.setSelectedIndex(i.scale);
    }

    public boolean isIntervalCorrect()
    {
	// Clears any error colour left by an earlier failed check.
	units.setBackground(Constants.COLOR_BACKGROUND_WHITE);
	double dunits;
	try 
	{
		dunits=Double.parseDouble((units.getText()).trim());
		value = dunits;
	} catch (NumberFormatException e) 
	{
	   System.out.println("error in interval panel ");
	   return false;
        }
	// With no selection the index is -1, no branch matches and interval keeps its earlier value.
	int si = timescale.getSelectedIndex();
	if (si == 0) interval = (long)
	   (dunits*24.0*60.0*60.0/LongTime.getPrecision());
	if (si == 1) interval = (long)
	   (dunits*60.0*60.0/LongTime.getPrecision());
	if (si == 2) interval = (long)
	   (dunits*60.0/LongTime.getPrecision());
	// The Interval is stored before the sign check, so a zero or negative number still replaces
	// the earlier result while the method returns false.
	ointerval = new Interval();
	ointerval.scale = si;
	ointerval.units = dunits;

	if (dunits <= 0) 
	{
            units.setBackground(Constants.COLOR_BACKGROUND_ERROR);
	    return false;
        }
	return true;
    }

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
