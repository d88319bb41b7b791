package plugins.series.gis.system.graphpanel;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import plugins.series.gis.system.Catalog;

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
		Field projector = StandartGraphPanel.class.getDeclaredField("projector");
		projector.setAccessible(true);
		assertEquals(1, ((Projector) projector.get(panel)).getGraphicData().length);
	}
}
