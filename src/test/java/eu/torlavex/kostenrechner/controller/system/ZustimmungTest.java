/*
 * Walks DatenschutzNoergler through both consent questions for the attachment option. The test
 * agrees to the e-mail and then refuses the attachment. The call returns true with only the base
 * consent set, and a fresh base noergler then returns true without creating a dialog.
 */
package eu.torlavex.kostenrechner.controller.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.view.helpanderror.DatenschutzZustimmungDialog;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Einwilligung in den Datenschutz beim Schreiben einer E-Mail
 */
public class ZustimmungTest {

	@Test
	public void anhangErstNachZustimmungZurEmailUndNurEinmalGefragt() throws Exception {
		// Both options are reset so that both dialogs appear.
		new DatenschutzNoergler(null, DatenschutzNoergler.OPTION_BASIS).reset();
		new DatenschutzNoergler(null, DatenschutzNoergler.OPTION_ANHANG).reset();
		final DatenschutzNoergler noergler = new DatenschutzNoergler(null, DatenschutzNoergler.OPTION_ANHANG);
		final CompletableFuture<Boolean> ergebnis = new CompletableFuture<>();
		// noergle runs on the event dispatch thread, and the future carries its result to this
		// thread.
		SwingUtilities.invokeLater(() -> ergebnis.complete(noergler.noergle()));
		// erst die E-Mail, dann der Anhang: der Anhang wird abgelehnt
		Oberflaeche.klicke(Oberflaeche.warteAuf(DatenschutzZustimmungDialog.class), "74051");
		// The pause lets the first dialog close, because warteAuf returns any showing instance and
		// could otherwise find the first dialog again.
		Thread.sleep(200);
		Oberflaeche.klicke(Oberflaeche.warteAuf(DatenschutzZustimmungDialog.class), "74052");
		// The call still returns true although the attachment was refused.
		assertTrue(ergebnis.get(10, TimeUnit.SECONDS));
		assertTrue(noergler.getZustimmung().emailBasisZugestimmt);
		assertFalse(noergler.getZustimmung().emailAnhangZugestimmt);
		// die Zustimmung zur E-Mail ist gespeichert: ohne Dialog
		assertTrue(new DatenschutzNoergler(null, DatenschutzNoergler.OPTION_BASIS).noergle());
		assertEquals(null, new DatenschutzNoergler(null, DatenschutzNoergler.OPTION_BASIS).getDialog());
	}
}
