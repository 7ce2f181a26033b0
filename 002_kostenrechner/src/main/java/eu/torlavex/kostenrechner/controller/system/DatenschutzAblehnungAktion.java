/*
 * Handles refusal in the privacy consent dialog. It records false for the checker's current level
 * in the checker's result and marks the dialog as answered through setOk(true). It then hides and
 * disposes the dialog.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.view.helpanderror.DatenschutzZustimmungDialog;

import java.awt.event.ActionEvent;

/** Aktion zum Ablehnen der Datenschutz-Zustimmung.
 *
 */
public class DatenschutzAblehnungAktion extends BeschriebeneAktion
{
	private static final long serialVersionUID = -1550757514414058462L;
	private DatenschutzZustimmungDialog dialog;
	DatenschutzZustimmungAktion pruefer;

	public DatenschutzAblehnungAktion(LangBeschriftung beschriftung, DatenschutzZustimmungDialog dialog, DatenschutzZustimmungAktion pruefer)
	{
		super(beschriftung);
		this.dialog = dialog;
		this.pruefer = pruefer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		pruefer.getRueckgabewert().set(pruefer.getAktuellesLevel(), false);
		dialog.setOk(true);
		dialog.setVisible(false);
		dialog.dispose();
	}
}
