package eu.torlavex.kostenrechner.controller;

import eu.torlavex.kostenrechner.interfaces.RowHandler;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.view.baumbach.StreitgenossenPanel;
import eu.torlavex.kostenrechner.view.forderungen.ForderungsStaffelungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.GebuehrenBerechnungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.TeilklageruecknahmePanel;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Aktion zum Entfernen eines ausgewaehlten Tabelleneintrags
 * 
 * @file EintragEntfernenAktion.java
 * 
 */
public class EintragEntfernenAktion extends BeschriebeneAktion {

	private static final long serialVersionUID = 8001075205760187469L;

	/**
	 * 
	 * @see BeschriebeneAktion#BeschriebeneAktion(LangBeschriftung)
	 */
	public EintragEntfernenAktion(LangBeschriftung beschriftung) {
		super(beschriftung);

	}

	/**
	 * Diese Methode dient dem loeschen von Tabelleneintraegen. Um allgemeingueltig zu bleiben, wird
	 * die betroffene Tabelle ueber {@link ActionEvent#getSource()} ermittelt: entweder ein Menuitem
	 * eines Popup-Menues oder die Tabelle selbst. Die ausgewaehlte Zeile wird dann aus dem Model
	 * entfernt.
	 */

	@Override
	public void actionPerformed(ActionEvent e) {

		// The same action serves both a popup menu item and the table itself. Any other event
		// source is ignored and nothing is removed.
		Object o = e.getSource();
		if (o instanceof JMenuItem) {
			// This assumes the menu item sits directly in a JPopupMenu. Any other parent makes
			// this cast throw a ClassCastException.
			JPopupMenu parent = (JPopupMenu) ((JMenuItem) o).getParent();
			entferneUeberPopupMenu(parent);
		}

		else if (o instanceof JTable) {
			JTable table = (JTable) o;
			entferneUeberTable(table);
		}

	}

	/**
	 * Entfernt die ausgewaehlte Zeile der Tabelle aus dem Model
	 * 
	 * @param table
	 * @param model
	 */
	public void entferneTabellenEintrag(JTable table, RowHandler<?> model) {
		System.out.println("EintragEntfernenAktion#entferneTabellenEintrag!");
		// getSelectedRow() is -1 when nothing is selected, so nothing is removed then. With
		// several rows selected, only the first selected row goes.
		if (table != null && model != null && table.getSelectedRow() >= 0) {
			int in = table.getSelectedRow();
			model.removeRow(in);
		}
	}

	/**
	 * Eine Methode zum entfernen von Eintraegen, wenn die Tabelle selbst die Quelle ist
	 * @param table
	 */
	private void entferneUeberTable(JTable table) {
		// Tables whose model is not a RowHandler are left untouched. The instanceof test is
		// already false for a null model.
		if (table.getModel() != null && table.getModel() instanceof RowHandler) {
			RowHandler<?> model = (RowHandler<?>) table.getModel();
			entferneTabellenEintrag(table, model);
		}
	}

	/**
	 * Eine Methode zum Entfernen von Eintraegen ueber ein Popup-Menue; die Tabelle wird
	 * anhand des Namens des Popup-Menues bestimmt
	 * @param pop
	 */
	private void entferneUeberPopupMenu(JPopupMenu pop) {
		// A popup without a name cannot be matched to a table and removes nothing.
		if (pop.getName() == null) {
			return;
		}
		// The popup name is compared with fixed component ids, and each id selects one table and
		// its model on a panel singleton. A name with no match removes nothing.
		if (pop.getName().equals("17100")) {
			entferneTabellenEintrag(TeilklageruecknahmePanel.getInstance().tabVorher, TeilklageruecknahmePanel.getInstance().getGttmVorher());
		}
		if (pop.getName().equals("17200")) {
			entferneTabellenEintrag(TeilklageruecknahmePanel.getInstance().tabNachher, TeilklageruecknahmePanel
					.getInstance().getGttmNachher());
		}
		if (pop.getName().equals("39200")) {
			// Streitgenossen tables go through the panel's own removal method instead of
			// entferneTabellenEintrag.
			StreitgenossenPanel.getInstance().entferneBeteiligtenEintrag(StreitgenossenPanel.getInstance().tabBeklagte,
					StreitgenossenPanel.getInstance().btmBeklagte);
		}
		if (pop.getName().equals("39100")) {
			StreitgenossenPanel.getInstance().entferneBeteiligtenEintrag(StreitgenossenPanel.getInstance().tabKlaeger,
					StreitgenossenPanel.getInstance().btmKlaeger);
		}
		if (pop.getName().equals("39300")) {
			StreitgenossenPanel.getInstance().entferneBeteiligtenEintrag(StreitgenossenPanel.getInstance().tabDrittwiderbeklagte,
					StreitgenossenPanel.getInstance().btmDrittwiderbeklagte);
		}
		if (pop.getName().equals("44000")) {
			entferneTabellenEintrag(ForderungsStaffelungPanel.getInstance().tbForderungen, ForderungsStaffelungPanel
					.getInstance().ftm);

		}
		if (pop.getName().equals("24200")) {
			entferneTabellenEintrag(GebuehrenBerechnungPanel.getInstance().tabGebuehrenTatbestaende, GebuehrenBerechnungPanel
					.getInstance().gttmRechner);
		}
	}
}
