package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.tenordaten.Dateikopf;
import eu.torlavex.kostenrechner.util.files.ThrowableWrapper;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import java.awt.Window;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Level;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Wraps either a Throwable or a ThrowableWrapper read from XML, logs it on construction, and
 * supplies the XML text and the email action for the error dialog.
 */
public class FehlerHelper {
	/**
	 * Um kosmetisch passable XML-Strings zu bekommen, repräsentiert diese
	 * Konstante die Anzahl an Zeichen, ab der eine Zeile umgebrochen wird.
	 */
	private static final int COLUMN_THRESHOLD = 98;
	// diese Exception wird im XML-String gespeichert
	private final Throwable throwable;
	private final String meldung;
	private final BeschriebeneAktion emailSchreibenFehler;
	/**
	 * Dieses Feld wird nur gefuellt, wenn ein ThrowableWrapper eingelesen wird.
	 */
	private final ThrowableWrapper wrapper;
	/**
	 * Dieses Feld wird nur gefuellt, wenn ein ThrowableWrapper eingelesen wird.
	 * <p>
	 * In diesem Fall wird dieser String als XML-String zurückgegeben.
	 */
	private final String unformattedXmlString;

	/**
	 * Der gerade angezeigte Fehlerdialog, sonst {@code null}.
	 */
	private static FehlerDialog dialog = null;
	
	/**
	 * Created on first use and then shared by marshalling and unmarshalling.
	 */
	private static JAXBContext context = null;
	
