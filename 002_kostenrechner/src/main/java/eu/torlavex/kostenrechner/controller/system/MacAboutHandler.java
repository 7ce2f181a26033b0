/*
 * Registers an About handler with the macOS application object that opens the same about dialog as
 * the Extras menu entry.
 */
package eu.torlavex.kostenrechner.controller.system;

import com.apple.eawt.AboutHandler;
import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;

import eu.torlavex.kostenrechner.view.menus.ExtrasJMenu;

public class MacAboutHandler implements AboutHandler
{

	static final MacAboutHandler MAC_ABOUT_HANDLER = new MacAboutHandler();

	@Override
	public void handleAbout(AppEvent.AboutEvent ae)
	{
		((InfoAction)ExtrasJMenu.getInstance().getUeberAction()).ueberKostenrechner();
	}

	public static void aboutMenuSetzen()
	{
		try
		{		
			// Throws NoClassDefFoundError where the Apple classes are absent; the error is caught
			// and only a note goes to standard error.
			Application.getApplication().setAboutHandler(MAC_ABOUT_HANDLER);
		}
		catch (NoClassDefFoundError e)
		{
			System.err.println("Nix can open Apple");
		}
	}	
}
