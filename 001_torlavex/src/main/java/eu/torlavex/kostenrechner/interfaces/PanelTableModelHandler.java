package eu.torlavex.kostenrechner.interfaces;

/**
 * Ein Panel, das seine Tabellenmodelle über einen Index herausgibt und seine Tabellen auf
 * ausreichende Angaben prüfen kann.
 *
 * @param <T> Der Typ der Tabellenmodelle
 */
public interface PanelTableModelHandler<T> {
	/**
	 * @param index Nummer des gewünschten Tabellenmodells
	 * @return das Tabellenmodell
	 */
	public T getTableModel(int index);

	/**
	 * @return true, wenn die Tabellen brauchbare Daten für eine Berechnung enthalten
	 */
	public boolean pruefeTabellen();
}
