package eu.torlavex.kostenrechner.model;

/**
 * Die Zustimmungen zum Datenschutz beim Schreiben von E-Mails: zur E-Mail selbst und zum Anhang mit
 * den Berechnungsdaten.
 */
public class DatenschutzZustimmung {

	/**
	 * Both flags start as false, so nothing counts as agreed until it is set explicitly.
	 */
	public boolean emailBasisZugestimmt;
	public boolean emailAnhangZugestimmt;

}
