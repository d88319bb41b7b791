/*
 * Builds a StandartGraphPanel for a catalog of a single event and reads its private projector
 * through reflection to count the projected points. It also asks ProperInscript for the
 * vertical-axis labels of a series whose two values are large and only 1000 apart.
 */
package plugins.series.gis.system.graphpanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.TimeSerie;

/**
 * What a graph panel projects and which labels its vertical axis gets.
 */
public class GraphPanelTest {
	@Test
	public void aCatalogOfOneEventIsDrawn() throws Exception {
		Catalog cat = new Catalog();
		cat.dates = new long[] {1000};
		cat.data = new double[] {2.5};
		cat.setInfo("Type", "Catalog");
		cat.setMaxMin();
		StandartGraphPanel panel = new StandartGraphPanel(cat);
		// The projector field is private, so the test depends on its name and its Projector type.
		Field projector = StandartGraphPanel.class.getDeclaredField("projector");
		projector.setAccessible(true);
		assertEquals(1, ((Projector) projector.get(panel)).getGraphicData().length);
	}

	@Test
	public void largeValuesInANarrowRangeGetRoundLabels() {
		// milliseconds of a time in 2023, over one second
		TimeSerie ts = new TimeSerie();
		ts.data = new double[] {1.7e12, 1.7e12 + 1000};
		ts.setMaxMin();
		// Five labels are asked for. Three are expected, 500 apart, from the minimum exactly to
		// the maximum.
		InscriptV[] labels = new ProperInscript().getVerticalInscripts(ts, 5);
		double[] values = new double[labels.length];
		for (int i = 0; i < labels.length; i++) values[i] = labels[i].number;
		assertArrayEquals(new double[] {1.7e12, 1.7e12 + 500, 1.7e12 + 1000}, values, 0);
	}
}
