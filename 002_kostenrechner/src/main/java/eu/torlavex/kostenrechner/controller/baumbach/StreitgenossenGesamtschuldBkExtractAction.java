/*
 * Takes the handler's table model at index 2. While its list holds at least two parties, it asks
 * the list to extract a joint liability for the model's party type, appends that as a row and
 * calls itself again. The recursion ends when extraction returns null or the list has fewer than
 * two entries, and each call adds at most one row. Listeners are notified with
 * fireTableDataChanged as the nested calls unwind.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;

import java.awt.event.ActionEvent;

/**
 * Extrahiert wiederholt Gesamtschuldnerschaften aus der Beklagtentabelle und
 * fuegt sie als Zeilen hinzu
 *
 * @file StreitgenossenGesamtschuldBkExtractAction.java
 */
public class StreitgenossenGesamtschuldBkExtractAction extends BeschriebeneAktion {

	private final StreitgenossenTabellenBehandelnd handler;

	private static final long serialVersionUID = -2835734772816646654L;

	/**
	 * @param handler
	 * @param beschriftung
	 */
	public StreitgenossenGesamtschuldBkExtractAction(StreitgenossenTabellenBehandelnd handler, LangBeschriftung beschriftung) {
		super(beschriftung);
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		BeteiligtenTableModel btm = this.handler.getTableModel(2);
		BaumbachBeteiligtenListe values = btm.getAllValues();
		// Each nested call reads values from btm again, after the previous addRow.
		if(values != null && values.size() >= 2) {
			BaumbachGesamtschuldnerschaft extrahierenFuerBk = values.extrahiereGesamtschuldnerschaft(btm.getBeteiligtenTyp());
			if(extrahierenFuerBk != null) {
				btm.addRow(extrahierenFuerBk);
				// so lange wiederholen, bis keine Gesamtschuldnerschaft mehr gefunden wird
				actionPerformed(e);
				btm.fireTableDataChanged();
			} else {
				Kostenrechner.getLogger().info("Schleife endet!");
			}
		} else {
			return;
		}
	}

}
