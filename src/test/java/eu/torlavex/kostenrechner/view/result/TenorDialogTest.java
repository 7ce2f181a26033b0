/*
 * Shows the tenor window for a fee calculation taken from a shared fixture, then checks the tenor
 * text, the table embedded in the text pane, and the RTF placed on the system clipboard by the
 * copy button. If no main window exists, one is created through reflection without starting the
 * program. The previous value of the static field is restored in a finally block, even when an
 * assertion fails.
 */
package eu.torlavex.kostenrechner.view.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.util.files.TenorXmlDateiTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Das Tenor-Fenster einer Gebührenberechnung: Tenor, Gründe mit Tabelle, Kopieren als RTF.
 */
public class TenorDialogTest {

	@Test
	public void zeigtTenorUndTabelleUndKopiertRtf() throws Exception {
		// Reads the private static field directly, so the test works whether or not another class
		// has already started the program.
		final Field instanz = Kostenrechner.class.getDeclaredField("instance");
		instanz.setAccessible(true);
		final Object vorher = instanz.get(null);
		// Das RTF nennt im Dokumentkommentar den Titel des Hauptfensters: es muss eines geben.
		if (vorher == null) {
			// Uses the private no-argument constructor, which creates a main window without going
			// through main.
			final Constructor<Kostenrechner> konstruktor = Kostenrechner.class.getDeclaredConstructor();
			konstruktor.setAccessible(true);
			instanz.set(null, konstruktor.newInstance());
		}
		try {
			final TenorDatenContainer tdc = TenorXmlDateiTest.gebuehrenTenor();
			SwingUtilities.invokeLater(() -> new TenorDialog(Kostenrechner.getInstance(), tdc).showDialog());
			final TenorDialog dialog = Oberflaeche.warteAuf(TenorDialog.class);
			// Gives the dialog time before its text is read.
			Thread.sleep(300);

			final JTextPane text = Oberflaeche.finde(dialog, "71011", JTextPane.class);
			final String inhalt = text.getDocument().getText(0, text.getDocument().getLength());
			assertTrue(inhalt, inhalt.contains("insgesamt 1.850,45"));
			assertTrue(inhalt, inhalt.contains("Gründe"));
			final JTable tabelle = tabelle(text);
			assertEquals(5, tabelle.getRowCount());
			// The last row (index 4) holds in column 3 the same total 1.850,45 that the text
			// states.
			assertEquals(Euro.of(1850L, 45), tabelle.getValueAt(4, 3));

			Oberflaeche.klicke(dialog, "71041");
			final DataFlavor rtfFlavor = new DataFlavor("text/rtf; class=java.io.InputStream", "Rich Text Format");
			final String rtf;
			try (InputStream stream = (InputStream) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null)
					.getTransferData(rtfFlavor)) {
				// The stream is decoded with the platform default charset.
				rtf = new String(stream.readAllBytes());
			}
			// Besides the header and the total, \trowd must appear, since that control word starts
			// an RTF table row.
			assertTrue(rtf, rtf.startsWith("{\\rtf1") && rtf.contains("insgesamt 1.850,45") && rtf.contains("\\trowd"));

			Oberflaeche.klicke(dialog, "71049");
			assertFalse(dialog.isShowing());
		} finally {
			// Puts back null, or whatever instance was there before, so other tests see the
			// original state.
			instanz.set(null, vorher);
		}
	}

	/**
	 * Depth-first search for a table. A JTable that is a direct child is returned at once, even if
	 * a nested one was found earlier in the loop. Otherwise the first nested find is kept, and
	 * null is returned when there is no table.
	 */
	private static JTable tabelle(Container container) {
		JTable tabelle = null;
		for (Component component : container.getComponents()) {
			if (component instanceof JTable)
				return (JTable) component;
			if (tabelle == null && component instanceof Container)
				tabelle = tabelle((Container) component);
		}
		return tabelle;
	}
}
