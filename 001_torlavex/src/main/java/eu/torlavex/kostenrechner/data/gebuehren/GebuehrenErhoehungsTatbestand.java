package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahlLinear;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * {@link GebuehrenErhoehungsTatbestand} beschreibt einen Gebuehrensatz, der
 * sich je Einheit um einen festen Satz erhoeht, hoechstens bis zu einem
 * Maximalsatz.
 * 
 */
public class GebuehrenErhoehungsTatbestand extends GebuehrenSatzTatbestand implements Cloneable, GebuehrenMitAnzahlLinear<Double> {
	private static final long serialVersionUID = -2255864991661667203L;


	private double jeweils;

	private double maxSatz;

	final public static String ART = "Mehrvertretungsgebühr";

	private int anzahl;

	private String einheit;

	private boolean berechnet;

	/**
	 * Erstellt eine {@link GebuehrenErhoehungsTatbestand}.
	 * 
	 * @param vorschrift
	 *            Vorschrift, aus der der Gebuehrensatz stammt
	 * @param bezeichnung
	 *            Bezeichnung des Tatbestand
	 * @param jeweils
	 *            Erhoehung des Gebuehrensatzes je Einheit
	 * @param maxSatz
	 *            der Gebuehrensatz steigt hoechstens bis zu diesem Satz
	 * @param anzahl
	 *            Anzahl der Einheiten
	 * @param einheit
	 *            Einheit der Anzahl der Erhoehung
	 * @param gebuehrenKlasse
	 *            genutzte GebuehrenTabelle
	 */
	public GebuehrenErhoehungsTatbestand(String vorschrift, String bezeichnung,
			double jeweils, double maxSatz, int anzahl, String einheit, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		// The Satz is passed as -1 because it is computed lazily from anzahl, jeweils and maxSatz
		// in getSatz.
		super(vorschrift, bezeichnung, -1, gebuehrenKlasse);
		this.jeweils = jeweils;
		this.maxSatz = maxSatz;
		this.anzahl = anzahl;
		this.einheit = einheit;
		this.berechnet = false;
	}

	/**
	 * Erstellt eine {@link GebuehrenErhoehungsTatbestand}; die anzahl wird auf
	 * -1 gesetzt.
	 * 
	 * @param vorschrift
	 *            Vorschrift, aus der der Gebuehrensatz stammt
	 * @param bezeichnung
	 *            Bezeichnung des Tatbestand
	 * @param jeweils
	 *            Erhoehung des Gebuehrensatzes je Einheit
	 * @param maxSatz
	 *            der Gebuehrensatz steigt hoechstens bis zu diesem Satz
	 * @param einheit
	 *            Einheit der Anzahl der Erhoehung
	 * @param gebuehrenKlasse
	 *            genutzte GebuehrenTabelle
	 */
	public GebuehrenErhoehungsTatbestand(String vorschrift, String bezeichnung,
			double jeweils, double maxSatz, String einheit, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		// anzahl -1 makes berechne yield a Satz of 0 until setAnzahl supplies a real count.
		this(vorschrift, bezeichnung, jeweils, maxSatz, -1, einheit, gebuehrenKlasse);
	}

	public GebuehrenErhoehungsTatbestand() {
		super();
	}

	/**
	 * Gibt die Anzahl der Einheiten zurueck, welche fuer die Erhoehung der
	 * Geheuhrensatzes gelten.
	 */
	@Override
	@XmlAttribute(name = "anzahl")
	public int getAnzahl() {
		return anzahl;
	}

	/**
	 * Setzt die Anzahl.
	 */
	@Override
	public void setAnzahl(int anzahl) {
		// Every setter that affects the result clears berechnet so the next getSatz recomputes.
		this.berechnet = false;
		this.anzahl = anzahl;
	}

	/**
	 * Gibt die Erhoehung des Gebuehrensatzes je Einheit zurueck.
	 */
	@Override
	@XmlAttribute(name = "je")
	public Double getJeweils() {
		return new Double(jeweils);
	}

