/*
 * Saves a list of one claim and two set-off claims to XML and loads it back, checking that each
 * entry keeps its subclass and its amounts and that effective values survive only where they were
 * set.
 */
package eu.torlavex.kostenrechner.data.forderungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class ForderungsStaffelungTest {

	@Test
	public void xmlBehaeltUnterklassenUndEffektiveWerte() throws JAXBException {
		ForderungsStaffelung staffelung = new ForderungsStaffelung();
		staffelung.forderungen.add(new KlageForderung(Euro.ofEuros(1000L), Euro.ofEuros(800L)));
		AufrechnungsForderung berechnet = new AufrechnungsForderung(Euro.ofEuros(500L), Euro.ofEuros(300L));
		// Effective value and success are set only on this set-off, so that stored values can be
		// told from absent ones after loading.
		berechnet.setEffektiverWert(Euro.ofEuros(500L));
		berechnet.setEffektiverErfolg(Euro.ZERO_CENTS);
		staffelung.forderungen.add(berechnet);
		// The cents part of 200.50 checks that fractional amounts survive.
		staffelung.forderungen.add(new AufrechnungsForderung(Euro.of(200L, 50), Euro.ofEuros(100L)));

		// The context is created for ForderungsStaffelung alone, so the subclass casts below rely
		// on it reaching KlageForderung and AufrechnungsForderung through that class.
		JAXBContext context = JAXBContext.newInstance(ForderungsStaffelung.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(
				new JAXBElement<>(new QName("staffelung"), ForderungsStaffelung.class, staffelung), xml);
		ForderungsStaffelung gelesen = context.createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml.toString())), ForderungsStaffelung.class).getValue();

		assertEquals(3, gelesen.forderungen.size());
		KlageForderung klage = (KlageForderung) gelesen.forderungen.get(0);
		// The counter-claim flag follows the subclass: false for the claim, true for set-offs.
		assertFalse(klage.isGegenforderung());
		assertEquals(Euro.ofEuros(1000L), klage.getAntrag());
		assertEquals(Euro.ofEuros(800L), klage.getErfolg());
		AufrechnungsForderung erste = (AufrechnungsForderung) gelesen.forderungen.get(1);
		assertTrue(erste.isGegenforderung());
		assertEquals(Optional.of(Euro.ofEuros(500L)), erste.getEffektiverWert());
		assertEquals(Optional.of(Euro.ZERO_CENTS), erste.getEffektiverErfolg());
		AufrechnungsForderung zweite = (AufrechnungsForderung) gelesen.forderungen.get(2);
		assertEquals(Euro.of(200L, 50), zweite.getAntrag());
		// Effective values that were never set come back empty, not as zero.
		assertEquals(Optional.empty(), zweite.getEffektiverWert());
		assertEquals(Optional.empty(), zweite.getEffektiverErfolg());
		assertFalse(gelesen.isEmpty());
	}

}
