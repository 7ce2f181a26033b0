package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.kostenrechner.data.tenordaten.CaretRange;

/**
 * Implemented by calculations whose results can be shown as a table. Classes and names must have
 * one entry per column of each row.
 */
public interface Tabulierend {

	public Object[][] getTableCellValues();

	public Class<?>[] getColumnClasses();

	public String[] getColumnHeaders();

	/**
	 * Anfang und Ende der Tabelle im Text der Begründung
	 */
	public CaretRange getRange();

	/**
	 * Gewicht (Textlänge) der ganzen Tabelle, für die Breite der Spalten
	 */
	public int getTableWeight();

	/**
	 * Gewicht (Textlänge) der Spalte {@code column}
	 */
	public int getColumnWeight(int column);
}
