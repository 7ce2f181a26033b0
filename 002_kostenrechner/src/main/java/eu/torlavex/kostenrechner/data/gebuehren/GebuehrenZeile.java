/*
 * One step row of a fee table, with the limit grenze, the step sprung and the rise hoehe.
 * GebuehrenTabelle adds hoehe to the fee for each step. All three are Euro values written as XML
 * attributes through EuroAdapter, in the order grenze, sprung, hoehe.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder = {"grenze", "sprung", "hoehe"})
public class GebuehrenZeile implements Comparable<GebuehrenZeile>, Serializable {

	private static final long serialVersionUID = 4891531889403046069L;

	private Euro grenze;
	private Euro sprung;
	private Euro hoehe;



    public GebuehrenZeile(final Euro grenze, Euro sprung, final Euro hoehe) {
		super();
		this.grenze = grenze;
		this.sprung = sprung;
		this.hoehe = hoehe;
	}

	public GebuehrenZeile() {
    }

	@XmlAttribute(name = "GegenstandswertBisEUR")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro getGrenze() {
		return grenze;
	}

	@XmlAttribute(name = "fuerJedenAngefangenenBetragVonWeiterenEUR")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro getSprung() {
		return sprung;
	}

	@XmlAttribute(name = "umEUR")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro getHoehe() {
		return hoehe;
	}

	public void setGrenze(Euro grenze) {
		this.grenze = grenze;
	}

	public void setSprung(Euro sprung) {
		this.sprung = sprung;
	}

	public void setHoehe(Euro hoehe) {
		this.hoehe = hoehe;
	}

	// Orders by grenze alone, consistent with equals and hashCode.
	@Override
	public int compareTo(final GebuehrenZeile that) {
		if(this.equals(that)) return 0;
		return this.getGrenze().compareTo(that.getGrenze());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((grenze == null) ? 0 : grenze.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if(this == obj) return true;
		if(!(obj instanceof GebuehrenZeile)) return false;
		final GebuehrenZeile other = (GebuehrenZeile) obj;
		if(grenze == null) return other.grenze == null;
		if(!grenze.equals(other.grenze)) return false;
		return true;
	}

}
