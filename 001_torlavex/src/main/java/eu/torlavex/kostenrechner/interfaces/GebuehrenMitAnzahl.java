package eu.torlavex.kostenrechner.interfaces;

/**
 * Ein Gebührentatbestand, der sich nach einer Anzahl von Einheiten richtet.
 * Eine negative Anzahl bedeutet, dass die Anzahl noch einzugeben ist.
 */
public interface GebuehrenMitAnzahl {

	/**
	 * @return die Anzahl der Einheiten
	 */
	public int getAnzahl();

	/**
	 * @param anzahl die Anzahl der Einheiten
	 */
	public void setAnzahl(int anzahl);

	/**
	 * @return die Bezeichnung der Einheit
	 */
	public String getEinheit();

	/**
	 * @param einheit die Bezeichnung der Einheit
	 */
	public void setEinheit(String einheit);

}
