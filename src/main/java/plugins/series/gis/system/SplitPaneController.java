/*
 * Holds the split pane, main window, variable table, database manager and the selected DataRow in
 * static fields, so other classes can query the selection through static methods. setGrapher
 * records the row and puts a new graph container in the right side of the pane. The type queries
 * and getters then read that row's containers by their type string, and return false or null until
 * a row is set. addToList needs setTable first, addClosingListener needs setMainFrame first, and
 * saveToDB does nothing until setDbManager has run.
 */
package plugins.series.gis.system;

import java.awt.Component;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

import plugins.series.gis.system.graphpanel.MainGraphContainer;
import plugins.series.gis.system.vtable.VariableTable;

public class SplitPaneController {
	private static JSplitPane jsp;
	private static VariableTable vt;
	private static MainGraphContainer mgc;
	private static DataRow dr;
	private static JFrame mframe;
	private static DBManager dbm;
	private static boolean isDBM = false;
	/**
	 * The pane is kept in a static field, so every instance shares one pane and each new
	 * controller replaces it for all.
	 */
	public SplitPaneController (JSplitPane jsp) {
		this.jsp = jsp;
	}
	public void setMainFrame (JFrame fr) {
		mframe = fr;
	}
	public static JFrame getMainFrame () {
		return mframe;
	}
	public static void setDbManager(DBManager dbman) {
		dbm = dbman;
		isDBM = true;
	}
	public void setTable (VariableTable vt) {
		this.vt = vt;
	}
	/**
	 * The value is a fraction of the pane's size, so 0.25 gives the left component a quarter of
	 * the space.
	 */
	public void setDivider (double percentage) {
		jsp.setDividerLocation(percentage);			
	}
	// graph creator.
	public void setGrapher(DataRow dr, int orientation) {
		// This stored row is what all the static queries below read.
		this.dr = dr;
		// The old graph is removed first, so only one graph sits on the right.
		Component c = jsp.getRightComponent();
		if (c != null) {
			jsp.remove(c);
		}
		// The graph shown here is owned by the pane; the static mgc field is set only by
		// createSeparateWindow.
		MainGraphContainer mgc = new MainGraphContainer (dr);
		jsp.setRightComponent(mgc);
		setDivider(0.25);
	}
	public void createSeparateWindow(DataRow dr) {
		mgc = new MainGraphContainer (dr);
		new SeparateFrame (mgc);
	}
	
	public void showInformation(DataRow dr) {
		new InformationPanel (dr);
	}
	
	
	/**
	 * True only for exactly two containers where one is a Catalog and one a Time Serie; two
	 * Catalogs leave isT false and give false.
	 */
	public static boolean isCatalogAndTimeSerie() {
		if (dr == null) {
			return false;
		}
		
		boolean isT = false;
		boolean isC = false;
		DataContainer[] dca = dr.dr;
		for (DataContainer c : dca) {
			if ("Catalog".equals(c.getType()))
				isC = true;
			if ("Time Serie".equals(c.getType()))
				isT = true;
		}
		
		return isC && isT && (dca.length == 2);
	}
	
	/**
	 * Needs exactly two containers, with at least one Catalog and at least one of any other type.
	 */
	public static boolean isCatalogAndDataContainer() {
		if (dr == null) {
			return false;
		}
		boolean isC = false;
		boolean isDC = false;
		DataContainer[] dca = dr.dr;
		for (DataContainer c : dca) {
			if (c.getType() == "Catalog")
				isC = true;
			if (c.getType() != "Catalog")
				isDC = true;
		}
		
		return isC && isDC && (dca.length == 2);
	}
	
	public static boolean isLonelyCatalog() {
		if (dr == null) {
			return false;
		}
		
		DataContainer[] dca = dr.dr;
		if (dca.length != 1)
			return false;
		for (DataContainer c : dca) {
			if (c.getType() != "Catalog")
				return false;
		}
		
		return true;
	}
	
	
	/**
	 * Any single container counts, whatever its type.
	 */
	public static boolean isLonelyDataContainer() {
		if (dr == null) {
			return false;
		}
		
		DataContainer[] dca = dr.dr;
		return (dca.length == 1);
	}
	
	public static boolean isLonelyTimeSerie() {
		if (dr == null) {
			return false;
		}
		
		DataContainer[] dca = dr.dr;
		if (dca.length != 1)
			return false;
		for (DataContainer c : dca) {
			if (c.getType() != "Time Serie")
				return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the first Catalog in array order, or null if there is none.
	 */
	public static Catalog getOneCatalog() {
		if (dr == null) {
			return null;
		}
		DataContainer[] dca = dr.dr;
		for (DataContainer c : dca) {
			if (c.getType() == "Catalog")
				return (Catalog)c;
		}
		return null;
	}
	
	public static DataContainer getLonelyDataContainer() {
		if (isLonelyDataContainer()) {
			// Index 0 exists here because isLonelyDataContainer has confirmed the length is 1.
			return dr.dr[0];
		}
		return null;
	}
	
	public static DataContainer getOneNonCatalog() {
		if (dr == null) {
			return null;
		}
		DataContainer[] dca = dr.dr;
		for (DataContainer c : dca) {
			if (c.getType() != "Catalog")
				return c;
		}
		return null;
	}
	public static TimeSerie getOneTimeSerie() {
		if (dr == null) {
			return null;
		}
		DataContainer[] dca = dr.dr;
		for (DataContainer c : dca) {
			if (c.getType() == "Time Serie")
				return (TimeSerie) c;
		}
		return null;
	}
	
	public static Catalog getLonelyCatalog() {
		if (isLonelyCatalog())
			return (Catalog)dr.dr[0];
		return null;
	}
	
	public static TimeSerie getLonelyTimeSerie() {
		if (isLonelyTimeSerie())
			return (TimeSerie)dr.dr[0];
		return null;
	}
	
	public static void closeProgram () {
		// TODO: close the program
	}
	
	/**
	 * Null objects are skipped.
	 */
	public static void addToList (Object ob) {
		if (ob != null)
			vt.addToList(ob);
	}
	
	public static void addClosingListener (WindowListener wl) {
		mframe.addWindowListener(wl);
	}
	
	/**
	 * The type string picks the cast and the save overload; a container of any other type is not
	 * saved and raises no error.
	 */
	public static void saveToDB(DataContainer dc) {
		if (!isDBM)
			return;
		if (dc.getType() == "Time Serie") {
			dbm.save((TimeSerie)dc);
		} else if (dc.getType() == "Time Sequence") {
			dbm.save((TimeSequence)dc);
		} else if (dc.getType() == "Catalog") {
			dbm.save((Catalog)dc);
		} else if (dc.getType() == "Histogram") {
			dbm.save((Histogram)dc);
		}
	}
}
