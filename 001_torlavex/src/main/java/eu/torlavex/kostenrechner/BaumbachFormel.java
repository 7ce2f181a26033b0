/*
 * Turns a list of parties into the text of a judgment under the Baumbach cost formula: award
 * sentences, cost sentences, provisional enforceability and the fixing of the value in dispute.
 * The parties are one claimant, optional third-party counterclaim defendants and defendants. The
 * constructor validates the list. getKosten then lazily builds a percentage matrix: row 0 holds
 * the court-cost shares, row r holds the shares of participant r−1's out-of-court costs, and each
 * column is a participant. Building row 0 also fills the attack table (zeilenListe), the reasons
 * text and range, so the table and reasons getters only have content after getKosten has run.
 */
package eu.torlavex.kostenrechner;

import java.util.ArrayList;

/**
 * Klasse, die Kostentenor(ierungen) bzw. Urteilst(e)nor(ierungen) bei Streitgenossen nach der sog. Baumbach'schen Kostenformel erzeugt.
 *
 */
class BaumbachFormel implements UrteilsTenorierend, Tabulierend {

	/**
	 * Returned unchanged by getTenorBeschreibung.
	 */
	private static final String BESCHREIBUNG="Tenor bei Streitgenossen nach der" +
			" sog. Baumbach'schen Formel (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor sowie Streitwertbeschluss).";
	
	/**
	 * Opening of the reasons; starteGruende resets the buffer to this text before the attack table
	 * is appended to it.
	 */
	private static final String GRUENDE_91_92_100II = "Die Kostenentscheidung beruht auf \u00a7\u00a7 91, 92, 100 Abs." +
		" 2 ZPO und der sogenannten Baumbach'schen Kostenformel, entsprechend der unterschiedlichen Beteiligung am Rechtsstreit: \n";

	/**
	 * Header cell of the first table column; the other header cells name the participants in tenor
	 * order.
	 */
	private static final String KOPFZEILE_BEGINN ="Einzelangriffe / Verluste";
	/**
	 * Label of the table's last row, formatted with the fictitious value behind the court-cost
	 * shares; that row's cells hold those shares in percent.
	 */
	private static final String ERGEBNIS_ZEILE ="Kostenquote hinsichtlich eines fiktiven Streitwerts von %,.2f EUR";
	/**
	 * Label of the row that sums each column's losses.
	 */
	private static final String VERLUST_GESAMT = "Verlust gesamt";

	/**
	 * Counts of claimants, third-party counterclaim defendants and defendants in that order, read
	 * in the constructor through the type constants KLAEGER and BEKLAGTER.
	 */
	private final int[] parteien;


	/**
	 * Every check throws IllegalArgumentException before any field is assigned. b92ii turns on
	 * dropping shares below 10 in getKosten. wirtschaftlichIdentisch makes errechneStreitwert take
	 * the larger instead of the sum of claim and counterclaim values.
	 */
	BaumbachFormel(BaumbachBeteiligtenListe baumbachBeteiligtenListe, boolean b92ii, boolean wirtschaftlichIdentisch)
			throws IllegalArgumentException {
		super();
		if (baumbachBeteiligtenListe == null || baumbachBeteiligtenListe.size() < 1) {
			throw new IllegalArgumentException("baumbachBeteiligtenListe darf nicht null und nicht leer sein!");
		}
		this.parteien = new int[] {baumbachBeteiligtenListe.zaehleKlaeger(),
				baumbachBeteiligtenListe.zaehleDrittwiderbeklagte(), baumbachBeteiligtenListe.zaehleBeklagte()};
		if (parteien[BaumbachBeteiligter.KLAEGER] < 1 || parteien[BaumbachBeteiligter.BEKLAGTER] < 1) {
			throw new IllegalArgumentException("Die BaumbachBeteiligtenListe baumbachBeteiligtenListe muss mindestens einen" +
					" KLAEGER und einen BEKLAGTEn enthalten!");
		}
		// A counterclaiming defendant needs at least one claimant or third party who is a
		// counterclaim defendant, and the next check rejects the reverse, so counterclaim parties
		// exist on both sides or on neither.
		if (baumbachBeteiligtenListe.zaehleAnWiderklageBeteiligte(BaumbachBeteiligter.BEKLAGTER) > 0
				&& baumbachBeteiligtenListe.zaehleAnWiderklageBeteiligte(BaumbachBeteiligter.KLAEGER)
				+ baumbachBeteiligtenListe.zaehleAnWiderklageBeteiligte(BaumbachBeteiligter.DRITTWIDERBEKLAGTER) <= 0) {
			throw new IllegalArgumentException("Es wurde ein widerklagender Beklagter, aber kein widerbeklagter Kl\u00e4ger / Drittwiderbeklagter gefunden.");
		}
		if (baumbachBeteiligtenListe.zaehleAnWiderklageBeteiligte(BaumbachBeteiligter.BEKLAGTER) <= 0
				&& baumbachBeteiligtenListe.zaehleAnWiderklageBeteiligte(BaumbachBeteiligter.KLAEGER)
				+ baumbachBeteiligtenListe.zaehleAnWiderklageBeteiligte(BaumbachBeteiligter.DRITTWIDERBEKLAGTER) > 0) {
			throw new IllegalArgumentException("Es wurden widerbeklagte Kl\u00e4ger / Drittwiderbeklagte, aber kein widerklagender Beklagter gefunden.");
		}
		// Many methods address the claimant through the single index KLAEGER and treat the one
		// counterclaiming defendant as payee of every counterclaim sentence, so more than one of
		// either is refused.
		if (baumbachBeteiligtenListe.zaehleKlaeger() > 1 || baumbachBeteiligtenListe.zaehleAnWiderklageBeteiligte(BaumbachBeteiligter.BEKLAGTER) > 1) {
			throw new IllegalArgumentException("Derzeit wird nicht mehr als ein Kl\u00e4ger bzw. ein widerklagender Beklagter unterst\u00fctzt.");
		}
		// The quota methods walk contiguous index ranges from minUndMax and map cost-matrix row r
		// to participant r−1, which only works with this order.
		if (!baumbachBeteiligtenListe.istReihenfolgeEingehalten()) {
			throw new IllegalArgumentException("Die Beteiligten m\u00fcssen in der Reihenfolge Kl\u00e4ger, Drittwiderbeklagte" +
					" (sofern vorhanden), Beklagte \u00fcbergeben werden. \nBitte Programmierer benachrichtigen!");
		}
		this.baumbachBeteiligtenListe=baumbachBeteiligtenListe;
		this.b92ii = b92ii;
		this.wirtschaftlichIdentisch=wirtschaftlichIdentisch;
	}

