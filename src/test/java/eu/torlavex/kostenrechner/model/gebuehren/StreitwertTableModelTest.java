/*
 * Checks that the table model finds the row for a value in dispute. 10,001 € lies between two
 * steps, so the row found shows the 13,000 € step, the GKG fee for that step in column 1 and the
 * RVG fee in column 2.
 */
package eu.torlavex.kostenrechner.model.gebuehren;

import static org.junit.Assert.assertEquals;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;

import org.junit.Test;

/**
 * Ein Streitwert zwischen zwei Stufen führt zur nächsthöheren Stufe und ihren 1,0-Gebühren.
 */
public class StreitwertTableModelTest {

	@Test
	public void zeileZumStreitwert() {
		StreitwertTableModel model = new StreitwertTableModel();
		int zeile = model.rowAtStreitwert(Euro.ofEuros(10001L));
		Euro stufe = (Euro) model.getValueAt(zeile, 0);
		assertEquals(Euro.ofEuros(13000L), stufe);
		assertEquals(GebuehrenGesetzesSammlung.getGkg().errechneGebuehr(stufe), model.getValueAt(zeile, 1));
		// The RVG fee is computed from 10,001 € itself, not from the step. The assertion therefore
		// expects one fee for every value inside a step.
		assertEquals(GebuehrenGesetzesSammlung.getRvg().errechneGebuehr(Euro.ofEuros(10001L)), model.getValueAt(zeile, 2));
	}

}
