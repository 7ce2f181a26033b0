/*
 * Runs the Teilklagerücknahme tab of the started program against one fee schedule that is pinned
 * for the whole class and restored afterwards. A single test goes step by step: it enters the
 * amounts, fills the fee tables through a context-menu preset, moves a fee from one table to the
 * other and back, and reads the tenor under both cost methods and for separate instances. It then
 * checks the error shown for a later Streitwert that is larger than the earlier one, and removes a
 * fee. The helpers click context-menu items on the event thread and gather all text of a tenor
 * window, including windows it owns.
 */
package eu.torlavex.kostenrechner.view.gebuehren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.controller.system.LizenzNoergler;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Die Registerkarte Teilklagerücknahme im gestarteten Programm: Voreinstellung "Rücknahme im Termin", Gebühr
 * verschieben und entfernen, Tenor nach Quoten- und Mehrkostenmethode, getrennte Quoten, und die Ablehnung eines
 * späteren Streitwerts über dem früheren. Gebühren in der Fassung ab 2021 (Zahlen wie StreitwertReduktionTest).
 */
public class TeilklageruecknahmePanelTest {

	/**
	 * The schedule index found before the class ran, written back in fassungZurueck.
	 */
	private static int fassung;
	private static TeilklageruecknahmePanel panel;

