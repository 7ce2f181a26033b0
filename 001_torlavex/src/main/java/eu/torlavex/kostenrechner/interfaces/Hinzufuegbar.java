package eu.torlavex.kostenrechner.interfaces;

/**
 * Etwas, das einer Liste hinzugefügt werden kann und sich dafür ausführlich bezeichnet.
 */
public interface Hinzufuegbar {

	/**
	 * @return die ausführliche Bezeichnung, etwa für Listen und Auswahlfelder
	 */
	public String langBezeichnung();

}
