package eu.torlavex.kostenrechner.data.gebuehren;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixes the attribute order written to XML.
 */
@XmlType(propOrder = {"grenze", "sprung", "hoehe"})
public class GebuehrenZeile implements Comparable<GebuehrenZeile>, Serializable {

	private static final long serialVersionUID = 4891531889403046069L;

	private long grenze;
	private long sprung;
	private double hoehe;



    public GebuehrenZeile(final long grenze, long sprung, final double hoehe) {
		super();
		this.grenze = grenze;
		this.sprung = sprung;
		this.hoehe = hoehe;
	}

	public GebuehrenZeile() {
    }

	// These attribute names define the stored format. Renaming them breaks reading existing table
	// files.
	@XmlAttribute(name = "GegenstandswertBisEUR")
	public long getGrenze() {
		return grenze;
	}

	@XmlAttribute(name = "fuerJedenAngefangenenBetragVonWeiterenEUR")
	public long getSprung() {
		return sprung;
	}

	@XmlAttribute(name = "umEUR")
	public double getHoehe() {
		return hoehe;
	}

	public void setGrenze(long grenze) {
		this.grenze = grenze;
	}

	public void setSprung(long sprung) {
		this.sprung = sprung;
	}

	public void setHoehe(double hoehe) {
		this.hoehe = hoehe;
	}

	// Orders by grenze alone, consistent with equals.
	@Override
	public int compareTo(final GebuehrenZeile that) {
		if(this.equals(that)) return 0;
		return Long.valueOf(this.getGrenze()).compareTo(that.getGrenze());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (grenze ^ (grenze >>> 32));
		long temp;
		temp = Double.doubleToLongBits(hoehe);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (int) (sprung ^ (sprung >>> 32));
		return result;
	}

	// Rows are equal when grenze matches, regardless of sprung and hoehe.
	@Override
	public boolean equals(final Object obj) {
		if(this == obj) return true;
		if(!(obj instanceof GebuehrenZeile)) return false;
		final GebuehrenZeile other = (GebuehrenZeile) obj;
		if(grenze != other.grenze) return false;
		return true;
	}

}
