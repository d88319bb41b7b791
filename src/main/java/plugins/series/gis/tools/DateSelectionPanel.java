/*
 * A titled panel for entering a date and time, with text fields for year and seconds and
 * non-editable combo boxes for month, day, hour and minute. Changing the month rebuilds the day
 * list to that month's length. isDateCorrect validates the text fields, converts the fields
 * through LongTime.dateToLong when they are valid and always rebuilds a FullDate. getDate and
 * getFullDate return what the latest check stored.
 */
package plugins.series.gis.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.FullDate;
import plugins.series.gis.system.LongTime;

public class DateSelectionPanel extends JPanel {
	private Combo month;
	private Combo day;
	private Combo minute;
	private Combo hour;
	private JTextField year;
	private JTextField second;
	private FullDate fulldate;
	private String defaultSecond;
	private boolean isCorrect;
	private long date;
	
	public DateSelectionPanel (String title){
		super ();
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), title));
		isCorrect=false;
		// Combo items run from start to end, so the index equals value minus start: month index 0
		// is " 01", while hour and minute indexes equal their values.
		month = new Combo(1,12);
		day = new Combo (1,31);
		month.addActionListener(new MonthListener());
		minute = new Combo (0,59);
		hour = new Combo (0,23);
		year = new JTextField (4);
		second = new JTextField(4);
		defaultSecond ="0.0";
		second.setText(defaultSecond);
		
		setLayout(new GridBagLayout());

		addItem(new JLabel("Year"),0,0);
		addItem(year,1,0);
		addItem(new JLabel("Month"),2,0);
		addItem(month,3,0);
		addItem(new JLabel("Day"),4,0);
		addItem(day,5,0);
		addItem(new JLabel("Hour"),0,1);
		addItem(hour,1,1);
		addItem(new JLabel("Minutes"),2,1);
		addItem(minute,3,1);
		addItem(new JLabel("Seconds"),4,1);
		addItem(second,5,1);
	}
	
	/**
	 * FullDate month and day are used directly as zero-based indexes, as isDateCorrect stores
	 * them. Month must be set before day: selecting a month fires MonthListener, which rebuilds
	 * the day list and selects its first entry, and setting day first would lose the chosen day.
	 */
	public void setDefaultDate(FullDate date){
		month.setSelectedIndex(date.month);
		day.setSelectedIndex(date.day);
		minute.setSelectedIndex(date.minute);
		hour.setSelectedIndex(date.hour);
		year.setText(Integer.toString(date.year));
		second.setText(Double.toString(date.second));
	}
	
	class Combo extends JComboBox{
		public Combo(int start, int end){
			super();
			setEditable (false);
			// Labels get a leading space and are zero-padded below 10: 5 shows as " 05" and 12 as
			// " 12".
			for (int i=start;i<=end;i++)
				if (i<10) addItem(" 0"+i);
				else addItem(" "+i);
		}
	}
	
	class MonthListener implements ActionListener{
		/**
		 * February always gives 29 because no year is consulted here; numbers outside 1..12 fall
		 * to the default of 30.
		 */
		private int dayAtMonth(int monthNumber){
			switch (monthNumber){
			case 4 : case 6 : case 9 : case 11 : return 30;
			case 1 : case 3 : case 5 : case 7 : case 8 : case 10 : case 12 : return 31;
			case 2 : return 29;
			default : return 30;
			}
		}
		
		public void actionPerformed (ActionEvent event){
			day.removeAllItems ();
			// Converts the zero-based index to a month number: index 1 gives month 2, so 29 days
			// are listed.
			int n= dayAtMonth (month.getSelectedIndex()+1);
			for (int i=1;i<=n;i++){
				if (i<10) day.addItem(" 0"+i);
				else day.addItem(" "+i);
			}
			// After any month change the day is reset to the first entry, so the earlier day
			// choice is lost.
			day.setSelectedIndex (0);
		}
	}
	
	void addItem (JComponent c, int positionx, int positiony) { 
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 100; 
		constraints.weighty = 100; 
		constraints.gridx = positionx; 
		constraints.gridy = positiony; 
		constraints.gridwidth    = 1; 
		constraints.gridheight   = 1;
		constraints.insets.bottom= 1; 
		constraints.insets.right = 5; 
		constraints.insets.left  = 5; 
		constraints.insets.top   = 1; 
		constraints.fill    = GridBagConstraints.NONE; 
		constraints.anchor  = GridBagConstraints.WEST; 
		add (c, constraints);
	}
	
	/**
	 * Year defaults to 1969 and seconds to 0 so the FullDate can still be filled when parsing
	 * fails; seconds must lie in 0..60 inclusive. The date is updated only when both fields are
	 * valid, otherwise getDate keeps its earlier value. Example: year "2020", month index 2, day
	 * index 14, hour 10, minute 5 and seconds "30.5" call dateToLong(2020, 2, 15, 10, 5, 30.5) and
	 * store month 2 and day 14 in the FullDate.
	 */
	public boolean isDateCorrect(){
		int imonth, iday, iyear, ihour, iminute;
		double dsecond;
		iyear = 1969;
		dsecond = 0;
		boolean isYear = true;
		boolean isSecond = true;
		year.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		second.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		try {
			iyear = Integer.parseInt(year.getText().trim());
		} catch (NumberFormatException e){
			isYear = false;
			System.out.println("error in date panel: year ");
		}
		try {
			dsecond = Double.parseDouble(second.getText().trim());
		} catch (NumberFormatException e){
			isSecond = false;
			System.out.println("error in date panel : second");
		}
		// An unparsable seconds field leaves dsecond at 0, which passes this range test, but
		// isSecond is already false.
		if (dsecond < 0.0 || dsecond > 60.0)
			isSecond = false;
		imonth = month.getSelectedIndex ()+1;
		iday = day.getSelectedIndex ()+1;
		ihour = hour.getSelectedIndex ();
		iminute = minute.getSelectedIndex ();
		
		isCorrect = isSecond & isYear;
		if (isCorrect){
			date = LongTime.dateToLong (
					iyear, imonth-1, iday, ihour, iminute, dsecond);
		}
		
		fulldate = new FullDate ();
		fulldate.year = iyear;
		fulldate.month = imonth -1;
		fulldate.day = iday-1;
		fulldate.hour = ihour;
		fulldate.minute = iminute;
		fulldate.second = dsecond;
		
		if (!isYear) year.setBackground(Constants.COLOR_BACKGROUND_ERROR);
		if (!isSecond) second.setBackground(Constants.COLOR_BACKGROUND_ERROR);
		return isCorrect;
	}
	
	public long getDate(){
		return date;
	}
	
	public FullDate getFullDate(){
		return fulldate;
	}
}
