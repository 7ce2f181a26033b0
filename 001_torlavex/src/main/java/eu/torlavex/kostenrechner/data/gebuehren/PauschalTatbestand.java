/*
 * Fee item with a fixed amount, written as the XML attribute betrag, on top of the rule, label and
 * fee-table class held by GebuehrenTatbestand. The amount may be null, since both the
 * three-argument and the no-argument constructors leave it unset. equals and hashCode extend the
 * parent's versions with the amount and treat two null amounts as equal.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Ein Tatbestand, der eine fixe Kostenpauschale darstellt.
 * 
 *
 */
public class PauschalTatbestand extends GebuehrenTatbestand{
	private static final long serialVersionUID = -7242122091272139243L;
	
	/**
	 * Die Art (der Typ) der Gebühr in einer plaintext Darstellung.
	 */
	public static final String ART = "Pauschale";

	/**
	 * Der feste Betrag der Pauschale.
	 */
	private Euro betrag;

    public PauschalTatbestand(
	        String vorschrift,
	        String bezeichnung,
	        Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
	    // Delegates with a null amount, so betrag stays unset until setBetrag is called.
	    this(vorschrift, bezeichnung, null, gebuehrenKlasse);
    }
   
    public PauschalTatbestand(
	        String vorschrift,
	        String bezeichnung,
	        Euro betrag,
	        Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
        super(vorschrift, bezeichnung, gebuehrenKlasse);
		this.betrag = betrag;
	}

	public PauschalTatbestand() {
		super();
	}

    @XmlAttribute(name="betrag")
    @XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro getBetrag() {
		return betrag;
	}

	public void setBetrag(Euro betrag) {
		this.betrag = betrag;
	}

	@Override
	public String toString() {
		return String.format("PauschalTatbestand [vorschrift=%s, bezeichnung=%s, gebuehrenKlasse=%s, betrag=%s]",
					this.getVorschrift(), this.getBezeichnung(), this.getGebuehrenKlasse(), betrag);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// A null amount adds 0, which matches equals treating two null amounts as equal.
		result = prime * result + ((betrag == null) ? 0 : betrag.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent's fields are checked first, then the type. This instanceof check also lets
		// subclasses through, and only betrag is compared after it.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof PauschalTatbestand))
			return false;
		PauschalTatbestand other = (PauschalTatbestand) obj;
		if (betrag == null) {
			if (other.betrag != null)
				return false;
		} else if (!betrag.equals(other.betrag))
			return false;
		return true;
	}
}
