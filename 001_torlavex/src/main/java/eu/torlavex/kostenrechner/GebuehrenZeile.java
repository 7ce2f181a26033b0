/*
 * Holds three long values of one fee table row and exposes them to JAXB as XML attributes through
 * the getters, while the no-argument constructor and setters let JAXB fill the object when
 * reading. Equality, hash code and ordering depend on grenze alone, so two rows with the same
 * grenze count as duplicates in sets and sorted collections.
 */
package eu.torlavex.kostenrechner;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Zeile einer {@link GebuehrenTabelle}, die Angaben zur Staffelung der Gebühren enthält sowie
 * entsprechende Funktionen anbietet.
 */
@XmlType(propOrder = { "grenze", "sprung", "hoehe" })
class GebuehrenZeile implements Comparable<GebuehrenZeile>, Serializable {
	private static final long serialVersionUID = 4891531889403046069L;
	private long grenze;
	private long sprung;
	private long hoehe;

	public GebuehrenZeile(long grenze, long sprung, long hoehe) {
		this.grenze = grenze;
		this.sprung = sprung;
		this.hoehe = hoehe;
	}

	// JAXB needs a no-argument constructor to create instances when reading XML; the fields then
	// stay 0 until the setters run.
	public GebuehrenZeile() {
	}

	@XmlAttribute(name = "GegenstandswertBisEUR")
	public long getGrenze() {
		return grenze;
	}

	@XmlAttribute(name = "fuerJedenAngefangenenBetragVonWeiterenEUR")
	public long getSprung() {
		return sprung;
	}

	@XmlAttribute(name = "umEUR")
	public long getHoehe() {
		return hoehe;
	}

	public void setGrenze(long grenze) {
		this.grenze = grenze;
	}

	public void setSprung(long sprung) {
		this.sprung = sprung;
	}

	public void setHoehe(long hoehe) {
		this.hoehe = hoehe;
	}

	// Orders rows ascending by grenze, e.g. 500 before 1000; the equals check gives 0 for equal
	// grenze, as the Long comparison would too.
	@Override
	public int compareTo(GebuehrenZeile that) {
		if (this.equals(that))
			return 0;
		else
			return new Long(this.getGrenze()).compareTo(new Long(that.getGrenze()));
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the upper and lower 32 bits of grenze together, staying consistent with equals,
		// which compares grenze only.
		result = prime * result + (int) (this.grenze ^ (this.grenze >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GebuehrenZeile that = (GebuehrenZeile) obj;
		if (this.grenze != that.grenze)
			return false;
		return true;
	}

}
