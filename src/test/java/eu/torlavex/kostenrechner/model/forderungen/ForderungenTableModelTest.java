/*
 * Tests the table model for claims. Before each test a fresh model gets one row: an action claim
 * of 1,200 € with 800 € won. The tests then write cells of row 0 through setValueAt and read them
 * back through getValueAt or getRow. Column 0 holds the kind of claim, and columns 1 and 2 hold
 * amounts.
 */
package eu.torlavex.kostenrechner.model.forderungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.forderungen.AufrechnungsForderung;
import eu.torlavex.kostenrechner.data.forderungen.Forderung;
import eu.torlavex.kostenrechner.data.forderungen.KlageForderung;

import org.junit.Before;
import org.junit.Test;

public class ForderungenTableModelTest {

	private ForderungenTableModel ftm;

	@Before
	public void setUp() {
		ftm = new ForderungenTableModel();
		ftm.addRow(new KlageForderung(Euro.ofEuros(1200L), Euro.ofEuros(800L)));
	}

	@Test
	public void betraegeAlsEuroWerdenUebernommen() {
		ftm.setValueAt(Euro.ofEuros(1300L), 0, 1);
		// The cent part makes the round trip prove that the cell keeps the exact amount, not a
		// rounded one.
		ftm.setValueAt(Euro.of(900L, 50), 0, 2);

		assertEquals(Euro.ofEuros(1300L), ftm.getValueAt(0, 1));
		assertEquals(Euro.of(900L, 50), ftm.getValueAt(0, 2));
	}

	@Test
	public void artWechselBehaeltDieBetraege() {
		// Writing a new AufrechnungsForderung into column 0 changes the kind of row 0. The
		// assertions below require that the replacement takes over 1,200 € and 800 € from the old
		// claim rather than the empty amounts of the new object.
		ftm.setValueAt(new AufrechnungsForderung(), 0, 0);

		Forderung forderung = ftm.getRow(0);
		assertTrue(forderung instanceof AufrechnungsForderung);
		assertEquals(Euro.ofEuros(1200L), forderung.getAntrag());
		assertEquals(Euro.ofEuros(800L), forderung.getErfolg());
	}

}
