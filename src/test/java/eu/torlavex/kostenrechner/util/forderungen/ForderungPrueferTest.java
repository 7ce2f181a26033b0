/*
 * Checks the boundary of ForderungPruefer for a set-off claim: an outcome equal to the claim's
 * value of 500 € passes with true, and one cent more throws IllegalArgumentException.
 */
package eu.torlavex.kostenrechner.util.forderungen;

import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.forderungen.AufrechnungsForderung;

import org.junit.Test;

public class ForderungPrueferTest {

	@Test
	public void erfolgBisZumWertIstInOrdnung() {
		assertTrue(new ForderungPruefer().pruefeEingabe(new AufrechnungsForderung(Euro.ofEuros(500L), Euro.ofEuros(500L))));
	}

	@Test(expected = IllegalArgumentException.class)
	public void erfolgUeberDemWertWirdAbgelehnt() {
		// Euro.of(500L, 1) is 500.01 €, one cent above the value.
		new ForderungPruefer().pruefeEingabe(new AufrechnungsForderung(Euro.ofEuros(500L), Euro.of(500L, 1)));
	}

}
