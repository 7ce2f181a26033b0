/*
 * Produces a cost ruling for a second-instance result in which each instance gets its own cost
 * split. The plaintiff's losing share is computed from the same awarded amount twice: against the
 * first-instance value in verteilung(0) and against the appeal value in verteilung(1). getQuote
 * triggers the lazy first-instance computation, which also records the applied cost norms and
 * builds the grounds table. If both shares are equal, the parent's ruling is used unchanged.
 * Otherwise the first-instance relations are placed before the appeal relations, and the nested
 * texter is told where the split lies.
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.KostenZweierquote;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsZahlenZeile;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.KostenGrundEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormen;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormenSet;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.util.BegruendungsZahlenTabelle;
import eu.torlavex.kostenrechner.util.VerlusteBank;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Diese Klasse erzeugt eine Tenorierung für ein Ergebnis im zweiten Rechtszug mit getrennten Quoten für jede Instanz.
 *
 */
public class GetrennteQuotenInstanzweise extends StreitwertReduktion {
    /**
     * Textannotations spezifische Klasse zur Tenorierung von Kosten- und Streitwertentscheidungen im Instanzenzug für getrennte Quoten in jeder
     * Instanz.
     *
     */
    private static class GetrennteQuotenTexter extends StreitwertReduktionTexter {
        /**
         * Index des ersten KostenEntscheidungsElementes für die 2. Instanz. -1 bedeutet, es gibt keine Trennung nach Instanzen!
         */
        private int marker = -1;

        /**
         * {@inheritDoc}
         *
         * @param allgemein
         */
        public GetrennteQuotenTexter(Allgemein allgemein) {
            // The marker starts at -1, so until setMarker is called every cost text falls back to
            // the parent's.
            super(allgemein);
        }

        /**
         * Returns the texter itself so the call can be chained straight into
         * texteKostenentscheidung. The value stays set for later calls.
         */
        public GetrennteQuotenTexter setMarker(int marker) {
            this.marker = marker;
            return this;
        }

        /**
         * Behandelt das mehr-instanzliche Ergebnis
         */
        @Override
        public String texteKostenentscheidung(EntscheidungsListenElemente<KostenTragungsVerhaeltnis> elemente) {
            // A negative marker means one split for both instances, which the parent renders.
            if (marker < 0) {
                System.out.println("super:texteKostenentscheidung!");
                return super.texteKostenentscheidung(elemente);
            }
            List<KostenTragungsVerhaeltnis> verhaeltnisse = elemente.prozessverhaeltnisse;
            if (verhaeltnisse.isEmpty()) {
                throw new IllegalArgumentException("elemente darf nicht leer sein!");
            } else {
                if (marker == elemente.prozessverhaeltnisse.size())
                    System.out.println("marker == elemente.prozessverhaeltnisse.size()");
                // Relations before the marker describe the first instance, and those from the
                // marker on describe the appeal; the two parts are rendered separately and joined.
                // For example, with marker 2 and four relations, indices 0 and 1 go to the first
                // instance and 2 and 3 to the appeal.
                return teilKostenText(verhaeltnisse.subList(0, marker), msg("kosten.tenor.instanzenzug1"))
                        + teilKostenText(verhaeltnisse.subList(marker, verhaeltnisse.size()),
                        msg("kosten.tenor.instanzenzug2"));
            }
        }

