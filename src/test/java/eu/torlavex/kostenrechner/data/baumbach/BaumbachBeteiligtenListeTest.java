/*
 * Checks that extracting a joint debt from a list of defendants takes the lower of their outcomes
 * as the shared amount, lowers each defendant's own outcome by it in place, and yields null once
 * only one defendant still has an outcome left.
 */
package eu.torlavex.kostenrechner.data.baumbach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.Casus;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;

import org.junit.Test;

public class BaumbachBeteiligtenListeTest {

	/** Beklagte mit 3 000 € und 5 000 €: Gesamtschuld über 3 000 €, übrig bleiben 0 € und 2 000 €. */
	@Test
	public void extrahiertGesamtschuldnerschaftUeberDenSockelbetrag() {
		BaumbachBeteiligtenListe beklagte = new BaumbachBeteiligtenListe();
		beklagte.add(new BaumbachBeteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR,
				Euro.ofEuros(3000L), Euro.ofEuros(3000L), false));
		beklagte.add(new BaumbachBeteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR,
				Euro.ofEuros(5000L), Euro.ofEuros(5000L), false));

		// The joint amount is min(3000, 5000) = 3000, and the list entries themselves are changed:
		// 3000 − 3000 = 0 and 5000 − 3000 = 2000.
		BaumbachGesamtschuldnerschaft gesamtschuld = beklagte.extrahiereGesamtschuldnerschaft(BeteiligtenTyp.BEKLAGTE);

		assertEquals(Euro.ofEuros(3000L), gesamtschuld.getErfolg());
		// The enumeration holds zero-based list positions, while the text below numbers the same
		// parties from 1.
		assertArrayEquals(new int[] { 0, 1 }, gesamtschuld.getAufzaehlung());
		// Two singular defendants of differing gender give the masculine plural.
		assertEquals(GenusNumerus.MAENNLICH_PLURAL, gesamtschuld.getGenusNumerus());
		assertEquals(Euro.ZERO_CENTS, beklagte.get(0).getErfolg());
		assertEquals(Euro.ofEuros(2000L), beklagte.get(1).getErfolg());
		assertEquals("die Beklagten zu 1.) und zu 2.) gesamtschuldnerisch",
				gesamtschuld.parteiBezeichner(Casus.NOMINATIV, -1, true));
		// nur noch einer mit Unterliegen: keine weitere Gesamtschuld
		assertNull(beklagte.extrahiereGesamtschuldnerschaft(BeteiligtenTyp.BEKLAGTE));
	}
}
