package plugins.series.gis.tools.minmagnitude;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.tools.WindowEstimation;

public class MinMagnitudeWE extends WindowEstimation {
	private MinMagnitudeEstimation mme = new MinMagnitudeEstimation();
	
	public MinMagnitudeWE(){
		super();
		noname = " min. magnitude";
	}

	/**
	 * The level argument is ignored; the threshold comes from setSignificanceLevel in estimation.
	 */
	protected double function(Catalog cat, int start, int end, double level) {
		return mme.estimation(cat, start, end);
	}

	@Override
	public boolean estimation() {
		
		long startDate = econtext.startDate;
		long endDate = econtext.endDate;
		long shift = econtext.shift;
		long window = econtext.window;
		double level = econtext.significancelevel;
		
		mme.setSignificanceLevel(level);
		
		long []dates = catalog.getDates();
		int catalogLength = catalog.getLength();
		int maxEventsNumber = econtext.eventsNumber;
		
		if(estimationNumber<=0){
			errorString = "TimeSerie length is less or equal to zero";
			return false;
		}

		double [] estResult = new double[estimationNumber];

		//Определение границ временных рядов
		int len = dates.length;
		if(len > 0){
			// Clamps the requested range to the catalog's first and last dates; an empty catalog
			// leaves it unchanged.
			if(startDate < dates[0]) startDate = dates[0];
			if(endDate > dates[len-1])endDate = dates[len-1];
		}
		//Проверка на корректность изначальной точки
		long startDate2 = endDate - (estimationNumber-1)*shift - window;
		// Moves the start so the last window ends at endDate: estimationNumber windows spaced by
		// shift.
		if(startDate2 > startDate) startDate = startDate2;
		else  System.out.println("window estimation : bad start date");
			
		//Алгоритм окна, модифицированный для случая определения из каталога
		int j = 0;
		long t = startDate;
		int nextj = -1;
		int lastk = -1;

		current = 0;
		for(int i=0;i<estimationNumber;i++){
			current = i;
			// Collects up to maxEventsNumber events from the first one inside [t, t+window); if
			// fewer are found lastk stays -1, and an index of -1 makes the estimation return NaN.
			for(int k=j;k<catalogLength && dates[k] < t+window ;k++){
				if(dates[k] >= t && dates[k]<t+window && nextj == -1){
					nextj = k;
				}
				if(nextj>=0 && k-nextj+1 == maxEventsNumber){
					lastk=k;
					break;
				}
			}

			estResult[i] = function(catalog, nextj, lastk, level);
			
			// Resuming from the previous window's first event skips earlier dates, which is valid
			// only while shift is positive.
			if(nextj>0)j = nextj;
			lastk = -1;
			nextj = -1;
			t+=shift;	
		}
		// Each result is stamped at its window's end, starting at startDate+window.
		createTimeSerie(estResult,startDate+window,shift,catalog);
		isDone = true;
		
		return true;		
	}

}
