package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.model.LangBeschriftung;

import java.awt.event.ActionEvent;

/**
 * Beschreibt die Aktion zum Senden einer E-Mail mit {@link FehlerHelper FehlerHelpern}.
 * @see FehlerHelper
 */
public class SchreibeEmailFehler extends SchreibeEmail {

	private static final long serialVersionUID = -4095891796997774737L;

	private final FehlerHelper feHelper;
	/**
	 * Erzeugt eine Instanz mit den übergebenen Beschriftungs-Werten für den Menüeintrag.
	 * Zusätzlich werden bereits einige der festen Informationen (Text-Texte) für E-Mails aus der
	 * entsprechenden Datei gelesen.
	 * @param beschriftung
	 * 		Beschriftungsobjekt mit den lokalisierten Texten für den Menüeintrag.
	 * @param feHelper
	 * 		Fehlerhelfer, der als letztes einen Fehler behandelte. Er wird benutzt, um erklärende Fehlermeldungen
	 * 		in der E-Mail mitzuschicken.
	 */
	public SchreibeEmailFehler(LangBeschriftung beschriftung, final FehlerHelper feHelper) {
		super(beschriftung);
		this.feHelper = feHelper;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final String subject = "Fehlermeldung aus kostentenor.de v0.8.1";
		// The helper's XML state is gzip-compressed and Base64-framed so it can travel in the mail
		// body.
		final String fehler = super.verkleinere(this.feHelper.getXmlString(false).toString());

		// Uses the error dialog as owner so the consent query appears over it rather than over the
		// main window.
		schreibeDifferenziert(FehlerHelper.getDialog(), subject, "So kam es zum Fehler:\n\n"
				, NEUER_ABSATZ + fehler);
	}
}
