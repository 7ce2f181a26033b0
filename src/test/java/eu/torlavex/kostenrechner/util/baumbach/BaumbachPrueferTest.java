/*
 * Gives each input checker of the Baumbach calculation an input that breaks the rule only it
 * checks, and expects an exception. The checkers cover one party, a joint liability, the whole set
 * of co-litigants, one claim, and a list of claims. The helper beteiligter builds a masculine
 * singular party with claim and outcome in whole euros. The helper einzeln wraps one numbered
 * party in a list.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.data.baumbach.Angriff.AngriffArt;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Jeder Prüfer weist den Fehler zurück, den nur er findet.
 */
public class BaumbachPrueferTest {

	@Test
	public void beteiligterDarfNichtUeberDenAntragVerurteiltWerden() {
		// A defendant is judged for 2,000 € on a claim of 1,000 €. The test demands
		// NumberFormatException, a subclass of IllegalArgumentException, from this checker.
		assertThrows(NumberFormatException.class,
				() -> new BeteiligtenPruefer().pruefeEingabe(beteiligter(BeteiligtenTyp.BEKLAGTE, 1000, 2000, false)));
	}

	/** Die Meldung nennt die Beträge (S1: vorher verdrängte eine IllegalFormatConversionException sie). */
	@Test
	public void gesamtschuldUndEinzelverurteilungDuerfenDenAntragNichtUebersteigen() {
		BaumbachBeteiligtenListe beklagte = new BaumbachBeteiligtenListe();
		beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, 3000, 3000, false));
		beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, 5000, 0, false));
		// Joint liability of 1,000 € is laid on list entries 0 and 1. Entry 0 already carries
		// 3,000 € judged on a 3,000 € claim, so 1,000 € more would pass its claim. Entry 1, with a
		// 5,000 € claim and nothing judged, would still have room.
		BaumbachGesamtschuldnerschaft gesamtschuld = new BaumbachGesamtschuldnerschaft(BeteiligtenTyp.BEKLAGTE,
				GenusNumerus.MAENNLICH_PLURAL, Euro.ofEuros(1000L), false, new int[] { 0, 1 }, beklagte);

		IllegalArgumentException fehler = assertThrows(IllegalArgumentException.class,
				() -> new GesamtschuldPruefer().pruefeEingabe(gesamtschuld));
		// The message doubles as the assertion text, so a failure shows it. Only the opening words
		// are fixed, because the amounts that follow must be present but their format is not
		// pinned down.
		assertTrue(fehler.getMessage(), fehler.getMessage().startsWith("Die gesamtschuldnerische Verurteilung ("));
	}

	@Test
	public void widerklageBrauchtEinenWiderbeklagten() {
		Streitgenossen streit = new Streitgenossen();
		streit.klaeger.add(beteiligter(BeteiligtenTyp.KLAEGER, 0, 0, false));
		// The last argument true flags a counterclaim by the defendant. The only plaintiff carries
		// the flag false, and no other party is added.
		streit.beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, 3000, 1000, true));

		assertThrows(IllegalArgumentException.class, () -> new StreitgenossenPruefer().pruefeEingabe(streit));
	}

	@Test
	public void gesamtschuldnerischerAngriffHatKeinenAntrag() {
		// The final true makes this a joint claim against two defendants. It still carries 100 €
		// as its first amount, which this checker rejects.
		Angriff angriff = new Angriff(AngriffArt.KLAGE, einzeln(BeteiligtenTyp.KLAEGER, 1),
				Arrays.asList(new Beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR),
						new Beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR)),
				Euro.ofEuros(100L), Euro.ZERO_CENTS, true);

		assertThrows(IllegalArgumentException.class, () -> new AngriffPruefer().pruefeEingabe(angriff));
	}

	/** Jeder Angriff für sich ist in Ordnung, zusammen übersteigen sie beim Beklagten zu 1.) den Antrag. */
	@Test
	public void gruppeDarfDenEinheitlichenAntragNichtUebersteigen() {
		List<Beteiligter> klaeger = einzeln(BeteiligtenTyp.KLAEGER, 1);
		List<Beteiligter> beklagter1 = einzeln(BeteiligtenTyp.BEKLAGTE, 1);
		List<Beteiligter> beklagter2 = einzeln(BeteiligtenTyp.BEKLAGTE, 2);
		// The first claim judges both defendants jointly for 3,000 € without an amount of its own.
		// The second claim judges defendant 1 alone for 3,000 € of 5,000 €. Each claim stays
		// within its bounds, but together defendant 1 is judged for 6,000 € against the single
		// 5,000 € claim.
		List<Angriff> angriffe = Arrays.asList(
				new Angriff(AngriffArt.KLAGE, klaeger, Arrays.asList(beklagter1.get(0), beklagter2.get(0)),
						Euro.ZERO_CENTS, Euro.ofEuros(3000L), true),
				new Angriff(AngriffArt.KLAGE, klaeger, beklagter1, Euro.ofEuros(5000L), Euro.ofEuros(3000L), false),
				new Angriff(AngriffArt.KLAGE, klaeger, beklagter2, Euro.ofEuros(5000L), Euro.ZERO_CENTS, false));

		assertThrows(IllegalArgumentException.class, () -> new AngriffListePruefer().pruefeEingabe(angriffe));
	}

	/**
	 * Party with claim and outcome given in whole euros; gender and number are always masculine
	 * singular.
	 */
	private static BaumbachBeteiligter beteiligter(BeteiligtenTyp typ, long antrag, long erfolg, boolean widerklage) {
		return new BaumbachBeteiligter(typ, GenusNumerus.MAENNLICH_SINGULAR, Euro.ofEuros(antrag), Euro.ofEuros(erfolg), widerklage);
	}

	/**
	 * Both defendants built here share type and gender, so only the running number set here tells
	 * them apart.
	 */
	private static List<Beteiligter> einzeln(BeteiligtenTyp typ, int lfdNr) {
		Beteiligter beteiligter = new Beteiligter(typ, GenusNumerus.MAENNLICH_SINGULAR);
		beteiligter.setLfdNr(lfdNr);
		return Arrays.asList(beteiligter);
	}
}
