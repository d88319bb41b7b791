/*
 * Scores a threshold alarm rule on a time series against a catalog of dated magnitudes, then maps
 * how the scores change with the alarm threshold d0 and the magnitude threshold m0. estimation
 * must run after setTS and after the catalog and econtext it reads are set. It fills dataTS,
 * dataCat, i0 and len, which every later estimate call reads. estimate raises one alarm per window
 * of k samples and returns the error rates e1 and e2 and the mean losses r1 and r2 in an Info.
 * estimation sweeps d0 to fill functionsOfd, then for each m0 uses inverse and bisection to find
 * the d0 at which e2 or r2 reaches its target, filling dfunctions.
 */
package plugins.series.gis.tools.prediction;

import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.Histogram;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.tools.WindowEstimation;

public class PredictionWE extends WindowEstimation
{
	/**
	 * Input series; it must be set through setTS before estimation runs.
	 */
	private TimeSerie timeSerie;

	/**
	 * The Solution, Errors and Loss of errors series, in that order, from estimate at the econtext
	 * d0 and magnitude.
	 */
	private TimeSerie[] parameterTS = new TimeSerie[3];
	/**
	 * e1, e2, r1 and r2 as functions of d0 over [0, d0area], with grinder + 1 points each.
	 */
	private Histogram[] functionsOfd = new Histogram[4];
	/**
	 * The d0 that meets the e2 target (index 0) or the r2 target (index 1), as a function of m0
	 * over [0, m0area].
	 */
	private Histogram[] dfunctions = new Histogram[2];
	
	private String[] parameterTSName = new String[3];
	private String[] functionsOfdName = new String[4];
	private String[] dfunctionsName = new String[2];
	
	/**
	 * Copied from econtext in estimation: p is the exponent of f, k the samples per window,
	 * magnitude the base m0 and d the alarm threshold d0.
	 */
	private double p;
	private int k;
	private double magnitude;
	private double d;
	
	/**
	 * Number of grid steps on both the d0 axis and the m0 axis; each sweep visits grinder + 1
	 * points.
	 */
	private int grinder; 
	private double[] dataTS;
	/**
	 * The catalog read at the samples of dataTS, so both arrays are aligned sample for sample: the
	 * largest magnitude in [date, date + step) of each sample, or the catalog's smallest one where
	 * the sample holds no event.
	 */
	private double[] dataCat;
	/**
	 * Number of whole k-sample windows from i0 on; estimate scores the first len - 1 of them.
	 */
	private int len;
	/**
	 * Index in dataTS and dataCat of the first sample of the first window.
	 */
	private int i0;	

	public TimeSerie[] getParameter()
	{
		return parameterTS;
	}
	
	public Histogram[] getFunctionsOfd() 
	{
		return functionsOfd;
	}
	
	public Histogram[] getdFunctions() 
	{
		return dfunctions;
	}
	
	public void setTS(TimeSerie ts)
	{
		timeSerie = ts;
	}
	
	
	public PredictionWE() 
	{
		parameterTSName[0] = "Solution";
		parameterTSName[1] = "Errors";
		parameterTSName[2] = "Loss of errors";
		
		functionsOfdName[0] = "e1(d0)"; 
		functionsOfdName[1] = "e2(d0)"; 
		functionsOfdName[2] = "r1(d0)"; 
		functionsOfdName[3] = "r2(d0)"; 
		
		dfunctionsName[0] = "d0(magnitude|e2)"; 
		dfunctionsName[1] = "d0(magnitude|r2)"; 
	}
	

