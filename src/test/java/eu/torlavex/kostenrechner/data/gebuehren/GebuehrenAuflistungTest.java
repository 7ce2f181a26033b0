/*
 * Tests fee lists drawn from the fee directories: summing them with VAT, building the preset cases
 * in every statute version, and saving and loading a calculation that holds modified fee entries.
 * The statute version is global static state, so the test that changes it saves it first and
 * restores it afterwards.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import static org.junit.Assert.assertEquals;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung.GebuehrenBerechnungStandardFall;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * Gebührenlisten aus den Verzeichnissen: Summe mit Umsatzsteuer, Voreinstellungen, Speichern und
 * Laden.
 */
public class GebuehrenAuflistungTest {

	private static final Euro ZEHNTAUSEND = Euro.ofEuros(10000L);

	/**
	 * Maps fees to their provision labels so that lists can be compared as strings.
	 */
	private static List<String> vorschriften(List<GebuehrenTatbestand> liste) {
		List<String> vorschriften = new ArrayList<>();
		for (GebuehrenTatbestand gt : liste)
			vorschriften.add(gt.getVorschrift());
		return vorschriften;
	}

	/**
	 * Je Partei 1,3 und 1,2 aus 614 € plus 20 €, macht 1.555 €, dazu 19 % = 1.850,45 €. Die erste
	 * Steuer setzt die Summe zurück, die zweite besteuert nur noch die zweite Partei.
	 */
	@Test
	public void summeMitSteuerEinerRvgListe() {
		GebuehrenAuflistung liste = GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll(
				"3100 VV", "3104 VV", "7002 VV", "7008 (R) VV", "3100 VV", "3104 VV", "7002 VV", "7008 VV");
		// Per party 1.3 × 614 + 1.2 × 614 + 20 = 798.20 + 736.80 + 20 = 1555, plus 19 % gives
		// 1850.45; the two parties together give 3700.90.
		assertEquals(Euro.of(3700, 90), liste.errechneGebuehrenSummeMitSteuer(ZEHNTAUSEND));
	}

	@Test
	public void voreinstellungenInJederFassung() {
		// Remembered so the finally block can put back whatever version other tests expect.
		final int ausgewaehlt = GebuehrenGesetzesSammlung.getGueltigkeitIndex();
		try {
			for (int index = 0; index < GebuehrenGesetzesSammlung.getGueltigkeiten().length; index++) {
				GebuehrenGesetzesSammlung.setGueltigkeitIndex(index);
				// Calling getAll on every preset in every version fails the test if any preset
				// throws in any version.
				for (GebuehrenBerechnungStandardFall fall : GebuehrenBerechnungStandardFall.values())
					fall.getAll();
				// The default-judgment preset must list the same provisions in every version.
				assertEquals(Arrays.asList("1210 KV", "3100 VV", "3105 VV", "7002 VV", "7008 (R) VV",
						"3100 VV", "3105 VV", "7002 VV", "7008 (R) VV"),
						vorschriften(GebuehrenBerechnungStandardFall.GEBUEHREN_SAEUMNIS.getAll()));
			}
		} finally {
			GebuehrenGesetzesSammlung.setGueltigkeitIndex(ausgewaehlt);
		}
	}

	@Test
	public void berechnungUeberstehtSpeichernUndLaden() throws Exception {
		GebuehrenBerechnung berechnung = new GebuehrenBerechnung();
		berechnung.streitwert = ZEHNTAUSEND;
		berechnung.gebuehren = GebuehrenGesetzesSammlung.getGkg().getVerzeichnis().getAll("1210 KV");
		// Cloning before setAnzahl and setBetrag keeps the changes off the object the directory
		// returned.
		GebuehrenErhoehungsTatbestand erhoehung = ((GebuehrenErhoehungsTatbestand) GebuehrenGesetzesSammlung.getRvg()
				.getVerzeichnis().get("1008 VV")).clone();
		erhoehung.setAnzahl(2);
		AuslagenTatbestand auslagen = ((AuslagenTatbestand) GebuehrenGesetzesSammlung.getGkg().getVerzeichnis()
				.get("9005 KV")).clone();
		auslagen.setBetrag(Euro.of(100, 50));
		berechnung.gebuehren.add(erhoehung);
		berechnung.gebuehren.add(auslagen);
		berechnung.gebuehren.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV", "7008 (R) VV"));

		JAXBContext context = JAXBContext.newInstance(GebuehrenBerechnung.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(
				new JAXBElement<>(new QName("gebuehrenBerechnung"), GebuehrenBerechnung.class, berechnung), xml);
		GebuehrenBerechnung geladen = context.createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml.toString())), GebuehrenBerechnung.class).getValue();

		assertEquals(berechnung.streitwert, geladen.streitwert);
		// Comparing whole lists covers the subclass, count and amount of each entry, and the sums
		// below add the tax behaviour.
		assertEquals(berechnung.gebuehren, geladen.gebuehren);
		assertEquals(berechnung.gebuehren.errechneGebuehrenSummeMitSteuer(ZEHNTAUSEND),
				geladen.gebuehren.errechneGebuehrenSummeMitSteuer(ZEHNTAUSEND));
	}

}
