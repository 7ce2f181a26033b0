/*
 * Writes a mail about misbehaviour of the calculation. Unlike the other mail actions, it reads its
 * data at click time: XmlTransferHandler collects all current input values into a container,
 * BerechnungXmlDatei serializes it and verkleinere shrinks it.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;

import java.awt.event.ActionEvent;

public class SchreibeEmailXml extends SchreibeEmail
{
	private static final long serialVersionUID = -4300105137631815898L;

	public SchreibeEmailXml(LangBeschriftung beschriftung)
	{
		super(beschriftung);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		VerfahrensDatenContainer container = new XmlTransferHandler().liesAlleWertefuerContainer();
		final String subject = "Fehlverhalten in kostenprogramm.example  v0.6.4";
		final String berechnungString = super.verkleinere(new BerechnungXmlDatei().toXmlString(container));
		// With attachment consent, the serialized input follows the request text after a blank
		// line.
		schreibeDifferenziert(
				subject, 
				"Wenn mit den eingegebenen Daten ein Fehler aufgetreten sein sollte, beschreiben Sie das Fehlverhalten des Programms bitte! " +NEUER_ABSATZ,
				NEUER_ABSATZ + berechnungString
				);
	}

}
