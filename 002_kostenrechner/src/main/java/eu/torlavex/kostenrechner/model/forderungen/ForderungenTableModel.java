/*
 * Swing table model for a list of Forderung objects, showing per row the claim itself, its amount
 * (getWert) and how far it is well founded (getErfolg). Views read cells through getValueAt, and
 * edits come back through setValueAt, which checks the indices and the value type before changing
 * the row and firing a row update. The same list is also handled row by row through the RowHandler
 * and RowList methods, each firing the matching table event. getAllValues and setAllValues hand
 * the list over without copying.
 */
package eu.torlavex.kostenrechner.model.forderungen;

import eu.torlavex.kostenrechner.data.forderungen.AufrechnungsForderung;
import eu.torlavex.kostenrechner.data.forderungen.Forderung;
import eu.torlavex.kostenrechner.data.forderungen.KlageForderung;
import eu.torlavex.kostenrechner.interfaces.RowHandler;
import eu.torlavex.kostenrechner.interfaces.RowList;
import eu.torlavex.kostenrechner.interfaces.TooltipLieferant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ForderungenTableModel extends AbstractTableModel implements RowHandler<Forderung>, RowList<Forderung>, TooltipLieferant {
	
	private static final long serialVersionUID = 3439877940063327994L;
	
	/**
	 * Number of columns reported to the table; isCellEditable and setValueAt check column indices
	 * against it.
	 */
	private static final int COLUMN_COUNT = 3;
	
	/**
	 * Indexed directly by column in getColumnName, so an index past the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] COLUMN_NAMES = new String[]{
		"Forderungsart",
		"Höhe der Forderung",
		"Begründetheit",
		"Richtung"
	};
	
	private static final String[] COLUMN_TOOLTIPS = new String[]{
		"Hauptklageantrag oder Hilfsaufrechnung",
		"Höhe der Forderung",
		"Inwieweit das Angriffs- oder Verteidigungsmittel begründet ist",
		"Richtung"
	};
	
	/**
	 * Lets JTable pick a renderer and editor per column: column 0 uses whatever is registered for
	 * Forderung, and the amount and success columns use the numeric ones for Double.
	 */
	private static final Class<?>[] COLUMN_CLASS = new Class<?>[]{
		Forderung.class,
		Double.class,
		Double.class,
		Boolean.class
	};
	
	/**
	 * Starts empty, but setAllValues may replace it with any list, null included, which is why
	 * most readers check for null first.
	 */
	private List<Forderung> values = new ArrayList<>();
	
	@Override
	public int getRowCount() {
		if (values == null) {
			return 0;
		}
		return values.size();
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
		// Editability depends only on the indices, so every cell inside the table can be edited.
		if (rowIndex >= 0 && rowIndex < getRowCount()) {
			if (columnIndex >= 0 && columnIndex < getColumnCount()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (rowIndex >= 0 && rowIndex < getRowCount()) {
			if (columnIndex >= 0 && columnIndex < getColumnCount()) {
				// Writes go through isCellEditable, so narrowing editability there also blocks
				// writes here.
				if (!isCellEditable(rowIndex, columnIndex)) {
					return;
				}
				switch (columnIndex) {
					case 0:
						// Column 0 swaps the kind of claim: the new object takes over amount and
						// success of the old row and replaces it, so a KlageForderung with 1000.0
						// and 500.0 becomes an AufrechnungsForderung with the same two numbers.
						// Any other value is ignored and fires no event.
						if (aValue instanceof KlageForderung || aValue instanceof AufrechnungsForderung) {
							Forderung f = (Forderung) aValue;
							f.setWert(getRow(rowIndex).getWert());
							f.setErfolg(getRow(rowIndex).getErfolg());
							values.set(rowIndex, f);
						} else {
							return;
						}
						break;
					case 1:
						// Only Double is accepted, so a value of another number type is dropped
						// without an event.
						if (aValue instanceof Double) {
							double d = (Double) aValue;
							getRow(rowIndex).setWert(d);
						} else {
							return;
						}
						break;
					case 2:
						if (aValue instanceof Double) {
							double d = (Double) aValue;
							getRow(rowIndex).setErfolg(d);
						} else {
							return;
						}
						break;
					default:
						return;
				}
				// Reached only after a change was made, because every rejected case returns before
				// it.
				fireTableRowsUpdated(rowIndex, rowIndex);
			}
		}
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex >= 0 && rowIndex < getRowCount()) {
			switch (columnIndex) {
				case 0:
					// Column 0 returns the Forderung itself, for the renderer registered for
					// Forderung.class.
					return getRow(rowIndex);
				case 1:
					return getRow(rowIndex).getWert();
				case 2:
					return getRow(rowIndex).getErfolg();
				default:
					return null;
			}
		}
		return null;
	}
	
	@Override
	public Forderung[] toArray() {
		if (values != null) {
			// The array is sized to the list, so toArray fills it in place and returns a new array
			// of exactly the rows.
			Forderung[] array = new Forderung[values.size()];
			array = values.toArray(array);
			return array;
		}
		return null;
	}
	
	@Override
	public List<Forderung> getAllValues() {
		// Returns the live list, so changes made through it fire no table events.
		return values;
	}
	
	public void setAllValues(List<Forderung> nf) {
		// The list is stored as given, and fireTableDataChanged makes every view reread all rows.
		values = nf;
		fireTableDataChanged();
	}
	
	@Override
	public void addAll(List<Forderung> c) throws NullPointerException, UnsupportedOperationException {
	}
	
	@Override
	public void clear() {
		// A null list is replaced by an empty one so that later calls to addRow can append.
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
		// No bounds check here: an index outside the list makes List.get throw
		// IndexOutOfBoundsException.
		return values.get(rowIndex);
	}
	
	@Override
	public void removeRow(int rowIndex) throws IndexOutOfBoundsException, IllegalArgumentException {
		if (values != null) {
			// Indices outside 0 to size minus 1 are ignored without an exception or event.
			if (rowIndex >= 0 && (values.size() - 1) >= rowIndex) {
				values.remove(rowIndex);
				fireTableRowsDeleted(rowIndex, rowIndex);
			}
		}
	}
	
	@Override
	public void addRow(Forderung forderung) throws IllegalArgumentException {
		// The new row is last, so after adding a third claim the insert event covers index 2
		// alone; the list must not be null here.
		values.add(forderung);
		fireTableRowsInserted(values.size() - 1, values.size() - 1);
	}
	
	@Override
	public String getTooltipText(int columnIndex) {
		// Indexed directly by column, with no bounds check.
		return COLUMN_TOOLTIPS[columnIndex];
	}
	
}
