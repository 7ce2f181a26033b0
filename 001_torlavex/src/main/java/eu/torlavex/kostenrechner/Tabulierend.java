package eu.torlavex.kostenrechner;

/**
 * Implemented by calculations whose results can be shown as a table. Classes and names must have
 * one entry per column of each row.
 */
interface Tabulierend {

	public Object[][] getTableCellValues();

	public Class<?>[] getColumnClasses();

	public String[] getColumnNames();

	public int[] getRange();
}
