package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.interfaces.Hinzufuegbar;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * <code>Beteiligter</code> repraesentiert die Eigenschaften einer Person, die sie bzgl. der Kostenlast
 * innerhalb eines Tenors identifizieren.
 *
 */
public class Beteiligter implements Comparable<Beteiligter>, Serializable, Hinzufuegbar {

    private static final long serialVersionUID = -6275833726367356470L;

    /*
     * Numerusangaben fuer die Beteiligten.
     */
    public static final int SINGULAR = 0;
    /**
     * genusNumerus combines genus and numerus: 0 is male and 1 female singular, 2 male and 3
     * female plural. The same value is the column index into the inflection tables.
     */
    public static final int PLURAL = 2;
    /*
     * Genusangaben fuer die Beteiligten.
     */
    public static final int MAENNLICH = 0;
    public static final int WEIBLICH = 1;

    /*
     * Casus-Indices.
     */
    public static final int NOMINATIV = 0;
    public static final int GENITIV = 1;
    public static final int DATIV = 2;
    public static final int AKKUSATIV = 3;

    /*
     * Typ-Indices.
     */
    public static final int KLAEGER = 0;
    public static final int DRITTWIDERBEKLAGTE = 1;
    public static final int BEKLAGTE = 2;

    /**
     * Every table has one row per casus (NOMINATIV to AKKUSATIV) and one column per genusNumerus,
     * both 0 to 3. Any other value throws ArrayIndexOutOfBoundsException on lookup.
     */
    private static final String[][] BEKLAGTEN_BEUGUNG = {
            {"der Beklagte", "die Beklagte", "die Beklagten", "die Beklagten"},
            {"des Beklagten", "der Beklagten", "der Beklagten", "der Beklagten"},
            {"dem Beklagten", "der Beklagten", "den Beklagten", "den Beklagten"},
            {"den Beklagten", "die Beklagte", "die Beklagten", "die Beklagten"}};
    // PRAEMISSE: CASUS-ZEILE, GENUS-SPALTE, S/PL = 0/2.

    private static final String[][] DRITTWIDERBEKLAGTEN_BEUGUNG = {
            {"der Drittwiderbeklagte", "die Drittwiderbeklagte", "die Drittwiderbeklagten",
                    "die Drittwiderbeklagten"},
            {"des Drittwiderbeklagten", "der Drittwiderbeklagten", "der Drittwiderbeklagten",
                    "der Drittwiderbeklagten"},
            {"dem Drittwiderbeklagten", "der Drittwiderbeklagten", "den Drittwiderbeklagten",
                    "den Drittwiderbeklagten"},
            {"den Drittwiderbeklagten", "die Drittwiderbeklagte", "die Drittwiderbeklagten",
                    "die Drittwiderbeklagten"}};

    private static final String[][] KLAEGER_BEUGUNG = {
            {"der Kläger", "die Klägerin", "die Kläger", "die Klägerinnen"},
            {"des Klägers", "der Klägerin", "der Kläger", "der Klägerinnen"},
            {"dem Kläger", "der Klägerin", "den Klägern", "den Klägerinnen"},
            {"den Kläger", "die Klägerin", "die Kläger", "die Klägerinnen"}};

    /**
     * This value lies outside the KLAEGER to BEKLAGTE range, so setTyp accepts it only on a
     * GerichtsKostenBeteiligter. The court has no female form, so its female columns repeat the
     * male ones.
     */
    public static final int GERICHTSKOSTEN = 8;
    private static final String[][] GERICHTSKOSTEN_BEUGUNG = {
            {"das Gericht", "das Gericht", "die Gerichte", "die Gerichte"},
            {"des Gerichts", "des Gerichts", "der Gerichte", "der Gerichte"},
            {"dem Gericht", "dem Gericht", "den Gerichten", "den Gerichten"},
            {"das Gericht", "das Gericht", "die Gerichte", "die Gerichte",}};

    private int genusNumerus;
    private int typ; // parteirechtliche Natur

    /**
     * Stays -1 until setLfdNr or the instance parteiBezeichner sets it. Together with typ it
     * decides equals, hashCode and compareTo.
     */
    private int lfdNr = -1; //zum eindeutigen identifizieren.

    /**
     * Goes through the setters, so an invalid typ leaves typ at 0, which is KLAEGER.
     */
    public Beteiligter(final int typ, final int genusNumerus) {
        setTyp(typ);
        setGenusNumerus(genusNumerus);
    }

