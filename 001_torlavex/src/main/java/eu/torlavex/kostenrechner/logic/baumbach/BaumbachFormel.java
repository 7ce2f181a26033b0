/*
 * Turns a case with several joined parties into the parts of a judgment: main matter, costs under
 * the Baumbach formula, provisional enforceability and dispute value. The constructor validates
 * the parties, converts them into a sorted list of attacks (Angriff), and sets up the shared
 * TenorDatenContainer and a BaumbachTexter. erzeugeContainer then calls the erzeuge methods in a
 * fixed order. That order matters because erzeugeKostenEntscheidung fills the fields quoten and
 * bereinigteQuoten, which the enforceability step reads together with the decisions already stored
 * in the container. Along the way the cost norms collect in basiertAuf, and the texter receives
 * groups, remainder notes, cleaned quotas and reason text, from which it builds wording and
 * reasons.
 */
package eu.torlavex.kostenrechner.logic.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.data.baumbach.AngriffListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachVollstreckbarkeit;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.ImUebrigen;
import eu.torlavex.kostenrechner.data.baumbach.MehrfachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.baumbach.StreitgenossenAngriffe;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenGrundEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormen;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormenSet;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.ProzessVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.Vollstreckbarkeit;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckbarkeitsListe;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;
import eu.torlavex.kostenrechner.interfaces.AntragErfolgElement;
import eu.torlavex.kostenrechner.interfaces.ParteiBeziehung;
import eu.torlavex.kostenrechner.interfaces.TenorVorbereitend;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.logic.VollstreckbarkeitsHelfer;
import eu.torlavex.kostenrechner.util.VerlusteBank;
import eu.torlavex.kostenrechner.util.baumbach.AngriffeFilter;
import eu.torlavex.kostenrechner.util.baumbach.ProzessVerhaeltnisseInTenorReihenfolge;
import eu.torlavex.kostenrechner.util.baumbach.StreitgenossenAngriffePruefer;
import eu.torlavex.kostenrechner.util.baumbach.StreitgenossenPruefer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Berechnet Hauptsache-, Kosten-, Vollstreckbarkeits- und
 * Streitwertentscheidung bei Streitgenossen nach der Baumbach'schen Formel.
 */
public class BaumbachFormel implements TenorVorbereitend {

    /**
     * Result object handed back to callers; erzeugeContainer fills its decision fields and returns
     * this same instance.
     */
    private final TenorDatenContainer container;
    /**
     * Loss banks per participant, plus one keyed by a GerichtsKostenBeteiligter for the court
     * costs. Null until erzeugeKostenEntscheidung runs; the enforceability step reads it again.
     */
    private Map<Beteiligter, VerlusteBank> quoten;
    /**
     * The same banks after the §92 II cleaning, or the identical map object when b92ii is off.
     * Also null until the cost decision has run.
     */
    private Map<Beteiligter, VerlusteBank> bereinigteQuoten;
    private final BaumbachTexter texter;
    /**
     * Sorted attacks and participants, built once in the constructor. Every decision reads from
     * it, and its pseudo list collects the unified composite parties.
     */
    private final StreitgenossenAngriffe streit;

    /**
     * Makes equal composite and court-cost parties share one instance across decisions. The first
     * occurrence is stored in the pseudo list, and later equal ones are swapped for it.
     */
    private static class EntscheidungsListenElementeAbgleicher
        implements BiFunction<List<Beteiligter>, EntscheidungsListenElemente<? extends ProzessVerhaeltnis>, List<Beteiligter>> {

        /**
         * Changes the relations of the given decision in place, creditor first and then debtor.
         * Returns the same pseudo list it received, now possibly longer.
         */
        @Override
        public List<Beteiligter> apply(List<Beteiligter> pseudo,
                                       EntscheidungsListenElemente<? extends ProzessVerhaeltnis> entscheidungsListenElemente) {
            for (ProzessVerhaeltnis v : entscheidungsListenElemente.prozessverhaeltnisse) {
                pseudoAbgleichen(pseudo, v.getGlaeubiger(), b -> v.setGlaeubiger(b));
                pseudoAbgleichen(pseudo, v.getSchuldner(), b -> v.setSchuldner(b));
            }
            return pseudo;
        }

        /**
         * Plain single parties are left as they are. For the others, contains and indexOf use
         * equals, so an equal but distinct object is replaced by the stored one through the
         * setter. A party not seen before becomes the stored instance.
         */
        private void pseudoAbgleichen(List<Beteiligter> pseudo, Beteiligter beteiligter, Consumer<Beteiligter> setter) {
            if (!(beteiligter instanceof MehrfachBeteiligter)
                && !(beteiligter instanceof GerichtsKostenBeteiligter)) {
                return;
            }

            if (pseudo.contains(beteiligter)) {
                setter.accept(pseudo.get(pseudo.indexOf(beteiligter)));
            } else {
                pseudo.add(beteiligter);
            }
        }

    }

