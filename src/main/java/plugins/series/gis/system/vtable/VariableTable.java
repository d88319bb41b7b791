/*
 * Table that lists data containers and offers a right-click popup to show, describe, save or
 * remove the selected rows. Each action gathers the selection into a DataRow and passes it to the
 * SplitPaneController held in spc or to the model list. MenuEnabler updates which items are
 * enabled each time the popup opens. spc must be assigned before any show or information item is
 * chosen, since those methods call it directly.
 */
package plugins.series.gis.system.vtable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.DataRow;
import plugins.series.gis.system.SplitPaneController;

/**
 * class that realises JTable - table in which can be placed
 * DataContainer objects
 */

public class VariableTable extends JTable {

	private VariableTableModel vtm;
	private JPopupMenu tp;
	private MouseHandler mh;

	public SplitPaneController spc;

	private JMenuItem showItem;
	private JMenuItem showSeparateItem;
	private JMenuItem informationItem;
	private JMenuItem saveItem;
	private JMenuItem removeItem;

	public VariableTable(VariableTableModel vtm) {
		super(vtm);
		this.vtm = vtm;
		setShowHorizontalLines(false);

		tp = new JPopupMenu();

		showItem = new JMenuItem("show in splitpane");
		tp.add(showItem);
		showItem.addActionListener(new TablePopupShow());

		showSeparateItem = new JMenuItem("show in separate frame");
		tp.add(showSeparateItem);
		showSeparateItem.addActionListener(new TablePopupShowSeparate());

		informationItem = new JMenuItem("show information");
		tp.add(informationItem);
		informationItem.addActionListener(new TablePopupShowInformation());

		saveItem = new JMenuItem(" Save in DB ");
		tp.add(saveItem);
		saveItem.addActionListener(new TablePopupSaveInDb());

		removeItem = new JMenuItem(" Remove from list ");
		tp.add(removeItem);
		removeItem.addActionListener(new TablePopupRemoveFromList());

		// The enabler runs each time the popup opens, so item states follow the current selection.
		tp.addPopupMenuListener(new MenuEnabler());

		mh = new MouseHandler(tp);

		addMouseListener(mh);

	}

	public VariableTableModel getTableModel() {
		return vtm;
	}

	/**
	 * Selected view indices are used directly as positions in the model list, so rows must stay in
	 * model order. Returns null, not an empty row, when nothing is selected.
	 */
	public DataRow getSelectedObjects() {
		int[] indexes = getSelectedRows();
		ArrayList dataArray = vtm.getData();
		int size = indexes.length;
		if (size == 0) {
			return null;
		}
		DataContainer[] dcarray = new DataContainer[size];
		for (int i = 0; i < size; i++) {
			dcarray[i] = (DataContainer) dataArray.get(indexes[i]);
		}
		DataRow dr = new DataRow(dcarray);
		return dr;
	}

	/**
	 * True only when at least one row is selected and none of the selected containers is already
	 * saved; one saved row disables saving.
	 */
	private boolean isSelectedNotInDb() {
		DataRow drow = getSelectedObjects();
		if (drow == null) {
			return false;
		}
		DataContainer[] dc = drow.dr;
		boolean is = true;
		for (int i = 0; i < dc.length; i++) {
			if (dc[i].isSavedInDb()) {
				is = false;
				break;
			}
		}
		return is;
	}

	/**
	 * The objects are collected before removing, so removals do not shift the positions still to
	 * be read; ArrayList.remove(Object) drops the first equal element. A selection is required,
	 * and the remove item is only enabled with one.
	 */
	private void removeFromList() {
		ArrayList dataArray = vtm.getData();
		DataRow dr = getSelectedObjects();
		DataContainer[] dc = dr.dr;
		int size = dc.length;
		for (int i = 0; i < size; i++) {
			dataArray.remove(dc[i]);
		}
	}

	private void setInDb() {
		int[] indexes = getSelectedRows();
		ArrayList dataArray = vtm.getData();
		int size = indexes.length;
		for (int i = 0; i < size; i++) {
			((DataContainer) dataArray.get(indexes[i])).setSavedInDb(true);
			SplitPaneController.saveToDB(((DataContainer) dataArray.get(indexes[i])));
		}
	}

	public void showInformation() {
		DataRow dr = getSelectedObjects();
		if (dr != null) {
			spc.showInformation(dr);
		}
	}

	public void showGraphs() {
		DataRow dr = getSelectedObjects();
		if (dr != null) {
			spc.setGrapher(dr, 1);
		}
	}

	public void showGraphsSeparate() {
		DataRow dr = getSelectedObjects();
		if (dr != null) {
			spc.createSeparateWindow(dr);
		}
	}

	public void addToList(Object ob) {
		vtm.addToList(ob);
	}

	public class TablePopupShowSeparate implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			showGraphsSeparate();
		}
	}

	public class TablePopupShow implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			showGraphs();
		}
	}

	public class TablePopupShowInformation implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			showInformation();
		}
	}

	public class TablePopupSaveInDb implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			int result = JOptionPane.showConfirmDialog(SplitPaneController.getMainFrame(), "Are you sure ?", "?",
					JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) {
				setInDb();
				// The list was changed without the model being told, so the table is refreshed
				// here.
				vtm.fireTableDataChanged();
			}
		}
	}

	public class TablePopupRemoveFromList implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			int result = JOptionPane.showConfirmDialog(SplitPaneController.getMainFrame(),
					"Are sure? All unsaved items will be deleted.", "?", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) {
				removeFromList();
				// The list was changed in place, so the table is refreshed here to drop the
				// removed rows.
				vtm.fireTableDataChanged();
			}
		}
	}

	public class MenuEnabler implements PopupMenuListener {

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

			boolean hasSelection = getSelectedRows().length != 0;
			boolean canSave = isSelectedNotInDb();

			showItem.setEnabled(hasSelection);
			showSeparateItem.setEnabled(hasSelection);
			informationItem.setEnabled(hasSelection);
			removeItem.setEnabled(hasSelection);
			saveItem.setEnabled(canSave);
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
		}

	}

}
