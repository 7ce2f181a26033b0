/*
 * Parses XJustiz sample files from the test resources and checks the parties, the amount in
 * dispute and the file number they produce. lies builds an XjustizContentHandler from the
 * resource's URL string and returns the parsed container. pruefe checks one party's type,
 * grammatical gender and number, claim, success and counterclaim flag.
 */
package eu.torlavex.kostenrechner.controller.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import org.junit.Test;

public class XjustizContentHandlerTest {

	private static VerfahrensDatenContainer lies(String datei) throws Exception {
		// getResource returns null for a missing resource, so a misspelled file name fails here
		// with a NullPointerException rather than in an assertion.
		return new XjustizContentHandler(XjustizContentHandlerTest.class.getResource("/xjustiz/" + datei).toString())
				.parseXjustiz();
	}

	/** Kläger (auch Widerbeklagter), zwei Beklagte, davon eine Widerklägerin, eine Drittwiderbeklagte, ein Anwalt. */
	@Test
	public void liestParteienGegenstandswertUndAktenzeichen() throws Exception {
		VerfahrensDatenContainer container = lies("beteiligte.xml");

		// Each party is expected to carry the whole amount in dispute as its claim, so one value
		// serves every check.
		Euro wert = Euro.ofEuros(12500.50);
		assertEquals(wert, container.allgemein.streitwert);
		assertEquals("3 O 123/24", container.allgemein.aktenzeichen);
		Streitgenossen streit = container.streitgenossen;
		assertTrue(streit.widerklage);
		assertEquals(1, streit.klaeger.size());
		// The plaintiff and the first defendant are both flagged as taking part in the
		// counterclaim.
		pruefe(streit.klaeger.get(0), BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR, wert, true);
		assertEquals(2, streit.beklagte.size());
		pruefe(streit.beklagte.get(0), BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR, wert, true);
		// e.V.: grammatikalisch männlich
		pruefe(streit.beklagte.get(1), BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR, wert, false);
		// The second defendant gets running number 2, counted within the defendants list.
		assertEquals(2, streit.beklagte.get(1).getLfdNr());
		assertEquals(1, streit.drittwiderbeklagte.size());
		pruefe(streit.drittwiderbeklagte.get(0), BeteiligtenTyp.DRITTWIDERBEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR, wert, true);
	}

	/** Ohne Gegenstandswert: die Parteien kommen mit 0 €, statt dass der Import abbricht. */
	@Test
	public void ohneGegenstandswertMitNullEuro() throws Exception {
		VerfahrensDatenContainer container = lies("ohne-gegenstandswert.xml");

		// Without a counterclaim the flag stays false.
		assertFalse(container.streitgenossen.widerklage);
		assertEquals(1, container.streitgenossen.klaeger.size());
		pruefe(container.streitgenossen.beklagte.get(0), BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR,
				Euro.ZERO_CENTS, false);
	}

	/** Nur die Zahl unter Gegenstandswert ist der Streitwert; eine Rolle ohne Nr bricht den Import nicht ab. */
	@Test
	public void weitereZahlUndRolleOhneNr() throws Exception {
		VerfahrensDatenContainer container = lies("weitere-zahl.xml");

		// The other number in the file must not replace the 5 000 € value.
		assertEquals(Euro.ofEuros(5000), container.allgemein.streitwert);
		assertEquals(1, container.streitgenossen.beklagte.size());
		assertEquals(Euro.ofEuros(5000), container.streitgenossen.beklagte.get(0).getAntrag());
	}

	private static void pruefe(BaumbachBeteiligter b, BeteiligtenTyp typ, GenusNumerus genus, Euro antrag,
			boolean widerklage) {
		assertEquals(typ, b.getTyp());
		assertEquals(genus, b.getGenusNumerus());
		assertEquals(antrag, b.getAntrag());
		// The import never sets success, so every checked party is expected at zero.
		assertEquals(Euro.ZERO_CENTS, b.getErfolg());
		assertEquals(widerklage, b.isAnWiderklageBeteiligt());
	}
}
