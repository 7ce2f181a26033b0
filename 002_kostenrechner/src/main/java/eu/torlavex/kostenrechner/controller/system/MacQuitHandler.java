/*
 * Routes the macOS quit request to the File menu's end action, so quitting from the system menu
 * runs the same shutdown as the menu entry. quitSetzen registers the one shared handler instance.
 */
package eu.torlavex.kostenrechner.controller.system;

import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;

import eu.torlavex.kostenrechner.controller.KostenrechnerBeender;
import eu.torlavex.kostenrechner.view.menus.DateiJMenu;

public class MacQuitHandler implements QuitHandler
{
	static final MacQuitHandler MAC_QUIT_HANDLER = new MacQuitHandler();
	/**
	 * The menu's end action must be a KostenrechnerBeender, or this cast fails.
	 */
	@Override
	 public void handleQuitRequestWith(AppEvent.QuitEvent qe, QuitResponse qr) {
		 ((KostenrechnerBeender)DateiJMenu.getInstance().getBeendenAction()).beendeKostenrechner();
	 } 
	    
	/** 
	 * Setzt den Handler, der die Aktion des Beenden-Menüs aufruft.
	 *
	 */
	public static void quitSetzen()
	{
		try
		{		 
			// Without the Apple classes this throws NoClassDefFoundError, which is caught so the
			// caller continues on other platforms.
			Application.getApplication().setQuitHandler(MAC_QUIT_HANDLER);
		}
		catch (NoClassDefFoundError e)
		{
			System.err.println("Nix can open Apple");
		}
	}	
}
