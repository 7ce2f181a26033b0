/*
 * Turns a throwable into error reports for the user and the log. The constructor logs the
 * throwable at WARNING under its top stack frame, settles on a non-empty message and builds the
 * e-mail action that FehlerDialog can offer. zeigeFehler chooses a dialog, standard error or a
 * SEVERE log entry, depending on whether the main window is showing and a logger exists.
 * baueFehlerXmlString serializes the throwable through ThrowableWrapper for that e-mail.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.model.beschriftungen.NameContainerSammlung;
import eu.torlavex.kostenrechner.util.files.ThrowableWrapper;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import java.io.StringWriter;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class FehlerHelper
{
	private final Throwable throwable;
	private final String meldung;
	private final BeschriebeneAktion emailSchreibenFehler;
	/**
	 * Shared static slot that holds the dialog only while zeigeFehler shows it, so other code can
	 * reach it through getDialog.
	 */
	private static FehlerDialog dialog = null;

	public FehlerHelper(Throwable throwable, String meldung)
	{
		this.throwable = throwable;
		// Needs at least one stack frame; the top frame's class and method name become the source
		// of the log record.
		StackTraceElement stack = throwable.getStackTrace()[0];
		final String klasse = stack.getClassName();

		
		this.meldung = repariereMeldung(meldung, throwable);
		final String methode = stack.getMethodName();
		// Logs the message as passed in, not the repaired one.
		Kostenrechner.getLogger().logp(Level.WARNING, klasse, methode, meldung, throwable);
		emailSchreibenFehler = new SchreibeEmailFehler((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(72045), this);
	}
	private String repariereMeldung(String meldung, Throwable throwable)
	{
		// Fallback order is the caller's message, then the localized message, then the plain
		// message, then the exception class, which Class.toString renders as "class " plus the
		// class name.
		if (meldung != null&& !meldung.isEmpty())
			return meldung;
		if (throwable.getLocalizedMessage() !=null && !throwable.getLocalizedMessage().isEmpty())
			return throwable.getLocalizedMessage();
		if (throwable.getMessage() != null&& !throwable.getMessage().isEmpty())
			return throwable.getMessage();
		return throwable.getClass().toString();
	}

	public static void zeigeFehler(String meldung, Throwable throwable)
	{
		// The dialog is used only when the main window exists and is visible; without a logger,
		// text and stack trace go to standard error, otherwise to a SEVERE log entry.
		if (Kostenrechner.getInstance() != null && Kostenrechner.getInstance().isVisible())
		{
			setDialog(new FehlerDialog(meldung, new FehlerHelper(throwable, meldung)));
			getDialog().showDialog();
			setDialog(null);
			
		}
		else if (Kostenrechner.getLogger() == null)
		{
			System.err.println (meldung);
			throwable.printStackTrace();
		}
		else
		{
			StackTraceElement stack = throwable.getStackTrace()[0];
			final String klasse = stack.getClassName();
			final String methode = stack.getMethodName();
			Kostenrechner.getLogger().logp(Level.SEVERE, klasse, methode, meldung, throwable);
		}
	}

	public
	String baueFehlerXmlString(boolean formatted)
	{
		StringWriter sw = new StringWriter();
		try
		{
			JAXBContext context;
		
				context = JAXBContext.newInstance(ThrowableWrapper.class);
				Marshaller marshaller = context.createMarshaller();
				// Switches indentation and line breaks in the XML; SchreibeEmailFehler passes
				// false.
				marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(formatted));
				ThrowableWrapper wrapper = new ThrowableWrapper(throwable);
				marshaller.marshal(wrapper, sw);
		}
		catch (JAXBException e)
		{
			e.printStackTrace();
			// Returns an explanatory text instead of throwing, so callers always get a string to
			// put into the e-mail.
			return ("Fehler beim Konvertieren in XML: " + e.getLocalizedMessage());
		}
		return sw.toString();
		
	}

	public static FehlerDialog getDialog()
	{
		return dialog;
	}

	public static FehlerDialog setDialog(FehlerDialog dialog)
	{
		FehlerHelper.dialog = dialog;
		return dialog;
	}

	public BeschriebeneAktion getEmailAktion()
	{
		return emailSchreibenFehler;
	}

	public String getMeldung()
	{
		return meldung;
	}

	public Throwable getThrowable()
	{
		return throwable;
	}
}
