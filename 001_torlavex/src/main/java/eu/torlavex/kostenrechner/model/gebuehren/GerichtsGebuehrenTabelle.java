package eu.torlavex.kostenrechner.model.gebuehren;

import java.io.InputStream;

/** Hält eine Tabelle mit Gebühren für das Gericht.
 *
 */
public class GerichtsGebuehrenTabelle extends GebuehrenTabelle {
	
	/** Kurzname des Gesetzes. */
	public static final String GESETZ = "Gerichtskostengesetz (GKG)";


	/** Zeit in ms, zu der der Konstruktor begonnen wurde. */
	public static long start;

	/** Zeit in ms, zu der der Konstruktor beendet wurde. */
	public static long end;

	/** Erzeugt eine neue Tabelle aus der Datei resources/gkg.xml. */
	public GerichtsGebuehrenTabelle() {
		// start und end sind statisch und werden von jeder Instanz überschrieben; sie messen nur
		// den letzten Aufruf dieses Konstruktors, der Stream-Konstruktor setzt sie nicht.
		start = System.currentTimeMillis();
		InputStream stream = this.getClass().getClassLoader().getResourceAsStream("resources/gkg.xml");
		// Fehlt resources/gkg.xml im Klassenpfad, ist stream null; das Verhalten hängt dann von
		// readFromStream ab.
		GebuehrenTabelle tab = super.readFromStream(stream);
		this.setTabelle(tab.getTabelle());
		this.setVerzeichnis(tab.getVerzeichnis());
		end = System.currentTimeMillis();
	}
	

	/** Erzeugt eine neue Tabelle aus einem Inputstream.
	 * 
	 * @param stream
	 *            InputStream als Quelle der Tabelle.
	 */
	public GerichtsGebuehrenTabelle(InputStream stream) {
		GebuehrenTabelle tab = super.readFromStream(stream);
		this.setTabelle(tab.getTabelle());
		this.setVerzeichnis(tab.getVerzeichnis());
	}
}
