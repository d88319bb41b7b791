package plugins.series.gis.system;

public interface SizeChangeable {
  /**
   * These are the only two values meant to be passed to fireSizeChanged.
   */
  public static final int WIDTH_RESIZED = 1, WIDTH_DIDNT_RESIZED = 0;
  
  /**
   * States that the width of a SizeChangeable has changed. Subclases should implement their
   * handling of width sizes' changes. 
   * @param changed WIDTH_RESIZED if the width has changed and WIDTH_DIDNT_RESIZED if it hasn't
   */
  public void fireSizeChanged(int changed);
  
}
