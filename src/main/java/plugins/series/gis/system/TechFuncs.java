package plugins.series.gis.system;

public class TechFuncs {
	/** Counts distance in meters between two points on Earth surface
	 *  given by start{Lat,Long} and end{Lat,Long} longitude and latitude */
	public static double gtDistance(double StartLat, double StartLong, double EndLat, double EndLong)
	{
		double D2R = 0.017453;
		double R2D = 57.295781;
		double a = 6378137.0;
		double b = 6356752.314245;
		double e2 = 0.006739496742337;
		double f = 0.003352810664747;
		
		if (StartLat==EndLat && StartLong==EndLong)
			return 0.0;
		
		double fdLambda = (StartLong - EndLong)*D2R;
		double fdPhi = (StartLat - EndLat)*D2R;
		final double fPhimean = ((StartLat + EndLat)/2.0)*D2R;
		double fTemp = 1 - e2*(Math.pow(Math.sin(fPhimean),2));
		final double fRho = (a*(1-e2))/Math.pow(fTemp, 1.5);
		final double fNu = a/(Math.sqrt(1-e2*(Math.sin(fPhimean)*Math.sin(fPhimean))));
		
		double fz = Math.sqrt(Math.pow(Math.sin(fdPhi/2.0),2) + Math.cos(EndLat*D2R)*Math.cos(StartLat*D2R)*Math.pow(Math.sin(fdLambda/2.0),2));
		fz = 2 * Math.asin(fz);
		
		double fAlpha = Math.cos(EndLat*D2R)*Math.sin(fdLambda) * 1 / Math.sin(fz);
		fAlpha = Math.asin(fAlpha);
		
		final double fR = (fRho*fNu)/((fRho*Math.pow(Math.sin(fAlpha),2)) + (fNu*Math.pow(Math.cos(fAlpha),2)));
		
		final double Distance = (fz*fR);
		
		//top left (we consider all more north than south)
		if (StartLat<EndLat && StartLong<EndLong) {
			final double Bearing = Math.abs(fAlpha*R2D);
		}
		
		//top right (we consider all more north than south)
		else if (StartLat<EndLat && StartLong>EndLong) {
			final double Bearing = 360-Math.abs(fAlpha*R2D);
		}
		
		//bottom right ( we consider all more south than north)
		else if (StartLat>EndLat && StartLong>EndLong) {
			final double Bearing = 180+ Math.abs(fAlpha*R2D);
		}
		
		//bottom left ( we consider all more south than north)
		else if (StartLat > EndLat && StartLong < EndLong) {
			final double Bearing = 180-Math.abs(fAlpha*R2D);
		}
		
		return Distance;
	}
	
	public static String intArToStr(int[] intArray, int n) {
		if (n==0) return "";
		String str = String.valueOf(intArray[0]);
		for (int i = 1; i<n; i++) {
			str+=","+String.valueOf(intArray[i]);
		}
		return str;
	}
	
