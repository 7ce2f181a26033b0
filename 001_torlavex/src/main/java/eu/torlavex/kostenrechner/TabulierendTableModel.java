/*
 * Read-only Swing table model that takes its cells, column classes and column names from a
 * Tabulierend once, at construction. The width is taken from the first row, and the constructor
 * refuses any source whose class or name count differs from that width.
 */
package eu.torlavex.kostenrechner;

import javax.swing.table.AbstractTableModel;

public class TabulierendTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 2019875071575074172L;
	private final Object[][] values;
	private final String[] columnNames;
	private final Class<?>[] columnClasses;

	TabulierendTableModel(final Tabulierend tabulierend) throws IllegalArgumentException {
		this.values = tabulierend.getTableCellValues();
		this.columnClasses = tabulierend.getColumnClasses();
		this.columnNames = tabulierend.getColumnNames();
		// Example: rows 3 cells wide with only 2 names throw; no rows give width 0, so the class
		// and name arrays must then be empty.
		if ((getColumnCount() == columnClasses.length) && (getColumnCount() == columnNames.length)) return;
		throw new IllegalArgumentException(
				new StringBuilder("Spaltenanzahl inkompatibel.").
						append(String.format(
								" getColumnCount(): %d, columnClasses.length: %d, columnNames.length: %d.",
								getColumnCount(), columnClasses.length, columnNames.length)).toString());
	}

	@Override
	public int getRowCount() {
		if (values != null) return values.length;
		return 0;
	}

	@Override
	public int getColumnCount() {
		// Width comes from the first row, so no rows give width 0, and all rows
		// must be this wide.
		if ((values != null) && (values.length > 0) && (values[0].length > 0)) return values[0].length;
		return 0;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Indexes the stored array directly, so any row shorter than the first one fails here.
		return values[rowIndex][columnIndex];
	}

	@Override
	public String getColumnName(final int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return columnClasses[columnIndex];
	}

}
