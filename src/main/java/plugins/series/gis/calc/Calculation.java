/*
 * Computes one DataContainer from the given containers, chosen by a function type and an id from
 * this package's Constants, and keeps it in the public field object, which getObject returns.
 * Many-argument functions fold the inputs pair by pair through Operations, starting from a clone
 * of the first. One-argument functions apply a Math function to each value of a copied data array.
 * The binary type only checks the argument count, and an unknown type leaves object null.
 */
package plugins.series.gis.calc;

import plugins.series.gis.system.DataContainer;

public class Calculation
{
	private int parNum;
	public DataContainer object;
	
	/**
	 * All the work happens here, so the result is ready as soon as the constructor returns.
	 */
	public Calculation(int funType, int funId, DataContainer[] objects)
	{
		parNum=objects.length;
		switch(funType)
		{
			case Constants.MULTY_FUNCTION:
			{
				switch(funId)
				{
					case Constants.SUM:
					{ 	multicalculate(objects,Constants.SUM);
						break;
					}
					case Constants.MAX:
					{
						multicalculate(objects,Constants.MAX);
						break;
					}
					case Constants.MIN:
					{
						multicalculate(objects,Constants.MIN);
						break;
					}
					case Constants.MEAN:
					{
						multicalculate(objects,Constants.MEAN);
						break;
					}
					case Constants.MULT:
					{
						multicalculate(objects,Constants.MULT);
						break;
					}
					default:
					{
						// An unknown id yields the first input itself rather than a computed
						// result, both here and in the one-argument group.
						object=objects[0];
						break;
					}
				}
				break;
			}
			case Constants.BINARY_FUNCTION:
			{
				// Nothing is computed for this type, so object stays null whatever the count.
				if (parNum!=2) System.out.println("incompatible type function and parameter number");
				break;
			}
			case Constants.UNI_FUNCTION:
			{
				// A count other than one prints a message and leaves object null.
				if (parNum!=1) 
				{
					System.out.println("incompatible type function and parameter number");
					break;
				}
				switch(funId)
				{
					case Constants.EXP:
					{ 	unicalculate(objects[0],Constants.EXP);
						break;
					}
					case Constants.LN:
					{
						unicalculate(objects[0],Constants.LN);
						break;
					}
					case Constants.SIN:
					{
						unicalculate(objects[0],Constants.SIN);
						break;
					}
					case Constants.COS:
					{
						unicalculate(objects[0],Constants.COS);
						break;
					}
					case Constants.TAN:
					{
						unicalculate(objects[0],Constants.TAN);
						break;
					}
					case Constants.LOG:
					{
						unicalculate(objects[0],Constants.LOG);
						break;
					}
					case Constants.LG2:
					{
						unicalculate(objects[0],Constants.LG2);
						break;
					}
					case Constants.INV:
					{
						unicalculate(objects[0],Constants.INV);
						break;
					}
					default: 
					{
						object=objects[0];
						break;
					}
				}
				break;
			}
		}

	}
	
	private void multicalculate(DataContainer[] dcs,int type)
	{
		DataContainer tempDC=null;
			try 
			{
				// If cloning throws, the trace is printed and tempDC stays null when it is passed
				// on to Operations.
				tempDC = dcs[0].clone();
			} 
			catch (CloneNotSupportedException e) 
			{
				e.printStackTrace();
			}
			if (type==Constants.SUM)
			{
				for(int i=1;i<dcs.length;i++)
					tempDC=Operations.sum(tempDC,dcs[i]);
			}
			if (type==Constants.MAX)
			{
				for(int i=1;i<dcs.length;i++)
					tempDC=Operations.max(tempDC,dcs[i]);
			}
			if (type==Constants.MIN)
			{
				for(int i=1;i<dcs.length;i++)
					tempDC=Operations.min(tempDC,dcs[i]);
			}
			// The mean is the sum divided by the input count. Values 2, 4 and 9 at one position
			// give 15, then 15 / 3 = 5, with containerFirst true so that the sum is the dividend.
			if (type==Constants.MEAN)
			{
				for(int i=1;i<dcs.length;i++)
					tempDC=Operations.sum(tempDC,dcs[i]);
				tempDC=Formula.cal(tempDC,dcs.length,'/',true);
			}
			if (type==Constants.MULT)
			{
				for(int i=1;i<dcs.length;i++)
					tempDC=Operations.mul(tempDC,dcs[i]);
			}
			object=tempDC;
	}
	
	private void unicalculate(DataContainer dc, int type)
	{	
		object=dc.cloneWOdata();
		
		// Cloning the double array gives the result its own values, so the input's data keep
		// theirs.
		double[] data=dc.getData().clone();
		if (type==Constants.EXP) for(int i=0;i<data.length;i++) data[i]=Math.exp(data[i]);
		if (type==Constants.LN) for(int i=0;i<data.length;i++) data[i]=Math.log(data[i]);
		if (type==Constants.COS) for(int i=0;i<data.length;i++) data[i]=Math.cos(data[i]);
		if (type==Constants.SIN) for(int i=0;i<data.length;i++) data[i]=Math.sin(data[i]);
		if (type==Constants.TAN) for(int i=0;i<data.length;i++) data[i]=Math.tan(data[i]);
		// Base 10 comes from ln(x)/ln(10), so 100 gives 2; LG2 works the same way and gives 3 for
		// 8.
		if (type==Constants.LOG) for(int i=0;i<data.length;i++) data[i]=Math.log(data[i])/Math.log(10);
		if (type==Constants.LG2) for(int i=0;i<data.length;i++) data[i]=Math.log(data[i])/Math.log(2);
		// A zero value becomes Infinity under double division, and LN, LOG or LG2 of a negative
		// value gives NaN.
		if (type==Constants.INV) for(int i=0;i<data.length;i++) data[i]=1/data[i];
		
		object.setData(data);
		// The maximum and minimum are recomputed from the new data.
		object.setMaxMin();

	}
	public DataContainer getObject()
	{	
		return object;
	}
}