    /**
     * Reiner Converter. Hat nichts mit der Formel zu tun.
     *
     */
    static class StreitgenossenAngriffConverter implements Function<Streitgenossen, StreitgenossenAngriffe> {

        /**
         * Claimants, third-party defendants and defendants go into one list in that order. They
         * are turned into attacks and sorted with the Angriff ordering, so later steps always see
         * the attacks in a fixed order. The participant list is taken from the sorted attacks, and
         * the economic-identity flag is copied over for the dispute value step.
         */
        @Override
        public StreitgenossenAngriffe apply(Streitgenossen streitgenossenContainer) {
            List<Angriff> angriffe = new AngriffListe();
            angriffe.addAll(AngriffListe.from(baueListe(streitgenossenContainer)));
            Collections.sort(angriffe);
            StreitgenossenAngriffe angriffContainer = new StreitgenossenAngriffe();
            angriffContainer.angriffe = angriffe;
            angriffContainer.beteiligte = AngriffListe.alleBeteiligteAus(angriffe);
            angriffContainer.p45i3GKG = streitgenossenContainer.wirtschaftlichIdentisch;
            return angriffContainer;
        }

        /**
         * Third-party defendants are optional: a null or empty list is skipped, while claimants
         * and defendants are always added.
         */
        private BaumbachBeteiligtenListe baueListe(Streitgenossen streitgenossenContainer) {
            BaumbachBeteiligtenListe baumbachBeteiligtenListe = new BaumbachBeteiligtenListe();
            baumbachBeteiligtenListe.addAll(streitgenossenContainer.klaeger);
            if (streitgenossenContainer.drittwiderbeklagte != null
                && streitgenossenContainer.drittwiderbeklagte.size() > 0) {
                baumbachBeteiligtenListe.addAll(streitgenossenContainer.drittwiderbeklagte);
            }
            baumbachBeteiligtenListe.addAll(streitgenossenContainer.beklagte);
            return baumbachBeteiligtenListe;
        }
    }

    /**
     * Sammelt, auf welchen Kostennormen die Entscheidung basiert.
     */
    private KostenNormenSet basiertAuf = new KostenNormenSet();

