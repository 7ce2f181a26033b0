/*
 * Checks the cost and enforceability sentences that TenorTexter builds from decision elements,
 * using one male claimant, one female defendant and fractions instead of percentages. The
 * enforceability cases run a list through VollstreckbarkeitsHelfer into relations and then into
 * text, so the expected wording depends on the amounts falling on either side of the 708 limits.
 */
package eu.torlavex.kostenrechner.logic;

import static org.junit.Assert.assertEquals;

import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenGrundEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.Vollstreckbarkeit;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckbarkeitsListe;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;

import org.junit.Test;

public class TenorTexterTest {

	/**
	 * This is the tail of the averting sentence: the caller puts the debtor in the dative in front
	 * and passes the creditor in the nominative.
	 */
	private static String abwendung(String glaeubiger) {
		return " wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in Höhe von 110% des aufgrund des Urteils "
				+ "vollstreckbaren Betrags abzuwenden, wenn nicht " + glaeubiger + " vor der Vollstreckung Sicherheit in Höhe "
				+ "von 110% des jeweils zu vollstreckenden Betrags leistet.\n";
	}

	private final Beteiligter kl = new Beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR);
	private final Beteiligter bk = new Beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR);

	/**
	 * Only the two text methods the tests don't reach are filled in, both with empty text.
	 */
	private final TenorTexter<Allgemein> texter = new TenorTexter<Allgemein>(alsBruch()) {
		@Override
		public String texteHauptsache(EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache) {
			return "";
		}

		@Override
		public String texteStreitwert(StreitwertEntscheidungsElemente streitwert) {
			return "";
		}
	};

	private static Allgemein alsBruch() {
		Allgemein allgemein = new Allgemein();
		allgemein.alsBruch = true;
		return allgemein;
	}

	@Test
	public void kostenNachQuotenUndEinseitig() {
		KostenGrundEntscheidungsElemente kosten = new KostenGrundEntscheidungsElemente();
		// The text shows the second party bearing the fraction: here the defendant bears 3/4, and
		// in the next relation the claimant bears 1/4.
		kosten.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(kl, bk, false, Fraction.valueOf(3, 4), false));
		kosten.prozessverhaeltnisse.add(new KostenTragungsVerhaeltnis(bk, kl, false, Fraction.valueOf(1, 4), false));
		assertEquals("Die Kosten des Rechtsstreits haben die Beklagte zu 3/4 und der Kläger zu 1/4 zu tragen.\n",
				texter.texteKostenentscheidung(kosten));

		// With one relation left, no fraction is printed and the verb turns singular.
		kosten.prozessverhaeltnisse.remove(1);
		assertEquals("Die Kosten des Rechtsstreits hat die Beklagte zu tragen.\n", texter.texteKostenentscheidung(kosten));
	}

	@Test
	public void vollstreckbarkeitNach708und711() {
		// A main claim of 1000 and costs of 300 stay under the limits of 1250 and 1500, so 708 and
		// 711 apply and the defendant may avert; the reverse entry is empty.
		VollstreckbarkeitsListe liste = liste(Vollstreckbarkeit.pruefeSicherheitsleistung(1000L, 300L),
				new Vollstreckbarkeit());
		assertEquals("Das Urteil ist vorläufig vollstreckbar.\nDer Beklagten" + abwendung("der Kläger"),
				texter.texteVollstreckbarkeit(elemente(liste), liste));
	}

	@Test
	public void vollstreckbarkeitGemischt709und711() {
		// 5000 exceeds 1250, so the claimant must give security under 709, while the defendant's
		// 700 in costs stays under 1500, so the claimant may avert.
		VollstreckbarkeitsListe liste = liste(Vollstreckbarkeit.pruefeSicherheitsleistung(5000L, 900L),
				Vollstreckbarkeit.pruefeSicherheitsleistung(0L, 700L));
		assertEquals("Das Urteil ist vorläufig vollstreckbar.\n"
				+ "Gegenüber der Beklagten ist das Urteil gegen Sicherheitsleistung in Höhe von 110% des jeweils zu "
				+ "vollstreckenden Betrags vorläufig vollstreckbar.\n" + "Dem Kläger" + abwendung("die Beklagte"),
				texter.texteVollstreckbarkeit(elemente(liste), liste));
	}

	/**
	 * Entry 0 is the check for an unappealable judgment, then Kläger against Beklagte and back.
	 */
	private static VollstreckbarkeitsListe liste(Vollstreckbarkeit klGegenBk, Vollstreckbarkeit bkGegenKl) {
		VollstreckbarkeitsListe liste = new VollstreckbarkeitsListe();
		liste.add(new Vollstreckbarkeit());
		liste.add(klGegenBk);
		liste.add(bkGegenKl);
		return liste;
	}

	private EntscheidungsListenElemente<VollstreckungsVerhaeltnis> elemente(VollstreckbarkeitsListe liste) {
		EntscheidungsListenElemente<VollstreckungsVerhaeltnis> elemente = new EntscheidungsListenElemente<>();
		// The helper gets null for both constructor arguments, and only its conversion of the list
		// into relations between kl and bk is used.
		elemente.prozessverhaeltnisse = new VollstreckbarkeitsHelfer(null, null).toVollstreckbarkeitsVerhaeltnisse(kl, bk,
				liste);
		return elemente;
	}
}
