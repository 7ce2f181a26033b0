/*
 * Routes the macOS quit request into the program's own shutdown path, then tells the system to
 * cancel its own quit. Only the program's ending logic decides whether and how the application
 * closes.
 */
package eu.torlavex.kostenrechner.controller.system;

import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;

import eu.torlavex.kostenrechner.controller.KostenrechnerBeender;
import eu.torlavex.kostenrechner.view.menus.DateiJMenu;

public class MacQuitHandler implements QuitHandler {

	static final MacQuitHandler MAC_QUIT_HANDLER = new MacQuitHandler();

	@Override
	public void handleQuitRequestWith(AppEvent.QuitEvent qe, QuitResponse qr) {
		((KostenrechnerBeender)DateiJMenu.getInstance().getBeendenAction()).beendeKostenrechner();
		// Cancelling is needed so the system quit does not end the process regardless of what
		// beendeKostenrechner did.
		qr.cancelQuit();
	}

	public static void quitSetzen() {
		try {
			Application.getApplication().setQuitHandler(MAC_QUIT_HANDLER);
		} catch (final NoClassDefFoundError e) {
			System.err.println("Nix can open Apple");
		}
	}
}