    /**
     * Kopiere Daten von einem anderen <code>Beteiligten</code>
     *
     * @param beteiligter mit dem ich mich identifiziere.
     */
    public Beteiligter(final Beteiligter beteiligter) {
        // lfdNr is not copied. The copy starts at -1 and equals the source only if the source's
        // number is also -1.
        setTyp(beteiligter.getTyp());
        setGenusNumerus(beteiligter.getGenusNumerus());
    }

    /**
     * Leerer Konstruktor fuer JAXB.
     */
    public Beteiligter() {
    }

    /**
     * Gibt den Beteiligten statisch als Wort/Wortfolge für Tenor zurück.
     * Casus sind 0=Nominativ, 1=Genitiv, 2 = Dativ, 3=Akkusativ.
     *
     * @param beteiligtenTyp     Beteiligenfunktion.
     * @param genusNumerus       Berticksichtigung von Genus und Plural
     * @param laufendeNummer     Nachweis der laufenden Nummer
     * @param casus              Der zu verwendende Fall
     * @param einzigerSeinerArt: Diese Beteiligtenfunktion ist nur einmal belegt. Es brauch keine lfd Numemr.
     * @return String für den Beteiligten
     */
    public static String parteiBezeichner(final int beteiligtenTyp,
                                          final int genusNumerus,
                                          final int laufendeNummer,
                                          final int casus,
                                          final boolean einzigerSeinerArt) {

        // An unknown typ yields null instead of an exception.
        final String[][] bezeichnungen = getBezeichnerBeugungen(beteiligtenTyp);
        if (bezeichnungen == null) {
            return null;
        }

        // casus and genusNumerus are used as indices without a check. Example: KLAEGER with
        // genusNumerus 3, casus 2, number 2 and not unique gives "den Klägerinnen zu 2.)".
        return bezeichnungen[casus][genusNumerus] + (einzigerSeinerArt ? "" : fuegeLaufendeNummerHinzu(laufendeNummer));
    }

    @XmlAttribute(name = "typ")
    public int getTyp() {
        return typ;
    }

    /**
     * Setzt den Typ nur, wenn er gueltig ist; GERICHTSKOSTEN nur fuer einen
     * <code>GerichtsKostenBeteiligter</code>.
     */
    public void setTyp(final int typ) {
        // Values out of range are ignored silently, and the previous typ stays.
        if ((typ >= KLAEGER && typ <= BEKLAGTE)) {
            this.typ = typ;
        }
        if (typ == GERICHTSKOSTEN && this instanceof GerichtsKostenBeteiligter) {
            this.typ = typ;
        }
    }

    @XmlAttribute(name = "genusNumerus")
    public int getGenusNumerus() {
        return genusNumerus;
    }

    public void setGenusNumerus(final int genusNumerus) {
        this.genusNumerus = genusNumerus;
    }

    public boolean isPlural() {
        if (getGenusNumerus() >= PLURAL) {
            return true;
        }
        return false;
    }

    @XmlAttribute(name = "laufendeNummer")
    public int getLfdNr() {
        return lfdNr;
    }

    public void setLfdNr(final int lfdNr) {
        this.lfdNr = lfdNr;
    }

    /**
     * Setzt die laufende Nummer und gibt die Bezeichnung des Beteiligten in passender Beugung zurueck.
     *
     * @param casus          Nominativ=0, Genitiv=1, Dativ=2, Akkusativ=3 Der zu verwendende Fall
     * @param laufendeNummer bzgl. aller in der ganzen Arbeit aufgetretenen Beteiligten
     * @return Bezeichnung, wenn sie zu diesem <code>Beteiligter</code> passt.
     */
    public String parteiBezeichner(final int casus, final int laufendeNummer, final boolean einzigerSeinerArt) {
        // Side effect: this overwrites lfdNr, which changes equals and hashCode. Calling it on an
        // element already held in a hash-based collection breaks lookups there.
        setLfdNr(laufendeNummer);
        return parteiBezeichner(getTyp(), getGenusNumerus(), laufendeNummer, casus, einzigerSeinerArt);
    }

    public static String fuegeLaufendeNummerHinzu(final int laufendeNummer) {
        // The leading space belongs to the suffix, so 3 yields " zu 3.)".
        return String.format(" zu %d.)", laufendeNummer);
    }

