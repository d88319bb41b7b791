/*
 * Integer codes shared by Calculation and Calculator: three function types, then function ids for
 * the many-argument and one-argument groups. Ids repeat across groups, so an id has meaning only
 * together with its type.
 */
package plugins.series.gis.calc;

public class Constants 
{
public static final int MULTY_FUNCTION=0;
public static final int BINARY_FUNCTION=1;
public static final int UNI_FUNCTION=2;

public static final int SUM=0;
public static final int MAX=1;
public static final int MIN=2;
public static final int MEAN=3;
public static final int MULT=4;

public static final int POW=0;
public static final int EXP=0;
public static final int LN=1;
public static final int SIN=2;
public static final int COS=3;
public static final int TAN=4;
public static final int LOG=5;
public static final int LG2=6;
public static final int INV=7;
}
