package plugins.series.gis.system.graphpanel;

import java.awt.Dimension;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.Histogram;
import plugins.series.gis.system.TimeSequence;
import plugins.series.gis.system.TimeSerie;

/**
 * Scaler is class which creates parameters scaleX, scaleY by
 * length of timeinterval and data interval of the datacontainer.
 * scaleX is like that lenght of window = lenght of multiplied data,
 * scaleY is like that data interval = window height
 */
public class Scaler {
	public static final int ZOOM_IN_FULL = 2;
	public static final int ZOOM_IN = 1;
	public static final int ZOOM_AS_IS = 0;
	public static final int ZOOM_OUT_FULL = -2;
	public static final int ZOOM_OUT = -1;
	public final int maxPanelWidth = 1000000000;
	
	private Display	display;
	private Selecter selecter;
	private double 	doubleDataInterval;
	private long 	longDataInterval;
	private double 	axisYInterval;
	private String	dataIntervalType;

	public static final String LONG = "long";
	public static final String DOUBLE = "double";

	private double scalex;
	private double scaley;

	/**
	 * it's self number of visible points, when doing the action zoom in full
	 */
	public double WINDOW_SELF_DESCRIPTIVNESS = 1.6666666666666667e-05;

	public Scaler(Display d, Selecter s, DataContainer dc) {
		this.selecter = s;
		this.display = d;
		if (dc instanceof Histogram) {
			Histogram histogram = (Histogram) dc;
			this.dataIntervalType = DOUBLE;
			this.doubleDataInterval = histogram.getIntervalWidth();
			this.axisYInterval = histogram.getDataInterval();
		} else {
			this.dataIntervalType = LONG;
			this.longDataInterval = dc.getTimeInterval();
			this.axisYInterval = dc.getDataInterval();
		}
	}

	public Scaler(Display d, Selecter s, TimeSequence tseq) {
		this.selecter = s;
		this.display = d;
		this.longDataInterval = tseq.getTimeInterval();
		this.dataIntervalType = LONG;
		this.axisYInterval = tseq.getDataInterval();
	}

	public Scaler(Display d, Selecter s, TimeSerie ts) {
		this.selecter = s;
		this.display = d;
		this.longDataInterval = ts.getTimeInterval();
		this.dataIntervalType = LONG;
		this.axisYInterval = ts.getDataInterval();
	}

	public Scaler(Display d, Selecter s, Catalog cat) {
		this.selecter = s;
		this.display = d;
		this.longDataInterval = cat.getTimeInterval();
		this.dataIntervalType = LONG;
		this.axisYInterval = cat.getDataInterval();
	}

	public Scaler(Display d, Selecter s, Histogram his) {
		this.selecter = s;
		this.display = d;
		this.doubleDataInterval = his.getIntervalWidth();
		this.dataIntervalType = DOUBLE;
		this.axisYInterval = his.getDataInterval();
	}

	public double getScaleY() {
		return scaley;
	}

	public double getScaleX() {
		return scalex;
	}
	
	public void setSelfDescriptivness(double sd) {
		WINDOW_SELF_DESCRIPTIVNESS = sd;
	}


	/**
	 * Scale by coordinate X, because ot scrollbar
	 * scaleX length of data to default panel diameter
	 */
	public void updateScaleX(long dataLength) {
		// Uses the displayable width, not the panel width, so after a zoom the scale follows the
		// new preferred size once the layout is revalidated.
		int dwidth = display.getDisplayableSize().width;
		// take one pixel for drawing roundrect and one for zero of graph
		// if to length of graph = 0, than scalerX = 1 and drawed a roundrect for one pixel
		if (dataLength == 0) {
			scalex = 1.0;
		} else
			scalex = (dwidth + 0.0 - 1) / dataLength;

			// A tiny positive quotient never becomes exactly 0.0 in double division, so this guard
			// is only hit when dwidth is 1 and the numerator is zero.
			if (scalex == 0.0) {
				scalex = 1.0;  // if scale = 0 drawing wrong!!!
			}
	}

	/**
	 * Scale by coordinate X, because ot scrollbar
	 * scaleX length of data to default panel diameter
	 */
	public void updateScaleX(double dataLength) {
		int dwidth = display.getDisplayableSize().width;
		//take one pixel for drawing roundrect and one for zero of graph
		if (dataLength == 0.0) {
			scalex = 1;
		} else {
			// Example: width 501 and dataLength 250.0 give scalex 2.0, so the last data point
			// lands on pixel 500.
			scalex = (dwidth + 0.0 - 1) / dataLength;
		}
		if (scalex == 0.0) {
			scalex = 1.0;// 0 close every graph
		}
	}

