/*
 * An action that runs two other actions on one event: first the given cancel action, then the
 * extract action.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangBeschriftung;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Schließt einen Dialog über dessen Abbrechen-Aktion und extrahiert danach die
 * Gesamtschuldnerschaften aus der Tabelle, beides mit demselben Ereignis.
 */
public class StreitgenossenExtractAndCancelAction extends BeschriebeneAktion {

	private static final long serialVersionUID = 3894467287715212513L;
	private final BeschriebeneAktion extrahieren;
	private final Action abbrechen;

	public StreitgenossenExtractAndCancelAction(final LangBeschriftung beschriftung,
	    final BeschriebeneAktion extrahieren, final Action abbrechen) {
		super(beschriftung);
		this.extrahieren = extrahieren;
		this.abbrechen = abbrechen;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Cancel runs before extraction, and both receive the same ActionEvent. If cancel throws,
		// extraction does not run.
		abbrechen.actionPerformed(ae);
		extrahieren.actionPerformed(ae);
	}

}
