/*
 * Asks the user for a joint liability among the third-party defendants. A GesamtschuldnerDialog is
 * built from the panel's plaintiff values, its third-party defendant values and the panel's
 * extraction action for index 1. A non-null answer is appended to the third-party defendant table
 * model. The dialog can be reached through getDialog while showDialogAndAsk runs, and the finally
 * block clears it even when an error is shown.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.interfaces.AbfrageLieferant;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.view.baumbach.GesamtschuldnerDialog;
import eu.torlavex.kostenrechner.view.baumbach.StreitgenossenPanel;

import java.awt.event.ActionEvent;

/**
 * Fragt ueber einen {@link GesamtschuldnerDialog} eine Gesamtschuldnerschaft
 * der Drittwiderbeklagten ab und fuegt sie der Tabelle hinzu
 *
 * @file StreitgenossenGesamtschuldnerDwbkAction.java
 */
public class StreitgenossenGesamtschuldnerDwbkAction extends BeschriebeneAktion implements AbfrageLieferant<GesamtschuldnerDialog> {

	private final StreitgenossenPanel panel;

	private static final long serialVersionUID = -6637467913455344657L;
	/**
	 * Non-null only during actionPerformed; it is reset in finally whether or not an exception
	 * occurred.
	 */
	private GesamtschuldnerDialog dialog = null;

	/**
	 * @param panel
	 * @param beschriftung
	 */
	public StreitgenossenGesamtschuldnerDwbkAction(StreitgenossenPanel panel, LangBeschriftung beschriftung) {
		super(beschriftung);
		this.panel = panel;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		try {
			this.setDialog(new GesamtschuldnerDialog(panel.getKostenrechner(), panel.btmKlaeger.getAllValues(), panel.btmDrittwiderbeklagte.getAllValues(), panel.getExtrahierenAktion(1)));
			final BaumbachGesamtschuldnerschaft bt = this.getDialog().showDialogAndAsk();
			// A null result leaves the table unchanged.
			if(bt != null) {
				panel.btmDrittwiderbeklagte.addRow(bt);
			}
		} catch (IllegalArgumentException iae) {
			// Only IllegalArgumentException is caught. It covers building the dialog, asking the
			// user and adding the row; other exceptions propagate after the finally block.
			FehlerHelper.zeigeFehler(iae.getLocalizedMessage(), iae);
		} finally {
			this.setDialog(null);
		}
	}

	/**
	 * @return the dialog
	 */
	@Override
	public GesamtschuldnerDialog getDialog() {
		return dialog;
	}

	/**
	 * @param dialog
	 *            the dialog to set
	 */
	private void setDialog(GesamtschuldnerDialog dialog) {
		this.dialog = dialog;
	}

}
