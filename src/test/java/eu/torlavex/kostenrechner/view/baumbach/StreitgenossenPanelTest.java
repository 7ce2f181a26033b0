/*
 * Drives the Streitgenossen tab through the running application like a user. It starts
 * Kostenrechner.main, accepts the licence dialog, selects the tab, then adds, removes and links
 * parties through buttons and dialogs found by their component names. Buttons that open modal
 * dialogs are clicked through invokeLater so the test thread can wait for the dialog. Table
 * contents are polled with warteBis, and direct changes to Swing components run on the event
 * thread through invokeAndWait. All steps work on one shared panel and build on each other, so
 * their order matters; an XJustiz import ends the run.
 */
package eu.torlavex.kostenrechner.view.baumbach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.controller.system.LizenzNoergler;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Die Registerkarte Streitgenossen wie ein Benutzer: leere Tabellen, Beteiligte, Gesamtschuld,
 * Widerklage gegen eine Drittwiderbeklagte, Entfernen, Tenor; dann der XJustiz-Import.
 * (Braucht das ganze Programm: erst nach der Zusammenführung lauffähig.)
 */
public class StreitgenossenPanelTest {

	/**
	 * The panel is fetched as a singleton, so its tables are the ones the started application
	 * fills.
	 */
	private final StreitgenossenPanel panel = StreitgenossenPanel.getInstance();

	@Test
	public void beteiligteGesamtschuldWiderklageTenorUndXjustiz() throws Exception {
		// The stored licence option is reset before start; the next lines then wait for the
		// licence dialog and click its button.
		new LizenzNoergler(null).getOption().reset();
		Kostenrechner.main(new String[0]);
		Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "73051");
		Kostenrechner kostenrechner = Oberflaeche.warteAuf(Kostenrechner.class);
		// The tab is selected by the ordinal of its TabID, so the enum order must match the order
		// of the tabs.
		SwingUtilities.invokeAndWait(() -> kostenrechner.getTabbedPane().setSelectedIndex(Allgemein.TabID.STREITGENOSSEN.ordinal()));

		// ohne Beteiligte: die eigene Fehlermeldung des Programms
		klickeSpaeter(panel, "34001");
		// With empty tables, button 34001 yields this error dialog; clicked again at the end, it
		// yields the TenorDialog.
		FehlerDialog fehler = Oberflaeche.warteAuf(FehlerDialog.class);
		// The message is sought in the text of every text component of the dialog.
		assertTrue(text(fehler).contains(StreitgenossenPanel.FEHLER_NIX_PARTEIEN_LANG));
		schliesse(fehler);

		klickeSpaeter(panel, "31021");
		Oberflaeche.klicke(Oberflaeche.warteAuf(BeteiligtenHinzufuegenDialog.class), "70001");
		warteBis(() -> panel.btmKlaeger.getRowCount() == 1);
		// Each call waits until the table has grown by one row before the next defendant is added.
		beklagter("10.000,00", "5.000,00", 0);
		beklagter("10.000,00", "0,00", 1);
		beklagter("3.000,00", "0,00", 1);
		// The third defendant, 3,000 € with nothing judged, exists only to be removed again.
		warteBis(() -> panel.btmBeklagte.getRowCount() == 3);
		// der dritte Beklagte wird über das Kontextmenü wieder entfernt
		SwingUtilities.invokeAndWait(() -> {
			// The row is selected first so the menu entry knows what to remove. Both steps run in
			// one invokeAndWait, so the row count below is already updated without polling.
			panel.tabBeklagte.setRowSelectionInterval(2, 2);
			eintragEntfernen(panel.tabBeklagte).doClick();
		});
		assertEquals(2, panel.btmBeklagte.getRowCount());

		klickeSpaeter(panel, "33001");
		Oberflaeche.klicke(Oberflaeche.warteAuf(WiderklageHinzufuegenDialog.class), "70001");
		// The counter-defendant table becoming visible shows that adding the counterclaim has
		// finished.
		warteBis(() -> panel.tabDrittwiderbeklagte.isShowing());
		// der Beklagte zu 1.) ist der Widerkläger
		SwingUtilities.invokeAndWait(() -> panel.btmBeklagte.setValueAt(Boolean.TRUE, 0, 3));
		klickeSpaeter(panel, "33121");
		BeteiligtenHinzufuegenDialog dwbk = Oberflaeche.warteAuf(BeteiligtenHinzufuegenDialog.class);
		// The counter-defendant is sued for 4,000 € and judged for 1,000 €, the figures the tenor
		// is checked for below.
		setze(dwbk, "4.000,00", "1.000,00");
		Oberflaeche.klicke(dwbk, "70001");
		warteBis(() -> panel.btmDrittwiderbeklagte.getRowCount() == 1);

