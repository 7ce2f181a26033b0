package eu.torlavex.kostenrechner.model.gebuehren;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAttribute;

/** Hält ein Gebührenverzeichnis.
 *
 */
public class GebuehrenVerzeichnis extends ArrayList<GebuehrenTatbestand> {

	/**
	 * Zugehörige Serial-ID der Klasse.
	 */
	private static final long serialVersionUID = 6564487211842926610L;

	/** Der Titel der Datensammlung. Darf nicht null sein. */
	private String title;

	/** Erzeugt einen neuen GebuehrenVerzeichnis. */
	public GebuehrenVerzeichnis() {
		super();
		// Der Titel startet leer statt null, damit die Regel "darf nicht null sein" nach dem
		// Erzeugen gilt; setTitle prüft sie nicht.
		this.title = new String();
	}

	/** Liefert die Gebührentatbestände, die unter dem aktuellen Verzeichnis
	 * zu einer der angegebenen Vorschriften passen. Ist eine übergebene Vorschrift nicht vorhanden,
	 * wird ein IllegalArgumentException geworfen.
	 * 
	 * Sind mehrere Tatbestände für dieselbe Vorschrift vorhanden, werden alle aufgenommen.
	 * 
	 * @param vorschriften Die geforderten Vorschriften.
	 * @return Die passenen Gebührentatbestände.
	 */
	public GebuehrenVerzeichnis getAll(
			String... vorschriften) throws IllegalArgumentException {
		// Ohne Argumente liefert die Methode ein leeres Verzeichnis ohne Ausnahme; der Titel wird
		// nicht übernommen.
		GebuehrenVerzeichnis verzeichnis = new GebuehrenVerzeichnis();
		boolean gefunden = false;
		for(String vorschrift : vorschriften) {
			// Je Vorschrift wird neu gesucht; schon eine fehlende bricht mit Ausnahme ab, und
			// bereits gefundene Treffer gehen verloren.
			gefunden = false;
			Iterator<GebuehrenTatbestand> iterator = this.iterator();
			while (iterator.hasNext()) {
				GebuehrenTatbestand gt = iterator.next();
				// Eine null-Vorschrift findet nie einen Treffer und löst daher immer die Ausnahme
				// aus. Dieselbe Vorschrift zweimal angefragt fügt ihre Tatbestände zweimal ein.
				if (vorschrift != null && gt != null &&
						vorschrift.equals(gt.getVorschrift())) {
					gefunden = true;
					verzeichnis.add(gt);
				}
			}
			if (!gefunden) {
				throw new IllegalArgumentException(
						String.format("Gebührentatbestand nicht im Verzeichnis: %s!", vorschrift));
			}
		}
		return verzeichnis;
	}
	
	/** Filtert das angeschlossene Verzeichnis gegen den übergebenen Term,
	 * Groß- und Kleinschreibung wird ignoriert. Es wird geprüft,
	 * ob der Term in der String-Repräsentation des GebuehrenTatbestands 
	 * vorkommt. Es wird also nicht exakt nach einer Vorschrift gesucht,
	 * sondern auch nach Substrings.
	 * 
	 * @param term Suchterm.
	 * @return GebuehrenVerzeichnis mit Treffern.
	 */
	public GebuehrenVerzeichnis filter(String term) {
		GebuehrenVerzeichnis verzeichnis = new GebuehrenVerzeichnis();
		for (GebuehrenTatbestand gt : this) {
			// Gesucht wird in toString(), also auch im Klassennamen des Gesetzes und in Feldnamen
			// wie "vorschrift"; ein leerer Term passt auf jeden Eintrag, ein null-Term wirft
			// NullPointerException.
			if (gt != null && gt.toString().toLowerCase().contains(term.toLowerCase()) ) {
				verzeichnis.add(gt);
			}
		}
		return verzeichnis;
	}
	
