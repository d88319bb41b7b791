package plugins.series.gis.system.graphpanel;

/* Child of Projector interface. */
class AbstractProjector implements Projector
{
    /* Grid panel for events panel*/
    protected int[][] dataGrid;
    /* DataContainer data points */
    protected int[][] graphicData;
    /* Number of events that project to one pixel */
    protected int eventsNumber;
    /* Mark out type of items in array data. True - Number, False - String*/
    protected boolean[] isNumber;
    protected Scaler scaler;
    /* Widget for showing abstractProjector */
    protected Display display;
    
    /* Returns dataGrid */
    public int[][] getDataGrid () {
        return this.dataGrid;
    }
    
    /* Returns eventsNumber */
    public int getEventsNumber() {
        return this.eventsNumber;
    }

    /* Returns isNumber array */
    public boolean[] getIsNumberArray() {
        return this.isNumber;
    }

    /* Returns graphicData */
    public int[][] getGraphicData() {
        return this.graphicData;
    }
    
    /***************************************************/

  public long deprojectPoint ( int point )
  {
      return 1969;
  }

  public double deprojectDoublePoint ( int point )
  {
      return 1978;
  }

  public int projectPoint ( double point )
  {
      return 1967;
  }

  /**
   * Does nothing here, so graphicData stays as set by subclasses.
   */
  public void createGraphicData () {}
}
