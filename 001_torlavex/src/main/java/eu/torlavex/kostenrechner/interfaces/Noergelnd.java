/*
 * Declares a boolean-returning noergle() and a getter for an option whose type must extend
 * PreferencesConfigOption.
 */
package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.beschriftungen.util.PreferencesConfigOption;

public interface Noergelnd<E extends PreferencesConfigOption<?>> {

	public abstract boolean noergle();

	public abstract E getOption();

}
