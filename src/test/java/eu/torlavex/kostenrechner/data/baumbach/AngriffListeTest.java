/*
 * Builds a plaintiff against two defendants, adds the joint-liability entry extracted from those
 * defendants, and checks how AngriffListe turns the parties into attacks, groups them and sums
 * claims and success. beteiligter creates male singular parties from whole euro amounts.
 */
package eu.torlavex.kostenrechner.data.baumbach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.Angriff.AngriffArt;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AngriffListeTest {

	/**
	 * Kläger gegen zwei Beklagte (3 000 € und 5 000 €, ganz erfolgreich, 3 000 € davon
	 * gesamtschuldnerisch); der Beklagte zu 1.) erhebt Widerklage gegen den Kläger.
	 */
	@Test
	public void bautKlageGesamtschuldUndWiderklage() {
		// Gives the plaintiff a claim of 2 000 € and a success of 500 €, with the counterclaim
		// flag set.
		BaumbachBeteiligter klaeger = beteiligter(BeteiligtenTyp.KLAEGER, 2000, 500, true);
		BaumbachBeteiligtenListe beklagte = new BaumbachBeteiligtenListe();
		beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, 3000, 3000, true));
		beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, 5000, 5000, false));
		// Extracts the joint liability only after both defendants are in the list, then adds the
		// result to that same list.
		beklagte.add(beklagte.extrahiereGesamtschuldnerschaft(BeteiligtenTyp.BEKLAGTE));
		BaumbachBeteiligtenListe alle = new BaumbachBeteiligtenListe(Collections.singletonList(klaeger), beklagte);

		List<Angriff> angriffe = AngriffListe.from(alle);
		// After sorting, the joint-liability attack comes first and the counterclaim last, and the
		// indices below depend on this order.
		Collections.sort(angriffe);

		assertEquals(4, angriffe.size());
		Angriff gesamtschuldnerisch = angriffe.get(0);
		assertTrue(gesamtschuldnerisch.isGesamtSchuldnerisch());
		// The joint attack has no claim of its own, only the 3 000 € success.
		assertEquals(Euro.ZERO_CENTS, gesamtschuldnerisch.getAntrag());
		assertEquals(Euro.ofEuros(3000L), gesamtschuldnerisch.getErfolg());
		// dieselben Objekte wie in den Einzelangriffen, mit gesetzter laufender Nummer
		assertSame(angriffe.get(1).getGegner().get(0), gesamtschuldnerisch.getGegner().get(0));
		assertSame(angriffe.get(2).getGegner().get(0), gesamtschuldnerisch.getGegner().get(1));
		assertEquals(2, angriffe.get(2).getGegner().get(0).getLfdNr());
		Angriff widerklage = angriffe.get(3);
		assertEquals(AngriffArt.WIDERKLAGE, widerklage.getAngriffArt());
		assertSame(beklagte.get(0), widerklage.getAngreifer().get(0));
		assertSame(klaeger, widerklage.getGegner().get(0));

		List<Beteiligter> beteiligte = AngriffListe.alleBeteiligteAus(angriffe);
		// Counts three parties, the plaintiff and the two defendants; the joint entry is not
		// counted as a party.
		assertEquals(3, beteiligte.size());
		List<List<Angriff>> gruppen = AngriffListe.gruppiereAngriffe(angriffe);
		// The first group holds the attacks on the claim, as the sums below show.
		assertEquals(2, gruppen.size());
		// die ganz erfolgreiche Klage: der gesamtschuldnerische Erfolg zählt für beide Beklagte
		assertEquals(Euro.ofEuros(8000L), AngriffListe.addiereErfolg(gruppen.get(0)));
		// Claims: 3 000 € + 5 000 € + 0 for the joint attack = 8 000 €.
		assertEquals(Euro.ofEuros(8000L), AngriffListe.addiereAntrag(gruppen.get(0)));
		// For the plaintiff against the second defendant, the whole success found is that
		// defendant's 5 000 €.
		assertEquals(Euro.ofEuros(5000L), AngriffListe.findeGanzenErfolg(gruppen.get(0),
				angriffe.get(2).getAngreifer(), angriffe.get(2).getGegner()));
		// The description uses the defendant's running number and the amount as Euro prints it.
		assertEquals("der Kläger ./. den Beklagten zu 2.) auf " + Euro.ofEuros(5000L) + " EUR",
				Angriff.benenneAngriff(angriffe.get(2), beteiligte));
	}

	private static BaumbachBeteiligter beteiligter(BeteiligtenTyp typ, long antrag, long erfolg, boolean widerklage) {
		return new BaumbachBeteiligter(typ, GenusNumerus.MAENNLICH_SINGULAR, Euro.ofEuros(antrag), Euro.ofEuros(erfolg), widerklage);
	}
}