	@Override	
	public boolean estimation()
	{		
		dataTS = timeSerie.getData();
		long[] datesTS = timeSerie.getDates();
		int lengthTS = timeSerie.getLength();
		long[] datesCat = catalog.getDates();
		int lengthCat = catalog.getLength();
		double[] magnitudes = catalog.getData();
		// Samples with no event get the catalog minimum, so they count as the weakest event.
		double smallest = UsefulFunctions.min(magnitudes);
		dataCat = new double[lengthTS];
		for (int n = 0; n < lengthTS; n++)
		{
			dataCat[n] = smallest;
			for (int m = 0; m < lengthCat; m++)
				if (datesCat[m] >= datesTS[n] && datesCat[m] < datesTS[n] + timeSerie.getDelta())
					dataCat[n] = Math.max(dataCat[n], magnitudes[m]);
		}
		
		p = econtext.alpha;
		k = econtext.k;
		magnitude = econtext.baseMagnitude;
		d = econtext.anomalyLevel;
		double d0area = econtext.d0area;
		double m0area = econtext.m0area;
		
		grinder = econtext.grinder;
		
		long firstDate = econtext.startDate;
		long lastDate = econtext.endDate;
		// Spacing of the output series is one point per k samples, e.g. k = 3 with a step of 10
		// gives 30.
		long delta = k * timeSerie.getDelta();
		
		int i;		
		/* find start date */		
		for (i = 0; (datesTS[i] < datesCat[0] || firstDate > datesTS[i]) && i < lengthTS - 1; ++i);		
		// i now points at the first sample on or after both the first catalog date and the
		// requested start, or at the last sample.
		firstDate = datesTS[i]; i0 = i;	
		/* find the finish date */		
		for (; datesTS[i] <= datesCat[lengthCat - 1] && datesTS[i] <= lastDate && i < lengthTS - 1; ++i);
		// The scan stops at the first sample past the last catalog date or past the requested end,
		// or at lengthTS - 1, so i - 1 is the last usable sample.
		if (i >= 1) 
		{
			lastDate = datesTS[i - 1];		
		} else
		{
			System.out.println("window estimation : bad start date 1");
			return false;
		}
		
		int i1 = i;				
		// Only whole windows count, e.g. i0 = 2, i1 = 13 and k = 3 give len = 3, so estimate
		// scores 2 windows.
		len = (i1 - i0)/k;
		if (len <= 1)
		{
			System.out.println("window estimation : bad start date 2");
			return false;
		}
		lastDate = firstDate + (len - 1) * delta;
						
		Info info = estimate(d,magnitude);
		double[] sol = info.sol;	
		double[] err = info.err;	
		double[] loss = info.loss;	
		// Each output series starts at firstDate with spacing delta and has len - 1 points.
		parameterTS[0] = createTimeSerie(catalog, sol, firstDate, delta, parameterTSName[0]);	
		parameterTS[1] = createTimeSerie(catalog, err, firstDate, delta, parameterTSName[1]);	
		parameterTS[2] = createTimeSerie(catalog, loss, firstDate, delta, parameterTSName[2]);
		
		double [] e1 = new double[grinder+1];
		double [] e2 = new double[grinder+1];
		double [] r1 = new double[grinder+1];
		double [] r2 = new double[grinder+1];
		
		// The d0 grid i * d0delta for i = 0..grinder covers [0, d0area], e.g. d0area = 2 and
		// grinder = 4 give 0, 0.5, ..., 2.
		double d0delta = d0area/grinder;
		for (i = 0; i <= grinder; ++i)
		{			
			info = estimate(i*d0delta,magnitude);
			e1[i] = info.e1; 
			e2[i] = info.e2;
			r1[i] = info.r1;
			r2[i] = info.r2;
			System.out.println("e1(d0=" + i*d0delta + ",m0=" + magnitude + ") = " + e1[i]);
			System.out.println("e2(d0=" + i*d0delta + ",m0=" + magnitude + ") = " + e2[i]);
			System.out.println("r1(d0=" + i*d0delta + ",m0=" + magnitude + ") = " + r1[i]);
			System.out.println("r2(d0=" + i*d0delta + ",m0=" + magnitude + ") = " + r2[i]);			
			System.out.println("");			
		}
		
		functionsOfd[0] = createHistogram(e1, 0, d0area, d0delta, functionsOfdName[0]);
		functionsOfd[1] = createHistogram(e2, 0, d0area, d0delta, functionsOfdName[1]);		
		functionsOfd[2] = createHistogram(r1, 0, d0area, d0delta, functionsOfdName[2]);
		functionsOfd[3] = createHistogram(r2, 0, d0area, d0delta, functionsOfdName[3]);	
		
		// Targets: for each m0, the bisection below looks for the d0 at which e2 reaches E2 and r2
		// reaches R2.
		double E2 = econtext.e2;
		double R2 = econtext.r2;
		double[][] e_2 = new double[grinder+1][grinder+1];
		double[][] r_2 = new double[grinder+1][grinder+1];
		double[] D1 = new double[grinder+1];
		double[] D2 = new double[grinder+1];
		int[] temp1 = new int[grinder + 1]; 
		int[] temp2 = new int[grinder + 1];
		for (i = 0; i <= grinder; ++i)
		{
			temp1[i] = temp2[i] = -1;
		}
		
		boolean flag1 = false, flag2 = false;		
		double m0delta = m0area/grinder;
		
		for (i = 0; i <= grinder; ++i)
		{
			// inverse gives the first d0 grid index where e2 (temp1) or r2 (temp2) crosses its
			// target, which seeds the bisection bracket.
			temp1[i] = inverse(i*m0delta, E2, d0delta, true);
			temp2[i] = inverse(i*m0delta, R2, d0delta, false);
			System.out.println("temp1[" + i + "] = " + temp1[i]);
			System.out.println("temp2[" + i + "] = " + temp2[i]);
		}
		
		System.out.println("");
		// Bisection stops once the scores at the two bracket ends differ by at most m0delta /
		// ACCURACY, or after MAX_CICLE_LENGTH halvings.
		double ACCURACY = 10;
		int MAX_CICLE_LENGTH = 20;
		
		for (i = 0; i <= grinder; ++i)
		{			
			int ciclen = 0;
			double de1, de2;
			
			// flag1 stays false in this method, so the bracket is one grid step, [(temp1[i] - 1) *
			// d0delta, temp1[i] * d0delta], ending at the crossing.
			if (flag1)
			{
				de1 = temp1[i]*d0delta;
				de2 = (temp1[i]-1)*d0delta;				
			} else
			{
				de1 = (temp1[i]-1)*d0delta;
				de2 = temp1[i]*d0delta;				
			}
			
			Info info1 = estimate(de1,i*m0delta);
			Info info2 = estimate(de2,i*m0delta);
				
			while (Math.abs(info2.e2 - info1.e2) > m0delta/ACCURACY && ciclen < MAX_CICLE_LENGTH)
			{
				++ciclen;
				
				info = estimate((de2+de1)/2,i*m0delta);
				// A midpoint score below E2 moves de1 up, and any other score moves de2 down, so
				// after de2 moves its score is at or above E2.
				if (info.e2 < E2)
				{
					de1 = (de2+de1)/2; info1 = estimate(de1,i*m0delta);					
				} else
				{					
					de2 = (de2+de1)/2; info2 =  estimate(de2,i*m0delta);
				}
				System.out.println("de2 = " + de2);
			}
			
			// The upper bracket end is reported as the d0 for this m0.
			D1[i] = de2;
			System.out.println("d0(m0=" + i*m0delta + ",e2=" + E2 + ") = " + D1[i]);
			
			ciclen = 0;
			// The same bracket and bisection as above, run on r2 against R2.
			if (flag2)
			{
				de1 = temp2[i]*d0delta;
				de2 = (temp2[i]-1)*d0delta;				
			} else
			{
				de1 = (temp2[i]-1)*d0delta;
				de2 = temp2[i]*d0delta;				
			}
			
			info1 = estimate(de1,i*m0delta);
			info2 = estimate(de2,i*m0delta);
			
			while (Math.abs(info2.r2 - info1.r2) > m0delta/ACCURACY && ciclen < MAX_CICLE_LENGTH)
			{
				++ciclen;
				
				info = estimate((de2+de1)/2,i*m0delta);
				if (info.r2 < R2)
				{
					de1 = (de2+de1)/2; info1 = estimate(de1,i*m0delta);					
				}
				else 
				{					
					de2 = (de2+de1)/2; info2 =  estimate(de2,i*m0delta);
				}
				System.out.println("dr2 = " + de2);
			}
			
				
			D2[i] = de2;			
			System.out.println("d0(m0=" + i*m0delta + ",r2=" + R2 + ") = " + D2[i]);			
			
		}
		
		// D1 and D2 are indexed by the m0 grid, so these histograms run over [0, m0area] in
		// m0delta steps.
		dfunctions[0] = createHistogram(D1, 0, m0area, m0delta, dfunctionsName[0]);
		dfunctions[1] = createHistogram(D2, 0, m0area, m0delta, dfunctionsName[1]);					
		return true;	
	}
	