	public FehlerHelper(Throwable throwable, String meldung) {
		this.throwable = throwable;
		this.wrapper = null;
		this.unformattedXmlString = null;
		// Class and method name of the first stack frame, if any, go into the log record.
		StackTraceElement[] frames = throwable.getStackTrace();
		StackTraceElement stack = frames.length > 0 ? frames[0] : null;
		String klasse = stack != null ? stack.getClassName() : throwable.getClass().getName();
		this.meldung = repariereMeldung(meldung, throwable);
		String methode = stack != null ? stack.getMethodName() : null;
		Kostenrechner.getLogger().logp(Level.WARNING, klasse, methode, meldung, throwable);
		emailSchreibenFehler = new SchreibeEmailFehler(
				(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(72045), this);
	}

	public FehlerHelper(ThrowableWrapper wrapper, String xmlString) {
		// A wrapper that was read in carries no Throwable, so a new one is built from its message
		// only; the stack logged with it is that of this constructor, while class and method come
		// from the wrapper.
		this.throwable=new RuntimeException(wrapper.getMessage());
		this.wrapper = wrapper;
		this.unformattedXmlString = xmlString;
		StackTraceElement stack = this.wrapper.getStackTrace()[0];
		String klasse = stack.getClassName();
		this.meldung = (wrapper.getMessage() + "(" + wrapper.getClazz() + ")");
		String methode = stack.getMethodName();
		Kostenrechner.getLogger().logp(Level.WARNING, klasse, methode, meldung, throwable);
		emailSchreibenFehler = new SchreibeEmailFehler(
				(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(72045), this);
	}
	
	/**
	 * Fallback order: given text, localized message, message, class name. The result is never null
	 * or empty, because the class name always yields text.
	 */
	private String repariereMeldung(String meldung, Throwable throwable2) {
		if (meldung != null && !meldung.isEmpty())
			return meldung;
		else if (throwable2.getLocalizedMessage() != null && !throwable2.getLocalizedMessage().isEmpty())
			return throwable2.getLocalizedMessage();
		else if (throwable2.getMessage() != null && !throwable2.getMessage().isEmpty())
			return throwable2.getMessage();
		else
			return throwable2.getClass().toString();
	}

	/**
	 * Ist das Hauptfenster sichtbar, wird ein Dialog geoeffnet, der dem User
	 * Bescheid sagt; sonst wird der Fehler nur protokolliert.
	 * 
	 * @param descr informelle Beschreibung des Fehlers
	 * @param t
	 *            - Der aufgetretene Fehler. Die Stackdetails werden im
	 *            Log-Ausdruck verwendet.
	 */
	public static void zeigeFehler(final String descr, final Throwable t) {
		// With no main window, or one that is not visible, there is no owner for a dialog, so the
		// error is only logged, or written to stderr if no logger exists yet.
		if (Kostenrechner.getInstance() == null || ! Kostenrechner.getInstance().isVisible()) {
			if (Kostenrechner.getLogger() == null) {
				System.err.println(descr);
				t.printStackTrace();
			} else {
				StackTraceElement[] frames = t.getStackTrace();
				StackTraceElement stack = frames.length > 0 ? frames[0] : null;
				String klasse = stack != null ? stack.getClassName() : t.getClass().getName();
				String methode = stack != null ? stack.getMethodName() : null;
				Kostenrechner.getLogger().logp(Level.SEVERE, klasse, methode, descr, t);
			}
			return;
		}
		// The dialog is held in the static field while it is shown and reset to null afterwards.
		setDialog(new FehlerDialog(descr, new FehlerHelper(t,descr))).showDialog();
		setDialog(null);
	}
	
	/**
	 * Zeigt einen Fehlerdialog ueber dem angegebenen Fenster an.
	 *
	 * @param owner
	 *            The {@code Window} from which the dialog is displayed
	 * @param descr informelle Beschreibung des Fehlers
	 * @param t
	 *            - Der aufgetretene Fehler. Die Stackdetails werden im
	 *            Log-Ausdruck verwendet.
	 * @see #zeigeFehler(String, Throwable)
	 */
	public static void zeigeFehler(final Window owner, final String descr, final Throwable t) {
		// With no owner, the variant tied to the main window takes over.
		if (owner == null) {
			zeigeFehler(descr,t);
			return;
		}
		setDialog(new FehlerDialog(owner, descr, new FehlerHelper(t,descr))).showDialog();
		setDialog(null);
	}
	
	/**
	 *  Eine Sonderform des Dialogaufbaues, die auf {@link ThrowableWrapper} basiert.
	 */
	public static void zeigeFehler(final ThrowableWrapper wrapper, final String unformattedSring) {
		setDialog(new FehlerDialog(wrapper.getClazz()+":\n" +wrapper.getMessage(),
				new FehlerHelper(wrapper,unformattedSring))).showDialog();
		setDialog(null);
	}

	public static Thread.UncaughtExceptionHandler baueUncaughtExceptionHandler() {
		Thread.UncaughtExceptionHandler handler = (Thread t,Throwable e) -> {
			// getClass() never returns null, so only the localized message decides between the two
			// formats.
			String exceptionmeldung = (e.getLocalizedMessage()!=null && e.getClass()!=null) ? (e.getClass().getName()+":\n"+e.getLocalizedMessage()) : e.toString();
			String threadgroup = (t.getThreadGroup()==null) ? "keine" : t.getThreadGroup().getName();
			String meldung = "Kritischer Fehler im Programm: " + exceptionmeldung + "\n\n"
					+ "Bitte benachrichtigen Sie den Autor über die Schaltfläche.\n" 
					+ "Fehler im Thread Nr. " + t.getId() + " mit dem Namen '" + t.getName() + "' ('" + t.getClass().getName() + "'), "
					+ "Prio: " + t.getPriority() + ", State: " + t.getState() + ", Gruppe: " + threadgroup + "!";
			// Every whitespace character becomes a space, so the message becomes one line
			// ("A\n\nB" gives "A  B"); the original exception stays attached as the cause.
			zeigeFehler(meldung, new RuntimeException(meldung.replaceAll("\\s", " "), e));	
		};
		return handler;
	}

	/**
	 * A wrapper that was read in is returned from its own XML; otherwise the throwable is
	 * marshalled fresh.
	 */
	public String getXmlString(boolean formatted) {
		if (wrapper == null)
			return baueFehlerXmlString(formatted);
		else
			return baueWrapperXmlString(formatted); 
	}
	
	/**
	 * Bricht Zeilen eines XML-Strings, die Attribute enthalten und laenger als
	 * der Schwellwert sind, zwischen den Attributen um.
	 *
	 * @param xml
	 *            - der umzubrechende XML-String
	 * @param threshold
	 *            - die Zeilenlaenge, ab der umgebrochen wird
	 */
	private String smartWrapXml(String xml, int threshold) {
		// Lines with no quote or no longer than threshold are copied unchanged. Longer ones are
		// split before each name=" attribute: the first part keeps the indent, and later parts are
		// appended while the line stays under threshold, or else start a new line with the indent
		// plus eight spaces. A single attribute longer than threshold still stays on one line.
		if (xml == null)
			return null;

		StringBuilder wrappedXml = new StringBuilder();
		// Trennen der XML in Zeilen
		for (String line : xml.split("\n")) {
			final String lineSeparator = System.lineSeparator();

			/*
			 * Zeilen, die wir ueberarbeiten muessen: solche, die mindestens ein
			 * Anfuehrungszeichen enthalten und laenger als threshold Zeichen sind.
			 */
			if (line.contains("\"") && line.length() > threshold) {
				String einzug = extractIndent(line);
				String secondIndent = einzug + "        "; // Einzug fuer die Attribut-Zeilen

				StringBuilder newLine = new StringBuilder();
				// The lookahead keeps the attribute itself and removes only the space in front of
				// it.
				String[] partPlusLength = line.split(" (?=\\w+=\")"); // Split vor jedem Attribut
				int currentLineLength = 0;
				for (int p=0;p<partPlusLength.length;p++) {
					String pt = partPlusLength[p].trim();
					if (pt.isEmpty())
						continue;
					if (p == 0) {
						// erster "part" kommt mit dem Einzug an den Zeilenanfang
						newLine.append(einzug).append(pt);
						currentLineLength = newLine.length();
						continue;
					}

					// "<" rather than "<=" keeps each built line shorter than threshold.
					if (currentLineLength + pt.length() + 1 < threshold) {
						// auf der Zeile ist noch Platz, den weiteren "part" hinzufuegen!
						newLine.append(" ").append(pt);
						currentLineLength += pt.length() + 1; // "+1" fuer das hinzugefügte Leerzeichen
					} else {
						// Die Zeile ist zu lang, also sie erstmal abspeichern und eine neue Zeile anfangen
						wrappedXml.append(newLine).append(lineSeparator);
						newLine = new StringBuilder(secondIndent + pt);
						currentLineLength = newLine.length();
					}
				}
				// die letzte angefangene Zeile abspeichern
				wrappedXml.append(newLine).append(lineSeparator);
			}
			else
				wrappedXml.append(line).append(lineSeparator);
		}
		return wrappedXml.toString();
	}

	private String extractIndent(String line) {
		StringBuilder einzug = new StringBuilder();
		for (char c: line.toCharArray()) {
			if (Character.isWhitespace(c)) {
				einzug.append(c);
			} else {
				break;
			}
		}
		return einzug.toString();
	}

	private String baueWrapperXmlString(boolean formatted) {
		if (unformattedXmlString==null) {
			System.out.println("unformattedXmlString == null");
			return null;
		}
		if (!formatted)
			return unformattedXmlString;

		try (StringReader reader = new StringReader(unformattedXmlString); StringWriter sw = new StringWriter();) {
			Source xmlInput = new StreamSource(reader);
			TransformerFactory tf = TransformerFactory.newInstance();
			// keine externen DTDs oder Stylesheets nachladen
			tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This output key is read by the transformer built into the JDK; others may ignore it.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(xmlInput, new StreamResult(sw));
			// lange Zeilen umbrechen
			return smartWrapXml(sw.toString(), COLUMN_THRESHOLD);
		}
		catch (TransformerConfigurationException e) {
			// A failure while formatting is reported as the XML of a new FehlerHelper, which also
			// logs that failure.
			return new FehlerHelper(e, "Fehler beim Konfigurieren des Transformiers").baueFehlerXmlString(formatted);
		} catch (TransformerException e) {
			return new FehlerHelper(e, "Fehler beim Transformieren").baueFehlerXmlString(formatted);
		} catch (IOException e) {
			return new FehlerHelper(e, "Ein-/Ausgabefehler").baueFehlerXmlString(formatted);
		}
	}
	
	private String baueFehlerXmlString(boolean formatted) {
		try (StringWriter sw = new StringWriter()) {
            JAXBContext context = xmlContext();
            Marshaller marshaller = context.createMarshaller();

            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(formatted));
            ThrowableWrapper wrap = new ThrowableWrapper(throwable);
            wrap.dateikopf=new Dateikopf();
            marshaller.marshal(wrap, sw);
            // The threshold grows with the message so that the line holding it is not broken up,
            // e.g. a 150-character message gives 160; never below COLUMN_THRESHOLD.
            int fallbackThreshold = Integer.max(COLUMN_THRESHOLD, (throwable!=null && throwable.getMessage()!=null)? 10+throwable.getMessage().length() : 0);
            return (formatted) ? (smartWrapXml(sw.toString(),fallbackThreshold)) : (sw.toString());
        }
		catch (JAXBException e) { // NOSONAR
            e.printStackTrace();
            return "Fehler beim Konvertieren in XML: " + e.getLocalizedMessage();
		} catch (IOException e) { // NOSONAR
            	// Fehler beim Schliessen des StringWriter
            e.printStackTrace();
            return "Fehler beim Konvertieren in XML: " + e.getLocalizedMessage();
        }
	}
	
	/**
	 * A JAXBException from parsing goes to the caller; nothing is logged here.
	 */
	public static ThrowableWrapper fromFehlerXmlString(String xmlstring) throws JAXBException {
		ThrowableWrapper throwable = new ThrowableWrapper();
		try (StringReader reader = new StringReader(xmlstring)) {
            JAXBContext context = xmlContext();
            Unmarshaller unmarshaller = context.createUnmarshaller();

            throwable =  (ThrowableWrapper) unmarshaller.unmarshal(reader);
        }
		return throwable;
	}
	
    private static JAXBContext xmlContext() throws JAXBException {
        if (context==null)
        	context = JAXBContext.newInstance(ThrowableWrapper.class);
        return context;
    }

	public static FehlerDialog getDialog() {
		return dialog;
	}

	public static FehlerDialog setDialog(FehlerDialog dialog) {
		FehlerHelper.dialog = dialog;
		return dialog;
	}
	
	public BeschriebeneAktion getEmailAktion() {
		return emailSchreibenFehler;
	}

	public String getMeldung() {
		return meldung;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	
}
