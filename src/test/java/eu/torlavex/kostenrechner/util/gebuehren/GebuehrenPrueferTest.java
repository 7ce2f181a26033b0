/*
 * Checks that GebuehrenPruefer accepts a complete fee from the RVG schedule and rejects three
 * entries still lacking a value. Two are GKG 9005 KV and RVG 1008 VV, taken straight from the
 * schedules; the third is a framework fee whose rate lies outside its range.
 */
package eu.torlavex.kostenrechner.util.gebuehren;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.data.gebuehren.AnwaltsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenRahmenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenVerzeichnis;

import org.junit.Test;

/**
 * Vorlagen aus dem Verzeichnis, deren Wert noch einzugeben ist, werden abgelehnt.
 */
public class GebuehrenPrueferTest {

	private final GebuehrenPruefer pruefer = new GebuehrenPruefer();

	@Test
	public void lehntUnvollstaendigeTatbestaendeAb() {
		GebuehrenVerzeichnis gkg = GebuehrenGesetzesSammlung.getGkg().getVerzeichnis();
		GebuehrenVerzeichnis rvg = GebuehrenGesetzesSammlung.getRvg().getVerzeichnis();
		// 3100 VV taken from the schedule needs no further input and passes with true.
		assertTrue(pruefer.pruefeEingabe(rvg.get("3100 VV")));
		// Auslagen ohne Betrag und die Erhöhung ohne Anzahl
		assertThrows(IllegalArgumentException.class, () -> pruefer.pruefeEingabe(gkg.get("9005 KV")));
		assertThrows(IllegalArgumentException.class, () -> pruefer.pruefeEingabe(rvg.get("1008 VV")));
		GebuehrenRahmenTatbestand rahmen = new GebuehrenRahmenTatbestand("2300 VV", "Geschäftsgebühr", 0.5, 2.5,
				AnwaltsGebuehrenTabelle.class);
		// The range set in the constructor runs from 0.5 to 2.5, and 2.6 lies just above it.
		// setSatz accepts the value, so only the checker catches it.
		rahmen.setSatz(2.6);
		assertThrows(IllegalArgumentException.class, () -> pruefer.pruefeEingabe(rahmen));
	}

}
