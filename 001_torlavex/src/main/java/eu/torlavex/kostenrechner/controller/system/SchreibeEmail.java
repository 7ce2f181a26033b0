/*
 * Base for menu actions that open the default mail program with a prepared message to the help
 * desk address read from resources/email.xml. schreibeDifferenziert first asks for privacy consent
 * through a DatenschutzNoergler held in the shared noergler field. With basic consent it sends the
 * base text. With attachment consent it also appends the extra text. schreibe builds a mailto URI
 * from the URL-encoded subject and body. On Windows, when that URI is longer than 2048 characters,
 * it writes a temporary .eml file and opens that instead. verkleinere packs calculation data as
 * gzip and URL-safe Base64 between the two marker lines.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.EmailData;
import eu.torlavex.kostenrechner.model.DatenschutzZustimmung;
import eu.torlavex.kostenrechner.util.ErsetzungComparator;
import eu.torlavex.kostenrechner.view.helpanderror.DatenschutzZustimmungDialog;

import java.awt.Desktop;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import javax.xml.bind.JAXB;

/**
 * Beschreibt die Aktion zum Senden einer E-Mail.
 */
public abstract class SchreibeEmail extends BeschriebeneAktion implements AbfrageLieferant<DatenschutzZustimmungDialog> {

	/**
	 * Marks where the compressed data ends in the mail body; BEGIN_BERECHNUNGSDATEN marks where it
	 * starts.
	 */
	public static final String ENDE_BERECHNUNGSDATEN = "==[ENDE]==";
	public static final String BEGIN_BERECHNUNGSDATEN = "==[ANFANG_XML/ZIP/BASE64_BERECHNUNG]==";

	private static final long serialVersionUID = 9027687725799709474L;

	private final EmailData eMailData;

	private static final String E_MAIL_FEHLER_URI_SYNTAX = "URI-Syntax falsch: ";
	private static final String E_MAIL_FEHLER_ENCODING = "Zeichenkodierung nicht unterstützt: ";
	private static final String E_MAIL_FEHLER_TEXT = "Fehler beim Aufruf des Standard-E-Mail-Programms: ";

	protected static final String SUBJECT2 = "?subject=";
	protected static final String BODY2 = "&BODY=";
	protected static final String MAILTO = "mailto:";
	protected static final String NEUER_ABSATZ = "\n\n";


	/**
	 * Lädt zusätzlich die festen Informationen für E-Mails.
	 * @param beschriftung
	 * 		Beschriftungsobjekt mit lokalisierten Texten für den Menüeintrag.
	 */
	protected SchreibeEmail(LangBeschriftung beschriftung) {
		super(beschriftung);
		// The resource is read again for every new action instance.
		this.eMailData = JAXB.unmarshal(this.getClass().getClassLoader().getResourceAsStream("resources/email.xml"), EmailData.class);
		this.eMailData.replaceWiths.sort(new ErsetzungComparator());
	}

	@Override
	public DatenschutzZustimmungDialog getDialog() {
		// The noergler field is set only while a consent query runs, so outside one this returns
		// null.
		if (getNoergler() == null) {
			return null;
		}
		return getNoergler().getDialog();
	}

	/**
	 * Führt die eigentliche Aktion zum Senden einer E-Mail durch.
	 * Die Methode benutzt die festen Informationen aus {@link #eMailData}
	 * und die eingereichten Werte, um das Standard-E-Mail-Programm
	 * zu öffnen.
	 * Darin sind Betreff und Nachricht durch den Nutzer noch zu
	 * ergänzen.
	 * @param subject
	 * 		Betreff, der in der E-Mail gespeichert werden soll.
	 * @param body
	 * 		Nachricht, die in der E-Mail gespeichert werden soll.
	 */
	protected final void schreibe(final String subject, final String body) {
		try {
			// Both parts are encoded, so line breaks and umlauts survive. For example, the subject
			// "a b" becomes "a%20b".
			final String mailtoString = MAILTO + this.eMailData.helpDeskEmail + SUBJECT2 + urlEncode(subject)
					+ BODY2+ urlEncode(body);
			final URI mailtoURI = new URI(mailtoString);
			Kostenrechner.getLogger().info(mailtoString);

			// The length is measured on the encoded string. Ten umlauts in the body already add 60
			// characters, because each one becomes two encoded bytes of three characters each.
			if (isWindows() && mailtoString.length() > 2048) {
				final Path emlPath = erzeugeEmlDatei(subject, body);
				Desktop.getDesktop().open(emlPath.toFile());
				// The file is opened first and only marked for deletion, so it stays in place for
				// the mail program until the JVM exits.
				emlPath.toFile().deleteOnExit();
			} else {
				Desktop.getDesktop().browse(mailtoURI);
			}
		} catch (final UnsupportedEncodingException uee) {
			// Failures are shown to the user through FehlerHelper and not rethrown, so the calling
			// action simply ends.
			FehlerHelper.zeigeFehler(E_MAIL_FEHLER_TEXT + E_MAIL_FEHLER_ENCODING + uee.getLocalizedMessage(), uee);
		} catch (final URISyntaxException use) {
			FehlerHelper.zeigeFehler(E_MAIL_FEHLER_TEXT + E_MAIL_FEHLER_URI_SYNTAX + use.getLocalizedMessage(), use);
		} catch (final IOException ioe) {
			FehlerHelper.zeigeFehler(E_MAIL_FEHLER_TEXT + ioe.getLocalizedMessage(), ioe);
		}
	}

