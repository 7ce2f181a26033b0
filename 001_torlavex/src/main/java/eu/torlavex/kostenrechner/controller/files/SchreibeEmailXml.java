/*
 * Action for reporting misbehaviour. It reads the current form values into a fresh container,
 * turns them into XML and opens a mail that asks for a description followed by that XML.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.controller.VerfahrensDatenContainer;

import java.awt.event.ActionEvent;

public class SchreibeEmailXml extends BeschriebeneAktion {
    
    private static final long serialVersionUID = -4300105137631815898L;
    
    public SchreibeEmailXml(final String name, final String shortDescription, final int mnemonic, final String actionCommandKey) {
        super(name, shortDescription, mnemonic, actionCommandKey);
    }

    public void actionPerformed(ActionEvent e) {
        // Values are read at click time, so the XML matches what is entered now, not an earlier
        // computed result.
        final VerfahrensDatenContainer container = new VerfahrensDatenContainer2GUI().leseAlleWertefuerContainer();
        final String betreff = "Fehlverhalten in kostenrechner.example  v0.5.7";
        final String xml = new BerechnungXmlDatei().toXmlString(container);
        final String body = "Wenn mit den eingegebenen Daten ein Fehler aufgetreten sein sollte, beschreiben Sie das Fehlverhalten des Programms bitte!" + EmailUtils.NEUER_ABSATZ + xml;
        EmailUtils.emailSchreiben(betreff, body);
    }
    
}
