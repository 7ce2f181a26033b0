/*
 * Computes, for a lawsuit with several co-parties, the main-matter, cost, enforceability and
 * value-in-dispute decisions by the Baumbach formula, and gathers them with a written reasoning
 * into a TenorDatenContainer. The constructor validates the input and merges plaintiffs, any
 * third-party counter-defendants and defendants into one list, and every calculation then
 * addresses parties by their index in that list. Cost quotas are computed once and cached;
 * computing them also rebuilds the table of individual attacks and restarts the reasoning text.
 * Because of this shared state, erzeugeContainer asks for the main-matter and cost decisions
 * before the enforceability decision and before it reads the table.
 */
package eu.torlavex.kostenrechner.logic.baumbach;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachImUebrigen;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachVollstreckbarkeit;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.DoubleDataRows;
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
import eu.torlavex.kostenrechner.util.baumbach.StreitgenossenPruefer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ermittelt bei Streitgenossen den Tenor nach der Baumbach'schen Formel
 * (Hauptsache, Kosten, Vollstreckbarkeit und Streitwert).
 * Beteiligtentypen: 0 = Kläger, 1 = Drittwiderbeklagte, 2 = Beklagte.
 */
public class BaumbachFormel implements TenorVorbereitend {
	
	private static final String BESCHREIBUNG = "Tenor bei Streitgenossen nach der sog. Baumbach'schen Formel " +
			"(Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor sowie Streitwertbeschluss).";
	/**
	 * Opening sentence of the reasoning; starteGruende clears any earlier text before writing it,
	 * so each cost computation begins the reasoning afresh.
	 */
	private static final String GRUENDE_91_92_100II = "Die Kostenentscheidung beruht auf §§ 91, 92, 100 Abs. 2 ZPO und der " +
			"sogenannten Baumbach'schen Kostenformel, entsprechend der unterschiedlichen Beteiligung am Rechtsstreit: \n";

	private static final String KOPFZEILE_BEGINN = "Einzelangriffe / Verluste";
	/**
	 * Filled with the fictitious value of the court-cost calculation; the pattern prints it with
	 * grouping separators and two decimals.
	 */
	private static final String ERGEBNIS_ZEILE = "Kostenquote hinsichtlich eines fiktiven Streitwerts von %,.2f EUR";
	
	private static final String VERLUST_GESAMT = "Verlust gesamt";
	
	/**
	 * Alle am Rechtsstreit beteiligten Parteien als Einzelobjekte.
	 */
	final BaumbachBeteiligtenListe baumbachBeteiligtenListe;
	
	/**
	 * Sind Klage und Widerklage wirtschaftlich identisch, so ist dies als
	 * Wert <code>true</code> anzugeben; die Streitwerte werden dann nicht addiert.
	 */
	private boolean wirtschaftlichIdentisch;
	
	/**
	 * Cached result of getKosten, null until first needed. Row 0 holds court-cost quotas, row r
	 * holds the creditor party r-1, and each column is the debtor party of that index, in percent.
	 */
	private double[][] kosten = null;
	/**
	 * Reset whenever the court quotas are computed; the enforceability decision later appends its
	 * own text.
	 */
	private final StringBuilder gruende = new StringBuilder();
	/**
	 * Stays null until baueAngriffsTabelle runs during the cost computation; erzeugeContainer
	 * dereferences it, so the cost decision has to come first.
	 */
	private TabulierendZeilen zeilen;

	/**
	 * Computed lazily by erzeugeVollstreckbarkeitsEntscheidung and then reused.
	 */
	private VollstreckbarkeitsListe vollstreckbarkeit;
			
	private final TenorDatenContainer container;
	
	/**
	 * Receives the im-Übrigen data and the cost quotas through setters, each of which must be set
	 * before the matching text is produced.
	 */
	private final BaumbachTexter texter;
	
	private Pruefend<Streitgenossen> pruefer = new StreitgenossenPruefer();

