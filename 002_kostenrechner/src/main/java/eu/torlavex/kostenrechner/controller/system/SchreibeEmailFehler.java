/*
 * Writes an error-report mail for the FehlerHelper it was built with. The throwable is serialized
 * as unformatted XML, shrunk by verkleinere and passed as the extended text, so it goes into the
 * mail only with attachment consent. The request for a description is always included.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;

import java.awt.event.ActionEvent;

public class SchreibeEmailFehler extends SchreibeEmail
{
	private static final long serialVersionUID = -4095891796997774737L;
	private final FehlerHelper feHelper;

	public SchreibeEmailFehler(LangBeschriftung beschriftung, FehlerHelper feHelper)
	{
		super(beschriftung);
		this.feHelper = feHelper;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String subject =	"Fehlermeldung aus kostenprogramm.example  v0.6.4";
		final String fehler = super.verkleinere(feHelper.baueFehlerXmlString(false).toString());
		schreibeDifferenziert(	subject, 
								"Bitte beschreiben Sie, wie es zu dem Fehler gekommen ist: " + NEUER_ABSATZ, 
								"Debug-Informationen für den Programmierer" +NEUER_ABSATZ+fehler);
	}
}
