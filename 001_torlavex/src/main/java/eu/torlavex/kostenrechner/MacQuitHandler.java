/*
 * Routes the macOS Quit command through the program's own shutdown routine by registering one
 * shared handler instance with the Apple application object. This takes effect only once
 * quitSetzen has been called.
 */
package eu.torlavex.kostenrechner;

import com.apple.eawt.AppEvent;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;

import eu.torlavex.kostenrechner.controller.BeendenHorcher;

public class MacQuitHandler implements QuitHandler {
    static final MacQuitHandler MAC_QUIT_HANDLER = new MacQuitHandler();
    
    @Override
    public void handleQuitRequestWith(AppEvent.QuitEvent qe, QuitResponse qr) {
        BeendenHorcher.beendeKostenrechner();
    }
    
    static void quitSetzen() {
        try {
            final com.apple.eawt.Application current = com.apple.eawt.Application.getApplication();
            current.setQuitHandler(MAC_QUIT_HANDLER);
        } catch (NoClassDefFoundError e) {
            System.err.println("Nix can open Apple");
        }
    }
    
}