	public static String unicode(int b, int e) {
		String ret = "";
		ret += "0000  \0\n";
		ret += "0001  \u0001\n";
		ret += "0002  \u0002\n";
		ret += "0003  \u0003\n";
		ret += "0004  \u0004\n";
		ret += "0005  \u0005\n";
		ret += "0006  \u0006\n";
		ret += "0007  \u0007\n";
		ret += "0008  \b\n";
		ret += "0009  \t\n";
		ret += "000b  \u000b\n";
		ret += "000c  \f\n";
		ret += "000e  \u000e\n";
		ret += "000f  \u000f\n";
		ret += "0010  \u0010\n";
		ret += "0011  \u0011\n";
		ret += "0012  \u0012\n";
		ret += "0013  \u0013\n";
		ret += "0014  \u0014\n";
		ret += "0015  \u0015\n";
		ret += "0016  \u0016\n";
		ret += "0017  \u0017\n";
		ret += "0018  \u0018\n";
		ret += "0019  \u0019\n";
		ret += "001a  \u001a\n";
		ret += "001b  \u001b\n";
		ret += "001c  \u001c\n";
		ret += "001d  \u001d\n";
		ret += "001e  \u001e\n";
		ret += "001f  \u001f\n";
		ret += "0020   \n";
		ret += "0021  !\n";
		ret += "0023  #\n";
		ret += "0024  $\n";
		ret += "0025  %\n";
		ret += "0026  &\n";
		ret += "0027  '\n";
		ret += "0028  (\n";
		ret += "0029  )\n";
		ret += "002a  *\n";
		ret += "002b  +\n";
		ret += "002c  ,\n";
		ret += "002d  -\n";
		ret += "002e  .\n";
		ret += "002f  /\n";
		ret += "0030  0\n";
		ret += "0031  1\n";
		ret += "0032  2\n";
		ret += "0033  3\n";
		ret += "0034  4\n";
		ret += "0035  5\n";
		ret += "0036  6\n";
		ret += "0037  7\n";
		ret += "0038  8\n";
		ret += "0039  9\n";
		ret += "003a  :\n";
		ret += "003b  ;\n";
		ret += "003c  <\n";
		ret += "003d  =\n";
		ret += "003e  >\n";
		ret += "003f  ?\n";
		ret += "0040  @\n";
		ret += "0041  A\n";
		ret += "0042  B\n";
		ret += "0043  C\n";
		ret += "0044  D\n";
		ret += "0045  E\n";
		ret += "0046  F\n";
		ret += "0047  G\n";
		ret += "0048  H\n";
		ret += "0049  I\n";
		ret += "004a  J\n";
		ret += "004b  K\n";
		ret += "004c  L\n";
		ret += "004d  M\n";
		ret += "004e  N\n";
		ret += "004f  O\n";
		ret += "0050  P\n";
		ret += "0051  Q\n";
		ret += "0052  R\n";
		ret += "0053  S\n";
		ret += "0054  T\n";
		ret += "0055  U\n";
		ret += "0056  V\n";
		ret += "0057  W\n";
		ret += "0058  X\n";
		ret += "0059  Y\n";
		ret += "005a  Z\n";
		ret += "005b  [\n";
		ret += "005c  \\\n";
		ret += "005d  ]\n";
		ret += "005e  ^\n";
		ret += "005f  _\n";
		ret += "0060  `\n";
		ret += "0061  a\n";
		ret += "0062  b\n";
		ret += "0063  c\n";
		ret += "0064  d\n";
		ret += "0065  e\n";
		ret += "0066  f\n";
		ret += "0067  g\n";
		ret += "0068  h\n";
		ret += "0069  i\n";
		ret += "006a  j\n";
		ret += "006b  k\n";
		ret += "006c  l\n";
		ret += "006d  m\n";
		ret += "006e  n\n";
		ret += "006f  o\n";
		ret += "0070  p\n";
		ret += "0071  q\n";
		ret += "0072  r\n";
		ret += "0073  s\n";
		ret += "0074  t\n";
		ret += "0075  u\n";
		ret += "0076  v\n";
		ret += "0077  w\n";
		ret += "0078  x\n";
		ret += "0079  y\n";
		ret += "007a  z\n";
		ret += "007b  {\n";
		ret += "007c  |\n";
		ret += "007d  }\n";
		ret += "007e  ~\n";
		
		ret += "007f  \u007f\n";
		ret += "0080  \u0080\n";
		ret += "0081  \u0081\n";
		ret += "0082  \u0082\n";
		ret += "0083  \u0083\n";
		ret += "0084  \u0084\n";
		ret += "0085  \u0085\n";
		ret += "0086  \u0086\n";
		ret += "0087  \u0087\n";
		ret += "0088  \u0088\n";
		ret += "0089  \u0089\n";
		ret += "008a  \u008a\n";
		ret += "008b  \u008b\n";
		ret += "008c  \u008c\n";
		ret += "008d  \u008d\n";
		ret += "008e  \u008e\n";
		ret += "008f  \u008f\n";
		ret += "0090  \u0090\n";
		ret += "0091  \u0091\n";
		ret += "0092  \u0092\n";
		ret += "0093  \u0093\n";
		ret += "0094  \u0094\n";
		ret += "0095  \u0095\n";
		ret += "0096  \u0096\n";
		ret += "0097  \u0097\n";
		ret += "0098  \u0098\n";
		ret += "0099  \u0099\n";
		ret += "009a  \u009a\n";
		ret += "009b  \u009b\n";
		ret += "009c  \u009c\n";
		ret += "009d  \u009d\n";
		ret += "009e  \u009e\n";
		ret += "009f  \u009f\n";
		
		ret += "00a0  \u00a0\n";
		ret += "00a1  \u00a1\n";
		ret += "00a2  \u00a2\n";
		ret += "00a3  \u00a3\n";
		ret += "00a4  \u00a4\n";
		ret += "00a5  \u00a5\n";
		ret += "00a6  \u00a6\n";
		ret += "00a7  \u00a7\n";
		ret += "00a8  \u00a8\n";
		ret += "00a9  \u00a9\n";
		ret += "00aa  \u00aa\n";
		ret += "00ab  \u00ab\n";
		ret += "00ac  \u00ac\n";
		ret += "00ad  \u00ad\n";
		ret += "00ae  \u00ae\n";
		ret += "00af  \u00af\n";
		
		ret += "00b0  \u00b0\n";
		ret += "00b1  \u00b1\n";
		ret += "00b2  \u00b2\n";
		ret += "00b3  \u00b3\n";
		ret += "00b4  \u00b4\n";
		ret += "00b5  \u00b5\n";
		ret += "00b6  \u00b6\n";
		ret += "00b7  \u00b7\n";
		ret += "00b8  \u00b8\n";
		ret += "00b9  \u00b9\n";
		ret += "00ba  \u00ba\n";
		ret += "00bb  \u00bb\n";
		ret += "00bc  \u00bc\n";
		ret += "00bd  \u00bd\n";
		ret += "00be  \u00be\n";
		ret += "00bf  \u00bf\n";
		
		ret += "00c0  \u00c0\n";
		ret += "00c1  \u00c1\n";
		ret += "00c2  \u00c2\n";
		ret += "00c3  \u00c3\n";
		ret += "00c4  \u00c4\n";
		ret += "00c5  \u00c5\n";
		ret += "00c6  \u00c6\n";
		ret += "00c7  \u00c7\n";
		ret += "00c8  \u00c8\n";
		ret += "00c9  \u00c9\n";
		ret += "00ca  \u00ca\n";
		ret += "00cb  \u00cb\n";
		ret += "00cc  \u00cc\n";
		ret += "00cd  \u00cd\n";
		ret += "00ce  \u00ce\n";
		ret += "00cf  \u00cf\n";
		
		ret += "00d0  \u00d0\n";
		ret += "00d1  \u00d1\n";
		ret += "00d2  \u00d2\n";
		ret += "00d3  \u00d3\n";
		ret += "00d4  \u00d4\n";
		ret += "00d5  \u00d5\n";
		ret += "00d6  \u00d6\n";
		ret += "00d7  \u00d7\n";
		ret += "00d8  \u00d8\n";
		ret += "00d9  \u00d9\n";
		ret += "00da  \u00da\n";
		ret += "00db  \u00db\n";
		ret += "00dc  \u00dc\n";
		ret += "00dd  \u00dd\n";
		ret += "00de  \u00de\n";
		ret += "00df  \u00df\n";
		
		ret += "00e0  \u00e0\n";
		ret += "00e1  \u00e1\n";
		ret += "00e2  \u00e2\n";
		ret += "00e3  \u00e3\n";
		ret += "00e4  \u00e4\n";
		ret += "00e5  \u00e5\n";
		ret += "00e6  \u00e6\n";
		ret += "00e7  \u00e7\n";
		ret += "00e8  \u00e8\n";
		ret += "00e9  \u00e9\n";
		ret += "00ea  \u00ea\n";
		ret += "00eb  \u00eb\n";
		ret += "00ec  \u00ec\n";
		ret += "00ed  \u00ed\n";
		ret += "00ee  \u00ee\n";
		ret += "00ef  \u00ef\n";
		
		ret += "00f0  \u00f0\n";
		ret += "00f1  \u00f1\n";
		ret += "00f2  \u00f2\n";
		ret += "00f3  \u00f3\n";
		ret += "00f4  \u00f4\n";
		ret += "00f5  \u00f5\n";
		ret += "00f6  \u00f6\n";
		ret += "00f7  \u00f7\n";
		ret += "00f8  \u00f8\n";
		ret += "00f9  \u00f9\n";
		ret += "00fa  \u00fa\n";
		ret += "00fb  \u00fb\n";
		ret += "00fc  \u00fc\n";
		ret += "00fd  \u00fd\n";
		ret += "00fe  \u00fe\n";
		ret += "00ff  \u00ff\n";
		ret += "0100  \u0100\n";
		return ret;
	}
	
