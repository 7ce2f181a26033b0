/*
 * Registers one shared handler with the macOS application object, so the system About menu item
 * opens the program's own about information. Registration happens only when aboutMenuSetzen is
 * called.
 */
package eu.torlavex.kostenrechner;

import com.apple.eawt.AboutHandler;
import com.apple.eawt.AppEvent;

import eu.torlavex.kostenrechner.view.AktionenJMenu;

public class MacAboutHandler implements AboutHandler {
    static final MacAboutHandler MAC_ABOUT_HANDLER = new MacAboutHandler();
    
    @Override
    public void handleAbout(final AppEvent.AboutEvent ae) {
        AktionenJMenu.ueberKostenrechner();
    }
    
    static void aboutMenuSetzen() {
        try {
            final com.apple.eawt.Application current = com.apple.eawt.Application.getApplication();
            current.setAboutHandler(MAC_ABOUT_HANDLER);
        } catch (NoClassDefFoundError e) {
            System.err.println("Nix can open Apple");
        }

    }
    
}