	/**
	 * Supplies the § 92 II threshold and switch used by getKosten, and the panel selection written
	 * by erzeugeContainer.
	 */
	private Allgemein allgemein;

		
	/**
	 * @param verfahrensDaten
	 * @throws IllegalArgumentException falls die Prüfung der Streitgenossen fehlschlägt.
	 */
	public BaumbachFormel(VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException{
		Streitgenossen streitgenossen = verfahrensDaten.streitgenossen;

		// Validation runs first, so an invalid set of co-parties throws before any field is
		// assigned.
		pruefer.pruefeEingabe(streitgenossen);

		baumbachBeteiligtenListe = new BaumbachBeteiligtenListe();
		
		// The order of these additions puts each party type in its own contiguous block; later
		// code relies on this when it derives indices as block start plus row number from
		// minUndMax.
		baumbachBeteiligtenListe.addAll(streitgenossen.klaeger);
		// Third-party counter-defendants may be absent or empty; only then is their block omitted.
		if (streitgenossen.drittwiderbeklagte != null && streitgenossen.drittwiderbeklagte.size() > 0){
			baumbachBeteiligtenListe.addAll(streitgenossen.drittwiderbeklagte);
		}
		baumbachBeteiligtenListe.addAll(streitgenossen.beklagte);
		
		this.allgemein = verfahrensDaten.allgemein;
		this.wirtschaftlichIdentisch = streitgenossen.wirtschaftlichIdentisch;
		this.container = new TenorDatenContainer(verfahrensDaten);
		// The texter works on the same list instance, so party indices agree between calculation
		// and wording.
		this.texter = new BaumbachTexter(baumbachBeteiligtenListe);
	}
		
	
	@Override
	public EntscheidungsListenElemente<HauptsacheVerhaeltnis> erzeugeHauptsacheEntscheidung() {
		EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache = new EntscheidungsListenElemente<HauptsacheVerhaeltnis>();
		hauptsache.prozessverhaeltnisse = baueHauptsacheVerhaeltnisse();
		// The im-Übrigen flags have to reach the texter before the text is built, because
		// texteHauptsache reads them.
		texter.setImUebrigen(baueImUebrigen());
		hauptsache.text = texter.texteHauptsache(hauptsache);
		return hauptsache;
	}

	@Override
	public EntscheidungsListenElemente<KostenTragungsVerhaeltnis> erzeugeKostenEntscheidung() {
		EntscheidungsListenElemente<KostenTragungsVerhaeltnis> kostenEntscheidung = new EntscheidungsListenElemente<KostenTragungsVerhaeltnis>();
		// The first call computes and caches the quotas, and as a side effect builds the attack
		// table and restarts the reasoning.
		double[][] quoten = this.getKosten();
		kostenEntscheidung.prozessverhaeltnisse =
			baueKostenTragungsVerhaeltnisse(quoten);
		texter.setQuoten(quoten);
		kostenEntscheidung.text = texter.texteKostenentscheidung(kostenEntscheidung);
		return kostenEntscheidung;
	}

	@Override
	public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> erzeugeVollstreckbarkeitsEntscheidung() {
		EntscheidungsListenElemente<VollstreckungsVerhaeltnis> vollEntscheidung = new EntscheidungsListenElemente<VollstreckungsVerhaeltnis>();
		// Computed only once; later calls reuse the cached list.
		if (vollstreckbarkeit == null){
			vollstreckbarkeit = berechneVollstreckbarkeit();
		}
		// Each call appends the list's text form to the reasoning again.
		erweitereGruende(vollstreckbarkeit.toString());
		// When every entry is enforceable under §§ 708 Nr. 11, 713 ZPO, this reads the main-matter
		// and cost decisions already stored in the container, so those must be set before this
		// call.
		vollEntscheidung.prozessverhaeltnisse =
			baueVollstreckungsVerhaeltnisse(vollstreckbarkeit);
		vollEntscheidung.text = texter.texteVollstreckbarkeit(vollEntscheidung, vollstreckbarkeit);
		return vollEntscheidung;

	}

/**
 * Errechnet die Streitwerte und textet den Streitwertbeschluss. Gibt es eine
 * Widerklage, werden Gesamtstreitwert, Klage- und Widerklagestreitwert geliefert.
 */
	@Override
	public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung() {
		StreitwertEntscheidungsElemente streitwert = new StreitwertEntscheidungsElemente();
		if (baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()){
			// With a counterclaim the values are total, claim and counterclaim, in that order.
			double[] streitwerte = errechneStreitwert(true);
			// Index 0 ist der Gesamtstreitwert, dann Klage und Widerklage
			for (double sw:streitwerte){
				// longValue drops any cents, so 1500.75 becomes 1500.
				streitwert.streitwerte.add(new Long((new Double(sw)).longValue()));
			}
		}else{
		// Without a counterclaim only one value is reported, taken from the defendants' block.
		streitwert.streitwerte.add(new Long((new Double(baumbachBeteiligtenListe.getHoechstenStreitwert(2))).longValue()));
		}
		streitwert.text = texter.texteStreitwert(streitwert);
		return streitwert;
	}

	@Override
	public EntscheidungsElemente erzeugeSonstigeEntscheidung() {
		EntscheidungsElemente sonstige = new EntscheidungsElemente();
		// No further decisions arise in this calculation, so the text stays empty.
		sonstige.text = "";
		return sonstige;
	}


	@Override
	public String getBerechnungsTyp() {
		return BESCHREIBUNG;
	}


	@Override
	public String getGruende() {
		return gruende.toString();
	}


	/**
	 * Hängt Text an die Gründe an.
	 * @param text der zusätzliche anzubringende Inhalt
	 */
	public void erweitereGruende(CharSequence text) {
		gruende.append(text);
	}	
		
	
	/**
	 * Fügt die einzelnen Entscheidungen und die Begründung im Container zusammen.
	 */
	@Override
	public TenorDatenContainer erzeugeContainer() {
		this.container.berechnungsTyp = getBerechnungsTyp();
		
		// The order here matters: the cost decision builds the attack table and resets the
		// reasoning, and the enforceability decision may read both earlier decisions from the
		// container.
		this.container.hauptsacheEntscheidung = erzeugeHauptsacheEntscheidung();
		
		this.container.kostenEntscheidung = erzeugeKostenEntscheidung();
		
		this.container.vollstreckbarkeitsEntscheidung =
			erzeugeVollstreckbarkeitsEntscheidung();
		this.container.streitwertEntscheidung = erzeugeStreitwertEntscheidung();

		this.container.sonstigeEntscheidung = erzeugeSonstigeEntscheidung();
		
		// Works because the cost decision above has already filled zeilen.
		container.begruendung = zeilen.toBegruendungsElemente(getGruende());
		
		container.allgemein.selectedPanel = 1;
		
		return container;
	}

	/**
	 * Court-cost quota of each party as a percentage of the sum of all individual values in
	 * dispute (the fictitious value). With 10,000 in total and a plaintiff loss of 2,500, the
	 * plaintiff's entry is 25.0. A zero total gives NaN or Infinity rather than an exception.
	 */
	private double[] ermittleGerichtskostenQuoten(){
		double[] zwischen = new double[baumbachBeteiligtenListe.size()];

		double klaegerUnterliegen;
		double bkUnterliegen;
		double dwbkUnterliegen;
		double fiktiverStreitwert = baumbachBeteiligtenListe.addiereStreitwerte();
		
		// The plaintiff's loss is what it lost in its attacks against the defendants, increased
		// below by its own loss on the counterclaim.
		klaegerUnterliegen = baumbachBeteiligtenListe.addiereAngreiferUnterliegen(2);
		
		if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(0)){
			klaegerUnterliegen += baumbachBeteiligtenListe.getUnterliegenFor(0, false, false);
		}
		// Index 0 is the first plaintiff, which the constructor places at the head of the list.
		zwischen[0] = (klaegerUnterliegen*100)/fiktiverStreitwert;
		if ((baumbachBeteiligtenListe.zaehleDrittwiderbeklagte()) > 0){
			int[] dwbkBereich = baumbachBeteiligtenListe.minUndMax(1);
			for (int i = dwbkBereich[0]; i <= dwbkBereich[1]; i++){
				// Reset for each third-party counter-defendant, so each entry holds only its own
				// loss.
				dwbkUnterliegen = 0.0d;
				dwbkUnterliegen += baumbachBeteiligtenListe.getUnterliegenFor(i, true, false);
				zwischen[i] = (dwbkUnterliegen*100)/fiktiverStreitwert;
			}
		}
		int[] beklagtenBereich = baumbachBeteiligtenListe.minUndMax(2);
		for (int i = beklagtenBereich[0]; i <= beklagtenBereich[1]; i++){
			bkUnterliegen = baumbachBeteiligtenListe.getUnterliegenFor(i, true, false);
			zwischen[i] = (bkUnterliegen*100)/fiktiverStreitwert;
		}
		// Runs after the loop above because it adds to entries already set there: a defendant who
		// is an individual party to the counterclaim also bears the losses of the plaintiffs and
		// third-party counter-defendants.
		for (int i = beklagtenBereich[0]; i <= beklagtenBereich[1]; i++){
			if (baumbachBeteiligtenListe.isEinzelpersonUndAnWiderklageBeteiligt(i)){
				bkUnterliegen = baumbachBeteiligtenListe.addiereAngreiferUnterliegen(0);
				bkUnterliegen+= baumbachBeteiligtenListe.addiereAngreiferUnterliegen(1);
				zwischen[i] += (bkUnterliegen*100)/fiktiverStreitwert;
			}
		}
		// Side effects: the attack table and the reasoning are rebuilt from these quotas on every
		// call.
		baueAngriffsTabelle(zwischen, fiktiverStreitwert);
		baueGruende();
		return zwischen;
	}
	
