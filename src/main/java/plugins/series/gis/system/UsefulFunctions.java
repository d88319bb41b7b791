/*
 * Helpers for centering a frame on screen and for the extremes, sum and mean of double arrays,
 * plus builders that fill Catalog, Histogram and TimeSequence objects with random data. Each
 * builder sets the container's data, value or date bounds, its "Name", "Length" and "Type" info
 * entries and its max and min, the last two through the static max and min here.
 */
package plugins.series.gis.system;

public class UsefulFunctions {

  public UsefulFunctions () {}

  public int[] getFramePosition( int screenWidth, int screenHeight, int frameWidth, int frameHeight ) {
    int [] p = new int [2];
    // Computed in double and then truncated, so a 1000x800 screen and a 200x100 frame give the
    // position (400, 350).
    p[ 0] = (int) ( screenWidth/2. - frameWidth/2. );
    p[ 1] = (int) ( screenHeight/2. - frameHeight/2. );
    return p;
  }

  public static double max ( double[] data ) {
    double m = 0.;
    m = data[ 0 ];
    for ( int i = 1; i < data.length; i++ ) {
      // An UNESTIMATED running value is always replaced by the next element, so leading
      // unestimated entries are skipped; an empty array throws at data[0].
      if ( m < data[ i ] || Constants.isUNESTIMATED( m ) ) {
        m = data[ i ];
      }
    }
    return m;
  }

  public int getMaxIndex ( double[] data ) {
    double m = 0.;
    int ind = 0;
    m = data[ 0 ];
    for ( int i = 1; i < data.length; i++ ) {
      // The strict comparison keeps the earlier index on ties, so {3, 5, 5} gives 1.
      if ( m < data[ i ] || Constants.isUNESTIMATED( m ) ) {
        m = data[ i ];
        ind = i;
      }
    }
    return ind;
  }

  public static double min ( double[] data ) {
    double m = 0.;
    m = data[ 0 ];
    int len = data.length;
    // Mirrors max, with a strict comparison and an UNESTIMATED running value replaced by the next
    // element.
    for ( int i = 1; i < len; i++ )
      if ( m > data[ i ] || Constants.isUNESTIMATED( m ) )
        m = data[ i ];
    return m;
  }

  public double min2 ( double x, double y ) {

    double min;
    if ( x > y )
      min = y;
    else
      min = x;
    return min;
  }

  public double max2 ( double x, double y ) {

    double max;
    if ( x > y )
      max = x;
    else
      max = y;
    return max;
  }

  public double mean ( double[] data ) {
    double m = 0.;
    int len = data.length;
    for ( int i = 0; i < len; i++ )
      m += data[ i ];
    // An empty array returns 0 instead of dividing 0 by 0.
    if ( len > 0 )
      m = m / len;
    return m;
  }

  public double sum ( double[] data ) {
    double m = 0.;
    int len = data.length;
    for ( int i = 0; i < len; i++ )
      m += data[ i ];
    return m;
  }

