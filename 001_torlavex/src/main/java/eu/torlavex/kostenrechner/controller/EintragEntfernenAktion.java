/*
 * Swing action that deletes the selected row from a table. It accepts two event sources. A JTable
 * source is handled directly when its model is a RowHandler. A menu item source is routed through
 * the name of its popup menu. That name picks the table and model on one of several panel
 * singletons. Plain tables go through entferneTabellenEintrag, while party tables go through
 * StreitgenossenPanel's own removal method.
 */
package eu.torlavex.kostenrechner.controller;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.interfaces.RowHandler;
import eu.torlavex.kostenrechner.view.baumbach.StreitgenossenPanel;
import eu.torlavex.kostenrechner.view.forderungen.ForderungsStaffelungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.GebuehrenBerechnungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.TeilklageruecknahmePanel;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class EintragEntfernenAktion extends BeschriebeneAktion {
	
	private static final long serialVersionUID = 8001075205760187469L;
	
	public EintragEntfernenAktion(final LangBeschriftung beschriftung) {
		super(beschriftung);
	}
	
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Event sources other than a JMenuItem or JTable are ignored without any message.
		final Object o = event.getSource();
		if (o instanceof JMenuItem) {
			// The menu item's parent is cast to JPopupMenu, because the popup's name is what
			// identifies the target table.
			final JPopupMenu popup = (JPopupMenu) ((JMenuItem) o).getParent();
			entferneUeberPopupMenu(popup);
		} else if (o instanceof JTable) {
			final JTable table = (JTable) o;
			entferneUeberTable(table);
		}
	}
	
	/**
	 * @param table
	 * @param model
	 */
	public void entferneTabellenEintrag(final JTable table, final RowHandler<?> model) {
		System.out.println("EintragEntfernenAktion#entferneTabellenEintrag!");
		// getSelectedRow() returns -1 when nothing is selected, so the >= 0 test makes a click
		// without a selection do nothing.
		if ((table != null) && (model != null) && (table.getSelectedRow() >= 0)) {
			final int selectedRow = table.getSelectedRow();
			model.removeRow(selectedRow);
		}
	}
	
	private void entferneUeberTable(final JTable table) {
		// Only models that implement RowHandler can delete rows; a table with any other model is
		// left untouched.
		if ((table.getModel() != null) && (table.getModel() instanceof RowHandler)) {
			final RowHandler<?> model = (RowHandler<?>) table.getModel();
			entferneTabellenEintrag(table, model);
		}
	}
	
	private void entferneUeberPopupMenu(final JPopupMenu popup) {
		// An unnamed popup has no target and returns early, which also keeps the equals calls
		// below from running on null.
		if (popup.getName() == null) {
			return;
		}
		// Each popup name maps to exactly one table and model pair. The checks are independent
		// ifs, so at most one of them matches a given name.
		if (popup.getName().equals("17100")) {
			entferneTabellenEintrag(TeilklageruecknahmePanel.getInstance().tabVorher,
			    TeilklageruecknahmePanel.getInstance().getGttmVorher());
		}
		if (popup.getName().equals("17200")) {
			entferneTabellenEintrag(TeilklageruecknahmePanel.getInstance().tabNachher,
			    TeilklageruecknahmePanel.getInstance().getGttmNachher());
		}
		if (popup.getName().equals("39200")) {
			// Party tables are not handled by entferneTabellenEintrag; the Streitgenossen panel
			// removes the entry with its own method.
			StreitgenossenPanel.getInstance().entferneBeteiligtenEintrag(
			    StreitgenossenPanel.getInstance().tabBeklagte, StreitgenossenPanel.getInstance().btmBeklagte);
		}
		if (popup.getName().equals("39100")) {
			StreitgenossenPanel.getInstance().entferneBeteiligtenEintrag(
			    StreitgenossenPanel.getInstance().tabKlaeger, StreitgenossenPanel.getInstance().btmKlaeger);
		}
		if (popup.getName().equals("39300")) {
			StreitgenossenPanel.getInstance().entferneBeteiligtenEintrag(
			    StreitgenossenPanel.getInstance().tabDrittwiderbeklagte,
			    StreitgenossenPanel.getInstance().btmDrittwiderbeklagte);
		}
		if (popup.getName().equals("44000")) {
			entferneTabellenEintrag(ForderungsStaffelungPanel.getInstance().tbForderungen,
			    ForderungsStaffelungPanel.getInstance().ftm);
		}
		if (popup.getName().equals("24200")) {
			entferneTabellenEintrag(GebuehrenBerechnungPanel.getInstance().tabGebuehrenTatbestaende,
			    GebuehrenBerechnungPanel.getInstance().gttmRechner);
		}
	}
	
}