	/** Cuts or pads string with spaces to wished length */
	public static String untrim(String str, int width) {
		if (str.length()>width) return str.substring(0, width);
		for (int charN = str.length(); charN<width; charN++) {
			str += " ";
		}
		return str;
	}
	
	/** Extends the string from the front with character c */
	public static String backUntrim(String str, int width, char c) {
		if (str.length()>width) return str.substring(0, width);
		for (int charN = str.length(); charN<width; charN++) {
			str = c + str;
		}
		return str;
	}
	
	/** Formats int to two digits presentation */
	public static String twoDigits(int intVal) {
		if (intVal<10) return '0' + String.valueOf(intVal);
		return String.valueOf(intVal);
	}
	
	/**
	 * The method serves as Date.getTime() replacement.
	 * It does not use leap seconds.
	 * @param precision length of one tick in seconds
	 * @throws GTError if the date or time is out of range
	 *
	 * */
	public static long dateToLong(int year, int month, int day, int hour, int minute, double second, double precision) throws GTError {
		
		boolean leapYear = false;
		
		if (year%4==0 && ( year%100!=0 || year%400 == 0 ))
			leapYear = true;
		// Check date
		if ((month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12) && !(day<=31))
			throw new GTError("Incorrect date");
		else if ((month==4 || month==6 || month==9 || month==11) && !(day<=30))
			throw new GTError("Incorrect date");
		else if (month==2 && leapYear && !(day<=29))
			throw new GTError("Incorrect date");
		else if (month==2 && !leapYear && !(day<=28))
			throw new GTError("Incorrect date");
		else if (!(month>=1 && month<=12))
			throw new GTError("Incorrect date");
		else if (!(minute<60))
			throw new GTError("Incorrect date");
		else if (second>60.0)
			throw new GTError("Incorrect date");
		else {
			// Counts datetime
			long daysIn400y = 146097,
				 secInDay = 86400L;
			long ret = (long)(secInDay/precision)*daysIn400y*((year-1)/400); 
			int yearsLeft = (year-1)%400;
			
			long daysIn100y = 36524;
			ret += (long)(secInDay/precision)*daysIn100y*(yearsLeft/100);
			yearsLeft %= 100;
			
			long daysIn4y = 1461;
			ret += (long)(secInDay/precision)*daysIn4y*(yearsLeft/4);
			yearsLeft %= 4;
			
			ret += (long)(secInDay/precision)*365*(yearsLeft);
			if (month>1)					ret += (long)(secInDay/precision)*31;
			if (month>2 && leapYear)		ret += (long)(secInDay/precision)*29;
			else if (month>2)				ret += (long)(secInDay/precision)*28;
			if (month>3)					ret += (long)(secInDay/precision)*31;
			if (month>4)					ret += (long)(secInDay/precision)*30;
			if (month>5)					ret += (long)(secInDay/precision)*31;
			if (month>6)					ret += (long)(secInDay/precision)*30;
			if (month>7)					ret += (long)(secInDay/precision)*31;
			if (month>8)					ret += (long)(secInDay/precision)*31;
			if (month>9)					ret += (long)(secInDay/precision)*30;
			if (month>10)					ret += (long)(secInDay/precision)*31;
			if (month>11)					ret += (long)(secInDay/precision)*30;
			
			ret += (long)(secInDay/precision)*(day-1);
			
			ret += hour*3600 / precision;
			ret += minute*60 / precision;
			ret += (int)(second/precision);
			
			return ret;		
		}
	}
}
