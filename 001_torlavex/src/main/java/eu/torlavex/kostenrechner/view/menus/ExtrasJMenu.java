/*
 * Builds the Extras menu once per program run: three settings the calculations read, then two
 * e-mail actions and the program information. Two settings combine a flag with a number (the
 * percentage for § 92 Abs. 2 ZPO and the largest denominator for fractions), built by
 * baueBooleanIntegerConfigAction; the third is a plain flag. baueRueckgabewert copies flags,
 * numbers and the selected tab into an Allgemein, and setzeWerte writes the same fields back, so a
 * setting added to one of the two methods needs its counterpart in the other.
 */
package eu.torlavex.kostenrechner.view.menus;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.controller.BooleanConfigAction;
import eu.torlavex.beschriftungen.model.IntegerConfigSchluessel;
import eu.torlavex.beschriftungen.model.IntervallUnBeschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.SchluesselBeschriftung;
import eu.torlavex.beschriftungen.util.IntegerConfigOption;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.BooleanIntegerConfigAction;
import eu.torlavex.kostenrechner.controller.system.InfoAction;
import eu.torlavex.kostenrechner.controller.system.SchreibeEmailAllgemein;
import eu.torlavex.kostenrechner.controller.system.SchreibeEmailXml;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Das Menü Extras: die Einstellungen, die die Berechnungen lesen (§ 92 Abs. 2 ZPO, Brüche,
 * Rechtsmittelgrenze), E-Mails an den Autor und die Programminformation.
 */
public class ExtrasJMenu extends JMenu {

	private static final long serialVersionUID = -3165432858458707016L;
	private static ExtrasJMenu instance;

	/**
	 * The three numbers are the label keys of the menu action, of its dialog and of the slider
	 * interval, here 63011, 78000 and 78011.
	 */
	private final BooleanIntegerConfigAction p92iiAction = baueBooleanIntegerConfigAction(63011, 78000, 78011);
	private final BooleanIntegerConfigAction alsBruchAction = baueBooleanIntegerConfigAction(63021, 78100, 78111);
	private final BooleanConfigAction nzbAction = new BooleanConfigAction(
			(SchluesselBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(63031));
	private final Action ueberAction = new InfoAction(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(63091));

	/**
	 * Der Menüeintrag zu § 92 Abs. 2 ZPO
	 */
	public final JMenuItem mi92;

	private ExtrasJMenu() {
		super();
		new ComponentBeschrifter().beschrifte(this, NameContainerSammlung.BESCHRIFTUNGEN.get(63000));
		// The item returned by add is kept in mi92, the only place that field is assigned, so
		// other code can reach the § 92 entry directly.
		mi92 = add(p92iiAction.toMenuItem());
		add(alsBruchAction.toMenuItem());
		add(nzbAction.toMenuItem());
		addSeparator();
		add(new SchreibeEmailAllgemein((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(63061))
				.toMenuItem());
		add(new SchreibeEmailXml((LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(63071)).toMenuItem());
		addSeparator();
		add(((InfoAction) ueberAction).toMenuItem());
	}

	public static ExtrasJMenu getInstance() {
		if (instance == null) {
			instance = new ExtrasJMenu();
		}
		return instance;
	}

	/**
	 * @return die Einstellungen und die gewählte Registerkarte
	 */
	public Allgemein baueRueckgabewert() {
		final Allgemein allgemein = new Allgemein();
		allgemein.b92ii = p92iiAction.getValue();
		allgemein.vomHundert92ii = p92iiAction.getIntOptionValue();
		allgemein.alsBruch = alsBruchAction.getValue();
		allgemein.maxDenominator = alsBruchAction.getIntOptionValue();
		allgemein.rechtsMittelGrenzeNichtZulassungsBeschwerde = nzbAction.getValue();
		if (Kostenrechner.getInstance() != null)
			allgemein.selectedPanel = Allgemein.TabID.values()[Kostenrechner.getInstance().getTabbedPane()
					.getSelectedIndex()];
		return allgemein;
	}

	/**
	 * Übernimmt die Einstellungen und wählt die gespeicherte Registerkarte.
	 */
	public void setzeWerte(final Allgemein allgemein) {
		p92iiAction.setIntOptionValue(allgemein.vomHundert92ii);
		p92iiAction.setValue(allgemein.b92ii);
		// maxDenominator is narrowed to int by the cast, so only a value within int range comes
		// back unchanged.
		alsBruchAction.setIntOptionValue((int) allgemein.maxDenominator);
		alsBruchAction.setValue(allgemein.alsBruch);
		nzbAction.setValue(allgemein.rechtsMittelGrenzeNichtZulassungsBeschwerde);
		// Without a main window or with a null selectedPanel, the tab currently shown stays
		// selected.
		if (Kostenrechner.getInstance() != null && allgemein.selectedPanel != null)
			Kostenrechner.getInstance().getTabbedPane().setSelectedIndex(allgemein.selectedPanel.ordinal());
	}

	public Action getUeberAction() {
		return ueberAction;
	}

	/**
	 * Eine Einstellung mit Zahlenwert: die Aktion, der Dialog mit seinem Schlüssel und das Intervall
	 * des Schiebereglers
	 */
	private static BooleanIntegerConfigAction baueBooleanIntegerConfigAction(int aktion, int dialog, int intervall) {
		// The dialog label also supplies the config key: its getConfigSchluessel result is cast to
		// IntegerConfigSchluessel and wrapped in an IntegerConfigOption, so the dialog entry has
		// to carry an integer key.
		final SchluesselBeschriftung dialogBeschriftung = (SchluesselBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN
				.get(dialog);
		return new BooleanIntegerConfigAction(
				(SchluesselBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(aktion), dialogBeschriftung,
				new IntegerConfigOption((IntegerConfigSchluessel) dialogBeschriftung.getConfigSchluessel()),
				(IntervallUnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(intervall));
	}

}
