/*
 * Narrows AbfrageLieferant so that getDialog returns a KostenJDialog.
 */
package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.kostenrechner.view.KostenJDialog;

public interface DialogLieferant extends AbfrageLieferant {

	@Override
	public KostenJDialog getDialog();

}
