package eu.torlavex.kostenrechner.model.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.interfaces.HtmlRtfFormattierend;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;

/**
 * <p>
 * Dieser Table Model stellt eine Column mehr bereit, als die
 * {@link BeteiligtenTableModel}. <br>
 * Er ist nicht in der Lage, Gesamtschuldner(Indices) aufzunehmen: Wenn sie
 * auftreten, dann werden nur die übrigen, verbleibenden Einträge berücksichtigt.
 * </p>
 * <p>
 * Die 1. Column (laufende Nummer) ist nicht veränderbar; bearbeitbar ist nur
 * die jeweils letzte angezeigte Spalte.
 * </p>
 */
public class ScalableBeteiligtenTableModel extends BeteiligtenTableModel {

	
	private static final long serialVersionUID = -7940005728950314998L;

	/**
	 * Definiert, wieviele Spalten (= Anzahl von Beteiligten + 1) diesem
	 * TableModel zugrundeliegen.
	 */
	private int columnCount=2;

	/**
	 * Maximale Zahl von Spalten (= maximal 3 Beteiligte + 1, also 4).
	 */
	public final static int MAX_SPALTEN = 4;
	
		
	/**
	 * Shifted one column right of BeteiligtenTableModel: column i here is column i-1 there.
	 */
	private static final Class<?>[] COLUMN_CLASSES = {Integer.class, Beteiligter.class, 
			Euro.class, Euro.class, Boolean.class};
	
	private static final String[] COLUMN_NAMES = { "#", "Parteibezeichnung (m/w)",
			"Streitwert", "Unterliegen", "Widerklage?"};

	/**
	 * Erstellt ein neues {@link ScalableBeteiligtenTableModel}<br>
	 * Es wird immer NUR die linke Seite angezeigt, die Widerklagefunktionen 
	 * sind also nicht aktivierbar!
	 * 
	 * @param beteiligtenTyp
	 * @param values
	 * 
	 */
	public ScalableBeteiligtenTableModel(BeteiligtenTyp beteiligtenTyp, BaumbachBeteiligtenListe values) {
		// widerKlageAnzeigen is passed as false; getColumnCount is overridden here anyway.
		super(beteiligtenTyp, false, values);
	}
	
	/**
	 * Ermittle ein Array von {@link Beteiligter}, diese haben die Reihenfolge, die auch in der Tabelle
	 * dargestellt wird!
	 * @return
	 */
	public Beteiligter[] getBeteiligterColumn() {
		// Sized by the same count as getRowCount, so the array has one slot per displayed row.
		Beteiligter[] bba = new Beteiligter[this.values.findeGesamtschuldnerIndices(super.beteiligtenTyp, false).size()];
		int j=-1;
		for (Beteiligter b: values) {
			if (b instanceof BaumbachGesamtschuldnerschaft) {
				continue;
			} 
			j++;
			bba[j]=b;
		}
		return bba;
	}
	
	/**
	 * Erstellt ein neues {@link ScalableBeteiligtenTableModel}<br>
	 * Es wird immer NUR die linke Seite angezeigt, die Widerklagefunktionen
	 * sind also nicht aktivierbar!
	 * 
	 * @param beteiligtenTyp
	 * @param values
	 * 
	 */
	@Deprecated
	public ScalableBeteiligtenTableModel(int beteiligtenTyp,
			BaumbachBeteiligtenListe values) {
		super(beteiligtenTyp, false, values);
	}

