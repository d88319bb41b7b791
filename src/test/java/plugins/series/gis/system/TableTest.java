/*
 * Exercises the pop-up actions of a VariableTable built over one or two small TimeSeries. Save in
 * DB goes through SplitPaneController to an H2 database in a temporary folder, and the rows are
 * read back with plain JDBC. The window tests start an action on the Swing event thread, then poll
 * the open windows for a dialog or frame with a given title. They look up components in it by
 * type, and by button text where given, and dispose each window at the end.
 */
package plugins.series.gis.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugins.series.gis.system.graphpanel.MainGraphContainer;
import plugins.series.gis.system.vtable.VariableTable;
import plugins.series.gis.system.vtable.VariableTableModel;

/**
 * The table pop-up jobs: show in splitpane, show in separate frame, Save in DB, Remove from list,
 * show information.
 */
public class TableTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Point i lies at 100 + 10 i with value 1.5 + i, which is the pattern the database test reads
	 * back.
	 */
	static TimeSerie series(String name) {
		TimeSerie ts = new TimeSerie();
		ts.data = new double[] {1.5, 2.5, 3.5};
		ts.startPoint = 100;
		ts.delta_t = 10;
		ts.setInfo("Name", name);
		ts.setInfo("Type", "Time Serie");
		ts.setInfo("Length", 3);
		return ts;
	}

	@Test
	public void saveInDbStoresTheSeriesAndItsPoints() throws Exception {
		// The database file goes into the temporary folder, and the test queries the same URL it
		// puts into the geoseries.db property.
		String url = "jdbc:h2:" + folder.getRoot() + "/series";
		System.setProperty("geoseries.db", url);
		SplitPaneController.setDbManager(new H2DBManager());
		TimeSerie ts = series("flow");
		SplitPaneController.saveToDB(ts);
		// A second series is saved too. The points query filters by ts.id, so it only passes when
		// each point row carries its own container's id.
		SplitPaneController.saveToDB(series("second"));
		try (Connection c = DriverManager.getConnection(url)) {
			ResultSet r = c.createStatement().executeQuery("SELECT id, type, name FROM containers ORDER BY id");
			assertTrue(r.next());
			// saveToDB is expected to set ts.id to the id of the new containers row.
			assertEquals(ts.id, r.getInt(1));
			assertEquals("Time Serie", r.getString(2));
			assertEquals("flow", r.getString(3));
			r = c.createStatement().executeQuery(
					"SELECT idx, time_ms, val FROM points WHERE container_id = " + ts.id + " ORDER BY idx");
			for (int i = 0; i < 3; i++) {
				assertTrue(r.next());
				assertEquals(100 + 10 * i, r.getLong(2));
				assertEquals(1.5 + i, r.getDouble(3), 0);
			}
		}
	}

	private static VariableTable table() {
		VariableTableModel tm = new VariableTableModel();
		tm.addToList(series("first"));
		tm.addToList(series("second"));
		VariableTable vt = new VariableTable(tm);
		// A controller with no split pane is enough for the remove and information actions, which
		// show no graph.
		vt.spc = new SplitPaneController(null);
		return vt;
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 seconds), for a showing Dialog or Frame with
	 * exactly this title. Other window types get a null title and never match.
	 */
	private static Window showing(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && title.equals(t)) return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + title);
	}

	/**
	 * Depth-first search that returns the first match or null. A non-null text casts the match to
	 * AbstractButton, so text may only be given when looking for buttons.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText()))) return type.cast(x);
			if (x instanceof Container) {
				T found = find((Container) x, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Starts Remove from list on the first row and answers its confirmation. */
	private static int removeFirstRow(String answer) throws Exception {
		VariableTable vt = table();
		// invokeLater keeps the test thread free to find and answer the confirmation window while
		// the action is under way.
		SwingUtilities.invokeLater(() -> {
			vt.setRowSelectionInterval(0, 0);
			vt.new TablePopupRemoveFromList().actionPerformed(null);
		});
		Window confirm = showing("?");
		SwingUtilities.invokeAndWait(() -> find(confirm, AbstractButton.class, answer).doClick());
		int[] rows = new int[1];
		// A lambda cannot assign a local variable, so the row count comes out through a
		// one-element array. It is read on the event thread after the answer's click.
		SwingUtilities.invokeAndWait(() -> rows[0] = vt.getRowCount());
		return rows[0];
	}

	@Test
	public void removeFromListTakesTheRowAwayOnlyAfterOk() throws Exception {
		// Each call builds a fresh two-row table, so the results are independent: Cancel leaves 2
		// rows, OK leaves 1.
		assertEquals(2, removeFirstRow("Cancel"));
		assertEquals(1, removeFirstRow("OK"));
	}

	@Test
	public void showInformationListsEachSelectedRow() throws Exception {
		VariableTable vt = table();
		SwingUtilities.invokeAndWait(() -> {
			// Both rows are selected, though only the first row's name and the shared type are
			// checked in the text.
			vt.setRowSelectionInterval(0, 1);
			vt.showInformation();
		});
		Window info = showing("Information");
		String text = find(info, JTextArea.class, null).getText();
		assertTrue(text, text.contains("Name:  first"));
		assertTrue(text, text.contains("Type:  Time Serie"));
		SwingUtilities.invokeAndWait(info::dispose);
	}

	/** A table of one series with values around 1e5, as RTL gives, its first row selected. */
	private static VariableTable largeValues(JSplitPane pane) throws Exception {
		TimeSerie ts = series("rtl");
		ts.data = new double[] {100000, 1300000, 500000};
		// setMaxMin is called after data is replaced, so the graph scales to the new range of 1e5
		// to 1.3e6.
		ts.setMaxMin();
		VariableTableModel tm = new VariableTableModel();
		tm.addToList(ts);
		VariableTable vt = new VariableTable(tm);
		vt.spc = new SplitPaneController(pane);
		SwingUtilities.invokeAndWait(() -> vt.setRowSelectionInterval(0, 0));
		return vt;
	}

	@Test
	public void showInSplitpanePaintsTheGraphWithItsLabels() throws Exception {
		JSplitPane pane = new JSplitPane();
		VariableTable vt = largeValues(pane);
		JFrame frame = new JFrame();
		frame.add(pane);
		frame.setSize(800, 500);
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			vt.new TablePopupShow().actionPerformed(null);
			// validate lays out the split pane with its new right component before it is painted.
			frame.validate();
			// painted here, so that an exception in painting fails the test
			pane.paint(new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		// The action is expected to put the graph into the right side of the split pane it was
		// given.
		assertTrue(pane.getRightComponent() instanceof MainGraphContainer);
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void showInSeparateFrameOpensTheGraphInAFrameOfItsOwn() throws Exception {
		VariableTable vt = largeValues(null);
		SwingUtilities.invokeAndWait(() -> vt.new TablePopupShowSeparate().actionPerformed(null));
		// The separate frame has an empty title, and it is told apart from other windows by its
		// type.
		Window separate = showing("");
		assertTrue(separate instanceof SeparateFrame);
		assertTrue(find(separate, MainGraphContainer.class, null) != null);
		SwingUtilities.invokeAndWait(separate::dispose);
	}
}
