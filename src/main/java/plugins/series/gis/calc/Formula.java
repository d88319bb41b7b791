package plugins.series.gis.calc;

import java.util.StringTokenizer;
import java.util.Vector;

import plugins.series.gis.system.DataContainer;

/**
 * Evaluates a flat left-to-right expression of "#n" references and numbers joined by + - * / with
 * no precedence, so "#1+2*3" means (#1+2)*3.
 */
public class Formula 
{
	private StringTokenizer stk;
	private String str;
	private String del="+-*/";
	private Vector dc;
	private int counter=0;
	private DataContainer result;
	
	public DataContainer getResult()
	{
		return result;
	}
	
		public Formula(char[] charray,Vector dc)
	{		
		this.dc=dc;
		str = new String(charray);
		stk= new StringTokenizer(str,del);
		int len= charray.length;
		double prevNum=0;
		boolean flag=false;
		String num2 = stk.nextToken();
			if (num2.charAt(0)=='#')
			{
				flag=true;
				// counter counts container tokens and each "#" is taken as the next vector element
				// in order, so the digits after "#" are never read.
				counter++;
			}
			else 
				prevNum= Double.valueOf(num2);
		System.out.println(num2);
		System.out.println("counter"+counter);
		int length=num2.length();
		// The operator sits right after the token just consumed; length tracks its position in the
		// text.
		char delimiter=str.charAt(length);
		while (stk.hasMoreTokens())
		{
			num2 = stk.nextToken();
			if (num2.charAt(0)=='#')
			{
				if (flag)
					calculate((DataContainer)dc.elementAt(counter-1),(DataContainer)dc.elementAt(counter),delimiter);
				else
					calculate((DataContainer)dc.elementAt(counter),prevNum,delimiter,false);
				flag=true;
				counter++;
			}
			else
			{
				if (flag)
					calculate((DataContainer)dc.elementAt(counter-1),Double.valueOf(num2).doubleValue(),delimiter,true);
				else
					prevNum=calculate(prevNum,Double.valueOf(num2).doubleValue(),delimiter);
				flag=false;
			}
			length=length+num2.length()+1;
			if(length<str.length())
			delimiter=str.charAt(length);
		System.out.println(num2);
		System.out.println("counter"+counter);
		}
		// The result is the last container written; an expression of numbers only leaves counter
		// at 0, and this throws.
		result =(DataContainer)dc.elementAt(counter-1);
	}

	private void calculate (DataContainer dataContainer, double num, char del, boolean or)
	{
		DataContainer tempDC = cal(dataContainer, num, del, or);
		dc.setElementAt(tempDC,counter-1);
	}
	
	/**
	 * Changes the given container's data in place and returns the same object.
	 */
	public static DataContainer cal (DataContainer tempDC, double num, char del, boolean or)
	{
		if (del=='+')
			for(int i=0;i<tempDC.getLength();i++)
				tempDC.getData()[i]=tempDC.getData()[i]+num;
		if (del=='-')
			for(int i=0;i<tempDC.getLength();i++)
				if (or)
					tempDC.getData()[i]=tempDC.getData()[i]-num;
				else
					tempDC.getData()[i]=num-tempDC.getData()[i];
		if (del=='*')
			for(int i=0;i<tempDC.getLength();i++)
				tempDC.getData()[i]=tempDC.getData()[i]*num;
		if (del=='/')
			for(int i=0;i<tempDC.getLength();i++)
				if (or)
					tempDC.getData()[i]=tempDC.getData()[i]/num;
				else
					tempDC.getData()[i]=num/tempDC.getData()[i];
		return tempDC;
	}
	
	private void calculate (DataContainer dataContainer, DataContainer dataContainer1, char del)
	{
		DataContainer tempDC=Operations.oper(dataContainer,dataContainer1,del);
		dc.setElementAt(tempDC,counter-1);
	}
	
	private double calculate (double d1, double d2, char del)
	{
		if (del=='+') return (d1+d2);
		if (del=='-') return (d1-d2);
		if (del=='*') return (d1*d2);
		if (del=='/') return (d1/d2);
		return 0;
	}
	
}
