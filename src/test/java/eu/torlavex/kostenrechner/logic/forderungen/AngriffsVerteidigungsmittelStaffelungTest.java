/*
 * Runs AngriffsVerteidigungsmittelStaffelung on one claimant, one defendant and an ordered list of
 * claims and set-offs. It then checks the judgment amount, the value in dispute, the cost quotas
 * with their legal basis, the reasoning table and the enforceability relations. The claim has to
 * come first, because the constructor rejects a list that starts with a set-off. The b92ii switch
 * decides whether a small loss is ignored in the costs.
 */
package eu.torlavex.kostenrechner.logic.forderungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.forderungen.AufrechnungsForderung;
import eu.torlavex.kostenrechner.data.forderungen.Forderung;
import eu.torlavex.kostenrechner.data.forderungen.KlageForderung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormen;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.logic.TenorTexter;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;

public class AngriffsVerteidigungsmittelStaffelungTest {

	/**
	 * Claims are added in the given order, which the calculation checks.
	 */
	private static VerfahrensDatenContainer verfahren(boolean b92ii, Forderung... forderungen) {
		VerfahrensDatenContainer container = new VerfahrensDatenContainer();
		container.allgemein.b92ii = b92ii;
		container.allgemein.alsBruch = true;
		// Party 0 is the claimant and party 1 the defendant, both masculine singular, which gives
		// "der Kläger" and "der Beklagte" in the texts.
		container.staffelung.parteien.add(new Beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR));
		container.staffelung.parteien.add(new Beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR));
		container.staffelung.forderungen.addAll(Arrays.asList(forderungen));
		return container;
	}

	private static Euro euro(long euros) {
		return Euro.ofEuros(euros);
	}

	/**
	 * Klage 1.000 € (begründet 1.000 €), Hilfsaufrechnung 600 € (begründet 400 €): Verurteilung
	 * 1.000 - 400 = 600 €; Streitwert 1.000 + 600 = 1.600 € (§ 45 Abs. 3 GKG); der Kläger verliert
	 * 400 € (die Aufrechnung greift), der Beklagte 1.000 € + 200 € = 1.200 €, also 1/4 : 3/4.
	 * Veraltete effektive Werte aus einer geladenen Datei zählen nicht.
	 */
	@Test
	public void klageMitHilfsaufrechnungVonHandGerechnet() {
		AufrechnungsForderung aufrechnung = new AufrechnungsForderung(euro(600L), euro(400L));
		// These stale effective values of zero are what a loaded file could carry, and the
		// expectations below still count the set-off's 400 in full.
		aufrechnung.setEffektiverWert(Euro.ZERO_CENTS);
		aufrechnung.setEffektiverErfolg(Euro.ZERO_CENTS);

		TenorDatenContainer tenor = new AngriffsVerteidigungsmittelStaffelung(
				verfahren(false, new KlageForderung(euro(1000L), euro(1000L)), aufrechnung)).erzeugeContainer();

		// The 1000 granted, minus the 400 that the set-off takes away.
		assertEquals(euro(600L), tenor.hauptsacheEntscheidung.prozessverhaeltnisse.get(0).getVerurteilung());
		assertEquals("Der Beklagte wird verurteilt, " + euro(600L).toPlainTextString()
				+ " an den Kläger zu zahlen.\nIm Übrigen wird die Klage abgewiesen.\n", tenor.hauptsacheEntscheidung.text);
		// One value, claim plus set-off: 1000 + 600.
		assertEquals(Arrays.asList(euro(1600L)), tenor.streitwertEntscheidung.streitwerte);
		// Of 1600, the claimant loses 400 = 1/4 and the defendant 1200 = 3/4.
		assertEquals("Die Kosten des Rechtsstreits haben der Kläger zu 1/4 und der Beklagte zu 3/4 zu tragen.\n",
				tenor.kostenEntscheidung.text);
		assertEquals(EnumSet.of(KostenNormen.ZPO92A1), tenor.kostenEntscheidung.basiertAuf);
		// Row 1 of the reasoning table belongs to the set-off.
		assertEquals(Arrays.asList(euro(600L), euro(600L), euro(400L), euro(600L)), tenor.begruendung.zeilen.get(1));
		assertEquals("1. Hilfsaufrechnung", tenor.begruendung.rowHeaders.get(1));
		assertEquals(2, tenor.vollstreckbarkeitsEntscheidung.prozessverhaeltnisse.size());
		assertEquals(Allgemein.TabID.HILFSAUFRECHNUNG, tenor.allgemein.selectedPanel);
	}

	@Test
	public void vollerErfolgNach91() {
		TenorDatenContainer tenor = new AngriffsVerteidigungsmittelStaffelung(
				verfahren(false, new KlageForderung(euro(1000L), euro(1000L)))).erzeugeContainer();

		assertEquals("Der Beklagte wird verurteilt, " + euro(1000L).toPlainTextString() + " an den Kläger zu zahlen.\n",
				tenor.hauptsacheEntscheidung.text);
		// Full success leaves one bearer, so no fraction is printed and only § 91 is cited.
		assertEquals("Die Kosten des Rechtsstreits hat der Beklagte zu tragen.\n", tenor.kostenEntscheidung.text);
		assertEquals(EnumSet.of(KostenNormen.ZPO91), tenor.kostenEntscheidung.basiertAuf);
	}

	/**
	 * Der Kläger unterliegt mit 50 von 1.000 € (5 %): mit § 92 Abs. 2 ZPO trägt der Beklagte alles,
	 * ohne wird gequotelt.
	 */
	@Test
	public void geringfuegigesUnterliegenNur92iiMitSchalter() {
		TenorDatenContainer mit = new AngriffsVerteidigungsmittelStaffelung(
				verfahren(true, new KlageForderung(euro(1000L), euro(950L)))).erzeugeContainer();
		// With the switch, the 5 % loss is ignored: there is one relation, and both § 91 and § 92
		// II are the basis.
		assertEquals(1, mit.kostenEntscheidung.prozessverhaeltnisse.size());
		assertEquals(EnumSet.of(KostenNormen.ZPO91, KostenNormen.ZPO92A2), mit.kostenEntscheidung.basiertAuf);

		TenorDatenContainer ohne = new AngriffsVerteidigungsmittelStaffelung(
				verfahren(false, new KlageForderung(euro(1000L), euro(950L)))).erzeugeContainer();
		// Without the switch, the claimant's share is 50/1000 = 1/20 under § 92 I.
		assertEquals(Fraction.valueOf(1L, 20L), ohne.kostenEntscheidung.prozessverhaeltnisse.get(0).getKostenBruchteil());
		assertEquals(EnumSet.of(KostenNormen.ZPO92A1), ohne.kostenEntscheidung.basiertAuf);
	}

	@Test
	public void aufrechnungVorDerKlageforderungWirdAbgelehnt() {
		try {
			// The order check happens in the constructor, before erzeugeContainer is called, and
			// reaching fail means the list was accepted.
			new AngriffsVerteidigungsmittelStaffelung(verfahren(false, new AufrechnungsForderung(euro(600L), euro(400L)),
					new KlageForderung(euro(1000L), euro(1000L))));
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(TenorTexter.FEHLER_REIHENFOLGE_FORDERUNGEN, e.getMessage());
		}
	}
}
