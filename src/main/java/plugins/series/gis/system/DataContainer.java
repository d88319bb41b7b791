package plugins.series.gis.system;

import java.util.Hashtable;

/**
 * Base for all series types; data and dates are public, and the info table backs getName, getType
 * and getDescription.
 */
public class DataContainer implements Informable, Cloneable {
    private Hashtable info = new Hashtable();
    private double min, max ;

    public int id; // Unique number for every timeseries that connecting timeserie on canvas and object in database
    public double data[];
    public double startValue, endValue;
    // startValue - value in the first point of interval which we are interested
    // endValue - value in the last point of interval  which we are interested

    public long startDate;
    public long endDate;
    public long firstDate, lastDate;

    protected boolean isSavedInDb = false;

    public double firstValue; // value in the first point of timeserie
    public double lastValue; // value in the last point of timeserie


    public DataContainer() {
        super();
        info.put(Constants.TABLE_STATUS, new Boolean(isSavedInDb));
    }

    public boolean isSavedInDb() {
        return isSavedInDb;
    }

    public void setSavedInDb(boolean value) {
        isSavedInDb = value;
        info.put(Constants.TABLE_STATUS, new Boolean(value));
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getFirstDate() {
        return firstDate;
    }

    public long getLastDate() {
        return lastDate;
    }

    //Method to calculate maximum and minimum of timeseries.
      public void setMaxMin() {
        min = UsefulFunctions.min(data);
        max = UsefulFunctions.max(data);
    }
    //Method to set maximum and minimum of timeseries.
      public void setMaxMin(double max, double min) {
        this.max = max;
        this.min = min;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double[] getData() {
        return data;
    }

    /**
     * Base containers have no dates; subclasses override this.
     */
    public long[] getDates() {
        return null;
    }

    /**
     * Replaces the data only when the new array has the same length; otherwise it prints a message
     * and keeps the old data.
     */
    public void setData(double[] dt) {
        if (getData().length != dt.length) {
            System.out.println("Disable to change data at DataContainer");
        }
        else {
            data = dt;
        }
    }

    public long getTimeInterval() {
        return endDate - startDate;
    }

    public double getDataInterval() {
        return max - min;
    }

    public int getLength() {
        return data.length;
    }

    public String getType() {
        return ((String) info.get(Constants.TABLE_TYPE));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return (String) info.get(Constants.TABLE_NAME);
    }

    @Override
    public void setInfo(String key, Object value) {
        info.put(key, value);
    }

    @Override
    public Hashtable getInfo() {
        return info;
    }
    public String getDescription (){
    return ((String)info.get(Constants.TABLE_DESCRIPTION));
    }
    /**
     * The returned copy has its own info table and its own copy of the data array.
     */
    @Override
    public DataContainer clone() throws
             CloneNotSupportedException {
        DataContainer dc = cloneWOdata();
        dc.setData(data.clone());
        return dc;
    }
    /**
     * The returned copy has its own info table but shares the data array, which the caller
     * replaces.
     */
    public DataContainer cloneWOdata() {
           DataContainer dc = null;
           try {
               dc = (DataContainer) super.clone();
               dc.info = (Hashtable) info.clone();
           }
           catch (CloneNotSupportedException e) {
               e.printStackTrace();
           }
           return dc;
       }
}
