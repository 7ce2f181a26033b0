package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.kostenrechner.data.KostenZweierquote;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.Teilklageruecknahme;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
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
import eu.torlavex.kostenrechner.util.TabulierendZeilen;
import eu.torlavex.kostenrechner.util.gebuehren.TeilklageruecknahmePruefer;

import java.util.List;

/**
 * Basisklasse fuer Tenorberechnungen bei einer Reduktion des Streitwerts.
 * Die Berechnung der Unterliegensquote erfolgt in den Subklassen.
 */
public abstract class StreitwertReduktion implements TenorVorbereitend {
    protected static final String GRUENDE_EINLEITUNG_91 = "Die Kostenentscheidung beruht auf § 91 ZPO.";
    protected static final String GRUENDE_EINLEITUNG_92 = "Die Kostenentscheidung beruht auf §§ 91, 92 ZPO und ";
    protected static final String GRUENDE_EINLEITUNG_92_269 = "Die Kostenentscheidung beruht auf §§ 91, 92, 269 Abs. 3 ZPO und ";

    protected final List<GebuehrenTatbestand> vorher;
    protected final List<GebuehrenTatbestand> nachher;
    protected final long[] streitwerte;
    protected final long verurteilung;
    final Beteiligter klaeger;
    final Beteiligter beklagter;
    protected final StringBuilder gruende;
    protected TabulierendZeilen zeilen;
    /**
     * Zwischengespeicherte Unterliegensquote, negativ solange sie noch nicht berechnet wurde
     */
    private double quote = -1d;
    private VollstreckbarkeitsListe vollstreckbarkeitsListe;
    private final TenorDatenContainer container;
    private Pruefend<Teilklageruecknahme> pruefer = new TeilklageruecknahmePruefer();

    /** Fuer den Text */
    private final StreitwertReduktionTexter texter = new StreitwertReduktionTexter();
    private Allgemein allgemein;

