/*
 * Base type for a fee item that carries its rule (vorschrift), a label and the fee table class it
 * belongs to, written as XML attributes. A missing vorschrift or table class is derived from the
 * label text. getVorschrift repairs lazily on read, and setGebuehrenKlasse repairs when given
 * null. equals and hashCode read the raw fields, so they see stored values and not repaired ones.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.kostenrechner.interfaces.Hinzufuegbar;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType (propOrder={"vorschrift", "bezeichnung"})
public abstract class GebuehrenTatbestand implements Serializable, Hinzufuegbar {

	private static final long serialVersionUID = -7148753363484353653L;

	private static final String ZIFF = "Ziff.";

	private static final String KV_GKG = "KV GKG";

	private static final String VV_RVG = "VV RVG";

	private String vorschrift;

	private String bezeichnung;

	private Class<? extends GebuehrenTabelle> gebuehrenKlasse;

    public GebuehrenTatbestand(String vorschrift, String bezeichnung,
			Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		this.vorschrift = vorschrift;
		this.bezeichnung = bezeichnung;
		this.gebuehrenKlasse = gebuehrenKlasse;
	}

	public GebuehrenTatbestand() {
    }

	// If vorschrift cannot be derived, it stays null, so the repair runs again on every call.
	@XmlAttribute(name = "vorschrift")
    public String getVorschrift() {
		if (vorschrift == null)
			repairVorschrift();
    	return vorschrift;
    }

	public void setVorschrift(String vorschrift) {
    	this.vorschrift = vorschrift;
    }

    @XmlAttribute(name = "bezeichnung")
    public String getBezeichnung() {
    	return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
    	this.bezeichnung = bezeichnung;
    }

    @XmlAttribute(name = "gesetz")
	public Class<? extends GebuehrenTabelle> getGebuehrenKlasse() {
		return gebuehrenKlasse;
	}

	// Passing null makes repairClass guess the class from the texts. If nothing matches, the field
	// stays null.
	public void setGebuehrenKlasse(Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		this.gebuehrenKlasse = gebuehrenKlasse;
		if (this.gebuehrenKlasse == null)
			repairClass();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bezeichnung == null) ? 0 : bezeichnung.hashCode());
		result = prime * result + ((gebuehrenKlasse == null) ? 0 : gebuehrenKlasse.hashCode());
		result = prime * result + ((vorschrift == null) ? 0 : vorschrift.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof GebuehrenTatbestand))
			return false;
		GebuehrenTatbestand other = (GebuehrenTatbestand) obj;
		if (bezeichnung == null) {
			if (other.bezeichnung != null)
				return false;
		} else if (!bezeichnung.equals(other.bezeichnung))
			return false;
		if (gebuehrenKlasse == null) {
			if (other.gebuehrenKlasse != null)
				return false;
		} else if (!gebuehrenKlasse.equals(other.gebuehrenKlasse))
			return false;
		if (vorschrift == null) {
			if (other.vorschrift != null)
				return false;
		} else if (!vorschrift.equals(other.vorschrift))
			return false;
		return true;
	}

    @Override
    public String langBezeichnung() {
    	String gesetz = "";
    	if (gebuehrenKlasse == AnwaltsGebuehrenTabelle.class) gesetz = " RVG";
    	else if (gebuehrenKlasse == GerichtsGebuehrenTabelle.class) gesetz = " GKG";

    	return String.format (
        	"%s (%s%s)",
			getBezeichnung(),
			getVorschrift(),
			gesetz
    		);
    }

	@Override
	public String toString() {
		return String.format(
				"GebuehrenTatbestand [vorschrift=%s, bezeichnung=%s, gebuehrenKlasse=%s]",
				vorschrift, bezeichnung, gebuehrenKlasse
				);
	}

	// The label is checked first. A non-null label that holds neither marker leaves the class
	// unset even when vorschrift would match. Within vorschrift, "VV" is tested before "KV".
	private void repairClass() {
		if (bezeichnung != null) {
			if (bezeichnung.contains(VV_RVG))
				gebuehrenKlasse = AnwaltsGebuehrenTabelle.class;
			else if (bezeichnung.contains(KV_GKG))
				gebuehrenKlasse = GerichtsGebuehrenTabelle.class;
		} else if (vorschrift != null) {
			if (vorschrift.contains("VV"))
				gebuehrenKlasse = AnwaltsGebuehrenTabelle.class;
			else if (vorschrift.contains("KV"))
				gebuehrenKlasse = GerichtsGebuehrenTabelle.class;
		}
	}

	// Example: the label "Gebühr Ziff. 1210 (KV GKG)" gives "1210", because the text after "Ziff."
	// is trimmed and cut before " (". Without a law marker and "Ziff." the value stays as it is.
	private void repairVorschrift() {
		if ((vorschrift == null || vorschrift.isEmpty()) && bezeichnung != null) {
			if ((bezeichnung.contains(KV_GKG) || bezeichnung.contains(VV_RVG)) && bezeichnung.contains(ZIFF)) {
				String substring = bezeichnung.substring(bezeichnung.indexOf(ZIFF) + ZIFF.length()).trim();
				if (substring.contains(" (")) substring = substring.substring(0, substring.indexOf(" ("));
				vorschrift = substring;
			}
		}
	}

}
