/*
 * Starts the whole application through main and answers the license dialog by clicking the button
 * named 73051. It then checks the main window's title, its three menus, its five tabs and the text
 * of the help pane.
 */
package eu.torlavex.kostenrechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.controller.system.LizenzNoergler;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;

import javax.swing.JMenuBar;
import javax.swing.JTextPane;

import org.junit.Test;

/**
 * Der Start: erst die Lizenz, dann das Hauptfenster mit Menüs und Registerkarten
 */
public class KostenrechnerTest {

	@Test
	public void startZeigtNachDerLizenzDasHauptfenster() throws Exception {
		// Resets the stored license option so the dialog appears even if an earlier run already
		// answered it.
		new LizenzNoergler(null).getOption().reset();
		Kostenrechner.main(new String[0]);
		Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "73051");
		// warteAuf polls for up to about ten seconds (200 rounds of 50 ms).
		final Kostenrechner kostenrechner = Oberflaeche.warteAuf(Kostenrechner.class);
		assertEquals("Kostenrechner", kostenrechner.getTitle());
		final JMenuBar menus = kostenrechner.getJMenuBar();
		assertEquals("Datei", menus.getMenu(0).getText());
		assertEquals("Aktionen", menus.getMenu(1).getText());
		assertEquals("Extras", menus.getMenu(2).getText());
		assertEquals(5, kostenrechner.getTabbedPane().getTabCount());
		assertEquals("Hilfe", kostenrechner.getTabbedPane().getTitleAt(4));
		// The help pane is found by its component name, searched recursively through the window's
		// containers.
		final JTextPane hilfe = Oberflaeche.finde(kostenrechner, "50011", JTextPane.class);
		assertTrue(hilfe.getDocument().getText(0, hilfe.getDocument().getLength()).contains("Baumbach"));
	}
}
