/*
 * Drives the Forderungsstaffelung tab through its real buttons and dialogs inside the running
 * program, then checks either the text of the resulting tenor window or the text of the error
 * window. A class-level setup starts the program once, or reuses an instance that is already
 * running. Before each test, the tab is selected and its table model is emptied, so every test
 * starts from zero rows. Rows are added through the add dialog, in the order a user would add
 * them, and that order is what decides between tenor and error.
 */
package eu.torlavex.kostenrechner.view.forderungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.controller.system.LizenzNoergler;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Die Registerkarte Forderungsstaffelung, bedient wie von einem Benutzer: Klageforderung und
 * Hilfsaufrechnung hinzufügen, Tenor ermitteln. (Läuft erst nach der Integration: braucht das
 * Hauptfenster, den Tenor-Dialog und die Menüs.)
 */
public class ForderungsStaffelungPanelTest {

	/**
	 * Static so the main window found once in starte is shared by every test of the class.
	 */
	private static Kostenrechner kostenrechner;
	private final ForderungsStaffelungPanel panel = ForderungsStaffelungPanel.getInstance();

	@BeforeClass
	public static void starte() throws Exception {
		// Another test class in the same JVM may already have started the program, and then
		// neither the start nor the licence dialog is repeated.
		if (Kostenrechner.getInstance() == null) {
			// Resets the stored licence option before the start, so the test can then wait for the
			// agreement dialog and click it away.
			new LizenzNoergler(null).getOption().reset();
			Kostenrechner.main(new String[0]);
			Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "73051");
		}
		kostenrechner = Oberflaeche.warteAuf(Kostenrechner.class);
	}

	@Before
	public void leereTabelle() throws Exception {
		// The tab switch and the model change run on the event thread and are finished before the
		// test body starts.
		SwingUtilities.invokeAndWait(() -> {
			kostenrechner.getTabbedPane().setSelectedIndex(Allgemein.TabID.HILFSAUFRECHNUNG.ordinal());
			// An empty list clears every row, so the row count of 2 asserted later counts only the
			// rows added by that test.
			panel.ftm.setAllValues(new ArrayList<>());
		});
	}

	@Test
	public void klageUndHilfsaufrechnungErgebenDenTenor() throws Exception {
		assertEquals("Forderungsstaffelung", kostenrechner.getTabbedPane().getTitleAt(2));
		// A claim of 1000 with 1000 success and a set-off of 600 with 400 success; the expected
		// 600 awarded is 1000 minus 400, and the expected Streitwert of 1600 is 1000 plus 600.
		fuegeHinzu(0, "1000", "1000");
		fuegeHinzu(1, "600", "400");
		assertEquals(2, panel.ftm.getRowCount());

		// invokeLater, not invokeAndWait, so the test thread is not held by the click's handler
		// and can itself wait for the tenor window it opens.
		SwingUtilities.invokeLater(Oberflaeche.finde(panel, "43001", JButton.class)::doClick);
		TenorDialog dialog = Oberflaeche.warteAuf(TenorDialog.class);
		// The text is collected before the dialog is disposed, and disposing it keeps it from
		// being picked up by a later test.
		String text = texte(dialog, new StringBuilder()).toString();
		SwingUtilities.invokeAndWait(dialog::dispose);

		assertTrue(text, text.contains("Der Beklagte wird verurteilt, " + Euro.ofEuros(600L).toPlainTextString()
				+ " an den Kläger zu zahlen."));
		assertTrue(text, text.contains("Im Übrigen wird die Klage abgewiesen."));
		assertTrue(text, text.contains("Die Kosten des Rechtsstreits haben der Kläger zu "));
		assertTrue(text, text.contains("Das Urteil ist vorläufig vollstreckbar."));
		assertTrue(text, text.contains("Der Streitwert wird auf " + Euro.ofEuros(1600L).toPlainTextString() + " festgesetzt."));
		assertTrue(text, text.contains("1. Hilfsaufrechnung"));
	}

	@Test
	public void hilfsaufrechnungVorDerKlageforderungGibtDieFehlermeldung() throws Exception {
		// The same two rows as above, but with the set-off first; this order must produce the
		// error message instead of a tenor.
		fuegeHinzu(1, "600", "400");
		fuegeHinzu(0, "1000", "1000");

		SwingUtilities.invokeLater(Oberflaeche.finde(panel, "43001", JButton.class)::doClick);
		FehlerDialog fehler = Oberflaeche.warteAuf(FehlerDialog.class);
		// The message is read from the error dialog's text area before that dialog is disposed.
		String meldung = Oberflaeche.finde(fehler, "72101", JTextArea.class).getText();
		SwingUtilities.invokeAndWait(fehler::dispose);

		assertTrue(meldung, meldung.contains(TenorTexter.FEHLER_REIHENFOLGE_FORDERUNGEN));
	}

	/**
	 * Öffnet den Dialog über die Schaltfläche, wählt die Art (0 Klageforderung, 1 Hilfsaufrechnung)
	 * und die Beträge und bestätigt.
	 */
	private void fuegeHinzu(int art, String wert, String erfolg) throws Exception {
		// Clicking the add button opens the add dialog, so the click is only queued, and the test
		// thread then waits for the dialog.
		SwingUtilities.invokeLater(Oberflaeche.finde(panel, "42021", JButton.class)::doClick);
		ForderungHinzufuegenDialog dialog = Oberflaeche.warteAuf(ForderungHinzufuegenDialog.class);
		// All three fields are filled in one event-thread task, so the confirm click below sees
		// every value.
		SwingUtilities.invokeAndWait(() -> {
			Oberflaeche.finde(dialog, "46005", JComboBox.class).setSelectedIndex(art);
			Oberflaeche.finde(dialog, "46015", JFormattedTextField.class).setText(wert);
			Oberflaeche.finde(dialog, "46025", JFormattedTextField.class).setText(erfolg);
		});
		Oberflaeche.klicke(dialog, "70001");
		// The add action appends the row once the dialog has closed.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Walks the component tree depth first and appends each text component's whole document
	 * followed by a newline. A JTextComponent is itself a Container, so its children are searched
	 * as well. A container with no children returns the builder unchanged.
	 */
	private static StringBuilder texte(Container container, StringBuilder texte) throws BadLocationException {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextComponent) {
				final Document document = ((JTextComponent) component).getDocument();
				texte.append(document.getText(0, document.getLength())).append('\n');
			}
			if (component instanceof Container)
				texte(((Container) component), texte);
		}
		return texte;
	}
}