    /**
     * Teilt dem Formelrechner alles notwendige mit.
     *
     * @param verfahrensDaten Die wichtigsten Verfahrens- und Beteiligtendaten
     * @throws IllegalArgumentException Wenn die Eingabedaten unbrauchbar sind
     */
    public BaumbachFormel(VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException {
        // Input is checked twice: the raw parties before conversion, then the converted attacks,
        // so the converter only sees parties that passed the first check. An
        // IllegalArgumentException from either checker leaves the object unbuilt.
        new StreitgenossenPruefer().pruefeEingabe(verfahrensDaten.streitgenossen);
        this.streit = new StreitgenossenAngriffConverter().apply(verfahrensDaten.streitgenossen);
        new StreitgenossenAngriffePruefer().pruefeEingabe(streit);
        this.container = new TenorDatenContainer(verfahrensDaten);
        this.container.erweiterteKlasse = streit;
        this.container.allgemein = verfahrensDaten.allgemein;
        // This is a static call, so the threshold set here is stored outside this instance.
        TenorTexter.setRechtsmittelNzb544(verfahrensDaten.allgemein.rechtsMittelGrenzeNichtZulassungsBeschwerde);
        this.texter = new BaumbachTexter(streit, container.allgemein);
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#erzeugeContainer()
     */
    @Override
    public TenorDatenContainer erzeugeContainer() {
        // Order matters here. The cost step fills quoten and bereinigteQuoten, and the
        // enforceability step then reads those fields together with the main-matter and cost
        // decisions just stored in the container. Reasons are fetched last because the cost and
        // enforceability steps add to them.
        container.berechnungsTyp = this.getBerechnungsTyp();
        container.hauptsacheEntscheidung = this.erzeugeHauptsacheEntscheidung();
        container.kostenEntscheidung = this.erzeugeKostenEntscheidung();
        container.vollstreckbarkeitsEntscheidung = this.erzeugeVollstreckbarkeitsEntscheidung();
        container.streitwertEntscheidung = this.erzeugeStreitwertEntscheidung();
        container.sonstigeEntscheidung = this.erzeugeSonstigeEntscheidung();
        container.begruendung = texter.begruendungsElemente();
        container.allgemein.selectedPanel = Allgemein.TabID.STREITGENOSSEN;
        return container;
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see
	 * eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#erzeugeHauptsacheEntscheidung
	 * ()
     */
    @Override
    public EntscheidungsListenElemente<HauptsacheVerhaeltnis> erzeugeHauptsacheEntscheidung() {
        // Hauptsacheverhältnisse aufbauen
        EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache = new EntscheidungsListenElemente<HauptsacheVerhaeltnis>();
        // Only attacks with a positive success yield a main-matter relation; the attack order is
        // kept.
        hauptsache.prozessverhaeltnisse = baueHauptsacheVerhaeltnisse(streit.angriffe);

        // Lösungen an Texter schicken,
        List<List<Angriff>> gruppen = AngriffListe.gruppiereAngriffe(streit.angriffe);
        // The texter needs the groups and their ImUebrigen entries before texteHauptsache is
        // called. There is one ImUebrigen per group, in group order.
        this.texter.setGruppen(gruppen);
        List<ImUebrigen> biue = new ArrayList<ImUebrigen>();
        for (List<Angriff> gruppe : gruppen) {
            ImUebrigen iue = baueImUebrigen(gruppe);
            biue.add(iue);
        }
        this.texter.setImUebrigen(biue);

        // Sorted into tenor order before texting, so the wording follows that order. The relations
        // are unified with the pseudo list only afterwards.
        Collections.sort(hauptsache.prozessverhaeltnisse, new ProzessVerhaeltnisseInTenorReihenfolge());
        hauptsache.text = texter.texteHauptsache(hauptsache);
        new EntscheidungsListenElementeAbgleicher().apply(streit.pseudo, hauptsache);
        return hauptsache;
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see
	 * eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#erzeugeKostenEntscheidung()
     */
    @Override
    public KostenGrundEntscheidungsElemente erzeugeKostenEntscheidung() {
        KostenGrundEntscheidungsElemente kostenEntscheidung = new KostenGrundEntscheidungsElemente();

        // §§ 92, 100 ZPO das Prozessverhältnis wird an und für sich nicht
        // verändert, sondern lediglich bestimmt, wer welchen Anteil trägt.
        quoten = errechneAlleVerluste(streit.angriffe);
        // ZPO91 is added when the court-cost bank has an account whose share is exactly one,
        // meaning a single party or group bears everything. subsumiereKostenNorm examines only the
        // court-cost bank.
        basiertAuf.addAll(subsumiereKostenNorm(quoten, KostenNormen.ZPO91, (Map.Entry<List<Beteiligter>, Fraction> entry) -> {
            return entry.getValue().equals(Fraction.ONE);
        }));

        // With §92 II enabled, accounts below vomHundert92ii percent are dropped per bank. That
        // step may itself add ZPO92A2 to basiertAuf.
        if (container.allgemein.b92ii) {
            bereinigteQuoten = this.entferneUnwesentlichesUnterliegen(quoten, container.allgemein.vomHundert92ii);
        } else {
            bereinigteQuoten = quoten;
        }
        // ZPO92A1 applies when some account's share lies strictly between zero and one after
        // cleaning, for example 3/10.
        basiertAuf.addAll(subsumiereKostenNorm(bereinigteQuoten, KostenNormen.ZPO92A1, (Map.Entry<List<Beteiligter>, Fraction> entry) -> {
            return (entry.getValue().greaterThan(Fraction.ZERO) && entry.getValue().lessThan(Fraction.ONE));
        }));

        // ZPO100A2 applies when some cost account is held jointly by more than one participant.
        basiertAuf.addAll(
            subsumiereKostenNorm(
                bereinigteQuoten, KostenNormen.ZPO100A2, (Map.Entry<List<Beteiligter>, Fraction> entry) -> {
                    return entry.getKey().size() > 1;
                }
            )
        );

        // Relations are built from the cleaned quotas and sorted into tenor order. The norm set is
        // copied into the decision only after all three tests have run.
        kostenEntscheidung.prozessverhaeltnisse = baueKostenTragungsVerhaeltnisse(quoten, bereinigteQuoten, streit.angriffe);
        Collections.sort(kostenEntscheidung.prozessverhaeltnisse, new ProzessVerhaeltnisseInTenorReihenfolge());

        kostenEntscheidung.basiertAuf.addAll(basiertAuf);

        // The texter needs the cleaned quotas before the cost text is written, while the reasons
        // are built from the uncleaned court-cost bank. The lookup with a new
        // GerichtsKostenBeteiligter finds the stored entry only if equals and hashCode treat such
        // instances as equal.
        this.texter.setBereinigteQuoten(bereinigteQuoten);
        kostenEntscheidung.text = texter.texteKostenentscheidung(kostenEntscheidung);
        texter.baueGruende(quoten.get(new GerichtsKostenBeteiligter()), basiertAuf);
        new EntscheidungsListenElementeAbgleicher().apply(streit.pseudo, kostenEntscheidung);

        return kostenEntscheidung;
    }

    private Set<KostenNormen> subsumiereKostenNorm(Map<Beteiligter, VerlusteBank> map,
                                                   KostenNormen norm,
                                                   Predicate<java.util.Map.Entry<List<Beteiligter>, Fraction>> tatb) {
        // Takes the court-cost bank, or an empty VerlusteBank if there is none, and tests its
        // account shares with tatb. The first match yields a one-element set holding norm;
        // otherwise the result is an empty KostenNormenSet.
        return map.entrySet().stream().filter(e -> e.getKey() instanceof GerichtsKostenBeteiligter).map(e -> e.getValue()).findFirst().orElseGet(VerlusteBank::new).fractionMap().entrySet().stream().filter(tatb).findFirst().map(f -> Collections.singleton(norm)).orElse(new KostenNormenSet());
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see
	 * eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#erzeugeVollstreckbarkeitsEntscheidung
	 * ()
     */
    @Override
    public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> erzeugeVollstreckbarkeitsEntscheidung() {
        EntscheidungsListenElemente<VollstreckungsVerhaeltnis> vollEntscheidung = new EntscheidungsListenElemente<VollstreckungsVerhaeltnis>();
        // Needs erzeugeKostenEntscheidung to have run and the container to hold the main-matter
        // and cost decisions. This is because quoten, bereinigteQuoten and both relation lists are
        // read here. The enforceability summary is also appended to the reasons.
        VollstreckbarkeitsListe vollstreckbarkeit = berechneVollstreckbarkeit(streit.angriffe, bereinigteQuoten, quoten);
        vollEntscheidung.prozessverhaeltnisse = baueVollstreckungsVerhaeltnisse(vollstreckbarkeit, container.hauptsacheEntscheidung.prozessverhaeltnisse, container.kostenEntscheidung.prozessverhaeltnisse);
        texter.erweitereGruende(vollstreckbarkeit.toString());
        vollEntscheidung.text = texter.texteVollstreckbarkeit(vollEntscheidung, vollstreckbarkeit);
        return vollEntscheidung;
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see
	 * eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#erzeugeStreitwertEntscheidung
	 * ()
     */
    @Override
    public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung() {
        StreitwertEntscheidungsElemente streitwert = new StreitwertEntscheidungsElemente();
        // Copies one value without a counterclaim, or three with one: total, claim and
        // counterclaim, in that order.
        for (Euro wert : this.errechneStreitwert(streit.angriffe)) {
            streitwert.streitwerte.add(wert);
        }
        streitwert.text = texter.texteStreitwert(streitwert);
        return streitwert;
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see
	 * eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#erzeugeSonstigeEntscheidung
	 * ()
     */
    @Override
    public EntscheidungsElemente erzeugeSonstigeEntscheidung() {
        EntscheidungsElemente sonstige = new EntscheidungsElemente();
        // No further orders arise here, so the text stays empty.
        sonstige.text = "";
        return sonstige;
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#getBerechnungsTyp()
     */
    @Override
    public String getBerechnungsTyp() {
        return "Tenor bei Streitgenossen nach der sog. Baumbach'schen Formel (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor sowie Streitwertbeschluss).";
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see eu.torlavex.kostenrechner.interfaces.TenorVorbereitend#getGruende()
     */
    @Override
    public String getGruende() {
        // Reasons accumulated by the texter; they are complete only after the cost and
        // enforceability steps have run.
        return texter.getGruende();
    }

    /**
     * Builds one bank for the court costs plus one per participant, each computed over all
     * attacks. The cast needs the list to be an AngriffListe, which the converter provides.
     */
    private Map<Beteiligter, VerlusteBank> errechneAlleVerluste(List<Angriff> angriffe) {
        Map<Beteiligter, VerlusteBank> alleVerluste = new HashMap<>();

        GerichtsKostenBeteiligter gerichtsKosten = new GerichtsKostenBeteiligter();
        alleVerluste.put(gerichtsKosten, this.errechneVerluste(angriffe, gerichtsKosten));

        for (Beteiligter b : ((AngriffListe) angriffe).getBeteiligte()) {
            alleVerluste.put(b, this.errechneVerluste(angriffe, b));
        }

        return alleVerluste;
    }

    /**
     * Adds the losses of each attack the filter accepts, booked under whoever lost. Attackers lose
     * Antrag minus Erfolg, and opponents lose Erfolg. For the court-cost bank, and for a
     * participant who is among the attackers, amounts are weighted by the number of opponents.
     * Example: K attacks B1 and B2 with Antrag 10000 and Erfolg 6000. The court-cost bank books
     * 8000 for [K] and 12000 for [B1, B2]. B1's bank books 4000 for [K] and 6000 for [B1] alone.
     */
    private VerlusteBank errechneVerluste(List<Angriff> angriffe, Beteiligter beteiligter) {
        VerlusteBank verluste = new VerlusteBank();

        AngriffeFilter tester = new AngriffeFilter(beteiligter);
        for (Angriff angriff : angriffe) {
            if (tester.test(angriff)) {

                double multi = (!(beteiligter instanceof GerichtsKostenBeteiligter))
                    && !angriff.getAngreifer().contains(beteiligter)
                    ? 1
                    : angriff.getGegner().size();

                Euro angreiferUnterliegen = angreiferUnterliegen(angriff);
                verluste.add(angriff.getAngreifer(), angreiferUnterliegen.multiply(Double.valueOf(multi)));

                // Opponents are booked only when the attack had some success. A participant who is
                // one of several opponents is booked alone in its own bank.
                if (gegnerUnterliegen(angriff).getCents() > 0) {
                    List<Beteiligter> gegner;
                    if ((angriff.getGegner().size() > 1) && angriff.getGegner().contains(beteiligter)) {
                        gegner = new ArrayList<>();
                        gegner.add(beteiligter);
                    } else {
                        gegner = angriff.getGegner();
                    }
                    verluste.add(gegner, gegnerUnterliegen(angriff).multiply(Double.valueOf(multi)));
                }
            }
        }
        verluste.removeBlanks();

        return verluste;
    }

    /**
     * An opponent loses exactly the amount the attack succeeded with.
     */
    private Euro gegnerUnterliegen(AntragErfolgElement angriff) {
        return angriff.getErfolg();
    }

    /**
     * The attacker loses the unsuccessful part: Antrag 10000 with Erfolg 6000 gives 4000.
     */
    private Euro angreiferUnterliegen(AntragErfolgElement angriff) {
        return angriff.getAntrag().subtract(gegnerUnterliegen(angriff));
    }

    private List<HauptsacheVerhaeltnis> baueHauptsacheVerhaeltnisse(List<Angriff> angriffe) {
        List<HauptsacheVerhaeltnis> verhaeltnisse = new ArrayList<>();
        for (Angriff angriff : angriffe) {
            if (angriff.getErfolg().getCents() > 0) {
                HauptsacheVerhaeltnis verhaeltnis = baueHauptsacheVerhaeltnis(angriffe, angriff);
                verhaeltnisse.add(verhaeltnis);
            }
        }
        return verhaeltnisse;
    }

    /**
     * The flag marks that another successful attack by the same attackers reaches a superset of
     * these opponents.
     */
    private HauptsacheVerhaeltnis baueHauptsacheVerhaeltnis(List<Angriff> angriffe, Angriff angriff) {
        return new HauptsacheVerhaeltnis(angreiferAusAngriff(angriff), gegnerAusAngriff(angriff), findeDarueberHinaus(angriffe, angriff).size() > 0, angriff.getErfolg());
    }

    /**
     * Builds one relation for each pair of creditor and foreign cost account, taken from the
     * cleaned banks.
     */
    private List<KostenTragungsVerhaeltnis> baueKostenTragungsVerhaeltnisse(Map<Beteiligter, VerlusteBank> quoten, Map<Beteiligter, VerlusteBank> bereinigteQuoten, List<Angriff> angriffe) {
        List<KostenTragungsVerhaeltnis> verhaeltnisse = new ArrayList<>();

        // beteiligte first receives all keys, and the loop below adds each key again, with the
        // court-cost key placed at the front. So every key is visited twice. The contains check
        // keeps each relation only once, and that relies on KostenTragungsVerhaeltnis.equals.
        List<Beteiligter> beteiligte = new ArrayList<>(bereinigteQuoten.keySet().size());
        bereinigteQuoten.keySet().forEach(beteiligte::add);
        for (Beteiligter b : bereinigteQuoten.keySet()) {
            if (b instanceof GerichtsKostenBeteiligter) {
                beteiligte.add(0, b);
            } else {
                beteiligte.add(b);
            }
        }

        for (Beteiligter glaeubiger : beteiligte) {
            VerlusteBank verluste = bereinigteQuoten.get(glaeubiger);

            for (List<Beteiligter> kontoInhaber : verluste.keySet()) {
                if (kontoInhaber.contains(glaeubiger)) { // gegen sich selbst kann man nicht verlieren.
                    continue;
                }

                KostenTragungsVerhaeltnis verhaeltnis = baueKostenTragungsVerhaeltnis(angriffe, verluste, kontoInhaber, glaeubiger);
                if (!verhaeltnisse.contains(verhaeltnis)) {
                    verhaeltnisse.add(verhaeltnis);
                }
            }
        }
        return verhaeltnisse;
    }

    /**
     * The debtor is the account holders combined into one party. It is joint when an attack
     * against exactly these holders is joint. The share is that account's fraction of the bank.
     * The beyond flag is set when a larger account containing these holders has a positive loss.
     */
    private KostenTragungsVerhaeltnis baueKostenTragungsVerhaeltnis(List<Angriff> angriffe, VerlusteBank verluste, List<Beteiligter> kontoInhaber, Beteiligter glaeubiger) {
        return new KostenTragungsVerhaeltnis(
                glaeubiger,
                schuldnerAusVerlustKonto(kontoInhaber, angriffe),
                findeDarueberHinaus(kontoInhaber, verluste).size() > 0,
                verluste.getFractionFor(kontoInhaber),
                false
            );
    }

    private Beteiligter angreiferAusAngriff(Angriff angriff) {
        // Attackers are combined without joint liability; only the opponent side takes the
        // attack's joint flag.
        return MehrfachBeteiligter.from(angriff.getAngreifer(), false);
    }

    private Beteiligter gegnerAusAngriff(Angriff angriff) {
        return MehrfachBeteiligter.from(angriff.getGegner(), angriff.isGesamtSchuldnerisch());
    }

    private Beteiligter schuldnerAusVerlustKonto(List<Beteiligter> kontoInhaber, List<Angriff> angriffe) {
        return MehrfachBeteiligter.from(kontoInhaber, istGesamtschuldnerisch(kontoInhaber, angriffe));
    }

    /**
     * When every element is of the §§708, 713 kind, VollstreckbarkeitsHelfer derives all relations
     * from the first element. Otherwise each BaumbachVollstreckbarkeit becomes a relation, except
     * those with the court costs as creditor, those without entries, and those whose creditor
     * equals the debtor. The plain Vollstreckbarkeit from the appeal check is not a
     * BaumbachVollstreckbarkeit, so it is passed over.
     */
    private List<VollstreckungsVerhaeltnis> baueVollstreckungsVerhaeltnisse(VollstreckbarkeitsListe vollstreckbarkeit, List<HauptsacheVerhaeltnis> hauptsacheVerhaeltnisse, List<KostenTragungsVerhaeltnis> kostenVerhaeltnisse) {
        if ((vollstreckbarkeit != null) && !vollstreckbarkeit.isEmpty() && vollstreckbarkeit.sindAlle708iVm713()) {
            return new VollstreckbarkeitsHelfer(hauptsacheVerhaeltnisse, kostenVerhaeltnisse).errechneAlleVollstreckungsVerhaeltnisse(vollstreckbarkeit.get(0));
        }

        List<VollstreckungsVerhaeltnis> verhaeltnisse = new ArrayList<>();
        for (Vollstreckbarkeit vo : vollstreckbarkeit) {
            if (vo instanceof BaumbachVollstreckbarkeit) {
                BaumbachVollstreckbarkeit bvo = (BaumbachVollstreckbarkeit) vo;
                if ((bvo.getGlaeubiger() instanceof GerichtsKostenBeteiligter)
                        || !bvo.hatEintraege() || bvo.getGlaeubiger().equals(bvo.getSchuldner())) {
                    continue;
                }

                VollstreckungsVerhaeltnis verhaeltnis = new VollstreckungsVerhaeltnis(bvo);
                verhaeltnisse.add(verhaeltnis);
            }
        }
        Collections.sort(verhaeltnisse);
        return verhaeltnisse;
    }

    private VollstreckbarkeitsListe berechneVollstreckbarkeit(List<Angriff> angriffe, Map<Beteiligter, VerlusteBank> bereinigteQuoten, Map<Beteiligter, VerlusteBank> quoten) {
        VollstreckbarkeitsListe vollstreckbarkeit = new VollstreckbarkeitsListe();
        // The first element is the appeal check over the uncleaned court-cost bank. If it marks
        // the case as §§708, 713, the per-pair checks are skipped and the list holds only that
        // element.
        vollstreckbarkeit.add(this.pruefeUnanfechtbarkeit(quoten.get(new GerichtsKostenBeteiligter())));
        if (vollstreckbarkeit.sindAlle708iVm713()) {
            return vollstreckbarkeit;
        }

        List<Euro> streitwerte = errechneStreitwert(angriffe);
        // Index 0 is the total value when there is a counterclaim, and the claim value otherwise.
        Euro streitwert = streitwerte.get(0);

        for (Beteiligter glaeubiger : quoten.keySet()) {
            // Entries without a participant or attack are skipped rather than failing the whole
            // calculation. The court-cost account is no creditor.
            if ((glaeubiger == null) || (glaeubiger instanceof GerichtsKostenBeteiligter)) {
                continue;
            }
            VerlusteBank glaeubigerQuoten = bereinigteQuoten.get(glaeubiger);

            // Debtors come from all participants, not from the bank's accounts. So pairs without a
            // shared attack are still checked, with a main-matter sum of zero.
            for (Beteiligter schuldner : streit.beteiligte) {
                if ((schuldner == null) || schuldner.equals(glaeubiger)) {
                    continue;
                }

                Euro hauptsache = Euro.ZERO_CENTS;
                Euro vollstreckbareKosten = Euro.ZERO_CENTS;

                // Sums the success of every attack in which the creditor is among the attackers
                // and the debtor among the opponents. A joint attack counts in full for each of
                // its debtors.
                for (Angriff angriff : angriffe) {
                    if ((null == angriff)
                            || !angriff.getAngreifer().contains(glaeubiger)
                            || !angriff.getGegner().contains(schuldner)) {
                        continue;
                    }

                    hauptsache = hauptsache.add(angriff.getErfolg());
                }

                // A claimant creditor also gets the first item of the claimant cost list, priced
                // at the value, times the debtor's whole share of the cleaned court-cost bank.
                // Every creditor gets the sum of the defendant cost list times the debtor's whole
                // share of the creditor's own cleaned bank.
                if (glaeubiger.getTyp() == Beteiligter.BeteiligtenTyp.KLAEGER) {
                    vollstreckbareKosten = vollstreckbareKosten.add(
                        GebuehrenAuflistung.errechneGebuehr(TenorTexter.getKostenKlaeger().get(
                                    0),
                                streitwert
                        ).multiply(berechneGanzeQuote(schuldner, bereinigteQuoten.get(new GerichtsKostenBeteiligter())))
                    );
                }
                vollstreckbareKosten = vollstreckbareKosten.add(
                    TenorTexter.getKostenBeklagter().errechneGebuehrenSumme(streitwert)
                        .multiply(berechneGanzeQuote(schuldner, glaeubigerQuoten))
                );

                // Both amounts go in as long values, together with the appeal threshold.
                // pruefeSicherheitsleistung decides the kind of enforceability for this pair.
                vollstreckbarkeit.add(
                    BaumbachVollstreckbarkeit.pruefeSicherheitsleistung(hauptsache.longValue(),
                        vollstreckbareKosten.longValue(),
                        glaeubiger,
                        schuldner,
                        container.allgemein.rechtsMittelGrenzeNichtZulassungsBeschwerde)
                );
            }
        }
        return vollstreckbarkeit;
    }

    /**
     * Adds every account the debtor belongs to, including joint ones, and divides by the bank's
     * fictive value. Example: accounts [B1]=3000, [B1, B2]=2000 and [K]=5000 with a fictive value
     * of 10000 give 5000/10000 = 1/2 for B1. A null input or a zero fictive value returns zero
     * instead of dividing.
     */
    private Fraction berechneGanzeQuote(Beteiligter schuldner, VerlusteBank bank) {
        if ((schuldner == null) || (bank == null) || (bank.getFiktiverStreitwert() == null) || (bank.getFiktiverStreitwert().getCents() == 0)) {
            return Fraction.ZERO;
        }

        Euro gesamt = Euro.ZERO_CENTS;
        for (List<Beteiligter> beteiligte : bank.keySet()) {
            if (beteiligte.contains(schuldner)) {
                gesamt = gesamt.add(bank.get(beteiligte));
            }
        }
        return gesamt.divideAsFraction(bank.getFiktiverStreitwert());
    }

    /**
     * Lists the other successful attacks with exactly the same attackers whose opponents include
     * all of this attack's opponents. Example: K against [B1] finds a successful K against [B1,
     * B2]. Null or empty input yields an empty list.
     */
    private List<Angriff> findeDarueberHinaus(List<Angriff> angriffe, ParteiBeziehung<List<Beteiligter>> angriff) {
        List<Angriff> liste = new ArrayList<>();

        if ((angriffe == null) || (angriff == null) || (angriffe.size() < 1)) {
            return liste;
        }

        for (Angriff a : angriffe) {
            if (a.equals(angriff)) {
                continue;
            }
            if (!a.getAngreifer().equals(angriff.getAngreifer())) {
                continue;
            }
            if (!a.getGegner().containsAll(angriff.getGegner())) {
                continue;
            }
            if (a.getErfolg().getCents() <= 0) {
                continue;
            }

            liste.add(a);
        }

        return liste;
    }

    /**
     * For one group, it is fully justified when total Erfolg reaches total Antrag, and wholly
     * unjustified when total Erfolg is zero or less.
     */
    private ImUebrigen baueImUebrigen(List<Angriff> gruppe) {
        ImUebrigen imUebrigen = new ImUebrigen(false, true, AngriffListe.klageOderWiderklage(gruppe));
        Euro gesamtErfolg = AngriffListe.addiereErfolg(gruppe);
        imUebrigen.setVollBegruendet(AngriffListe.addiereAntrag(gruppe).getCents() <= gesamtErfolg.getCents());
        imUebrigen.setGanzUnbegruendet(gesamtErfolg.getCents() <= 0);

        return imUebrigen;
    }

    /**
     * Cleans every bank independently with the same threshold; the keys stay the same.
     */
    private Map<Beteiligter, VerlusteBank> entferneUnwesentlichesUnterliegen(final Map<Beteiligter, VerlusteBank> quoten, int vomHundert92ii) {
        Map<Beteiligter, VerlusteBank> bereinigteQuoten = new HashMap<Beteiligter, VerlusteBank>();

        for (Beteiligter key : quoten.keySet()) {
            bereinigteQuoten.put(key, entferneUnwesentlichesUnterliegen(quoten.get(key), vomHundert92ii));
        }
        return bereinigteQuoten;
    }

    /**
     * Drops accounts whose share is below vomHundert92ii/100, recording ZPO92A2 in the shared
     * basiertAuf for each drop. Example at 10: a share of 1/20 is dropped, while 1/10 is kept
     * because it is not lower. The cleaned bank is returned only if its fictive value is positive
     * and differs from the original's. Otherwise the original bank comes back, although ZPO92A2
     * may already have been recorded.
     */
    private VerlusteBank entferneUnwesentlichesUnterliegen(final VerlusteBank quoten, int vomHundert92ii) {
        VerlusteBank bereinigteQuoten = new VerlusteBank();

        for (List<Beteiligter> beteiligte : quoten.keySet()) {
            if (quoten.getFractionFor(beteiligte).lessThan(Fraction.valueOf(vomHundert92ii, 100L))) {
                basiertAuf.add(KostenNormen.ZPO92A2);
            } else {
                bereinigteQuoten.add(beteiligte, quoten.get(beteiligte));
            }
        }

        if ((bereinigteQuoten.getFiktiverStreitwert().getCents() > 0)
                && !quoten.getFiktiverStreitwert().equals(bereinigteQuoten.getFiktiverStreitwert())) {
            return bereinigteQuoten;
        }
        return quoten;
    }

    /**
     * Fewer than two holders are never joint. Otherwise the first attack whose opponent list
     * equals the holders, order included, decides. If no such attack exists, the result is not
     * joint.
     */
    private boolean istGesamtschuldnerisch(List<Beteiligter> beteiligte, List<Angriff> angriffe) {
        if ((beteiligte == null) || (beteiligte.size() < 2)) {
            return false;
        }

        for (Angriff angriff : angriffe) {
            if (angriff.getGegner().equals(beteiligte)) {
                return angriff.isGesamtSchuldnerisch();
            }
        }

        return false;
    }

    /**
     * Checks each court-cost account against the appeal threshold, first alone and then together
     * with the losses of larger accounts containing it. The first amount above the threshold
     * yields a plain Vollstreckbarkeit. If none exceeds it, the result is the five-flag variant
     * that berechneVollstreckbarkeit tests with sindAlle708iVm713.
     */
    private Vollstreckbarkeit pruefeUnanfechtbarkeit(VerlusteBank quoten) {
        for (List<Beteiligter> key : quoten.keySet()) {

            Euro verluste = quoten.get(key);
            if (verluste.greaterThan(TenorTexter.getRechtsmittelSchwelle())) {
                return new Vollstreckbarkeit();
            }

            for (Euro verlust : findeDarueberHinaus(key, quoten)) {
                verluste = verluste.add(verlust);
            }
            if (verluste.greaterThan(TenorTexter.getRechtsmittelSchwelle())) {
                return new Vollstreckbarkeit();
            }
        }
        return new Vollstreckbarkeit(true, false, false, false, true);
    }

    /**
     * Returns the positive losses of other accounts that contain all of the given holders.
     * Example: for [B1], with accounts [B1, B2]=2000 and [B2]=1000, the result is [2000].
     */
    private List<Euro> findeDarueberHinaus(List<Beteiligter> beteiligte, VerlusteBank verluste) {
        List<Euro> liste = new ArrayList<Euro>();
        if ((beteiligte == null) || (verluste == null) || (beteiligte.size() < 1)) {
            return liste;
        }

        liste.addAll(verluste.keySet().stream()
            .filter(verlustKonto -> !verlustKonto.equals(beteiligte))
            .filter(verlustKonto -> verlustKonto.containsAll(beteiligte))
            .filter(verlustKonto -> verluste.get(verlustKonto).greaterThan(Euro.ZERO_CENTS))
            .map(verluste::get)
            .collect(Collectors.toList()));

        return liste;
    }

    /**
     * Each group counts with its highest Antrag, and claim groups and counterclaim groups keep
     * separate maxima. Without a positive counterclaim the result is [claim]. With one it is
     * [total, claim, counterclaim], where total is the sum, or the larger value when p45i3GKG is
     * set. Example: 10000 and 4000 give [14000, 10000, 4000], or [10000, 10000, 4000] when
     * p45i3GKG is set.
     */
    private List<Euro> errechneStreitwert(List<Angriff> angriffe) {
        List<List<Angriff>> gruppen = AngriffListe.gruppiereAngriffe(angriffe);
        List<Euro> streitwerte = new ArrayList<>(gruppen.size());
        Euro hoechsteKlage = Euro.ZERO_CENTS;
        Euro hoechsteWiderklage = Euro.ZERO_CENTS;

        for (List<Angriff> gruppe : gruppen) {
            Euro wert = hoechterWert(gruppe);
            // Any group not of type WIDERKLAGE is counted as a claim.
            if (AngriffListe.klageOderWiderklage(gruppe) == Angriff.AngriffArt.WIDERKLAGE) {
                hoechsteWiderklage = wert.max(hoechsteWiderklage);
            } else {
                hoechsteKlage = wert.max(hoechsteKlage);
            }
        }

        streitwerte.add(hoechsteKlage);
        if (hoechsteWiderklage.getCents() > 0) {
            streitwerte.add(0, streit.p45i3GKG
                ? Euro.max(hoechsteKlage, hoechsteWiderklage)
                : hoechsteKlage.add(hoechsteWiderklage));
            streitwerte.add(hoechsteWiderklage);
        }

        return streitwerte;
    }

    /**
     * Takes the highest single Antrag in the group, not the sum; an empty group gives zero.
     */
    private Euro hoechterWert(List<Angriff> gruppe) {
        Euro hoechterWert = Euro.ZERO_CENTS;

        for (Angriff angriff : gruppe) {
            Euro wert = angriff.getAntrag();
            hoechterWert = wert.max(hoechterWert);
        }
        return hoechterWert;
    }

}
