package eu.torlavex.kostenrechner.logic.forderungen;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.KostenZweierquote;
import eu.torlavex.kostenrechner.data.forderungen.Angriffserfolg;
import eu.torlavex.kostenrechner.data.forderungen.AufrechnungsForderung;
import eu.torlavex.kostenrechner.data.forderungen.Forderung;
import eu.torlavex.kostenrechner.data.forderungen.KlageForderung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsZahlenZeile;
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
import eu.torlavex.kostenrechner.interfaces.TenorVorbereitend;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.logic.VollstreckbarkeitsHelfer;
import eu.torlavex.kostenrechner.util.BegruendungsZahlenTabelle;
import eu.torlavex.kostenrechner.util.forderungen.ForderungPruefer;

import java.util.Arrays;
import java.util.List;

/**
 * Computes the judgment for a claim followed by contingent set-offs, each set-off being applied
 * only to the part of the claim still standing after the earlier items.
 */
public class AngriffsVerteidigungsmittelStaffelung implements TenorVorbereitend {

	private static final String GRUENDE_START_ANGRIFFS_VERTEIDIGUNGS_MITTEL =
			"Denn das Verhältnis von Obsiegen und Unterliegen bemisst sich anhand folgender Angriffs- und Verteidigungsmittel:\n";

	private static final String BESCHREIBUNG =
			"Tenor bei Klage/Hilfsaufrechnung (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor und Streitwertbeschluss)";

	private final List<Forderung> forderungen;

	private final Beteiligter klaeger;

	private final Beteiligter beklagter;

	private final TenorDatenContainer container;

	private final ForderungsStaffelungTexter texter;

	private Angriffserfolg hauptsache = null;

	/**
	 * The shares of the amount in dispute lost by plaintiff and defendant, before § 92 Abs. 2 ZPO.
	 */
	private Fraction[] kosten = null;

	/**
	 * The plaintiff's share of the costs after § 92 Abs. 2 ZPO; null until getQuote has run.
	 */
	private Fraction quote = null;

	/**
	 * Null means not yet computed; the decision methods fill it lazily and reuse it.
	 */
	private Euro streitwert = null;

	private final KostenNormenSet basiertAuf = new KostenNormenSet();

	private StringBuilder gruende = new StringBuilder();

	private BegruendungsZahlenTabelle zeilen;

	private VollstreckbarkeitsListe vollstreckbarkeitsListe;

	/**
	 * @param verfahrensDaten die Verfahrensdaten mit der {@link VerfahrensDatenContainer#staffelung}
	 * @throws IllegalArgumentException wenn die Forderungen fehlen, nicht in der Reihenfolge erst
	 *         Klageforderungen, dann Hilfsaufrechnungen stehen oder eine Forderung erfolgreicher ist
	 *         als ihr Wert
	 */
	public AngriffsVerteidigungsmittelStaffelung(VerfahrensDatenContainer verfahrensDaten) throws IllegalArgumentException {
		final List<Forderung> forderungen = verfahrensDaten.staffelung.forderungen;
		// Rejects null or empty lists before any element is read, so isReihenfolgeEingehalten may
		// access index 0.
		if (forderungen != null && forderungen.size() >= 1) {
			if (! isReihenfolgeEingehalten(forderungen)) {
				throw new IllegalArgumentException(TenorTexter.FEHLER_REIHENFOLGE_FORDERUNGEN);
			}
			final ForderungPruefer pruefer = new ForderungPruefer();
			for (Forderung forderung : forderungen) {
				pruefer.pruefeEingabe(forderung);
			}
			// Clears cached effective values on the set-offs, since the calculations only compute
			// them while they are empty. The same objects live in the table and in saved files.
			setzeForderungenZurueck(forderungen);
			this.forderungen = forderungen;
			this.klaeger = verfahrensDaten.staffelung.parteien.get(0);
			this.beklagter = verfahrensDaten.staffelung.parteien.get(1);
			this.container = new TenorDatenContainer(verfahrensDaten);
			// This also sets the appeal threshold that pruefeUnanfechtbarkeit reads.
			this.texter = new ForderungsStaffelungTexter(verfahrensDaten.allgemein);
		} else {
			throw new IllegalArgumentException(TenorTexter.FEHLER_FORDERUNG_LEER);
		}
	}

