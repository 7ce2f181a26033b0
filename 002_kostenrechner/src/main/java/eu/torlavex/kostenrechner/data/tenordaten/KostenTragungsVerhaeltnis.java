package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Ein Prozessverhältnis, das zusätzlich den Bruchteil der Kosten festhält, den der Schuldner dem Gläubiger zu
 * tragen hat.
 *
 */
public class KostenTragungsVerhaeltnis extends ProzessVerhaeltnis {

    /**
     * This is a fraction, not a percentage. toString multiplies it by 100, so 0.25 prints as 25
     * with two decimals, using the decimal separator of the default locale.
     */
    private double kostenBruchteil;

    public KostenTragungsVerhaeltnis() {
        super();
    }

    public KostenTragungsVerhaeltnis(final Beteiligter glaeubiger,
                                     final Beteiligter schuldner,
                                     final boolean darueberHinaus,
                                     final double kostenBruchteil) {

        super(glaeubiger, schuldner, darueberHinaus);
        this.kostenBruchteil = kostenBruchteil;

    }

    @XmlAttribute(name = "kostenBruchteil")
    public double getKostenBruchteil() {
        return kostenBruchteil;
    }

    public void setKostenBruchteil(final double kostenBruchteil) {
        this.kostenBruchteil = kostenBruchteil;
    }

    @Override
    public String toString() {
        return String.format("Kostentragungsverhältnis %s auf Kosten zu %.2f Prozent", super.toString(),
                getKostenBruchteil() * 100);
    }
}