	/**
	 * Develop dimension window by coordinate Y
	 * scaleY is constant, but no to change the y-size, because of scrollbar
	 */
	public void updateScaleY(double dataLength) {
		// dheight minus one pixel because matrix from zero!
		// if dataLength = 0 then scaleY is equal half of window height
		int dheight = display.getDisplayableSize().height;
		if (dataLength == 0.0) {
			// Integer division: a height of 301 gives 150, so a flat series is drawn at mid
			// height.
			scaley = dheight / 2;
		} else {
			// Example: height 201 and an interval of 50.0 give scaley 4.0, so the full data range
			// spans pixels 0 to 200.
			scaley = (dheight - 1) / dataLength ;
		}
	}

	public void updateScales() {
		// The type is fixed by the constructor, so only one of the two intervals was ever set; the
		// other stays 0.
		if (LONG.equals(dataIntervalType)) {
			updateScaleX(longDataInterval);
		} else if (DOUBLE.equals(dataIntervalType)) {
			updateScaleX(doubleDataInterval);
		}
		updateScaleY(axisYInterval); // same in both cases
	}


	/**
	 * Defines dimension of the panel
	 */
	public Dimension defineDimension(int scaleType) {
		// for zooming
		int		extentWidth			= display.getExtentSize().width;
		int 	displayWidth 		= display.getSize().width;
		int		displayHeight		= display.getSize().height;
		int		newWidth;

		double	transformParameter	= 1.0;

		// Inverse of the current scale times the configured factor, so a finer scale gives a
		// smaller zoom-in-full factor.
		double	maxDescriptivness	= WINDOW_SELF_DESCRIPTIVNESS / scalex;
		// Factor that shrinks the panel back to the visible extent; every zoom is kept at or above
		// it, so the panel never gets narrower than the viewport.
		double	maxTransformParameter = extentWidth / (displayWidth + 0.0);
		// Upper bound so the new width stays at or below maxPanelWidth and the int cast on the new
		// width cannot overflow.
		double	superMTP 			= maxPanelWidth / (displayWidth + 0.0);

		if (scaleType == ZOOM_IN) {
			// Only zoom when a selection is present
			if (Selecter.STATE_DRAW_RECT.equals(selecter.state)) {
				int[] borders = selecter.getBorders();

				// Borders are in panel pixels; the selection is expected to run left to right.
				int selectionWidth = borders[1] - borders[0];
				if (selectionWidth == 0)
				{
					selectionWidth = 1;
					transformParameter = 1.0;
				} else {
					// Example: extent 800 and a 200 pixel selection give factor 4.0, so the
					// selection fills the viewport after the zoom.
					transformParameter  = extentWidth / (selectionWidth + 0.0);
				}
				if (transformParameter < maxTransformParameter)
					transformParameter = maxTransformParameter;

				// Borders are scaled with the panel so the selection stays over the same data
				// after the resize.
				selecter.setBorders((int) (borders[0] * transformParameter), (int) (borders[1] * transformParameter));
			}

		} else if (scaleType == ZOOM_OUT) {

		} else if (scaleType == ZOOM_IN_FULL) {
			int[] borders = selecter.getBorders();
			transformParameter = maxDescriptivness;
			if (transformParameter < maxTransformParameter)
				transformParameter = maxTransformParameter;

			selecter.setBorders((int)(borders[0] * transformParameter),(int)(borders[1] * transformParameter));

			selecter.setBorders((int)(borders[0] * transformParameter),(int)(borders[1] * transformParameter));
		} else if (scaleType == ZOOM_OUT_FULL) {
			int[] borders = selecter.getBorders();
			transformParameter = maxTransformParameter;
			selecter.setBorders((int)(borders[0] * transformParameter), (int)(borders[1] * transformParameter));
		} else if (scaleType == ZOOM_AS_IS) {
			transformParameter = 1.0;
		}

		// For security
		if (transformParameter > superMTP)
			transformParameter = superMTP;

		// Height is kept; only the width changes with the zoom.
		newWidth  = (int) (displayWidth * transformParameter);

		return new Dimension(newWidth, displayHeight);
	}
}