	/**
	 * Quoten für die außergerichtlichen Kosten des Klägers (eine Zeile).
	 */
	private double[][] ermittleKlaegerkostenQuoten(){
		int kl = 0;
			double[][] zwischen2D = new double[1][baumbachBeteiligtenListe.size()];
			double klaegerUnterliegen;
			double bkUnterliegen;
			// Unlike the court-cost value, this fictitious value includes only the plaintiff's own
			// value and the claims against defendants, without the third-party counter-defendants.
			double fiktiverStreitwert = baumbachBeteiligtenListe.getStreitwertFor(0);
			fiktiverStreitwert += baumbachBeteiligtenListe.addiereStreitwerte(2);
			
			klaegerUnterliegen = baumbachBeteiligtenListe.addiereAngreiferUnterliegen(2);
			if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(0)){
				klaegerUnterliegen += baumbachBeteiligtenListe.getUnterliegenFor(0, false, true);
			}
			zwischen2D[0][0] = (klaegerUnterliegen*100)/fiktiverStreitwert;
			int[] beklagtenBereich = baumbachBeteiligtenListe.minUndMax(2);
			// Only the plaintiff and defendant columns are filled; the remaining columns keep
			// Java's default of zero.
			for (int i = beklagtenBereich[0]; i <= beklagtenBereich[1]; i++){
				bkUnterliegen = baumbachBeteiligtenListe.getUnterliegenFor(i, true, false);
				// The plaintiff's counterclaim loss is added only when both this defendant and the
				// plaintiff take part in the counterclaim.
				if (baumbachBeteiligtenListe.isEinzelpersonUndAnWiderklageBeteiligt(i)
						&& baumbachBeteiligtenListe.isAnWiderklageBeteiligt(0)){
					bkUnterliegen += baumbachBeteiligtenListe.addiereKlaegerUnterliegenFor(0, false, true);
				}
				// Same percentage as elsewhere: a loss of 2,000 on a value of 8,000 gives 25.0.
				zwischen2D[0][i] = bkUnterliegen/fiktiverStreitwert*100;
			}
			return zwischen2D;
	}
		
	private double[][] ermittleDrittwiderbeklagtenkostenQuoten(){
		// Returns null when there are none; ermittleQuoten only calls this after checking the
		// count.
		if (baumbachBeteiligtenListe.zaehleDrittwiderbeklagte() < 1){
			return null;
		}else{
			double[][] zwischen = new double[baumbachBeteiligtenListe.zaehleDrittwiderbeklagte()][baumbachBeteiligtenListe.size()];
			int[] dwbkBereich = baumbachBeteiligtenListe.minUndMax(1);
			int[] bkBereich = baumbachBeteiligtenListe.minUndMax(2);
			for (int zeile = 0; zeile < baumbachBeteiligtenListe.zaehleDrittwiderbeklagte();zeile++){
				for (int beteiligter = 0; beteiligter < baumbachBeteiligtenListe.size();beteiligter++){
					// Diagonal entry: the counter-defendant's own loss relative to its own value.
					// A joint-debtor entry leaves its whole row at zero.
					if (beteiligter == zeile + dwbkBereich[0] && !(baumbachBeteiligtenListe.isGesamtschuldnerschaft(zeile + dwbkBereich[0]))){
						zwischen[zeile][beteiligter] = (baumbachBeteiligtenListe.getUnterliegenFor(beteiligter, false, true))*100/
							baumbachBeteiligtenListe.getStreitwertFor(beteiligter);
					}else if (beteiligter >= bkBereich[0] && baumbachBeteiligtenListe.isAnWiderklageBeteiligt(beteiligter) &&
							!(baumbachBeteiligtenListe.isGesamtschuldnerschaft(zeile + dwbkBereich[0]))){
						// A counterclaiming defendant bears the part the counter-defendant won.
						// With a value of 4,000 and a loss of 1,000, the own column holds 25 and
						// the defendant's column holds 75.
						zwischen[zeile][beteiligter] = (((baumbachBeteiligtenListe.getStreitwertFor(zeile + dwbkBereich[0])-
								(baumbachBeteiligtenListe.getUnterliegenFor(zeile + dwbkBereich[0], false, true))))*100)/
							baumbachBeteiligtenListe.getStreitwertFor(zeile + dwbkBereich[0]);
					}else{
						zwischen[zeile][beteiligter] = 0.0d;
					}
				}
			}
			return zwischen;
		}
	}
	
	/**
	 * Quoten für die außergerichtlichen Kosten der Beklagten, je Beklagtem eine Zeile.
	 * Bei an der Widerklage beteiligten Beklagten werden die Streitwerte der
	 * Widerbeklagten in den fiktiven Streitwert einbezogen.
	 */
	private double[][] ermittleBeklagtenkostenQuoten(){
		double[][] zwischen = null;
		double bkUnterliegen;
		int[] bkBereich;
		int betroffenerBeklagter;
		double fiktiverStreitwert;

		zwischen = new double[baumbachBeteiligtenListe.zaehleBeklagte()][baumbachBeteiligtenListe.size()];
		bkBereich = baumbachBeteiligtenListe.minUndMax(2);
		// Spans from the first plaintiff to the last third-party counter-defendant, i.e. all
		// parties that can attack a defendant.
		int[] klDwbkBereich = new int[]{baumbachBeteiligtenListe.minUndMax(0)[0],
			baumbachBeteiligtenListe.minUndMax(1)[1]};
		for (int zeile = 0; zeile < baumbachBeteiligtenListe.zaehleBeklagte();zeile++){
			betroffenerBeklagter = zeile + bkBereich[0];
			// Starts from the defendant's own value and loss; for a defendant in the counterclaim
			// the values of all counterclaim opponents are added, so counterclaim losses share one
			// base.
			fiktiverStreitwert = (baumbachBeteiligtenListe.getStreitwertFor(betroffenerBeklagter));
			bkUnterliegen = 0d;		bkUnterliegen += baumbachBeteiligtenListe.getUnterliegenFor(betroffenerBeklagter, false, true);
			if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(betroffenerBeklagter)){
				for (int dwbkerFinden = klDwbkBereich[0]; dwbkerFinden <= klDwbkBereich[1]; dwbkerFinden++){
					if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(dwbkerFinden)){
						fiktiverStreitwert += baumbachBeteiligtenListe.getStreitwertFor(dwbkerFinden);
					}
				}
			}
			// Attacker indices lie below the defendant block, so their columns are visited before
			// the diagonal; that ordering lets bkUnterliegen collect the counterclaim losses
			// before the diagonal entry is written.
			for (int beteiligter = 0; beteiligter <= bkBereich[1]; beteiligter++){
				if (beteiligter >= klDwbkBereich[0] && beteiligter <= klDwbkBereich[1] &&
						!(baumbachBeteiligtenListe.isGesamtschuldnerschaft(betroffenerBeklagter))){
					double gegenunterliegen = 0d;
					gegenunterliegen += baumbachBeteiligtenListe.getUnterliegenFor(beteiligter, true, false);
					if (baumbachBeteiligtenListe.getTypFor(beteiligter) == 0){
						// The plaintiff bears what the defendant won. For a value of 5,000 and a
						// loss of 3,000 without a counterclaim, this gives 40, and the diagonal
						// gives 60.
						zwischen[zeile][beteiligter] = ((baumbachBeteiligtenListe.getStreitwertFor(betroffenerBeklagter)-
								baumbachBeteiligtenListe.getUnterliegenFor(betroffenerBeklagter, false, true))
							*100d)/fiktiverStreitwert;
					}else{
						zwischen[zeile][beteiligter] = 0d;
					}
					if ((baumbachBeteiligtenListe.isAnWiderklageBeteiligt(betroffenerBeklagter)) &&
							baumbachBeteiligtenListe.isAnWiderklageBeteiligt(beteiligter)){
						// The part the opponent won on the counterclaim becomes a loss of this
						// defendant, while the opponent's own loss is charged to the opponent's
						// column.
						bkUnterliegen += baumbachBeteiligtenListe.getStreitwertFor(beteiligter)-
								baumbachBeteiligtenListe.getUnterliegenFor(beteiligter, true, false);
						zwischen[zeile][beteiligter] += (gegenunterliegen*100d)/fiktiverStreitwert;
						}
				}else if (beteiligter == betroffenerBeklagter && !(baumbachBeteiligtenListe.isGesamtschuldnerschaft(betroffenerBeklagter))){
					// Diagonal entry, taken as the defendant's accumulated loss in percent of the
					// fictitious value.
					zwischen[zeile][beteiligter] = bkUnterliegen;
					zwischen[zeile][beteiligter] *= 100;
					zwischen[zeile][beteiligter] = 
						zwischen[zeile][beteiligter]/fiktiverStreitwert;
				}else{
					zwischen[zeile][beteiligter] = 0.0;
				}
			}				
		}
		return zwischen;
	}
	
	private double[][] ermittleQuoten(){
		double[][] zwischen;
		int beteiligte = baumbachBeteiligtenListe.size();
		// One row for court costs plus one per party; the rows are filled in list order, so row r
		// belongs to party r-1, as baueKostenTragungsVerhaeltnisse expects.
		zwischen = new double[beteiligte+1][beteiligte];
		int zaehler = 0;
		// Court quotas come first, and computing them builds the attack table and the reasoning.
		zwischen[zaehler] = ermittleGerichtskostenQuoten();
		for (double[] quoten : ermittleKlaegerkostenQuoten()){
			zwischen[++zaehler] = quoten;
		}
		if (baumbachBeteiligtenListe.zaehleDrittwiderbeklagte() > 0){
			for (double[] quoten : ermittleDrittwiderbeklagtenkostenQuoten()){
				zwischen[++zaehler] = quoten;
			}
		}
		for (double[] quoten : ermittleBeklagtenkostenQuoten()){
			zwischen[++zaehler] = quoten;
		}
		
		return zwischen;
	}
		
	
	private BaumbachImUebrigen baueImUebrigen(){
		// Starting flags for the wording of the remainder, adjusted below from the actual losses.
		BaumbachImUebrigen imUebrigen = new BaumbachImUebrigen(false, true, false, true);
		double bkUnterliegen = baumbachBeteiligtenListe.addiereUnterliegen(2);
		// The claim counts as fully justified once the defendants' total loss reaches the total
		// value claimed against them.
		imUebrigen.setKlageVollBegruendet(
				baumbachBeteiligtenListe.addiereStreitwerte(2) <= bkUnterliegen);
		// Any loss at all by the defendants means the claim is not wholly unfounded.
		if (bkUnterliegen > 0d){
			imUebrigen.setKlageGanzUnbegruendet(false);
		}
		if (!baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()){
			// Wenn es keine Widerklage gibt, ist das schon alles.
			return imUebrigen;
		}else{
			// The counterclaim is judged the same way, with the plaintiffs and third-party
			// counter-defendants as losers.
			double wbkUnterliegen = baumbachBeteiligtenListe.addiereUnterliegen(0);
			wbkUnterliegen += baumbachBeteiligtenListe.addiereUnterliegen(1);
			imUebrigen.setWiderklageVollBegruendet(
					baumbachBeteiligtenListe.addiereStreitwerte(0) + 
						baumbachBeteiligtenListe.addiereStreitwerte(1) <=
							wbkUnterliegen);
			if (wbkUnterliegen > 0d){
				imUebrigen.setWiderklageGanzUnbegruendet(false);
			}
		}
		return imUebrigen;
		
	}
	
	private List<HauptsacheVerhaeltnis> baueHauptsacheVerhaeltnisse(){
		List<HauptsacheVerhaeltnis> verhaeltnisse = new ArrayList<HauptsacheVerhaeltnis>();
		
		// Creditor for every defendant is the first plaintiff.
		BaumbachBeteiligter klaeger = 
			baumbachBeteiligtenListe.get(baumbachBeteiligtenListe.minUndMax(0)[0]);
		BaumbachBeteiligter widerklaeger = null;
		
		for (Integer i:baumbachBeteiligtenListe.beteiligteInTenorReihenfolge(false)){
			int index = i;
			BaumbachBeteiligter schuldner = baumbachBeteiligtenListe.get(index);
			BaumbachBeteiligter glaeubiger = null;
			// Parties come in tenor order. Any non-defendant debtor takes as creditor the last
			// counterclaiming defendant seen so far, and before such a defendant is seen the
			// creditor stays null.
			if (schuldner.getTyp() == 2){
				glaeubiger = klaeger;
				if (schuldner.isAnWiderklageBeteiligt()){
					widerklaeger = schuldner;
				}
			}else{
				glaeubiger = widerklaeger;
			}
			// Parties without any loss get no entry; the cast to long drops cents.
			if (schuldner.getUnterliegen() > 0.0d){
				HauptsacheVerhaeltnis verhaeltnis = new HauptsacheVerhaeltnis(glaeubiger, schuldner,
						baumbachBeteiligtenListe.hatDarueberHinaus(index), (long) schuldner.getUnterliegen());
				verhaeltnisse.add(verhaeltnis);
			}
		}
				
		return verhaeltnisse;
	}

	
	private List<KostenTragungsVerhaeltnis> baueKostenTragungsVerhaeltnisse(double[][] quoten){
		List<KostenTragungsVerhaeltnis> verhaeltnisse = 
			new ArrayList<KostenTragungsVerhaeltnis>(1 + baumbachBeteiligtenListe.size());

		Beteiligter glaeubiger;
		for (int zeile = 0; zeile < quoten.length; zeile++){
			if (zeile == 0){
				// Row 0 of the quotas has the court costs as creditor; every later row maps to the
				// party one index lower.
				glaeubiger = new GerichtsKostenBeteiligter();
			}else{
				glaeubiger = baumbachBeteiligtenListe.get(zeile-1);
			}
			
			int spalte = 0;
			for (Integer i : baumbachBeteiligtenListe.beteiligteInTenorReihenfolge(true)){
				spalte = i;
				BaumbachBeteiligter schuldner = baumbachBeteiligtenListe.get(spalte);
				double kostenBruchteil = quoten[zeile][spalte];
				// Only positive shares become entries, converted from percent to a fraction, e.g.
				// 25.0 becomes 0.25.
				if (kostenBruchteil > 0.0d){
					KostenTragungsVerhaeltnis verhaeltnis = 
						new KostenTragungsVerhaeltnis(glaeubiger, schuldner,
								hatDarueberHinaus(spalte, quoten[zeile]),
								kostenBruchteil / 100.0);
	
					verhaeltnisse.add(verhaeltnis);
				}
			}
		}
	
		return verhaeltnisse;			
	}
	
	private List<VollstreckungsVerhaeltnis> baueVollstreckungsVerhaeltnisse(VollstreckbarkeitsListe liste){
		// Sind alle nach §§ 708 Nr. 11, 713 ZPO vollstreckbar, ergeben sich die
		// Verhältnisse aus Hauptsache- und Kostenentscheidung
		if (liste == null || liste.isEmpty() || !liste.sindAlle708iVm713()){
			List<VollstreckungsVerhaeltnis> verhaeltnisse = new ArrayList<VollstreckungsVerhaeltnis>();
				// Plain Vollstreckbarkeit entries are skipped by the type check. So are entries
				// without content and those whose creditor equals the debtor.
				for (Vollstreckbarkeit vo:liste){
					if (vo instanceof BaumbachVollstreckbarkeit){
						BaumbachVollstreckbarkeit bvo = (BaumbachVollstreckbarkeit) vo;
						if (bvo.hatEintraege() && !bvo.getGlaeubiger().equals(bvo.getSchuldner())){
							VollstreckungsVerhaeltnis verhaeltnis =
								new VollstreckungsVerhaeltnis(bvo);
							verhaeltnisse.add(verhaeltnis);
						}
					}
				}
				Collections.sort(verhaeltnisse);
				return verhaeltnisse;
		}else{
			
			// All parties are enforceable under §§ 708 Nr. 11, 713 ZPO here, so the helper derives
			// the relations from the stored main-matter and cost decisions and the first list
			// entry.
			VollstreckbarkeitsHelfer helfer =
				new VollstreckbarkeitsHelfer(container.hauptsacheEntscheidung.prozessverhaeltnisse, 
					container.kostenEntscheidung.prozessverhaeltnisse);
			return helfer.errechneAlleVollstreckungsVerhaeltnisse(liste.get(0));
		}
	}
	
	
	
	/**
	 * Zeroes each quota below the § 92 II percentage and scales the rest back to 100. With a
	 * threshold of 10, the row 5, 45, 50 becomes 0, 45, 50, and the factor 100/95 turns it into
	 * about 0, 47.37, 52.63.
	 */
	private double[] entferneUnwesentlichesUnterliegen(double[] quoten){
		double[] bereinigteQuoten = new double[quoten.length];

		double summe = 0.0d;
		for (int index = 0; index < bereinigteQuoten.length; index++){
			if (quoten[index] < allgemein.vomHundert92ii){
				bereinigteQuoten[index] = 0.0d;
			}else{
				bereinigteQuoten[index] = quoten[index];
				summe += quoten[index];
			}
		}
		
		// When nothing stays above the threshold, or the kept quotas exceed 100, the original row
		// is returned unchanged, small entries included.
		if ((summe <= 0.0d) || (summe > 100.0d)){
			return quoten;
		}else{
			double verhaeltnis = 100.0d / summe;
			for (int index = 0; index < bereinigteQuoten.length; index++){
				bereinigteQuoten[index] *= verhaeltnis;
			}
		}

		return bereinigteQuoten;
	}
	
	/**
	 * True when at least one party related to index has a positive quota in the same row.
	 */
	private boolean hatDarueberHinaus(int index, double[] spalten){
		ArrayList<Integer> darueberHinaus = findeDarueberHinaus(index, spalten);
		if (darueberHinaus == null || darueberHinaus.size() <= 0 || spalten == null){
			return false;
		}else{
			return true;
		}
		
	}

	private ArrayList<Integer> findeDarueberHinaus(int index, double[] spalten){
		
		// Never returns null: it keeps only the related indices whose quota in the row is
		// positive, and otherwise yields an empty list.
		ArrayList<Integer> liste = baumbachBeteiligtenListe.findeDarueberHinaus(index);
		ArrayList<Integer> darueberHinaus = new ArrayList<Integer>();
		
		if (liste != null && liste.size() > 0 && spalten != null){
			for (final int i : liste){
				if (spalten[i] > 0){
					darueberHinaus.add(new Integer(i));
				}
			}
			return darueberHinaus;
		}else{
			return darueberHinaus;
		}

	}	
	
	/**
	 * Adds the positive quotas of related parties to the party's own quota; an own 20 plus a
	 * related 30 gives 50.
	 */
	private double berechneGanzeQuote(int index, double[] spalten){
		double ganzeQuote = spalten[index];
		
		ArrayList<Integer> darueberHinaus = findeDarueberHinaus(index, spalten);
		if (darueberHinaus == null || darueberHinaus.size() <= 0){
			return ganzeQuote;
		}else{
			for (Integer i : darueberHinaus){
				ganzeQuote += spalten[i];
			}
			return ganzeQuote;
		}
	}
	
	/**
	 * Liefert die Kostenquoten und entfernt, falls gewählt, unwesentliches
	 * Unterliegen nach § 92 Abs. 2 ZPO.
	 * @return je Kostengläubiger (Zeile 0: Gerichtskosten) die Quoten der Schuldner in Prozent
	 */
	double[][] getKosten(){
		// Computed only once; the reduction below changes the cached rows, so later callers see
		// the reduced values.
		if (kosten == null){
			kosten = ermittleQuoten();
			// The reduction applies to every row, the court-cost row included.
			if (allgemein.b92ii){
				for (int zeile = 0; zeile < kosten.length; zeile++){
					kosten[zeile] = entferneUnwesentlichesUnterliegen(kosten[zeile]);					
				}
			}

			// In debug mode each row is logged with its sum, which should come to about 100 for
			// rows that carry costs.
			if (Kostenrechner.debug){
				StringBuilder sb = new StringBuilder();
				for (double[] d:kosten){
					double summe = 0.0d;
					for (double wert:d){
						summe += wert;
						sb.append(String.format("%,.2f; ", wert));
					}
					sb.append(String.format("(Summe: %,.2f).%n", summe));
				}
				Kostenrechner.getLogger().info(sb.toString());	
			
			}

		}

		return kosten;
	}

	private double[] errechneStreitwert(boolean mitWiderklage){
		//Rückgabereihenfolge: Gesamtstreitwert, Klage, Widerklage		
		double[] swInfo = null;
		if(mitWiderklage){
			// The claim value is the highest value among the defendants; the counterclaim value is
			// the larger of the highest values among plaintiffs and third-party
			// counter-defendants.
			double klSw = baumbachBeteiligtenListe.getHoechstenStreitwert(2);
			double wkSw = baumbachBeteiligtenListe.getHoechstenStreitwert(0) > 
				baumbachBeteiligtenListe.getHoechstenStreitwert(1) ?
					baumbachBeteiligtenListe.getHoechstenStreitwert(0):
						baumbachBeteiligtenListe.getHoechstenStreitwert(1);
			// Economically identical claims are not added: with 10,000 and 4,000 the total is
			// 10,000, and otherwise it is 14,000.
			double sw = !wirtschaftlichIdentisch ?
				klSw + wkSw :
					(klSw > wkSw ? klSw : wkSw);
			swInfo = new double[]{sw, klSw, wkSw};
		}else{
			swInfo = new double[]{baumbachBeteiligtenListe.getHoechstenStreitwert(2)};
		}

		return swInfo;
	}


	/**
	 * Clearing first means the reasoning never repeats from an earlier computation.
	 */
	private void starteGruende(CharSequence text){
		if (gruende.length() > 0){
			gruende.delete(0, gruende.length());
		}
		erweitereGruende(text);
	}
	
	/**
	 * Beginnt die Gründe neu mit dem Hinweis auf §§ 91, 92, 100 Abs. 2 ZPO
	 * und hängt die Tabelle der Einzelangriffe an.
	 */
	private void baueGruende(){
		starteGruende(GRUENDE_91_92_100II);
		// Relies on zeilen having just been rebuilt by baueAngriffsTabelle.
		zeilen.toStringBuilder(gruende);
	}
			
	
	/**
	 * Baut die Tabelle der Einzelangriffe mit den Verlusten je Beteiligtem,
	 * dem Gesamtverlust und den Kostenquoten.
	 */
	private void baueAngriffsTabelle(double[] quoten, double fiktiverStreitwert)
	{
		zeilen = new TabulierendZeilen();
		// Rows follow the order in which parties were attacked, and columns follow tenor order.
		ArrayList<Integer> beteiligtenIndicesZeilen = baumbachBeteiligtenListe.beteiligteWieVerklagt();
		ArrayList<Integer> beteiligtenIndicesSpalten = baumbachBeteiligtenListe.beteiligteInTenorReihenfolge(true);
		double[] verluste = new double[beteiligtenIndicesSpalten.size()];
		
		for (int i = 0; i < verluste.length; i++){
			verluste[i] = 0.0d;
		}

		List<String> headerList = new ArrayList<String>(beteiligtenIndicesSpalten.size()+1);
		headerList.add(KOPFZEILE_BEGINN);

		for (Integer index : beteiligtenIndicesSpalten){
			// Column headers use the label that parteiBezeichner returns with argument 1.
			headerList.add(baumbachBeteiligtenListe.parteiBezeichner(1, index));
		}
		
		zeilen.add(headerList);
		
		for (int zeile = 0; zeile< beteiligtenIndicesZeilen.size(); zeile++)
		{
			DoubleDataRows doubles = new DoubleDataRows(beteiligtenIndicesSpalten.size());
			int angriffIndex = beteiligtenIndicesZeilen.get(zeile);
			BaumbachBeteiligter bbtA =
				baumbachBeteiligtenListe.get(angriffIndex);
			String rowHeader = baumbachBeteiligtenListe.benenneAngriffGegen(angriffIndex);

			for (int spalte = 0; spalte < beteiligtenIndicesSpalten.size(); spalte++)
			{
				int verklagterIndex = beteiligtenIndicesSpalten.get(spalte);
				BaumbachBeteiligter bbtB =
					baumbachBeteiligtenListe.get(verklagterIndex);
				double wert = 0.0d;
				
				// Diagonal cell: the party's own loss.
				if (angriffIndex == verklagterIndex){
					wert = bbtB.getUnterliegen();
				}else if ((bbtB.isGesamtschuldnerschaft()) &&
						(baumbachBeteiligtenListe.getAlsGesamtschuldner(verklagterIndex).contains(
								bbtA.getTyp(), baumbachBeteiligtenListe.ermittleLaufendeNummerFuerBeteiligtenTyp(angriffIndex)))){
					wert = bbtB.getUnterliegen();
				}else if (bbtA.getTyp() == 2){
					if (bbtB.getTyp() == 0){
						wert = bbtA.getStreitwert() - baumbachBeteiligtenListe.getUnterliegenFor(angriffIndex, false, true);
						}
				}else{
					// In the row of a counterclaim opponent, the counterclaiming defendant's
					// column shows what that opponent won.
					if ((bbtA.getTyp() == 0 && bbtA.isAnWiderklageBeteiligt() ||
						bbtA.getTyp() == 1))
					{
						if (bbtB.getTyp() == 2 && bbtB.isAnWiderklageBeteiligt()){
							wert = bbtA.getStreitwert() - baumbachBeteiligtenListe.getUnterliegenFor(angriffIndex, false, true);
						}
					}
				}
				doubles.add(new Double(wert));
				// Column totals form the total-loss line.
				verluste[spalte] += wert;
			}
			zeilen.add(rowHeader,
					doubles);
		}
		
		DoubleDataRows ergebnisDoubles = new DoubleDataRows(beteiligtenIndicesSpalten.size());
		String ergebnisHeader = String.format(ERGEBNIS_ZEILE, fiktiverStreitwert);
		DoubleDataRows verlusteDoubles = new DoubleDataRows(beteiligtenIndicesSpalten.size());
		String verlusteHeader = VERLUST_GESAMT;
		
		for (int spalte = 0; spalte < beteiligtenIndicesSpalten.size(); spalte++)
		{
			verlusteDoubles.add(new Double(verluste[spalte]));
			// Quotas are stored by party index, so they are mapped to the column's party here.
			ergebnisDoubles.add(new Double(quoten[beteiligtenIndicesSpalten.get(spalte)]));
		}	
		
		zeilen.add(VERLUST_GESAMT,
				verlusteDoubles);
		
		zeilen.add(ergebnisHeader,
				ergebnisDoubles);
	}

