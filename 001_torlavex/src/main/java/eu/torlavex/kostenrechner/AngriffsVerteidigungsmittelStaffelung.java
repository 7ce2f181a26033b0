package eu.torlavex.kostenrechner;

import java.util.ArrayList;

/**
 * Computes the judgment for a claim followed by contingent set-offs, each set-off being applied
 * only to the part of the claim still standing after the earlier items.
 */
class AngriffsVerteidigungsmittelStaffelung implements UrteilsTenorierend, Tabulierend {

	private static final String GRUENDE_START_ANGRIFFS_VERTEIDIGUNGS_MITTEL =
			"Denn das Verhältnis von Obsiegen und Unterliegen bemisst sich anhand folgender Angriffs- und Verteidigungsmittel:\n";

	private static final String BESCHREIBUNG =
			"Tenor bei Klage/Hilfsaufrechnung (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor und Streitwertbeschluss)";

	private final ArrayList<Forderung> forderungen;

	private final Beteiligter klaeger;

	private final Beteiligter beklagter;

	private double[] hauptsache = null;

	private double[] kosten = null;

	/**
	 * A negative value means not yet computed; the tenor methods fill it lazily and reuse it.
	 */
	private double streitwert = -1;

	private boolean unwesentlichesUnterliegenUebergehen;

	private StringBuilder gruende = new StringBuilder();

	private ArrayList<Object[]> zeilenListe;

	/**
	 * Start and end character index of the table text inside the reasons, both taken as length
	 * minus one.
	 */
	private int[] range = new int[2];

	private VollstreckbarkeitsListe vollstreckbarkeitsListe;

	AngriffsVerteidigungsmittelStaffelung(ArrayList<Forderung> forderungen,
			Beteiligter klaeger, Beteiligter beklagter) throws IllegalArgumentException {
		this(forderungen, klaeger, beklagter, true);
	}

	AngriffsVerteidigungsmittelStaffelung(ArrayList<Forderung> forderungen,
			Beteiligter klaeger, Beteiligter beklagter,
			boolean unwesentlichesUnterliegenUebergehen) throws IllegalArgumentException {
		// Rejects null or empty lists before any element is read, so isReihenfolgeEingehalten may
		// access index 0.
		if (forderungen != null && forderungen.size() >= 1) {
			if (! isReihenfolgeEingehalten(forderungen)) {
				throw new IllegalArgumentException("Die Reihenfolge (erst Klageforderungen, dann Aufrechnungsforderungen) " +
						"ist nicht eingehalten!");
			}
			// Clears cached effective values on the set-offs, since the calculations only compute
			// them while they are negative.
			setzeForderungenZurueck(forderungen);
			this.forderungen = forderungen;
			this.klaeger = klaeger;
			this.beklagter = beklagter;
			this.unwesentlichesUnterliegenUebergehen = unwesentlichesUnterliegenUebergehen;
		} else {
			throw new IllegalArgumentException("Die Liste der Forderungen darf nicht null oder leer sein!");
		}
	}

	/**
	 * True only if the first item is a KlageForderung and no KlageForderung follows the first
	 * AufrechnungsForderung.
	 */
	private boolean isReihenfolgeEingehalten(ArrayList<Forderung> forderungen) {
		boolean antwort = true;
		boolean umstiegAufAufrechnung = false;
		if (! (forderungen.get(0) instanceof KlageForderung)) antwort = false;
		for (Forderung forderung : forderungen) {
			if (forderung instanceof AufrechnungsForderung) umstiegAufAufrechnung = true;
			if (umstiegAufAufrechnung && (forderung instanceof KlageForderung)) antwort = false;
		}
		return antwort;
	}

	private void setzeForderungenZurueck(ArrayList<Forderung> liste) {
		for (Forderung forderung : liste) {
			if (forderung instanceof AufrechnungsForderung) {
				AufrechnungsForderung aufrechnung = (AufrechnungsForderung) forderung;
				aufrechnung.setzeEffektivenErfolgZurueck();
				aufrechnung.setzeEffektivenWertZurueck();
			}
		}
	}

