/*
 * Opens the license dialog over the main window with the flag false. Once showDialogAndAsk
 * returns, it clears the stored dialog.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;

import java.awt.event.ActionEvent;

public class InfoAction extends BeschriebeneAktion implements AbfrageLieferant<LizenzZustimmungDialog> {

	private static final long serialVersionUID = 8764673598010088506L;
	/**
	 * This field is non-null only while ueberKostenrechner has the dialog open, and getDialog
	 * exposes it.
	 */
	private LizenzZustimmungDialog dialog = null;
	
	
	public InfoAction(LangBeschriftung beschriftung) {
		super(beschriftung);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		ueberKostenrechner();
	}


	void ueberKostenrechner() {
        setDialog(new LizenzZustimmungDialog(Kostenrechner.getInstance(), false)).showDialogAndAsk();
  		setDialog(null);
	}


	@Override
	public LizenzZustimmungDialog getDialog() {
		return dialog;
	}


	/**
	 * Returns its argument so that creating, storing and showing the dialog fit in one expression.
	 */
	public LizenzZustimmungDialog setDialog(LizenzZustimmungDialog dialog) {
		this.dialog = dialog;
		return dialog;
	}
	
}
