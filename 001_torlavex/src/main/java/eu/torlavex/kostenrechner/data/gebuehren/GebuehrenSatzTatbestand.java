package eu.torlavex.kostenrechner.data.gebuehren;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * {@link GebuehrenSatzTatbestand} beschreibt eine Wertgebühr, die sich als
 * Gebührensatz (etwa 1,3) der vollen Gebühr der {@link GebuehrenTabelle} zum
 * Streitwert ergibt.
 * 
 */
public class GebuehrenSatzTatbestand extends GebuehrenTatbestand {
	private static final long serialVersionUID = 3563282591648307712L;

	private double satz;                                                    // Gebuehrensatz

	/**
	 * For JAXB. The Satz stays 0.0 until the attribute is read.
	 */
	public GebuehrenSatzTatbestand() {
		super();
	}

	/**
	 * Erstellt einen Tatbestand nach der Vorschrift, der Bezeichnung und dem
	 * Gebuehrensatz mit der GebuehrenTabelle.
	 * 
	 * @param vorschrift		Vorschrift
	 * @param bezeichnung   	Bezeichnung des Tatbestands
	 * @param satz		    	Gebuehrensatz
	 * @param gebuehrenKlasse	genutzte GebuehrenTabelle
	 */
	public GebuehrenSatzTatbestand(String vorschrift, String bezeichnung,
			double satz, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		super(vorschrift, bezeichnung, gebuehrenKlasse);
		// The Satz is not checked. Zero and negative values are stored as given.
		this.satz = satz;
	}

	/**
	 * Gibt den Gebuehrensatz zurück
	 * 
	 * @return satz
	 */
	@XmlAttribute(name = "satz")
	public double getSatz() {
		return satz;
	}

	/**
	 * Setzt den Gebuehrensatz.
	 */
	public void setSatz(double satz) {
		this.satz = satz;
	}

}