	@Override
	public String erzeugeTenor() {
		return new StringBuilder().append(erzeugeHauptsachetenor()).
				append(erzeugeKostentenor()).append(erzeugeVollstreckbarkeitsTenor()).
				append(erzeugeStreitwertFestsetzung()).toString();
	}

	/**
	 * Returns {full claim, amount awarded}; economically identical claims add their success but
	 * not their value. Example: claims 1000 and 500 succeeding 800 and 500, then a set-off
	 * succeeding 300, gives {1500, 1000}.
	 */
	private double[] berechneHauptsache() {
		double verbleibend = 0.;
		double volleForderung = 0.;
		for (Forderung f : forderungen) {
			if (f instanceof KlageForderung) {
				verbleibend += f.getErfolg();
				if (!((KlageForderung) f).isWirtschaftlichIdentisch()) volleForderung += f.getWert();
			} else if (f instanceof AufrechnungsForderung) {
				AufrechnungsForderung af = (AufrechnungsForderung) f;
				// A cached effective success is reused; otherwise it is computed from what remains
				// so far, which makes the order of the list significant.
				verbleibend -= af.getEffektiverErfolg() < 0 ? af.berechneEffektivenErfolg(verbleibend) : af.getEffektiverErfolg();
			}
		}
		return new double[] {volleForderung, verbleibend};
	}