/**
 * Errechnet die Vollstreckbarkeit je Gläubiger und Schuldner einschließlich der Sicherheitsleistung.
 */
	private VollstreckbarkeitsListe berechneVollstreckbarkeit() {
		VollstreckbarkeitsListe vollstreckbarkeit = new VollstreckbarkeitsListe();
		// The unappealability check comes first; when it already yields §§ 708 Nr. 11, 713 ZPO for
		// all, no per-pair calculation is needed.
		vollstreckbarkeit.add(pruefeUnanfechtbarkeit());
		if (vollstreckbarkeit.sindAlle708iVm713()){
			return vollstreckbarkeit;//dann weitere Prüfung überflüssig
			
		}
		double[][] quoten = getKosten();
		double[] fiktiverStreitwert = errechneStreitwert(baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte());
		// The cast drops cents from the total value used for fee calculation.
		long streitwert = (long)fiktiverStreitwert[0];
		for (int glaeubigerIndex = 0; glaeubigerIndex < baumbachBeteiligtenListe.size(); glaeubigerIndex++){
			for (int schuldnerIndex = 0; schuldnerIndex < baumbachBeteiligtenListe.size(); schuldnerIndex++){
				// Every ordered pair of distinct parties is checked, with joint-debtor entries
				// skipped on either side.
				if ((glaeubigerIndex != schuldnerIndex) && 
						!(baumbachBeteiligtenListe.get(glaeubigerIndex) instanceof BaumbachGesamtschuldnerschaft)&&
						!(baumbachBeteiligtenListe.get(schuldnerIndex) instanceof BaumbachGesamtschuldnerschaft)){
					BaumbachBeteiligter glaeubiger = baumbachBeteiligtenListe.get(glaeubigerIndex);
					BaumbachBeteiligter schuldner = baumbachBeteiligtenListe.get(schuldnerIndex);
					long hauptsache = 0;
					
					double vollstreckbareKosten = 0;
					// Only a plaintiff creditor collects court costs: the debtor's full court
					// quota times the fee of the first item in the plaintiff's cost list at the
					// total value.
					if (glaeubiger.getTyp() == 0){
						vollstreckbareKosten +=
							(berechneGanzeQuote(schuldnerIndex, quoten[0]))/100d*
							GebuehrenAuflistung.errechneGebuehr(TenorTexter.getKostenKlaeger().get(0), streitwert);
					}
					// Row glaeubigerIndex+1 holds this creditor's own extrajudicial costs. The
					// debtor's full share applies to the fee sum, which is truncated to long
					// first.
					vollstreckbareKosten +=
						(berechneGanzeQuote(schuldnerIndex, quoten[glaeubigerIndex+1]))/100d*
						(long) TenorTexter.getKostenBeklagter().errechneGebuehrenSumme(streitwert);
					// A main-matter amount exists only from a plaintiff against a defendant, or
					// from a counterclaiming defendant against a plaintiff or third-party
					// counter-defendant in the counterclaim; it is the debtor's truncated loss.
					if (glaeubiger.getTyp() == 0 && 2 == schuldner.getTyp()||
							2 == glaeubiger.getTyp() && glaeubiger.isAnWiderklageBeteiligt() &&
								schuldner.isAnWiderklageBeteiligt() &&
									(schuldner.getTyp() == 0 || 1 == schuldner.getTyp())){
						hauptsache = (long) baumbachBeteiligtenListe.getUnterliegenFor(schuldnerIndex, false, true);
					}
					// One entry per pair, which pruefeSicherheitsleistung classifies from the main
					// matter and the costs.
					vollstreckbarkeit.add(BaumbachVollstreckbarkeit.pruefeSicherheitsleistung(
							hauptsache, (long) vollstreckbareKosten,
								glaeubiger, schuldner));
				}
			}
		}
		return vollstreckbarkeit;
	}
