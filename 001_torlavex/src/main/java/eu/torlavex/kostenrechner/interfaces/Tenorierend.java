package eu.torlavex.kostenrechner.interfaces;

/**
 * Für Klassen, die einen fertigen Tenor samt Beschreibung und Begründung liefern.
 */
public interface Tenorierend extends Begruendend {

	/**
	 * @return der Text des Tenors
	 */
	public String erzeugeTenor();

	/**
	 * @return eine Beschreibung der Art des Tenors (Berechnungstyp)
	 */
	public String getTenorBeschreibung();

}
