/*
 * Menu action for general feedback. It opens the user's mail program with a fixed subject and a
 * body holding only an introductory line.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;

import java.awt.event.ActionEvent;

public class SchreibeEmailAllgemein extends BeschriebeneAktion {
    
    private static final long serialVersionUID = 618282849118692220L;
    
    public SchreibeEmailAllgemein(final String name, final String shortDescription, final int mnemonic, final String actionCommandKey) {
        super(name, shortDescription, mnemonic, actionCommandKey);
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        final String betreff = "Kommentar zu kostenrechner.example  v0.5.7";
        // The trailing blank paragraph puts the user's own text on a separate line below the
        // introduction.
        final String body = "Mein Kommentar zu Mustermanns kleinem Kostentenor:" + EmailUtils.NEUER_ABSATZ;
        EmailUtils.emailSchreiben(betreff, body);
    }
    
}