	/**
	 * Each participant's court-cost share is its loss times 100 divided by the sum of all
	 * Streitwerte. For the claimant the loss is the part of the claims against the defendants not
	 * awarded, plus its own loss on the counterclaim if it is a counterclaim defendant. Example:
	 * Streitwerte totalling 20,000, with claims against defendants of 20,000 of which 12,000 are
	 * awarded, give the claimant (20,000 − 12,000) × 100 / 20,000 = 40.
	 */
	private double[] ermittleGerichtskostenQuoten() {
		double[] zwischen = new double[baumbachBeteiligtenListe.size()];
		double fiktiverStreitwert = baumbachBeteiligtenListe.addiereStreitwerte();
		double klaegerUnterliegen = baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.BEKLAGTER)
				- baumbachBeteiligtenListe.addiereUnterliegen(BaumbachBeteiligter.BEKLAGTER);
		if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(BaumbachBeteiligter.KLAEGER)) {
			klaegerUnterliegen += baumbachBeteiligtenListe.getUnterliegenFor(BaumbachBeteiligter.KLAEGER, false, false);
		}
		zwischen[BaumbachBeteiligter.KLAEGER] = klaegerUnterliegen * 100 / fiktiverStreitwert;
		if (baumbachBeteiligtenListe.zaehleDrittwiderbeklagte() > 0) {
			int[] dwbkBereich = baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.DRITTWIDERBEKLAGTER);
			for (int i = dwbkBereich[0]; i <= dwbkBereich[1]; i++) {
				double dwbkUnterliegen = 0d;
				dwbkUnterliegen += baumbachBeteiligtenListe.getUnterliegenFor(i, true, false);
				zwischen[i] = dwbkUnterliegen * 100 / fiktiverStreitwert;
			}
		}
		int[] beklagtenBereich = baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.BEKLAGTER);
		for (int i = beklagtenBereich[0]; i <= beklagtenBereich[1]; i++) {
			double bkUnterliegen = baumbachBeteiligtenListe.getUnterliegenFor(i, true, false);
			// A counterclaiming defendant that is not a joint-debtor entry also bears the failed
			// part of the counterclaim: the Streitwerte minus the losses of the claimant and the
			// third-party counterclaim defendants.
			if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(i)
					&& !baumbachBeteiligtenListe.isGesamtschuldnerschaft(i)) {
				bkUnterliegen += baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.KLAEGER)
						- baumbachBeteiligtenListe.addiereUnterliegen(BaumbachBeteiligter.KLAEGER)
						+ baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.DRITTWIDERBEKLAGTER)
						- baumbachBeteiligtenListe.addiereUnterliegen(BaumbachBeteiligter.DRITTWIDERBEKLAGTER);
			}
			zwischen[i] = bkUnterliegen * 100 / fiktiverStreitwert;
		}
		// The attack table must exist before baueGruende turns its rows into reasons text. Because
		// getKosten caches its result, both run only on the first computation.
		baueAngriffsTabelle(zwischen, fiktiverStreitwert);
		baueGruende();
		return zwischen;
	}
	
	/**
	 * Single row for the claimant's out-of-court costs, measured against the claimant's own
	 * Streitwert plus the claims against the defendants. The claimant bears its failed claims and
	 * its counterclaim loss. Each defendant bears its loss, and a counterclaiming,
	 * non-joint-debtor defendant also bears the failed part of the counterclaim against the
	 * claimant. Example: claims of 10,000 with a defendant loss of 7,000, no counterclaim and a
	 * claimant Streitwert of 0 give the claimant 30 and the defendant 70.
	 */
	private double[][] ermittleKlaegerkostenQuoten() {
		double[][] zwischen = new double[1][baumbachBeteiligtenListe.size()];
		double fiktiverStreitwert = baumbachBeteiligtenListe.getStreitwertFor(BaumbachBeteiligter.KLAEGER)
				+ baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.BEKLAGTER);
		double klUnterliegen = baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.BEKLAGTER)
				- baumbachBeteiligtenListe.addiereUnterliegen(BaumbachBeteiligter.BEKLAGTER);
		if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(BaumbachBeteiligter.KLAEGER)) {
			klUnterliegen += baumbachBeteiligtenListe.getUnterliegenFor(BaumbachBeteiligter.KLAEGER, false, true);
		}
		zwischen[0][BaumbachBeteiligter.KLAEGER] = klUnterliegen * 100 / fiktiverStreitwert;
		int[] beklagtenBereich = baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.BEKLAGTER);
		for (int i = beklagtenBereich[0]; i <= beklagtenBereich[1]; i++) {
			double bkUnterliegen = baumbachBeteiligtenListe.getUnterliegenFor(i, true, false);
			if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(i)
					&& baumbachBeteiligtenListe.isAnWiderklageBeteiligt(BaumbachBeteiligter.KLAEGER)
					&& !baumbachBeteiligtenListe.isGesamtschuldnerschaft(i)) {
				bkUnterliegen += baumbachBeteiligtenListe.getStreitwertFor(BaumbachBeteiligter.KLAEGER)
						- baumbachBeteiligtenListe.getUnterliegenFor(BaumbachBeteiligter.KLAEGER, false, true);
			}
			// Divides before multiplying, unlike the other rows; the value is the same up to
			// floating-point rounding.
			zwischen[0][i] = bkUnterliegen / fiktiverStreitwert * 100;
		}
		return zwischen;
	}
	
	/**
	 * One row per third-party counterclaim defendant; returns null when there is none, so
	 * ermittleQuoten iterates it only behind a count check. Each row is measured against that
	 * party's own Streitwert: its own column gets its loss, the counterclaiming defendant's column
	 * gets the rest, and a joint-debtor row stays all zero. Example: Streitwert 5,000 and loss
	 * 2,000 give 40 to the party and 60 to the counterclaiming defendant.
	 */
	private double[][] ermittleDrittwiderbeklagtenkostenQuoten() {
		if (baumbachBeteiligtenListe.zaehleDrittwiderbeklagte() < 1) {
			return null;
		}
		double[][] zwischen = new double[baumbachBeteiligtenListe.zaehleDrittwiderbeklagte()][baumbachBeteiligtenListe.size()];
		int[] dwbkBereich = baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.DRITTWIDERBEKLAGTER);
		int[] bkBereich = baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.BEKLAGTER);
		for (int zeile = 0; zeile < baumbachBeteiligtenListe.zaehleDrittwiderbeklagte(); zeile++) {
			for (int beteiligter = 0; beteiligter < baumbachBeteiligtenListe.size(); beteiligter++) {
				// zeile + dwbkBereich[0] is the list index of the party this row describes, which
				// relies on the third parties being contiguous.
				if (beteiligter == zeile + dwbkBereich[0]
						&& !baumbachBeteiligtenListe.isGesamtschuldnerschaft(zeile + dwbkBereich[0])) {
					zwischen[zeile][beteiligter] = baumbachBeteiligtenListe.getUnterliegenFor(beteiligter, false, true) * 100
		    			/ baumbachBeteiligtenListe.getStreitwertFor(beteiligter);
				} else if (beteiligter >= bkBereich[0] && baumbachBeteiligtenListe.isAnWiderklageBeteiligt(beteiligter)
						&& !baumbachBeteiligtenListe.isGesamtschuldnerschaft(zeile + dwbkBereich[0])) {
					zwischen[zeile][beteiligter] = (baumbachBeteiligtenListe.getStreitwertFor(zeile + dwbkBereich[0])
							- baumbachBeteiligtenListe.getUnterliegenFor(zeile + dwbkBereich[0], false, true)) * 100
							/ baumbachBeteiligtenListe.getStreitwertFor(zeile + dwbkBereich[0]);
				} else {
					zwischen[zeile][beteiligter] = 0;
				}
			}
		}
		return zwischen;
	}
	
	/**
	 * One row per defendant, measured against its Streitwert, enlarged for a counterclaiming
	 * defendant by the Streitwerte of every claimant or third party in the counterclaim. The
	 * claimant's column gets the failed claim against this defendant, and a counterclaim
	 * defendant's column also gets its counterclaim loss. The defendant's own column gets its loss
	 * plus the failed counterclaim. Example without counterclaim: Streitwert 10,000 and loss 6,000
	 * give the claimant 40 and the defendant 60.
	 */
	private double[][] ermittleBeklagtenkostenQuoten() {
		double[][] zwischen = null;
		zwischen = new double[baumbachBeteiligtenListe.zaehleBeklagte()][baumbachBeteiligtenListe.size()];
		int[] bkBereich = baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.BEKLAGTER);
		// Spans from the claimant's index to the last third party's index; with the enforced order
		// this covers the claimant and any third parties.
		int[] klDwbkBereich = new int[] {baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.KLAEGER)[0],
				baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.DRITTWIDERBEKLAGTER)[1]};
		for (int zeile = 0; zeile < baumbachBeteiligtenListe.zaehleBeklagte(); zeile++) {
			int betroffenerBeklagter = zeile + bkBereich[0];
			double fiktiverStreitwert = baumbachBeteiligtenListe.getStreitwertFor(betroffenerBeklagter);
			double bkUnterliegen = baumbachBeteiligtenListe.getUnterliegenFor(betroffenerBeklagter, false, true);
			if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(betroffenerBeklagter)) {
				for (int klDwbk = klDwbkBereich[0]; klDwbk <= klDwbkBereich[1];
						klDwbk++) {
					if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(klDwbk)) {
						fiktiverStreitwert += baumbachBeteiligtenListe.getStreitwertFor(klDwbk);
					}
				}
			}
			// Columns stop at the last defendant; any later column keeps Java's default 0.
			for (int beteiligter = 0; beteiligter <= bkBereich[1]; beteiligter++) {
				if (beteiligter >= klDwbkBereich[0]
						&& beteiligter <= klDwbkBereich[1]
						&& !baumbachBeteiligtenListe.isGesamtschuldnerschaft(betroffenerBeklagter)) {
					final double klUnterliegen = baumbachBeteiligtenListe.getUnterliegenFor(beteiligter, true, false);
					if (baumbachBeteiligtenListe.getTypFor(beteiligter) == BaumbachBeteiligter.KLAEGER) {
						zwischen[zeile][beteiligter] = (baumbachBeteiligtenListe.getStreitwertFor(betroffenerBeklagter)
								- baumbachBeteiligtenListe.getUnterliegenFor(betroffenerBeklagter, false, true)) * 100 / fiktiverStreitwert;
					} else {
						zwischen[zeile][beteiligter] = 0;
					}
					// bkUnterliegen grows here while the loop is still on the lower claimant-side
					// columns, so the defendant's own column, reached later, already includes the
					// failed counterclaim.
					if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(betroffenerBeklagter)
							&& baumbachBeteiligtenListe.isAnWiderklageBeteiligt(beteiligter)) {
						bkUnterliegen += baumbachBeteiligtenListe.getStreitwertFor(beteiligter)
								- baumbachBeteiligtenListe.getUnterliegenFor(beteiligter, true, false);
						zwischen[zeile][beteiligter] += klUnterliegen * 100 / fiktiverStreitwert;
					}
				} else if (beteiligter == betroffenerBeklagter
						&& !baumbachBeteiligtenListe.isGesamtschuldnerschaft(betroffenerBeklagter)) {
					// A joint-debtor entry fails both conditions, so its whole row stays zero.
					zwischen[zeile][beteiligter] = bkUnterliegen;
					zwischen[zeile][beteiligter] *= 100;
					zwischen[zeile][beteiligter] /= fiktiverStreitwert;
				} else {
					zwischen[zeile][beteiligter] = 0;
				}
			}
		}
		return zwischen;
	}
	
	/**
	 * Stacks the rows through the pre-increment: row 0 court costs, then the claimant's, the third
	 * parties' and the defendants' rows. Row r therefore belongs to participant r−1, which
	 * erzeugeKostentenor and berechneVollstreckbarkeit rely on. Rows no method fills stay all
	 * zero.
	 */
	private double[][] ermittleQuoten() {
		int beteiligte = baumbachBeteiligtenListe.size();
		double[][] zwischen = new double[beteiligte + 1][beteiligte];
		int zaehler = 0;
		// Gerichtskosten
		zwischen[zaehler] = ermittleGerichtskostenQuoten();
		// Klägeranteile
		for (double[] quoten : ermittleKlaegerkostenQuoten()) {
			zwischen[++zaehler] = quoten;
		}
		if (baumbachBeteiligtenListe.zaehleDrittwiderbeklagte() > 0) {
			// Drittwiderbeklagtenanteile
			for (double[] quoten : ermittleDrittwiderbeklagtenkostenQuoten()) {
				zwischen[++zaehler] = quoten;
			}
		}
		// Beklagtenanteile
		for (double[] quoten : ermittleBeklagtenkostenQuoten()) {
			zwischen[++zaehler] = quoten;
		}
		return zwischen;
	}

	/**
	 * Applied per row when b92ii is set: shares below 10 are dropped and the rest are scaled to
	 * sum 100. Example: 5, 45 and 50 become 0, 45 × 100/95 ≈ 47.37 and 50 × 100/95 ≈ 52.63.
	 */
	private double[] entferneUnwesentlichesUnterliegen(double[] quoten) {
		double[] bereinigteQuoten = new double[quoten.length];
		double summe = 0;
		for (int index = 0; index < bereinigteQuoten.length; index++) {
			if (quoten[index] < 10) {
				bereinigteQuoten[index] = 0d;
			} else {
				bereinigteQuoten[index] = quoten[index];
				summe += quoten[index];
			}
		}
		// If nothing remains, which also guards against dividing by zero, or the kept shares
		// exceed 100, the original row is returned unchanged.
		if (summe <= 0 || summe > 100) {
			return quoten;
		}
		double verhaeltnis = 100d / summe;
		for (int index = 0; index < bereinigteQuoten.length; index++) {
			bereinigteQuoten[index] *= verhaeltnis;
		}
		return bereinigteQuoten;
	}

	@Override
	public String erzeugeHauptsachetenor() {
		boolean[][] ganzZugesprochenOderAbgewiesen = new boolean[][] {{false, true}, {false, true}};
		final String[] tenorSaetze = new String[baumbachBeteiligtenListe.size()];
		int[] bkBereich = baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.BEKLAGTER);
		// Remembers the defendant in the counterclaim. The constructor allows only one, so it is
		// the payee in every counterclaim sentence.
		int widerKlaegerIndex = -1;
		for (int index = bkBereich[0]; index <= bkBereich[1]; index++) {
			int klaegerIndex = BaumbachBeteiligter.KLAEGER;
			if (baumbachBeteiligtenListe.isAnWiderklageBeteiligt(index)) {
				widerKlaegerIndex = index;
			}
			// A defendant without loss gets no sentence; its slot stays null and is skipped when
			// the tenor is assembled.
			if (baumbachBeteiligtenListe.getUnterliegenFor(index, false, false) > 0) {
				String darueberHinaus = baumbachBeteiligtenListe.hatDarueberHinaus(index) ? " dar\u00fcber hinaus" : "";
				tenorSaetze[index] =
					String.format("%s %s verurteilt, %,.2f EUR an %s zu zahlen.",
						TenorUtils.satzBeginn(baumbachBeteiligtenListe.parteiBezeichner(0, index)),
						TenorUtils.getWirdWerden(baumbachBeteiligtenListe.get(index).isPlural()) + darueberHinaus,
						baumbachBeteiligtenListe.getUnterliegenFor(index, false, false),
						baumbachBeteiligtenListe.parteiBezeichner(3, klaegerIndex));
				ganzZugesprochenOderAbgewiesen[0][1] = false;
			} else {
				tenorSaetze[index]=null;
			}
		}
		// Granted in full when the awarded sums reach the claimed sums. For example, 10,000
		// claimed and 6,000 awarded leave it false, so the partial dismissal sentence follows.
		ganzZugesprochenOderAbgewiesen[0][0]
				= baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.BEKLAGTER)
				<= baumbachBeteiligtenListe.addiereUnterliegen(BaumbachBeteiligter.BEKLAGTER);
		if (baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()) {
			int[] klDwbkBereich = new int[] {baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.KLAEGER)[0],
					baumbachBeteiligtenListe.minUndMax(BaumbachBeteiligter.DRITTWIDERBEKLAGTER)[1]};
			for (int index = klDwbkBereich[0]; index <= klDwbkBereich[1];
					index++) {
				if (baumbachBeteiligtenListe.getUnterliegenFor(index, false, false) > 0) {
					String darueberHinaus = baumbachBeteiligtenListe.hatDarueberHinaus(index) ? " dar\u00fcber hinaus" : "";
					tenorSaetze[index] = String.format(
								"Auf die Widerklage %s %s verurteilt, %,.2f EUR an %s zu zahlen.",
							TenorUtils.getWirdWerden(baumbachBeteiligtenListe.get(index).isPlural()) + darueberHinaus,
							baumbachBeteiligtenListe.parteiBezeichner(0, index),
							baumbachBeteiligtenListe.getUnterliegenFor(index, false, false),
							baumbachBeteiligtenListe.parteiBezeichner(3, widerKlaegerIndex));
					ganzZugesprochenOderAbgewiesen[1][1] = false;
				} else {
					tenorSaetze[index]=null;
				}
			}
		}
		// The dismissal sentences go after the last index found for the defendants and for the
		// counterclaim defendants; without one the marker stays 0. A claimant index counts only if
		// the claimant is in the counterclaim, and a third-party index replaces it.
		ArrayList<Integer> fgsi = baumbachBeteiligtenListe.findeGesamtschuldnerIndices(BaumbachBeteiligter.BEKLAGTER, false);
		int letzterBeklagter = 0;
		int letzterWiderbeklagter = 0;
		if (fgsi != null && fgsi.size() > 0) {
			letzterBeklagter = fgsi.get(fgsi.size() -1);
		}
		fgsi = baumbachBeteiligtenListe.findeGesamtschuldnerIndices(BaumbachBeteiligter.KLAEGER, false);
		if (fgsi != null && fgsi.size() > 0) {
			letzterWiderbeklagter = fgsi.get(fgsi.size() -1);
			if (!baumbachBeteiligtenListe.isAnWiderklageBeteiligt(letzterWiderbeklagter)) {
				letzterWiderbeklagter = 0;
			}
		}
		fgsi = baumbachBeteiligtenListe.findeGesamtschuldnerIndices(BaumbachBeteiligter.DRITTWIDERBEKLAGTER, false);
		if (fgsi != null && fgsi.size() > 0) {
			letzterWiderbeklagter = fgsi.get(fgsi.size() -1);
		}
		ganzZugesprochenOderAbgewiesen[1][0]
				= (baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.KLAEGER)
						+ baumbachBeteiligtenListe.addiereStreitwerte(BaumbachBeteiligter.DRITTWIDERBEKLAGTER))
				<= (baumbachBeteiligtenListe.addiereUnterliegen(BaumbachBeteiligter.KLAEGER)
						+ baumbachBeteiligtenListe.addiereUnterliegen(BaumbachBeteiligter.DRITTWIDERBEKLAGTER));
		String tenor = "";
		// In tenor order, each participant's sentence is added. After the marked defendant comes
		// the claim's dismissal line, and after the marked counterclaim defendant the
		// counterclaim's. Full dismissal wins over the partial "Im Übrigen" form, and full success
		// adds nothing.
		for (int index: baumbachBeteiligtenListe.beteiligteInTenorReihenfolge(false)) {
			if (tenorSaetze[index] != null) {
				tenor += TenorUtils.verbessereGesamtschuldner(tenorSaetze[index]) + "\n";
			}
			if (index == letzterBeklagter) {
				if (ganzZugesprochenOderAbgewiesen[0][1]) {
					tenor += "Die Klage wird abgewiesen.\n";
				} else if (!ganzZugesprochenOderAbgewiesen[0][0]) {
					tenor += "Im \u00dcbrigen wird die Klage abgewiesen.\n";
				}
			}
			if (index == letzterWiderbeklagter && baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()) {
				if (ganzZugesprochenOderAbgewiesen[1][1]) {
					tenor += "Die Widerklage wird abgewiesen.\n";
				} else if (!ganzZugesprochenOderAbgewiesen[1][0]) {
					tenor += "Im \u00dcbrigen wird die Widerklage abgewiesen.\n";
				}
			}
		}
		return tenor;
	}
	
	/**
	 * @param index Spaltenindex
	 * @param quoten Quotenverteilung
	 * @return true, wenn der in Spalte index Beteiligte im Sinne dieses Tenors darüber hinaus verurteilt wird
	 */
	private boolean hatDarueberHinaus(int index, double[] quoten) {
		ArrayList<Integer> darueberHinaus = findeDarueberHinaus(index, quoten);
		if (darueberHinaus == null || darueberHinaus.size() <= 0 || quoten == null) {
			return false;
		}
		return true;
	}

	/**
	 * @param index Spaltenindex
	 * @param quoten Quotenverteilung
	 * @return eine Liste mit allen Mitverurteilten, deren Quote in der Quotenverteilung größer als 0 ist; sonst eine leere Liste
	 */
	private ArrayList<Integer> findeDarueberHinaus(int index, double[] quoten) {
		// Candidates are filtered against the given row, so the same participant can count as
		// "darüber hinaus" in one cost row and not in another.
		ArrayList<Integer> liste = baumbachBeteiligtenListe.findeDarueberHinaus(index);
		ArrayList<Integer> darueberHinaus = new ArrayList<Integer>();
		if (liste == null || liste.size() <= 0 || quoten == null) {
			return darueberHinaus;
		}
		for (int i: liste) {
			if (quoten[i] > 0) {
				darueberHinaus.add(new Integer(i));
			}
		}
		return darueberHinaus;
	}
	
	/**
	 * @param index Spaltenindex
	 * @param quoten Quotenverteilung
	 * @return Summe der Quoten all derjenigen, die im Sinne dieser Tenorierungsform darüber hinaus verurteilt sind
	 */
	private double berechneGanzeQuote(int index, double[] quoten) {
		// Adds the listed co-debtors' positive shares to the participant's own share; an own share
		// of 20 and listed shares of 30 give 50, which berechneVollstreckbarkeit uses for the
		// enforceable costs.
		double ganzeQuote = quoten[index];
		ArrayList<Integer> darueberHinaus = findeDarueberHinaus(index, quoten);
		if (darueberHinaus != null && darueberHinaus.size() > 0) {
			for (Integer i: darueberHinaus) {
				ganzeQuote += quoten[i];
			}
		}
		return ganzeQuote;
	}
	
	@Override
	public String erzeugeKostentenor() {
		String kostenTenor = "";
		double[][] quoten = getKosten();
		String[] kostenTenorSaetze = new String[quoten.length];
		ArrayList<Integer> gleichlautendezeilen = findeGleichlautendeQuoten(quoten);
		for (int zeile = 0; zeile < quoten.length; zeile++) {
			if (zeile == 0) {
				if (gleichlautendezeilen == null || gleichlautendezeilen.size() < 1) {
					kostenTenorSaetze[zeile] = "Die Gerichtskosten haben ";
				} else {
					if (gleichlautendezeilen.size() != quoten.length - 1) {
						kostenTenorSaetze[zeile] = "Die Gerichtskosten";
						for (Integer i: gleichlautendezeilen) {
							kostenTenorSaetze[zeile] += ", die au\u00dfergerichtlichen Kosten "
									+ baumbachBeteiligtenListe.parteiBezeichner(1, i - 1);
						}
						kostenTenorSaetze[zeile] = TenorUtils.undStattKomma(kostenTenorSaetze[zeile]) + " haben ";
					} else {
						kostenTenorSaetze[zeile] = "Die Kosten des Rechtsstreits haben ";
					}
				}
			} else {
				// zeile − 1 is the participant index of this row.
				if (!baumbachBeteiligtenListe.isGesamtschuldnerschaft(zeile - 1) && !(gleichlautendezeilen != null
						&& gleichlautendezeilen.contains(zeile))) {
					kostenTenorSaetze[zeile] = String.format("Die au\u00dfergerichtlichen Kosten %s haben ",
							baumbachBeteiligtenListe.parteiBezeichner(1, zeile - 1));
				} else {
					kostenTenorSaetze[zeile] = null;
				}
			}
			for (Integer spalte: baumbachBeteiligtenListe.beteiligteInTenorReihenfolge(true)) {
				// A share strictly between 0 and 100 is written with its percentage, 100 (on two
				// decimal places) names the party alone, and 0 is left out.
				if (kostenTenorSaetze[zeile] != null && quoten[zeile][spalte] > 0 && Math.round(100 * quoten[zeile][spalte]) < 10000) {
					String darueberHinaus = hatDarueberHinaus(spalte, quoten[zeile]) ? " dar\u00fcber hinaus" : "";
					kostenTenorSaetze[zeile] += String.format("%s zu %,.2f%%, ",
							baumbachBeteiligtenListe.parteiBezeichner(0, spalte)
									+ darueberHinaus, quoten[zeile][spalte]);
				} else if (kostenTenorSaetze[zeile] != null && Math.round(100 * quoten[zeile][spalte]) == 10000) {
					kostenTenorSaetze[zeile] += baumbachBeteiligtenListe.parteiBezeichner(0, spalte);
				}
			}
			// The finished sentence passes through letztesKommaWeg, undStattKomma and
			// hatStattHaben before " zu tragen." is appended.
			if (kostenTenorSaetze[zeile] != null) {
				kostenTenor += TenorUtils.hatStattHaben(TenorUtils.undStattKomma(TenorUtils.letztesKommaWeg(
						kostenTenorSaetze[zeile]))) + " zu tragen.\n";  
			}
		}
		// Unless a sentence covers all costs of the suit, the closing sentence on remaining
		// out-of-court costs is added. Both the raw phrase and its hatStattHaben form are checked
		// because the sentence may have been rewritten.
		if (!kostenTenor.contains("Die Kosten des Rechtsstreits haben ")
				&& !kostenTenor.contains(TenorUtils.hatStattHaben("Die Kosten des Rechtsstreits haben "))) {
			kostenTenor += "Im \u00dcbrigen haben die Parteien ihre au\u00dfergerichtlichen Kosten"
					+ " selbst zu tragen.\n";
		}
		return kostenTenor;
	}

	/**
	 * @return Holt die Quotenverteilung aus der internen Repräsentation und
	 * 			ermittelt diese, falls noch nicht getan.
	 */
	double[][] getKosten() {
		if (kosten == null) {
			// Computed only once; building row 0 also resets the reasons and the attack table, so
			// later calls leave them alone.
			kosten = ermittleQuoten();
			// Applied to every row, the court-cost row included, before the matrix is cached.
			if (b92ii) {
				for (int zeile = 0; zeile < kosten.length; zeile++) {
					kosten[zeile] = entferneUnwesentlichesUnterliegen(kosten[zeile]);
				}
			}
		}
		// Every call, cached or not, prints each row and its sum to standard output.
		for (double[] zeile: kosten) {
			double summe = 0;
			for (double wert: zeile) {
				System.out.printf("%,.2f; ", wert);
				summe += wert;
			}
			System.out.printf( "(Summe: %,.2f).%n", summe);
		}
		return kosten;
	}
	
	@Override
	public String erzeugeTenor() {
		// The cost tenor runs getKosten, which restarts the reasons, before the enforceability
		// tenor appends its text. In the reverse order a later getKosten could clear what was
		// appended.
		return erzeugeHauptsachetenor() + erzeugeKostentenor() + erzeugeVollstreckbarkeitsTenor() 
				+ erzeugeStreitwertFestsetzung();
	}
	
	@Override
	public String erzeugeStreitwertFestsetzung() {
		// With counterclaim parties the total, claim and counterclaim values are stated; otherwise
		// only the highest Streitwert among the defendants.
		if (baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()) {
			double[] streitwerte= errechneStreitwert(true);
			return String.format("Der Streitwert wird auf %,.2f EUR, f\u00fcr die Klage auf" +
					" %,.2f EUR, f\u00fcr die Widerklage auf %,.2f EUR festgesetzt.%n",
					streitwerte[0], streitwerte[1], streitwerte[2]);
		} else {
			return String.format("Der Streitwert wird auf %,.2f EUR festgesetzt.%n",
					baumbachBeteiligtenListe.getHoechstenStreitwert(BaumbachBeteiligter.BEKLAGTER));
		}
	}

	/**
	 * The claim value is the highest defendant Streitwert, and the counterclaim value is the
	 * higher of the highest claimant and third-party Streitwerte. Example: 8,000 and 3,000 give a
	 * total of 11,000, or 8,000 when wirtschaftlichIdentisch is set. Without counterclaim a
	 * one-element array is returned, read only at index 0.
	 */
	private double[] errechneStreitwert(boolean widerklage) {
		if (widerklage) {
			double klSw=baumbachBeteiligtenListe.getHoechstenStreitwert(BaumbachBeteiligter.BEKLAGTER);
			double wkSw=(baumbachBeteiligtenListe.getHoechstenStreitwert(BaumbachBeteiligter.KLAEGER) > 
				baumbachBeteiligtenListe.getHoechstenStreitwert(BaumbachBeteiligter.DRITTWIDERBEKLAGTER))?
					baumbachBeteiligtenListe.getHoechstenStreitwert(BaumbachBeteiligter.KLAEGER):
						baumbachBeteiligtenListe.getHoechstenStreitwert(BaumbachBeteiligter.DRITTWIDERBEKLAGTER);
			double sw = !wirtschaftlichIdentisch? klSw+wkSw : klSw>wkSw? klSw : wkSw;
			return new double[] {sw,klSw,wkSw};
		} else {
			return new double[] {baumbachBeteiligtenListe.getHoechstenStreitwert(BaumbachBeteiligter.BEKLAGTER)};
		}
	}

	@Override
	public String getTenorBeschreibung() {
		return BESCHREIBUNG;
	}

	/**
	 * Hilfsfunktion, um gleichlautende Kostenquoten zu finden
	 *
	 * @param quoten Kostenquotentabelle
	 * @return	null, wenn quoten null oder quoten.length < 1, sonst ArrayList von Zeilenindices,
	 * 			die dieselbe Kostenquotenverteilung haben wie Zeile 0
	 */
	private ArrayList<Integer> findeGleichlautendeQuoten(double[][] quoten) {
		ArrayList<Integer> liste = new ArrayList<Integer>();
		if (quoten == null || quoten.length < 1) {
			return null;
		}
		for (int zeile = 0; zeile < quoten.length; zeile++) {
			if (zeile > 0 && istGleichlautendeQuote(quoten[0], quoten[zeile])) {
				liste.add(new Integer(zeile));
			}
		}
		return liste;
	}

	/**
	 * Hilfsfunktion, um zu prüfen, ob zwei Quotenverteilungen denselben Wert haben.
	 *
	 * @param gerichtskostenQuoten Quotenverteilung, der andereQuoten verglichen wird.
	 *
	 * @param andereQuoten Quotenverteilung, die gerichtskostenQuoten verglichen wird.
	 *
	 * @return true genau dann, wenn die Arrays für alle Indexpositionen denselben Wert auf zwei Stellen hinter dem Komma enthalten,
	 * 			sonst false.
	 */
	private boolean istGleichlautendeQuote(double[] gerichtskostenQuoten, double[] andereQuoten) {
		// Keeps comparing after a mismatch. Values are compared rounded to hundredths, so 33.333
		// and 33.334 both give 3333 and count as equal; the length comes from the second array.
		boolean zwischen = true;
		for (int spalte = 0; spalte < andereQuoten.length; spalte++) {
			if (Math.round(100*gerichtskostenQuoten[spalte]) != Math.round(100*andereQuoten[spalte])) {
				zwischen = false;
			}
		}
		return zwischen;
	}

    /**
     * Reasons buffer: reset by starteGruende, extended by the table text and by every call of
     * erzeugeVollstreckbarkeitsTenor.
     */
    private final StringBuilder gruende = new StringBuilder();

    @Override
    public String getGruende() {
    	return gruende.toString();
    }

    /**
     * Clears earlier text so a rebuild starts from the opening paragraph.
     */
    private void starteGruende(CharSequence text) {
        if (gruende.length() > 0) {
            gruende.delete(0, gruende.length());
        }
        erweitereGruende(text);
    }

    private void erweitereGruende(CharSequence text) {
        gruende.append(text);
    }

	/**
	 * Must run after baueAngriffsTabelle, since baueTextAusTabelle reads zeilenListe.
	 */
	private void baueGruende() {
		starteGruende(GRUENDE_91_92_100II);
		baueTextAusTabelle();
	}

	/**
	 * Erweitert interne Repräsentation der Gründe
	 */
	private void baueTextAusTabelle() {
		// range keeps the last index before and after the table text, so getRange locates the
		// table inside getGruende; both shift if the text before it changes.
		range[0] = getGruende().length() - 1;
		for (Object[] zeile: zeilenListe) {
			erweitereGruende(TenorUtils.zeileZuText(zeile));
		}
		range[1] = getGruende().length() - 1;
	}

	/**
	 * Null until getKosten has built the court-cost row; getColumnClasses returns null until then.
	 */
	private ArrayList<Object[]> zeilenListe = null;

	/**
	 * Header with participants in tenor order, one row per participant in the order sued, then a
	 * row of column loss sums and a row of court-cost shares. A cell holds the column
	 * participant's loss on the row's attack: its own loss on the diagonal, or a joint-debtor
	 * entry's loss where that entry contains the row participant. It is the claimant's failed
	 * claim in a defendant's row and the counterclaiming defendant's failed counterclaim in a
	 * claimant or third-party row. Example: a defendant sued for 10,000 who loses 6,000 gives
	 * 4,000 in the claimant's column.
	 */
	private ArrayList<Object[]> baueAngriffsTabelle(double[] quoten, double fiktiverStreitwert) {
		zeilenListe = new ArrayList<Object[]>();
		ArrayList<Integer> beteiligtenIndicesZeilen = baumbachBeteiligtenListe.beteiligteWieVerklagt();
		ArrayList<Integer> beteiligtenIndicesSpalten = baumbachBeteiligtenListe.beteiligteInTenorReihenfolge(true);
		double[] verluste = new double[beteiligtenIndicesSpalten.size()];
		for (int i = 0; i < verluste.length; i++) {
			verluste[i] = 0d;
		}
		Object[] kopfObjekt = new Object[1 + beteiligtenIndicesSpalten.size()];
		kopfObjekt[0] = KOPFZEILE_BEGINN;
		for (int spalte = 0; spalte < beteiligtenIndicesSpalten.size(); spalte++) {
			kopfObjekt[1 + spalte] = baumbachBeteiligtenListe.parteiBezeichner(1,
					beteiligtenIndicesSpalten.get(spalte));
		}
		zeilenListe.add(kopfObjekt);
		for (int zeile = 0; zeile < beteiligtenIndicesZeilen.size(); zeile++) {
			Object[] objects = new Object[1 + beteiligtenIndicesSpalten.size()];
			int zeilenIndex = beteiligtenIndicesZeilen.get(zeile).intValue();
			BaumbachBeteiligter zeilenBeteiligter = baumbachBeteiligtenListe.get(zeilenIndex);
			objects[0] = baumbachBeteiligtenListe.benenneAngriffGegen(zeilenIndex);
			for (int spalte = 0; spalte < beteiligtenIndicesSpalten.size(); spalte++) {
				int spaltenIndex = beteiligtenIndicesSpalten.get(spalte).intValue();
				BaumbachBeteiligter spaltenBeteiligter = baumbachBeteiligtenListe.get(spaltenIndex);
				double wert = 0d;
				// Cases are tried in order; only the first match sets wert, and every other cell
				// is 0.
				if (zeilenIndex == spaltenIndex) {
					wert = spaltenBeteiligter.getUnterliegen();
				} else if (spaltenBeteiligter.isGesamtschuldnerschaft() && baumbachBeteiligtenListe
						.getAlsGesamtschuldner(spaltenIndex).contains(zeilenBeteiligter.getTyp(),
								baumbachBeteiligtenListe.ermittleLaufendeNummerFuerBeteiligtenTyp(zeilenIndex))) {
					wert = spaltenBeteiligter.getUnterliegen();
				} else if (zeilenBeteiligter.getTyp() == BaumbachBeteiligter.BEKLAGTER) {
					if (spaltenBeteiligter.getTyp() == BaumbachBeteiligter.KLAEGER) {
						wert = zeilenBeteiligter.getStreitwert() - baumbachBeteiligtenListe.getUnterliegenFor(zeilenIndex,
								false, true);
					}
				} else if ((zeilenBeteiligter.getTyp() == BaumbachBeteiligter.KLAEGER
							&& zeilenBeteiligter.isAnWiderklageBeteiligt()
							|| zeilenBeteiligter.getTyp() == BaumbachBeteiligter.DRITTWIDERBEKLAGTER)
						&& (spaltenBeteiligter.getTyp() == BaumbachBeteiligter.BEKLAGTER
							&& spaltenBeteiligter.isAnWiderklageBeteiligt())) {
					wert = zeilenBeteiligter.getStreitwert() - baumbachBeteiligtenListe.getUnterliegenFor(zeilenIndex,
							false, true);
				}
				objects[1 + spalte] = new Double(wert);
				// Column sums feed the "Verlust gesamt" row.
				verluste[spalte] += wert;
			}
			zeilenListe.add(objects);
		}
		Object[] ergebnisObjekt = new Object[1 + beteiligtenIndicesSpalten.size()];
		ergebnisObjekt[0] = String.format(ERGEBNIS_ZEILE, fiktiverStreitwert);
		Object[] verlusteObjekt =  new Object[1 + beteiligtenIndicesSpalten.size()];
		verlusteObjekt[0] = VERLUST_GESAMT;
		for (int spalte = 0; spalte < beteiligtenIndicesSpalten.size(); spalte++) {
			verlusteObjekt[1 + spalte] = new Double(verluste[spalte]);
			// Shares are looked up by participant index so the result row lines up with the
			// tenor-ordered columns.
			ergebnisObjekt[1 + spalte] = new Double(quoten[beteiligtenIndicesSpalten.get(spalte).intValue()]);
		}
		zeilenListe.add(verlusteObjekt);
		zeilenListe.add(ergebnisObjekt);
		return zeilenListe;
	}

	/**
	 * Final, so every method works on the list the constructor validated.
	 */
	final BaumbachBeteiligtenListe baumbachBeteiligtenListe;

	/**
	 * When true, getKosten drops shares below 10 and rescales the rest.
	 */
	private boolean b92ii;

	/**
	 * When true, the total value is the larger of claim and counterclaim value instead of their
	 * sum.
	 */
	private boolean wirtschaftlichIdentisch;

	/**
	 * Cost matrix cache; null until getKosten first runs.
	 */
	private double[][] kosten = null;

	@Override
	public Object[][] getTableCellValues() {
		return TenorUtils.convertTableCellValues(zeilenListe);
	}

	@Override
	public Class<?>[] getColumnClasses() {
		// The first column holds text labels and every other column the Double values stored in
		// the table rows.
		if (zeilenListe == null || zeilenListe.size() < 1 || zeilenListe.get(0).length < 1) {
			return null;
		}
		Object[] tabellenKopf = zeilenListe.get(0);
		Class<?>[] columnClasses = new Class<?>[tabellenKopf.length];
		columnClasses[0] = String.class;
		for (int i = 1; i < tabellenKopf.length; i++) {
			columnClasses[i] = Double.class;
		}
		return columnClasses;
	}

	@Override
	public String[] getColumnNames() {
		return TenorUtils.convertColumnNames(zeilenListe);
	}
	/**
	 * Filled by baueTextAusTabelle; getRange returns this array itself, so callers see later
	 * updates.
	 */
	private int[] range = new int[2];

	@Override
	public int[] getRange() {
		return range;
	}

	@Override
	public String erzeugeVollstreckbarkeitsTenor() {
		final String PLURAL_SCHULDNER = "dem jeweiligen Vollstreckungsschuldner";
		final String PLURAL_GLAEUBIGER = "der jeweilige Vollstreckungsgl\u00e4ubiger";
		if (vollstreckbarkeit == null) {
			vollstreckbarkeit = berechneVollstreckbarkeit();
		}
		erweitereGruende(vollstreckbarkeit.toString());
		if (vollstreckbarkeit.sindAlle708iVm713()) { 
			return "Das Urteil ist vorl\u00e4ufig vollstreckbar.\n";
		} else if (vollstreckbarkeit.sindAlle709()) {
			return "Das Urteil ist gegen Sicherheitsleistung in H\u00f6he von 110% des "
				+ "jeweils zu vollstreckenden Betrags vorl\u00e4ufig vollstreckbar.\n"; 
		} else if (vollstreckbarkeit.sindAlle708iVm711()) {
			ArrayList<Integer> werIst708iVm711 = vollstreckbarkeit.werIst708iVm711();
			String schuldner = PLURAL_SCHULDNER;
			String glaeubiger = PLURAL_GLAEUBIGER;
			if (werIst708iVm711.size() == 1) {
				Beteiligter schuldnerBeteiligter = ((BaumbachVollstreckbarkeitsObjekt)
						vollstreckbarkeit.get(werIst708iVm711.get(0))).getSchuldner();
				schuldner = schuldnerBeteiligter.parteiBezeichner(2,
						schuldnerBeteiligter.getLfdNr(), false);
				Beteiligter glaeubigerBeteiligter = ((BaumbachVollstreckbarkeitsObjekt)
						vollstreckbarkeit.get(werIst708iVm711.get(0))).getGlaeubiger();
				glaeubiger = glaeubigerBeteiligter.parteiBezeichner(0,
						glaeubigerBeteiligter.getLfdNr(), false);
			}
			return "Das Urteil ist vorl\u00e4ufig vollstreckbar.\n"
				+ String.format("%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in"
						+ " H\u00f6he von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden,"
						+ " wenn nicht %s vor der Vollstreckung Sicherheit in H\u00f6he von 110%% des jeweils zu"
						+ " vollstreckenden Betrags leistet.\n", TenorUtils.satzBeginn(schuldner), glaeubiger);
		}
		StringBuffer tenor = new StringBuffer("Das Urteil ist vorl\u00e4ufig vollstreckbar.\n");
		ArrayList<Integer> werIst709 = vollstreckbarkeit.werIst709();
		if (werIst709.size() == 1) {
			Beteiligter schuldnerBeteiligter = ((BaumbachVollstreckbarkeitsObjekt)
					vollstreckbarkeit.get(werIst709.get(0))).getSchuldner();
			Beteiligter glaeubigerBeteiligter = ((BaumbachVollstreckbarkeitsObjekt)
					vollstreckbarkeit.get(werIst709.get(0))).getGlaeubiger();;
			// The third argument of parteiBezeichner is true when only one participant has that
			// type.
			tenor.append(String.format("F\u00fcr %s gegen\u00fcber %s", glaeubigerBeteiligter.parteiBezeichner(
					3, glaeubigerBeteiligter.getLfdNr(),
					baumbachBeteiligtenListe.zaehleBeteiligteFuerTyp(glaeubigerBeteiligter.getTyp()) < 2),
					schuldnerBeteiligter.parteiBezeichner(2,
					schuldnerBeteiligter.getLfdNr(), baumbachBeteiligtenListe
							.zaehleBeteiligteFuerTyp(schuldnerBeteiligter.getTyp()) < 2))
					+ " ist es gegen Sicherheitsleistung in H\u00f6he von 110% des"
					+ " jeweils zu vollstreckenden Betrags vorl\u00e4ufig vollstreckbar.\n");
		} else if (werIst709.size() > 0) {
			// With several pairs, benenneWerIst names them in front of the shared sentence.
			tenor.append(vollstreckbarkeit.benenneWerIst(werIst709, baumbachBeteiligtenListe)
					+ " ist es gegen Sicherheitsleistung in H\u00f6he von 110% des jeweils zu"
					+ " vollstreckenden Betrags vorl\u00e4ufig vollstreckbar.\n");
		}
		ArrayList<Integer> werIst708iVm711 = vollstreckbarkeit.werIst708iVm711();
		if (werIst708iVm711.size() == 1) {
			Beteiligter schuldnerBeteiligter = ((BaumbachVollstreckbarkeitsObjekt)
					vollstreckbarkeit.get(werIst708iVm711.get(0))).getSchuldner();
			Beteiligter glaeubigerBeteiligter = ((BaumbachVollstreckbarkeitsObjekt)
					vollstreckbarkeit.get(werIst708iVm711.get(0))).getGlaeubiger();
			tenor.append(String.format("%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in"
					+ " H\u00f6he von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden,"
					+ " wenn nicht %s vor der Vollstreckung Sicherheit in H\u00f6he von 110%% des jeweils zu"
					+ " vollstreckenden Betrags leistet.\n", 
					TenorUtils.satzBeginn(schuldnerBeteiligter.parteiBezeichner(2,
							schuldnerBeteiligter.getLfdNr(),
							baumbachBeteiligtenListe.zaehleBeteiligteFuerTyp(schuldnerBeteiligter.getTyp()) < 2)),
							glaeubigerBeteiligter.parteiBezeichner(0,
		    						glaeubigerBeteiligter.getLfdNr(), baumbachBeteiligtenListe.zaehleBeteiligteFuerTyp(
		    								glaeubigerBeteiligter.getTyp()) < 2)));
		} else if (werIst708iVm711.size() > 0) {
			tenor.append(String.format("%s wird %s nachgelassen, die Vollstreckung gegen Sicherheitsleistung in"
					+ " H\u00f6he von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden,"
					+ " wenn nicht %s vor der Vollstreckung Sicherheit in H\u00f6he von 110%% des jeweils zu"
					+ " vollstreckenden Betrags leistet.\n", 
					vollstreckbarkeit.benenneWerIst(werIst708iVm711, baumbachBeteiligtenListe),
					PLURAL_SCHULDNER, PLURAL_GLAEUBIGER));
		}
		return tenor.toString();
	}

	/**
	 * The first entry comes from pruefeUnanfechtbarkeit, and if it alone makes the list all
	 * unappealable no pair is examined. Otherwise every ordered pair of distinct non-joint-debtor
	 * participants is checked with the principal and the costs the creditor can enforce against
	 * the debtor.
	 */
	private VollstreckbarkeitsListe berechneVollstreckbarkeit() {
		VollstreckbarkeitsListe vollstreckbarkeit = new VollstreckbarkeitsListe();
		vollstreckbarkeit.add(pruefeUnanfechtbarkeit());
		if (vollstreckbarkeit.sindAlle708iVm713()) {
			// Unanfechtbarkeit des gesamten Urteils
			return vollstreckbarkeit;
		}
		double[][] quoten = getKosten();
		// The total value is cut to whole euros before the fees are computed.
		long streitwert = (long) errechneStreitwert(baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte())[0];
		for (int glaeubigerIndex = 0; glaeubigerIndex < baumbachBeteiligtenListe.size(); glaeubigerIndex++) {
			for (int schuldnerIndex = 0; schuldnerIndex < baumbachBeteiligtenListe.size(); schuldnerIndex++) {
				BaumbachBeteiligter glaeubiger = baumbachBeteiligtenListe.get(glaeubigerIndex);
				BaumbachBeteiligter schuldner = baumbachBeteiligtenListe.get(schuldnerIndex);
				if (glaeubigerIndex != schuldnerIndex && !(glaeubiger instanceof BaumbachGesamtschuldnerschaft)
						&& !(schuldner instanceof BaumbachGesamtschuldnerschaft)) {
					double hauptsache = 0l, vollstreckbareKosten = 0l;
					// Only a claimant creditor gets court costs: the debtor's full court-cost
					// share times the KV1210 fee, so 40 of a 1,000 fee adds 400.
					if (glaeubiger.getTyp() == BaumbachBeteiligter.KLAEGER) {
						// Zeile 0 enthält die Gerichtskostenquoten
						vollstreckbareKosten += berechneGanzeQuote(schuldnerIndex, quoten[0]) / 100
							* StreitwertReduktion.errechneGebuehr(GerichtsGebuehrenTabelle.KV1210, streitwert);
					}
					// Row glaeubigerIndex + 1 is the creditor's out-of-court cost row; the fee sum
					// is cut to whole euros before the share is applied.
					vollstreckbareKosten += berechneGanzeQuote(schuldnerIndex, quoten[glaeubigerIndex + 1]) / 100
						* (long) TenorUtils.errechneGebuehrenSumme(
							UrteilsTenorierend.KOSTEN_BEKLAGTER, streitwert);
					// Principal counts only for claimant against defendant, or counterclaiming
					// defendant against a claimant or third party in the counterclaim; other pairs
					// are judged on costs alone.
					if ((glaeubiger.getTyp() == BaumbachBeteiligter.KLAEGER
							&& BaumbachBeteiligter.BEKLAGTER == schuldner.getTyp())
							|| (BaumbachBeteiligter.BEKLAGTER == glaeubiger.getTyp()
								&& glaeubiger.isAnWiderklageBeteiligt()
								&& schuldner.isAnWiderklageBeteiligt()
								&& (schuldner.getTyp() == BaumbachBeteiligter.KLAEGER 
										|| BaumbachBeteiligter.DRITTWIDERBEKLAGTER == schuldner.getTyp()))) {
						hauptsache = baumbachBeteiligtenListe.getUnterliegenFor(schuldnerIndex, false, true);
					}
					vollstreckbarkeit.add(BaumbachVollstreckbarkeitsObjekt
							.pruefeSicherheitsleistung((long) hauptsache, (long) vollstreckbareKosten, glaeubiger,
									schuldner));
				}
			}
		}
		return vollstreckbarkeit;
	}

	/**
	 * A value up to 600 yields the unappealable object. Between 600 and 1,200, each
	 * non-joint-debtor participant's loss is its own loss plus, for the claimant, failed claims
	 * against defendants and, for a counterclaiming defendant, failed counterclaims. With joint
	 * debtors present the largest failed attack is taken instead of the sum. The first loss above
	 * 600 returns a default object; example: own loss 400 plus failed claim 300 gives 700. Above
	 * 1,200 the default object comes at once.
	 */
	private VollstreckbarkeitsObjekt pruefeUnanfechtbarkeit() {
		if (errechneStreitwert(baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte())[0] <= 600) {
			// Berufungssumme nicht erreicht
			return new VollstreckbarkeitsObjekt(true, false,
					 false, false,
					 true);
		} else if (errechneStreitwert(baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte())[0] <= 1200) {
			for (int index =  0; index < baumbachBeteiligtenListe.size(); index++) {
				if (!baumbachBeteiligtenListe.isGesamtschuldnerschaft(index)) {
					double unterliegen = baumbachBeteiligtenListe.getUnterliegenFor(index, false, true);
					if (baumbachBeteiligtenListe.getTypFor(index) == BaumbachBeteiligter.KLAEGER) {
						// eigenes Unterliegen plus Verluste aus den Angriffen gegen die Beklagten
						double angreiferUnterliegen = 0d;
						for (int angriff = 0; angriff < baumbachBeteiligtenListe.size(); angriff++) {
							if (baumbachBeteiligtenListe.getTypFor(angriff) == BaumbachBeteiligter.BEKLAGTER
									&& !baumbachBeteiligtenListe.isGesamtschuldnerschaft(angriff)) {
								double angriffsUnterliegen = baumbachBeteiligtenListe.getStreitwertFor(angriff)
									- baumbachBeteiligtenListe.getUnterliegenFor(angriff, false, true);
								if (baumbachBeteiligtenListe.enthaeltGesamtschuldner() && angreiferUnterliegen < angriffsUnterliegen) {
									angreiferUnterliegen = angriffsUnterliegen;
								} else if (!baumbachBeteiligtenListe.enthaeltGesamtschuldner()) {
									angreiferUnterliegen += angriffsUnterliegen;
								}
							}
						}
						unterliegen += angreiferUnterliegen;
					}
					if (baumbachBeteiligtenListe.getTypFor(index) == BaumbachBeteiligter.BEKLAGTER
							&& baumbachBeteiligtenListe.isAnWiderklageBeteiligt(index)) {
						// eigenes Unterliegen plus Verluste aus der Widerklage gegen Kläger bzw. Drittwiderbeklagte
						double angreiferUnterliegen = 0d;
						for (int angriff = 0; angriff < baumbachBeteiligtenListe.size(); angriff++) {
							if (!baumbachBeteiligtenListe.isGesamtschuldnerschaft(angriff)
									&& baumbachBeteiligtenListe.isAnWiderklageBeteiligt(angriff)
									&& (baumbachBeteiligtenListe.getTypFor(angriff) == BaumbachBeteiligter.DRITTWIDERBEKLAGTER
									|| baumbachBeteiligtenListe.getTypFor(angriff) == BaumbachBeteiligter.KLAEGER)) {
								double angriffsUnterliegen = baumbachBeteiligtenListe.getStreitwertFor(angriff)
									- baumbachBeteiligtenListe.getUnterliegenFor(angriff, false, true);
								if (baumbachBeteiligtenListe.enthaeltGesamtschuldner() && angreiferUnterliegen < angriffsUnterliegen) {
									angreiferUnterliegen = angriffsUnterliegen;
								} else if (!baumbachBeteiligtenListe.enthaeltGesamtschuldner()) {
									angreiferUnterliegen += angriffsUnterliegen;
								}
							}
						}
						unterliegen += angreiferUnterliegen;
					}
					if (unterliegen > 600) {
						return new VollstreckbarkeitsObjekt();
					}
				}
			}
			return new VollstreckbarkeitsObjekt(true, false,
					 false, false,
					 true);
		} else {
			return new VollstreckbarkeitsObjekt();
		}
	}

	/**
	 * Enforceability cache; null until erzeugeVollstreckbarkeitsTenor first runs.
	 */
	private VollstreckbarkeitsListe vollstreckbarkeit;

}