	/** Errechnet die Gebühr nach dem Gebührengesetz des Tatbestands ohne MwSt.
	 * für den gegebenen Gegenstandswert. 
	 * 
	 * @param gt Gebührentatbestand.
	 * @param streitwert Der Streitwert.
	 * @return Die Höhe der Gebühr ohne MwSt.
	 */
	public static double errechneGebuehr(GebuehrenTatbestand gt, long streitwert) {
		// Auslagen und Pauschalen liefern ihren festen Betrag unabhängig vom Streitwert;
		// unbekannte Arten und null ergeben 0.
		if (gt != null && gt instanceof AuslagenTatbestand) {
			return ((AuslagenTatbestand) gt).getBetrag();
		} else if (gt != null && gt instanceof PauschalTatbestand) {
			return ((PauschalTatbestand) gt).getBetrag();
		} else if (gt != null && gt instanceof GebuehrenSatzTatbestand) {
			// Hat der Satztatbestand keine oder eine unbekannte Gebührenklasse, liefert
			// findeGebuehrenTabelle null und der Aufruf wirft NullPointerException.
			return findeGebuehrenTabelle(gt).errechneGebuehr(streitwert, ((GebuehrenSatzTatbestand) gt).getSatz());
		} else {
			return 0;
		}
	}
	
	/** Triviale Summe der Gebühren aller im Verzeichnis
	 * enthaltenen Tatbestände.
	 * 
	 * @param streitwert Streitwert für die Anwendung folgender 
	 * Gebührentatbestände.
	 * 
	 * @return Gebührensumme aus den betrachteten Daten.
	 */
	public double errechneGebuehrenSumme(long streitwert) {
		double summe = 0;
		for (GebuehrenTatbestand gt : this) {
			summe += errechneGebuehr(gt, streitwert);
		}
		return summe;
	}
	
	/** Rechnet die Gebührensumme unter Anwendung von Steuerbeschlüssen (Steuertatbeständen).
	 * 
	 * @param streitwert Der Streitwert, für den die Möglichkeiten des RVGs festgelegt werden.
	 * @return Die Gebührensumme m Sinne des RVGs nach Anwendung der MwSt.
	 * 
	 * @see GebuehrenVerzeichnis#errechneGebuehrenSumme(long)
	 */
	public double errechneGebuehrenSummeMitSteuer(long streitwert) {
		double summe = 0;
		double rvgsumme = 0;
		for (GebuehrenTatbestand gt : this) {
			// Die Reihenfolge zählt: eine Mehrwertsteuer wirkt nur auf die RVG-Gebühren, die vor
			// ihr in der Liste stehen. Beispiel: 100 RVG, 19 % MwSt, 50 RVG, 19 % MwSt ergibt ohne
			// Isolierung 19 und dann 28,50 Steuer, weil die ersten 100 erneut besteuert werden.
			if (gt instanceof MehrwertsteuerTatbestand) {
				MehrwertsteuerTatbestand mwst = (MehrwertsteuerTatbestand) gt;
				summe += mwst.errechneSteuer(rvgsumme);
				// Isolierte Steuer setzt die Bemessungsgrundlage zurück, damit die nächste Steuer
				// nur später folgende RVG-Gebühren erfasst.
				if (mwst.isIsoliert()) {
					rvgsumme = 0;
				}
			} else {
				summe += errechneGebuehr(gt, streitwert);
				// Nur RVG-Tatbestände gehen in die Steuerbasis ein; Gerichtsgebühren werden
				// summiert, aber nie besteuert.
				if (gt.getGebuehrenKlasse() == AnwaltsGebuehrenTabelle.class)  {
					rvgsumme += errechneGebuehr(gt, streitwert);
				}
			}
		}
		return summe;
	}
	
	/* Alle Getter und Setter. */
	
	/** Der Titel der Datensammlung. Darf nicht null sein. 
	 * 
	 * @return Titel der Datensammlung.
	 */
	@XmlAttribute(name="title")
	public String getTitle() {
		return title;
	}

	/** Der Titel der Datensammlung. Darf nicht null sein. 
	 * 
	 * @param title
	 *            Titel der Datensammlung.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/** Ermittelt die Gebührentabelle zum Gebührengesetz des Tatbestands.
	 * 
	 * @param gt Gebührentatbestand.
	 * @return Die passende Gebührentabelle oder null, wenn keine passt.
	 */
	private static GebuehrenTabelle findeGebuehrenTabelle(GebuehrenTatbestand gt) {
		if (AnwaltsGebuehrenTabelle.class.equals(gt.getGebuehrenKlasse())) {
			return GebuehrenGesetzesSammlung.RVG;
		} else if (GerichtsGebuehrenTabelle.class.equals(gt.getGebuehrenKlasse() )) {
			return GebuehrenGesetzesSammlung.GKG;
		} else {
			return null;
		}
	}
}
