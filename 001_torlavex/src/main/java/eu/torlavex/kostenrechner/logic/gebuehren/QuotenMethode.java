/*
 * Splits the fees of a partial withdrawal by the quota approach. For each reduction row except the
 * last, the plaintiff's quota is how far the row's value exceeds verurteilung. Each fee item is
 * charged to the plaintiff by that quota, and the rest goes to the defendant.
 * berechneUnterliegensQuote fills verteilung(0) through unterliegenTeilKlageruecknahme, stores the
 * table in the inherited zeilen and adds ZPO269A3 to basiertAuf. baueGruende renders such a table
 * and norm set as the reasons text. Intermediate figures are also printed to standard output.
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.calculations.data.Euro;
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

public class QuotenMethode extends StreitwertReduktion {

    public QuotenMethode(final VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException {
        super(verfahrensDaten);
    }

    @Override
    public String getBerechnungsTyp() {
        return "Tenor nach der sog. Quotenmethode (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor und Streitwertbeschluss)";
    }

    @Override
    protected Fraction berechneUnterliegensQuote() {
        // Fills verteilung(0), so it must run before the weighting and table steps that read that
        // bank.
        Fraction klVerlustTkn = unterliegenTeilKlageruecknahme();

        System.out.println("klVerlustTkn = " + klVerlustTkn.toString() + " = " + klVerlustTkn.doubleValue());

        final int rowVerl = 2;

        Fraction gewichtungVerbleibend = gewichtungVerbleibend(klVerlustTkn, rowVerl, 0);

        // The plaintiff's share in verteilung(1), scaled by the weighting; it is handed to the
        // table builder and is not part of the returned quota.
        Fraction sonstigerVerlust = verteilung(1).getFractionFor(klaegerlein).multiply(gewichtungVerbleibend);

        System.out.println("sonstigerVerlust = " + sonstigerVerlust.toString() + " = " + sonstigerVerlust.doubleValue());

        zeilen = baueBegruendungsTabelle(verteilung(0), gewichtungVerbleibend,
                sonstigerVerlust);

        basiertAuf.add(KostenNormen.ZPO269A3);

        // This covers the case of two equal values and a judgment that differs from them: the
        // quota comes straight from the claim and the judgment. For example, a claim of 10,000 and
        // a judgment of 7,500 give 1 - 3/4 = 1/4.
        if (streitwerte.length == 2 && streitwerte[0].equals(streitwerte[1]) && !streitwerte[1].equals(verurteilung)) {
            // dann haben wir einen Betrag im Klagantrag und die Verurteilung darunter
            return Fraction.ONE.subtract(Fraction.valueOf(verurteilung.getCents(), streitwerte[1].getCents()));
        }

        // In all other cases the quota is the plaintiff's fraction of the fees summed in
        // verteilung(0).
        return klVerlustTkn;
    }

    @Override
    protected CharSequence baueGruende(final BegruendungsZahlenTabelle zeilen, final Set<KostenNormen> basiertAuf) {
        StringBuilder gruende = new StringBuilder(TenorTexter.msg("kosten.gruende.einl"));

        // The cast requires basiertAuf to be a KostenNormenSet; any other Set implementation
        // throws ClassCastException.
        gruende.append(erzeugeNormenKette((KostenNormenSet) basiertAuf));

        // With a §92 norm, the quota explanation follows the norm chain directly. Without one, the
        // sentence is closed first and a different lead-in to the table follows.
        if (basiertAuf.contains(KostenNormen.ZPO92A1) || basiertAuf.contains(KostenNormen.ZPO92A2)) {

            gruende.append(TenorTexter.msg("kosten.gruende.quotenm"));

            gruende.append(TenorTexter.msg("kosten.gruende.quotenm.einl1"));

        } else {

            gruende.append(TenorTexter.msg("allgemein.punkt"));

            gruende.append(TenorTexter.msg("kosten.gruende.quotenm.einl2"));

        }

        return zeilen.toStringBuilder(gruende);
    }

    private Fraction unterliegenTeilKlageruecknahme() {
        // Stops before the last reduction row. The table loop uses the same bound, so both cover
        // the same fee items.
        for (int zeile = 0; zeile < reduktionen().size() - 1; zeile++) {
            final List<GebuehrenTatbestand> tatbestaende = tatbestaende(zeile);

            // The plaintiff's losing share for this row: a value of 10,000 and a judgment of 6,000
            // give 1 - 3/5 = 2/5. It is computed before the null check, so it is also printed for
            // rows without fee items.
            final Fraction verlustQuote = Fraction.ONE.subtract(Fraction.valueOf(verurteilung.getCents(), streitwert(zeile).getCents()));

            System.out.println("Zeile " + zeile + ". Verlustquote Kläger für " + streitwert(zeile) + ", im Verhältnis zu "
                    + verurteilung + " = " + verlustQuote);

            if (tatbestaende == null) {
                continue;
            }

            for (final GebuehrenTatbestand gt : tatbestaende) {

                final GebuehrenRueckgabe gr = gebuehrenZeile(zeile, verlustQuote, gt);

                verteilung(0).add(beklagte, gr.unterliegensBetragBk);
                verteilung(0).add(klaegerlein, gr.unterliegensBetragKl);

                System.out.println(gt.getVorschrift() + "=" + gr.gebuehrTatsaechlich + ", Kläger: " + gr.unterliegensBetragKl
                        + ", Bk: " + gr.unterliegensBetragBk);
            }
        }

        Fraction klVerlustTkn = verteilung(0).getFractionFor(klaegerlein);

        return klVerlustTkn;
    }

    private BegruendungsZahlenTabelle baueBegruendungsTabelle( //
            final VerlusteBank verluste, Fraction gewichtungVerbleibend, final Fraction sonstigerVerlust)
    {
        final BegruendungsZahlenTabelle zeilen = new BegruendungsZahlenTabelle();

        // A label column plus four numeric columns, matching the four values added per fee row
        // below.
        zeilen.add(Arrays.asList(//
                TenorTexter.msg("kosten.gruende.quotenm.tab1"), //
                TenorTexter.msg("kosten.gruende.quotenm.tab2"), //
                TenorTexter.msg("kosten.gruende.quotenm.tab3"), //
                TenorTexter.msg("kosten.gruende.quotenm.tab4"), //
                TenorTexter.msg("kosten.gruende.quotenm.tab5") //
        ));

        for (int zeile = 0; zeile < reduktionen().size() - 1; zeile++) {

            final List<GebuehrenTatbestand> tatbestaende = tatbestaende(zeile);

            final Fraction verlustQuote = Fraction.ONE.subtract(Fraction.valueOf(verurteilung.getCents(), streitwert(zeile).getCents()));

            if (tatbestaende == null) {
                continue;
            }

            for (final GebuehrenTatbestand gt : tatbestaende) {

                final BegruendungsZahlenZeile numbers = new BegruendungsZahlenZeile(4);
                // Recomputes the same split as the summing loop, so the table shows the amounts
                // that went into verteilung(0).
                final GebuehrenRueckgabe gr = gebuehrenZeile(zeile, verlustQuote, gt);

                numbers.add(streitwert(zeile));
                numbers.add(gr.gebuehrTatsaechlich);
                numbers.add(verlustQuote);
                numbers.add(gr.unterliegensBetragKl);

                zeilen.add(gt.langBezeichnung(), numbers);

            }
        }

        // Adds the subtotal row only when the justified part from row 2 is below differenz(1); its
        // first cell holds zero cents instead of a value.
        if (zusatz(2).begruendet.lessThan(differenz(1))) { // andernfalls ist sowieso nichts verblieben
            BegruendungsZahlenZeile zwischenZeile = new BegruendungsZahlenZeile(4);
            zwischenZeile.add(Euro.ZERO_CENTS);
            zwischenZeile.add(verluste.getFiktiverStreitwert());
            zwischenZeile.add(verluste.getFractionFor(klaegerlein));
            zwischenZeile.add(verluste.get(klaegerlein));
            zeilen.add(TenorTexter.msg("kosten.gruende.quotenm.tab6"), zwischenZeile);

            BegruendungsZahlenZeile verbliebenZeile = new BegruendungsZahlenZeile(4);
            verbliebenZeile.add(streitwert(1));
            verbliebenZeile.add(streitwert(1));
            verbliebenZeile.add(sonstigerVerlust);
            verbliebenZeile.add(differenz(1).subtract(zusatz(2).begruendet));
        }

        // The total row uses the same layout as the subtotal row: zero cents, the fictitious
        // value, the plaintiff's fraction and the plaintiff's amount.
        BegruendungsZahlenZeile gesamtWerte = new BegruendungsZahlenZeile(4);
        gesamtWerte.add(Euro.ZERO_CENTS);
        gesamtWerte.add(verluste.getFiktiverStreitwert());
        gesamtWerte.add(verluste.getFractionFor(klaegerlein));
        gesamtWerte.add(verluste.get(klaegerlein));

        zeilen.add(TenorTexter.msg("kosten.gruende.quotenm.tab9"), gesamtWerte);

        return zeilen;
    }

    /**
     * Splits one fee by the quota: the plaintiff bears fee × verlustQuote and the defendant the
     * rest, so the two parts add up to the fee. For example, a fee of 300 with a quota of 2/5
     * gives Kl 120 and Bk 180.
     */
    private GebuehrenRueckgabe gebuehrenZeile(//
            int zeile, //
            final Fraction verlustQuote,
            final GebuehrenTatbestand gt) {

        final GebuehrenRueckgabe gr = new GebuehrenRueckgabe();

        gr.gebuehrTatsaechlich = GebuehrenAuflistung.errechneGebuehr(gt, streitwert(zeile));
        gr.unterliegensBetragKl = gr.gebuehrTatsaechlich.multiply(verlustQuote);
        gr.unterliegensBetragBk = gr.gebuehrTatsaechlich.subtract(gr.unterliegensBetragKl);

        return gr;
    }

}
