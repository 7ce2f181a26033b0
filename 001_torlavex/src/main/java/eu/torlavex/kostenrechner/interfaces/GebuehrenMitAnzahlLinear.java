package eu.torlavex.kostenrechner.interfaces;

/**
 * Ein {@link GebuehrenMitAnzahl}, der je Einheit um einen festen Wert steigt.
 *
 * @param <T> der Typ des Werts je Einheit, etwa ein Betrag oder ein Gebührensatz
 */
public interface GebuehrenMitAnzahlLinear<T> extends GebuehrenMitAnzahl {

	/**
	 * @return den Wert je Einheit
	 */
	public T getJeweils();

	/**
	 * @param jeweils den Wert je Einheit
	 */
	public void setJeweils(T jeweils);

}