  public Catalog createCatalog( int length, double minMagnitude, double maxMagnitude ) {
    Coordinate limitPoint = new Coordinate( 40, 115 );
    double diameter = 20.;
    double badEventsPortion = 0.2;
    double goodOrBad = 0.;
    double lastGoodEvent = 0.5;
    long[] dates = new long[ length ];
    double[] data = new double[ length ];
    Coordinate[] points = new Coordinate[ length ];
    // Dates start at a fixed value and grow by random steps of up to 43,200,000 (12 hours in
    // milliseconds), so they never decrease; length must be at least 1.
    dates[ 0 ] = 1969;
    data[ 0 ] = minMagnitude;
    double xvalue = limitPoint.getXCoordinate() + diameter * Math.random();
    double yvalue = limitPoint.getYCoordinate() + diameter * Math.random();
    points[ 0 ] = new Coordinate( xvalue, yvalue );
    for ( int i = 1; i < length; i++ ) {
      goodOrBad = 1.0 * Math.random();
      dates[ i ] = dates[ i - 1 ] + ( long )( 1000 * 60 * 60 * 12 * Math.random() );
      // About a fifth of the events get a random magnitude below minMagnitude.
      if ( goodOrBad < badEventsPortion )
        data[ i ] = minMagnitude * Math.random();
      else {
        // The map x to 1 - 2*sqrt(|x|) keeps the value in [-1, 1], so the magnitude stays within
        // [min, max]; starting from 0.5 it gives -0.414, which places the magnitude at 0.293 of
        // the range.
        lastGoodEvent = 1. - 2 * Math.sqrt( Math.abs( lastGoodEvent ) );
        data[ i ] = minMagnitude + ( maxMagnitude - minMagnitude ) * ( ( 1 + lastGoodEvent ) / 2 );
      }
      xvalue = limitPoint.getXCoordinate() + diameter * Math.random();
      yvalue = limitPoint.getYCoordinate() + diameter * Math.random();
      points[ i ] = new Coordinate( xvalue, yvalue );
    }

    Catalog catalog = new Catalog();
    catalog.data = data;
    // The start and end dates lie one unit outside the first and last event dates.
    catalog.startDate = dates[ 0 ] - 1;
    catalog.endDate = dates[ dates.length - 1 ] + 1;
    catalog.firstDate = dates[ 0 ];
    catalog.lastDate = dates[ dates.length - 1 ];
    catalog.dates = dates;
    catalog.points = points;
    catalog.setInfo( "Name", " catalog  # " + ( int )minMagnitude + "-" + ( int )maxMagnitude );
    catalog.setInfo( "Length", new Integer( catalog.getLength() ) );
    catalog.setInfo( "Type", "Catalog" );
    catalog.setMaxMin( this.max( data ), this.min( data ) );
    return catalog;
  }

  public Histogram createHistogram( int length, double minValue, double maxValue ) {
    double[] data = new double[ length ];
    // The values lie in [0, 100) whatever minValue and maxValue are.
    for ( int i = 0; i < length; i++ )
      data[ i ] = 100. * Math.random();
    Histogram h = new Histogram();
    h.data = data;
    h.startValue = minValue;
    h.endValue = maxValue;
    h.firstValue = minValue;
    h.lastValue = maxValue;
    // The bin width splits the value range evenly, so values from 0 to 10 with length 5 give 2.
    h.delta_h = ( maxValue - minValue ) / length;
    h.setInfo( "Name", " histogram  # " + ( int )minValue + "-" + ( int )maxValue );
    h.setInfo( "Length", new Integer( h.getLength() ) );
    h.setInfo( "Type", "Histogram" );
    h.setMaxMin( this.max( data ), this.min( data ) );

    return h;

  }

  public TimeSequence createTimeSequence ( int length ) {//TODO make another TimeSequence like it has to be
    long[] dates = new long[ length ];
    double[] data = new double[ length ];
    dates[ 0 ] = 1969;
    data[ 0 ] = 69.;
    for ( int i = 1; i < length; i++ ) {
      // The dates use the same random step as createCatalog; the first value is fixed and the rest
      // are random in [0, 100).
      dates[ i ] = dates[ i - 1 ] + ( long )( 1000 * 60 * 60 * 12 * Math.random() );
      data[ i ] = 100. * Math.random();
    }

    TimeSequence ts = new TimeSequence();
    ts.data = data;
    ts.firstDate = dates[ 0 ];
    ts.lastDate = dates[ dates.length - 1 ];
    ts.dates = dates;
    ts.setInfo( "Name", " time seq # " + length );
    ts.setInfo( "Length", new Integer( length ) );
    ts.setInfo( "Type", "Time Sequence" );
    ts.setMaxMin( this.max( data ), this.min( data ) );
    return ts;
  }
}
