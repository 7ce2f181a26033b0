/*
 * Action for reporting a wrong decision text. It opens the mail program with a body holding the
 * generated tenor, the reasons where the tenor source provides them, and an XML dump of the case
 * data. Both sources are fixed when the action is constructed, so the mail shows that result and
 * not the current form input.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.controller.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.interfaces.Begruendend;
import eu.torlavex.kostenrechner.interfaces.Tenorierend;

import java.awt.event.ActionEvent;

public class SchreibeEmailTenorFalschAction extends BeschriebeneAktion {
    
    private static final long serialVersionUID = -978875818285786710L;
    private final Tenorierend tenorierend;
    private final VerfahrensDatenContainer container;
        
    public SchreibeEmailTenorFalschAction(final String name, final String shortDescription, final int mnemonic, final String actionCommandKey, final Tenorierend tenorierend, final VerfahrensDatenContainer container) {
        super(name, shortDescription, mnemonic, actionCommandKey);
        this.tenorierend = tenorierend;
        this.container = container;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        final String betreff = "Falscher Tenor in kostenrechner.example  v0.5.7";
        final String xml = new BerechnungXmlDatei().toXmlString(container);
        // Reasons are added only when the tenor source is also Begruendend, separated from the
        // tenor by a blank line; otherwise the tenor stands alone.
        final String tenor = tenorierend instanceof Begruendend?tenorierend.erzeugeTenor() + EmailUtils.NEUER_ABSATZ + ((Begruendend)tenorierend).getGruende():tenorierend.erzeugeTenor();
        // The body runs in this order: the request for an explanation, the tenor, then the XML.
        final String body = "Bitte beschreiben Sie, warum Sie den Tenor für falsch halten" + EmailUtils.NEUER_ABSATZ + tenor + EmailUtils.NEUER_ABSATZ + xml;
        EmailUtils.emailSchreiben(betreff, body);
    }
}
