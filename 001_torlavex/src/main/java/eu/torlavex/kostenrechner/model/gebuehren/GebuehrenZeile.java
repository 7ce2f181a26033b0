package eu.torlavex.kostenrechner.model.gebuehren;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Modelliert eine Zeile einer Gebührentabelle, also eine Angabe über die
 * Gebühr für den aktuellen und folgende Bereiche.
 * 
 * Üblicherweise gehört eine solche Gebührenzeile zu einer Tabelle von Gebührenzeilen.
 *
 */
@XmlType(propOrder={"grenze", "sprung", "hoehe"})
public class GebuehrenZeile implements Comparable<GebuehrenZeile>, Serializable {

	/**
	 * serialVersionUID der Klasse.
	 */
	private static final long serialVersionUID = 4891531889403046069L;

	/** Der Betrag bis zu dem die Gebühr dieser Zeile gilt */
	private long grenze;

	/** Für jeden angefangenen weiteren Betrag dieser Höhe erhöht sich die Gebühr. */
	private long sprung;
	
	/** Betrag, um den sich die Gebühr je angefangenem Sprung erhöht. */
	private long hoehe;

	
	/** Erzeugt eine neue Tabellenzeile.
	 * 
	 * @param grenze
	 *            Betrag bis zu dem die Gebühr dieser Zeile gilt.
	 * @param sprung
	 *            Schrittweite, für die sich die Gebühr jeweils erhöht.
	 * @param hoehe
	 *            Erhöhungsbetrag je angefangener Schrittweite.
	 */
	public GebuehrenZeile(long grenze, long sprung, long hoehe) {
		this.grenze = grenze;
		this.sprung = sprung;
		this.hoehe = hoehe;
	}

	/** Erzeugt eine nicht-initialisierte neue GebuehrenZeile.
	 * Dient dazu, JAXB zu ermöglichen. */
	public GebuehrenZeile() {
		// Hier ist nichts zu tun!
	}

	/* Alle Getter und Setter. */
	
	/** Gibt den Betrag bis zu dem die Gebühr dieser Zeile gilt zurück.
	 * @return the grenze Betrag bis zu dem die Gebühr dieser Zeile gilt.
	 */
	@XmlAttribute(name="GegenstandswertBisEUR")
	public long getGrenze() {
		return this.grenze;
	}
	
	/** Gibt die Schrittweite zurück, für die sich die Gebühr jeweils erhöht.
	 * @return Schrittweite, für die sich die Gebühr jeweils erhöht.
	 */
	@XmlAttribute(name="fuerJedenAngefangenenBetragVonWeiterenEUR")
	public long getSprung() {
		return this.sprung;
	}
	
	/** Gibt zurück, um welchen Betrag sich die Gebühr je angefangener
	 * Schrittweite erhöht.
	 * @return Der Erhöhungsbetrag
	 */
	@XmlAttribute(name="umEUR")
	public long getHoehe() {
		return this.hoehe;
	}
	
	/** Setzt den Betrag, bis zu dem die Gebühr dieser Zeile gilt.
	 * @param grenze Betrag bis zu dem die Gebühr dieser Zeile gilt.
	 */
	public void setGrenze(long grenze) {
		this.grenze = grenze;
	}

	/** Setzt die Schrittweite, für die sich die Gebühr jeweils erhöht.
	 * @param sprung Schrittweite, für die sich die Gebühr jeweils erhöht.
	 */
	public void setSprung(long sprung) {
		this.sprung = sprung;
	}

	/** Setzt den Betrag, um den sich die Gebühr je angefangener Schrittweite erhöht.
	 * @param hoehe Betrag, um den sich die Gebühr je angefangener Schrittweite erhöht.
	 */
	public void setHoehe(long hoehe) {
		this.hoehe = hoehe;
	}
	
	/** {@inheritDoc}. */
	@Override
	public int compareTo(GebuehrenZeile that) {
		// equals vergleicht nur die Grenze, daher ordnet compareTo allein nach der Grenze und ist
		// mit equals konsistent; Zeilen mit gleicher Grenze, aber anderem Sprung, gelten als
		// gleich.
		if (this.equals(that)) {
			return 0;
		} else {
			// Long.compare vermeidet keinen Überlauf-Unterschied hier, das Ergebnis ist dasselbe:
			// aufsteigend nach Grenze.
			return new Long(this.getGrenze()).compareTo(new Long(that.getGrenze()));
		}
	}

	
	/** {@inheritDoc}. */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Nur die Grenze geht in den Hash ein, passend zu equals; sprung und hoehe dürfen hier
		// nicht ergänzt werden, ohne equals ebenso zu ändern.
		result = prime * result + (int) (this.grenze ^ (this.grenze >>> 32));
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
		// getClass statt instanceof: eine Unterklasse mit gleicher Grenze gilt nicht als gleich.
		if (getClass() != obj.getClass()) {
			return false;
		}
		GebuehrenZeile that = (GebuehrenZeile) obj;
		if (this.grenze != that.grenze) {
			return false;
		}
		return true;
	}
	
}
