/*
 * Evaluates a flat expression of "#n" references and numbers joined by + - * / strictly from left
 * to right, with no precedence or brackets, so "#1+2*#2" means (#1 + 2) * #2. The constructor does
 * all the work: it keeps a running number until the first container appears, and a running
 * container in result from then on. Container-and-number steps go through cal,
 * container-and-container steps go through Operations.oper, and number-and-number steps go through
 * the private double calculate.
 */
package plugins.series.gis.calc;

import java.util.StringTokenizer;
import java.util.Vector;

import plugins.series.gis.system.DataContainer;

public class Formula 
{
	private StringTokenizer stk;
	private String str;
	/**
	 * The operators are delimiters, so the tokenizer returns only the operands, and each operator
	 * is read from the text by its position.
	 */
	private String del="+-*/";
	private Vector dc;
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
		double prevNum=0;
		boolean resultIsContainer=false;
		String token = stk.nextToken();
			// "#n" is element n-1 of the vector.
			if (token.charAt(0)=='#')
			{
				resultIsContainer=true;
				result = element(token);
			}
			else 
				prevNum= Double.valueOf(token);
		System.out.println(token);
		int length=token.length();
		// The operator sits right after the token just consumed; length tracks its position in the
		// text; a lone token has none.
		char delimiter=length<str.length() ? str.charAt(length) : 0;
		while (stk.hasMoreTokens())
		{
			token = stk.nextToken();
			if (token.charAt(0)=='#')
			{
				// A container after a running container combines the two; after a running number,
				// the number goes first (containerFirst false), so "10/#1" divides 10 by each
				// value.
				if (resultIsContainer)
					calculate(result,element(token),delimiter);
				else
					calculate(element(token),prevNum,delimiter,false);
				resultIsContainer=true;
			}
			else
			{
				if (resultIsContainer)
					calculate(result,Double.valueOf(token).doubleValue(),delimiter,true);
				else
					prevNum=calculate(prevNum,Double.valueOf(token).doubleValue(),delimiter);
			}
			// Each operand is followed by a single operator character: in "#1+25-#2" the first
			// token ends at position 2, where '+' sits, then 2 + 2 + 1 = 5 points at '-'.
			length=length+token.length()+1;
			if(length<str.length())
			delimiter=str.charAt(length);
		System.out.println(token);
		}
		// An expression of numbers only leaves the result null.
	}

	private DataContainer element(String token)
	{
		// The token "#3" gives element 2 of the vector.
		return (DataContainer)dc.elementAt(Integer.parseInt(token.substring(1))-1);
	}

	private void calculate (DataContainer dataContainer, double num, char del, boolean containerFirst)
	{
		result = cal(dataContainer, num, del, containerFirst);
	}
	
	/**
	 * Works on a copy of the given container, so its data stay as they were, and returns the copy.
	 */
	public static DataContainer cal (DataContainer tempDC, double num, char del, boolean containerFirst)
	{
		tempDC = tempDC.cloneWOdata();
		tempDC.data = tempDC.getData().clone();
		if (del=='+')
			for(int i=0;i<tempDC.getLength();i++)
				tempDC.getData()[i]=tempDC.getData()[i]+num;
		// containerFirst matters only for - and /; when it is false the number comes first, so 10
		// and a value of 2 under '/' give 5.
		if (del=='-')
			for(int i=0;i<tempDC.getLength();i++)
				if (containerFirst)
					tempDC.getData()[i]=tempDC.getData()[i]-num;
				else
					tempDC.getData()[i]=num-tempDC.getData()[i];
		if (del=='*')
			for(int i=0;i<tempDC.getLength();i++)
				tempDC.getData()[i]=tempDC.getData()[i]*num;
		if (del=='/')
			for(int i=0;i<tempDC.getLength();i++)
				if (containerFirst)
					tempDC.getData()[i]=tempDC.getData()[i]/num;
				else
					tempDC.getData()[i]=num/tempDC.getData()[i];
		tempDC.setMaxMin();
		return tempDC;
	}
	
	private void calculate (DataContainer dataContainer, DataContainer dataContainer1, char del)
	{
		result = Operations.oper(dataContainer,dataContainer1,del);
	}
	
	/**
	 * Any operator outside + - * / yields 0.
	 */
	private double calculate (double d1, double d2, char del)
	{
		if (del=='+') return (d1+d2);
		if (del=='-') return (d1-d2);
		if (del=='*') return (d1*d2);
		if (del=='/') return (d1/d2);
		return 0;
	}
	
}
