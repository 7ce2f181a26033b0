package eu.torlavex.kostenrechner.logic.gebuehren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Teilklagerücknahme: Quoten- und Mehrkostenmethode von Hand nachgerechnet (mit der Rechnung der alten
 * double-Methoden), getrennte Quoten je Instanz und die Prüfung der Streitwerte. Gebühren nach GKG/RVG in der
 * Fassung ab 2021, vorher 1210 KV und zweimal 3100 VV, nachher zweimal 3104 VV (Rücknahme im Termin).
 */
public class StreitwertReduktionTest {

	/**
	 * Static, because the Fassung is switched once for the whole class.
	 */
	private static int fassung;

	@BeforeClass
	public static void fassung2021() {
		fassung = GebuehrenGesetzesSammlung.getGueltigkeitIndex();
		// Index 0 is the Fassung the hand-computed figures in this class rely on.
		GebuehrenGesetzesSammlung.setGueltigkeitIndex(0);
	}

	@AfterClass
	public static void fassungZurueck() {
		GebuehrenGesetzesSammlung.setGueltigkeitIndex(fassung);
	}

	private static VerfahrensDatenContainer daten(long vorher, long nachher, long verurteilung) {
		VerfahrensDatenContainer daten = new VerfahrensDatenContainer();
		daten.teilklageruecknahme.parteien.add(new Beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR));
		daten.teilklageruecknahme.parteien.add(new Beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR));
		// The order is fixed: the earlier Streitwert, the later one, then the Verurteilung.
		for (long wert : new long[] { vorher, nachher, verurteilung })
			daten.teilklageruecknahme.streitwerteUndObsiegen.add(Euro.ofEuros(wert));
		// Before the withdrawal: 1210 KV and one 3100 VV per party. After it: one 3104 VV per
		// party.
		daten.teilklageruecknahme.vorher = GebuehrenGesetzesSammlung.getGkg().getVerzeichnis().getAll("1210 KV");
		daten.teilklageruecknahme.vorher.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV", "3100 VV"));
		daten.teilklageruecknahme.nachher = GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3104 VV", "3104 VV");
		return daten;
	}

	/**
	 * @return die Kostenquote des Klägers; prüft, dass beide Quoten zusammen das Ganze ergeben
	 */
	private static Fraction klaegerQuote(TenorDatenContainer tenor) {
		List<KostenTragungsVerhaeltnis> kosten = tenor.kostenEntscheidung.prozessverhaeltnisse;
		// Exactly two entries, with the Kläger first.
		assertEquals(2, kosten.size());
		assertEquals(Fraction.ONE, kosten.get(0).getKostenBruchteil().add(kosten.get(1).getKostenBruchteil()));
		assertEquals(BeteiligtenTyp.KLAEGER, kosten.get(0).getSchuldner().getTyp());
		return kosten.get(0).getKostenBruchteil();
	}

	/**
	 * Jede Gebühr mit der Verlustquote des Klägers bei ihrem Streitwert: 10.000 € (1210 KV 798,00 €, 3100 VV je
	 * 798,20 €) zu 3/5, 6.000 € (3104 VV je 468,00 €) zu 1/3: 1.748,64 € von 3.330,40 €.
	 */
	@Test
	public void quotenmethodeVonHand() {
		TenorDatenContainer tenor = new QuotenMethode(daten(10000L, 6000L, 4000L)).erzeugeContainer();
		// At 10.000 € the Kläger loses 6.000/10.000 = 3/5; at 6.000 € he loses 2.000/6.000 = 1/3.
		// That gives 478,80 + 957,84 + 312,00 = 1.748,64 € of 3.330,40 €.
		assertEquals(Fraction.valueOf(174864L, 333040L), klaegerQuote(tenor));
		assertTrue(tenor.begruendung.text.startsWith("Die Kostenentscheidung beruht auf §§ 92 Abs. 1, 269 Abs. 3 ZPO und der sogenannten Quotenmethode."));
	}

	/**
	 * Die Rechnung der alten Mehrkostenmethode: Mehrkosten M = tatsächliche Gebühren T minus fiktive beim späteren
	 * Streitwert S1; verbleibt mehr als zugesprochen (Rest R), ist die Quote (M·a0 + R·a1) / (T·a0 + S1·a1) mit den
	 * Anteilen a0 = (S0 - S1) / S0, a1 = S1 / S0, und übersteigt S1 die Gebühren T, zählt das Kosteninteresse:
	 * (T + R) / (T + S1).
	 * <ul>
	 * <li>10.000/6.000/4.000 €: T = 3.330,40 €, fiktiv 546,00 € + 2 × 507,00 € + 2 × 468,00 €, M = 834,40 €; S1 &gt; T:
	 * (3.330,40 + 2.000) / (3.330,40 + 6.000) = 0,57129 (die Quotenmethode gibt 0,52505).</li>
	 * <li>2.000/500/300 €: T = 294,00 + 2 × 215,80 + 2 × 58,80 = 843,20 €, fiktiv 114,00 + 2 × 63,70 + 2 × 58,80 =
	 * 359,00 €, M = 484,20 €, a0 = 3/4, a1 = 1/4: (363,15 + 50) / (632,40 + 125) = 0,54548.</li>
	 * </ul>
	 */
	@Test
	public void mehrkostenmethodeWieDieAlteRechnung() {
		TenorDatenContainer tenor = new MehrkostenMethode(daten(10000L, 6000L, 4000L)).erzeugeContainer();
		// Compared as doubles within 1e-6, because the expected value follows the double formula.
		// R = 6.000 − 4.000 = 2.000 €.
		assertEquals(5330.40 / 9330.40, klaegerQuote(tenor).doubleValue(), 1e-6);
		assertTrue(tenor.begruendung.text.contains("der sogenannten Mehrkostenmethode."));

		// Here S1 = 500 € is below T = 843,20 €, so the weighted formula applies instead of the
		// Kosteninteresse.
		tenor = new MehrkostenMethode(daten(2000L, 500L, 300L)).erzeugeContainer();
		assertEquals(413.15 / 757.40, klaegerQuote(tenor).doubleValue(), 1e-6);
	}

	@Test
	public void getrennteQuotenJeInstanz() {
		TenorDatenContainer tenor = new GetrennteQuotenInstanzweise(daten(10000L, 6000L, 4000L)).erzeugeContainer();
		List<KostenTragungsVerhaeltnis> kosten = tenor.kostenEntscheidung.prozessverhaeltnisse;
		// Two entries for the first instance, then two for the Berufung.
		assertEquals(4, kosten.size());
		// 3/5 at 10.000 €, 2/5 is the Beklagte's remainder; 1/3 and 2/3 at 6.000 €.
		assertEquals(Fraction.valueOf(3L, 5L), kosten.get(0).getKostenBruchteil());
		assertEquals(Fraction.valueOf(2L, 5L), kosten.get(1).getKostenBruchteil());
		assertEquals(Fraction.valueOf(1L, 3L), kosten.get(2).getKostenBruchteil());
		assertEquals(Fraction.valueOf(2L, 3L), kosten.get(3).getKostenBruchteil());
		assertTrue(!kosten.get(1).isBerufung() && kosten.get(2).isBerufung());
		// alsBruch is not set here, so the quotas are printed as percentages rounded to two
		// places: 1/3 becomes 33,33 %.
		assertEquals("Die Kosten des ersten Rechtszugs haben der Kläger zu 60,00% und die Beklagte zu 40,00% zu tragen.\n"
				+ "Die Kosten des Berufungsverfahrens haben der Kläger zu 33,33% und die Beklagte zu 66,67% zu tragen.\n",
				tenor.kostenEntscheidung.text);
	}

	@Test(expected = IllegalArgumentException.class)
	public void spaetererStreitwertUeberDemFrueherenAbgelehnt() {
		// A later Streitwert above the earlier one is rejected in the constructor.
		new QuotenMethode(daten(6000L, 10000L, 4000L));
	}
}