/**
 * Prüft, ob das Urteil unanfechtbar ist: bei einem Streitwert bis 600 Euro
 * stets, bis 1.200 Euro nur, wenn keine nicht gesamtschuldnerisch beteiligte
 * Partei mit mehr als 600 Euro beschwert ist.
 * 
 * @return die Vollstreckbarkeit des Urteils insgesamt
 */
	private Vollstreckbarkeit pruefeUnanfechtbarkeit() {
		// The total value, with any counterclaim, decides: up to 600 the result always comes from
		// the five-argument constructor.
		if (errechneStreitwert(baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte())[0] <=600){
			return new Vollstreckbarkeit(true, false, false, false, true);
		}else if (errechneStreitwert(baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte())[0] <=1200){
			double unterliegen;
			for (int index = 0; index < baumbachBeteiligtenListe.size(); index++){
				if (!baumbachBeteiligtenListe.isGesamtschuldnerschaft(index)){
					// The loss that counts for each party is its own loss plus what it lost as an
					// attacker.
					unterliegen = baumbachBeteiligtenListe.getUnterliegenFor(index,false,true);
					// A plaintiff adds what it lost against the defendants.
					if (baumbachBeteiligtenListe.getTypFor(index) == 0){
						double angreiferUnterliegen = 0d;
						for (int angriff = 0; angriff < baumbachBeteiligtenListe.size(); angriff++){
								if (baumbachBeteiligtenListe.getTypFor(angriff) ==
									2 && !(baumbachBeteiligtenListe.isGesamtschuldnerschaft(angriff))){
								double angriffsUnterliegen =
									baumbachBeteiligtenListe.getStreitwertFor(angriff) -
									baumbachBeteiligtenListe.getUnterliegenFor(angriff,false, true);
								// bei Gesamtschuldnern zählt nur der höchste Einzelverlust, sonst die Summe
								if ((baumbachBeteiligtenListe.enthaeltGesamtschuldner()) && (angreiferUnterliegen < angriffsUnterliegen)){
									angreiferUnterliegen = angriffsUnterliegen;
								}else if (!(baumbachBeteiligtenListe.enthaeltGesamtschuldner())){
									angreiferUnterliegen += angriffsUnterliegen;
								}								
							}
						}
						unterliegen += angreiferUnterliegen;
					}
					// A counterclaiming defendant adds what it lost against the counterclaim
					// opponents; joint debtors are treated as in the plaintiff case.
					if (baumbachBeteiligtenListe.getTypFor(index) == 2
							&& baumbachBeteiligtenListe.isAnWiderklageBeteiligt(index)){
						double angreiferUnterliegen = 0d;
						for (int angriff = 0; angriff < baumbachBeteiligtenListe.size(); angriff++){
								if (!(baumbachBeteiligtenListe.isGesamtschuldnerschaft(angriff))){
									if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(angriff) &&
									(baumbachBeteiligtenListe.getTypFor(angriff) ==
											1 || baumbachBeteiligtenListe.getTypFor(angriff) ==
												0)){
									double angriffsUnterliegen =
										baumbachBeteiligtenListe.getStreitwertFor(angriff) -
										baumbachBeteiligtenListe.getUnterliegenFor(angriff,false, true);
									if ((baumbachBeteiligtenListe.enthaeltGesamtschuldner()) && (angreiferUnterliegen < angriffsUnterliegen)){
										angreiferUnterliegen = angriffsUnterliegen;
									}else if (!(baumbachBeteiligtenListe.enthaeltGesamtschuldner())){
										angreiferUnterliegen += angriffsUnterliegen;
									}								
								}
							}
						}
						unterliegen += angreiferUnterliegen;
					}
					// One party burdened by more than 600 is enough for the default result. With a
					// value of 1,000 and a plaintiff who lost 700, the default is returned.
					if (unterliegen > 600d){
						return new Vollstreckbarkeit();
					}
				}
			}
			return new Vollstreckbarkeit(true, false, false, false, true);
		}else{
			// Above 1,200 the default Vollstreckbarkeit is returned without any per-party check.
			return new Vollstreckbarkeit();
		}
	}


}
