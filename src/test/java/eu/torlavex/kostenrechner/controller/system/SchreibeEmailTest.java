/*
 * Runs the general comment action and the error report action, and captures the mailto URIs they
 * write to the application logger. Consent to the e-mail and to its attachment is set beforehand,
 * so no consent dialog appears. The test expects exactly two URIs: the first with the comment text
 * in its body, the second with the markers around the calculation data.
 */
package eu.torlavex.kostenrechner.controller.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.Kostenrechner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.Test;

/**
 * Die E-Mail-Aktionen übergeben eine mailto-URI an das System (hier ohne E-Mail-Programm: die URI
 * wird protokolliert).
 */
public class SchreibeEmailTest {

	/**
	 * Filled by the log handler, which keeps only messages starting with "mailto:".
	 */
	private final List<String> protokoll = new ArrayList<>();

	@Test
	public void kommentarUndFehlerberichtMitAnhang() throws Exception {
		new DatenschutzNoergler(null, DatenschutzNoergler.OPTION_BASIS).getOption().setValue(true);
		new DatenschutzNoergler(null, DatenschutzNoergler.OPTION_ANHANG).getOption().setValue(true);
		final Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getMessage() != null && record.getMessage().startsWith("mailto:"))
					protokoll.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// The handler is removed in finally, so it does not go on collecting in later tests of the
		// same JVM.
		Kostenrechner.getLogger().addHandler(handler);
		try {
			sende(new SchreibeEmailAllgemein((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(63061)));
			final FehlerHelper fehler = new FehlerHelper(new IllegalStateException("kaputt"), "kaputt");
			sende(new SchreibeEmailFehler((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(72045), fehler));
		} finally {
			Kostenrechner.getLogger().removeHandler(handler);
		}
		assertEquals(2, protokoll.size());
		assertTrue(protokoll.get(0).startsWith("mailto:kostenrechner@example.org?subject="));
		// The URI is decoded before the body text is searched for.
		assertTrue(URLDecoder.decode(protokoll.get(0), StandardCharsets.UTF_8.name()).contains("&BODY=Mein Kommentar"));
		final String bericht = URLDecoder.decode(protokoll.get(1), StandardCharsets.UTF_8.name());
		// The error report carries the data block between the begin and end markers.
		assertTrue(bericht.contains(SchreibeEmail.BEGIN_BERECHNUNGSDATEN));
		assertTrue(bericht.contains(SchreibeEmail.ENDE_BERECHNUNGSDATEN));
	}

	/**
	 * Ohne E-Mail-Programm scheitert die Übergabe an das System nach dem Protokoll.
	 */
	private void sende(SchreibeEmail aktion) {
		try {
			// The event is null, so the actions must not use it.
			aktion.actionPerformed(null);
		} catch (UnsupportedOperationException keinEmailProgramm) {
			// erwartet auf Rechnern ohne Desktop-Unterstützung für E-Mails
		}
	}
}