	/**
	 * True only if the first item is a KlageForderung and no KlageForderung follows the first
	 * AufrechnungsForderung.
	 */
	private boolean isReihenfolgeEingehalten(List<Forderung> forderungen) {
		boolean antwort = true;
		boolean umstiegAufAufrechnung = false;
		if (! (forderungen.get(0) instanceof KlageForderung)) antwort = false;
		for (Forderung forderung : forderungen) {
			if (forderung instanceof AufrechnungsForderung) umstiegAufAufrechnung = true;
			if (umstiegAufAufrechnung && (forderung instanceof KlageForderung)) antwort = false;
		}
		return antwort;
	}

	private void setzeForderungenZurueck(List<Forderung> liste) {
		for (Forderung forderung : liste) {
			if (forderung instanceof AufrechnungsForderung) {
				AufrechnungsForderung aufrechnung = (AufrechnungsForderung) forderung;
				aufrechnung.setzeEffektivenErfolgZurueck();
				aufrechnung.setzeEffektivenWertZurueck();
			}
		}
	}

	@Override
	public TenorDatenContainer erzeugeContainer() {
		// Order matters: the enforceability decision reads the main and cost decisions from the
		// container, and the reasons are fetched after every step has added to them.
		container.berechnungsTyp = getBerechnungsTyp();
		container.hauptsacheEntscheidung = erzeugeHauptsacheEntscheidung();
		container.kostenEntscheidung = erzeugeKostenEntscheidung();
		container.vollstreckbarkeitsEntscheidung = erzeugeVollstreckbarkeitsEntscheidung();
		container.streitwertEntscheidung = erzeugeStreitwertEntscheidung();
		container.sonstigeEntscheidung = erzeugeSonstigeEntscheidung();
		container.begruendung = zeilen.toBegruendungsElemente(getGruende());
		container.allgemein.selectedPanel = Allgemein.TabID.HILFSAUFRECHNUNG;
		return container;
	}

	/**
	 * Returns {full claim, amount awarded}. Example: claims 1000 and 500 succeeding 800 and 500,
	 * then a set-off succeeding 300, gives {1500, 1000}.
	 */
	private Angriffserfolg berechneHauptsache() {
		Euro verbleibend = Euro.ZERO_CENTS;
		Euro volleForderung = Euro.ZERO_CENTS;
		for (Forderung f : forderungen) {
			if (f instanceof KlageForderung) {
				verbleibend = verbleibend.add(f.getErfolg());
				volleForderung = volleForderung.add(f.getAntrag());
			} else if (f instanceof AufrechnungsForderung) {
				// A cached effective success is reused; otherwise it is computed from what remains
				// so far, which makes the order of the list significant.
				verbleibend = verbleibend.subtract(effektiverErfolg((AufrechnungsForderung) f, verbleibend));
			}
		}
		return new Angriffserfolg(volleForderung, verbleibend);
	}

	@Override
	public EntscheidungsListenElemente<HauptsacheVerhaeltnis> erzeugeHauptsacheEntscheidung() {
		if (hauptsache == null) hauptsache = berechneHauptsache();
		EntscheidungsListenElemente<HauptsacheVerhaeltnis> entscheidung = new EntscheidungsListenElemente<HauptsacheVerhaeltnis>();
		entscheidung.prozessverhaeltnisse.add(new HauptsacheVerhaeltnis(klaeger, beklagter, false, hauptsache.getErfolg()));
		// The texter needs the full claim to decide on the partial dismissal.
		texter.setHauptsache(hauptsache);
		entscheidung.text = texter.texteHauptsache(entscheidung);
		return entscheidung;
	}