	// functions f \in class F
	private double f(double x, double y)
	{		
		// |x - y|^p, e.g. p = 2, x = 5 and y = 4 give 1.
		return Math.pow(Math.abs(x-y),p);		
	}
	
	
	private Histogram createHistogram(double[] data, double min, double max, double h, String parameterName)
	{
		// data is stored by reference; start and first values are both min, end and last values
		// are both max, and the stored max and min come from the data.
		Histogram histogram = new Histogram();
		histogram.data = data;
		histogram.startValue = min;
		histogram.endValue = max;
		histogram.firstValue = min;
		histogram.lastValue = max;
		histogram.delta_h = h;
		histogram.setInfo("Name", parameterName);		
		histogram.setInfo("Length", new Integer(histogram.getLength()));
		histogram.setInfo("Type", "Histogram");
		UsefulFunctions uf = new UsefulFunctions();
		histogram.setMaxMin(uf.max(data), uf.min(data));
		return histogram;
	}

	public TimeSerie createTimeSerie(DataContainer dc, double[] data, long startPoint, long delta_t, String parameterTSName) 
	{
		TimeSerie parameterTS = new TimeSerie();
		parameterTS.data = data;
		parameterTS.startPoint = startPoint;
		parameterTS.firstDate = startPoint;
		// Date of the last of data.length points, e.g. 3 points from 100 with a step of 30 end at
		// 160.
		parameterTS.lastDate = startPoint + (data.length - 1) * delta_t;
		parameterTS.delta_t = delta_t;
		parameterTS.catalogId = dc.getId();
		parameterTS.setInfo("Length", new Integer(parameterTS.getLength()));
		parameterTS.setInfo("Type", "Time Serie");
		parameterTS.setInfo("Name", parameterTSName);			
		UsefulFunctions uf = new UsefulFunctions();
		parameterTS.setMaxMin(uf.max(data), uf.min(data));
		return parameterTS;		
	}

