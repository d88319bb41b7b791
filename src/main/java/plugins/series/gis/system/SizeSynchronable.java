package plugins.series.gis.system;

public interface SizeSynchronable {

  /**
   * The signature matches Component.getWidth(), so Swing components already provide this method.
   */
  public int getWidth();
  public void setWidth(int w);

  public void setHeight(int h);

  /**
   * States that the width of a SizeSynchronable has changed. Subclases should implement their
   * handling of width sizes' changes. 
   * @param changed SizeChangeable.WIDTH_RESIZED if the width has changed and
   * SizeChangeable.WIDTH_DIDNT_RESIZED if it hasn't
   */
  public void fireSizeChanged(int changed);
  
}
