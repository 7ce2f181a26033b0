/*
 * Checks the court and lawyer fee tables read from XML files at step boundaries and one euro above
 * them, and the rounding of a fee multiplied by a rate.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import static org.junit.Assert.assertEquals;

import eu.torlavex.calculations.data.Euro;

import org.junit.Test;

/**
 * Die 1,0-Gebühren der Tabellen ab 01.01.2021 auf einer Stufe und knapp darüber.
 */
public class GebuehrenTabelleTest {

	private static Euro euro(double betrag) {
		return Euro.ofEuros(betrag);
	}

	@Test
	public void gkgAufUndKnappUeberDerStufe() {
		GebuehrenTabelle gkg = new GerichtsGebuehrenTabelle("resources/gkg.xml");
		// A value exactly on a step still costs the lower fee, while 501 already costs the next
		// one.
		assertEquals(euro(38), gkg.errechneGebuehr(euro(500)));
		assertEquals(euro(58), gkg.errechneGebuehr(euro(501)));
		assertEquals(euro(78), gkg.errechneGebuehr(euro(1010)));
		assertEquals(euro(266), gkg.errechneGebuehr(euro(10000)));
		assertEquals(euro(295), gkg.errechneGebuehr(euro(10001)));
		assertEquals(euro(3901), gkg.errechneGebuehr(euro(500000)));
		assertEquals(euro(4099), gkg.errechneGebuehr(euro(500001)));
	}

	@Test
	public void rvgAufUndKnappUeberDerStufe() {
		GebuehrenTabelle rvg = new AnwaltsGebuehrenTabelle("resources/rvg.xml");
		assertEquals(euro(49), rvg.errechneGebuehr(euro(500)));
		assertEquals(euro(127), rvg.errechneGebuehr(euro(1020)));
		assertEquals(euro(222), rvg.errechneGebuehr(euro(2010)));
		assertEquals(euro(614), rvg.errechneGebuehr(euro(10000)));
		assertEquals(euro(666), rvg.errechneGebuehr(euro(10001)));
		assertEquals(euro(3539), rvg.errechneGebuehr(euro(500000)));
	}

	@Test
	public void gebuehrMalSatzWirdAufDenCentGerundet() {
		GebuehrenTabelle gkg = new GerichtsGebuehrenTabelle("resources/gkg.xml");
		// The fee for 1000 € is 58 €, the same as at 501 above, and 58 × 2.3 = 133.40 after
		// rounding to the cent.
		assertEquals(Euro.of(133, 40), gkg.errechneGebuehr(euro(1000), 2.3));
	}

}
