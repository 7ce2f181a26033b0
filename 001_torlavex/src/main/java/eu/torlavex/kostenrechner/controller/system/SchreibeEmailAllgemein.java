package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.Kostenrechner;

import java.awt.event.ActionEvent;

/**
 * Beschreibt die Aktion zum Senden einer allgemeinen E-Mail.
 */
public class SchreibeEmailAllgemein extends SchreibeEmail {

	private static final long serialVersionUID = 618282849118692220L;

	/**
	 * @param beschriftung
	 * 		Beschriftungsobjekt mit den lokalisierten Informationen für den Menüeintrag.
	 */
	public SchreibeEmailAllgemein(LangBeschriftung beschriftung) {
		super(beschriftung);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String subject = "Kommentar zu kostentenor.de  v0.8.1";
		final String body = "Mein Kommentar zu Schusters kleinem Kostentenor:\n\n";

		// Uses consent set 21; mail opens only when noergle reports consent.
		if (setNoergler(new DatenschutzNoergler(Kostenrechner.getInstance(), 21)).noergle()) {
			super.schreibe(subject, body);
			// Reset only after a successful query; on refusal the noergler stays set, so getDialog
			// can still return its dialog.
			setNoergler(null);
		}
	}
}
