/*
 * Collects all values currently entered in the program into a VerfahrensDatenContainer, turns it
 * into XML, and compresses it with verkleinere. It then mails it through schreibeDifferenziert.
 * The compressed calculation reaches the mail only if the user agrees to attachments; otherwise
 * only the request text goes out.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;

import java.awt.event.ActionEvent;

/**
 * Beschreibt die Aktion zum Senden einer E-Mail mit {@link VerfahrensDatenContainer}.
 */
public class SchreibeEmailXml extends SchreibeEmail {

	private static final long serialVersionUID = -4300105137631815898L;

	/**
	 * @param beschriftung
	 * 		Beschriftungsobjekt mit den lokalisierten Informationen für den Menüeintrag.
	 */
	public SchreibeEmailXml(LangBeschriftung beschriftung) {
		super(beschriftung);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final VerfahrensDatenContainer container = new XmlTransferHandler().liesAlleWertefuerContainer();
		final String subject = "kostentenor.de v0.8.1";
		// For an empty XML string, verkleinere returns "", so only the paragraph break is
		// appended.
		final String xml = super.verkleinere(new BerechnungXmlDatei().toXmlString(container));

		// NEUER_ABSATZ separates the data block from the text the user writes below the request.
		schreibeDifferenziert(subject, "Bitte folgendes ändern:\n\n", NEUER_ABSATZ + xml);
	}
}
