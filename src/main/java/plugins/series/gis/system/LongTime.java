package plugins.series.gis.system;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A class designed to provide easy access to Dates through long time.<br>
 * The base time is a GregorianCalendar in the default time zone. This class implements
 * most of the Calendar's functions and uses them internally to provide specific functions for
 * time management. 
 */
public class LongTime {

  /**
   * One long time unit is 0.001 seconds, which is one millisecond.
   */
  private static final double precision = 0.001;
  /**
   * Each instance owns its own calendar, which starts at the current time in the default time
   * zone.
   */
  Calendar c = new GregorianCalendar();
  
  /*
   *  Day number (calculated with ymToD() method) of the date at long time 0, and the hour
   *  of day at long time 0 in the default time zone.
   */
  static {
  	// This runs before the static fields are declared in the text. Java allows assigning them
  	// here, but not reading them before this point.
  	Calendar c = new GregorianCalendar();
    // These fields hold the local date and hour at long time 0. In a zone at UTC+2 FIRST_HOUR is
    // 2, and west of UTC the date is 31 December 1969.
    c.setTimeInMillis(0);
    FIRST_DAY_OF_1970 = ymToD(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
    FIRST_HOUR = c.get(Calendar.HOUR_OF_DAY);
  }
  private static final long FIRST_DAY_OF_1970;
  private static final int FIRST_HOUR;
  
	/**
	 * Creates a LongTime which takes the system's current time and day
	 */
	public LongTime(){
	}
	
	/**
	 * Creates a LongTime which takes it's value from the specified long time
	 * @param time a long time which references to 1970
	 */
	public LongTime(long time){
		setTime(time);
	}
	
	/**
	 * Get the year as integer, e.g. 1900, 2004, etc
	 * @return year
	 */
	public int getYear(){
		return c.get(Calendar.YEAR);
	}
	
	/**
	 * Get the month as integer, with January being 1!
	 * @return month
	 */
	public int getMonth(){
		return c.get(Calendar.MONTH)+1;
	}

	/**
	 * Get the day of the current month, starting from 1 for the first day
	 * @return day
	 */
	public int getDay(){
		return c.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Get the hour of the day, using a 24-hour clock system
	 * @return hour
	 */ 
	public int getHour(){
		return c.get(Calendar.HOUR_OF_DAY);
	}
	
	/**
	 * Get the minute of the current hour
	 * @return minute
	 */
	public int getMinute(){
		return c.get(Calendar.MINUTE);
	}

	/**
	 * Get the second, accurate to the millisecond (1/1000 of a second)
	 * @return second
	 */
	public double getSecond(){
		// For example, 12 seconds and 345 ms gives 12.345.
		return c.get(Calendar.SECOND)+c.get(Calendar.MILLISECOND)/1000.0;
	}

	/**
	 * Set the year to be as specified
	 * @param year
	 */
	public void setYear(int year){
		c.set(Calendar.YEAR, year);
	}
	
	/**
	 * Set the month, with January being 1!
	 * @param month
	 */
	public void setMonth(int month){
		c.set(Calendar.MONTH, month-1);
	}
	
	/**
	 * Set the day of the current month, starting from 1 as the first day
	 * @param day
	 */
	public void setDay(int day){
		c.set(Calendar.DAY_OF_MONTH, day);
	}

	/**
	 * Set the current hour of the day, using a 24-hour clock system (i.e. 00..23) 
	 * @param hour
	 */
	public void setHour(int hour){
		c.set(Calendar.HOUR_OF_DAY, hour);
	}

	/**
	 * Set the minute of the hour which is already set 
	 * @param minute
	 */
	public void setMinute(int minute){
		c.set(Calendar.MINUTE, minute);
	}

	/**
	 * Set both seconds and milliseconds<br>
	 * The second's fraction, if any, is rounded to the nearest millisecond and is then
	 * set in milliseconds.
	 * @param second
	 */
	public void setSecond(double second){
		c.set(Calendar.SECOND, (int) second);
		// For example, 12.3456 sets SECOND to 12 and MILLISECOND to round(345.6) = 346. A value of
		// 59.9996 rounds to 1000 ms, which the lenient calendar carries into the next second.
		c.set(Calendar.MILLISECOND, (int) Math.round(1000*(second-(int)second)));
	}
	
	
	
	/**
	 * Get DEFAULT precision in seconds, which is 10^-3 (i.e. milliseconds)
	 * @return precision
	 */
	public static double getPrecision(){
		return precision;
	}
	
	/**
	 * Set the calendar to the specified time
	 * @param time long time in milliseconds since 1/1/1970 0:00 UTC
	 */
	public void setTime(long time){
		c.setTimeInMillis(time);
	}

	/**
	 * Convert this LongTime to a long that equals number of milliseconds from 1970 to current time
	 * @return long time
	 */
	public long toLong(){
		return c.getTimeInMillis();
	}
	
	/**
	 * Convert LongTime to a readable string form<br>
	 * The format is as follows: yyyy mm dd hh:mm:ss.ss 
	 * @return date as string
	 */
	public String toString(){
		// For example, "2004 03 07 14:05:09.25". Fractions of a second are truncated to
		// hundredths, so 9.257 shows as 09.25.
		return TechFuncs.backUntrim(String.valueOf(getYear()), 4, '0')+" "+TechFuncs.twoDigits(getMonth())+" "+TechFuncs.twoDigits(getDay())+
		" "+TechFuncs.twoDigits(getHour())+":"+TechFuncs.twoDigits(getMinute())+":"+TechFuncs.twoDigits((int)getSecond())+"."+
		TechFuncs.twoDigits(c.get(Calendar.MILLISECOND)/10);
	}
	
	/**
	 * Result similar to toString, but the amount of days since 1970 is returned
	 * @return 'n days, hh:mm:ss.ss'
	 */
	public String toStringAsAmount(){
		// Days and hours are counted from the local date and hour at long time 0. In a zone at
		// UTC+2, long time 0 therefore reads "0 days, 00:00:00.00"; an hour below FIRST_HOUR
		// belongs to the day before.
		long amountDays = (ymToD(getYear(), getMonth(), getDay())-(FIRST_DAY_OF_1970));
		int hours = getHour()-FIRST_HOUR;
		if (hours < 0) {hours += 24; amountDays--;}
		return amountDays+" days, "+TechFuncs.twoDigits(hours)+":"+TechFuncs.twoDigits(getMinute())+":"+TechFuncs.twoDigits((int)getSecond())+"."+
		TechFuncs.twoDigits(c.get(Calendar.MILLISECOND)/10);
	}
	
	/**
	 * Converts the date to long time<br>
	 * FirstHour is not taken into account in the conversion
	 * @param year
	 * @param month, passed to GregorianCalendar as is (January is 0)
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @return long time
	 */
	public static long dateToLong(int year, int month, int day, int hour, int minute, double second){
  	// Unlike setMonth(), the month here is zero-based. Unlike setSecond(), the fractional
  	// milliseconds are truncated, so 1.9999 seconds gives 999 ms.
  	Calendar c = new GregorianCalendar(year, month, day, hour, minute, (int) second);
  	c.set(Calendar.MILLISECOND, (int) (1000*(second-(int) second)));
  	return c.getTimeInMillis();
	}

	
	/**
	 * Converts year, month and day of a date to a number of days counted
	 * from January 1st of the year 1.
	 * @param year as yyyy (long number)
	 * @param month 1..12 (1:Jan)
	 * @param day 1..31
	 * @return long day as a number of days
	 */
	private static long ymToD(int year, int month, int day){
	  // These are the day counts of the Gregorian cycles. For example, 1970-01-01 gives 146097*4 +
	  // 36524*3 + 1461*17 + 365*1 = 719162.
	  long DAYS_IN_400_YEARS = 146097;
	  long DAYS_IN_100_YEARS = 36524;
	  long DAYS_IN_4_YEARS = 1461;
	  long DAYS_IN_YEAR = 365;
	
	  long ret = 0;
	  // The leap test must use the original year, because year is reduced below.
	  boolean leap = leapYear(year);
	
	  //count days of 400 for correction
	  ret = ret + (DAYS_IN_400_YEARS*((year-1)/400));
	  year = (year-1)%400;
	
	  //count days of 100 for correction
	  ret = ret + (DAYS_IN_100_YEARS*((year)/100));
	  year = year%100;
	  
	  //count days of 4 for correction
	  ret = ret + (DAYS_IN_4_YEARS*((year)/4));
	  year = year%4; 	
	  
	  //count days of a year
	  ret = ret + DAYS_IN_YEAR*year;
	
	
	  // Each test adds the length of a month that has already passed. For example, March in a leap
	  // year adds 31+29 = 60 days before the day is added.
	  if (month>1)
	  	ret = ret + 31;
	  if (month>2 && leap)
	    ret = ret + 29;
	  else if (month>2)
	    ret = ret + 28;
	  if (month>3)
	    ret  = ret + 31;
	  if (month>4)
	    ret  = ret + 30;
	  if (month>5)
	    ret  = ret + 31;
	  if (month>6)
	    ret = ret + 30;
	  if (month>7)
	    ret  = ret + 31;
	  if (month>8)
	    ret = ret + 31;
	  if (month>9)
	    ret = ret + 30;
	  if (month>10)
	    ret = ret + 31;
	  if (month>11)
	    ret = ret + 30;
	  ret = ret + (day-1);
	
	  return ret;
	}
	
	/**
	 * Checks if currentYear is leapYear
	 * @param currentYear
	 * @return true if leap, otherwise false
	 */
	private static boolean leapYear(int currentYear){
	
	  // For example, 1900 is not a leap year, 2000 is, and 2004 is.
	  if (((0==currentYear%100)&&(0!=currentYear%400))||0!=currentYear%4){
	    return false;
	  }
	  return true;
	
	}

}
