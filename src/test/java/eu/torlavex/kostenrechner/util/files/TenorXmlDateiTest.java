/*
 * Checks that a saved tenor and the data block an e-mail carries both load back as the right
 * container class. gebuehrenBerechnung builds a fee calculation for 10,000 €, and gebuehrenTenor
 * turns it into a TenorDatenContainer. The first test saves that tenor under two names and lets
 * TenorXmlDatei.createInstanceFor choose the reader from the path. The second test packs XML with
 * the mail code's verkleinere, unpacks it in ausBlock, and has the reader chosen from the content.
 */
package eu.torlavex.kostenrechner.util.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.controller.system.SchreibeEmail;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.logic.gebuehren.GebuehrenBerechnungsAufstellung;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ein gespeicherter Tenor (neben der RTF-Datei) und der Datenblock einer E-Mail laden wieder.
 */
public class TenorXmlDateiTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	private static VerfahrensDatenContainer gebuehrenBerechnung() {
		final VerfahrensDatenContainer vdc = new VerfahrensDatenContainer();
		vdc.gebuehrenBerechnung.streitwert = Euro.ofEuros(10000L);
		// Four RVG entries give the tenor's reasons a fee table with several rows to compare.
		vdc.gebuehrenBerechnung.gebuehren = GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV",
				"3104 VV", "7002 VV", "7008 VV");
		return vdc;
	}

	/** Der Tenor einer Gebührenberechnung: mit Tabelle in den Gründen */
	public static TenorDatenContainer gebuehrenTenor() {
		return new GebuehrenBerechnungsAufstellung(gebuehrenBerechnung()).erzeugeContainer();
	}

	/** Als {@code tenor.rtf.skktx} gespeichert, lädt er als Tenor; unter anderem Namen als Berechnung. */
	@Test
	public void gespeicherterTenorLaedtWieder() throws Exception {
		final TenorDatenContainer tdc = gebuehrenTenor();
		// Only the name next to an RTF file loads as a tenor. The same content under tenor.skktx
		// loads as a plain calculation that keeps the fee data.
		final Path neben = ordner.getRoot().toPath().resolve("tenor.rtf.skktx");
		final Path allein = ordner.getRoot().toPath().resolve("tenor.skktx");
		new TenorXmlDatei().speicherXml(tdc, neben);
		new TenorXmlDatei().speicherXml(tdc, allein);

		final VerfahrensDatenContainer tenor = TenorXmlDatei.createInstanceFor(neben).ladeXml(neben);
		assertTrue(tenor instanceof TenorDatenContainer);
		assertEquals(tdc.sonstigeEntscheidung.text, ((TenorDatenContainer) tenor).sonstigeEntscheidung.text);
		// The rows of the reasons hold the fee table, so the whole table must come back.
		assertEquals(tdc.begruendung.zeilen, ((TenorDatenContainer) tenor).begruendung.zeilen);

		final VerfahrensDatenContainer berechnung = TenorXmlDatei.createInstanceFor(allein).ladeXml(allein);
		// getClass() demands exactly VerfahrensDatenContainer, so a TenorDatenContainer would fail
		// here.
		assertEquals(VerfahrensDatenContainer.class, berechnung.getClass());
		assertEquals(tdc.gebuehrenBerechnung.gebuehren, berechnung.gebuehrenBerechnung.gebuehren);
	}

	/**
	 * Der Block, den eine E-Mail anhängt (gzip, Base64), ausgepackt wie beim Einfügen: der Inhalt
	 * bestimmt, ob Berechnung oder Tenor gelesen wird.
	 */
	@Test
	public void datenblockDerEmailFindetSeineKlasse() throws Exception {
		final VerfahrensDatenContainer vdc = gebuehrenBerechnung();
		// toXmlString writes the calculation as XML text without a file, and block() packs that
		// text into mail text.
		final VerfahrensDatenContainer berechnung = ausBlock(block(new BerechnungXmlDatei().toXmlString(vdc)));
		assertEquals(VerfahrensDatenContainer.class, berechnung.getClass());
		assertEquals(vdc.gebuehrenBerechnung.gebuehren, berechnung.gebuehrenBerechnung.gebuehren);

		final TenorDatenContainer tdc = gebuehrenTenor();

		final VerfahrensDatenContainer tenor = ausBlock(block(new TenorXmlDatei().toXmlString(tdc)));
		assertEquals(tdc.sonstigeEntscheidung.text, ((TenorDatenContainer) tenor).sonstigeEntscheidung.text);
	}

	private static String block(final String xml) {
		// An anonymous SchreibeEmail subclass makes verkleinere reachable. actionPerformed gets an
		// empty body because the subclass is used only for that call. The label object is fetched
		// just to satisfy the constructor.
		return new SchreibeEmail((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(63071)) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
			}

			String block() {
				// The text around the block makes ausBlock find it by its markers inside other
				// mail text.
				return "Text davor " + verkleinere(xml) + " Text danach";
			}
		}.block();
	}

	private static VerfahrensDatenContainer ausBlock(final String text) throws Exception {
		// Keeps what lies between the start and end markers and strips all whitespace, so line
		// breaks in the mail do not spoil decoding.
		final String base64 = text.split("==\\[ANFANG_XML/ZIP/BASE64_BERECHNUNG\\]==")[1].split("==\\[ENDE\\]==")[0]
				.replaceAll("\\s", "");
		final ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// The block is decoded with the URL-safe Base64 alphabet and then gunzipped; transferTo
		// copies the unpacked XML bytes.
		try (InputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(base64)))) {
			gzip.transferTo(xml);
		}
		final String inhalt = xml.toString(StandardCharsets.UTF_8.name());
		// createInstanceFor(String) inspects the XML content, not a file name, to decide between
		// the calculation reader and the tenor reader.
		return TenorXmlDatei.createInstanceFor(inhalt).fromXmlString(inhalt);
	}
}