        /**
         * Behandelt den Anteil eines Rechtszuges, wenn mehrere Kosten-verhältnisse notwendig sind.
         *
         * @param verhaeltnisse
         * @param welchenRechtszugs
         * @return
         */
        private String teilKostenText(List<KostenTragungsVerhaeltnis> verhaeltnisse, String welchenRechtszugs) {
            // A single relation means one party bears all costs of that instance, so only that
            // debtor is named.
            if (verhaeltnisse.size() == 1) {
                Beteiligter schuldner = verhaeltnisse.get(0).getSchuldner();
                return msg("kosten.tenor.instanzenzug.einseitig", welchenRechtszugs,
                        schuldner.parteiBezeichner(Beteiligter.Casus.NOMINATIV, schuldner.getLfdNr(), true));
            }
            // Otherwise the first two relations are read as the two opposite directions of a
            // split, and each debtor is named with its share.
            KostenTragungsVerhaeltnis bkkl = verhaeltnisse.get(0);
            KostenTragungsVerhaeltnis klbk = verhaeltnisse.get(1);
            return msg("kosten.tenor.instanzenzug.anteilig", welchenRechtszugs,
                    bkkl.getSchuldner().parteiBezeichner(Beteiligter.Casus.NOMINATIV, bkkl.getSchuldner().getLfdNr(), true),
                    fractionOrPercentString(bkkl.getKostenBruchteil()),
                    klbk.getSchuldner().parteiBezeichner(Beteiligter.Casus.NOMINATIV, klbk.getSchuldner().getLfdNr(), true),
                    fractionOrPercentString(klbk.getKostenBruchteil()));
        }

        /**
         * Erzeugt den Text des Tenors der Streitwertentscheidung für die Kostentenorierung im Instanzenzug.
         */
        @Override
        public String texteStreitwert(StreitwertEntscheidungsElemente elemente) {
            // Expects at least two amounts: index 0 for the first instance and index 1 for the
            // appeal.
            return msg("streitwert.instanzenzug.format", elemente.streitwerte.get(0).toPlainTextString(),
                    elemente.streitwerte.get(1).toPlainTextString());
        }
    }

    /**
     * Die Quote des Unterliegens in der Vorinstanz.
     */
    private Fraction quoteVorinstanz = Fraction.valueOf(-1L, 1L);

