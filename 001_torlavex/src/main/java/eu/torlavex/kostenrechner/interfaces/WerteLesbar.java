package eu.torlavex.kostenrechner.interfaces;

/**
 * Für Oberflächenteile, die ihre Werte aus einem Unter-Container setzen und
 * ihre Eingaben als solchen zurückgeben.
 *
 * @param <E> der Typ des Unter-Containers
 */
public interface WerteLesbar<E> {

	/**
	 * Setzt alle Werte aus dem Container in die Oberfläche.
	 *
	 * @param container die zu setzenden Werte
	 */
	public void setzeWerte(E container);

	/**
	 * @return ein neuer Container mit allen Eingaben der Oberfläche
	 */
	public E baueRueckgabewert();

	/**
	 * Leert alle Eingaben der Oberfläche.
	 */
	public void leereWerte();

}
