package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Spezielle Repräsentation einer Mehrwertsteuer
 * 
 */
public class MehrwertsteuerTatbestand extends GebuehrenTatbestand {

    private static final long serialVersionUID = -8164105788751809714L;

    private double steuerSatz;

    private boolean isoliert;

    public MehrwertsteuerTatbestand(String vorschrift, String bezeichnung,
            Class<? extends GebuehrenTabelle> gebuehrenKlasse, double steuer)
            throws IllegalArgumentException {
        // Without an explicit flag the sum is not reset after this tax item.
        this(vorschrift, bezeichnung, gebuehrenKlasse, steuer, false);
    }

    public MehrwertsteuerTatbestand(String vorschrift, String bezeichnung,
            Class<? extends GebuehrenTabelle> gebuehrenKlasse, double steuer,
            boolean isoliert) throws IllegalArgumentException {
        super(vorschrift, bezeichnung, gebuehrenKlasse);
        // The rate is a fraction, not a percent: 0.19 is accepted, 19 is rejected. Both bounds are
        // checked so that 1.0 (100 %) and any negative rate throw.
        if (steuer >= 0 && steuer < 1)
            this.steuerSatz = steuer;
        else
            throw new IllegalArgumentException(
                    "Der steuerSatz muss >= 0.0 und < 1.0 sein.");
        this.isoliert = isoliert;
    }

    // Standardkonstruktor für JAXB
    public MehrwertsteuerTatbestand() {
    }

    @XmlAttribute(name = "satz")
    public double getSteuerSatz() {
        return steuerSatz;
    }

    public void setSteuerSatz(double steuer) throws IllegalArgumentException {
        if (steuer >= 0 && steuer < 1)
            this.steuerSatz = steuer;
        else
            throw new IllegalArgumentException(
                    "Der steuerSatz muss >= 0.0 und < 1.0 sein.");
    }

    @XmlAttribute(name = "reset")
    public boolean isIsoliert() {
        return isoliert;
    }

    public void setIsoliert(boolean isoliert) {
        this.isoliert = isoliert;
    }

    public String toString() {
        // The rate is shown as a percent with one decimal, e.g. 0.19 becomes "19.0%"; the suffix
        // is appended only when the sum is reset afterwards. The vorschrift is part of the text, so
        // GebuehrenVerzeichnis.filter finds the entry by its number.
        return (String.format("%s %s (%,.1f%%%s)", getVorschrift(), getBezeichnung(),
                getSteuerSatz() * 100, isIsoliert()
                        ? "; mit anschlie\u00dfendem Zur\u00fccksetzen der Summe"
                        : ""));
    }

    /**
     * Hilfsmethode für die Herstellung diverser Ausgaben
     * 
     * @param summe
     *                die Summe, auf die die Mehrwertsteuer zu erheben ist
     * @return die auf die Summe zu erhebende Mehrwertsteuer
     */
    public Euro errechneSteuer(Euro summe) {
        // Example: rate 0.19 on a sum of 200,00 € gives 38,00 €; the product is rounded to the cent.
        return summe.multiply(getSteuerSatz());
    }
}
