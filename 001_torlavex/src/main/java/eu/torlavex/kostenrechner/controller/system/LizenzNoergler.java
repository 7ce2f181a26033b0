/*
 * Asks the user to accept the licence whenever the stored licence option does not match the
 * current version string, and ends the program if they refuse. Before the dialog is shown, both
 * privacy consents are reset, so they are asked again later. While the dialog is open, getDialog
 * returns it. Before it is created and after it closes, getDialog returns null. When the user
 * accepts, the option is confirmed, so the check passes at the next start.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.StringConfigSchluessel;
import eu.torlavex.kostenrechner.interfaces.Noergelnd;
import eu.torlavex.kostenrechner.util.system.LizenzConfigOption;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;

import javax.swing.JFrame;

/**
 * Nörgler, der die Zustimmung zur Lizenz abfragt.
 */

public class LizenzNoergler implements Noergelnd<LizenzConfigOption>,
		AbfrageLieferant<LizenzZustimmungDialog> {
	private final JFrame owner;
	private LizenzZustimmungDialog dialog;
	/**
	 * Static, so every instance checks and confirms the same option.
	 */
	private static final LizenzConfigOption option = new LizenzConfigOption(new StringConfigSchluessel("lizenz", ""));
	public static final int OPTION_LIZENZ = 13;

	public LizenzNoergler(JFrame owner) {
		this.owner = owner;
	}

	@Override
	public boolean noergle() {
		// On a match the method returns at once: no consent is reset and no dialog appears.
		if (getOption().equalsRegistry(" v0.8.1")) {
			return true;
		}

		// Datenschutz-Zustimmungen zurücksetzen, damit sie erneut abgefragt werden
		new DatenschutzNoergler(owner, 21).reset();
		new DatenschutzNoergler(owner, 34).reset();
		boolean akzeptiert = false;
		this.dialog = new LizenzZustimmungDialog(owner);
		// A null answer, for example from closing the dialog, counts as refusal because akzeptiert
		// stays false.
		final Boolean wert = dialog.showDialogAndAsk();
		this.dialog = null;
		if (wert != null) {
			akzeptiert = wert;
		}

		if (akzeptiert) {
			getOption().confirm(true);
			return true;
		}
		// Refusing ends the JVM with status 1, so the caller only ever sees true.
		System.exit(1);
		return false;
	}

	@Override
	public LizenzConfigOption getOption() {
		return option;
	}

	@Override
	public LizenzZustimmungDialog getDialog() {
		return this.dialog;
	}
}
