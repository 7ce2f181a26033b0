package eu.torlavex.kostenrechner;

import java.util.ArrayList;

/**
 * 
 * Der Kostentenor nach der sog. Quotenmethode
 * 
 */
class QuotenMethode extends StreitwertReduktion {

    private static final String BESCHREIBUNG = "Tenor nach der sog. Quotenmethode (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor und Streitwertbeschluss)";

    private static final String WEITER_GRUENDE = "der sogenannten Quotenmethode.\n";

    QuotenMethode(Beteiligter klaeger, Beteiligter beklagter,
            GebuehrenTatbestand[] vorher, GebuehrenTatbestand[] nachher,
            long[] streitwerte, long verurteilung, boolean b92ii)
            throws IllegalArgumentException {
        super(klaeger, beklagter, vorher, nachher, streitwerte, verurteilung,
                b92ii);
    }

    /**
     * Berechnet die verschiedenen Quoten von Kläger und Bek. an den
     * Rechnungspunkten und daraus die Gesamtquoten. Wo für alle Rechnungspunkte
     * einheitliche Quoten anzuwenden sind, wird die gleiche Quote fuer alle
     * Rechungspunkte der gleichen Gruppe verwendet. Der Streitwert ist dann als
     * 0 einzusetzen.
     * 
     * @return double die zahlenmässige Klägerquote
     */
    @Override
    protected double berechneUnterliegensQuote() {
        // Summe der Beträge, mit denen der Kläger unterliegt
        double summeUnterliegenEUR = 0d;
        // Summe der Gebührenbeträge von Kläger und Bek. insgesamt
        double summeBetraegeEUR = 0d;
        this.zeilenListe = new ArrayList<Object[]>();
        this.zeilenListe.add(new Object[] { "Gebührentatbestand",
                "Streitwert (EUR)", "Gebührenbetrag (EUR)",
                "Verlustquote Kl. (%)", "Unterliegen Kl. (EUR)" });
        for (int i = 0; i < streitwerte.length; i++) {
            // Index 0 takes the fees incurred before the reduction, every later index those after
            // it; a null group is skipped after its quota is computed.
            final GebuehrenTatbestand[] tatbestaende = (i == 0 ? vorher
                    : nachher);
            // Share the plaintiff loses at this value: with verurteilung 3000 and streitwert 10000
            // it is 1 - 0.3 = 0.7. A streitwert of 0 yields an infinite or NaN quota.
            double verlustQuote = 1 - ((double) verurteilung / (double) streitwerte[i]);
            if (tatbestaende == null)
                continue;
            for (GebuehrenTatbestand gt : tatbestaende) {
                /*
                 * Gebühren für die Parteien eines Rechtsstreits einheitlich
                 * berechnet, denn nur so lassen sich daraus korrekt Quoten
                 * bilden
                 */
                double betragGebuehr = errechneGebuehr(gt, streitwerte[i]);
                summeBetraegeEUR += betragGebuehr;
                double betragVerlust = verlustQuote * betragGebuehr;
                summeUnterliegenEUR += betragVerlust;
                this.zeilenListe.add(new Object[] { gt.toString(),
                        new Double(streitwerte[i]), new Double(betragGebuehr),
                        new Double(verlustQuote * 100), new Double(betragVerlust) });
            }
        }
        // The overall quota weights each fee by its amount, e.g. 700 lost of 1000 total gives 0.7.
        // If no fees were collected this divides 0 by 0 and yields NaN.
        double unterliegensQuote = summeUnterliegenEUR / summeBetraegeEUR;
        // The total row shows 0 as streitwert because no single value applies to the sum.
        this.zeilenListe.add(new Object[] { "Gesamt:", new Double(0d),
                new Double(summeBetraegeEUR), new Double(unterliegensQuote * 100),
                new Double(summeUnterliegenEUR) });
        baueGruende(unterliegensQuote);
        return unterliegensQuote;
    }

    private void baueGruende(double unterliegensQuote) {
        // Only an exact 0 or 1 counts as a one-sided outcome; any other quota, even a tiny one,
        // gets the quota-method reasoning.
        if (unterliegensQuote == 0 || unterliegensQuote == 1) {
            starteGruende("Die Kostenentscheidung beruht auf § 91 ZPO.");
            erweitereGruende("Denn auch unter Berücksichtigung der quotalen Beteiligung der Parteien an allen Gebühren ergibt sich ein eindeutiges Ergebnis, wie sich aus folgender Tabelle ergibt:\n");
        } else {
            starteGruende("Die Kostenentscheidung beruht auf §§ 91, 92, 269 Abs. 3 ZPO und "
                    + WEITER_GRUENDE);
            erweitereGruende("Denn an den einzelnen Gebühren sind die Parteien mit verschiedenen Quoten beteiligt, je nachdem, ob die einzelne Gebühr vor oder nach der Reduktion angefallen ist, wie sich aus der folgenden Tabelle ergibt:\n");
        }
        // Must run after zeilenListe is complete, because the reasons text is built from that
        // table.
        baueTextAusTabelle();
    }

    @Override
    public String getTenorBeschreibung() {
        return BESCHREIBUNG;
    }

    @Override
    public Class<?>[] getColumnClasses() {
        // Must match the five columns of each row added in berechneUnterliegensQuote.
        return new Class<?>[] { String.class, Double.class, Double.class,
                Double.class, Double.class };
    }
}
