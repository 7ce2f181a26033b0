/*
 * Swing table model that shows a list of claims (Forderung) in three columns: the claim object,
 * its amount (Antrag) and how far it succeeds (Erfolg). A JTable reads cells through getValueAt
 * and writes edits through setValueAt, which turns numbers into Euro or swaps the claim object
 * while keeping its two amounts. Every mutator that changes the list fires the matching table
 * event so views repaint. The one list is the shared state: setAllValues adopts the caller's list
 * and getAllValues hands it back as is, so changes made directly on it fire no events.
 */
package eu.torlavex.kostenrechner.model.forderungen;

import eu.torlavex.calculations.data.Euro;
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
	 * getColumnCount reports this value, so a JTable asks only for indexes 0 to 2; the name,
	 * tooltip and class arrays are indexed directly with that column number.
	 */
	private static final int COLUMN_COUNT = 3;
	private static final String[] COLUMN_NAMES = {"Forderungsart", "Höhe der Forderung", "Begründetheit", "Richtung"};
	private static final String[] COLUMN_TOOLTIPS ={"Hauptklageantrag oder Hilfsaufrechnung", "Höhe der Forderung"
			,"Inwieweit das Angriffs- oder Verteidigungsmittel begründet ist","Richtung"};
	/**
	 * The Double entries for columns 1 and 2 make JTable pick numeric renderers and editors, while
	 * getValueAt returns whatever getAntrag and getErfolg hold, which setValueAt stores as Euro.
	 */
	private static final Class<?>[] COLUMN_CLASS = {Forderung.class, Double.class, Double.class, Boolean.class};
	private ArrayList<Forderung> values = new ArrayList<>();

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {

		// The list can only be null after setAllValues(null); the table then has no rows.
		if (this.values == null) {
			return 0;
		}
		return this.values.size();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {

		return COLUMN_COUNT;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(final int column) {

		return COLUMN_NAMES[column];
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(final int columnIndex) {

		return COLUMN_CLASS[columnIndex];
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(final int rowIndex,
			final int columnIndex) {

		// Every cell inside the current bounds is editable, including the claim type in column 0.
		if ((rowIndex >= 0) && (rowIndex < getRowCount())) {
			if ((columnIndex >= 0) && (columnIndex < getColumnCount())) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object,
	 * int, int)
	 */
	@Override
	public void setValueAt(final Object aValue,
			final int rowIndex,
			final int columnIndex) {

		// Out-of-range edits are dropped silently instead of throwing, e.g. an edit for a row that
		// was removed in the meantime.
		if ((rowIndex < 0) || (rowIndex >= getRowCount())) {
			return;
		}
		if ((columnIndex < 0) || (columnIndex >= getColumnCount())) {
			return;
		}
		if (!isCellEditable(rowIndex, columnIndex)) {
			return;
		}
		switch (columnIndex) {
		case 0: {
			// Column 0 accepts only the two concrete claim kinds; the new object takes over Antrag
			// and Erfolg of the row it replaces, so switching a row from main claim to set-off
			// keeps both amounts.
			if (!(aValue instanceof KlageForderung)
					&&
					!(aValue instanceof AufrechnungsForderung)) {
				// Integritätsbedingung verletzt!
				return;
			} else {
				Forderung f = (Forderung) aValue;
				f.setAntrag(this.getRow(rowIndex).getAntrag());
				f.setErfolg(this.getRow(rowIndex).getErfolg());
				this.values.set(rowIndex, f);
			}
			break;
		}
		case 1: {
			if (aValue instanceof Number) {
				double d = ((Number) aValue).doubleValue();
				// Editors deliver Double or Euro values (both are Numbers), which are stored as Euro.
				// Any other type is ignored.
				this.getRow(rowIndex).setAntrag(Euro.ofEuros(d));
			} else
				return;
			break;
		}
		case 2: {
			// Same conversion as column 1, e.g. a Double 1500.0 becomes Euro.ofEuros(1500.0) as
			// the success amount.
			if (aValue instanceof Number) {
				double d = ((Number) aValue).doubleValue();
				this.getRow(rowIndex).setErfolg(Euro.ofEuros(d));
			} else
				return;
			break;
		}
		default:
			return;
		}
		// Reached only after a value was written, because rejected values return before this
		// point.
		fireTableRowsUpdated(rowIndex, rowIndex);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(final int rowIndex,
			final int columnIndex) {

		if ((rowIndex < 0) || (rowIndex >= getRowCount())) {
			return null;
		}
		switch (columnIndex) {
		case 0:
			// Column 0 yields the claim itself, so its display depends on the renderer the table
			// uses for Forderung.class.
			return getRow(rowIndex);
		case 1:
			return getRow(rowIndex).getAntrag();
		case 2:
			return getRow(rowIndex).getErfolg();
		default:
			return null;
		}
	}

	@Override
	public Forderung[] toArray() {

		Forderung[] array;
		// Copies the references into a new array of exact size; reordering the array does not
		// touch the model.
		if (this.values != null) {
			array = new Forderung[this.values.size()];
			array = this.values.toArray(array);
		} else
			return null;
		return array;
	}

	@Override
	public ArrayList<Forderung> getAllValues() {

		// Returns the live list, not a copy.
		return this.values;
	}

	/**
	 * 
	 * Setzt die Forderungen, überschreibt alle bestehenden.
	 * 
	 * @param values
	 *            Die Forderungen
	 */
	public void setAllValues(final ArrayList<Forderung> values) {

		// The list is adopted by reference, so the caller and the model share it afterwards.
		this.values = values;
		fireTableDataChanged();
	}

	@Override
	public void clear() {

		// A null list is replaced by an empty one so that later addRow calls have a list to append
		// to.
		if (this.values == null) {
			this.values = new ArrayList<Forderung>();
		} else {
			this.values.clear();
		}
		fireTableDataChanged();
	}

	@Override
	public void addAll(final List<Forderung> c)
			throws NullPointerException, UnsupportedOperationException {

	}

	@Override
	public Forderung getRow(final int rowIndex) throws IndexOutOfBoundsException {

		// A null list yields null; otherwise an index outside 0..size-1 makes ArrayList.get throw
		// IndexOutOfBoundsException.
		if (this.values == null) {
			return null;
		}
		return this.values.get(rowIndex);
	}

	@Override
	public void removeRow(final int rowIndex) throws IndexOutOfBoundsException, IllegalArgumentException {

		// Only an existing index is removed and reported; otherwise nothing happens and no event
		// fires.
		if ((this.values != null) && (rowIndex >= 0) && ((this.values.size() - 1) >= rowIndex)) {
			this.values.remove(rowIndex);
			fireTableRowsDeleted(rowIndex, rowIndex);
		}
	}

	@Override
	public void addRow(final Forderung forderung) throws IllegalArgumentException {

		// Needs a non-null list; the event names the new last row, e.g. size 4 after adding gives
		// rows 3..3.
		this.values.add(forderung);
		fireTableRowsInserted(this.values.size() - 1, this.values.size() - 1);

	}

	@Override
	public String getTooltipText(int columnIndex) {
		// The index goes straight into the tooltip array.
		return COLUMN_TOOLTIPS[columnIndex];
	}

}