    /**
     * Baut eine Auswahlliste von Beteiligten eines Typs in allen Genus- bzw. Numerus-Varianten.
     *
     * @param beteiligtenTyp Die Rolle
     * @param mitPlural      ob der Numerus mit beachtet werden soll (bedingt Genus)
     * @return Liste der Beteiligten
     */
    public static Beteiligter[] getBeteiligtenAuswahlListe(final int beteiligtenTyp, final boolean mitPlural) {

        Beteiligter[] auswahl = new Beteiligter[4];

        if (mitPlural) {
            auswahl = new Beteiligter[]{
                    new Beteiligter(beteiligtenTyp, MAENNLICH),
                    new Beteiligter(beteiligtenTyp, WEIBLICH),
                    new Beteiligter(beteiligtenTyp, SINGULAR + 2),  // Plural, maennlich
                    new Beteiligter(beteiligtenTyp, SINGULAR + 3),  // Plural, weiblich
            };

        } else {
            auswahl = new Beteiligter[]{
                    new Beteiligter(beteiligtenTyp, MAENNLICH),     // x1, ein Mann
                    new Beteiligter(beteiligtenTyp, WEIBLICH),      // x1, eine Frau
            };
        }

        // equals ignores genusNumerus, so each entry gets its genusNumerus as lfdNr. That keeps
        // the 2 or 4 entries distinct.
        for (final Beteiligter element : auswahl) {
            element.setLfdNr(element.getGenusNumerus());
        }

        return auswahl[0] == null ? null : auswahl;
    }

    /**
     * Der Name ohne Artikel
     *
     * @param casus Der zu verwendende Fall
     * @return Kurzname
     */
    public String kurzBezeichner(final int casus) {
        // An unknown typ makes the lookup null and throws NullPointerException here. substring(4)
        // drops the three-letter article and its space, so "die Klägerinnen" becomes
        // "Klägerinnen".
        final String bezeichnung = getBezeichnerBeugungen(getTyp())[casus][getGenusNumerus()];
        return bezeichnung.substring(4, bezeichnung.length());
    }

    @Override
    public String langBezeichnung() {
        // Nominative case without the article.
        return kurzBezeichner(0);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Beteiligter [typ=");
        builder.append(typ);
        builder.append(", lfdNr=");
        builder.append(lfdNr);
        builder.append(", genusNumerus=");
        builder.append(genusNumerus);
        builder.append("(isPlural=");
        builder.append(isPlural() + ")");
        builder.append("]");
        return builder.toString();
    }

    /**
     * Only typ and lfdNr count; genusNumerus does not. The getClass check keeps a subclass from
     * equalling a plain Beteiligter.
     */
    @Override
    public boolean equals(final Object andererBeteiligter) {

        if (this == andererBeteiligter) {
            return true;
        }
        if (andererBeteiligter == null) {
            return false;
        }
        if (this.getClass() != andererBeteiligter.getClass()) {
            return false;
        }

        final Beteiligter other = (Beteiligter) andererBeteiligter;
        if (typ != other.typ) {
            return false;
        }
        if (lfdNr != other.lfdNr) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields of equals, so equal objects get the same hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + typ;
        result = prime * result + lfdNr;
        return result;
    }

    @Override
    public int compareTo(final Beteiligter andererBeteiligter) {

        // Orders by typ first (KLAEGER 0, DRITTWIDERBEKLAGTE 1, BEKLAGTE 2, GERICHTSKOSTEN 8),
        // then by lfdNr. A null argument throws NullPointerException once equals has returned
        // false.
        if (equals(andererBeteiligter)) {
            return 0;
        }
        if (getTyp() == andererBeteiligter.getTyp()) {
            return new Integer(getLfdNr()).compareTo(new Integer(andererBeteiligter.getLfdNr()));
        }
        return new Integer(getTyp()).compareTo(new Integer(andererBeteiligter.getTyp()));
    }

    /* UTILITY Methoden. */

    /**
     * Array von Beugungen je nach Beteiligtenfunktion.
     *
     * @param beteiligtenTyp Beteiligtenfunktion
     * @return Beugungsarray für die uebergebene Funktion
     */
    private static String[][] getBezeichnerBeugungen(final int beteiligtenTyp) {

        String[][] beugungen = null;
        // Any typ without a table, including invalid ones, maps to null.
        switch (beteiligtenTyp) {
            case KLAEGER:
                beugungen = KLAEGER_BEUGUNG;
                break;
            case BEKLAGTE:
                beugungen = BEKLAGTEN_BEUGUNG;
                break;
            case DRITTWIDERBEKLAGTE:
                beugungen = DRITTWIDERBEKLAGTEN_BEUGUNG;
                break;
            case GERICHTSKOSTEN:
                beugungen = GERICHTSKOSTEN_BEUGUNG;
                break;
            default:
                beugungen = null;
                break;
        }
        return beugungen;
    }
}