	private boolean isWindows() {
		final String os = System.getProperty("os.name").toLowerCase();
		return os.contains("win");
	}

	private Path erzeugeEmlDatei(String subject, String body) throws IOException {
		final StringBuilder eml = new StringBuilder();
		eml.append("To: ").append(this.eMailData.helpDeskEmail).append("\r\n");
		eml.append("Subject: ").append(subject).append("\r\n");
		// X-Unsent asks the mail program to open the message as an editable draft instead of as a
		// received mail.
		eml.append("X-Unsent: 1\r\n");
		eml.append("MIME-Version: 1.0\r\n");
		eml.append("Content-Type: text/plain; charset=UTF-8\r\n");
		eml.append("Content-Transfer-Encoding: 8bit\r\n"); // statt base64
		eml.append("\r\n");
		// The header lines above already end in CRLF, so the body is converted to match.
		eml.append(body.replace("\n", "\r\n")); // wichtig für saubere Zeilenumbrüche

		final Path tempEml = Files.createTempFile("kostentenor_mail_", ".eml");
		Files.write(tempEml, eml.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println(tempEml);
		return tempEml;
	}

	protected final String urlEncode(final String str) {
		try {
			// URLEncoder turns spaces into '+', which a mailto URI does not read as a space. "Mein
			// Kommentar" becomes "Mein+Kommentar", and then "Mein%20Kommentar".
			return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
		} catch (final UnsupportedEncodingException uee) {
			// UTF-8 is a charset every Java platform must support, so this branch is only wrapped
			// in an unchecked exception.
			throw new RuntimeException(uee);
		}
	}

	protected void schreibeDifferenziert(final String subject, final String basisFrage, final String erweiterterText) {
		// Uses the main program window as the owner of the consent dialog.
		schreibeDifferenziert(Kostenrechner.getInstance(), subject, basisFrage, erweiterterText);
	}

	protected void schreibeDifferenziert(final Window owner, final String subject, final String basisFrage, final String erweiterterText) {
		// The field is set before noergle runs, so getDialog can reach the open consent dialog. It
		// is cleared right after the answer is read.
		setNoergler(new DatenschutzNoergler(owner, 34));
		getNoergler().noergle();
		final DatenschutzZustimmung zustimmung = getNoergler().getZustimmung();
		setNoergler(null);
		// A missing answer or a missing basic consent sends nothing at all.
		if (zustimmung == null || !zustimmung.emailBasisZugestimmt) {
			return;
		}
		final StringBuilder body = new StringBuilder(basisFrage);
		// Only with attachment consent is the extended text, such as compressed data, appended.
		// Otherwise just basisFrage is sent.
		if (zustimmung.emailAnhangZugestimmt) {
			body.append(erweiterterText);
		}
		schreibe(subject, body.toString());
	}

	protected final String verkleinere(final String lang) {
		// Null or empty input yields "", so no marker lines appear in the mail.
		if (lang == null || lang.isEmpty()) {
			return "";
		}
		try {
			try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
			     GZIPOutputStream zos = new GZIPOutputStream(baos)) {
				zos.write(lang.getBytes(StandardCharsets.UTF_8));
				// finish writes the gzip trailer into baos. Without it, toByteArray would return
				// incomplete data.
				zos.finish();

				return new StringBuilder()
						.append(BEGIN_BERECHNUNGSDATEN).append("\n")
						.append(Base64.getUrlEncoder().encodeToString(baos.toByteArray()))
						.append("\n").append(ENDE_BERECHNUNGSDATEN).toString();
			}
		} catch (final IOException e) {
			FehlerHelper.zeigeFehler("Fehler bei Kompression mit ZIP", e);
		}
		// This is reached only after an IOException, so the caller gets "" and the mail goes out
		// without data.
		return "";
	}

	/**
	 * Shared between schreibeDifferenziert, subclasses and getDialog. It is non-null only while a
	 * consent query is in progress.
	 */
	private DatenschutzNoergler noergler = null;

	protected DatenschutzNoergler getNoergler() {
		return this.noergler;
	}

	protected DatenschutzNoergler setNoergler(DatenschutzNoergler noergler) {
		this.noergler = noergler;
		return this.noergler;
	}
}
