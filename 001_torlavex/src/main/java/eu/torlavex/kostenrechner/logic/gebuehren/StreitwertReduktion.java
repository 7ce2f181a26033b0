package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.KostenZweierquote;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.ReduktionStruktur;
import eu.torlavex.kostenrechner.data.gebuehren.ReduktionsGrund;
import eu.torlavex.kostenrechner.data.gebuehren.Teilklageruecknahme;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenGrundEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormen;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormenSet;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.Vollstreckbarkeit;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckbarkeitsListe;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;
import eu.torlavex.kostenrechner.interfaces.Pruefend;
import eu.torlavex.kostenrechner.interfaces.TenorVorbereitend;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.logic.VollstreckbarkeitsHelfer;
import eu.torlavex.kostenrechner.util.BegruendungsZahlenTabelle;
import eu.torlavex.kostenrechner.util.VerlusteBank;
import eu.torlavex.kostenrechner.util.gebuehren.TeilklageruecknahmePruefer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Basisklasse fuer Tenorberechnungen bei einer Reduktion des Streitwerts.
 * Die Berechnung der Unterliegensquote erfolgt in den Subklassen.
 * <p>
 * Der Rechtsstreit wird in Abschnitte ({@link #reduktionen()}) zerlegt: vor der Reduktion (Streitwert,
 * Gebühren vorher), nach der Reduktion (Streitwert, Gebühren nachher) und die Endentscheidung
 * (Verurteilung als {@link ReduktionStruktur.Zusatz#begruendet}).
 */
public abstract class StreitwertReduktion implements TenorVorbereitend {
    /**
     * Das Gewicht des verbliebenen Streitgegenstands wird auf so viele Teile gerundet, damit die
     * Brüche der Quote (mit long gerechnet) nicht überlaufen.
     */
    private static final long GEWICHT_NENNER = 100000L;

    protected final Euro[] streitwerte;
    protected final Euro verurteilung;
    final Beteiligter klaeger;
    final Beteiligter beklagter;
    /** Die Konten des Klägers und des Beklagten in den {@link VerlusteBank}en */
    final List<Beteiligter> klaegerlein;
    final List<Beteiligter> beklagte;
    protected final StringBuilder gruende;
    protected BegruendungsZahlenTabelle zeilen;
    /** Die Normen, auf denen die Kostenentscheidung beruht */
    protected final KostenNormenSet basiertAuf = new KostenNormenSet();
    /**
     * Die Streitwertentscheidung; ihre Streitwerte werden schon im Konstruktor gesetzt, weil die
     * Quote sie vor {@link #erzeugeStreitwertEntscheidung()} braucht.
     */
    protected final StreitwertEntscheidungsElemente swrn;
    /**
     * Zwischengespeicherte Unterliegensquote, negativ solange sie noch nicht berechnet wurde
     */
    private Fraction quote = Fraction.valueOf(-1L, 1L);
    private VollstreckbarkeitsListe vollstreckbarkeitsListe;
    private final TenorDatenContainer container;
    private Pruefend<Teilklageruecknahme> pruefer = new TeilklageruecknahmePruefer();
    private final List<ReduktionStruktur> reduktionen;

    /** Fuer den Text */
    private final StreitwertReduktionTexter texter;
    private Allgemein allgemein;

    /**
     * Erzeuge
     * @param verfahrensDaten die Daten des Verfahrens mit der Teilklageruecknahme
     * @throws IllegalArgumentException wenn der Pruefer die <code>verfahrensDaten.teilklageruecknahme</code> nicht
     * akzeptiert
     */
    public StreitwertReduktion(VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException {
        this(verfahrensDaten, new StreitwertReduktionTexter(verfahrensDaten.allgemein));
    }

    /**
     * Erzeuge mit einem eigenen Texter
     * @param verfahrensDaten die Daten des Verfahrens mit der Teilklageruecknahme
     * @param texter der {@link StreitwertReduktionTexter} fuer die Tenortexte
     * @throws IllegalArgumentException wenn der Pruefer die <code>verfahrensDaten.teilklageruecknahme</code> nicht
     * akzeptiert
     */
    public StreitwertReduktion(VerfahrensDatenContainer verfahrensDaten, StreitwertReduktionTexter texter) throws IllegalArgumentException {
        var teilklageruecknahme = verfahrensDaten.teilklageruecknahme;
        // streitwerteUndObsiegen is read by position: index 0 is the first Streitwert, index 1 the
        // Streitwert after the reduction, index 2 the amount awarded. These reads run before the
        // Pruefer, so a list shorter than three entries fails with an IndexOutOfBoundsException
        // rather than an IllegalArgumentException.
        this.streitwerte = new Euro[]{teilklageruecknahme.streitwerteUndObsiegen.get(0), teilklageruecknahme.streitwerteUndObsiegen.get(1)};
        this.verurteilung = teilklageruecknahme.streitwerteUndObsiegen.get(2);
        // Every later calculation depends on this check passing; if it throws, no field below is
        // assigned and the object is never created.
        pruefer.pruefeEingabe(teilklageruecknahme);
        this.klaeger = teilklageruecknahme.parteien.get(0);
        this.beklagter = teilklageruecknahme.parteien.get(1);
        this.klaegerlein = Collections.singletonList(klaeger);
        this.beklagte = Collections.singletonList(beklagter);
        this.allgemein = verfahrensDaten.allgemein;
        this.texter = texter;
        this.gruende = new StringBuilder();
        this.container = new TenorDatenContainer(verfahrensDaten);
        this.swrn = container.streitwertEntscheidung;
        swrn.streitwerte.add(streitwerte[0]);
        swrn.streitwerte.add(streitwerte[1]);
        this.reduktionen = Arrays.asList(
                new ReduktionStruktur(ReduktionsGrund.VORHER, streitwerte[0], teilklageruecknahme.vorher),
                new ReduktionStruktur(ReduktionsGrund.TEILKLAGERUECKNAHME, streitwerte[1], teilklageruecknahme.nachher),
                new ReduktionStruktur(ReduktionsGrund.ENDENTSCHEIDUNG, verurteilung, null));
        // The withdrawn part ends with the withdrawal, the remaining part is decided at the end.
        differenzSetzen(0, streitwerte[0].subtract(streitwerte[1]));
        differenzSetzen(1, streitwerte[1]);
        zusatz(2).begruendet = verurteilung;
    }

    /**
     * Erzeugt den Eintrag fuer die Hauptsache: der Beklagte wird zur Zahlung der Verurteilung an den Klaeger
     * verurteilt.
     * @return ListenElemente der Hauptsacheentscheidung, {@code gesamtschuldnerisch} ist {@code false}
     */
    @Override
    public EntscheidungsListenElemente<HauptsacheVerhaeltnis> erzeugeHauptsacheEntscheidung() {
        var hauptsache = new EntscheidungsListenElemente<HauptsacheVerhaeltnis>();
        hauptsache.prozessverhaeltnisse.clear();
        hauptsache.prozessverhaeltnisse.add(new HauptsacheVerhaeltnis(klaeger, beklagter, false, verurteilung));
        // The Texter needs the Streitwerte before texteHauptsache runs, because it compares the
        // award with streitwerte[1] to decide whether the claim is dismissed for the rest.
        this.texter.setStreitwerte(this.streitwerte);
        hauptsache.text = texter.texteHauptsache(hauptsache);
        return hauptsache;
    }

    /**
     * Erzeugt die Eintraege und den Text fuer die Kostenentscheidung anhand der Unterliegensquote.
     * @return Fuer die Kostenentscheidung wird immer {@code gesamtschuldnerisch} auf {@code false} gesetzt.
     */
    @Override
    public KostenGrundEntscheidungsElemente erzeugeKostenEntscheidung() {
        KostenGrundEntscheidungsElemente kostenEntscheidung = new KostenGrundEntscheidungsElemente();
        // getQuote is the plaintiff's losing share. At 0 the defendant bears all costs, and at 1
        // the plaintiff bears all costs.
        if(getQuote().equals(Fraction.ZERO)) {
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false, Fraction.ONE, false));
        } else if(getQuote().equals(Fraction.ONE)) {
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false, Fraction.ONE, false));
        } else {
            // For a mixed quota the costs are split in both directions, for example a quota of
            // 1/4 against the plaintiff and 3/4 against the defendant.
            var zweierQuote = new KostenZweierquote(getQuote());
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false, zweierQuote.getKlaegerQuote(), false));
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false, zweierQuote.getBeklagtenQuote(), false));
        }
        kostenEntscheidung.text = texter.texteKostenentscheidung(kostenEntscheidung);
        kostenEntscheidung.basiertAuf = basiertAuf;
        return kostenEntscheidung;
    }


    /**
     * Erzeugt die Entscheidung zur vorlaeufigen Vollstreckbarkeit. Die Vollstreckbarkeitsliste wird nur einmal
     * berechnet und an die Gruende angehaengt.
     * @return ListenElemente der Vollstreckbarkeitsentscheidung
     * @see VollstreckbarkeitsHelfer#toVollstreckbarkeitsVerhaeltnisse(Beteiligter, Beteiligter, VollstreckbarkeitsListe)
     */
    @Override
    public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> erzeugeVollstreckbarkeitsEntscheidung() {
        EntscheidungsListenElemente<VollstreckungsVerhaeltnis> vollEntscheidung = new EntscheidungsListenElemente<>();
        // The list is only computed once, but the reasons are extended on every call, so repeated
        // calls append the text again.
        if(vollstreckbarkeitsListe == null) vollstreckbarkeitsListe = berechneVollstreckbarkeit();
        erweitereGruende(vollstreckbarkeitsListe.toString());
        // This reads the Hauptsache and Kosten entries from the container, so erzeugeContainer
        // must fill them before this method runs.
        var helfer = new VollstreckbarkeitsHelfer(container.hauptsacheEntscheidung.prozessverhaeltnisse, container.kostenEntscheidung.prozessverhaeltnisse);
        vollEntscheidung.prozessverhaeltnisse = helfer.toVollstreckbarkeitsVerhaeltnisse(klaeger, beklagter, vollstreckbarkeitsListe);
        vollEntscheidung.text = texter.texteVollstreckbarkeit(vollEntscheidung, vollstreckbarkeitsListe);
        return vollEntscheidung;
    }

    /**
     * Die Erzeugung von Streitwert Entscheidungen
     * @return die Streitwertentscheidung mit beiden Streitwerten, z. B. [3000,2000] ergibt 'Der Streitwert
     * wird auf 3.000,00 EUR bis zum ..., danach auf 2.000,00 EUR festgesetzt.'
     * @see StreitwertEntscheidungsElemente
     * @see StreitwertReduktionTexter
     */
    @Override
    public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung() {
        // Both Streitwerte were put into the container's list by the constructor.
        swrn.text = texter.texteStreitwert(swrn);
        return swrn;
    }

    /**
     * Sonstige Entscheidungen gibt es hier nicht
     * @return Element mit leerem Text
     */
    @Override
    public EntscheidungsElemente erzeugeSonstigeEntscheidung() {
        EntscheidungsElemente sonstige = new EntscheidungsElemente();
        sonstige.text = "";
        return sonstige;
    }

    @Override
    public TenorDatenContainer erzeugeContainer() {
        // The order matters: the Vollstreckbarkeit step reads the Hauptsache and Kosten decisions
        // from the container, and the reasons are read only after every step has appended its
        // text.
        this.container.berechnungsTyp = getBerechnungsTyp();
        this.container.hauptsacheEntscheidung = erzeugeHauptsacheEntscheidung();
        this.container.kostenEntscheidung = erzeugeKostenEntscheidung();
        this.container.vollstreckbarkeitsEntscheidung = erzeugeVollstreckbarkeitsEntscheidung();
        this.container.streitwertEntscheidung = erzeugeStreitwertEntscheidung();
        this.container.sonstigeEntscheidung = erzeugeSonstigeEntscheidung();
        // zeilen is set by the subclass while the quota is computed, which the cost decision did.
        this.container.begruendung = this.zeilen.toBegruendungsElemente(getGruende());
        this.container.allgemein.selectedPanel = Allgemein.TabID.TEILKLAGERUECKNAHME;
        return this.container;
    }

    /**
     * @return die Gruende der Kostenentscheidung mit ihrer Tabelle, danach die weiteren Gruende (etwa zur
     * Vollstreckbarkeit)
     */
    @Override
    public String getGruende() {
        return baueGruende(zeilen, basiertAuf) + gruende.toString();
    }

    /**
     * Berechnet die Unterliegensquote einmalig und entfernt bei Bedarf unwesentliches Unterliegen.
     * @return Quote welche zur Berechnung der Kostenentscheidung verwendet wird.
     */
    Fraction getQuote() {
        // A negative value means the quota has not been computed yet; every valid quota lies
        // between 0 and 1.
        if(quote.lessThan(Fraction.ZERO)) {
            quote = berechneUnterliegensQuote();
            // With allgemein.b92ii set and a limit of 10 vomHundert, a quota of 1/20 becomes 0 and
            // a quota of 97/100 becomes 1.
            if(isB92ii()) quote = entferneUnwesentlichesUnterliegen(quote);
            else subsumiereKostenNorm(quote);
        }
        return quote;
    }

    /**
     * @return {@link Allgemein#b92ii}
     */
    boolean isB92ii() {
        return allgemein.b92ii;
    }

    /**
     * @return der Texter fuer die Tenortexte
     */
    protected StreitwertReduktionTexter getTexter() {
        return texter;
    }

    protected abstract Fraction berechneUnterliegensQuote();

    /**
     * Baut die Gruende der Kostenentscheidung samt Tabelle.
     * @param zeilen die Tabelle der Begruendung
     * @param basiertAuf die Normen der Kostenentscheidung
     * @return der Text der Gruende, an dessen Ende die Tabelle steht
     */
    protected abstract CharSequence baueGruende(BegruendungsZahlenTabelle zeilen, Set<KostenNormen> basiertAuf);

    /**
     * @param normen die Normen der Kostenentscheidung
     * @return die Normenkette, z. B. "§§ 91, 92 Abs. 1, 269 Abs. 3 ZPO"
     */
    protected String erzeugeNormenKette(KostenNormenSet normen) {
        return normen.toString();
    }

    /**
     * Entfernt unwesentliches Unterliegen aus der Quote
     * @param quote zur Berechnung
     * @return Die neue Quote mit den Prozentwerten <code>{@link Allgemein#vomHundert92ii} / 100 </code>
     */
    Fraction entferneUnwesentlichesUnterliegen(Fraction quote) {
        final Fraction grenze = Fraction.valueOf(allgemein.vomHundert92ii, 100L);
        /* Liegt das Unterliegen einer Partei unter der Grenze, traegt die andere Partei die Kosten allein. */
        if(quote.greaterThan(Fraction.ZERO) && quote.lessThan(grenze)) {
            basiertAuf.add(KostenNormen.ZPO92A2);
            return Fraction.ZERO;
        }
        // This check only applies when the lower-bound check above did not already return.
        if(quote.lessThan(Fraction.ONE) && Fraction.ONE.subtract(quote).lessThan(grenze)) {
            basiertAuf.add(KostenNormen.ZPO92A2);
            return Fraction.ONE;
        }
        subsumiereKostenNorm(quote);
        return quote;
    }

    /**
     * Eine Quote zwischen 0 und 1 beruht auf § 92 Abs. 1 ZPO, sonst auf § 91 ZPO.
     */
    private void subsumiereKostenNorm(Fraction quote) {
        if(Fraction.ONE.greaterThan(quote) && Fraction.ZERO.lessThan(quote))
            basiertAuf.add(KostenNormen.ZPO92A1);
        else
            basiertAuf.add(KostenNormen.ZPO91);
    }

    /**
     * @return die Abschnitte des Rechtsstreits: vorher, nach der Teilklagerücknahme, Endentscheidung
     */
    List<ReduktionStruktur> reduktionen() {
        return reduktionen;
    }

    /**
     * @return die im Abschnitt angefallenen Gebühren, {@code null} bei der Endentscheidung
     */
    List<GebuehrenTatbestand> tatbestaende(int zeile) {
        return reduktionen.get(zeile).tatbestaende;
    }

    /**
     * @return der Streitwert des Abschnitts; bei der Endentscheidung die Verurteilung
     */
    Euro streitwert(int zeile) {
        return reduktionen.get(zeile).streitwert;
    }

    /**
     * @return die Verteilung der Verluste des Abschnitts
     */
    VerlusteBank verteilung(int zeile) {
        return reduktionen.get(zeile).verarbeitung.verteilung;
    }

    ReduktionStruktur.Zusatz zusatz(int zeile) {
        return reduktionen.get(zeile).zusatz;
    }

    /**
     * @return der Teil des Streitwerts, über den im Abschnitt entschieden ist: vor der Rücknahme der
     * zurückgenommene Teil, danach der verbliebene Streitwert
     */
    Euro differenz(int zeile) {
        return reduktionen.get(zeile).verarbeitung.differenz;
    }

    private void differenzSetzen(int zeile, Euro differenz) {
        reduktionen.get(zeile).verarbeitung.differenz = differenz;
    }

    /**
     * Berechnet die Anteile der Abschnitte am Rechtsstreit: den Anteil ihrer {@link #differenz(int)} am ersten
     * Streitwert.
     */
    protected void berechneAnteileAnRechtsstreit() {
        // With Streitwerte 3000 and 2000 this gives 1000/3000 for the dropped part and 2000/3000
        // for the remaining part. A first Streitwert of 0 divides by zero.
        for (ReduktionStruktur reduktion : reduktionen)
            reduktion.verarbeitung.anteilAmRechtsstreit = reduktion.verarbeitung.differenz.divideAsFraction(streitwerte[0]);
    }

    /**
     * Gewichtet den verbliebenen Streitgegenstand nach der Rechnung der Mehrkostenmethode und bucht das
     * Unterliegen in ihm in {@link #verteilung(int) verteilung(rowVerl - 1)}: den Beklagten mit der Verurteilung,
     * den Kläger mit dem Rest.
     * <p>
     * Ist mehr verblieben als zugesprochen, gehen die Gebühren (tatsächliche und verlorene, aus
     * {@code verteilung(rowStart)}) mit dem Anteil des zurückgenommenen Teils am Rechtsstreit und der verbliebene
     * Streitwert (und sein Unterliegen) mit seinem Anteil in die Quote ein. Wird nichts zugesprochen oder
     * übersteigt der verbliebene Streitwert die Gebühren, zählen die Gebühren ganz (Kosteninteresse) und der
     * verbliebene Streitwert voll. Das Gewicht g ist so bemessen, dass
     * {@code klVerlust + g * Verlustquote(verbliebener Gegenstand)} diese Quote ist.
     *
     * @param klVerlust die Verlustquote des Klägers an den Gebühren
     * @param rowVerl der Abschnitt der Endentscheidung
     * @param rowStart der Abschnitt, dessen Verteilung die Gebühren hält
     * @return das Gewicht g, {@link Fraction#ZERO}, wenn nichts verblieben ist
     */
    Fraction gewichtungVerbleibend(Fraction klVerlust, int rowVerl, int rowStart) {
        final int rowRest = rowVerl - 1;
        final Euro verbleibend = differenz(rowRest);
        final Euro begruendet = zusatz(rowVerl).begruendet;
        verteilung(rowRest).add(beklagte, begruendet);
        verteilung(rowRest).add(klaegerlein, verbleibend.subtract(begruendet));
        if(!begruendet.lessThan(verbleibend)) {
            return Fraction.ZERO;
        }
        final Euro restUnterliegen = verbleibend.subtract(begruendet);
        Euro summeTatsaechliche = verteilung(rowStart).getFiktiverStreitwert();
        Euro verlust = verteilung(rowStart).get(klaegerlein);
        // If nothing was awarded, or the remaining value exceeds all actual costs, every actual cost
        // counts as lost and the remainder is taken at full weight.
        if(begruendet.getCents() == 0 || verbleibend.greaterThan(summeTatsaechliche)) {
            verlust = summeTatsaechliche.add(restUnterliegen);
            summeTatsaechliche = summeTatsaechliche.add(verbleibend);
        } else {
            berechneAnteileAnRechtsstreit();
            final Fraction anteilWeggefallen = reduktionen.get(rowStart).verarbeitung.anteilAmRechtsstreit;
            final Fraction anteilVerbleibend = reduktionen.get(rowRest).verarbeitung.anteilAmRechtsstreit;
            verlust = verlust.multiply(anteilWeggefallen).add(restUnterliegen.multiply(anteilVerbleibend));
            summeTatsaechliche = summeTatsaechliche.multiply(anteilWeggefallen).add(verbleibend.multiply(anteilVerbleibend));
        }
        final double gewicht = (verlust.divideAsFraction(summeTatsaechliche).doubleValue() - klVerlust.doubleValue())
                / verteilung(rowRest).getFractionFor(klaegerlein).doubleValue();
        return Fraction.valueOf(Math.round(gewicht * GEWICHT_NENNER), GEWICHT_NENNER);
    }

    /**
     * Prüft die Vollstreckbarkeit: zuerst die Unanfechtbarkeit, sonst die Sicherheitsleistung für beide Parteien.
     * @return die {@link VollstreckbarkeitsListe}
     */
    private VollstreckbarkeitsListe berechneVollstreckbarkeit() {
        var vollstreckbarkeitsListe = new VollstreckbarkeitsListe();
        vollstreckbarkeitsListe.add(pruefeUnanfechtbarkeit());
        // If the judgment cannot be appealed, no security check is needed and the list holds only
        // the first entry.
        if (vollstreckbarkeitsListe.sindAlle708iVm713()) // unanfechtbar: keine weitere Prüfung nötig
            return vollstreckbarkeitsListe;
        // Klaeger: Hauptsache und sein Kostenanteil
        Vollstreckbarkeit voKl = Vollstreckbarkeit.pruefeSicherheitsleistung(verurteilung.longValue(), TenorTexter.getKostenKlaeger().errechneGebuehrenSumme(streitwerte[0]).multiply(Fraction.ONE.subtract(getQuote())).longValue());
        vollstreckbarkeitsListe.add(voKl);
        // Beklagter: nur sein Kostenanteil
        Vollstreckbarkeit voBk = Vollstreckbarkeit.pruefeSicherheitsleistung(0, TenorTexter.getKostenBeklagter().errechneGebuehrenSumme(streitwerte[0]).multiply(getQuote()).longValue());
        vollstreckbarkeitsListe.add(voBk);
        return vollstreckbarkeitsListe;
    }

    /**
     * Prüft, ob das Urteil unanfechtbar ist: der Streitwert liegt bis zur Rechtsmittelgrenze, oder bis zu ihrem
     * Doppelten, wenn keine Partei um mehr als die Rechtsmittelgrenze unterliegt.
     * @return eine unanfechtbare {@link Vollstreckbarkeit}, sonst eine leere {@link Vollstreckbarkeit}
     * @see TenorTexter#getRechtsmittelSchwelle()
     */
    private Vollstreckbarkeit pruefeUnanfechtbarkeit() {
        Vollstreckbarkeit unanfechtbarkeit = new Vollstreckbarkeit();
        final Euro grenze = TenorTexter.getRechtsmittelSchwelle();
        // The limits are inclusive: exactly the limit or exactly twice the limit still counts as
        // unanfechtbar.
        if(streitwerte[0].lessThanOrEqualTo(grenze)) {
            unanfechtbarkeit = new Vollstreckbarkeit(true, false, false, false, true);
        }
        else if (streitwerte[0].lessThanOrEqualTo(grenze.add(grenze)) && streitwerte[0].subtract(verurteilung).lessThanOrEqualTo(grenze) && verurteilung.lessThanOrEqualTo(grenze)) {
                unanfechtbarkeit = new Vollstreckbarkeit(true, false, false, false, true);
        }
        return unanfechtbarkeit;
    }

    /**
     * Erweitere den Text mit der eingabe
     *
     * @param text anzuhängender Text für die Gründe
     */
    void erweitereGruende(CharSequence text) {
        gruende.append(text);
    }
}
