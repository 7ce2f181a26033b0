/*
 * Exercises GebuehrenParser against a German number field and a list, both wired to the parser
 * once in the constructor through leseComponents. waehle puts a single fee entry into the list,
 * selects it, types the input and asks the parser for its result. The tests check the copies
 * returned for expense, increase and credit entries, and check that unusable input or a missing
 * selection is refused.
 */
package eu.torlavex.kostenrechner.controller.gebuehren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.AnwaltsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.AuslagenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAnrechnungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenErhoehungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

/**
 * Was der Gebührendialog aus Auswahl und Betragsfeld baut: Vorlagen werden als Kopie mit dem
 * eingegebenen Wert zurückgegeben, unbrauchbare Eingaben abgelehnt.
 */
public class GebuehrenParserTest {

	/**
	 * With Locale.GERMANY the comma is the decimal separator, so "150,5" means 150.50.
	 */
	private final JFormattedTextField feld = new JFormattedTextField(NumberFormat.getNumberInstance(Locale.GERMANY));
	private final JList<GebuehrenTatbestand> liste = new JList<>();
	private final GebuehrenParser parser = new GebuehrenParser();

	public GebuehrenParserTest() {
		feld.setName("16035");
		liste.setName("16021");
		final JLabel label = new JLabel("Wert:");
		label.setName("16031");
		parser.leseComponents(feld, liste, label);
	}

	private GebuehrenTatbestand waehle(GebuehrenTatbestand gt, String eingabe) {
		liste.setListData(new GebuehrenTatbestand[] { gt });
		liste.setSelectedIndex(0);
		feld.setText(eingabe);
		return parser.getRueckgabewert();
	}

	@Test
	public void vorlagenErhaltenDenEingegebenenWert() {
		final AuslagenTatbestand jveg = (AuslagenTatbestand) GebuehrenGesetzesSammlung.getGkg().getVerzeichnis()
				.get("9005 KV");
		// The input "150,5" yields 150 € and 50 cents on the returned entry.
		assertEquals(Euro.of(150, 50), ((AuslagenTatbestand) waehle(jveg, "150,5")).getBetrag());
		// das Verzeichnis behält seine Vorlage
		assertNull(jveg.getBetrag());

		final GebuehrenErhoehungsTatbestand erhoehung = (GebuehrenErhoehungsTatbestand) waehle(
				GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().get("1008 VV"), "2");
		// For the increase entry the entered 2 becomes the count. The returned rate is 0.6,
		// compared as a double within 1e-9.
		assertEquals(2, erhoehung.getAnzahl());
		assertEquals(0.6, erhoehung.getSatz(), 1e-9);

		// A credit entry built by hand instead of taken from the directory. The input "0,75"
		// becomes its rate.
		final GebuehrenTatbestand anrechnung = waehle(new GebuehrenAnrechnungsTatbestand("Vorb. 3 Abs. 4 VV",
				"Anrechnung der Geschäftsgebühr", 0.0, 0.75, 0.65, AnwaltsGebuehrenTabelle.class), "0,75");
		// The returned copy keeps its subtype.
		assertTrue(anrechnung instanceof GebuehrenAnrechnungsTatbestand);
		assertEquals(0.75, ((GebuehrenAnrechnungsTatbestand) anrechnung).getSatz(), 1e-9);
	}

	@Test
	public void lehntKeineZahlUndUnvollstaendigesAb() {
		// toArray with a one-element array returns every entry listed under 9005 KV, and the first
		// of them is selected.
		liste.setListData(GebuehrenGesetzesSammlung.getGkg().getVerzeichnis().getAll("9005 KV").toArray(
				new GebuehrenTatbestand[1]));
		liste.setSelectedIndex(0);
		feld.setText("abc");
		assertFalse(parser.parseEingabe());
		// A negative amount is refused just like text that is not a number.
		feld.setText("-5");
		assertFalse(parser.parseEingabe());
		// The same selection with 5 passes, so the refusals above come from the input alone.
		feld.setText("5");
		assertTrue(parser.parseEingabe());
		// nichts ausgewählt, etwa weil die Suche nichts fand
		liste.clearSelection();
		assertFalse(parser.parseEingabe());
	}

}
