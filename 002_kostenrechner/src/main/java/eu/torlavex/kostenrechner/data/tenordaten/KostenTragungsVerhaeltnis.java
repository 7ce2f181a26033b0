package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.calculations.data.FractionAdapter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Ein Prozessverhältnis, das zusätzlich den Bruchteil der Kosten festhält, den der Schuldner dem Gläubiger zu
 * tragen hat.
 *
 */
public class KostenTragungsVerhaeltnis extends ProzessVerhaeltnis {

    /**
     * This is a fraction, not a percentage. toString prints it as a percentage, so 1/4 prints as 25
     * with two decimals, using the decimal separator of the default locale.
     */
    private Fraction kostenBruchteil;

    /**
     * true, wenn das Verhältnis die Kosten des Rechtsmittelverfahrens betrifft
     */
    private boolean berufung;

    public KostenTragungsVerhaeltnis() {
        super();
    }

    public KostenTragungsVerhaeltnis(final Beteiligter glaeubiger,
                                     final Beteiligter schuldner,
                                     final boolean darueberHinaus,
                                     final Fraction kostenBruchteil,
                                     final boolean berufung) {

        super(glaeubiger, schuldner, darueberHinaus);
        this.kostenBruchteil = kostenBruchteil;
        this.berufung = berufung;

    }

    @XmlAttribute(name = "kostenBruchteil")
    @XmlJavaTypeAdapter(FractionAdapter.class)
    public Fraction getKostenBruchteil() {
        return kostenBruchteil;
    }

    public void setKostenBruchteil(final Fraction kostenBruchteil) {
        this.kostenBruchteil = kostenBruchteil;
    }

    @XmlAttribute(name = "berufung")
    public boolean isBerufung() {
        return berufung;
    }

    public void setBerufung(final boolean berufung) {
        this.berufung = berufung;
    }

    @Override
    public String toString() {
        return String.format("Kostentragungsverhältnis %s auf Kosten zu %.2f Prozent", super.toString(),
                getKostenBruchteil().toPercent());
    }
}
