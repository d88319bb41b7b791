/*
 * Runs Formula, Operations and Calculation on two catalogs, a and b, that have the same three
 * dates. A formula gets a vector of the two selected rows followed by any function results, and #n
 * picks the n-th entry counting from 1. Each test checks the values, and that a and b keep their
 * data and names afterwards. The last test clicks the Calculator dialog's function button on the
 * Swing event thread.
 */
package plugins.series.gis.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.vtable.VariableTable;
import plugins.series.gis.system.vtable.VariableTableModel;

/**
 * Formula, Operations and Calculation as the Calculator joins them. The catalogs are linear in
 * time, so their resampled values are exact: a(t) = 1 + t / 10, b(t) = 10 + t.
 */
public class CalculatorTest {
	/**
	 * JUnit 4 makes a new test instance for each test method, so every test starts from fresh
	 * catalogs.
	 */
	private Catalog a = catalog("a", 1, 2, 3);
	private Catalog b = catalog("b", 10, 20, 30);

	/**
	 * The data array passed in becomes the catalog's own array, and assertInputsUnchanged compares
	 * against that array.
	 */
	static Catalog catalog(String name, double... data) {
		Catalog cat = new Catalog();
		cat.dates = new long[] {0, 10, 20};
		cat.data = data;
		cat.setInfo("Name", name);
		cat.setInfo("Type", "Catalog");
		return cat;
	}

	/** The Calculator's vector: the selected rows, then the function results. */
	private DataContainer formula(String text, DataContainer... functionResults) {
		Vector data = new Vector();
		data.add(a);
		data.add(b);
		for (DataContainer dc : functionResults) data.add(dc);
		// With a at #1 and b at #2, the first function result is #3 and the second is #4.
		return new Formula(text.toCharArray(), data).getResult();
	}

	/**
	 * Neither formulas nor operations may write into an operand's array or rename it, since the
	 * table still shows those objects.
	 */
	private void assertInputsUnchanged() {
		assertArrayEquals(new double[] {1, 2, 3}, a.data, 0);
		assertArrayEquals(new double[] {10, 20, 30}, b.data, 0);
		assertEquals("a", a.getName());
		assertEquals("b", b.getName());
	}

	@Test
	public void sumOfTwoCatalogsOnTheirCommonGrid() {
		DataContainer sum = formula("#1+#2");
		// grid step (20 - 0) / 3 = 6 over [0, 18]
		assertArrayEquals(new double[] {11, 17.6, 24.2, 30.8}, sum.data, 1e-9);
		// Two catalogs combine into a Time Serie. Its max is expected to be the last grid value,
		// 2.8 + 28 = 30.8.
		assertEquals("Time Serie", sum.getType());
		assertEquals(30.8, sum.getMax(), 1e-9);
		// a third reference works on the sum so far
		assertArrayEquals(new double[] {1, 1.6, 2.2, 2.8}, formula("#1+#2-#2").data, 1e-9);
		assertInputsUnchanged();
	}

	@Test
	public void numbersOnEitherSideOfAContainer() {
		// A single container with a number is not resampled: three values on the original dates,
		// with the operand order kept, so 10-#1 gives 9, 8, 7.
		assertArrayEquals(new double[] {2, 4, 6}, formula("#1*2").data, 0);
		assertArrayEquals(new double[] {2, 4, 6}, formula("2*#1").data, 0);
		assertArrayEquals(new double[] {9, 8, 7}, formula("10-#1").data, 0);
		assertArrayEquals(new double[] {4, 6, 8}, formula("#1*2+2").data, 0);
		assertInputsUnchanged();
	}

	@Test
	public void functionResultsAreReadByTheirNumber() {
		// The mean of a and b on their common grid is half the sum: 11 / 2 = 5.5, 17.6 / 2 = 8.8,
		// and so on.
		DataContainer mean = new Calculation(Constants.MULTY_FUNCTION, Constants.MEAN, new DataContainer[] {a, b}).getObject();
		assertArrayEquals(new double[] {5.5, 8.8, 12.1, 15.4}, formula("#3", mean).data, 1e-9);
		// exp of one catalog keeps its three values. It is read as #4 because the mean is at #3.
		DataContainer exp = new Calculation(Constants.UNI_FUNCTION, Constants.EXP, new DataContainer[] {a}).getObject();
		assertArrayEquals(new double[] {Math.exp(1), Math.exp(2), Math.exp(3)}, formula("#4", mean, exp).data, 1e-9);
		assertEquals(Math.exp(3), exp.getMax(), 1e-9);
		assertInputsUnchanged();
	}

	@Test
	public void operationsResampleATimeSerieAndACatalog() {
		// ts(t) = t at times 0 to 20 in steps of 5, and startPoint is left at its default of 0.
		TimeSerie ts = new TimeSerie();
		ts.data = new double[] {0, 5, 10, 15, 20};
		ts.delta_t = 5;
		ts.lastDate = 20;
		ts.setInfo("Name", "ts");
		DataContainer difference = Operations.sub(ts, a);
		// step min(5, 6) over [0, 18]
		assertArrayEquals(new double[] {-1, 3.5, 8, 12.5}, difference.data, 1e-9);
		// The operation must not shift or rescale the TimeSerie it resamples.
		assertArrayEquals(new double[] {0, 5, 10, 15, 20}, ts.data, 0);
		assertEquals("ts", ts.getName());
		assertEquals(0, ts.startPoint);
		assertInputsUnchanged();
	}

	@Test
	public void aFunctionWithNoObjectSelectedAddsNothing() throws Exception {
		VariableTableModel tm = new VariableTableModel();
		tm.addToList(a);
		VariableTable vt = new VariableTable(tm);
		vt.setRowSelectionInterval(0, 0);
		// Swing components are built and clicked on the event thread. invokeAndWait rethrows an
		// assertion failure from inside as an exception, which fails the test.
		SwingUtilities.invokeAndWait(() -> {
			Calculator calculator = new Calculator(vt);
			// "sum" takes many objects, "exp" one
			for (int function : new int[] {0, 4}) {
				calculator.funlist.setSelectedIndex(function);
				calculator.setFun.doClick();
			}
			// Neither click is expected to put any text into the formula field.
			assertEquals("", calculator.formula.getText());
			calculator.dispose();
		});
	}
}
