/*
 * Abstract base for a judgment where the amount in dispute fell from an earlier value,
 * streitwerte[0], to a later one, streitwerte[1]; it builds the tenor text pieces and collects the
 * reasons in a growing buffer. Subclasses supply berechneUnterliegensQuote, and getQuote caches
 * that result once, so the cost, enforcement and cost-share calculations all read the same cached
 * figure. erzeugeTenor joins the main decision, the cost decision, the enforcement decision and
 * the value fixing in that order. The enforcement step appends its list text to gruende, so
 * calling starteGruende afterwards would erase it. Subclasses fill zeilenListe, and
 * baueTextAusTabelle writes those rows into gruende and records where they landed.
 */
package eu.torlavex.kostenrechner;

import java.util.ArrayList;

public abstract class StreitwertReduktion implements UrteilsTenorierend, Tabulierend {
	protected static final String GRUENDE_EINLEITUNG_91 = "Die Kostenentscheidung beruht auf § 91 ZPO.";
	protected static final String GRUENDE_EINLEITUNG_92 = "Die Kostenentscheidung beruht auf §§ 91, 92 ZPO und ";
	protected static final String GRUENDE_EINLEITUNG_92_269 = "Die Kostenentscheidung beruht auf §§ 91, 92, 269 Abs. 3 ZPO und ";
	protected final GebuehrenTatbestand[] vorher, nachher;
	/**
	 * Index 0 is the earlier value and index 1 the later one; only these two entries are read, and
	 * the array is kept as passed, not copied.
	 */
	protected final long[] streitwerte;
	/**
	 * Shared by findeGebuehrenTabelle and by StreitwertTableModel, which reads both tables for its
	 * fee columns.
	 */
	static final GebuehrenTabelle RVG = new AnwaltsGebuehrenTabelle();
	static final GebuehrenTabelle GKG = new GerichtsGebuehrenTabelle();
	protected final long verurteilung;
	private final Beteiligter klaeger, beklagter;
	private final StringBuffer gruende;
	protected ArrayList<Object[]> zeilenListe;
	/**
	 * Offsets of the table text within gruende, written only by baueTextAusTabelle.
	 */
	protected int[] range = new int[2];
	/**
	 * -1 marks "not yet computed"; getQuote replaces it on its first call.
	 */
	private double quote = -1d;
	/**
	 * Built on the first erzeugeVollstreckbarkeitsTenor call and reused afterwards.
	 */
	private VollstreckbarkeitsListe vollstreckbarkeitsListe;

	private final boolean b92ii;

	abstract protected double berechneUnterliegensQuote();

	public StreitwertReduktion(final Beteiligter klaeger, final Beteiligter beklagter,
			final GebuehrenTatbestand[] vorher,
			final GebuehrenTatbestand[] nachher,
			final long[] streitwerte, final long verurteilung,
			final boolean b92ii)
			throws IllegalArgumentException {
		// Rejects a null array or a later value above the earlier one, then a judgment sum above
		// the later value; for example {10000, 6000} with verurteilung 4000 passes, while 7000
		// throws.
		if ((streitwerte != null) && (streitwerte[1] <= streitwerte[0])) {
			if (verurteilung <= streitwerte[1]) {
				this.klaeger = klaeger;
				this.beklagter = beklagter;
				this.vorher = vorher;
				this.nachher = nachher;
				this.streitwerte = streitwerte;
				this.verurteilung = verurteilung;
				this.b92ii = b92ii;
				gruende = new StringBuffer();
			} else
				throw new IllegalArgumentException(
						"Die verurteilung darf nicht größer als der spätere streitwert sein!");
		} else
			throw new IllegalArgumentException("Der spätere Streitwert darf nicht größer als der frühere sein!");
	}

	GebuehrenTatbestand[] getVorher() {
		return vorher;
	}

	GebuehrenTatbestand[] getNachher() {
		return nachher;
	}