	/* output */
	private class Info 
	{
		/**
		 * sol, err and loss hold one value per window; e1, e2, r1 and r2 are the summary rates
		 * estimate computes.
		 */
		public double[] sol;	
		public double[] err;	
		public double[] loss;
		public double e1, e2, r1, r2;
		
	    public Info() 
	    {
	    	
	    } 
	    public Info(double[] solution, double[] errors, double[] lossValues, double e1Value,
	           double e2Value, double r1Value, double r2Value) 
	    {
	    	sol = solution;
	    	err = errors;
	    	loss = lossValues;
	        e1 = e1Value;
	        e2 = e2Value;
	        r1 = r1Value;
	        r2 = r2Value;
	    }
	    public void setSol(double[] solution)
	    {
	    	sol = solution;
	    }
	    public void setErr(double[] errors)
	    {
	    	err = errors;
	    }
	    public void setLoss(double[] lossValues)
	    {
	    	loss = lossValues;
	    }
	    public void setE1E2(double e1Value, double e2Value)
	    {
	    	e1 = e1Value;
	    	e2 = e2Value;
	    }
	    public void setR1R2(double r1Value, double r2Value)
	    {
	    	r1 = r1Value;
	    	r2 = r2Value;
	    }
	}
	
	/* create sol, err, loss series */
	private Info estimate(double d0, double m0)
	{
		// One entry per scored window; the last of the len windows is left out.
		double[] sol = new double[len - 1];
		double[] err = new double[len - 1];	
		double[] loss = new double[len - 1];
		// N counts samples seen, M the samples whose catalog value reaches m0, N1 the false alarms
		// and N2 the misses; sum1 and sum2 total their losses.
		int N1 = 0, N2 = 0, M = 0, N = 0;
		double sum1 = 0, sum2 = 0;
		
		int i,j;
		for (i = 0; i < len - 1; ++i)
		{
			// A window alarms when its first sample has |value| >= d0, so with d0 = 0 every window
			// alarms.
			if (dataTS[i0 + i * k] >= d0 || dataTS[i0 + i * k] <= -d0)
			{
				sol[i] = 1;
			} else
			{
				sol[i] = 0;
			}					
			// tmpmax becomes the largest catalog value over the window's k samples.
			double tmpmax = UsefulFunctions.min(dataCat);				
			for (j = 0; j < k; ++j)
			{
				++N;								
				if (tmpmax < dataCat[i0+i*k+j])
				{
					tmpmax = dataCat[i0+i*k+j];	
				}
				if (dataCat[i0+i*k+j] >= m0)
				{
					++M;
				}
			}
							
			// False alarm: an alarm with no catalog value reaching m0; a miss: a catalog value
			// reaching m0 with no alarm.
			if (tmpmax < m0 && sol[i] == 1)
			{
				err[i] = -1;
				++N1;
				// The false-alarm loss is stored negative but added to sum1 as positive.
				loss[i] = -f(m0,tmpmax);
				sum1 += -loss[i];
			} else					
			if (tmpmax >= m0 && sol[i] == 0)
			{
				err[i] = 1;
				++N2;
				loss[i] = f(tmpmax,m0);
				sum2 += loss[i];
			} else
			{
				err[i] = 0;
				loss[i] = 0;
			}					
		}
		
		double e1, e2, r1, r2;
		
		// N1 and N2 count windows, but they are divided by sample counts; an empty class gives 1.
		// Example: k = 2, first samples 0.5 and -2, d0 = 1, windows [3, 5] and [2, 2], m0 = 4.
		// Window 0 is a miss and window 1 a false alarm, with M = 1 and N = 4, so e1 = 1/3, e2 =
		// 1, r1 = 2^p/3 and r2 = 1.
		if (M != N)
		{
			e1 = N1/((double)(N - M));
			r1 = sum1/((double)(N - M));
		} else
		{
			e1 = 1;
			r1 = 1;
		}
		
		if (M != 0)
		{
			e2 = N2/((double)M);
			r2 = sum2/((double)M);
		} else
		{
			e2 = 1;			
			r2 = 1;					
		}
		
		Info info = new Info();
		info.setSol(sol);
		info.setErr(err);
		info.setLoss(loss);
		info.setE1E2(e1, e2);
		info.setR1R2(r1, r2);
		return info;
	}
	
