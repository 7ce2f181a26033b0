/*
 * Swing table model that lists fee items (GebuehrenTatbestand) with their name, their rate or
 * amount, and their rule together with the law it comes from. The constructor copies the given
 * entries into a new GebuehrenAuflistung, and the row methods then change only that list and fire
 * the matching events. getValueAt sends each column to a private helper that picks the value by
 * the item's type or fee table.
 */
package eu.torlavex.kostenrechner.model.gebuehren;

import eu.torlavex.kostenrechner.data.gebuehren.AnwaltsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.AuslagenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenSatzTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GerichtsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.MehrwertsteuerTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.PauschalTatbestand;
import eu.torlavex.kostenrechner.interfaces.RowHandler;
import eu.torlavex.kostenrechner.interfaces.RowList;
import eu.torlavex.kostenrechner.interfaces.TooltipLieferant;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class GebuehrenTableModel extends AbstractTableModel implements RowHandler<GebuehrenTatbestand>, RowList<GebuehrenTatbestand>, TooltipLieferant {
	
	private static final int COLUMN_COUNT = 3;
	
	private static final long serialVersionUID = 2980582500842074125L;
	
	/**
	 * Column indices used by the switch in getValueAt.
	 */
	private static final int SPALTE_BEZEICHNUNG = 0;
	
	private static final int SPALTE_SATZ = 1;
	
	private static final int SPALTE_VERZEICHNIS = 2;
	
	/**
	 * Lets JTable render the Satz column with the renderer registered for Double.
	 */
	private static final Class<?>[] COLUMN_CLASSES = new Class[]{
		String.class,
		Double.class,
		String.class
	};
	
	private GebuehrenAuflistung values;
	
	private static final String[] COLUMN_NAMES = new String[]{
		"Gebührentatbestand",
		"Satz",
		"Vorschrift/Gesetz",
	};
	
	private static final String[] COLUMN_TOOLTIPS = new String[]{
		"Der Gebührentatbestand aus dem Kostenverzeichnis bzw. Vergütungsverzeichnis",
		"Der Gebührensatz bzw. die Höhe der Auslagen",
		"Die Vorschrift aus dem Kostenverzeichnis bzw. Vergütungsverzeichnis"
	};
	
	public GebuehrenTableModel(GebuehrenAuflistung values) {
		super();
		this.values = new GebuehrenAuflistung();
		// The items go into a list of the model's own, so later row changes here do not alter the
		// list the caller passed in.
		this.values.addAll(values);
	}
	
	@Override
	public int getRowCount() {
		if (values != null)
			return values.size();
		else
			return 0;
	}
	
	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The row index goes unchecked to values.get in each helper.
		switch (columnIndex) {
			case SPALTE_BEZEICHNUNG:
				return getBezeichnungAt(rowIndex);
			case SPALTE_SATZ:
				return getSatzAt(rowIndex);
			case SPALTE_VERZEICHNIS:
				return getVerzeichnisAt(rowIndex);
			default:
				return null;
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (SPALTE_SATZ == columnIndex) {
			GebuehrenTatbestand gt = values.get(rowIndex);
			boolean nichtEditierbar = gt instanceof AuslagenTatbestand;
		}
		// The result comes from AbstractTableModel.isCellEditable, which returns false, so no cell
		// can be edited in place.
		return super.isCellEditable(rowIndex, columnIndex);
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (SPALTE_SATZ == columnIndex) {
			GebuehrenTatbestand gt = values.get(rowIndex);
			boolean nichtEditierbar = gt instanceof AuslagenTatbestand;
		}
		// AbstractTableModel.setValueAt does nothing, so no value is stored.
		super.setValueAt(aValue, rowIndex, columnIndex);
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		// Columns past the names fall back to AbstractTableModel's letter names, where column 0
		// would be "A".
		if (columnIndex < COLUMN_NAMES.length) {
			return COLUMN_NAMES[columnIndex];
		}
		return super.getColumnName(columnIndex);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Columns past the array fall back to AbstractTableModel, which gives Object.class.
		if (columnIndex < COLUMN_CLASSES.length) {
			return COLUMN_CLASSES[columnIndex];
		}
		return super.getColumnClass(columnIndex);
	}
	
	@Override
	public GebuehrenTatbestand[] toArray() {
		if (values != null) {
			GebuehrenTatbestand[] array = new GebuehrenTatbestand[values.size()];
			array = values.toArray(array);
			return array;
		}
		return null;
	}
	
	public GebuehrenAuflistung getValues() {
		// Like getAllValues, this returns the live list, so changes made through it fire no table
		// events.
		return values;
	}
	
	@Override
	public GebuehrenAuflistung getAllValues() {
		return values;
	}
	
	@Override
	public void clear() {
		// A null list is replaced by an empty one so that later adds work.
		if (values == null) {
			values = new GebuehrenAuflistung();
		} else {
			values.clear();
		}
		fireTableDataChanged();
	}
	
	@Override
	public void addAll(List<GebuehrenTatbestand> gebuehren) throws NullPointerException, UnsupportedOperationException {
		if (gebuehren == null) {
			throw new NullPointerException("Das array darf nicht null sein!");
		}
		// The list is changed as a whole, so views are told to reread every row.
		values.addAll(gebuehren);
		fireTableDataChanged();
	}
	
	@Override
	public void addRow(GebuehrenTatbestand gt) throws IllegalArgumentException {
		// A null item is ignored without an exception or event.
		if (gt != null) {
			values.add(gt);
			fireTableRowsInserted(values.size() - 1, values.size() - 1);
		}
	}
	
	public void addRowAt(int rowIndex, GebuehrenTatbestand gt) throws IllegalArgumentException {
		// rowIndex may equal the size, which appends: with 3 rows, index 3 adds a fourth row,
		// while index 4 is ignored.
		if (gt != null && rowIndex > -1 && rowIndex <= values.size()) {
			values.add(rowIndex, gt);
			fireTableRowsInserted(rowIndex, rowIndex);
		}
	}
	
	@Override
	public void removeRow(int rowIndex) throws IndexOutOfBoundsException, IllegalArgumentException {
		// Only indices from 0 to size minus 1 remove a row.
		if (values != null && rowIndex > -1 && rowIndex < getRowCount()) {
			values.remove(rowIndex);
		}
		fireTableRowsDeleted(rowIndex, rowIndex);
	}
	
	@Override
	public GebuehrenTatbestand getRow(int rowIndex) throws IndexOutOfBoundsException {
		// No null or bounds check, unlike the other readers.
		return values.get(rowIndex);
	}
	
	@Override
	public String getTooltipText(int columnIndex) {
		// Indexed directly by column, with no bounds check.
		return COLUMN_TOOLTIPS[columnIndex];
	}
	
	private String getVerzeichnisAt(int rowIndex) {
		if (values == null) {
			return null;
		}
		// The item's fee table picks the label: the court table gives "GKG", the lawyer table
		// "RVG", and any other table an empty label. So rule X gives "X (RVG)" or "X ()".
		Class<? extends GebuehrenTabelle> gebuehrenKlasse = values.get(rowIndex).getGebuehrenKlasse();
		String verzeichnis = "";
		if (GerichtsGebuehrenTabelle.class == gebuehrenKlasse) {
			verzeichnis = "GKG";
		} else if (AnwaltsGebuehrenTabelle.class == gebuehrenKlasse) {
			verzeichnis = "RVG";
		}
		return String.format("%s (%s)", values.get(rowIndex).getVorschrift(), verzeichnis);
	}
	
	private Double getSatzAt(int rowIndex) {
		if (values != null) {
			GebuehrenTatbestand gt = values.get(rowIndex);
			// The checks run in this order and the first match wins. Expense and flat-rate items
			// give an amount, rate items their rate, VAT items their tax rate, and any other item
			// null.
			if (gt instanceof AuslagenTatbestand) {
				return ((AuslagenTatbestand) gt).getBetrag();
			} else if (gt instanceof PauschalTatbestand) {
				return ((PauschalTatbestand) gt).getBetrag();
			} else if (gt instanceof GebuehrenSatzTatbestand) {
				return ((GebuehrenSatzTatbestand) gt).getSatz();
			} else if (gt instanceof MehrwertsteuerTatbestand) {
				return ((MehrwertsteuerTatbestand) gt).getSteuerSatz();
			}
		}
		return null;
	}
	
	private String getBezeichnungAt(int rowIndex) {
		if (values != null) {
			// Reads the name straight from the item at that row.
			return values.get(rowIndex).getBezeichnung();
		}
		return null;
	}
	
}
