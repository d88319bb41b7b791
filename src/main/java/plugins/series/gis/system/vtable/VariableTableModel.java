/*
 * Table model whose rows are Informable objects. Each cell is looked up by its column title in the
 * row's getInfo table, so those keys must match the titles, or the cell shows null.
 */
package plugins.series.gis.system.vtable;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

import plugins.series.gis.system.Informable;

/**
 * Class that realizes AbstractTableModel for VariableTable
 *
 */
public class VariableTableModel extends AbstractTableModel {
	
	private ArrayList rowData = new ArrayList();
	private String[] columns = new String[4];

	public VariableTableModel() {
		columns[0] = "Name";
		columns[1] = "Type";
		columns[2] = "Length";
		columns[3] = "Saved in DB";		
	}

	public String getColumnName(int col) {
		return columns[col];
	}

	public int getRowCount() {
		return rowData.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public Object getValueAt(int row, int col) {		
		// Every row object must implement Informable, or this cast fails when the row is drawn.
		Informable inf = (Informable)rowData.get(row);
		Hashtable ht = inf.getInfo();		
		return ht.get(columns[col]);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void addToList(Object dc) {
		rowData.add(dc);
		fireTableDataChanged();
	}

	/**
	 * Returns the live list, not a copy; callers that change it must call fireTableDataChanged
	 * themselves.
	 */
	public ArrayList getData() {
		return rowData;
	}

}
