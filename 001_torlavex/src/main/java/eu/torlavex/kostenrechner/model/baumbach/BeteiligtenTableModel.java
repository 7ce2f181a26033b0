package eu.torlavex.kostenrechner.model.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.Casus;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.interfaces.RowHandler;
import eu.torlavex.kostenrechner.interfaces.RowList;
import eu.torlavex.kostenrechner.interfaces.TooltipLieferant;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Ein {@link TableModel} für {@link BaumbachBeteiligte}n.
 */
public class BeteiligtenTableModel extends AbstractTableModel implements
		RowHandler<BaumbachBeteiligter>, RowList<BaumbachBeteiligter>, TooltipLieferant {

	private static final long serialVersionUID = -3535924357266123346L;
	protected BaumbachBeteiligtenListe values;
	protected final BeteiligtenTyp beteiligtenTyp;
	
	/**
	 * COLUMN_COUNT is the full width. getColumnCount trims columns from the right, so the three
	 * arrays below must keep the order of the COLUMN_* constants: 0 Beteiligter, 1 Streitwert, 2
	 * Unterliegen, 3 Widerklage.
	 */
	private static final int COLUMN_COUNT = 4;
	private static final Class<?>[] COLUMN_CLASSES = { Beteiligter.class, Euro.class,
			Euro.class, Boolean.class };
	private static final String[] COLUMN_NAMES = { "Beteiligte(r)",
			"Höhe der Inanspruchnahme", "Verurteilung (Unterliegen)", "widerklagend/widerbeklagt"};
	private static final String COLUMN_TOOLTIPS[] = { 
		"Parteibezeichnung für den Beteiligten?",
		"In welcher Höhe wurde der Beteiligte verklagt?",
		"In welcher Höhe war die Klage gegen diesen Beteiligten erfolgreich (Unterliegen des Beteiligten)?",
		"Ist der Beteiligte an der Widerklage beteiligt?" };
	
	/**
	 * Ist eine Widerklage anzuzeigen? Hiervon abhängig ist die Anzahl der angezeigten Spalten.
	 */
	private boolean widerKlageAnzeigen;
	
	/**
	 * Welche Beteiligter hat in der Liste {@link #values} widerklagend Anträge gestellt.
	 * Dieser Feld braucht nur gepflegt zu sein, wenn {@link #beteiligtenTyp} == {@link BeteiligtenTyp#BEKLAGTE}.
	 */
	private int widerKlaegerIndex=-1;
	
	/**
	 * String, um anzuzeigen, dass eine {@link BaumbachGesamtschuldnerschaft} vorliegt.
	 */
	public static final String GESAMTSCHULDNERISCH = "gesamtschuldnerisch";
	
	/**
	 * Wert der Spalte, in der die Namen angezeigt werden.
	 */
	protected static final int COLUMN_BETEILIGTER = 0;
	/**
	 * Wert der Spalte, in der die Streitwerte der Beteiligten angezeigt werden.
	 */
	public static final int COLUMN_STREITWERT = 1;
	/**
	 * Wert der Spalte, in der die Beträge für das Unterliegen der Beteiligten bzw. der Gesamtschuldnerschaft angezeigt werden.
	 */
	protected static final int COLUMN_UNTERLIEGEN = 2;
	/**
	 * Wert der Spalte, in der die Checkboxen für die Widerklageanträge der Beteiligten bzw. der Gesamtschuldnerschaft angezeigt werden.
	 */
	protected static final int COLUMN_WIDERKLAGE = 3;
	
	/**
	 * Erstellt ein TableModel der angegebenen Parteientypen.<br>
	 * Ob die Widerklage bzw. Gesamtschuldnerschaft berücksichtigt wird, oder nicht, spielt für die
	 * Zusammenstellung eines {@link BaumbachBeteiligter} keine Rolle.
	 * 
	 * @param beteiligtenTyp Typ der Parteien
	 * @param widerKlageAnzeigen Soll bereits zu Beginn die Widerklageinformation angezeigt werden?
	 */	
	public  BeteiligtenTableModel(BeteiligtenTyp beteiligtenTyp, boolean widerKlageAnzeigen) {
		this.beteiligtenTyp = beteiligtenTyp;
		this.values = new BaumbachBeteiligtenListe();
		this.widerKlageAnzeigen = widerKlageAnzeigen;
		// Sets widerKlaegerIndex from the freshly created list before any row exists.
		setWiderklaegerIndex();
	}
	
	@Deprecated
	public  BeteiligtenTableModel(int beteiligtenTyp, boolean widerKlageAnzeigen) {
		// The int is used as the enum ordinal; a value outside BeteiligtenTyp.values() throws
		// ArrayIndexOutOfBoundsException.
		this(BeteiligtenTyp.values()[beteiligtenTyp], widerKlageAnzeigen);
	}
	
	/**
	 * Erstellt ein TableMode lder angegebenen Parteientypen.<br>
	 * Ob die Widerklage bzw. Gesamtschuldnerschaft berücksichtigt wird, oder nicht, spielt für die
	 * Zusammenstellung eines {@link BaumbachBeteiligter} keine Rolle.
	 * 
	 * @param beteiligtenTyp Typ der Parteien
	 * @param widerKlageAnzeigen Soll bereits zu Beginn die Widerklageinformation angezeigt werden?
	 * @param values ggf. bereits existierende {@link BaumbachBeteiligter}.
	 */
	public  BeteiligtenTableModel(BeteiligtenTyp beteiligtenTyp, boolean widerKlageAnzeigen, BaumbachBeteiligtenListe values) {
		this(beteiligtenTyp, widerKlageAnzeigen);
		// widerKlaegerIndex still reflects the list built by the delegated constructor, not these
		// values.
		this.values = values;
	}
		
	/**
	 * Erstellt ein TableMode lder angegebenen Parteientypen.<br>
	 * Ob die Widerklage bzw. Gesamtschuldnerschaft berücksichtigt wird, oder nicht, spielt für die
	 * Zusammenstellung eines {@link BaumbachBeteiligter} keine Rolle.
	 * 
	 * @param beteiligtenTyp Typ der Parteien
	 * @param widerKlageAnzeigen Soll bereits zu Beginn die Widerklageinformation angezeigt werden?
	 * @param values ggf. bereits existierende {@link BaumbachBeteiligter}.
	 */
	@Deprecated
	public  BeteiligtenTableModel(int beteiligtenTyp, boolean widerKlageAnzeigen, BaumbachBeteiligtenListe values) {
		this(beteiligtenTyp, widerKlageAnzeigen);
		this.values = values;
	}
			
	@Override
	public void addRow(BaumbachBeteiligter bt)
			throws IllegalArgumentException {
		
		// A KLAEGER table takes one row only; a second addRow throws before the list is touched.
		if (this.getBeteiligtenTyp()==BeteiligtenTyp.KLAEGER)
			if (this.getRowCount()>0 )
				throw new IllegalArgumentException("Derzeit nur ein Kläger erlaubt.");
		
		values.add(bt);
		int row = this.getRowCount() -1;
		super.fireTableRowsInserted(row, row);
		// Going from one row to two refreshes cell (0,0), so the first row's display can follow
		// the row count; removeRow does the same on dropping back to one.
		if (this.getRowCount()==2)
			super.fireTableCellUpdated(0, 0);
		// The flag is read from the stored row, so a widerklagend Beklagter added here becomes
		// widerKlaegerIndex and the other Beklagte lose their flag.
		setWiderklaegerIndex(row, values.get(row).isAnWiderklageBeteiligt());
	}

	@Override
	public int getRowCount() {
		if (values!=null)
			return values.size();
		else return 0;
	}

	@Override
	public int getColumnCount() {
		// A Kläger without Widerklage shows only column 0; other types without Widerklage show 3
		// columns without the checkbox; with Widerklage all 4 are shown.
		int zwischen = COLUMN_COUNT;
		if ((this.beteiligtenTyp==BeteiligtenTyp.KLAEGER) && !widerKlageAnzeigen) {
			zwischen=1;
		} else {
			if (!widerKlageAnzeigen) {
				zwischen--;
			}
		}
		return zwischen;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0: return this.getRow(rowIndex);
		case 1: return this.getStreitwertAt(rowIndex);
		case 2: return this.getUnterliegenAt(rowIndex);
		case 3: return this.getWiderklageAt(rowIndex);
		default: return null;
		}
	}


	/**
	 * Ermittelt den Typ der in diesem {@link BeteiligtenTableModel} verzeichneten 
	 * Parteien.
	 * @return
	 */
	public BeteiligtenTyp getBeteiligtenTyp() {
		return beteiligtenTyp;
	}
	
	
	@Override
	public void removeRow(int rowIndex) throws IndexOutOfBoundsException, IllegalArgumentException {
		// Indices outside the list are ignored without any event.
		if (values!=null && rowIndex>=0 && (values.size()-1)>=rowIndex) {
			// While a Gesamtschuldnerschaft exists, only that entry itself may be removed;
			// removing a single Beteiligter throws.
			if (values.enthaeltGesamtschuldner()) {
				if (!values.isGesamtschuldnerschaft(rowIndex))
					throw new IllegalArgumentException("Einzelne Beteiligte können nicht entfernt werden, solange noch eine gesamtschuldnerische Verurteilung vorliegt.");
			}
			values.remove(rowIndex);
			this.fireTableRowsDeleted(rowIndex, rowIndex);
			if (this.getRowCount()==1)
				this.fireTableCellUpdated(0, 0);	

			// Rows after the removed one shift down by one, so the index is rebuilt from the flags
			// rather than adjusted.
			setWiderklaegerIndex();
			Kostenrechner.getLogger().info(String.format("widerKlaegerIndex: %d", widerKlaegerIndex));
		}
	}

	@Override
	public BaumbachBeteiligter getRow(int rowIndex) throws IndexOutOfBoundsException {
		return values.get(rowIndex);
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		if (columnIndex==BeteiligtenTableModel.COLUMN_BETEILIGTER) {
			String zwischen = Beteiligter.parteiBezeichner(this.beteiligtenTyp, GenusNumerus.MAENNLICH_PLURAL, -1, Casus.NOMINATIV, true);
			// Drops the first four characters of the generated plural label; a label shorter than
			// four characters would make substring throw.
			return zwischen.substring(4, zwischen.length())+"-Bezeichnung";
		} else if (columnIndex==COLUMN_WIDERKLAGE) {
				if (beteiligtenTyp==BeteiligtenTyp.BEKLAGTE)
					return "widerklagend";
				else
					return "widerbeklagt";
		} else if (columnIndex<getColumnCount()){
			// Only columns 1 and 2 get here, because 0 and 3 are answered above.
			return COLUMN_NAMES[columnIndex];
		} else {
			return super.getColumnName(columnIndex);
		}
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Columns past the visible count fall back to Object.class from AbstractTableModel.
		if (columnIndex<getColumnCount()) {
			return COLUMN_CLASSES[columnIndex];
		} else {
			return super.getColumnClass(columnIndex);
		}
	}
	
	/**
	 * Sollen bei der Beteiligtenanzeige die Widerklage-Spalten angezeigt werden?
	 * @param widerKlageAnzeigen
	 */
	public void setWiderKlageAnzeigen(boolean widerKlageAnzeigen) {
		if (this.widerKlageAnzeigen != widerKlageAnzeigen) {
			this.widerKlageAnzeigen=widerKlageAnzeigen;
			// The column count depends on this flag, so a structure change is fired and JTable
			// rebuilds its columns.
			super.fireTableStructureChanged();
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		
		// Any Gesamtschuldnerschaft in the list locks every cell, not only its own row.
		if (values.enthaeltGesamtschuldner())
			return false;
		
		switch(columnIndex) {
		case COLUMN_BETEILIGTER:
			return true;
		case COLUMN_STREITWERT:
			// Kläger amounts stem only from the Widerklage, so they are editable only while the
			// row takes part in it.
			if (getBeteiligtenTyp()==BeteiligtenTyp.KLAEGER && !values.isAnWiderklageBeteiligt(rowIndex)) {
				return false;
			} else {
				return true;
			}
		case COLUMN_UNTERLIEGEN:
			if (getBeteiligtenTyp()==BeteiligtenTyp.KLAEGER && !values.isAnWiderklageBeteiligt(rowIndex))
				return false;
			else
				return true;
		case COLUMN_WIDERKLAGE:			
			if (getBeteiligtenTyp()==BeteiligtenTyp.DRITTWIDERBEKLAGTE)
				return false;
			else
				return true;
		default:
			return false;
		}
		
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		
		// Programmatic writes pass the same check as UI edits, including the ones made by
		// setWiderklageAt.
		if (!isCellEditable(rowIndex,columnIndex))
			return;
		
		boolean erfolgreich=false;
				
		switch (columnIndex) {
		case 0: erfolgreich =  setParteiBezeichnerAt(aValue, rowIndex); break;
		case 1: erfolgreich =  setStreitwertAt(aValue, rowIndex); break;
		case 2: erfolgreich =  setUnterliegenAt(aValue, rowIndex); break;
		case 3: erfolgreich =  setWiderklageAt(aValue, rowIndex); break;
		default: erfolgreich = false;
		}
		
		// Rejected values change nothing and fire no event.
		if (erfolgreich) {
			super.fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}


	@Override
	public BaumbachBeteiligtenListe getAllValues() {
		return values;
	}

	@Override
	public BaumbachBeteiligter[] toArray() {
		// Returns null, not an empty array, when values is null.
		if (values!=null) {
			BaumbachBeteiligter[] args = new BaumbachBeteiligter[values.size()];
			args = values.toArray(args);
			return args;
		}
			else
				return null;
	}

	@Override
	public void clear() {
		if (values==null)
			values = new BaumbachBeteiligtenListe();
		else
			values.clear();
		// The list is empty now, so no row can be the Widerklaeger.
		widerKlaegerIndex = -1;
		fireTableDataChanged();		
	}
	
	@Override
	public String getTooltipText(int columnIndex) {
		// Tooltips exist only for the visible columns.
		if (columnIndex>=0 && columnIndex<=(this.getColumnCount()-1))
			return COLUMN_TOOLTIPS[columnIndex];
		else
			return null;
	}

	@Override
	public void addAll(List<BaumbachBeteiligter> c) throws NullPointerException,
			UnsupportedOperationException {
		// Bulk adding is refused; rows go through addRow, which keeps the Kläger limit and
		// widerKlaegerIndex.
		throw new UnsupportedOperationException();
	}
	
	private Boolean getWiderklageAt(int i) {
		if (this.values==null)
			return null;
		else {
			return values.isAnWiderklageBeteiligt(i);
		}
	}

	private Euro getUnterliegenAt(int i) {
		if (this.values==null)
			return null;
		else {
			return values.getUnterliegenFor(i,false, false);
		}
	}

	private Euro getStreitwertAt(int i) {
		if (this.values==null)
			return null;
		else {
			return values.getStreitwertFor(i);
		}
	}

	boolean isWiderKlageAnzeigen() {
		return widerKlageAnzeigen;
	}

	
	protected boolean setWiderklageAt(Object aValue, int rowIndex) {		
		
		// Gesamtschuldnerschaft rows never take the flag.
		if (aValue==null || !(aValue instanceof Boolean) || values.isGesamtschuldnerschaft(rowIndex))
			return false;
		
		// Soweit alles ok, Beteiligten ermitteln.
		if ( (beteiligtenTyp == BeteiligtenTyp.DRITTWIDERBEKLAGTE))  
			return false;
		
		BaumbachBeteiligter b = values.get(rowIndex);
		
		boolean widerklage = (boolean) aValue;
				
		// Wenn widerklage rausgenommen wird, dann müssen Kl.-UHE und Kl.-Unterliegen genullt werden.
		// Dies ist notwendig, weil die Widerklage den Streitwert für die Kläger-Seite erhöht.
		if (!widerklage) {
			// Order matters. Unterliegen is zeroed before Streitwert, because setStreitwertAt
			// rejects a Streitwert below the current Unterliegen (5,000 / 2,000: Streitwert 0
			// first would fail). Both run before the flag is cleared at the end, since setValueAt
			// refuses Kläger amounts once the row is out of the Widerklage.
			if (beteiligtenTyp == BeteiligtenTyp.KLAEGER)  {
				setValueAt(Euro.ZERO_CENTS, rowIndex, COLUMN_UNTERLIEGEN);
				// Unterliegen ist auf null gesetzt.
				setValueAt(Euro.ZERO_CENTS, rowIndex, COLUMN_STREITWERT);
				// Streitwert ist auf null gesetzt.
			}
			
		}
		
		
		// The index is set before b's own flag; markierWiderklaeger rewrites the flags of all
		// Beklagte from it.
		if (beteiligtenTyp==BeteiligtenTyp.BEKLAGTE)
			setWiderklaegerIndex(rowIndex, widerklage);
		
		b.setAnWiderklageBeteiligt(widerklage);
		return true;

	}    
	
	/**
	 * Wenn nun anWiderklageBeteiligte ein Beteiligter geworden ist, muss dies unter widerKlaegerIndex
	 * gespeichert werden; enstprechend, wenn er nicht mehr beteiligt ist, muss das gelöscht werden.
	 * 
	 * Da derzet nur EINER widerklagt, ist ja damit alles ok.
	 * 
	 * @param rowIndex
	 * @param anWiderklageBeteiligt
	 */
	private void setWiderklaegerIndex(int rowIndex, boolean anWiderklageBeteiligt) {
		
		// Only Beklagte track a Widerklaeger; for other types the index is left as is.
		if (this.beteiligtenTyp!=BeteiligtenTyp.BEKLAGTE)
			return;
		
		// Only one Widerklaeger is kept: a new one clears the flag on every other Beklagter.
		if (anWiderklageBeteiligt) {
			widerKlaegerIndex=rowIndex;
			markierWiderklaeger();
		} else if (widerKlaegerIndex==rowIndex) {
			widerKlaegerIndex=-1;
		}
	}
	
	/**
	 * Erkennt, welcher Beteiligte der Widerklaeger ist, und aktualisert {@link #widerKlaegerIndex} entsprechend.
	 */
	private void setWiderklaegerIndex() {
		if (this.beteiligtenTyp!=BeteiligtenTyp.BEKLAGTE) {
			widerKlaegerIndex=-1;
			return;
		}
		if (values.enthaeltAnWiderklageBeteiligte()) {
			// If several rows are flagged, the last one wins.
			for (int i=0;i<getRowCount();i++) {

				BaumbachBeteiligter b = values.get(i);
				if (b.isAnWiderklageBeteiligt()) {
					widerKlaegerIndex=i;
				}
			}
			
		} else {
			widerKlaegerIndex=-1;
		}
	}
	
	/**
	 * Aktualisiert {@link #values} im Anschluss an das Setzen eines neuen Widerklaegers.
	 */
	private void markierWiderklaeger() {
		
		if (this.beteiligtenTyp!=BeteiligtenTyp.BEKLAGTE)
			return;
		
		for (int i=0; i<this.getRowCount(); i++) {
			// The loop runs only when values is non-null, so unboxing the Boolean cannot hit null
			// here.
			boolean bisher = getWiderklageAt(i);
			boolean neu = bisher;
			BaumbachBeteiligter bb = values.get(i);
			// Gesamtschuldnerschaften and rows of another type keep their flag.
			if (bb.getTyp()==BeteiligtenTyp.BEKLAGTE && !bb.isGesamtschuldnerschaft()) {
				neu = i==widerKlaegerIndex;
				bb.setAnWiderklageBeteiligt(neu);
			}
			if (bisher!=neu) {
				// Column 3 is COLUMN_WIDERKLAGE; only cells that actually changed fire an event.
				fireTableCellUpdated(i, 3);
			}
		}
		
	}
	
	protected boolean setUnterliegenAt(Object aValue, int rowIndex) {
		if (aValue==null || !(aValue instanceof Euro) || values.isGesamtschuldnerschaft(rowIndex))
			return false;
		
		// Soweit alles ok, Beteiligten ermitteln.
		BaumbachBeteiligter b = values.get(rowIndex);
		
		// Unterliegen holen
		Euro e = (Euro) aValue;
		
		// Abgleich, ob das Unterliegen den Streitwert nicht übersteigt
		if (e.greaterThan(getStreitwertAt(rowIndex)))
			return false;
		
		// Reached only when Unterliegen does not exceed the Streitwert: 3,000 against 5,000
		// passes, 6,000 is rejected.
		b.setErfolg((Euro) aValue);
		return true;
	}
	
	protected boolean setStreitwertAt(Object aValue, int rowIndex) {
		if (aValue==null || !(aValue instanceof Euro) || values.isGesamtschuldnerschaft(rowIndex))
			return false;
		else {
			BaumbachBeteiligter b = values.get(rowIndex);
			Euro e = (Euro) aValue;
			
			// Abgleich, ob das Unterliegen auch gilt.
			if (getUnterliegenAt(rowIndex).greaterThan(e)) {
				// To lower both amounts, lower the Unterliegen first.
				return false;
			}
			// setze den Streitwert für diesen Beteiligten.
			b.setAntrag(e);
			return true;
		}
	}
	
	protected boolean setParteiBezeichnerAt(Object aValue, int rowIndex) {		
		
		// Holen des Beteiligten zu diesem Zeitpunkt.
		BaumbachBeteiligter bb = this.values.get(rowIndex);
		
		if (aValue==null || ! (aValue instanceof Beteiligter) || bb.isGesamtschuldnerschaft()) {
			return false;
		}
		Beteiligter bezeichnung = (Beteiligter) aValue;
		
		// Only genus/numerus is taken from the edited value; the row keeps its type and its
		// amounts.
		values.get(rowIndex).setGenusNumerus(bezeichnung.getGenusNumerus());
		return true;
	}
}
