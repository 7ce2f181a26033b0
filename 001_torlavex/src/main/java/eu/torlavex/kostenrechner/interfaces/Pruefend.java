package eu.torlavex.kostenrechner.interfaces;

/**
 * Prüft eine Eingabe auf Plausibilität.
 *
 * @param <E> der Typ der Eingabe
 */
public interface Pruefend<E> {

	/**
	 * @param eingabe die zu prüfende Eingabe
	 * @return true, wenn die Eingabe in Ordnung ist
	 * @throws IllegalArgumentException wenn sie es nicht ist
	 */
	public boolean pruefeEingabe(E eingabe) throws IllegalArgumentException;

}
