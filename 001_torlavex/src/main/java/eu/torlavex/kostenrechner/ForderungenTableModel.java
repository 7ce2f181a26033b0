/*
 * Table model for a list of claims (Forderung), one per row. Column 0 returns the claim object
 * itself, column 1 its amount and column 2 its success. Edits either replace the row object or
 * update it, and then fire a row-update event so views repaint. Adding, removing, clearing and
 * setAllValues fire matching insert, delete or data-changed events. The list is shared by
 * reference through getAllValues and setAllValues.
 */
package eu.torlavex.kostenrechner;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class ForderungenTableModel extends AbstractTableModel implements
		RowHandler<Forderung>, RowList<Forderung>, TooltipLieferant {

	private static final long serialVersionUID = 3439877940063327994L;
	/**
	 * Views ask getColumnCount, so only the first three entries of the arrays below are reached
	 * through it.
	 */
	private static final int COLUMN_COUNT = 3;
	private static final String[] COLUMN_NAMES = { "Forderungsart",
			"Höhe der Forderung", "Begründetheit", "Richtung" };
	private static final String[] COLUMN_TOOLTIPS = { "Hauptklageantrag oder Hilfsaufrechnung",
			"Höhe der Forderung", "Inwieweit das Angriffs- oder Verteidigungsmittel begründet ist",
			"Richtung"};
	private static final Class<?>[] COLUMN_CLASS = { Forderung.class, Double.class,
			Double.class, Boolean.class };

	private ArrayList<Forderung> values;

	public ForderungenTableModel() {
		values = new ArrayList<>();
	}

	@Override
	public int getRowCount() {
		// values is null only after setAllValues(null); the table then shows no rows.
		if (values == null) {
			return 0;
		} else {
			return values.size();
		}
	}

	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return COLUMN_CLASS[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell inside the bounds is editable.
		if (rowIndex < 0 || rowIndex >= getRowCount()) {
			return false;
		}

		if (columnIndex < 0 || columnIndex >= getColumnCount()) {
			return false;
		}

		return true;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= getRowCount()) {
			return;
		}

		if (columnIndex < 0 || columnIndex >= getColumnCount()) {
			return;
		}

		if (!isCellEditable(rowIndex, columnIndex)) {
			return;
		}
		double d;
		switch (columnIndex) {
		case 0:
			// Only the two claim kinds are accepted. The new object takes over the old row's
			// amount and success, so a KlageForderung with Wert 1000 switched to an
			// AufrechnungsForderung keeps Wert 1000.
			if (!((aValue instanceof KlageForderung) || (aValue instanceof AufrechnungsForderung))) { return; }
			Forderung f = (Forderung) aValue;
			f.setWert(getRow(rowIndex).getWert());
			f.setErfolg(getRow(rowIndex).getErfolg());
			values.set(rowIndex, f);
			break;
		case 1:
			// Values of any other type, such as Integer, are ignored without an event.
			if (!(aValue instanceof Double)) { return; }
			d = (double) aValue;
			getRow(rowIndex).setWert(d);
			break;
		case 2:
			if (!(aValue instanceof Double)) { return; }
			d = (double) aValue;
			getRow(rowIndex).setErfolg(d);
			break;
		default:
			return;
		}
		// Reached only after a case has stored a value; every rejected edit returns before this.
		fireTableRowsUpdated(rowIndex, rowIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= getRowCount()) {
			return null;
		}

		switch (columnIndex) {
		case 0:
			return getRow(rowIndex);
		case 1:
			return getRow(rowIndex).getWert();
		case 2:
			return getRow(rowIndex).getErfolg();
		}

		return null;
	}

	@Override
	public Forderung[] toArray() {
		if (values != null) {
			Forderung[] array = new Forderung[values.size()];
			array = values.toArray(array);
			return array;
		}
		return null;
	}

	@Override
	public ArrayList<Forderung> getAllValues() {
		// Gives the live list; changes made through it fire no table events.
		return values;
	}

	/**
	 * Keeps the given list itself and redraws the whole table.
	 */
	public void setAllValues(ArrayList<Forderung> values) {
		this.values = values;
		fireTableDataChanged();
	}

	@Override
	public void clear() {
		// A missing list is replaced by an empty one, so addRow works after clear.
		if (values == null) {
			values = new ArrayList<>();
		} else {
			values.clear();
		}
		fireTableDataChanged();
	}

	@Override
	public Forderung getRow(int rowIndex) throws IndexOutOfBoundsException {
		if (values == null) {
			return null;
		}
		return values.get(rowIndex);
	}

	@Override
	public void removeRow(int rowIndex) throws IndexOutOfBoundsException, IllegalArgumentException {
		// Bad indices are ignored rather than thrown.
		if (values == null || rowIndex < 0 || values.size() - 1 < rowIndex) {
			return;
		}
		values.remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
	}



	@Override
	public void addAll(Forderung[] c) throws NullPointerException, UnsupportedOperationException {
	}



	@Override
	public void addRow(Forderung forderung) throws IllegalArgumentException {
		values.add(forderung);
		// The new row is the last one; with two rows it is inserted at index 2.
		fireTableRowsInserted(values.size() - 1, values.size() - 1);
	}

	@Override
	public String getTooltipText(int columnIndex) {
		return COLUMN_TOOLTIPS[columnIndex];
	}

}
