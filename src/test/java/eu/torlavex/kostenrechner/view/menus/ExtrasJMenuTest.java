/*
 * Checks that each setting in the Extras menu reaches the Allgemein object that the menu builds.
 * It also checks that the About action shows the licence dialog with an OK button. The class
 * starts the program unconditionally and confirms the licence dialog first. The settings test
 * begins from default values, changes one setting at a time through its dialog or menu item, reads
 * the result back after each change, and resets the defaults at the end.
 */
package eu.torlavex.kostenrechner.view.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.controller.system.LizenzNoergler;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;

import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Die Einstellungen im Menü Extras gehen in die allgemeinen Daten der Berechnung ein.
 */
public class ExtrasJMenuTest {

	@BeforeClass
	public static void starte() throws Exception {
		new LizenzNoergler(null).getOption().reset();
		Kostenrechner.main(new String[0]);
		Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "73051");
	}

	@Test
	public void jedeEinstellungAendertDieAllgemeinenDaten() throws Exception {
		final Kostenrechner kostenrechner = Oberflaeche.warteAuf(Kostenrechner.class);
		final ExtrasJMenu extras = ExtrasJMenu.getInstance();
		// Resets the menu to a fresh Allgemein, so the three flags checked next are all false.
		SwingUtilities.invokeAndWait(() -> extras.setzeWerte(new Allgemein()));
		Allgemein allgemein = extras.baueRueckgabewert();
		assertFalse(allgemein.b92ii || allgemein.alsBruch || allgemein.rechtsMittelGrenzeNichtZulassungsBeschwerde);

		// § 92 Abs. 2 ZPO: beim Einschalten fragt ein Schieberegler nach der Schwelle
		SwingUtilities.invokeLater(extras.mi92::doClick);
		IntegerWertAuswahlDialog dialog = Oberflaeche.warteAuf(IntegerWertAuswahlDialog.class);
		// A slider value of 5 must show up as vomHundert92ii 5 and as "5 %" in the item text.
		SwingUtilities.invokeAndWait(() -> Oberflaeche.finde(dialog, "78011", JSlider.class).setValue(5));
		Oberflaeche.klicke(dialog, "70001");
		// Tab index 3 is expected to come back as GEBUEHRENBERECHNUNG, so baueRueckgabewert also
		// reports the selected tab.
		SwingUtilities.invokeAndWait(() -> kostenrechner.getTabbedPane().setSelectedIndex(3));
		allgemein = extras.baueRueckgabewert();
		assertTrue(allgemein.b92ii);
		assertEquals(5, allgemein.vomHundert92ii);
		assertTrue(extras.mi92.getText().contains("5 %"));
		assertEquals(Allgemein.TabID.GEBUEHRENBERECHNUNG, allgemein.selectedPanel);

		// Brüche mit dem größten Nenner
		SwingUtilities.invokeLater(((JMenuItem) Oberflaeche.finde(extras.getPopupMenu(), "63021", JMenuItem.class))::doClick);
		IntegerWertAuswahlDialog nenner = Oberflaeche.warteAuf(IntegerWertAuswahlDialog.class);
		// A slider value of 12 must become maxDenominator 12.
		SwingUtilities.invokeAndWait(() -> Oberflaeche.finde(nenner, "78111", JSlider.class).setValue(12));
		Oberflaeche.klicke(nenner, "70001");
		// die Aktion übernimmt den Wert, wenn der Dialog zurückkehrt
		SwingUtilities.invokeAndWait(() -> { });
		allgemein = extras.baueRueckgabewert();
		assertTrue(allgemein.alsBruch);
		assertEquals(12, allgemein.maxDenominator);

		// Rechtsmittelgrenze der Nichtzulassungsbeschwerde
		Oberflaeche.klicke(extras.getPopupMenu(), "63031");
		assertTrue(extras.baueRueckgabewert().rechtsMittelGrenzeNichtZulassungsBeschwerde);
		// Puts the defaults back, so later tests do not inherit the three switched-on settings.
		SwingUtilities.invokeAndWait(() -> extras.setzeWerte(new Allgemein()));
	}

	@Test
	public void ueberZeigtDieLizenzOhneZustimmung() throws Exception {
		// The action is invoked directly with a null event, queued because it opens the licence
		// dialog.
		SwingUtilities.invokeLater(() -> ExtrasJMenu.getInstance().getUeberAction().actionPerformed(null));
		final LizenzZustimmungDialog lizenz = Oberflaeche.warteAuf(LizenzZustimmungDialog.class);
		assertEquals("OK", lizenz.getOkButton().getText());
		Oberflaeche.klicke(lizenz, "70001");
		// After that dialog is closed, noergle is still expected to return true.
		assertTrue(new LizenzNoergler(null).noergle());
	}
}
