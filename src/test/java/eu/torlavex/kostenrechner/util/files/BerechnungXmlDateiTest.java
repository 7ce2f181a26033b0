/*
 * Sends a whole calculation through a .skktx file and back. The first test fills the data of every
 * tab in a VerfahrensDatenContainer, writes it with BerechnungXmlDatei, and reads it back through
 * TenorXmlDatei.createInstanceFor, the route a file takes when opened. It then compares field by
 * field while the default locale is US, so amounts with cents must survive a locale that is not
 * German. The second test writes a truncated file and expects loading to give null.
 * TemporaryFolder creates and removes the files.
 */
package eu.torlavex.kostenrechner.util.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.forderungen.AufrechnungsForderung;
import eu.torlavex.kostenrechner.data.forderungen.KlageForderung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Speichern und Laden einer ganzen Berechnung als Datei (.skktx)
 */
public class BerechnungXmlDateiTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	/**
	 * The cent part makes lost or rounded cents show up after saving and loading.
	 */
	private static final Euro BETRAG = Euro.of(1234L, 56);

	/**
	 * Alle Registerkarten gefüllt, gespeichert und geladen wie über Datei > Öffnen, unter einer
	 * nicht-deutschen Standard-Locale.
	 */
	@Test
	public void jedeRegisterkarteKommtZurueck() throws Exception {
		final Locale standard = Locale.getDefault();
		// With US as default the decimal separator is a point, so any reading or writing that
		// relies on the default locale shows up in the amounts compared below.
		Locale.setDefault(Locale.US);
		try {
			final VerfahrensDatenContainer vdc = new VerfahrensDatenContainer();
			vdc.allgemein.aktenzeichen = "1 O 23/45";
			vdc.allgemein.selectedPanel = Allgemein.TabID.STREITGENOSSEN;
			vdc.teilklageruecknahme.streitwerteUndObsiegen.addAll(Arrays.asList(BETRAG, Euro.ofEuros(1000L), Euro.ofEuros(500L)));
			vdc.teilklageruecknahme.vorher = GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV");
			vdc.streitgenossen.klaeger.add(new BaumbachBeteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR,
					Euro.ZERO_CENTS, Euro.ZERO_CENTS, false));
			vdc.streitgenossen.beklagte.add(new BaumbachBeteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR,
					BETRAG, BETRAG, false));
			vdc.streitgenossen.beklagte.add(new BaumbachBeteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.MAENNLICH_SINGULAR,
					BETRAG, BETRAG, false));
			// The joint debtor entry is built from the defendants already in the list. Adding it
			// puts it at index 2, which getAlsGesamtschuldner(2) reads after loading.
			vdc.streitgenossen.beklagte.add(vdc.streitgenossen.beklagte.extrahiereGesamtschuldnerschaft(BeteiligtenTyp.BEKLAGTE));
			vdc.staffelung.forderungen.add(new KlageForderung(BETRAG, Euro.ofEuros(1000L)));
			vdc.staffelung.forderungen.add(new AufrechnungsForderung(Euro.ofEuros(800L), Euro.ofEuros(200L)));
			vdc.gebuehrenBerechnung.streitwert = BETRAG;
			vdc.gebuehrenBerechnung.gebuehren = GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV", "7008 VV");
			final Path datei = ordner.getRoot().toPath().resolve("berechnung.skktx");

			new BerechnungXmlDatei().speicherXml(vdc, datei);
			// createInstanceFor picks the reader from the path, so loading takes the same choice
			// of class as opening a file.
			final VerfahrensDatenContainer geladen = TenorXmlDatei.createInstanceFor(datei).ladeXml(datei);

			// The save date is only checked for presence, as its value depends on when the test
			// runs.
			assertNotNull(geladen.allgemein.speicherdatum);
			assertEquals("1 O 23/45", geladen.allgemein.aktenzeichen);
			assertEquals(Allgemein.TabID.STREITGENOSSEN, geladen.allgemein.selectedPanel);
			assertEquals(vdc.teilklageruecknahme.streitwerteUndObsiegen, geladen.teilklageruecknahme.streitwerteUndObsiegen);
			assertEquals(vdc.teilklageruecknahme.vorher, geladen.teilklageruecknahme.vorher);
			// Index 1 is the second defendant, whose claim was BETRAG.
			assertEquals(BETRAG, geladen.streitgenossen.beklagte.get(1).getAntrag());
			// die Gesamtschuldnerschaft kennt nach dem Laden wieder ihre Liste
			assertSame(geladen.streitgenossen.beklagte, geladen.streitgenossen.beklagte.getAlsGesamtschuldner(2).getBaumbachBeteiligtenListe());
			assertEquals(BETRAG, geladen.staffelung.forderungen.get(0).getAntrag());
			assertEquals(Euro.ofEuros(200L), geladen.staffelung.forderungen.get(1).getErfolg());
			assertEquals(BETRAG, geladen.gebuehrenBerechnung.streitwert);
			// Both fee lists must match, including the 7008 VV entry next to 3100 VV.
			assertEquals(vdc.gebuehrenBerechnung.gebuehren, geladen.gebuehrenBerechnung.gebuehren);
		} finally {
			// Runs even when an assertion fails, so later tests see the original locale again.
			Locale.setDefault(standard);
		}
	}

	/** Eine kaputte Datei wird gemeldet (ohne Hauptfenster nur protokolliert) und ergibt nichts. */
	@Test
	public void kaputteDateiErgibtNichts() throws Exception {
		final Path datei = ordner.newFile("kaputt.skktx").toPath();
		// The text breaks off inside the start tag of allgemein, so the XML is not well-formed.
		Files.write(datei, "<MustermannsKleinerKostenTenorXML><allgemein".getBytes(StandardCharsets.UTF_8));
		// ladeXml is called directly on BerechnungXmlDatei here, and it must return null rather
		// than throw.
		assertNull(new BerechnungXmlDatei().ladeXml(datei));
	}
}
