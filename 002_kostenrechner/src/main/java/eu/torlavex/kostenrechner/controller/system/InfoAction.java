/*
 * Opens the about view, a LizenzZustimmungDialog owned by the main window and created fresh on
 * each call with false as its second argument. While showDialogAndAsk runs, the dialog sits in the
 * dialog field so AbfrageLieferant callers can reach it. Afterwards the field is cleared.
 * MacAboutHandler calls ueberKostenrechner directly.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.interfaces.AbfrageLieferant;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;

import java.awt.event.ActionEvent;

public class InfoAction extends BeschriebeneAktion implements AbfrageLieferant<LizenzZustimmungDialog>
{
	private static final long serialVersionUID = 8764673598010088506L;
	private LizenzZustimmungDialog dialog = null;

	public InfoAction(LangBeschriftung beschriftung)
	{
		super(beschriftung);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		ueberKostenrechner();
	}

	void ueberKostenrechner()
	{
		setDialog(new LizenzZustimmungDialog(Kostenrechner.getInstance(), false));
		getDialog().showDialogAndAsk();
		setDialog(null);
	}

	@Override
	public LizenzZustimmungDialog getDialog()
	{
		return dialog;
	}

	public LizenzZustimmungDialog setDialog(LizenzZustimmungDialog dialog)
	{
		this.dialog= dialog;
		return dialog;
	}


}
