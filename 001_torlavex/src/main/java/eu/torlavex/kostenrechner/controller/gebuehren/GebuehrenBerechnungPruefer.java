/*
 * Checks the input of the panel for Streitwert and fees. leseComponents picks the text field and
 * the table out of the given components by their names. parseEingabe() then reads both into a new
 * GebuehrenBerechnung and, in strict mode, checks it further. A NumberFormatException or
 * NullPointerException from that path is shown in a FehlerDialog and yields false. Call
 * leseComponents before parseEingabe, since both fields start as null. The built value stays
 * readable through getRueckgabewert.
 */
package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.kostenrechner.controller.NumberExtractor;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenTableModel;
import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.model.gebuehren.GebuehrenVerzeichnis;
import eu.torlavex.kostenrechner.model.tenordaten.VerfahrensDatenContainer.GebuehrenBerechnung;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

/**
 * Überprüfer der Eingaben im Panel Kostenberechnung Streitwert und
 * Gebühren/Pauschalen
 */
public class GebuehrenBerechnungPruefer implements ParsendUndBauend<GebuehrenBerechnung> {

    private GebuehrenBerechnung rueckgabewert;
    private JFormattedTextField textfield;
    private JTable table;
    /**
     * When true, parseEingabe() also runs the consistency checks of
     * parseEingabe(GebuehrenBerechnung). The no-argument constructor sets it to false.
     */
    private final boolean streng;

    public GebuehrenBerechnungPruefer() {
	this(false);
    }

    /**
     * @param pruefeAufVollstaendigkeit soll sofort auf Konsistenz geprüft werden
     */
    public GebuehrenBerechnungPruefer(boolean pruefeAufVollstaendigkeit) {
	streng = pruefeAufVollstaendigkeit;
    }

    @Override
    public ParsendUndBauend<GebuehrenBerechnung> leseComponents(Component... components) {
	if (components == null) {
	    return this;
	}
	for (Component comp : components) {
	    // Every passed component must be a JComponent, or the cast throws ClassCastException.
	    JComponent component = (JComponent) comp;
	    // Matches by the name set on the component with setName. Components with other names are
	    // skipped, and a later match replaces an earlier one.
	    if ("21005".equals(component.getName())) {
		textfield = (JFormattedTextField) component;
	    } else if ("22011".equals(component.getName())) {
		table = (JTable) component;
	    }
	}
	return this;
    }

    @Override
    public boolean parseEingabe() throws NumberFormatException, NullPointerException {
	try {
	    // Only the table is checked here. A null text field shows up as a NullPointerException
	    // inside leseFelder, and the same catch turns it into the dialog.
	    if (table == null) {
		throw new NullPointerException();
	    }
	    rueckgabewert = leseFelder();
	    // Without streng the read values are accepted as they are, so a Streitwert of -5 still
	    // returns true.
	    if (!streng) {
		return true;
	    }
	    return parseEingabe(rueckgabewert);
	} catch (NumberFormatException | NullPointerException ne) {
	    FehlerDialog.zeigeFehler(ne.getLocalizedMessage(), ne);
	    return false;
	}
    }

    @Override
    public boolean parseEingabe(GebuehrenBerechnung rueckgabewert) throws NumberFormatException,
	    NullPointerException, IllegalArgumentException {
	this.rueckgabewert = rueckgabewert;
	// Rules: Streitwert at least 0, a non-null and non-empty list of Tatbestände, and each entry
	// passing GebuehrenPruefer. The argument is stored before any check, so getRueckgabewert
	// returns it even when a check throws.
	if (rueckgabewert.streitwert < 0) {
	    throw new IllegalArgumentException("Der Streitwert muss gr\u00f6\u00dfer/gleich 0 sein");
	}
	if (rueckgabewert.gebuehren == null || rueckgabewert.gebuehren.isEmpty()) {
	    throw new NullPointerException("Die Liste der Tatbest\u00e4nde darf nicht leer (null)");
	}
	// Checks the Tatbestände in list order. The boolean result of each check is not used here; any
	// exception it throws goes to the caller.
	GebuehrenPruefer pruefer = new GebuehrenPruefer();
	for (GebuehrenTatbestand gt : rueckgabewert.gebuehren) {
	    pruefer.parseEingabe(gt);
	}
	return true;
    }

    @Override
    public GebuehrenBerechnung getRueckgabewert() {
	return rueckgabewert;
    }

    private GebuehrenBerechnung leseFelder() throws NumberFormatException, NullPointerException {
	// Starts with Streitwert 0 and an empty GebuehrenVerzeichnis. Both are replaced by the values
	// read from the field and from the table model. The model must be a GebuehrenTableModel or the
	// cast fails.
	GebuehrenBerechnung rueckgabewert = new GebuehrenBerechnung();
	rueckgabewert.streitwert = 0;
	rueckgabewert.gebuehren = new GebuehrenVerzeichnis();
	NumberExtractor extractor = new NumberExtractor(textfield, textfield.getAccessibleContext()
		.getAccessibleName());
	rueckgabewert.streitwert = extractor.extractLong();

	GebuehrenTableModel model = (GebuehrenTableModel) table.getModel();
	rueckgabewert.gebuehren = model.getAllValues();
	return rueckgabewert;
    }

}
