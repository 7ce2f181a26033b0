package eu.torlavex.kostenrechner.model.gebuehren;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Modelliert einen Gebührentatbestand, bestehend aus Vorschrift, Bezeichnung
 * und dem Gebührengesetz, auf das er sich bezieht.
 * 
 *
 */
@XmlType(propOrder={"vorschrift","bezeichnung"})
public abstract class GebuehrenTatbestand  implements Serializable {

	/**
	 * serialVersionUID von GebuehrenTatbestand
	 */
	private static final long serialVersionUID = -7148753363484353653L;

	/** Identifiziert den Gebührentatbestand, z.B. 3100 */
	private String vorschrift;
	
	/** Gibt an, wie der Tatbestand heißt, z.B. Grundgebühr. */
	private String bezeichnung;
	
	/** Gibt an, das Gesetz, auf das sich dieser Tatbestand bezieht.
	 * Dies ist die Klasse, z.B. AnwaltsGebuehrenTabelle.class.
	 */
	private Class<? extends GebuehrenTabelle> gebuehrenKlasse;
	
	/** Erzeugt einen neuen GebuehrenTatbestand.
	 * @param vorschrift Vorschrift.
	 * @param bezeichnung Bezeichnung.
	 * @param gebuehrenKlasse Gebuehrenklasse.
	 */
	public GebuehrenTatbestand(String vorschrift, String bezeichnung,
			Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		this.vorschrift = vorschrift;
		this.bezeichnung = bezeichnung;
		this.gebuehrenKlasse = gebuehrenKlasse;
	}	
	
	/** Erzeugt einen neuen GebuehrenTatbestand. */
    public GebuehrenTatbestand() {
		// Hier ist nichts zu tun!
	}	
	
	/** Gets the vorschrift.
	 * @return the vorschrift
	 */
    @XmlAttribute(name="vorschrift")
	public String getVorschrift() {
		return this.vorschrift;
	}

	/** Sets the vorschrift.
	 * @param vorschrift the vorschrift to set
	 */
	public void setVorschrift(String vorschrift) {
		this.vorschrift = vorschrift;
	}  
	
	/** Gets the bezeichnung.
	 * @return the bezeichnung
	 */
    @XmlAttribute(name="bezeichnung")
	public String getBezeichnung() {
		return this.bezeichnung;
	}

	/** Sets the bezeichnung.
	 * @param bezeichnung the bezeichnung to set
	 */
	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}
	
	/**
	 * Gets the gebuehrenKlasse.
	 * @return the gebuehrenKlasse
	 */
	@XmlAttribute(name="gesetz")
	public Class<? extends GebuehrenTabelle> getGebuehrenKlasse() {
		return this.gebuehrenKlasse;
	}

	/**
	 * Sets the gebuehrenKlasse. Wenn nichts hinterlegt ist, wird es 
	 * anhand der Bezeichnung abgeleitet.
	 * @param gebuehrenKlasse
	 *            the gebuehrenKlasse to set
	 */
	public void setGebuehrenKlasse(Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		// Der Ableitungsversuch läuft nur, wenn null übergeben wird, und liest die bereits
		// gesetzte Bezeichnung; JAXB setzt die Felder in Attributreihenfolge, daher greift er nur,
		// wenn bezeichnung vorher gesetzt wurde.
		this.gebuehrenKlasse = gebuehrenKlasse;
		
		// Plausibilisierungsversuch von Tatbeständen ohne explizite Gebührenklassenangabe.
		if (this.gebuehrenKlasse == null && this.bezeichnung != null) {
			// "VV RVG" wird vor "KV GKG" geprüft; enthält eine Bezeichnung beides, gewinnt die
			// Anwaltstabelle. Passt keines, bleibt die Klasse null.
			if (this.bezeichnung.contains("VV RVG")) {
				this.gebuehrenKlasse = AnwaltsGebuehrenTabelle.class;
			} else if (this.bezeichnung.contains("KV GKG")) {
				this.gebuehrenKlasse = GerichtsGebuehrenTabelle.class;
			}
		}
	}
	
	/** {@inheritDoc}. */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// hashCode und equals beziehen dieselben drei Felder ein, sodass gleiche Objekte gleiche
		// Hashwerte haben; ein Feld hier zu ändern verlangt dieselbe Änderung in equals.
		result = prime * result + ((this.bezeichnung == null) ? 0 : this.bezeichnung.hashCode());
		result = prime * result + ((this.gebuehrenKlasse == null) ? 0 : this.gebuehrenKlasse.hashCode());
		result = prime * result + ((this.vorschrift == null) ? 0 : this.vorschrift.hashCode());
		return result;
	}

	/** {@inheritDoc}. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// instanceof statt getClass lässt Unterklassen mit gleichen Feldern als gleich gelten,
		// etwa zwei verschiedene Tatbestandsarten mit gleicher Vorschrift; Unterklassenfelder wie
		// Betrag oder Satz zählen nicht.
		if (!(obj instanceof GebuehrenTatbestand)) {
			return false;
		}
		GebuehrenTatbestand other = (GebuehrenTatbestand) obj;
		if (this.bezeichnung == null) {
			if (other.bezeichnung != null) {
				return false;
			}
		} else if (!this.bezeichnung.equals(other.bezeichnung)) {
			return false;
		}
		if (this.gebuehrenKlasse == null) {
			if (other.gebuehrenKlasse != null) {
				return false;
			}
		} else if (!this.gebuehrenKlasse.equals(other.gebuehrenKlasse)) {
			return false;
		}
		if (this.vorschrift == null) {
			if (other.vorschrift != null) {
				return false;
			}
		} else if (!this.vorschrift.equals(other.vorschrift)) {
			return false;
		}
		return true;
	}

	/** {@inheritDoc}. */
	@Override
	public String toString() {
		return String.format("GebuehrenTatbestand [vorschrift=%s, bezeichnung=%s, gebuehrenKlasse=%s]",
				this.vorschrift, this.bezeichnung, this.gebuehrenKlasse);
	}
}
