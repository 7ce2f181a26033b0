package eu.torlavex.kostenrechner.data.gebuehren;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * {@link GebuehrenRahmenTatbestand} beschreibt einen Gebuehrenrahmen von
 * Gebuehrensatz Untergrenze bis zum Gebuehrensatz Obergrenze.
 * 
 * 
 */
public class GebuehrenRahmenTatbestand extends GebuehrenSatzTatbestand implements Cloneable {
	final public static String ART = "Gebührenrahmen";
	private static final long serialVersionUID = 1682428886423302356L;

	private double untergrenze;                                             // Untergrenze des Gebuehrensatzes

	private double obergrenze;                                              // Obergrenze des Gebuehrensatzes

	private double mittel;                                                  // Mittel zu Untergrenze und Obergrenze

	public GebuehrenRahmenTatbestand() {
		super();
	}

	/**
	 * Erstellt einen Tatbestand nach der Vorschrift, der Bezeichnung und den
	 * Untergrenzen und Obergrenzen mit der GebuehrenTabelle.
	 * 
	 * @param vorschrift		Vorschrift
	 * @param bezeichnung   	Bezeichnung des Tatbestands
	 * @param untergrenze    	Untergrenze des Gebuehrensatzes
	 * @param obergrenze    	Obergrenze des Gebuehrensatzes
	 * @param gebuehrenKlasse	genutzte GebuehrenTabelle
	 */
	public GebuehrenRahmenTatbestand(String vorschrift, String bezeichnung,
			double untergrenze, double obergrenze, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		// The midpoint becomes the Satz; example: 0.5 and 2.5 give 1.5.
		this(vorschrift, bezeichnung, untergrenze, obergrenze,
				mittle(untergrenze, obergrenze), gebuehrenKlasse);
	}

	/**
	 * Erstellt eine Gebuehr vom Typ {@link GebuehrenRahmenTatbestand} mit
	 * angegebenen Vorschrift, Bezeichnung, Untergrenze, Obergrenze, Mittel und
	 * GebuehrenTabelle.
	 * 
	 * @param vorschrift		Vorschrift
	 * @param bezeichnung    	Bezeichnung des Tatbestandes
	 * @param untergrenze    	Untergrenze des Gebuehrensatzes
	 * @param obergrenze	    Obergrenze des Gebuehrensatzes
	 * @param mittel	    	Mittel von Untergrenze und Obergrenze
	 * @param gebuehrenKlasse	genutzte GebuehrenTabelle
	 */
	public GebuehrenRahmenTatbestand(String vorschrift, String bezeichnung,
			double untergrenze, double obergrenze, double mittel, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		// The Satz passed to the superclass is the mittel, which is therefore the applied rate.
		super(vorschrift, bezeichnung, mittel, gebuehrenKlasse);
		this.setUntergrenze(untergrenze);
		this.setObergrenze(obergrenze);
		this.setMittel(mittel);
	}

	/**
	 * Gibt die Untergrenze des Gebuehrensatzes zurück
	 * 
	 * @return untergrenze
	 */
	@XmlAttribute(name = "untergrenze")
	public double getUntergrenze() {
		return untergrenze;
	}

	/**
	 * Setzt Untergrenze.
	 */
	public void setUntergrenze(double untergrenze) {
		this.untergrenze = untergrenze;
	}

	/**
	 * Gibt die Obergrenze des Gebuehrensatzes zurück
	 * 
	 * @return obergrenze
	 */
	@XmlAttribute(name = "obergrenze")
	public double getObergrenze() {
		return obergrenze;
	}

	/**
	 * Setzt Obergrenze.
	 */
	public void setObergrenze(double obergrenze) {
		this.obergrenze = obergrenze;
	}

	/**
	 * Gibt das Mittel der Obergrenze und Untergrenze zurück.
	 * 
	 * @return mittel
	 */
	@XmlAttribute(name = "mittelGebuehr")
	public double getMittel() {
		return mittel;
	}

	/**
	 * Setzt Mittel von Obergrenze und Untergrenze.
	 */
	public void setMittel(double mittel) {
		// Changing the mittel here does not update the Satz held by the superclass.
		this.mittel = mittel;
	}

	/**
	 * Berechnet Mittel von Untergrenze und Obergrenze.
	 * 
	 * @return mittel
	 */
	private static double mittle(double untergrenze, double obergrenze) {
		// Arithmetic mean of the two bounds, e.g. 0.3 and 1.3 give 0.8.
		return (untergrenze + obergrenze) / 2.0;
	}

	@Override
	public String toString() {
		return String
				.format("GebuehrenRahmenTatbestand [vorschrift=%s, bezeichnung=%s, untergrenze=%s, obergrenze=%s, mittel=%s, gebuehrenKlasse=%s]",
						getVorschrift(), getBezeichnung(), untergrenze,
						obergrenze, mittel, getGebuehrenKlasse());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		long temp;
		temp = Double.doubleToLongBits(mittel);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(obergrenze);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(untergrenze);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof GebuehrenRahmenTatbestand))
			return false;
		GebuehrenRahmenTatbestand other = (GebuehrenRahmenTatbestand) obj;
		if (Double.doubleToLongBits(mittel) != Double
				.doubleToLongBits(other.mittel))
			return false;
		if (Double.doubleToLongBits(obergrenze) != Double
				.doubleToLongBits(other.obergrenze))
			return false;
		if (Double.doubleToLongBits(untergrenze) != Double
				.doubleToLongBits(other.untergrenze))
			return false;
		return true;
	}
	
	

	@Override
	public GebuehrenRahmenTatbestand clone() {
		// Copies mittel as it stands instead of recomputing it from the bounds.
		GebuehrenRahmenTatbestand kopie = new GebuehrenRahmenTatbestand(getVorschrift(), getBezeichnung(), getUntergrenze(), getObergrenze(), getMittel(), getGebuehrenKlasse());
		kopie.setSatz(getSatz());
		return kopie;
	}

}
