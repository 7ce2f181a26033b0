package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.BooleanConfigSchluessel;
import eu.torlavex.beschriftungen.util.BooleanConfigOption;
import eu.torlavex.kostenrechner.interfaces.Noergelnd;
import eu.torlavex.kostenrechner.model.DatenschutzZustimmung;
import eu.torlavex.kostenrechner.view.helpanderror.DatenschutzZustimmungDialog;

import java.awt.Window;
import java.util.List;

/**
 * Nörgler, der die Zustimmung zum Datenschutz beim Schreiben von E-Mails abfragt: Stufe 21 für die
 * E-Mail selbst, Stufe 34 zusätzlich für den Anhang mit den Berechnungsdaten. Erteilte Zustimmungen
 * werden gespeichert und nicht erneut abgefragt.
 */
public class DatenschutzNoergler implements Noergelnd<BooleanConfigOption>,
		AbfrageLieferant<DatenschutzZustimmungDialog> {

	public static final int OPTION_BASIS = 21;
	public static final int OPTION_ANHANG = 34;
	/**
	 * The options are static, so every instance shares the stored consent. Both default to false.
	 */
	private static final BooleanConfigOption BASIS = new BooleanConfigOption(
			new BooleanConfigSchluessel("datenschutzEmail", false));
	private static final BooleanConfigOption ANHANG = new BooleanConfigOption(
			new BooleanConfigSchluessel("datenschutzAnhang", false));

	private final Window owner;
	private final int option;
	private DatenschutzZustimmungDialog dialog;

	public DatenschutzNoergler(Window owner, int option) {
		this.owner = owner;
		this.option = option;
	}

	/**
	 * Fragt die noch fehlenden Zustimmungen ab.
	 *
	 * @return ob der E-Mail (Stufe 21) zugestimmt ist
	 */
	@Override
	public boolean noergle() {
		// The e-mail consent is asked first. The attachment is asked only at level 34 and only
		// once the e-mail is agreed to.
		if (!BASIS.getValue())
			BASIS.setValue(frage(OPTION_BASIS, 0));
		if (option == OPTION_ANHANG && BASIS.getValue() && !ANHANG.getValue())
			ANHANG.setValue(frage(OPTION_ANHANG, 1));
		return BASIS.getValue();
	}

	private boolean frage(int stufe, int level) {
		this.dialog = new DatenschutzZustimmungDialog(owner, stufe);
		final List<Boolean> antworten = dialog.showDialogAndAsk();
		// The field holds the dialog only while it is open, so getDialog returns null at other
		// times.
		this.dialog = null;
		// A dialog closed without answers counts as refusal. Index 0 is the e-mail answer and
		// index 1 the attachment answer.
		return antworten != null && antworten.get(level);
	}

	/**
	 * Setzt die Zustimmung dieser Stufe zurück, damit sie erneut abgefragt wird.
	 */
	public void reset() {
		getOption().reset();
	}

	public DatenschutzZustimmung getZustimmung() {
		final DatenschutzZustimmung zustimmung = new DatenschutzZustimmung();
		zustimmung.emailBasisZugestimmt = BASIS.getValue();
		// Attachment consent counts only together with e-mail consent, even if it is stored on its
		// own.
		zustimmung.emailAnhangZugestimmt = zustimmung.emailBasisZugestimmt && ANHANG.getValue();
		return zustimmung;
	}

	@Override
	public BooleanConfigOption getOption() {
		// Every value other than 34 selects the e-mail option, so reset clears only that stage.
		return option == OPTION_ANHANG ? ANHANG : BASIS;
	}

	@Override
	public DatenschutzZustimmungDialog getDialog() {
		return dialog;
	}

}
