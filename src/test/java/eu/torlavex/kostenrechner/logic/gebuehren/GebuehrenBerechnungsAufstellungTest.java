/*
 * Builds the fee statement for a value of 10,000 € from one court fee and four lawyer fees, and
 * checks the value text, one table row per fee plus a total row, and the total with tax. The
 * global version index is pinned for the run and restored afterwards.
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import org.junit.Test;

/**
 * Die Gebührenaufstellung für das Tenor-Fenster
 */
public class GebuehrenBerechnungsAufstellungTest {

	/**
	 * 10.000 € nach der Fassung von 2021: 3,0 × 266 € = 798 €; 1,3 und 1,2 × 614 € plus 20 € =
	 * 1.555 €, dazu 19 % = 295,45 €; zusammen 2.648,45 €.
	 */
	@Test
	public void streitwertJeGebuehrEineZeileUndSummeMitSteuer() {
		// The version index is static, so it is saved here and put back in finally.
		final int ausgewaehlt = GebuehrenGesetzesSammlung.getGueltigkeitIndex();
		try {
			// Pins the version that the expected 266 and 614 come from.
			GebuehrenGesetzesSammlung.setGueltigkeitIndex(0);
			final VerfahrensDatenContainer verfahren = new VerfahrensDatenContainer();
			verfahren.gebuehrenBerechnung.streitwert = Euro.ofEuros(10000L);
			verfahren.gebuehrenBerechnung.gebuehren = GebuehrenGesetzesSammlung.getGkg().getVerzeichnis()
					.getAll("1210 KV");
			verfahren.gebuehrenBerechnung.gebuehren.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis()
					.getAll("3100 VV", "3104 VV", "7002 VV", "7008 VV"));

			final TenorDatenContainer tenor = new GebuehrenBerechnungsAufstellung(verfahren).erzeugeContainer();

			// The value appears with a thousands dot and a decimal comma.
			assertTrue(tenor.streitwertEntscheidung.text, tenor.streitwertEntscheidung.text.contains("10.000,00"));
			// fünf Gebühren und die Gesamtzeile
			assertEquals(6, tenor.begruendung.rowHeaders.size());
			assertTrue(tenor.begruendung.text, tenor.begruendung.text.contains("266,00"));
			// 798 + 1555 + 295.45 = 2648.45.
			assertTrue(tenor.sonstigeEntscheidung.text, tenor.sonstigeEntscheidung.text.contains("2.648,45"));
		} finally {
			GebuehrenGesetzesSammlung.setGueltigkeitIndex(ausgewaehlt);
		}
	}

}
