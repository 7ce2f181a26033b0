/*
 * Checks that FehlerHelper shows its message in a FehlerDialog, and that its error XML reads back
 * into a ThrowableWrapper with the same class, message and stack trace.
 */
package eu.torlavex.kostenrechner.controller.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.util.files.ThrowableWrapper;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Fehlermeldungen im Dialog und als XML
 */
public class FehlerHelperTest {

	@Test
	public void fehlerOeffnetDenDialogMitDerMeldung() throws Exception {
		final JFrame fenster = new JFrame();
		SwingUtilities.invokeAndWait(() -> fenster.setVisible(true));
		// Queued with invokeLater, so the test thread stays free to find the dialog and close it.
		SwingUtilities.invokeLater(() -> FehlerHelper.zeigeFehler(fenster, "Keine Zahl im Feld Streitwert",
				new NumberFormatException("abc")));
		final FehlerDialog dialog = Oberflaeche.warteAuf(FehlerDialog.class);
		assertEquals("Keine Zahl im Feld Streitwert", Oberflaeche.finde(dialog, "72101", JTextArea.class).getText());
		// The dialog is closed through its button 70001 before the frame is disposed.
		Oberflaeche.klicke(dialog, "70001");
		SwingUtilities.invokeAndWait(fenster::dispose);
	}

	@Test
	public void fehlerXmlLiestSichZurueck() throws Exception {
		final FehlerHelper helper = new FehlerHelper(new IllegalStateException("kaputt"), null);
		final String xml = helper.getXmlString(false);
		assertTrue(xml.contains("errorXml"));
		final ThrowableWrapper wrapper = FehlerHelper.fromFehlerXmlString(xml);
		assertEquals("kaputt", wrapper.getMessage());
		assertEquals(IllegalStateException.class.getName(), wrapper.getClazz());
		// The first stack frame is this test class, where the exception was created, which shows
		// that the stack trace survives the round trip.
		assertEquals(getClass().getName(), wrapper.getStackTrace()[0].getClassName());
	}
}