	/**
	 * The first call asks the subclass for the claimant's cost share and, when b92ii is set,
	 * rounds a marginal share off; later calls return the cached value.
	 */
	double getQuote() {
		if (quote < 0) {
			quote = berechneUnterliegensQuote();
			if (isB92ii()) quote = entferneUnwesentlichesUnterliegen(quote);
		}
		return quote;
	}

	boolean isB92ii() {
		return b92ii;
	}

	long[] getStreitwerte() {
		return streitwerte;
	}

	/* Geringfügiges Unterliegen (unter 10 %) bleibt außer Betracht */
	private double entferneUnwesentlichesUnterliegen(final double quote) {
		// The limits are exclusive: 0.05 becomes 0 and 0.92 becomes 1, but exactly 0.1 or 0.9
		// stays unchanged, and 0 itself is returned as is.
		if (quote > 0d && quote < 0.1d) return 0d;
		if (quote > 0.9d) return 1d;
		return quote;
	}

	/**
	 * Chooses the table by the item's fee class; any other class yields null.
	 */
	static GebuehrenTabelle findeGebuehrenTabelle(final GebuehrenTatbestand gt) {
		if (AnwaltsGebuehrenTabelle.class.equals(gt.getGebuehrenKlasse())) return RVG;
		if (GerichtsGebuehrenTabelle.class.equals(gt.getGebuehrenKlasse())) return GKG;
		return null;
	}

	/**
	 * An expense item returns its fixed amount whatever the value in dispute; a rate item looks up
	 * the matching table with its rate; any other item counts as 0.
	 */
	static double errechneGebuehr(final GebuehrenTatbestand gt, final long streitwert) {
		if (gt instanceof AuslagenTatbestand) return ((AuslagenTatbestand) gt).getBetrag();
		else if (gt instanceof GebuehrenSatzTatbestand)
			return findeGebuehrenTabelle(gt).errechneGebuehr(streitwert,
					((GebuehrenSatzTatbestand) gt).getSatz());
		return 0d;
	}


	protected double[] berechneAnteileAnRechtsstreit() {
		final double[] zwischen = { 1d, 0 };
		// Splits the case into the part dropped and the part kept: 10000 falling to 6000 gives
		// {0.4, 0.6}.
		zwischen[0] = (double) (streitwerte[0] - streitwerte[1]) / (double) streitwerte[0];
		zwischen[1] = (double) streitwerte[1] / (double) streitwerte[0];
		return zwischen;
	}

	protected double berechneLetzteVerlustQuote() {
		// Share of the later value the claimant lost: a later value of 6000 and a judgment for
		// 4000 give 2000 / 6000 ≈ 0.333.
		final double zwischen = (double) (streitwerte[1] - verurteilung) / (double) streitwerte[1];
		return zwischen;
	}

	@Override
	public String erzeugeStreitwertFestsetzung() {
		return String.format("Der Streitwert wird auf %,.2f EUR bis zum ..., danach auf %,.2f EUR festgesetzt.%n",
				(double) streitwerte[0], (double) streitwerte[1]);
	}

	@Override
	public String erzeugeTenor() {
		return new StringBuilder().append(erzeugeHauptsachetenor()).append(erzeugeKostentenor()).
				append(erzeugeVollstreckbarkeitsTenor()).append(erzeugeStreitwertFestsetzung()).toString();
	}