	/* d1 = e2^{-1}, d2 = r2^{-1} */
	private int inverse(double m, double e, double d0delta, boolean EorR)
	{
		// Returns the first grid index j where the score at j * d0delta reaches e, coming from the
		// side of e on which the score at d0 = 0 lies.
		int temp = -1;
		
		double info, prev;
			
		if (EorR)
		{
			// At d0 = 0 every window alarms, so nothing is a miss and the score is 0 whenever M >
			// 0.
			info = estimate(0,m).e2;			
		} else
		{
			info = estimate(0,m).r2;
		}
		
		if (info != e)
		{
			prev = info;			
		} else
		{
			prev = e;
		}
				
		for (int j = 0; j <= grinder; ++j)			
		{
			if (EorR)
			{
				info = estimate(j*d0delta,m).e2;
			} else
			{
				info = estimate(j*d0delta,m).r2;
			}
			
			if (prev < e)
			{
				if (info < e)
				{
					prev = info;					
				}	
				else
				{
					temp = j; break;					
				}				
			} else
			{
				if (info > e)
				{
					prev = info;					
				} else
				{
					temp = j; break;					
				}
			}					
			// Any pass that does not break leaves temp at grinder, so grinder is the result when
			// no crossing is found.
			if (temp == -1) temp = grinder;
		}		
		return temp;		
	}
}
