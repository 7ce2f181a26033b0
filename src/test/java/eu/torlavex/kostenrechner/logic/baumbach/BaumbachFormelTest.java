package eu.torlavex.kostenrechner.logic.baumbach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BaumbachFormelTest {

	/**
	 * Der Kläger verlangt je 10 000 € von zwei Beklagten als Gesamtschuldnern; gegen den Beklagten
	 * zu 1.) dringt er ganz durch, gegen die Beklagte zu 2.) zu 5 000 €. Der Beklagte zu 1.)
	 * verlangt widerklagend 4 000 € und bekommt 1 000 €.
	 * <p>
	 * Von Hand: fiktiver Streitwert 10 000 + 10 000 + 4 000 = 24 000 €. Verluste: Kläger 5 000 +
	 * 1 000 = 6 000 € (1/4); beide Beklagte gesamtschuldnerisch 5 000 € in jedem der beiden
	 * Angriffe = 10 000 € (5/12); Beklagter zu 1.) allein 5 000 + 3 000 = 8 000 € (1/3). Beklagter
	 * zu 1.): fiktiv 14 000 €, der Kläger verliert ihm gegenüber 1 000 € (1/14). Beklagte zu 2.):
	 * fiktiv 10 000 €, der Kläger verliert 5 000 € (1/2).
	 */
	@Test
	public void tenoriertGesamtschuldUndWiderklageMitBaumbachQuoten() {
		VerfahrensDatenContainer c = new VerfahrensDatenContainer();
		c.allgemein.alsBruch = true;
		// 14 is the largest denominator expected here, from the 1/14 for the Beklagter zu 1.).
		c.allgemein.maxDenominator = 14;
		c.streitgenossen.widerklage = true;
		// The Kläger carries the Widerklage figures: 4.000 € claimed against him and 1.000 €
		// awarded.
		c.streitgenossen.klaeger.add(beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR, 4000, 1000, true));
		BaumbachBeteiligtenListe beklagte = c.streitgenossen.beklagte;
		// The flag marks the Beklagter zu 1.) as the Widerkläger.
		beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR, 10000, 10000, true));
		beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR, 10000, 5000, false));
		// Added after both Beklagte; the tenor then names them together as Gesamtschuldner.
		beklagte.add(beklagte.extrahiereGesamtschuldnerschaft(BeteiligtenTyp.BEKLAGTE));

		TenorDatenContainer tenor = new BaumbachFormel(c).erzeugeContainer();

		assertEquals("Die Beklagten zu 1.) und zu 2.) werden als Gesamtschuldner verurteilt, 5.000,00\u202F€ an den Kläger zu zahlen.\n"
				+ "Der Beklagte zu 1.) wird darüber hinaus verurteilt, 5.000,00\u202F€ an den Kläger zu zahlen.\n"
				+ "Im Übrigen wird die Klage abgewiesen.\n"
				+ "Auf die Widerklage wird der Kläger verurteilt, 1.000,00\u202F€ an den Beklagten zu 1.) zu zahlen.\n"
				+ "Im Übrigen wird die Widerklage abgewiesen.\n", tenor.hauptsacheEntscheidung.text);
		// Gerichtskosten and the Kläger's costs share one sentence, because both use the quotas
		// from the fictitious 24.000 €.
		assertEquals("Die Gerichtskosten und die außergerichtlichen Kosten des Klägers haben der Kläger zu 1/4, "
				+ "die Beklagten zu 1.) und zu 2.) als Gesamtschuldner zu 5/12 und der Beklagte zu 1.) darüber hinaus zu 1/3 zu tragen.\n"
				+ "Die außergerichtlichen Kosten des Beklagten zu 1.) hat der Kläger zu 1/14 zu tragen.\n"
				+ "Die außergerichtlichen Kosten der Beklagten zu 2.) hat der Kläger zu 1/2 zu tragen.\n"
				+ "Im Übrigen haben die Parteien ihre außergerichtlichen Kosten selbst zu tragen.\n", tenor.kostenEntscheidung.text);
		List<Fraction> gerichtsKosten = new ArrayList<>();
		Fraction summe = Fraction.ZERO;
		// Only the entries owed to the Staatskasse are collected, in list order.
		for (KostenTragungsVerhaeltnis verhaeltnis : tenor.kostenEntscheidung.prozessverhaeltnisse) {
			if (verhaeltnis.getGlaeubiger() instanceof GerichtsKostenBeteiligter) {
				gerichtsKosten.add(verhaeltnis.getKostenBruchteil());
				summe = summe.add(verhaeltnis.getKostenBruchteil());
			}
		}
		assertEquals(List.of(Fraction.valueOf(1, 4), Fraction.valueOf(5, 12), Fraction.valueOf(1, 3)), gerichtsKosten);
		// 1/4 + 5/12 + 1/3 = 3/12 + 5/12 + 4/12, so the court costs add up to exactly one.
		assertEquals(Fraction.ONE, summe);
		// die Widerklage mit Cent und €
		assertEquals("Der Streitwert wird auf 14.000,00\u202F€, für die Klage auf 10.000,00\u202F€ und für die Widerklage auf 4.000,00\u202F€ festgesetzt.\n",
				tenor.streitwertEntscheidung.text);
	}

	/**
	 * Der Kläger verlangt je 10 000 € von zwei Beklagten und dringt nur gegen den Beklagten zu 1.)
	 * durch. Beide Vollstreckungsverhältnisse liegen über den Grenzen des § 708 Nr. 11 ZPO; die
	 * Staatskasse ist kein Gläubiger, also bleibt allein § 709 ZPO.
	 */
	@Test
	public void vollstreckbarkeitNurGegenSicherheitOhneStaatskasseAlsGlaeubiger() {
		VerfahrensDatenContainer c = new VerfahrensDatenContainer();
		// A Kläger with no Widerklage, so the Staatskasse never appears as an enforcing Gläubiger.
		c.streitgenossen.klaeger.add(beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR, 0, 0, false));
		c.streitgenossen.beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR, 10000, 10000, false));
		c.streitgenossen.beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR, 10000, 0, false));

		TenorDatenContainer tenor = new BaumbachFormel(c).erzeugeContainer();

		assertEquals("Das Urteil ist gegen Sicherheitsleistung in Höhe von 110% des jeweils zu vollstreckenden Betrags "
				+ "vorläufig vollstreckbar.\n", tenor.vollstreckbarkeitsEntscheidung.text);
		// The message argument prints the whole Begründung if the check fails.
		assertTrue(tenor.begruendung.text,
				tenor.begruendung.text.contains("Die Entscheidung über die vorläufige Vollstreckbarkeit beruht auf § 709 ZPO."));
	}

	/**
	 * Der Kläger verliert gegen den Beklagten zu 1.) 10 000 € und gewinnt gegen den Beklagten zu
	 * 2.) 500 €; nach § 92 Abs. 2 ZPO tragen Gerichtskosten und die Kosten des Klägers und des
	 * Beklagten zu 1.) gleich, also stehen alle drei in einem Satz.
	 */
	@Test
	public void dreiGleicheKostenInEinemSatz() {
		VerfahrensDatenContainer c = new VerfahrensDatenContainer();
		// The Beklagte zu 2.) wins only 500 of 10.500 €, about 4,8 %; with the § 92 Abs. 2 switch
		// that share falls to the Kläger.
		c.allgemein.b92ii = true;
		c.streitgenossen.klaeger.add(beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR, 0, 0, false));
		c.streitgenossen.beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR, 10000, 0, false));
		c.streitgenossen.beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR, 500, 500, false));

		String kosten = new BaumbachFormel(c).erzeugeContainer().kostenEntscheidung.text;

		// Only the grouping at the start of the sentence is checked.
		assertTrue(kosten, kosten.startsWith(
				"Die Gerichtskosten und die außergerichtlichen Kosten des Klägers und des Beklagten zu 1.) "));
	}

	/**
	 * Amounts are whole euros.
	 */
	private static BaumbachBeteiligter beteiligter(BeteiligtenTyp typ, GenusNumerus genus, long antrag, long erfolg,
			boolean widerklage) {
		return new BaumbachBeteiligter(typ, genus, Euro.ofEuros(antrag), Euro.ofEuros(erfolg), widerklage);
	}
}
