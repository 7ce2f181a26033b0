/*
 * Swing table model listing fee items (GebuehrenTatbestand) from a GebuehrenAuflistung in three
 * columns: label, rate or amount, and the rule with its fee code. getValueAt dispatches by column
 * to three private helpers that all read the same list, and the rate column chooses its number by
 * the concrete item type. Row mutators change the list and fire the matching table events. The
 * constructor copies the given items into the model's own listing, while getValues and
 * getAllValues return that live listing.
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

public class GebuehrenTableModel extends AbstractTableModel implements RowHandler<GebuehrenTatbestand>,RowList<GebuehrenTatbestand>, TooltipLieferant {
	
	private static final int COLUMN_COUNT = 3;
	

	private static final long serialVersionUID = 2980582500842074125L;
	
	/**
	 * Column indexes shared by getValueAt, isCellEditable and setValueAt.
	 */
	private static final int SPALTE_BEZEICHNUNG = 0;
	private static final int SPALTE_SATZ = 1;
	private static final int SPALTE_VERZEICHNIS = 2;
	
	/**
	 * Column 1 is declared Double to match getSatzAt, which returns a Double or null.
	 */
	private static final Class<?>[] COLUMN_CLASSES = {String.class, Double.class, String.class};
	private GebuehrenAuflistung values = new GebuehrenAuflistung();
	
	private static final String[] COLUMN_NAMES = {"Gebührentatbestand", "Satz", "Vorschrift/Gesetz"};
	private static final String[] COLUMN_TOOLTIPS = {"Der Gebührentatbestand aus dem Kostenverzeichnis bzw. Vergütungsverzeichnis", "Der Gebührensatz bzw. die Höhe der Auslagen", "Die Vorschrift aus dem Kostenverzeichnis bzw. Vergütungsverzeichnis"};

	public GebuehrenTableModel(GebuehrenAuflistung values){
		// The entries are copied into a fresh listing, so later additions or removals on the
		// argument do not change the table's rows; the items themselves are shared.
		this.values.addAll(values);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		if(values != null){
			return values.size();
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// rowIndex is not checked here; each helper calls values.get with it directly.
		switch (columnIndex) {
		case GebuehrenTableModel.SPALTE_BEZEICHNUNG:
			return getBezeichnungAt(rowIndex);
		
		case GebuehrenTableModel.SPALTE_SATZ:
			return getSatzAt(rowIndex);
			
		case GebuehrenTableModel.SPALTE_VERZEICHNIS:
			return getVerzeichnisAt(rowIndex);
		
		default:
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The result comes from AbstractTableModel.isCellEditable, which returns false for every
		// cell, so JTable offers no editors for this model.
		if (GebuehrenTableModel.SPALTE_SATZ == columnIndex) {
			GebuehrenTatbestand gt = values.get(rowIndex);
			boolean isAuslage = gt instanceof AuslagenTatbestand;
		}
		return super.isCellEditable(rowIndex, columnIndex);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (GebuehrenTableModel.SPALTE_SATZ == columnIndex) {
			GebuehrenTatbestand gt = values.get(rowIndex);
			boolean isAuslage = gt instanceof AuslagenTatbestand;
		}
		// AbstractTableModel.setValueAt does nothing, so no value reaches the list through this
		// path.
		super.setValueAt(aValue, rowIndex, columnIndex);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int columnIndex) {
		// Indexes 0 to 2 get the German headers; higher ones fall back to the superclass's
		// spreadsheet-style letter names.
		if(columnIndex < COLUMN_COUNT){
			return COLUMN_NAMES[columnIndex];
		}else{
			return super.getColumnName(columnIndex);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Beyond the known columns the superclass answers Object.class.
		if(columnIndex < COLUMN_COUNT){
			return COLUMN_CLASSES[columnIndex];
		}else{
			return super.getColumnClass(columnIndex);
		}
	}

	
	@Override
	public GebuehrenTatbestand[] toArray() {
		GebuehrenTatbestand[] array = null;
		if(values != null){
			array = new GebuehrenTatbestand[values.size()];
			// The array holds the same item references as the list in list order.
			array =  values.toArray(array);
		}else{
			return null;
		}
		return array;
	}
	
	/**
	 * Returns the same live object as getAllValues.
	 */
	public GebuehrenAuflistung getValues(){
		return values;
	}

	@Override
	public GebuehrenAuflistung getAllValues() {
		return values;
	}

	@Override
	public void clear() {
		// A null listing is replaced by an empty one so later additions work.
		if(this.values == null){
			this.values = new GebuehrenAuflistung();
			
		}else{
			this.values.clear();
		}
		fireTableDataChanged();
		
	}
	
	@Override
	public void addAll(List<GebuehrenTatbestand> c) throws NullPointerException,
			UnsupportedOperationException {
		// null is rejected explicitly; the items are appended in order and announced with one
		// data-changed event rather than per-row inserts.
		if(c ==null){
			throw new NullPointerException("Das array darf nicht null sein!");
		}
		this.values.addAll(c);
		this.fireTableDataChanged();
	}

	@Override
	public void addRow(GebuehrenTatbestand gt) throws IllegalArgumentException {
		// A null item is ignored without an event.
		if(gt == null){
			return;
		}
		this.values.add(gt);
		fireTableRowsInserted(values.size()-1, values.size()-1);

	}
	
	public void addRowAt(int rowIndex,GebuehrenTatbestand gt)throws IllegalArgumentException{
		// rowIndex may equal the size to append at the end, e.g. with 3 rows the valid positions
		// are 0 to 3; any other input is dropped silently.
		if(gt == null || rowIndex <= -1 || rowIndex > this.values.size()){
			return;
		}
		this.values.add(rowIndex,gt);
		fireTableRowsInserted(rowIndex, rowIndex);
	}

	@Override
	public void removeRow(int rowIndex) throws IndexOutOfBoundsException,
			IllegalArgumentException {
		if(this.values != null){
			//negative Indizes sind nicht erlaubt!
			if(rowIndex > -1 && rowIndex < this.getRowCount()){
				values.remove(rowIndex);	
			}
		}
		fireTableRowsDeleted(rowIndex, rowIndex);
	}

	@Override
	public GebuehrenTatbestand getRow(int rowIndex)
			throws IndexOutOfBoundsException {
		return this.values.get(rowIndex);
	}

	@Override
	public String getTooltipText(int columnIndex) {
		return COLUMN_TOOLTIPS[columnIndex];
	}
	
	
	private String getVerzeichnisAt(int rowIndex) {
		if(values == null){
			return null;
		}
		
		// The suffix is chosen by exact class identity: the court fee table gives "GKG", the
		// lawyer fee table gives "RVG", any other class an empty string, so a Vorschrift V shows
		// as "V (GKG)", "V (RVG)" or "V ()".
		Class<? extends GebuehrenTabelle> gebuehrenKlasse = values.get(rowIndex).getGebuehrenKlasse();
		
		String verzeichnis = ""; 
		
		if(GerichtsGebuehrenTabelle.class == gebuehrenKlasse){
			verzeichnis = "GKG";
		}else
		if(AnwaltsGebuehrenTabelle.class == gebuehrenKlasse){
			verzeichnis = "RVG";
		}
		return String.format("%s (%s)", values.get(rowIndex).getVorschrift(),verzeichnis);
	}

	private Double getSatzAt(int rowIndex) {
		if(values != null){
			GebuehrenTatbestand gt = values.get(rowIndex);
			
			// The first matching type wins: expense and flat-rate items show their amount as a
			// double, rate items their factor, VAT items their tax rate; any other item type
			// yields null and an empty cell.
			if(gt instanceof AuslagenTatbestand){
				return ((AuslagenTatbestand)gt).getBetrag().doubleValue();
				
			}else if(gt instanceof PauschalTatbestand){
				return ((PauschalTatbestand)gt).getBetrag().doubleValue();
				
			}else if(gt instanceof GebuehrenSatzTatbestand){
				return ((GebuehrenSatzTatbestand)gt).getSatz();
				
			}else if (gt instanceof MehrwertsteuerTatbestand) {
				return ((MehrwertsteuerTatbestand)gt).getSteuerSatz(); 
			}
			
		}
		return null;
	}

	private String getBezeichnungAt(int rowIndex) {
		if(values != null){
			// Shows the item's own label text.
			return values.get(rowIndex).getBezeichnung();
		}
	return null;
	}
	
	

}
