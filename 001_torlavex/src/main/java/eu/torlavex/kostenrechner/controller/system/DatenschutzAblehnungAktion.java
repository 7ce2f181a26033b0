/*
 * Handles the decline button of the privacy consent dialog. It sets the checker's return value at
 * its current level to false, then marks the dialog as ok, hides it and disposes it.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.view.helpanderror.DatenschutzZustimmungDialog;

import java.awt.event.ActionEvent;

public class DatenschutzAblehnungAktion extends BeschriebeneAktion {
		private static final long serialVersionUID = -1550757514414058462L;
	private DatenschutzZustimmungDialog dialog;
	DatenschutzZustimmungAktion pruefer;

    public DatenschutzAblehnungAktion(LangBeschriftung beschriftung,
			DatenschutzZustimmungDialog dialog,
			DatenschutzZustimmungAktion pruefer) {
		super(beschriftung);
		this.dialog = dialog;
		this.pruefer = pruefer;
	}

	@Override
    public void actionPerformed(ActionEvent e) {
		// The result is stored before the dialog is disposed, so it is in place when the dialog
		// closes.
		pruefer.getRueckgabewert().set(pruefer.getAktuellesLevel(), false);
		dialog.setOk(true);
		dialog.setVisible(false);
		dialog.dispose();
    }

}