	@Override
	public String erzeugeHauptsachetenor() {
		if (verurteilung > 0) {
			// The partial dismissal sentence is added only when the judgment sum stays below the
			// later value; equal means full success.
			return TenorUtils.satzBeginn(String.format("%s wird verurteilt, an %s %,.2f EUR zu zahlen.%s%n",
					beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true),
					klaeger.parteiBezeichner(3, klaeger.getLfdNr(), true),
					(double) verurteilung, (verurteilung < streitwerte[1]) ? " Im Übrigen wird die Klage abgewiesen."
							: ""));
		} else {
			return "Die Klage wird abgewiesen.\n";
		}
	}

	@Override
	public String erzeugeKostentenor() {
		// The quote is the claimant's cost share, so 0 puts all costs on the defendant and 1 on
		// the claimant; 0.25 prints the claimant at 25,00 % and the defendant at 75,00 %.
		if (getQuote() == 0) {
			return String.format("Die Kosten hat %s zu tragen.%n",
					beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true));
		} else if (getQuote() == 1) {
			return String.format("Die Kosten hat %s zu tragen.%n",
					klaeger.parteiBezeichner(0, klaeger.getLfdNr(), true));
		} else {
			return String.format("Die Kosten haben %s zu %,.2f%% und %s zu %,.2f%% zu tragen. %n",
					klaeger.parteiBezeichner(0, klaeger.getLfdNr(), true), 100d * getQuote(),
					beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true), 100d * (1 - getQuote()));
		}
	}

	@Override
	public String erzeugeVollstreckbarkeitsTenor() {
		String schuldner = "dem jeweiligen Vollstreckungsschuldner", glaeubiger = "der jeweilige Vollstreckungsgläubiger";
		if (vollstreckbarkeitsListe == null) vollstreckbarkeitsListe = berechneVollstreckbarkeit();
		// This runs on every call, so each call appends the list text to the reasons again.
		erweitereGruende(vollstreckbarkeitsListe.toString());
		// The three uniform cases are tested first; only a mixed list reaches the per-party loop
		// below.
		if (vollstreckbarkeitsListe.sindAlle708iVm713()) return "Das Urteil ist vorläufig vollstreckbar.\n";
		else if (vollstreckbarkeitsListe.sindAlle709())
			return "Das Urteil ist gegen Sicherheitsleistung in Höhe von 110\u0025 des jeweils zu vollstreckenden Betrags vorläufig vollstreckbar.\n";
		else if (vollstreckbarkeitsListe.sindAlle708iVm711()) {
			// Entry 1 is the claimant's enforcement as creditor and entry 2 the defendant's, so an
			// empty entry 1 means only the defendant enforces and the claimant is the debtor.
			if (!vollstreckbarkeitsListe.get(1).hatEintraege()) {
				schuldner = klaeger.parteiBezeichner(2, klaeger.getLfdNr(), true);
				glaeubiger = beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true);
			} else if (!vollstreckbarkeitsListe.get(2).hatEintraege()) {
				schuldner = beklagter.parteiBezeichner(2, beklagter.getLfdNr(), true);
				glaeubiger = klaeger.parteiBezeichner(0, klaeger.getLfdNr(), true);
			}
			return new StringBuilder("Das Urteil ist vorläufig vollstreckbar.\n").
					append(TenorUtils.satzBeginn(
							String.format(
									"%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in Höhe von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden,"
											+ " wenn nicht %s vor der Vollstreckung Sicherheit in Höhe von 110%% des jeweils zu vollstreckenden Betrags leistet.\n",
									schuldner, glaeubiger))).toString();
		}
		final StringBuffer tenor = new StringBuffer("Das Urteil ist vorläufig vollstreckbar.\n");
		final Beteiligter[] parteien = { klaeger, beklagter };
		// Round 0 treats the claimant as creditor and the defendant as debtor using entry 1; round
		// 1 swaps the roles and uses entry 2.
		for (int zaehler = 0; zaehler < 2; zaehler++) {
			glaeubiger = parteien[zaehler].parteiBezeichner(0, klaeger.getLfdNr(), true);
			schuldner = parteien[(zaehler + 1) % 2].parteiBezeichner(2, beklagter.getLfdNr(), true);
			if (vollstreckbarkeitsListe.get(zaehler + 1).isB709s1())
				tenor.append(String.format(
						"Gegenüber %s ist das Urteil gegen Sicherheitsleistung in Höhe von 110%% des jeweils zu vollstreckenden Betrags vorläufig vollstreckbar.\n",
						schuldner));
			else tenor.append(TenorUtils.satzBeginn(
					String.format(
							"%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in Höhe von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden,"
									+ " wenn nicht %s vor der Vollstreckung Sicherheit in Höhe von 110%% des jeweils zu vollstreckenden Betrags leistet.\n",
							schuldner, glaeubiger)));
		}
		return tenor.toString();
	}

	/**
	 * Entry 0 is the appeal check, and if that alone settles enforcement the list stops at one
	 * entry; otherwise the claimant's entry combines the judgment sum with the claimant's costs
	 * times the defendant's share (1 - quote), and the defendant's entry has no main sum and its
	 * costs times quote, both cut to whole euros by the cast.
	 */
	private VollstreckbarkeitsListe berechneVollstreckbarkeit() {
		final VollstreckbarkeitsListe vollstreckbarkeitsListe = new VollstreckbarkeitsListe();
		vollstreckbarkeitsListe.add(pruefeUnanfechtbarkeit());
		if (vollstreckbarkeitsListe.sindAlle708iVm713()) return vollstreckbarkeitsListe;
		vollstreckbarkeitsListe.add(VollstreckbarkeitsObjekt.pruefeSicherheitsleistung(verurteilung,
				(long) (TenorUtils.errechneGebuehrenSumme(UrteilsTenorierend.KOSTEN_KLAEGER, streitwerte[0])
						* (1 - getQuote()))));
		vollstreckbarkeitsListe.add(VollstreckbarkeitsObjekt.pruefeSicherheitsleistung(0,
				(long) (TenorUtils.errechneGebuehrenSumme(UrteilsTenorierend.KOSTEN_BEKLAGTER, streitwerte[0])
						* getQuote())));
		return vollstreckbarkeitsListe;
	}


	/* Bis 600 EUR Beschwer je Partei ist das Urteil unanfechtbar */
	private VollstreckbarkeitsObjekt pruefeUnanfechtbarkeit() {
		VollstreckbarkeitsObjekt unanfechtbarkeit = new VollstreckbarkeitsObjekt();
		// Example: an earlier value of 1000 with a judgment of 500 leaves each side at 500, so the
		// judgment is unappealable; a judgment of 300 leaves the claimant at 700 and fails the
		// test.
		if (streitwerte[0] <= 600) {
			unanfechtbarkeit = new VollstreckbarkeitsObjekt(true, false, false, false, true);
		} else if ((streitwerte[0] <= 1200) && ((streitwerte[0] - verurteilung) <= 600) && (verurteilung <= 600)) {
			unanfechtbarkeit = new VollstreckbarkeitsObjekt(true, false, false, false, true);
		}
		return unanfechtbarkeit;
	}


	@Override
	public String getGruende() {
		return gruende.toString();
	}

	protected void starteGruende(final CharSequence zeichenfolge) {
		// Clears earlier text so that repeated builds start from an empty buffer instead of piling
		// up.
		if (gruende.length() > 0) gruende.delete(0, gruende.length());
		erweitereGruende(zeichenfolge);
	}

	void erweitereGruende(final CharSequence zeichenfolge) {
		gruende.append(zeichenfolge);
	}

	protected void baueTextAusTabelle() {
		// range[0] is the index of the last character before the rows and range[1] the last one
		// after them; zeilenListe must already be filled by the subclass.
		range[0] = getGruende().length() - 1;
		for (final Object[] zeile : zeilenListe) {
			erweitereGruende(TenorUtils.zeileZuText(zeile));
		}
		range[1] = getGruende().length() - 1;
	}

	@Override
	public Object[][] getTableCellValues() {
		return TenorUtils.convertTableCellValues(zeilenListe);
	}

	@Override
	public String[] getColumnNames() {
		return TenorUtils.convertColumnNames(zeilenListe);
	}

	@Override
	public int[] getRange() {
		return range;
	}

}
