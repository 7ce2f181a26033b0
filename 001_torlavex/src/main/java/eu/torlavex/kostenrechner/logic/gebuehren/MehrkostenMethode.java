/*
 * Splits the fees of a partial withdrawal by the additional-cost approach. Each fee item of each
 * reduction row is priced twice: at that row's value, and at the value at index 1 of
 * swrn.streitwerte. The defendant bears the second amount and the plaintiff bears the difference.
 * berechneUnterliegensQuote fills verteilung(0), stores the result table in the inherited zeilen
 * and adds ZPO269A3 to basiertAuf. baueGruende takes such a table and norm set as parameters and
 * renders them as the reasons text. The plaintiff's quota is the share from verteilung(0) plus a
 * weighted share taken from verteilung(1).
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenRueckgabe;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsZahlenZeile;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormen;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormenSet;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.util.BegruendungsZahlenTabelle;
import eu.torlavex.kostenrechner.util.VerlusteBank;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Berechnung des Kostentenors nach der Mehrkostenmethode.
 */
public class MehrkostenMethode extends StreitwertReduktion {


    public MehrkostenMethode(final VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException {
        super(verfahrensDaten);
    }

    @Override
    public String getBerechnungsTyp() {
        return "Tenor nach der sog. Mehrkostenmethode (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor und Streitwertbeschluss).";
    }

    @Override
    protected Fraction berechneUnterliegensQuote() {
        // Fills verteilung(0) as a side effect, so it must run before the weighting and the table,
        // which read that bank.
        Fraction klVerlustTkn = unterliegenTeilKlageruecknahme();
        final int rowVerl = 2;

        // The weighting is derived from the withdrawal share, row 2 and column 0; it scales the
        // plaintiff's share in verteilung(1) down to the part that still counts.
        Fraction gewichtungVerbleibend = gewichtungVerbleibend(klVerlustTkn, rowVerl, 0);

        Fraction sonstigerVerlust = verteilung(1).getFractionFor(klaegerlein).multiply(gewichtungVerbleibend);

        zeilen = baueBegruendungsTabelle(verteilung(0), gewichtungVerbleibend,
                sonstigerVerlust);

        basiertAuf.add(KostenNormen.ZPO269A3);

        // The plaintiff's quota is the share of the extra fees plus the weighted share of the
        // rest; the table's total row shows this same sum.
        return klVerlustTkn.add(sonstigerVerlust); // Mehrkostenformel
    }

    @Override
    protected CharSequence baueGruende(final BegruendungsZahlenTabelle zeilen, final Set<KostenNormen> basiertAuf) {
        StringBuilder gruende = new StringBuilder(TenorTexter.msg("kosten.gruende.einl"));

        // The cast requires basiertAuf to be a KostenNormenSet; any other Set implementation
        // throws ClassCastException here.
        gruende.append(erzeugeNormenKette((KostenNormenSet) basiertAuf));

        // The additional-cost explanation, and the colon that leads into the table, are only
        // written when a §92 norm was applied; otherwise the sentence is closed with a period
        // before the table.
        if (basiertAuf.contains(KostenNormen.ZPO92A1) || basiertAuf.contains(KostenNormen.ZPO92A2)) {

            gruende.append(TenorTexter.msg("kosten.gruende.mehrkosten.einl"));

            gruende.append(TenorTexter.msg("kosten.gruende.mehrkosten1"));

            // The sentence about the remaining part is added only when the value at index 1
            // exceeds the amount found justified in reduction row 2, so there is something left to
            // weigh.
            if (swrn.streitwerte.get(1).greaterThan(
                    reduktionen().get(2).zusatz.begruendet)) {
                gruende.append(TenorTexter.msg("kosten.gruende.mehrkosten.verblieben"));

                gruende.append(TenorTexter.msg("kosten.gruende.mehrkosten.verblieben.sonst"));
            }

            gruende.append(TenorTexter.msg("kosten.gruende.einl.tabelle"));
            gruende.append(TenorTexter.msg("allgemein.doppelpunkt"));

        } else {

            gruende.append(TenorTexter.msg("allgemein.punkt"));

        }

        return zeilen.toStringBuilder(gruende);
    }

    /**
     * For every fee item of every reduction row that has items, this adds the defendant's part and
     * the plaintiff's extra part into verteilung(0). It then returns the plaintiff's fraction of
     * that bank. Rows whose tatbestaende is null contribute nothing.
     */
    private Fraction unterliegenTeilKlageruecknahme() {
        for (int zeile = 0; zeile < reduktionen().size(); zeile++) {
            final List<GebuehrenTatbestand> tatbestaende = tatbestaende(zeile);
            if (tatbestaende == null) {
                continue;
            }

            for (final GebuehrenTatbestand gt : tatbestaende) {

                final GebuehrenRueckgabe durchgang = gebuehrenZeile(zeile, gt);

                verteilung(0).add(beklagte, durchgang.unterliegensBetragBk);
                verteilung(0).add(klaegerlein, durchgang.unterliegensBetragKl);
            }
        }

        Fraction klVerlustTkn = verteilung(0).getFractionFor(klaegerlein);
        return klVerlustTkn;
    }

    private BegruendungsZahlenTabelle baueBegruendungsTabelle( //
            final VerlusteBank verluste, Fraction gewichtungVerbleibend, final Fraction sonstigerVerlust)
    {
        final BegruendungsZahlenTabelle zeilen = new BegruendungsZahlenTabelle();

        // The header has a label column followed by six numeric columns, one for each of the six
        // values every row below holds.
        zeilen.add(Arrays.asList(//
                TenorTexter.msg("kosten.gruende.mehrkosten.tab1"), //
                TenorTexter.msg("kosten.gruende.mehrkosten.tab2"), //
                TenorTexter.msg("kosten.gruende.mehrkosten.tab3"), //
                TenorTexter.msg("kosten.gruende.mehrkosten.tab4"), //
                TenorTexter.msg("kosten.gruende.mehrkosten.tab5"), //
                TenorTexter.msg("kosten.gruende.mehrkosten.tab6"), //
                TenorTexter.msg("kosten.gruende.mehrkosten.tab7") //
        ));

        // Every reduction row is listed here, as in the loop that computes the quota, so the
        // table lists the same fee items that were summed.
        for (int zeile = 0; zeile < reduktionen().size(); zeile++) {

            final List<GebuehrenTatbestand> tatbestaende = tatbestaende(zeile);

            if (tatbestaende == null) {
                continue;
            }

            for (final GebuehrenTatbestand gt : tatbestaende) {

                final BegruendungsZahlenZeile numbers = new BegruendungsZahlenZeile(6);
                final GebuehrenRueckgabe durchgang = gebuehrenZeile(zeile, gt);

                numbers.add(streitwert(zeile));
                numbers.add(durchgang.gebuehrTatsaechlich);
                numbers.add(streitwert(1));
                numbers.add(durchgang.unterliegensBetragBk);
                numbers.add(durchgang.unterliegensBetragKl);
                // A fee of zero cents cannot be divided by, so the plaintiff's share of such an
                // item is shown as zero.
                if (durchgang.gebuehrTatsaechlich.getCents() == 0) {
                    numbers.add(Fraction.ZERO);
                } else {
                    // For example, a fee of 300 of which the plaintiff bears 100 gives 1/3.
                    numbers.add(durchgang.unterliegensBetragKl.divideAsFraction(durchgang.gebuehrTatsaechlich));
                }

                zeilen.add(gt.langBezeichnung(), numbers);

            }
        }

        // Adds two rows only when the justified part from row 2 is below differenz(1). The first
        // row is a subtotal of the withdrawal bank; the second row shows what remained, with the
        // weighting quoted in its heading.
        if (zusatz(2).begruendet.lessThan(differenz(1))) { // andernfalls ist sowieso nichts verblieben

            final String zwischenUeberschrift = TenorTexter.msg("kosten.gruende.mehrkosten.tab8");
            final String verbliebeneUeberschrift = TenorTexter.msg("kosten.gruende.mehrkosten.tab9",
                    getTexter().fractionOrPercentString(gewichtungVerbleibend));

            BegruendungsZahlenZeile zwischenZeile = new BegruendungsZahlenZeile(6);
            zwischenZeile.add(streitwert(0));
            zwischenZeile.add(verluste.getFiktiverStreitwert());
            zwischenZeile.add(streitwert(1));
            zwischenZeile.add(verluste.get(beklagte));
            zwischenZeile.add(verluste.get(klaegerlein));
            zwischenZeile.add(verluste.getFractionFor(klaegerlein));
            zeilen.add(zwischenUeberschrift, zwischenZeile);

            BegruendungsZahlenZeile verbliebenZeile = new BegruendungsZahlenZeile(6);
            verbliebenZeile.add(streitwert(1));
            verbliebenZeile.add(streitwert(1));
            verbliebenZeile.add(zusatz(2).begruendet);
            verbliebenZeile.add(zusatz(2).begruendet);
            // This is the unjustified part of the remainder, the amount the plaintiff lost on it.
            verbliebenZeile.add(differenz(1).subtract(zusatz(2).begruendet));
            verbliebenZeile.add(sonstigerVerlust);
            zeilen.add(verbliebeneUeberschrift, verbliebenZeile);
        }

        BegruendungsZahlenZeile gesamtWerte = new BegruendungsZahlenZeile(6);
        gesamtWerte.add(streitwert(0));
        gesamtWerte.add(verluste.getFiktiverStreitwert());
        gesamtWerte.add(streitwert(1));
        gesamtWerte.add(verluste.get(beklagte));
        gesamtWerte.add(verluste.get(klaegerlein));
        // The sum of the withdrawal share and the weighted remaining share; it is the same figure
        // that berechneUnterliegensQuote returns.
        gesamtWerte.add(verluste.getFractionFor(klaegerlein).add(sonstigerVerlust));

        zeilen.add(TenorTexter.msg("kosten.gruende.mehrkosten.tab10"), gesamtWerte);

        return zeilen;
    }

    /**
     * Prices one fee item for one row. The defendant's part is the fee at the value at index 1,
     * and the plaintiff's part is the extra caused by the higher row value. For example, 300 at
     * the row value and 200 at the index-1 value give Bk 200 and Kl 100.
     */
    private GebuehrenRueckgabe gebuehrenZeile(//
            int zeile, //
            final GebuehrenTatbestand gt) {

        final GebuehrenRueckgabe durchgang = new GebuehrenRueckgabe();

        durchgang.gebuehrTatsaechlich = GebuehrenAuflistung
                .errechneGebuehr(gt, streitwert(zeile));
        durchgang.unterliegensBetragBk = GebuehrenAuflistung
                .errechneGebuehr(gt, swrn.streitwerte.get(1));
        durchgang.unterliegensBetragKl = durchgang.gebuehrTatsaechlich.subtract(durchgang.unterliegensBetragBk);

        return durchgang;
    }

}
