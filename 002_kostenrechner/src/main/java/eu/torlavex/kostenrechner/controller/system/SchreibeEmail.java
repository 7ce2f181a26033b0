/*
 * Base for actions that open the default mail program with a prepared message to the help-desk
 * address from resources/email.xml. Subclasses build a subject and body, shrink long XML with
 * verkleinere and send it through schreibeDifferenziert. That method first asks for privacy
 * consent through a DatenschutzNoergler and includes the extended text only with attachment
 * consent. The noergler stays in its field only during the query, so getDialog can expose its
 * dialog. schreibe turns the result into a mailto URI and reports failures through FehlerHelper.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.data.EmailData;
import eu.torlavex.kostenrechner.data.Ersetzung;
import eu.torlavex.kostenrechner.interfaces.AbfrageLieferant;
import eu.torlavex.kostenrechner.model.DatenschutzZustimmung;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.util.ErsetzungComparator;
import eu.torlavex.kostenrechner.view.helpanderror.DatenschutzZustimmungDialog;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import javax.xml.bind.JAXB;

public abstract class SchreibeEmail
extends
	BeschriebeneAktion implements AbfrageLieferant<DatenschutzZustimmungDialog>
{
	private static final long	serialVersionUID				= 9027687725799709474L;
	private static final String E_MAIL_FEHLER_URI_SYNTAX = "URI-Syntax falsch: ";
	private static final String E_MAIL_FEHLER_ENCODING = "Zeichenkodierung nicht unterstützt: ";
	private static final String E_MAIL_FEHLER_TEXT = "Fehler beim Aufruf des Standard-E-Mail-Programms: ";
	private final EmailData eMailData;
	protected static final String SUBJECT2 = "?subject=";
	protected static final String BODY2 = "&BODY=";
	protected static final String MAILTO = "mailto:";
	protected static final String NEUER_ABSATZ = "\n\n";
	private DatenschutzNoergler noergler = null;

	/**
	 * @param beschriftung
	 */
	protected SchreibeEmail(LangBeschriftung beschriftung)
	{
		super(beschriftung);
		//E-Mail-Daten laden
		eMailData = JAXB.unmarshal(getClass().getClassLoader().getResourceAsStream("resources/email.xml"), EmailData.class);
		eMailData.replaceWiths.sort(new ErsetzungComparator());
	}

	@Override
	public DatenschutzZustimmungDialog getDialog()
	{
		if (getNoergler() == null)
			return null;
		return getNoergler().getDialog();
	}

	protected final void schreibe(String subject, String body)
	{
		URI mailtoURI;
		try
		{

			// Shape is mailto: plus address, ?subject= plus encoded subject, and &BODY= plus
			// encoded body; the address is used as stored.
			mailtoURI = new URI(	MAILTO + eMailData.helpDeskEmail
									+ SUBJECT2 + urlEncode(subject)
									+ BODY2 + urlEncode(body));
			// Hands the URI to the desktop's default mail handler; failures are reported through
			// FehlerHelper rather than thrown.
			Desktop.getDesktop().mail(mailtoURI);
		}

		catch (UnsupportedEncodingException uee)
		{
			FehlerHelper.zeigeFehler(E_MAIL_FEHLER_TEXT + E_MAIL_FEHLER_ENCODING + uee.getLocalizedMessage(), uee);
		}
		catch (URISyntaxException use)
		{
			FehlerHelper.zeigeFehler(E_MAIL_FEHLER_TEXT + E_MAIL_FEHLER_URI_SYNTAX + use.getLocalizedMessage(), use);
		}
		catch (IOException ioe)
		{
			FehlerHelper.zeigeFehler(E_MAIL_FEHLER_TEXT + ioe.getLocalizedMessage(), ioe);
		}
	}
	
	/** Method, die den für die URL-Kodierung notwendigen exotischen Exception-Catch kapselt
	 * @param str der zu kodierende Text
	 */
	protected final String urlEncode(String str)
	{
		String retStr;
		try
		{
			retStr = URLEncoder.encode(str, "UTF-8");
			// URLEncoder turns spaces into "+", which mail programs would show literally. For
			// example, "Mein Kommentar" becomes "Mein+Kommentar" and then "Mein%20Kommentar". A
			// "+" in the input is already "%2B", so this replace cannot alter it.
			retStr = retStr.replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e); //Dieses Encoding wird wohl immer unterstützt
		}
		return retStr;
	}

	/**
	 * @param subject
	 * @param basisFrage
	 * @param erweiterterText
	 */
	protected void schreibeDifferenziert(String subject, String basisFrage, String erweiterterText)
	{
		// Consent at level 34 is queried anew on every call, and the noergler is cleared right
		// after the answer is read.
		setNoergler(new DatenschutzNoergler(Kostenrechner.getInstance(), 34));
		getNoergler().noergle(); //einmal nörgeln
		DatenschutzZustimmung zustimmung = getNoergler().getZustimmung();
		setNoergler(null); //dadurch wird immer frisch abgefragt
		// With no answer or no basic consent, nothing is sent.
		if (zustimmung == null || zustimmung.emailBasisZugestimmt == false)
			return;
		StringBuilder body = new StringBuilder(basisFrage);

		// The extended text, such as debug or input XML, is appended only with attachment consent.
		if (zustimmung.emailAnhangZugestimmt)
		{
			body.append(erweiterterText);
		}
		schreibe(subject, body.toString());
	}
	protected final String verkleinere(String lang)
	{
		String string = lang;
		
		eMailData.replaceWiths.sort(new ErsetzungComparator()); //soll sicherheitshalber für jeden Aufruf sortiert werden
		for (Ersetzung e : eMailData.replaceWiths)
		{
			// Each entry is a regular expression applied to the result of the previous ones, so
			// their order changes the outcome.
			string = string.replaceAll(e.getReplace(), e.getWith());
		}
		if (!eMailData.replaceWiths.isEmpty())
			System.out.println(eMailData.replaceWiths.get(0).getReplace()+ " / " +eMailData.replaceWiths.get(eMailData.replaceWiths.size()-1).getReplace());

		return string;
	}
	protected DatenschutzNoergler getNoergler()
	{
		return noergler;
	}
	
	protected DatenschutzNoergler setNoergler(DatenschutzNoergler noergler)
	{
		this.noergler = noergler;
		return this.noergler;
	}

}
