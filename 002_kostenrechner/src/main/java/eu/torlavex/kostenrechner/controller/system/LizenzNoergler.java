/*
 * Asks whether the user accepts the license unless a matching confirmation is already stored.
 * noergle returns true at once when the registry holds the expected version string. Otherwise it
 * resets both privacy consents, shows the license dialog, and then either stores the acceptance or
 * ends the process.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.interfaces.Noergelnd;
import eu.torlavex.kostenrechner.model.beschriftungen.StringConfigSchluessel;
import eu.torlavex.kostenrechner.util.system.LizenzConfigOption;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;

import javax.swing.JFrame;

public class LizenzNoergler implements Noergelnd<LizenzConfigOption>
{
	private final JFrame owner;
	
	/**
	 * Static, so all instances share one option for the "lizenz" key.
	 */
	private static final LizenzConfigOption option = new LizenzConfigOption(new StringConfigSchluessel("lizenz", ""));
	
	public static final int	OPTION_LIZENZ				= 13;

	public LizenzNoergler(JFrame owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean noergle()
	{
		if(getOption().equalsRegistry(" v0.6.4"))
			return true;
		//die zwei Zustimmungen zum Datenschutz werden zurückgesetzt
		new DatenschutzNoergler(owner, 21).reset();
		new DatenschutzNoergler(owner, 34).reset();
		boolean akzeptiert = false;
		//es soll immer frisch gefragt werden
		Boolean wert = new LizenzZustimmungDialog(owner).showDialogAndAsk();
		// A null answer from the dialog counts as refusal.
		if (wert != null)
			akzeptiert = wert;
		
		// System.exit(1) ends the JVM, so the return below is reached only after acceptance.
		if (akzeptiert)
		{
			//Zustimmung speichern, damit erst bei einer neuen Version wieder gefragt wird
			getOption().confirm(true);
		}
		else
			System.exit(1);
		return akzeptiert;
	
	}

	@Override
	public LizenzConfigOption getOption()
	{
		return option;
	}
}