	/**
	 * Zeilenzahl ergibt sich aus der BaumbachBeteiligtenListe abzogen um die
	 * Zahl der Gesamtschuldnerschaften. (Die Gesamtschuldnerschaften werden
	 * nicht im TableModel-Index berücksichtigt.)
	 */
	@Override
	public int getRowCount() {
		return (values==null)?0:values.findeGesamtschuldnerIndices(
				super.beteiligtenTyp, false).size();
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Setze die Zahl der Spalten, die angezeigt werden sollen, hierbei wird der Index
	 * der nullten Spalte berücksichtigt; will man also sechs Gruppen anzeigen, so wäre hier 6+1=7 der Wert.
	 * @param columnCount
	 */
	public void setColumnCount(int columnCount) {
		// Keep this between 1 and 5, because the name and class arrays have five entries.
		if (columnCount!=this.columnCount) {
			this.columnCount = columnCount;
			super.fireTableStructureChanged();
		}
	}


	@Override
	public String getColumnName(int column) {
		return ScalableBeteiligtenTableModel.COLUMN_NAMES[column];
	}
	
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return ScalableBeteiligtenTableModel.COLUMN_CLASSES[columnIndex];
	}
	
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the last shown column is editable: with columnCount 4, that is column 3
		// (Unterliegen).
		if ((this.values!=null) && (this.values.size()>rowIndex) && 
				(this.columnCount-1)==columnIndex)
			return true;
		else
			return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Column 0 is the derived running number and is never written.
		if (values==null || values.size()<=rowIndex || columnIndex==0 || ScalableBeteiligtenTableModel.COLUMN_NAMES.length<=columnIndex) 
			return;

		// Unlike the parent, there is no isCellEditable check here; the setters themselves reject
		// Gesamtschuldnerschaft rows.
		boolean erfolgreich = false;
		// The parent's setters use the parent's numbering, one lower.
		int superColumnIndex = columnIndex-1;
		
		switch (superColumnIndex) {
		case 0: erfolgreich =  setParteiBezeichnerAt(aValue, rowIndex); break;
		case 1: erfolgreich =  setStreitwertAt(aValue, rowIndex); break;
		case 2: erfolgreich =  setUnterliegenAt(aValue, rowIndex); break;
		case 3: System.err.println("Jemand ändert anWiderklageBeteiligt!!!!"); erfolgreich =  setWiderklageAt(aValue, rowIndex); break;
		default: erfolgreich = false;
		}
		
		if (erfolgreich) {
			super.fireTableCellUpdated(rowIndex, columnIndex);
			super.fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}
	
	/**
	 * Setzt den Streitwert aller Beteiligten, die keine Gesamtschuldnerschaft sind.
	 * 
	 * @param streitwert
	 */
	public void setEachStreitwert(Euro streitwert) {
		for (int i=0; i<this.values.size(); i++) {
			if (values.get(i) instanceof BaumbachGesamtschuldnerschaft)
				continue;
			values.get(i).setAntrag(streitwert);
		}
		this.fireTableRowsUpdated(0, this.getRowCount()-1);
	}
	
	/**
	 * Ermittelt den höchsten Streitwert der angezeigten Zeilen.
	 * 
	 * @return den höchsten Streitwert
	 */
	public HtmlRtfFormattierend getHoechstenStreitwert() {
		Euro sw = Euro.ZERO_CENTS;
		values.getHoechstenStreitwert(BeteiligtenTyp.KLAEGER);
		for (int i=0; i<this.values.size(); i++) {
			if (values.get(i) instanceof BaumbachGesamtschuldnerschaft)
				continue;
			Euro d = values.get(i).getAntrag();
			if (d.greaterThan(sw)) {
				sw=d;
			}
		}
		return sw;
	}
	
	/**
	 * Setzt das Unterliegen aller Beteiligten, die keine Gesamtschuldnerschaft sind.
	 * 
	 * @param unterliegen
	 */
	public void setEachUnterliegen(Euro unterliegen) {
		for (int i=0; i<this.values.size(); i++) {
			if (values.get(i) instanceof BaumbachGesamtschuldnerschaft)
				continue;
			values.get(i).setErfolg(unterliegen);
		}
		this.fireTableRowsUpdated(0, this.getRowCount()-1);
	}
	
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The running number is 1-based: row 0 shows 1.
		if (columnIndex==0)
			return rowIndex+1;
		else {
			if (values==null || values.size()<rowIndex || columnCount<columnIndex) {
				return null;
			}
			// Column 1 shows the Beteiligter and column 2 the Streitwert, as parent columns 0 and
			// 1.
			return super.getValueAt(rowIndex,columnIndex-1); 
		}
	}
}
