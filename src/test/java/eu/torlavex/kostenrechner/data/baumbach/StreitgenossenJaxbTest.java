/*
 * Fills all three party lists, including joint debts built from them, writes them to XML with
 * JAXB, reads them back, and checks that types, amounts, flags, plain entries and joint-debt
 * entries survive the round trip. The joint debts are extracted before marshalling, so the stored
 * outcomes are already the reduced remainders.
 */
package eu.torlavex.kostenrechner.data.baumbach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class StreitgenossenJaxbTest {

	/** Alle drei Listen mit einfachen Beteiligten und Gesamtschuldnerschaften, hin und zurück. */
	@Test
	public void speichertUndLaedtDieDreiListen() {
		Streitgenossen streit = new Streitgenossen();
		streit.widerklage = true;
		streit.wirtschaftlichIdentisch = true;
		streit.klaeger.add(beteiligter(BeteiligtenTyp.KLAEGER, 2000, 1500, true));
		streit.drittwiderbeklagte.add(beteiligter(BeteiligtenTyp.DRITTWIDERBEKLAGTE, 2000, 1000, true));
		// This list combines the claimant and third-party counter-defendant lists on the same
		// entries, so the extraction below also reduces the claimant held in streit.klaeger:
		// min(1500, 1000) = 1000 becomes joint, leaving the claimant 500.
		BaumbachBeteiligtenListe widerbeklagte = new BaumbachBeteiligtenListe(streit.klaeger, streit.drittwiderbeklagte);
		streit.drittwiderbeklagte.add(widerbeklagte.extrahiereGesamtschuldnerschaft(BeteiligtenTyp.DRITTWIDERBEKLAGTE));
		streit.beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, 3000, 3000, true));
		streit.beklagte.add(beteiligter(BeteiligtenTyp.BEKLAGTE, 5000, 5000, false));
		// The joint debt min(3000, 5000) = 3000 goes to position 2, and the two defendants keep 0
		// and 2000.
		streit.beklagte.add(streit.beklagte.extrahiereGesamtschuldnerschaft(BeteiligtenTyp.BEKLAGTE));

		StringWriter xml = new StringWriter();
		// The JAXBElement supplies the root element name for the object graph.
		JAXB.marshal(new JAXBElement<Streitgenossen>(new QName("streitgenossen"), Streitgenossen.class, streit), xml);
		Streitgenossen geladen = JAXB.unmarshal(new StreamSource(new StringReader(xml.toString())), Streitgenossen.class);

		assertTrue(geladen.widerklage && geladen.wirtschaftlichIdentisch);
		assertEquals(1, geladen.klaeger.size());
		BaumbachBeteiligter klaeger = geladen.klaeger.get(0);
		assertEquals(BeteiligtenTyp.KLAEGER, klaeger.getTyp());
		assertEquals(Euro.ofEuros(2000L), klaeger.getAntrag());
		assertEquals(Euro.ofEuros(500L), klaeger.getErfolg());
		assertTrue(klaeger.isAnWiderklageBeteiligt());

		// The cast only holds if unmarshalling rebuilds the joint-debt subclass rather than a
		// plain BaumbachBeteiligter.
		BaumbachGesamtschuldnerschaft dwbkGesamtschuld = (BaumbachGesamtschuldnerschaft) geladen.drittwiderbeklagte.get(1);
		assertEquals(BeteiligtenTyp.DRITTWIDERBEKLAGTE, dwbkGesamtschuld.getTyp());
		assertEquals(Euro.ofEuros(1000L), dwbkGesamtschuld.getErfolg());
		// These positions index the combined list the joint debt was extracted from, not
		// drittwiderbeklagte alone.
		assertArrayEquals(new int[] { 0, 1 }, dwbkGesamtschuld.getAufzaehlung());

		assertEquals(3, geladen.beklagte.size());
		assertFalse(geladen.beklagte.isGesamtschuldnerschaft(1));
		assertEquals(GenusNumerus.WEIBLICH_SINGULAR, geladen.beklagte.get(1).getGenusNumerus());
		assertEquals(Euro.ofEuros(2000L), geladen.beklagte.get(1).getErfolg());
		// Position 2 is the joint debt appended last before saving, returned here already typed as
		// one.
		BaumbachGesamtschuldnerschaft gesamtschuld = geladen.beklagte.getAlsGesamtschuldner(2);
		assertEquals(Euro.ofEuros(3000L), gesamtschuld.getErfolg());
		assertArrayEquals(new int[] { 0, 1 }, gesamtschuld.getAufzaehlung());
	}

	/**
	 * Every party made here is feminine singular, and amounts are whole euros.
	 */
	private static BaumbachBeteiligter beteiligter(BeteiligtenTyp typ, long antrag, long erfolg, boolean widerklage) {
		return new BaumbachBeteiligter(typ, GenusNumerus.WEIBLICH_SINGULAR, Euro.ofEuros(antrag), Euro.ofEuros(erfolg), widerklage);
	}
}