	@BeforeClass
	public static void starte() throws Exception {
		fassung = GebuehrenGesetzesSammlung.getGueltigkeitIndex();
		// The expected percentages below depend on the fee schedule chosen here, so it must be set
		// before any calculation runs.
		GebuehrenGesetzesSammlung.setGueltigkeitIndex(0);
		if (Kostenrechner.getInstance() == null) {
			new LizenzNoergler(null).getOption().reset();
			Kostenrechner.main(new String[0]);
			Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "73051");
		}
		Oberflaeche.warteAuf(Kostenrechner.class);
		// The panel is fetched only after the main window exists.
		panel = TeilklageruecknahmePanel.getInstance();
	}

	@AfterClass
	public static void fassungZurueck() {
		// Restores the schedule index, so test classes that run later see the setting they would
		// have had.
		GebuehrenGesetzesSammlung.setGueltigkeitIndex(fassung);
	}

	@Test
	public void tenorNachBeidenMethodenUndAblehnung() throws Exception {
		werte(10000L, 6000L, 4000L);
		// Matched by action identity. The preset is expected to leave 3 fees in the earlier table
		// and 2 in the later one.
		menuePunkt(panel.tabVorher, panel.klageruecknahmeTerminAction);
		assertEquals(3, panel.tabVorher.getRowCount());
		assertEquals(2, panel.tabNachher.getRowCount());

		// verschieben: die erste Gebühr vorher nach hinten, dann zurück
		SwingUtilities.invokeAndWait(() -> panel.tabVorher.setRowSelectionInterval(0, 0));
		// Moving the selected first fee shifts the counts from 3/2 to 2/3. The moved fee becomes
		// the last row (index 2) of the later table, and moving it back restores 3/2.
		menuePunkt(panel.tabVorher, "17111");
		assertEquals(2, panel.tabVorher.getRowCount());
		assertEquals(3, panel.tabNachher.getRowCount());
		SwingUtilities.invokeAndWait(() -> panel.tabNachher.setRowSelectionInterval(2, 2));
		menuePunkt(panel.tabNachher, "17111");
		assertEquals(3, panel.tabVorher.getRowCount());
		assertEquals(2, panel.tabNachher.getRowCount());

		final JToggleButton methode = Oberflaeche.finde(panel, "15001", JToggleButton.class);
		// Makes sure the toggle is selected, because the first tenor is expected under the
		// Quotenmethode. The doClick further down then switches to the Mehrkostenmethode.
		if (!methode.isSelected())
			SwingUtilities.invokeAndWait(methode::doClick);
		String tenor = tenor("15005");
		// Both pairs of percentages add up to 100: 52,51 + 47,49 and 57,13 + 42,87.
		assertTrue(tenor, tenor.contains("Quotenmethode") && tenor.contains("52,51") && tenor.contains("47,49"));
		SwingUtilities.invokeAndWait(methode::doClick);
		tenor = tenor("15005");
		assertTrue(tenor, tenor.contains("Mehrkostenmethode") && tenor.contains("57,13") && tenor.contains("42,87"));
		// A different button, whose tenor must name both the first instance and the appeal.
		tenor = tenor("15015");
		assertTrue(tenor, tenor.contains("des ersten Rechtszugs") && tenor.contains("des Berufungsverfahrens"));

		// The later value 12000 is above the earlier 10000, so the tenor button must raise the
		// error dialog.
		werte(10000L, 12000L, 4000L);
		SwingUtilities.invokeLater(Oberflaeche.finde(panel, "15005", javax.swing.AbstractButton.class)::doClick);
		final FehlerDialog fehler = Oberflaeche.warteAuf(FehlerDialog.class);
		assertEquals("Der spätere Streitwert darf nicht größer als der frühere sein!",
				Oberflaeche.finde(fehler, "72101", JTextArea.class).getText());
		Oberflaeche.klicke(fehler, "70001");

		// entfernen
		SwingUtilities.invokeAndWait(() -> panel.tabNachher.setRowSelectionInterval(0, 0));
		menuePunkt(panel.tabNachher, "70011");
		assertEquals(1, panel.tabNachher.getRowCount());
	}

	/**
	 * The fields at index 0, 1 and 2 take the earlier value, the later value and the awarded
	 * amount, in that order.
	 */
	private static void werte(long vorher, long nachher, long zugesprochen) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel.getFormattedTextField(0).setValue(vorher);
			panel.getFormattedTextField(1).setValue(nachher);
			panel.getFormattedTextField(2).setValue(zugesprochen);
		});
	}

	/**
	 * Klickt im Kontextmenü der Tabelle den Eintrag mit der Aktion oder dem Namen (= Id der Beschriftung).
	 */
	private static void menuePunkt(JTable tabelle, Object aktionOderName) throws Exception {
		// Clicks the first item whose action is the given object or whose name equals it.
		// invokeAndWait makes the click's effect complete before the caller checks row counts. If
		// no item matches, the test fails with an AssertionError.
		for (Component item : tabelle.getComponentPopupMenu().getComponents())
			if (item instanceof JMenuItem
					&& (((JMenuItem) item).getAction() == aktionOderName || aktionOderName.equals(item.getName()))) {
				SwingUtilities.invokeAndWait(((JMenuItem) item)::doClick);
				return;
			}
		throw new AssertionError("Kein Menüpunkt " + aktionOderName);
	}

	/**
	 * Klickt die Schaltfläche, wartet auf das Tenor-Fenster und liefert all seinen Text; schließt es dann.
	 */
	private static String tenor(String schaltflaeche) throws Exception {
		// The click is queued, not awaited, because it opens the tenor window that the test thread
		// waits for next.
		SwingUtilities.invokeLater(Oberflaeche.finde(panel, schaltflaeche, javax.swing.AbstractButton.class)::doClick);
		final TenorDialog dialog = Oberflaeche.warteAuf(TenorDialog.class);
		final StringBuilder text = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> sammle(dialog, text));
		SwingUtilities.invokeAndWait(dialog::dispose);
		// After dispose, polls up to 100 times at 50 ms each (5 s at most) until the window stops
		// showing, so the next tenor call starts without it.
		for (int i = 0; i < 100 && dialog.isShowing(); i++)
			Thread.sleep(50);
		return text.toString();
	}

	/**
	 * Like a recursive text dump of the component tree, but for a Window it also descends into
	 * owned windows. A BadLocationException fails the test.
	 */
	private static void sammle(Container container, StringBuilder text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextComponent) {
				try {
					JTextComponent feld = (JTextComponent) component;
					text.append(feld.getDocument().getText(0, feld.getDocument().getLength())).append('\n');
				} catch (BadLocationException e) {
					throw new AssertionError(e);
				}
			}
			if (component instanceof Container)
				sammle((Container) component, text);
		}
		if (container instanceof Window)
			for (Window kind : ((Window) container).getOwnedWindows())
				sammle(kind, text);
	}
}