		// Gesamtschuld erst zuletzt: danach sind die Zellen der Tabelle gesperrt
		klickeSpaeter(panel, "32031");
		GesamtschuldnerDialog gesamtschuld = Oberflaeche.warteAuf(GesamtschuldnerDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// Selects the first two defendants and enters 5,000 € as the joint liability.
			Oberflaeche.finde(gesamtschuld, "36011", JList.class).setSelectedIndices(new int[] { 0, 1 });
			Oberflaeche.finde(gesamtschuld, "36025", JFormattedTextField.class).setText("5.000,00");
		});
		Oberflaeche.klicke(gesamtschuld, "70001");
		// Confirming adds the joint debtor as a third row, so the count rises from 2 to 3.
		warteBis(() -> panel.btmBeklagte.getRowCount() == 3);

		klickeSpaeter(panel, "34001");
		String tenor = text(Oberflaeche.warteAuf(TenorDialog.class));
		// Each check passes the whole tenor as its message, so a failure shows the full text.
		assertTrue(tenor, tenor.contains("Die Beklagten zu 1.) und zu 2.) werden als Gesamtschuldner verurteilt, 5.000,00"));
		assertTrue(tenor, tenor.contains("Auf die Widerklage wird die Drittwiderbeklagte verurteilt, 1.000,00"));
		assertTrue(tenor, tenor.contains("Die Gerichtskosten"));
		assertTrue(tenor, tenor.contains("vorläufig vollstreckbar"));
		assertTrue(tenor, tenor.contains("für die Widerklage auf 4.000,00"));
		assertTrue(tenor, tenor.contains("Baumbach"));
		// The tenor dialog is closed, and the test waits until it no longer shows before the
		// import starts.
		schliesse(Oberflaeche.warteAuf(TenorDialog.class));

		// XJustiz: der Assistent zeigt die gelesenen Beteiligten, OK übernimmt sie in die Tabellen
		SwingUtilities.invokeLater(() -> {
			try {
				new XmlTransferHandler().nimmXmlDatei(Paths.get(getClass().getResource("/xjustiz/beteiligte.xml").toURI()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		Oberflaeche.klicke(Oberflaeche.warteAuf(BaumbachAssistentDialog.class), "70001");
		// The file yields one plaintiff, two defendants and one counter-defendant. The defendant
		// count falls from 3 to 2, so the earlier rows are not kept alongside the imported ones.
		warteBis(() -> panel.btmDrittwiderbeklagte.getRowCount() == 1 && panel.btmBeklagte.getRowCount() == 2);
		assertEquals(1, panel.btmKlaeger.getRowCount());
	}

	/** Neuer Beklagter über den Dialog, vorbelegt aus der letzten Zeile */
	private void beklagter(String streitwert, String verurteilung, int genus) throws Exception {
		klickeSpaeter(panel, "32021");
		BeteiligtenHinzufuegenDialog dialog = Oberflaeche.warteAuf(BeteiligtenHinzufuegenDialog.class);
		SwingUtilities.invokeAndWait(() -> Oberflaeche.finde(dialog, "35005", JComboBox.class).setSelectedIndex(genus));
		setze(dialog, streitwert, verurteilung);
		// Rows are counted before confirming, so the wait below checks for exactly one new row.
		int zeilen = panel.btmBeklagte.getRowCount();
		Oberflaeche.klicke(dialog, "70001");
		warteBis(() -> panel.btmBeklagte.getRowCount() == zeilen + 1);
	}

	private static void setze(Window dialog, String streitwert, String verurteilung) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Amounts are entered as German-formatted text in the value and judgment fields.
			Oberflaeche.finde(dialog, "35025", JFormattedTextField.class).setText(streitwert);
			Oberflaeche.finde(dialog, "35035", JFormattedTextField.class).setText(verurteilung);
		});
	}

	private static JMenuItem eintragEntfernen(JTable table) {
		// Searches the table's own popup menu; if no entry has the name, the error names it.
		for (Component item : table.getComponentPopupMenu().getComponents()) {
			if ("70011".equals(item.getName()))
				return (JMenuItem) item;
		}
		throw new AssertionError("Kein Eintrag 70011 im Kontextmenü");
	}

	/** Klickt, ohne zu warten: der Klick öffnet einen modalen Dialog. */
	private static void klickeSpaeter(Container container, String name) {
		AbstractButton button = Oberflaeche.finde(container, name, AbstractButton.class);
		// invokeLater returns at once. invokeAndWait would block the test thread until the modal
		// dialog closed, and only the test can close it.
		SwingUtilities.invokeLater(button::doClick);
	}

	private static void schliesse(Window window) throws Exception {
		SwingUtilities.invokeAndWait(window::dispose);
		// dispose runs on the event thread, and the wait confirms the window is gone before the
		// next dialog is looked for.
		warteBis(() -> !window.isShowing());
	}

	/** Der Text aller Textkomponenten des Fensters */
	private static String text(Container container) throws Exception {
		StringBuilder text = new StringBuilder();
		// Walks the component tree recursively and appends the whole document text of each text
		// component, followed by a newline.
		for (Component component : container.getComponents()) {
			if (component instanceof JTextComponent) {
				JTextComponent textComponent = (JTextComponent) component;
				text.append(textComponent.getDocument().getText(0, textComponent.getDocument().getLength())).append('\n');
			} else if (component instanceof Container) {
				text.append(text((Container) component));
			}
		}
		return text.toString();
	}

	private static void warteBis(java.util.function.BooleanSupplier bedingung) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 seconds. The final assertion then makes a
		// timeout fail the test instead of letting it carry on.
		for (int i = 0; i < 200 && !bedingung.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(bedingung.getAsBoolean());
	}
}
