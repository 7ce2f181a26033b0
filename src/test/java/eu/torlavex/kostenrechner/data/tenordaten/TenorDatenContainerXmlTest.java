/*
 * Checks that the tenor and procedure data containers survive a JAXB round trip. Each test builds
 * a container, writes it to an XML string, reads it back with the same context and compares
 * selected fields. The helper hinUndZurueck does this round trip for any bindable container. The
 * last test edits the XML text between writing and reading. One test switches the default locale
 * and restores it in a finally block, so later tests see the original locale again.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachVollstreckbarkeit;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.forderungen.KlageForderung;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.util.BegruendungsZahlenTabelle;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.Test;

public class TenorDatenContainerXmlTest {

	/**
	 * Shared parties, used as debtor or creditor in the cost and enforceability relations below.
	 */
	private final Beteiligter kl = new Beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR);
	private final Beteiligter bk = new Beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR);

	/**
	 * The cast is unchecked because unmarshal returns Object. The context is built from the
	 * runtime class of the input, so the result should be of that class.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T hinUndZurueck(T container) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(container.getClass());
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(container, xml);
		return (T) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
	}

	@Test
	public void verfahrensDatenMitAllenUnterContainern() throws JAXBException {
		VerfahrensDatenContainer vdc = new VerfahrensDatenContainer();
		vdc.allgemein.selectedPanel = Allgemein.TabID.HILFSAUFRECHNUNG;
		vdc.teilklageruecknahme.streitwerteUndObsiegen.addAll(
				Arrays.asList(Euro.ofEuros(10000L), Euro.ofEuros(8000L), Euro.ofEuros(6000L)));
		vdc.streitgenossen.klaeger.add(new BaumbachBeteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR,
				Euro.ZERO_CENTS, Euro.ZERO_CENTS, false));
		vdc.staffelung.forderungen.add(new KlageForderung(Euro.ofEuros(1000L), Euro.ofEuros(800L)));
		vdc.gebuehrenBerechnung.streitwert = Euro.ofEuros(5000L);

		VerfahrensDatenContainer gelesen = hinUndZurueck(vdc);

		assertEquals(Allgemein.TabID.HILFSAUFRECHNUNG, gelesen.allgemein.selectedPanel);
		// Index 1 holds 8000, the second of three values, so this also checks that list order
		// survives.
		assertEquals(Euro.ofEuros(8000L), gelesen.teilklageruecknahme.streitwerteUndObsiegen.get(1));
		assertEquals(1, gelesen.streitgenossen.klaeger.size());
		assertEquals(Euro.ofEuros(800L), gelesen.staffelung.forderungen.get(0).getErfolg());
		assertEquals(Euro.ofEuros(5000L), gelesen.gebuehrenBerechnung.streitwert);
	}

	@Test
	public void tenorDatenUnterFremdemStandardLocale() throws JAXBException {
		Locale standard = Locale.getDefault();
		// Any formatting that depends on the default locale while writing or reading the XML would
		// show up as a mismatch in the assertions below.
		Locale.setDefault(Locale.US);
		try {
			TenorDatenContainer tdc = new TenorDatenContainer();
			tdc.kostenEntscheidung.prozessverhaeltnisse
					.add(new KostenTragungsVerhaeltnis(new GerichtsKostenBeteiligter(), bk, false, Fraction.valueOf(3, 4), false));
			tdc.kostenEntscheidung.basiertAuf.add(KostenNormen.ZPO92A1);
			tdc.kostenEntscheidung.basiertAuf.add(KostenNormen.ZPO91);
			tdc.vollstreckbarkeitsEntscheidung.prozessverhaeltnisse.add(new VollstreckungsVerhaeltnis(
					BaumbachVollstreckbarkeit.pruefeSicherheitsleistung(5000L, 0L, kl, bk, false)));
			tdc.streitwertEntscheidung.streitwerte.add(Euro.ofEuros(10000L));

			BegruendungsZahlenTabelle tabelle = new BegruendungsZahlenTabelle();
			tabelle.add(Arrays.asList("", "Betrag", "Quote", "Zahl"));
			BegruendungsZahlenZeile zeile = new BegruendungsZahlenZeile();
			// The row mixes a Euro, a Fraction and a Double, so the comparison of the row checks
			// that all three kinds are read back as equal values.
			zeile.addAll(Arrays.asList(Euro.of(1234L, 56), Fraction.valueOf(3, 4), Double.valueOf(1234.5)));
			tabelle.add("Zeile", zeile);
			tdc.begruendung = tabelle.toBegruendungsElemente(tabelle.toStringBuilder(new StringBuilder("Gründe:\n")).toString());

			TenorDatenContainer gelesen = hinUndZurueck(tdc);

			KostenTragungsVerhaeltnis kosten = gelesen.kostenEntscheidung.prozessverhaeltnisse.get(0);
			assertTrue(kosten.getGlaeubiger() instanceof GerichtsKostenBeteiligter);
			assertEquals(Fraction.valueOf(3, 4), kosten.getKostenBruchteil());
			// ZPO92A1 was added before ZPO91, yet the expected text names § 91 first, so this
			// relies on basiertAuf ordering the norms itself.
			assertEquals("§§ 91, 92 Abs. 1 ZPO", gelesen.kostenEntscheidung.basiertAuf.toString());
			assertTrue(gelesen.vollstreckbarkeitsEntscheidung.prozessverhaeltnisse.get(0).getVollstreckbarkeit().isB709s1());
			assertEquals(Euro.ofEuros(10000L), gelesen.streitwertEntscheidung.streitwerte.get(0));
			assertEquals(zeile, gelesen.begruendung.zeilen.get(0));
			// Compared against the original container rather than a literal, because the range end
			// comes from the generated text.
			assertEquals(tdc.begruendung.range.ende, gelesen.begruendung.range.ende);
		} finally {
			Locale.setDefault(standard);
		}
	}

	@Test
	public void kleinerDezimalerKostenBruchteil() throws JAXBException {
		TenorDatenContainer tdc = new TenorDatenContainer();
		tdc.kostenEntscheidung.prozessverhaeltnisse
				.add(new KostenTragungsVerhaeltnis(new GerichtsKostenBeteiligter(), bk, false, Fraction.valueOf(3, 4), false));
		// A separate context is used because the XML string is changed before it is read back.
		JAXBContext context = JAXBContext.newInstance(TenorDatenContainer.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(tdc, xml);

		// This only takes effect if the fraction is written as exactly the quoted text "3/4".
		// Otherwise nothing is replaced, the value reads back as 0.75 and the assertion fails.
		TenorDatenContainer gelesen = (TenorDatenContainer) context.createUnmarshaller().unmarshal(
				new StringReader(xml.toString().replace("\"3/4\"", "\"0.000001234567890123457\"")));

		// The tolerance 1E-18 is far below the expected value of about 1.23E-6, so the long
		// decimal must be read back almost exactly, not rounded to a coarse fraction.
		assertEquals(1.234567890123457E-6,
				gelesen.kostenEntscheidung.prozessverhaeltnisse.get(0).getKostenBruchteil().doubleValue(), 1E-18);
	}
}
