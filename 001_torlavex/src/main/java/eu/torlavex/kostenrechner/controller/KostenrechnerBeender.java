package eu.torlavex.kostenrechner.controller;

/**
 * Beendet den Kostenrechner.
 */
public interface KostenrechnerBeender {

	/**
	 * The main window calls this from windowClosing, because the frame itself does nothing on
	 * close.
	 */
	public void beendeKostenrechner();

}
