/*
 * Checks that Series.dataMove turns each point layer of a Project into one Catalog row of a
 * VariableTableModel. The move helper writes each given text into its own temporary file under the
 * header t,x,y,class and adds the files as layers in argument order. The tests then read back the
 * rows: events sorted by time, with the class column as their values, and no row for a layer that
 * is empty or has a point without a class.
 */
package plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.vtable.VariableTableModel;
import project.Project;
import project.VectorLayer;

public class SeriesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * An empty string gives a file with only the header line, which is a layer with no points.
	 */
	private VariableTableModel move(String... files) throws IOException {
		Project project = new Project();
		for (String text : files) {
			Path file = folder.newFile().toPath();
			Files.writeString(file, "t,x,y,class\n" + text);
			project.layers.add(new VectorLayer(file));
		}
		VariableTableModel tm = new VariableTableModel();
		new Series().dataMove(tm, project);
		return tm;
	}

	@Test
	public void eachPointLayerBecomesOneCatalogSortedByTime() throws IOException {
		// The points at 50, 10 and 30 are expected in time order, each keeping its class value
		// (2.5, 4.9, 3.5) and its coordinates; x of 3 belongs to the point at 10. The second
		// layer's single point makes the second of the two rows.
		VariableTableModel tm = move("50,1,2,3.5\n10,3,4,2.5\n30,5,6,4.9\n", "7,0,0,1.5\n");
		assertEquals(2, tm.getRowCount());
		Catalog cat = (Catalog) tm.getData().get(0);
		assertArrayEquals(new long[] {10, 30, 50}, cat.dates);
		assertArrayEquals(new double[] {2.5, 4.9, 3.5}, cat.data, 0);
		assertEquals(3.0, cat.points[0].getXCoordinate(), 0);
		assertEquals(" catalog  # 2-4", tm.getValueAt(0, 0));
		assertEquals("Catalog", tm.getValueAt(0, 1));
		assertEquals(3, tm.getValueAt(0, 2));
		assertEquals(true, tm.getValueAt(0, 3));
	}

	@Test
	public void aLayerWithAPointLackingClassOrWithNoPointsAddsNoRow() throws IOException {
		// The first layer has a point with an empty class and the second has no points, so only
		// the third layer is expected to give a row.
		assertEquals(1, move("10,0,0,2\n20,0,0,\n", "", "10,0,0,2\n").getRowCount());
	}

	@Test
	public void startAndEndArePaddedByOne() throws IOException {
		// Events at 10 and 50 are expected to give startDate 9 and endDate 51, while firstDate and
		// lastDate stay on the events.
		Catalog cat = (Catalog) move("10,0,0,2\n50,0,0,3\n").getData().get(0);
		assertEquals(9, cat.startDate);
		assertEquals(51, cat.endDate);
		assertEquals(10, cat.firstDate);
		assertEquals(50, cat.lastDate);
	}
}
