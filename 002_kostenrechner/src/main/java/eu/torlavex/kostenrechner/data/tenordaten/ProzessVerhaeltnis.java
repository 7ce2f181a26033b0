/*
 * Holds a creditor, a debtor and the darueberHinaus flag, and serves as base class for the kinds
 * of relation a decision lists, mapped to XML by JAXB. Equality, ordering and text form all go
 * through the two parties. equals and compareTo delegate to Beteiligter, whose equality compares
 * typ and lfdNr, and toString renders both parties in inflected form. Sorting first puts relations
 * of different subclasses in rank order, then orders by creditor and then by debtor.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.MehrfachBeteiligter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Die abstrakte Oberklasse der Prozessverhältnisse, die Relation zwischen einem Glaeubiger und einem Schuldner.
 *
 */
public abstract class ProzessVerhaeltnis implements Comparable<ProzessVerhaeltnis> {

    /*
     * Rangfolge der Unterklassen fuer die Sortierung.
     */
    static final int INT_PROZESS = 0;
    /**
     * Ranks returned by intForClass. A lower rank sorts first, so plain relations come before
     * main-matter, cost and enforcement relations.
     */
    static final int INT_HAUPTSACHE = 1;
    static final int INT_KOSTEN = 2;
    static final int INT_VOLLSTRECKUNG = 3;

    private Beteiligter glaeubiger;
    private Beteiligter schuldner;
    private boolean darueberHinaus;

    public ProzessVerhaeltnis() {
        super();
    }

    public ProzessVerhaeltnis(final Beteiligter glaeubiger, final Beteiligter schuldner, final boolean darueberHinaus) {
        this();

        this.glaeubiger = glaeubiger;
        this.schuldner = schuldner;
        this.darueberHinaus = darueberHinaus;
    }

    /**
     * @return der Glaeubiger
     */
    @XmlElements({
            // When unmarshalling, the element name picks the concrete class of the creditor. When
            // marshalling, the value's runtime class picks the element name, so a
            // GerichtsKostenBeteiligter is written as staatskasseAlsGlaeubigerin.
            @XmlElement(name = "glaeubiger", type = Beteiligter.class),
            @XmlElement(name = "staatskasseAlsGlaeubigerin", type = GerichtsKostenBeteiligter.class),
            @XmlElement(name = "glaeubigerMitZusatz", type = BaumbachBeteiligter.class),
            @XmlElement(name = "mehrereGlaeubiger", type = MehrfachBeteiligter.class),
    })
    public Beteiligter getGlaeubiger() {
        return glaeubiger;
    }

    public void setGlaeubiger(final Beteiligter glaeubiger) {
        this.glaeubiger = glaeubiger;
    }

    /**
     * @return der Schuldner
     */
    @XmlElements({
            // Same mapping for the debtor. A BaumbachGesamtschuldnerschaft, for example, is
            // written as gesamtschuldner.
            @XmlElement(name = "schuldner", type = Beteiligter.class),
            @XmlElement(name = "schuldnerMitZusatz", type = BaumbachBeteiligter.class),
            @XmlElement(name = "gesamtschuldner", type = BaumbachGesamtschuldnerschaft.class),
            @XmlElement(name = "mehrereSchuldner", type = MehrfachBeteiligter.class),
    })
    public Beteiligter getSchuldner() {
        return schuldner;
    }

    public void setSchuldner(final Beteiligter schuldner) {
        this.schuldner = schuldner;
    }

    @XmlAttribute(name = "darueberHinaus")
    public boolean isDarueberHinaus() {
        return darueberHinaus;
    }

    public void setDarueberHinaus(final boolean darueberHinaus) {
        this.darueberHinaus = darueberHinaus;
    }

    /*
     * HELFER
     */

    @Override
    public int compareTo(final ProzessVerhaeltnis other) {

        // equals returning true gives 0, which keeps the ordering consistent with equals.
        if (equals(other)) {
            return 0;
        }
        // Relations of different subclasses are ordered only by rank. Example: a
        // KostenTragungsVerhaeltnis (2) against a VollstreckungsVerhaeltnis (3) gives a negative
        // result, so the cost relation sorts first whatever its parties.
        if (this.getClass() != other.getClass()) {
            return new Integer(intForClass(this)).compareTo(new Integer(intForClass(other)));
        }
        // Within one subclass, the creditor decides first and the debtor breaks ties.
        // Beteiligter.compareTo orders by typ and then by lfdNr.
        if (getGlaeubiger().equals(other.getGlaeubiger())) {
            return getSchuldner().compareTo(other.getSchuldner());
        } else {
            return getGlaeubiger().compareTo(other.getGlaeubiger());
        }
    }

    @Override
    public boolean equals(final Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        final ProzessVerhaeltnis anderesPV = (ProzessVerhaeltnis) obj;

        // Only the two parties count. darueberHinaus and any subclass fields, such as a cost
        // fraction, are ignored, so two relations with the same parties are equal even if those
        // differ.
        if (getGlaeubiger().equals(anderesPV.getGlaeubiger()) && getSchuldner().equals(anderesPV.getSchuldner())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {

        String darueber = "";
        if (isDarueberHinaus()) {
            darueber = " darüber hinaus";
        }
        // The creditor is in the genitive and the debtor in the accusative, each with its
        // current lfdNr, so parteiBezeichner writes back the same number. Example: "des Klägers zu
        // 1.) gegen den Beklagten zu 2.)".
        return String.format("%s gegen %s%s",
                getGlaeubiger().parteiBezeichner(Beteiligter.Casus.GENITIV, getGlaeubiger().getLfdNr(), false),
                getSchuldner().parteiBezeichner(Beteiligter.Casus.AKKUSATIV, getSchuldner().getLfdNr(), false),
                darueber);
    }

    /**
     * Ordnet der Unterklasse einen Rang fuer die Sortierung zu.
     *
     * @param verhaeltnis zu identifizieren
     * @return zugehöriger Wert
     */
    protected int intForClass(final ProzessVerhaeltnis verhaeltnis) {

        // The first matching instanceof check wins.
        if (verhaeltnis instanceof VollstreckungsVerhaeltnis) {
            return INT_VOLLSTRECKUNG;
        }
        if (verhaeltnis instanceof KostenTragungsVerhaeltnis) {
            return INT_KOSTEN;
        }
        if (verhaeltnis instanceof HauptsacheVerhaeltnis) {
            return INT_HAUPTSACHE;
        } else {
            return INT_PROZESS;
        }
    }
}