	@Override
	public String erzeugeHauptsachetenor() {
		if (hauptsache == null) hauptsache = berechneHauptsache();
		double erfolg = hauptsache[1];
		String tenor;
		if (erfolg > 0.) {
			double ganz = hauptsache[0];
			tenor = TenorUtils.satzBeginn(String.format("%s wird verurteilt, %s %,.2f EUR zu zahlen. ",
					beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true),
					klaeger.parteiBezeichner(2, klaeger.getLfdNr(), true),
					erfolg));
			// A partial dismissal is added only when the full claim exceeds the award.
			if (ganz > erfolg) tenor += "Im Übrigen wird die Klage abgewiesen.";
		} else {
			tenor = "Die Klage wird abgewiesen.";
		}
		tenor += "\n";
		return tenor;
	}

	/**
	 * Returns the shares of the amount in dispute lost by plaintiff and defendant, and rebuilds
	 * the table rows as a side effect.
	 */
	private double[] berechneKostenverteilung() {
		if (streitwert < 0) streitwert = berechneStreitwert();
		double klaegerunterliegen = 0.;
		double beklagtenunterliegen = 0.;
		double verbleibend = 0.;
		int aufrechnungen = 0;
		zeilenListe = new ArrayList<Object[]>();
		zeilenListe.add(new Object[]{
				"Angriffs-/Verteidigungsmittel",
				"Höhe der Forderung (EUR)",
				"Erhöht den Streitwert um (EUR)",
				"Davon begründet (EUR)",
				"(verbleibende) Klageforderung"
		});
		for (Forderung f : forderungen) {
			if (f instanceof KlageForderung) {
				verbleibend += f.getErfolg();
				// The plaintiff loses the unsuccessful part of each claim; the defendant loses the
				// successful part.
				klaegerunterliegen += f.getWert() - f.getErfolg();
				beklagtenunterliegen += f.getErfolg();
				zeilenListe.add(new Object[]{
						f.getBeschreibung(),
						new Double(f.getWert()),
						new Double(f.getWert()),
						new Double(f.getErfolg()),
						new Double(verbleibend)
				});
			} else if (f instanceof AufrechnungsForderung) {
				aufrechnungen++;
				AufrechnungsForderung af = (AufrechnungsForderung) f;
				double effektiverErfolg = af.getEffektiverErfolg() < 0 ? af.berechneEffektivenErfolg(verbleibend) : af.getEffektiverErfolg();
				double effektiverWert = af.getEffektiverWert() < 0 ? af.berechneEffektivenWert(verbleibend) : af.getEffektiverWert();
				verbleibend -= effektiverErfolg;
				klaegerunterliegen += effektiverErfolg;
				// A successful set-off counts against the plaintiff, while its unsuccessful part
				// within the effective value counts against the defendant.
				beklagtenunterliegen += effektiverWert - effektiverErfolg;
				zeilenListe.add(new Object[]{
						aufrechnungen + ". " + f.getBeschreibung(),
						new Double(f.getWert()),
						new Double(((AufrechnungsForderung) f).getEffektiverWert()),
						new Double(((AufrechnungsForderung) f).getEffektiverErfolg()),
						new Double(verbleibend)
				});
			}
		}
		// Example: amount in dispute 2000, plaintiff loses 500 and defendant 1500, giving {0.25,
		// 0.75}.
		return new double[]{klaegerunterliegen / streitwert, beklagtenunterliegen / streitwert};
	}

	@Override
	public String erzeugeKostentenor() {
		if (kosten == null) kosten = berechneKostenverteilung();
		String tenor = null;
		// With unwesentlichesUnterliegenUebergehen a share below 0.1 counts as none, so one party
		// bears all costs.
		if (kosten[0] <= 0. && ! unwesentlichesUnterliegenUebergehen || kosten[0] < .1 && unwesentlichesUnterliegenUebergehen) {
			tenor = String.format("Die Kosten hat %s zu tragen.%n",
					beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true));
		} else if (kosten[1] <= 0. && ! unwesentlichesUnterliegenUebergehen || kosten[1] < .1 && unwesentlichesUnterliegenUebergehen) {
			tenor = String.format("Die Kosten hat %s zu tragen.%n",
					klaeger.parteiBezeichner(0, klaeger.getLfdNr(), true));
		} else {
			tenor = String.format("Die Kosten haben %s zu %,.2f%% und %s zu %,.2f%% zu tragen. %n",
					klaeger.parteiBezeichner(0, klaeger.getLfdNr(), true), (kosten[0] * 100),
					beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true), (kosten[1] * 100));
		}
		// The cited section follows the unrounded shares; at exactly 0.1 it names § 92 Abs. 2
		// although the tenor still splits costs.
		if (kosten[0] <= 0. || kosten[1] <= 0.) {
			starteGruende("Die Kostenentscheidung beruht auf § 91 ZPO.\n");
		} else if (unwesentlichesUnterliegenUebergehen && (kosten[0] <= .1 || kosten[1] <= .1)) {
			starteGruende("Die Kostenentscheidung beruht auf §§ 91, 92 Abs. 2 ZPO.\n");
		} else {
			starteGruende("Die Kostenentscheidung beruht auf § 92 Abs. 1 ZPO.\n");
		}
		erweitereGruende(GRUENDE_START_ANGRIFFS_VERTEIDIGUNGS_MITTEL);
		// Must follow starteGruende, which clears the reasons, so the table text and range fall
		// after the cost reasons.
		baueTextAusTabelle();
		return tenor;
	}

	@Override
	public String erzeugeVollstreckbarkeitsTenor() {
		String schuldner = "Dem jeweiligen Vollstreckungsschuldner";
		String glaeubiger = "der jeweilige Vollstreckungsgläubiger";
		// Appends to the reasons, so erzeugeKostentenor has to run first or its starteGruende call
		// wipes this text; erzeugeTenor keeps that order.
		if (vollstreckbarkeitsListe == null) vollstreckbarkeitsListe = berechneVollstreckbarkeit();
		erweitereGruende(vollstreckbarkeitsListe.toString());
		if (vollstreckbarkeitsListe.sindAlle708iVm713()) {
			return "Das Urteil ist vorläufig vollstreckbar.\n";
		} else if (vollstreckbarkeitsListe.sindAlle709()) {
			return "Das Urteil ist gegen Sicherheitsleistung in " +
					"Höhe von 110% des jeweils zu vollstreckenden Betrags vorläufig vollstreckbar.\n";
		} else if (vollstreckbarkeitsListe.sindAlle708iVm711()) {
			// Entry 1 belongs to the plaintiff as creditor and entry 2 to the defendant; when one
			// side has nothing to enforce, the other side is named instead of the generic wording.
			if (! vollstreckbarkeitsListe.get(1).hatEintraege()) {
				schuldner = TenorUtils.satzBeginn(klaeger.parteiBezeichner(2, klaeger.getLfdNr(),
						true));
				glaeubiger = beklagter.parteiBezeichner(0, beklagter.getLfdNr(), true);
			} else if (! vollstreckbarkeitsListe.get(2).hatEintraege()) {
				schuldner = TenorUtils.satzBeginn(beklagter.parteiBezeichner(2, beklagter.getLfdNr(),
						true));
				glaeubiger = klaeger.parteiBezeichner(0, klaeger.getLfdNr(), true);
			}
			return "Das Urteil ist vorläufig vollstreckbar.\n" + "" +
					String.format(
							"%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in " +
									"Höhe von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden, wenn nicht %s vor der Vollstreckung Sicherheit " +
									"in Höhe von 110%% des jeweils zu vollstreckenden Betrags leistet.\n", schuldner, glaeubiger);
		} else {
			StringBuffer tenor = new StringBuffer("Das Urteil ist vorläufig vollstreckbar.\n");
			Beteiligter[] parteien = new Beteiligter[]{klaeger, beklagter};
			// For each party as creditor, the opponent is debtor, found as (zaehler + 1) % 2.
			for (int zaehler = 0; zaehler < 2; zaehler++) {
				glaeubiger = parteien[zaehler].parteiBezeichner(0, parteien[zaehler].getLfdNr(), true);
				schuldner = parteien[(zaehler + 1) % 2].parteiBezeichner(2, parteien[(zaehler + 1) % 2].getLfdNr(), true);
				if(vollstreckbarkeitsListe.get(zaehler + 1).isB709s1()) {
					tenor.append(String.format(
							"Gegenüber %s ist das Urteil gegen Sicherheitsleistung in Höhe von 110%% des " +
									"jeweils zu vollstreckenden Betrags vorläufig vollstreckbar.\n", schuldner));
				} else {
					tenor.append(String.format(
					"%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in " +
							"Höhe von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden, wenn nicht %s vor der Vollstreckung Sicherheit " +
							"in Höhe von 110%% des jeweils zu vollstreckenden Betrags leistet.\n",
							TenorUtils.satzBeginn(schuldner), glaeubiger)
					);
				}
			}
			return tenor.toString();
		}
	}

	private VollstreckbarkeitsListe berechneVollstreckbarkeit() {
		VollstreckbarkeitsListe vollstreckbarkeitsListe = new VollstreckbarkeitsListe();
		VollstreckbarkeitsObjekt unanfechtbarkeit = pruefeUnanfechtbarkeit();
		vollstreckbarkeitsListe.add(unanfechtbarkeit);
		// If the judgment cannot be appealed, no further security checks are added and the list
		// holds only that entry.
		if(unanfechtbarkeit.isB713()) return vollstreckbarkeitsListe;
		if (kosten == null) kosten = berechneKostenverteilung();
		// hauptsache is guaranteed set here because berechneKostenverteilung runs first and the
		// 713 path has already returned.
		vollstreckbarkeitsListe.add(VollstreckbarkeitsObjekt.pruefeSicherheitsleistung((long) hauptsache[1],
				(long) (TenorUtils.errechneGebuehrenSumme(KOSTEN_KLAEGER, (long) streitwert) * kosten[1])));
		vollstreckbarkeitsListe.add(VollstreckbarkeitsObjekt.pruefeSicherheitsleistung(0L,
				(long) (TenorUtils.errechneGebuehrenSumme(KOSTEN_BEKLAGTER, (long) streitwert) * kosten[0])));
		return vollstreckbarkeitsListe;
	}

	private VollstreckbarkeitsObjekt pruefeUnanfechtbarkeit() {
		VollstreckbarkeitsObjekt unanfechtbarkeit = new VollstreckbarkeitsObjekt();
		if (streitwert < 0) streitwert = berechneStreitwert();
		// Up to 600 the judgment counts as unappealable; between 600 and 1200 the amounts lost by
		// each side are checked against 600 as well.
		if (streitwert <= 600.) {
			unanfechtbarkeit = new VollstreckbarkeitsObjekt(true, false, false, false, true);
			return unanfechtbarkeit;
		} else if (streitwert <= 1200.) {
			if (hauptsache == null) hauptsache = berechneHauptsache();
			double klaeger = hauptsache[0] - hauptsache[1];
			double beklagter = hauptsache[1];
			for (Forderung f : forderungen) {
				if (f instanceof AufrechnungsForderung) {
					// Set-off values are added to the defendant's loss on top of the awarded
					// amount.
					beklagter += ((AufrechnungsForderung) f).getEffektiverWert();
				}
			}
			if (klaeger <= 600. && beklagter <= 600.) {
				unanfechtbarkeit = new VollstreckbarkeitsObjekt(true, false, false, false, true);
			}
			return unanfechtbarkeit;
		} else {
			return unanfechtbarkeit;
		}
	}

	/**
	 * The amount in dispute adds the effective value of each set-off, computed against the claim
	 * remaining before that set-off takes effect.
	 */
	private double berechneStreitwert() {
		double wert = 0.;
		double verbleibend = 0.;
		for (Forderung f : forderungen) {
			if (f instanceof KlageForderung) {
				verbleibend += f.getErfolg();
				if (!((KlageForderung) f).isWirtschaftlichIdentisch()) wert += f.getWert();
			} else if (f instanceof AufrechnungsForderung) {
				AufrechnungsForderung af = (AufrechnungsForderung) f;
				wert += af.getEffektiverWert() < 0 ? af.berechneEffektivenWert(verbleibend) : af.getEffektiverWert();
				verbleibend -= af.getEffektiverErfolg() < 0 ? af.berechneEffektivenErfolg(verbleibend) : af.getEffektiverErfolg();
			}
		}
		return wert;
	}

	@Override
	public String erzeugeStreitwertFestsetzung() {
		if (streitwert < 0) streitwert = berechneStreitwert();
		String festsetzung = String.format("Der Streitwert wird auf %,.2f EUR festgesetzt. ", streitwert);
		festsetzung += "\n";
		return festsetzung;
	}

	@Override
	public String getTenorBeschreibung() {
		return BESCHREIBUNG;
	}

	@Override
	public String getGruende() {
		return gruende.toString();
	}

	private void starteGruende(CharSequence text) {
		// Clears earlier reasons so that repeated calls do not stack text.
		if (gruende.length() > 0) gruende.delete(0, gruende.length());
		erweitereGruende(text);
	}

	private void erweitereGruende(CharSequence text) {
		gruende.append(text);
	}

	private void baueTextAusTabelle() {
		range[0] = getGruende().length() - 1;
		for (Object[] zeile : zeilenListe) {
			erweitereGruende(TenorUtils.zeileZuText(zeile));
		}
		range[1] = getGruende().length() - 1;
	}

	@Override
	public Object[][] getTableCellValues() {
		return TenorUtils.convertTableCellValues(zeilenListe);
	}

	@Override
	public Class<?>[] getColumnClasses() {
		// The first column holds labels and all others Doubles; returns null until the cost
		// calculation has built the rows.
		if (zeilenListe != null && zeilenListe.size() >= 1 && zeilenListe.get(0).length >= 1) {
			Object[] tabellenKopf = zeilenListe.get(0);
			Class[] columnClasses = new Class[tabellenKopf.length];
			columnClasses[0] = String.class;
			for (int i = 1; i < tabellenKopf.length; i++) {
				columnClasses[i] = Double.class;
			}
			return columnClasses;
		} else {
			return null;
		}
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