	/**
	 * Setzt die Erhoehung je Einheit.
	 */
	@Override
	public void setJeweils(Double jeweils) {
		this.berechnet = false;
		this.jeweils = jeweils;
	}

	/**
	 * Gibt den maximalen Satz zurück, auf den der normale Gebuehrensatz
	 * aufgestueckt wird.
	 */
	@XmlAttribute(name = "max")
	public double getMaxSatz() {
		return maxSatz;
	}

	/**
	 * Setzt den Maximalsatz.
	 */
	public void setMaxSatz(double maxSatz) {
		this.berechnet = false;
		this.maxSatz = maxSatz;
	}

	/**
	 * Gibt den Gebuehrensatz zurueck. Wenn noch nicht berechnet, wird der
	 * Satz aus der Anzahl und der Erhoehung je Einheit berechnet.
	 */
	@Override
	public double getSatz() {
		// Lazy computation: the cached Satz in the superclass is valid only while berechnet is
		// true.
		if (!this.berechnet) {
			this.berechne();
		}
		return super.getSatz();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// einheit and berechnet are left out of hashCode and equals, matching each other.
		result = prime * result + anzahl;
		long temp;
		temp = Double.doubleToLongBits(jeweils);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(maxSatz);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof GebuehrenErhoehungsTatbestand))
			return false;
		GebuehrenErhoehungsTatbestand other = (GebuehrenErhoehungsTatbestand) obj;
		if (anzahl != other.anzahl)
			return false;
		if (Double.doubleToLongBits(jeweils) != Double
				.doubleToLongBits(other.jeweils))
			return false;
		if (Double.doubleToLongBits(maxSatz) != Double
				.doubleToLongBits(other.maxSatz))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return String
				.format("GebuehrenErhoehungsTatbestand [vorschrift=%s, bezeichnung=%s, gebuehrenKlasse=%s, satz=%s, jeweils=%s, maxSatz=%s, anzahl=%s, einheit=%s]",
						getVorschrift(), getBezeichnung(),
						getGebuehrenKlasse(), getSatz(), jeweils, maxSatz,
						anzahl, einheit);
	}

	@Override
	public GebuehrenErhoehungsTatbestand clone() {
		// The copy starts with berechnet false; setSatz then carries over the current Satz,
		// computing it first if needed.
		GebuehrenErhoehungsTatbestand other = new GebuehrenErhoehungsTatbestand(
				getVorschrift(), getBezeichnung(), getJeweils(), getMaxSatz(), anzahl, getEinheit(), getGebuehrenKlasse());
		other.setSatz(getSatz());
		return other;
	}

	/**
	 * Gibt die Einheit der Erhoehung zurück.
	 */
	@Override
	@XmlAttribute(name = "einheit")
	public String getEinheit() {
		return einheit;
	}

	/**
	 * Setzt die Einheit der Erhoehung.
	 */
	@Override
	public void setEinheit(String einheit) {
		// einheit does not enter the calculation, so berechnet is left unchanged.
		this.einheit = einheit;
	}

	/**
	 * Berechnet die Gebuehr.
	 * 
	 * Der Satz ergibt sich aus Anzahl * Erhoehung je Einheit, hoechstens aber
	 * aus dem Maximalsatz, und wird als Satz gesetzt. Wenn die Anzahl <0 ist,
	 * ist der Satz 0.
	 */
	private double berechne() {
		// Example: anzahl 3, jeweils 0.3, maxSatz 2.0 gives 0.9 (below the cap); anzahl 10 gives
		// 3.0, capped to 2.0.
		double satz = this.getAnzahl() * this.getJeweils();
		if (this.getAnzahl() < 0) {
			satz = 0;
			this.setSatz(satz);
		} else if (satz < this.getMaxSatz()) {
			satz = this.getAnzahl() * this.getJeweils();
			this.setSatz(satz);
		} else {
			// The returned value is still the uncapped product, while the stored Satz is the cap.
			this.setSatz(this.getMaxSatz());
		}
		this.berechnet = true;
		return satz;
	}

}