	/**
	 * Returns the shares of the amount in dispute lost by plaintiff and defendant, and rebuilds
	 * the table rows as a side effect.
	 */
	private Fraction[] berechneKostenverteilung() {
		if (streitwert == null) streitwert = berechneStreitwert();
		Euro klaegerunterliegen = Euro.ZERO_CENTS;
		Euro beklagtenunterliegen = Euro.ZERO_CENTS;
		Euro verbleibend = Euro.ZERO_CENTS;
		int aufrechnungen = 0;
		zeilen = new BegruendungsZahlenTabelle();
		zeilen.add(Arrays.asList(
				"Angriffs-/Verteidigungsmittel",
				"Höhe der Forderung (EUR)",
				"Erhöht den Streitwert um (EUR)",
				"Davon begründet (EUR)",
				"(verbleibende) Klageforderung"
		));
		for (Forderung f : forderungen) {
			if (f instanceof KlageForderung) {
				verbleibend = verbleibend.add(f.getErfolg());
				// The plaintiff loses the unsuccessful part of each claim; the defendant loses the
				// successful part.
				klaegerunterliegen = klaegerunterliegen.add(f.getAntrag().subtract(f.getErfolg()));
				beklagtenunterliegen = beklagtenunterliegen.add(f.getErfolg());
				zeilen.add(f.getBeschreibung(), zeile(f.getAntrag(), f.getAntrag(), f.getErfolg(), verbleibend));
			} else if (f instanceof AufrechnungsForderung) {
				aufrechnungen++;
				AufrechnungsForderung af = (AufrechnungsForderung) f;
				Euro effektiverErfolg = effektiverErfolg(af, verbleibend);
				Euro effektiverWert = effektiverWert(af, verbleibend);
				verbleibend = verbleibend.subtract(effektiverErfolg);
				klaegerunterliegen = klaegerunterliegen.add(effektiverErfolg);
				// A successful set-off counts against the plaintiff, while its unsuccessful part
				// within the effective value counts against the defendant.
				beklagtenunterliegen = beklagtenunterliegen.add(effektiverWert.subtract(effektiverErfolg));
				zeilen.add(aufrechnungen + ". " + f.getBeschreibung(),
						zeile(f.getAntrag(), effektiverWert, effektiverErfolg, verbleibend));
			}
		}
		// Example: amount in dispute 2000, plaintiff loses 500 and defendant 1500, giving {1/4,
		// 3/4}.
		return new Fraction[]{klaegerunterliegen.divideAsFraction(streitwert), beklagtenunterliegen.divideAsFraction(streitwert)};
	}

	private BegruendungsZahlenZeile zeile(Euro... werte) {
		BegruendungsZahlenZeile zeile = new BegruendungsZahlenZeile(werte.length);
		zeile.addAll(Arrays.asList(werte));
		return zeile;
	}

	/**
	 * The plaintiff's share of the costs. With {@link Allgemein#b92ii} a share below
	 * {@link Allgemein#vomHundert92ii} percent counts as none, so one party bears all costs.
	 * Collects the cost norms on the way.
	 */
	private Fraction getQuote() {
		if (quote == null) {
			if (kosten == null) kosten = berechneKostenverteilung();
			final Fraction grenze = Fraction.valueOf(container.allgemein.vomHundert92ii, 100L);
			quote = kosten[0];
			if (kosten[0].equals(Fraction.ZERO) || kosten[1].equals(Fraction.ZERO)) {
				basiertAuf.add(KostenNormen.ZPO91);
			} else if (container.allgemein.b92ii && (kosten[0].lessThan(grenze) || kosten[1].lessThan(grenze))) {
				basiertAuf.add(KostenNormen.ZPO91);
				basiertAuf.add(KostenNormen.ZPO92A2);
				quote = kosten[0].lessThan(grenze) ? Fraction.ZERO : Fraction.ONE;
			} else {
				basiertAuf.add(KostenNormen.ZPO92A1);
			}
		}
		return quote;
	}

