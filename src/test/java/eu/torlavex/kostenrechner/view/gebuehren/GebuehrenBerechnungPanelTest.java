package eu.torlavex.kostenrechner.view.gebuehren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Oberflaeche;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Der Gebührenrechner, bedient wie vom Benutzer: Streitwert eingeben, Gebühren über den Dialog
 * hinzufügen, Summe ablesen.
 */
public class GebuehrenBerechnungPanelTest {

	/**
	 * The panel is a shared singleton, so state carries over between tests unless
	 * zeigeUndGibStreitwertFeld resets it.
	 */
	private final GebuehrenBerechnungPanel panel = GebuehrenBerechnungPanel.getInstance();

	/**
	 * Sucht im Dialog "neue RVG-Vergütung" nach dem Begriff und übernimmt den ersten Treffer.
	 */
	private void fuegeRvgHinzu(String suche) throws Exception {
		// The click is queued so this thread can wait for the dialog it opens.
		SwingUtilities.invokeLater(() -> Oberflaeche.finde(panel, "22031", AbstractButton.class).doClick());
		final GebuehrHinzufuegenDialog dialog = Oberflaeche.warteAuf(GebuehrHinzufuegenDialog.class);
		final JTextField suchfeld = Oberflaeche.finde(dialog.getContentPane(), "16005", JTextField.class);
		SwingUtilities.invokeAndWait(() -> suchfeld.setText(suche));
		Oberflaeche.klicke(dialog, "70001");
		// The empty task returns only after everything queued earlier on the event thread has run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private JFormattedTextField zeigeUndGibStreitwertFeld(String eingabe) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The panel is built only once, because it is a singleton. Its values are cleared on
			// every call, and each call shows it in a new frame.
			if (panel.getFormattedTextField(GebuehrenBerechnungPanel.FTF_STREITWERT) == null)
				panel.buildPanel();
			panel.leereWerte();
			final JFrame frame = new JFrame();
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
		});
		final JFormattedTextField streitwert = panel.getFormattedTextField(GebuehrenBerechnungPanel.FTF_STREITWERT);
		SwingUtilities.invokeAndWait(() -> {
			streitwert.setText(eingabe);
			// The Enter release is dispatched straight to the field, so it needs no keyboard
			// focus.
			streitwert.dispatchEvent(new KeyEvent(streitwert, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					KeyEvent.VK_ENTER, '\n'));
		});
		SwingUtilities.invokeAndWait(() -> { });
		return streitwert;
	}

	/**
	 * Ein eingegebener Streitwert, der zwischen zwei Tabellenzeilen liegt, wählt die Zeile der
	 * nächsten Wertstufe aus, bleibt aber selbst im Feld stehen, auch wenn die Tabelle den Fokus verliert.
	 */
	@Test
	public void eingegebenerStreitwertBleibtBeiAuswahlDerWertstufe() throws Exception {
		final JFormattedTextField streitwert = zeigeUndGibStreitwertFeld("1.010");
		final JTable tabelle = panel.getTabStreitwertTabelle();
		assertEquals("1.010", streitwert.getText());
		// 1.010 lies between two table rows. The selected row is the next step up, 1500.
		assertEquals(1500L, ((Euro) tabelle.getValueAt(tabelle.getSelectedRow(), 0)).longValue());
		// Tab aus dem Feld in die Tabelle und wieder hinaus
		SwingUtilities.invokeAndWait(() -> {
			// The focus listeners are called directly instead of moving focus, which would need a
			// focused window.
			for (FocusListener horcher : tabelle.getFocusListeners())
				horcher.focusLost(new FocusEvent(tabelle, FocusEvent.FOCUS_LOST));
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("1.010", streitwert.getText());
		// Tabelle über das Kontextmenü kopieren
		for (Component item : tabelle.getComponentPopupMenu().getComponents())
			if ("24101".equals(item.getName()))
				SwingUtilities.invokeAndWait(((AbstractButton) item)::doClick);
		assertEquals("1.010", streitwert.getText());
		assertEquals(1, tabelle.getSelectedRowCount());
	}

	/**
	 * 10.000 €: 1,3 × 614 € = 798,20 €, dazu 19 % = 151,66 €, zusammen 949,86 €.
	 */
	@Test
	public void streitwertGebuehrenAusDemDialogUndSumme() throws Exception {
		zeigeUndGibStreitwertFeld("10.000");

		fuegeRvgHinzu("3100");
		fuegeRvgHinzu("7008 VV");

		assertEquals(2, panel.getTableModel(GebuehrenBerechnungPanel.TABLE_GEBUEHREN).getRowCount());
		final String summe = Oberflaeche.finde(panel, "23005", JTextField.class).getText();
		assertTrue(summe, summe.contains("949,86"));
	}

}
