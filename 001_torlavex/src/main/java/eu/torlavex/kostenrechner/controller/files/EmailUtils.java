/*
 * Builds a mailto URI to a fixed contact address, with URL-encoded subject and body, and hands it
 * to the desktop's default mail program. Errors appear in an error dialog instead of propagating.
 * Each of the SchreibeEmail actions in this package sends its mail through emailSchreiben.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class EmailUtils {
    
    //EMail-Texte
    private static final String E_MAIL_FEHLER_URI_SYNTAX = "URI-Syntax falsch: ";
    private static final String E_MAIL_FEHLER_ENCODING = "Zeichenkodierung nicht unterstützt: ";
    private static final String E_MAIL_FEHLER_TEXT = "Fehler beim Aufruf des Standard-E-Mail-Programms: ";
    private static final String E_MAIL_FEHLER_TITLE = "E-Mail-Fehler";
    static final String PETER_EMAIL = "kontakt@beispiel.example";
    protected static final String SUBJECT2 = "?subject=";
    protected static final String BODY2 = "&BODY=";
    static final String MAILTO = "mailto:";
    public static final String NEUER_ABSATZ = "\n\n";
    
    /**
     * URLEncoder follows form encoding and turns spaces into +, which a mailto URI would show
     * literally, so each + is then replaced by %20. A + in the input has already become %2B and
     * stays as it is. For example, "a b+c" gives a%20b%2Bc.
     */
    protected final static String urlEncode(final String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (final UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }
    }
    
    public final static void emailSchreiben(final String betreff, final String body) {
        try {
            // Subject and body are encoded separately, so an & or ? inside them cannot split the
            // query into further parameters.
            final URI mailtoURI = new URI(MAILTO + PETER_EMAIL + SUBJECT2 + urlEncode(betreff) + BODY2 + urlEncode(body));
            Desktop.getDesktop().mail(mailtoURI);
        } catch (final UnsupportedEncodingException uee) {
            FehlerDialog.zeigeFehler(E_MAIL_FEHLER_TITLE, E_MAIL_FEHLER_TEXT + E_MAIL_FEHLER_ENCODING + uee.getLocalizedMessage(), uee);
        } catch (final URISyntaxException use) {
            FehlerDialog.zeigeFehler(E_MAIL_FEHLER_TITLE, E_MAIL_FEHLER_TEXT + E_MAIL_FEHLER_URI_SYNTAX + use.getLocalizedMessage(), use);
        } catch (final IOException ioe) {
            // IOException covers the case where the default mail program cannot be launched.
            FehlerDialog.zeigeFehler(E_MAIL_FEHLER_TITLE, E_MAIL_FEHLER_TEXT + ioe.getLocalizedMessage(), ioe);
        }
    }
}