	@Override
	public KostenGrundEntscheidungsElemente erzeugeKostenEntscheidung() {
		KostenGrundEntscheidungsElemente kostenEntscheidung = new KostenGrundEntscheidungsElemente();
		// At 0 the defendant bears all costs, at 1 the plaintiff; otherwise both directions are
		// split, the plaintiff's share first.
		if (getQuote().equals(Fraction.ZERO)) {
			kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false, Fraction.ONE, false));
		} else if (getQuote().equals(Fraction.ONE)) {
			kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false, Fraction.ONE, false));
		} else {
			KostenZweierquote zweierQuote = new KostenZweierquote(getQuote());
			kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(beklagter, klaeger, false, zweierQuote.getKlaegerQuote(), false));
			kostenEntscheidung.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(klaeger, beklagter, false, zweierQuote.getBeklagtenQuote(), false));
		}
		kostenEntscheidung.basiertAuf.addAll(basiertAuf);
		kostenEntscheidung.text = texter.texteKostenentscheidung(kostenEntscheidung);
		// starteGruende clears the reasons, so the table text and its range fall after the cost
		// reasons.
		starteGruende(TenorTexter.msg("kosten.gruende.einl") + basiertAuf + TenorTexter.msg("allgemein.punkt"));
		erweitereGruende(GRUENDE_START_ANGRIFFS_VERTEIDIGUNGS_MITTEL);
		zeilen.toStringBuilder(gruende);
		return kostenEntscheidung;
	}

	@Override
	public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> erzeugeVollstreckbarkeitsEntscheidung() {
		EntscheidungsListenElemente<VollstreckungsVerhaeltnis> vollEntscheidung = new EntscheidungsListenElemente<VollstreckungsVerhaeltnis>();
		// Appends to the reasons, so erzeugeKostenEntscheidung has to run first or its
		// starteGruende call wipes this text; erzeugeContainer keeps that order.
		if (vollstreckbarkeitsListe == null) vollstreckbarkeitsListe = berechneVollstreckbarkeit();
		erweitereGruende(vollstreckbarkeitsListe.toString());
		VollstreckbarkeitsHelfer helfer = new VollstreckbarkeitsHelfer(container.hauptsacheEntscheidung.prozessverhaeltnisse,
				container.kostenEntscheidung.prozessverhaeltnisse);
		vollEntscheidung.prozessverhaeltnisse = helfer.toVollstreckbarkeitsVerhaeltnisse(klaeger, beklagter, vollstreckbarkeitsListe);
		vollEntscheidung.text = texter.texteVollstreckbarkeit(vollEntscheidung, vollstreckbarkeitsListe);
		return vollEntscheidung;
	}

	private VollstreckbarkeitsListe berechneVollstreckbarkeit() {
		VollstreckbarkeitsListe vollstreckbarkeitsListe = new VollstreckbarkeitsListe();
		Vollstreckbarkeit unanfechtbarkeit = pruefeUnanfechtbarkeit();
		vollstreckbarkeitsListe.add(unanfechtbarkeit);
		// If the judgment cannot be appealed, no further security checks are added and the list
		// holds only that entry.
		if (unanfechtbarkeit.isB713()) return vollstreckbarkeitsListe;
		// Entry 1: the plaintiff enforces the award and the defendant's share of his costs;
		// entry 2: the defendant enforces the plaintiff's share of his costs.
		vollstreckbarkeitsListe.add(Vollstreckbarkeit.pruefeSicherheitsleistung(hauptsache.getErfolg().longValue(),
				TenorTexter.getKostenKlaeger().errechneGebuehrenSumme(streitwert).multiply(Fraction.ONE.subtract(getQuote())).longValue()));
		vollstreckbarkeitsListe.add(Vollstreckbarkeit.pruefeSicherheitsleistung(0L,
				TenorTexter.getKostenBeklagter().errechneGebuehrenSumme(streitwert).multiply(getQuote()).longValue()));
		return vollstreckbarkeitsListe;
	}

	/**
	 * The judgment counts as unappealable when neither party is burdened above the appeal
	 * threshold: the plaintiff by the dismissed part of the claim, the defendant by the award plus
	 * the set-offs decided on.
	 */
	private Vollstreckbarkeit pruefeUnanfechtbarkeit() {
		if (hauptsache == null) hauptsache = berechneHauptsache();
		// Computes the effective values of all set-offs, which the loop below reads.
		if (streitwert == null) streitwert = berechneStreitwert();
		Euro klaeger = hauptsache.getVolleForderung().subtract(hauptsache.getErfolg());
		Euro beklagter = hauptsache.getErfolg();
		for (Forderung f : forderungen) {
			if (f instanceof AufrechnungsForderung) {
				// Set-off values are added to the defendant's loss on top of the awarded
				// amount.
				beklagter = beklagter.add(((AufrechnungsForderung) f).getEffektiverWert().get());
			}
		}
		if (klaeger.greaterThan(TenorTexter.getRechtsmittelSchwelle()) || beklagter.greaterThan(TenorTexter.getRechtsmittelSchwelle())) {
			return new Vollstreckbarkeit();
		}
		return new Vollstreckbarkeit(true, false, false, false, true);
	}

	/**
	 * The amount in dispute adds the effective value of each set-off, computed against the claim
	 * remaining before that set-off takes effect (§ 45 Abs. 3 GKG).
	 */
	private Euro berechneStreitwert() {
		Euro wert = Euro.ZERO_CENTS;
		Euro verbleibend = Euro.ZERO_CENTS;
		for (Forderung f : forderungen) {
			if (f instanceof KlageForderung) {
				verbleibend = verbleibend.add(f.getErfolg());
				wert = wert.add(f.getAntrag());
			} else if (f instanceof AufrechnungsForderung) {
				AufrechnungsForderung af = (AufrechnungsForderung) f;
				wert = wert.add(effektiverWert(af, verbleibend));
				verbleibend = verbleibend.subtract(effektiverErfolg(af, verbleibend));
			}
		}
		return wert;
	}

	/**
	 * Caches how much of the set-off value overlaps the claim still remaining, unless a value is
	 * cached already, and returns it.
	 */
	private Euro effektiverWert(AufrechnungsForderung af, Euro verbliebeneKlageforderung) {
		if (!af.getEffektiverWert().isPresent())
			af.setEffektiverWert(Forderung.berechneSchnittmenge(verbliebeneKlageforderung, af.getAntrag()));
		return af.getEffektiverWert().get();
	}

	/**
	 * Like effektiverWert, but based on the successful amount.
	 */
	private Euro effektiverErfolg(AufrechnungsForderung af, Euro verbliebeneKlageforderung) {
		if (!af.getEffektiverErfolg().isPresent())
			af.setEffektiverErfolg(Forderung.berechneSchnittmenge(verbliebeneKlageforderung, af.getErfolg()));
		return af.getEffektiverErfolg().get();
	}

	@Override
	public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung() {
		if (streitwert == null) streitwert = berechneStreitwert();
		StreitwertEntscheidungsElemente entscheidung = new StreitwertEntscheidungsElemente();
		entscheidung.streitwerte.add(streitwert);
		entscheidung.text = texter.texteStreitwert(entscheidung);
		return entscheidung;
	}

	/**
	 * Sonstige Entscheidungen gibt es hier nicht
	 */
	@Override
	public EntscheidungsElemente erzeugeSonstigeEntscheidung() {
		EntscheidungsElemente sonstige = new EntscheidungsElemente();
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

	private void starteGruende(CharSequence text) {
		// Clears earlier reasons so that repeated calls do not stack text.
		if (gruende.length() > 0) gruende.delete(0, gruende.length());
		erweitereGruende(text);
	}

	private void erweitereGruende(CharSequence text) {
		gruende.append(text);
	}

}
