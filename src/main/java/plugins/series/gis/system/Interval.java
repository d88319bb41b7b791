package plugins.series.gis.system;

/**
 * A class describing time intervals 
 * (e.g. Catalogs show the frequency of earthquakes in a time interval)
 */
public class Interval {

  /**
   *  Scale: in which scale the units refer to:<br>
   *  0 = days, 1 = hours, 2 = minutes 
   */
  public int scale;

  /**
   * Units: an integer or non-integer describing the length of the interval.
   * E.g. Interval can be 0.125 days, 15.3 minutes, 4 hours
   * or different variations of that 
   */
  public double units;
  
  /**
   * Creates an undefined interval with 0 length.
   * Used a lot in arrays where the interval is undefined.
   */
  public Interval(){
    scale = 0;
    units = 0;
  }
		
  /**
   * Creates an interval with specified scale and length in units.
   * @param un length in units
   * @param sc scale
   */
  public Interval(double un, int sc){
    scale = sc;
    units = un;
  }
  
  /**
   * Creates an interval with specified length in units and scale 0 (days)
   * @param un length in units
   */
  public Interval(double un){
    scale = 0;
    units = un;
  }
  /**
   * Creates an interval of specified scale with length 0
   * @param sc
   */
  public Interval(int sc){
    scale = sc;
    units = 0;
  }
  
  /**
   * Sets the units of the current Interval to convert from specified long
   * to days using LongTime.getPrecision
   * @param un length in units
   */
  public void setInterval(long un){
    scale = 0;
    // The argument is in long time units of LongTime.getPrecision() seconds. For example,
    // 43,200,000 * 0.001 / 86400 = 0.5 days. The result is always stored with scale 0 (days).
    units = (un)*LongTime.getPrecision()/(86400.0);
  }
  
  /**
   * Converts the length of the interval to long time.<br>
   * <b>WARNING:</b> The conversion to long truncates to the millisecond, resulting in
   * some loss of accuracy.
   * @return long
   */
  public long getInterval(){
    // This reverses setInterval: 0.5 days gives 0.5*86400/0.001 = 43,200,000. A scale other than
    // 0, 1 or 2 gives 0.
    if (scale==0)
      return (long) (units*24*60*60/LongTime.getPrecision());
    else if (scale==1)
      return (long) (units*60*60/LongTime.getPrecision());
    else if (scale==2)
      return (long) (units*60/LongTime.getPrecision());
    else
      return 0;
  }

  /**
   * Get the number of units!
   * @return double
   */
  public double getUnits(){
    return units;
  }
  
  /**
   * Get the scale (units)
   * @return scale
   */
  public double getScale(){
    // The scale is returned as a double even though it is stored as an int.
    return scale;
  }
}
