/*
 * Adapts a Tabulierend's cell values, column classes and headers to a Swing table model. The
 * constructor reads all three once and rejects inconsistent column counts; after that, every
 * getter reads straight from these arrays.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.kostenrechner.interfaces.Tabulierend;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel fuer Tabulierend-Strukturen.
 * Die Spaltenanzahl muss stimmen.
 * 
 */
public class BegruendungsZahlenTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 2019875071575074172L;	
	
	private final Object[][] values;
	private final String[] columnNames;
	private final Class<?>[] columnClasses;

	public BegruendungsZahlenTableModel(final Tabulierend tabulierend) throws IllegalArgumentException {
		
		values = tabulierend.getTableCellValues();
		columnClasses = tabulierend.getColumnClasses();
		columnNames = tabulierend.getColumnHeaders();
		
		// The column count comes only from the first row's length, so both arrays must match it.
		// Example: 3 cells per row, 3 classes and 2 headers throws. With no rows, both arrays must
		// be empty.
		if (getColumnCount() != columnClasses.length 
				|| getColumnCount() != columnNames.length) {
			
			throw new IllegalArgumentException("Spaltenanzahl inkompatibel."
					+ String.format(" getColumnCount(): %d, columnClasses.length: %d, columnNames.length: %d.", 
							getColumnCount(), columnClasses.length, columnNames.length));
		}
	}
	
	@Override
	public int getRowCount() {
		if (values != null) {
			return values.length;
		}
		return 0;
	}

	@Override
	public int getColumnCount() {
		// Returns 0 when values is null, has no rows, or has an empty first row. Shorter later
		// rows are not checked.
		if (values != null && values.length > 0 && values[0].length > 0) {
			return values[0].length;
		}
		return 0;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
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
