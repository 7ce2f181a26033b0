/*
 * Serves a TenorDatenContainer through the Tenorierend and Tabulierend interfaces. The constructor
 * rebuilds a BegruendungsZahlenTabelle from the container's reasoning elements, and all table
 * queries are delegated to it. Tenor, reasons and description are read straight from the
 * container, and weights are computed lazily on first request.
 */
package eu.torlavex.kostenrechner.util;

import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.CaretRange;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.interfaces.Tabulierend;
import eu.torlavex.kostenrechner.interfaces.Tenorierend;

public class TenorierendAdapter implements Tenorierend, Tabulierend {
	
	private final TenorDatenContainer container;
	private final BegruendungsZahlenTabelle zeilen;
	
	public TenorierendAdapter(TenorDatenContainer container) {
		this.container = container;
		BegruendungsElemente begruendung = container.begruendung;
		// The table copies the three lists with new ArrayList, so begruendung and its lists must
		// not be null; the CaretRange is handed over as the same object.
		this.zeilen = new BegruendungsZahlenTabelle(begruendung.zeilen, begruendung.columnHeaders, begruendung.rowHeaders, begruendung.range);
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see Tabulierend#getTableCellValues()
	 * @see BegruendungsZahlenTabelle#toTableCellValues()
	 */
	@Override
	public Object[][] getTableCellValues() {
		return zeilen.toTableCellValues();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Tabulierend#getColumnHeaders()
	 * @see BegruendungsZahlenTabelle#toColumnHeaders()
	 */
	@Override
	public String[] getColumnHeaders() {
		return zeilen.toColumnHeaders();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Tabulierend#getRange()
	 * @see BegruendungsZahlenTabelle#getRange()
	 */
	@Override
	public CaretRange getRange() {
		return zeilen.getRange();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Tabulierend#getColumnClasses()
	 * @see BegruendungsZahlenTabelle#toColumnClasses()
	 */
	@Override
	public Class<?>[] getColumnClasses() {
		return zeilen.toColumnClasses();
	}
	
	@Override
	public String getGruende() {
		return container.begruendung.text;
	}

	@Override
	public String erzeugeTenor() {
		// The five partial decisions are joined in this fixed order with no separator, so each
		// text must carry its own line breaks.
		String tenor = 	container.hauptsacheEntscheidung.text +
				container.kostenEntscheidung.text +
				container.vollstreckbarkeitsEntscheidung.text +
				container.streitwertEntscheidung.text +
				container.sonstigeEntscheidung.text;
		return tenor;
	}

	@Override
	public String getTenorBeschreibung() {
		return container.berechnungsTyp;
	}

	@Override
	public int getTableWeight() {
		// -1 means not yet calculated; one call fills every column weight and the table weight
		// together.
		if(zeilen.getTableWeight() < 0) {
			zeilen.calculateTableWeight();
		}
		return zeilen.getTableWeight();
	}

	@Override
	public int getColumnWeight(int column) {
		// A negative or out-of-range column also reports -1, so it recalculates and still returns
		// -1.
		if(zeilen.getColumnWeight(column) < 0) {
			zeilen.calculateTableWeight();
		}
		return zeilen.getColumnWeight(column);
	}

}