    /**
     * Erzeugt eine Klasse zum Tenorieren eines Ergebnisses im zweiten Rechtszug.
     *
     * @see StreitwertReduktion#StreitwertReduktion(VerfahrensDatenContainer, StreitwertReduktionTexter)
     */
    public GetrennteQuotenInstanzweise(VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException {
        // getTexter later casts the texter passed here back to GetrennteQuotenTexter.
        super(verfahrensDaten, new GetrennteQuotenTexter(verfahrensDaten.allgemein));
    }

    @Override
    public String getBerechnungsTyp() {
        return "Tenor im Instanzenzug mit getrennten Quoten für jede Instanz";
    }

    /**
     * Builds the appeal ruling through the parent. If the first-instance share differs, the
     * first-instance relations are placed in front of it.
     */
    @Override
    public KostenGrundEntscheidungsElemente erzeugeKostenEntscheidung() {
        KostenGrundEntscheidungsElemente berufungsKostenEntscheidung = super.erzeugeKostenEntscheidung();
        // Gleiche Quoten brauchen nicht weiter behandelt werden.
        if (getQuote().equals(getQuoteVorinstanz())) {
            // Equal shares mean one split covers both instances, so the parent's relations and
            // text stand.
            return berufungsKostenEntscheidung;
        }
        KostenGrundEntscheidungsElemente kostenEntscheidung = new KostenGrundEntscheidungsElemente();

        // The first-instance value is the plaintiff's losing share. At zero or one, a single
        // relation with fraction one covers all costs of that instance, in the direction given by
        // the outcome.
        if (getQuoteVorinstanz().equals(Fraction.ZERO))
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false,
                    Fraction.ONE, false));
        else if (getQuoteVorinstanz().equals(Fraction.ONE))
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false,
                    Fraction.ONE, false));
        else {
            // For a share between zero and one, KostenZweierquote splits it into two opposite
            // relations.
            KostenZweierquote zweierQuote = new KostenZweierquote(getQuoteVorinstanz());
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false,
                    zweierQuote.getKlaegerQuote(), false));
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false,
                    zweierQuote.getBeklagtenQuote(), false));
        }
        // Read before the appeal relations are appended, so it counts only the first-instance
        // entries: one or two.
        int marker = kostenEntscheidung.prozessverhaeltnisse.size();
        // Flags the appeal relations so they can be told apart in the merged list.
        for (KostenTragungsVerhaeltnis quoetchen : berufungsKostenEntscheidung.prozessverhaeltnisse) {
            quoetchen.setBerufung(true);
        }
        kostenEntscheidung.prozessverhaeltnisse.addAll(berufungsKostenEntscheidung.prozessverhaeltnisse);
        // The marker set here makes the texter split the merged list into the two instance parts.
        kostenEntscheidung.text = getTexter().setMarker(marker).texteKostenentscheidung(kostenEntscheidung);
        kostenEntscheidung.basiertAuf = basiertAuf;
        return kostenEntscheidung;
    }

    @Override
    public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung() {
        StreitwertEntscheidungsElemente entscheidung = super.erzeugeStreitwertEntscheidung();
        // Replaces the parent's text with one that names both amounts in dispute.
        entscheidung.text = getTexter().texteStreitwert(entscheidung);
        return entscheidung;
    }

    @Override
    public EntscheidungsElemente erzeugeSonstigeEntscheidung() {
        EntscheidungsElemente superEntscheidung = super.erzeugeSonstigeEntscheidung();
        // Adds an instance-specific sentence to the grounds after the parent has built its part.
        erweitereGruende(TenorTexter.msg("sonstige.instanzenzug"));
        return superEntscheidung;
    }

    @Override
    Fraction getQuote() {
        // The first-instance share is computed here as a side effect, so its norms and grounds
        // table exist once a quote has been requested; the returned value is still the parent's.
        Fraction quote = super.getQuote();
        getQuoteVorinstanz();
        return quote;
    }

    /**
     * Diese Methode errechnet die Quote des Unterliegens für den Kläger in Bezug zum Streitwert der ersten Instanz.
     *
     * @return Die Quote des Unterliegens.
     */
    private Fraction getQuoteVorinstanz() {
        // -1 means "not yet computed", since real shares lie between 0 and 1. After the first run
        // the cached value is returned, and verteilung(0) is not filled twice.
        if (quoteVorinstanz.lessThan(Fraction.ZERO)) {
            quoteVorinstanz = berechneUnterliegensQuoteVorinstanz();
            // With isB92ii the share goes through entferneUnwesentlichesUnterliegen and no norm is
            // added here. Otherwise a partial loss is recorded under ZPO92A1, and a share of
            // exactly 0 or 1 under ZPO91.
            if (isB92ii())
                quoteVorinstanz = entferneUnwesentlichesUnterliegen(quoteVorinstanz);
            else if (Fraction.ONE.greaterThan(quoteVorinstanz) && Fraction.ZERO.lessThan(quoteVorinstanz))
                basiertAuf.add(KostenNormen.ZPO92A1);
            else
                basiertAuf.add(KostenNormen.ZPO91);
            // Replaces zeilen with a table that reads both banks; verteilung(1) receives its
            // entries from berechneUnterliegensQuote.
            zeilen = baueBegruendungsTabelle(verteilung(0), verteilung(1));
        }
        return quoteVorinstanz;
    }

    @Override
    protected Fraction berechneUnterliegensQuote() {
        // The defendant's loss is the awarded amount, and the plaintiff's loss is the rest of the
        // appeal value. For example, an appeal value of 10,000 and an award of 2,500 give entries
        // of 2,500 and 7,500; the fraction returned is the plaintiff's.
        verteilung(1).add(beklagte, verurteilung);
        verteilung(1).add(klaegerlein, swrn.streitwerte.get(1).subtract(verurteilung));
        return verteilung(1).getFractionFor(klaegerlein);
    }

    @Override
    protected GetrennteQuotenTexter getTexter() {
        System.out.println("GetrennteQuotenInstanzweise#getTexter()");
        // The cast holds because the constructor passes a GetrennteQuotenTexter.
        return (GetrennteQuotenTexter) super.getTexter();
    }

    /**
     * Diese Methode errechnet die Quote des Unterliegens für den Kläger in Bezug zum Streitwert der ersten Instanz.
     *
     * @return Die Quote des Unterliegens.
     */
    protected Fraction berechneUnterliegensQuoteVorinstanz() {
        // The same award is measured against the first-instance value at index 0. For example,
        // 20,000 and 2,500 give entries of 2,500 and 17,500.
        verteilung(0).add(beklagte, verurteilung);
        verteilung(0).add(klaegerlein, swrn.streitwerte.get(0).subtract(verurteilung));
        return verteilung(0).getFractionFor(klaegerlein);
    }

    @Override
    protected CharSequence baueGruende(BegruendungsZahlenTabelle zeilen, Set<KostenNormen> basiertAuf) {
        // The grounds consist of an introduction, the chain of norms, two instance sentences
        // closed by a period and a colon, and then the table.
        StringBuilder gruende = new StringBuilder(TenorTexter.msg("kosten.gruende.einl"));
        // The cast requires basiertAuf to be a KostenNormenSet.
        gruende.append(erzeugeNormenKette((KostenNormenSet) basiertAuf));
        gruende.append(TenorTexter.msg("kosten.gruende.instanzenzug1"));
        gruende.append(TenorTexter.msg("allgemein.punkt"));
        gruende.append(TenorTexter.msg("kosten.gruende.instanzenzug2"));
        gruende.append(TenorTexter.msg("allgemein.doppelpunkt"));
        return zeilen.toStringBuilder(gruende);
    }

    /**
     * Erzeugt die tabellarische Begründung für die Quotierung im Instanzenzug.
     *
     * @param ersterRechtszugVerluste        Verluste beider Parteien im 1. Rechtszug.
     * @param berufungsVerfahrenVerluste     Verluste beider Parteien im Rechtsmittelverfahren.
     * @return die Begründungszeilen.
     */
    private BegruendungsZahlenTabelle baueBegruendungsTabelle(VerlusteBank ersterRechtszugVerluste,
                                                              VerlusteBank berufungsVerfahrenVerluste) {
        // Five headers: the row label and four values.
        BegruendungsZahlenTabelle zeilen = new BegruendungsZahlenTabelle();
        zeilen.add(Arrays.asList(TenorTexter.msg("kosten.gruende.instanzenzug.tab1"),
                TenorTexter.msg("kosten.gruende.instanzenzug.tab2"), TenorTexter.msg("kosten.gruende.instanzenzug.tab3"),
                TenorTexter.msg("kosten.gruende.instanzenzug.tab4"), TenorTexter.msg("kosten.gruende.instanzenzug.tab5")));
        BegruendungsZahlenZeile ersterRechtszug = new BegruendungsZahlenZeile(4);
        // The award appears in both rows; only the amount in dispute and the two fractions differ
        // between the instances.
        ersterRechtszug.addAll(Arrays.asList(new Number[]{swrn.streitwerte.get(0), verurteilung,
                ersterRechtszugVerluste.getFractionFor(klaegerlein), ersterRechtszugVerluste.getFractionFor(beklagte)}));
        zeilen.add(TenorTexter.msg("kosten.gruende.instanzenzug.tab6"), ersterRechtszug);
        BegruendungsZahlenZeile berufungsVerfahren = new BegruendungsZahlenZeile(4);
        berufungsVerfahren.addAll(Arrays.asList(new Number[]{swrn.streitwerte.get(1), verurteilung,
                berufungsVerfahrenVerluste.getFractionFor(klaegerlein), berufungsVerfahrenVerluste.getFractionFor(beklagte)}));
        zeilen.add(TenorTexter.msg("kosten.gruende.instanzenzug.tab7"), berufungsVerfahren);
        return zeilen;
    }
}
