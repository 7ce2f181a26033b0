package eu.torlavex.kostenrechner.interfaces;

/**
 * Liefert zu jeder Spalte einer Tabelle einen Tooltip.
 */
public interface TooltipLieferant {

	/**
	 * columnIndex counts the table's columns from zero.
	 */
	public String getTooltipText(int columnIndex);

}
