/*
 * Extends Forderung with two optional amounts, an effective value and an effective success, which
 * start empty and are written as the XML attributes effektivWert and effErfolg through
 * OptionalEuroAdapter. The Euro setters keep only non-negative amounts and store empty for null or
 * negative input. The Optional setters store whatever they are given. The reset methods go through
 * the Optional setters to empty a value again. toString adds both values to the parent's text.
 */
package eu.torlavex.kostenrechner.data.forderungen;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.OptionalEuroAdapter;

import java.util.Optional;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Eine zur Hilfsaufrechnung gestellte Gegenforderung. Sie hält zusätzlich einen effektiven Wert
 * und einen effektiven Erfolg, die jeweils leer sein können.
 *
 */
public class AufrechnungsForderung extends Forderung {
    private static final long serialVersionUID = 4494763842223765977L;
    private static final String BESCHREIBUNG = "Hilfsaufrechnung";
    private Optional<Euro>      effektiverWert = Optional.empty();
    private Optional<Euro>      effektiverErfolg = Optional.empty();

    public AufrechnungsForderung(boolean gegenforderung, Euro wert, Euro erfolg) throws IllegalArgumentException {
        super(gegenforderung, wert, erfolg);
    }

    public AufrechnungsForderung(Euro wert, Euro erfolg) throws IllegalArgumentException {
        // Constructors without the flag always mark the claim as a counterclaim by passing true.
        this(true, wert, erfolg);
    }

    public AufrechnungsForderung() {
        // Even without arguments the claim counts as a counterclaim, matching the other
        // constructors.
        super.setGegenforderung(true);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", effektiverWert=");
        builder.append(this.effektiverWert);
        builder.append(", effektiverErfolg=");
        builder.append(this.effektiverErfolg);
        // Where the parent text contains "Forderung ", it is relabelled, and the two extra fields
        // go in just before its last closing bracket. Example: "Forderung [a=1]" becomes
        // "AufrechnungsForderung [a=1, effektiverWert=..., effektiverErfolg=...]".
        StringBuilder superBuilder = new StringBuilder(super.toString().replace("Forderung ", "AufrechnungsForderung "));
        superBuilder.insert(superBuilder.lastIndexOf("]"), builder);
        return superBuilder.toString();
    }

    @Override
    public String getBeschreibung() {
        return BESCHREIBUNG;
    }

    @XmlAttribute (name="effektivWert")
    @XmlJavaTypeAdapter (OptionalEuroAdapter.class)
    public Optional<Euro> getEffektiverWert() {
        return effektiverWert;
    }

    public void setEffektiverWert(Euro euro) {
        // Zero passes the check. Example: 0 cents is stored as a value, while -1 cent leaves the
        // field empty.
        if (euro != null && !euro.lessThan(Euro.ZERO_CENTS)) {
            this.effektiverWert = Optional.of(euro);
        } else {
            effektiverWert = Optional.empty();
        }
    }

    /**
     * Takes the Optional as given, without the sign check of the Euro overload.
     */
    public void setEffektiverWert(Optional<Euro> wert) {
        this.effektiverWert = wert;
    }

    public void setzeEffektivenWertZurueck() {
        setEffektiverWert(Optional.empty());
    }

    @XmlAttribute (name="effErfolg")
    @XmlJavaTypeAdapter (OptionalEuroAdapter.class)
	public Optional<Euro> getEffektiverErfolg() {
        return effektiverErfolg;
    }

    /**
     * Same rule as setEffektiverWert: null or negative amounts store empty.
     */
    public void setEffektiverErfolg(Euro euro) {
        if (euro != null && !euro.lessThan(Euro.ZERO_CENTS)) {
            this.effektiverErfolg = Optional.of(euro);
        } else {
            effektiverErfolg = Optional.empty();
        }
    }

    public void setEffektiverErfolg(Optional<Euro> erfolg) {
        this.effektiverErfolg = erfolg;
    }

    public void setzeEffektivenErfolgZurueck() {
        setEffektiverErfolg(Optional.empty());
    }

}