    /**
     * Erzeuge
     * @param verfahrensDaten die Daten des Verfahrens mit der Teilklageruecknahme
     * @throws IllegalArgumentException wenn der Pruefer die <code>verfahrensDaten.teilklageruecknahme</code> nicht
     * akzeptiert
     */
    public StreitwertReduktion(VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException {
        var teilklageruecknahme = verfahrensDaten.teilklageruecknahme;
        // streitwerteUndObsiegen is read by position: index 0 is the first Streitwert, index 1 the
        // Streitwert after the reduction, index 2 the amount awarded. These reads run before the
        // Pruefer, so a list shorter than three entries fails with an IndexOutOfBoundsException
        // rather than an IllegalArgumentException.
        this.streitwerte = new long[]{teilklageruecknahme.streitwerteUndObsiegen.get(0), teilklageruecknahme.streitwerteUndObsiegen.get(1)};
        this.verurteilung = teilklageruecknahme.streitwerteUndObsiegen.get(2);
        // Every later calculation depends on this check passing; if it throws, no field below is
        // assigned and the object is never created.
        pruefer.pruefeEingabe(teilklageruecknahme);
        this.klaeger = teilklageruecknahme.parteien.get(0);
        this.beklagter = teilklageruecknahme.parteien.get(1);
        this.vorher = teilklageruecknahme.vorher;
        this.nachher = teilklageruecknahme.nachher;
        this.allgemein = verfahrensDaten.allgemein;
        this.gruende = new StringBuilder();
        this.container = new TenorDatenContainer(verfahrensDaten);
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
    public EntscheidungsListenElemente<KostenTragungsVerhaeltnis> erzeugeKostenEntscheidung() {
        EntscheidungsListenElemente<KostenTragungsVerhaeltnis> kostenEntscheidung = new EntscheidungsListenElemente<>();
        // getQuote is the plaintiff's losing share. At 0 the defendant bears all costs, and at 1
        // the plaintiff bears all costs.
        if(getQuote() == 0) {
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false, 1d));
        } else if(getQuote() == 1) {
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false, 1d));
        } else {
            // For a mixed quota the costs are split in both directions, for example a quota of
            // 0.25 against the plaintiff and 0.75 against the defendant.
            var zweierQuote = new KostenZweierquote(getQuote());
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false, zweierQuote.getKlaegerQuote()));
            kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false, zweierQuote.getBeklagtenQuote()));
        }
        kostenEntscheidung.text = texter.texteKostenentscheidung(kostenEntscheidung);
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
        // The values are added to the list already held in the container, so a second call adds
        // both Streitwerte again.
        StreitwertEntscheidungsElemente elemente = container.streitwertEntscheidung;
        elemente.streitwerte.add(streitwerte[0]);
        elemente.streitwerte.add(streitwerte[1]);
        elemente.text = texter.texteStreitwert(elemente);
        return elemente;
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
        // zeilen is never assigned in this class, so a subclass must set it before this line runs.
        this.container.begruendung = this.zeilen.toBegruendungsElemente(getGruende());
        this.container.allgemein.selectedPanel = 0;
        return this.container;
    }

    @Override
    public String getGruende() {
        return gruende.toString();
    }


    List<GebuehrenTatbestand> getVorher() {
        return vorher;
    }

    List<GebuehrenTatbestand> getNachher() {
        return nachher;
    }

    /**
     * Berechnet die Unterliegensquote einmalig und entfernt bei Bedarf unwesentliches Unterliegen.
     * @return Quote welche zur Berechnung der Kostenentscheidung verwendet wird.
     */
    double getQuote() {
        // A negative value means the quota has not been computed yet; every valid quota lies
        // between 0 and 1.
        if(quote < 0) {
            quote = berechneUnterliegensQuote();
            // With allgemein.b92ii set and a limit of 10 vomHundert, a quota of 0.05 becomes 0 and
            // a quota of 0.97 becomes 1.
            if(isB92ii()) quote = entferneUnwesentlichesUnterliegen(quote);
        }
        return quote;
    }

    /**
     * @return {@link Allgemein#b92ii}
     */
    boolean isB92ii() {
        return allgemein.b92ii;
    }

    long[] getStreitwerte() {
        return streitwerte;
    }

    protected abstract double berechneUnterliegensQuote();

    /**
     * Entfernt unwesentliches Unterliegen aus der Quote
     * @param quote zur Berechnung
     * @return Die neue Quote mit den Prozentwerten <code>{@link Allgemein#vomHundert92ii} / 100.0 </code>
     */
    private double entferneUnwesentlichesUnterliegen(double quote) {
        /* Liegt das Unterliegen einer Partei unter der Grenze, traegt die andere Partei die Kosten allein. */
        if(quote > 0 && quote < allgemein.vomHundert92ii / 100d) return 0;
        // This check only applies when the lower-bound check above did not already return.
        if(1 - quote < allgemein.vomHundert92ii / 100d) return 1;
        return quote;
    }
    /**
     * Berechnet die Anteile des weggefallenen und des verbleibenden Streitwerts am ersten Streitwert.
     * @return [Anteil weggefallener Streitwert, Anteil verbleibender Streitwert]
     */
    protected double[] berechneAnteileAnRechtsstreit() {
        double[] zwischen = {1d, 0d};
        // With Streitwerte 3000 and 2000 this gives 1000/3000 ≈ 0.333 for the dropped part and
        // 2000/3000 ≈ 0.667 for the remaining part. A first Streitwert of 0 divides by zero and
        // yields NaN or Infinity.
        zwischen[0] = (double) (streitwerte[0] - streitwerte[1]) / streitwerte[0];
        zwischen[1] = (double) streitwerte[1] / streitwerte[0];
        return zwischen;
    }
    /**
     * Berechnet die Unterliegensquote für den letzten Streitwert
     * @return Verlustquote bezogen auf den letzten Streitwert
     */
    protected double berechneLetzteVerlustQuote() {
        // With a second Streitwert of 2000 and an award of 1500, the result is 500/2000 = 0.25. A
        // second Streitwert of 0 divides by zero.
        double zwischen = (double) (streitwerte[1] - verurteilung) / streitwerte[1];
        return zwischen;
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
        Vollstreckbarkeit voKl = Vollstreckbarkeit.pruefeSicherheitsleistung(verurteilung, (long) (TenorTexter.getKostenKlaeger().errechneGebuehrenSumme(streitwerte[0]) * (1 - getQuote())));
        vollstreckbarkeitsListe.add(voKl);
        // Beklagter: nur sein Kostenanteil
        Vollstreckbarkeit voBk = Vollstreckbarkeit.pruefeSicherheitsleistung(0, (long) (TenorTexter.getKostenBeklagter().errechneGebuehrenSumme(streitwerte[0]) * getQuote()));
        vollstreckbarkeitsListe.add(voBk);
        return vollstreckbarkeitsListe;
    }

    /**
     * Prüft, ob das Urteil unanfechtbar ist: der Streitwert liegt bis 600 Euro, oder bis 1200 Euro, wenn
     * keine Partei um mehr als 600 Euro unterliegt.
     * @return eine unanfechtbare {@link Vollstreckbarkeit}, sonst eine leere {@link Vollstreckbarkeit}
     */
    private Vollstreckbarkeit pruefeUnanfechtbarkeit() {
        Vollstreckbarkeit unanfechtbarkeit = new Vollstreckbarkeit();
        // The limits are inclusive: exactly 600 or exactly 1200 still counts as unanfechtbar.
        if(streitwerte[0] <= 600) {
            unanfechtbarkeit = new Vollstreckbarkeit(true, false, false, false, true);
        }
        else if (streitwerte[0] <= 1200 && streitwerte[0] - verurteilung <= 600 && verurteilung <= 600) {
                unanfechtbarkeit = new Vollstreckbarkeit(true, false, false, false, true);
        }
        return unanfechtbarkeit;
    }
    /**
     * resete die gruende und erweitere mit der eingabe
     *
     * @param text einleitender Text für die Gründe
     */
    protected void starteGruende(CharSequence text) {
        // The text is cleared so that a subclass can start the reasons again without keeping text
        // from an earlier calculation.
        if (gruende.length() > 0) {
            gruende.delete(0, gruende.length());
        }
        erweitereGruende(text);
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
