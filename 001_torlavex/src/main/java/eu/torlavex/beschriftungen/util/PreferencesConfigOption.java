/*
 * Base for options whose value lives in the user preferences. getValue reads and setValue writes
 * through the subclass's two hooks, so the object itself caches no value. All options share one
 * preferences node, so each key must be unique across options.
 */
package eu.torlavex.beschriftungen.util;

import eu.torlavex.beschriftungen.interfaces.ConfigOption;
import eu.torlavex.beschriftungen.model.ConfigSchluessel;
import eu.torlavex.kostenrechner.Kostenrechner;

import java.util.prefs.Preferences;

/**
 * Grundlage der Config-Optionen, die ihren Wert unter ihrem Schlüssel in den Preferences des
 * Benutzers ablegen.
 */
public abstract class PreferencesConfigOption<E> implements ConfigOption<E> {

	/**
	 * A single node is shared by every subclass and instance, and Preferences creates it on first
	 * use if it does not exist.
	 */
	private static final Preferences userPrefs = Preferences.userRoot().node("/eu/torlavex/kostentenor");
	private final String schluessel;
	protected E standardWert;

	public PreferencesConfigOption(ConfigSchluessel<E> parameter) {
		this.schluessel = parameter.getSchluessel();
		this.standardWert = parameter.getStandardWert();
	}

	@Override
	public String getSchluessel() {
		return schluessel;
	}

	@Override
	public E getStandardWert() {
		return standardWert;
	}

	@Override
	public void setValue(E value) {
		inRegistrySchreiben(value);
	}

	@Override
	public E getValue() {
		return ausRegistryLesen();
	}

	@Override
	public void reset() {
		// Resetting stores the default explicitly rather than removing the key.
		setValue(getStandardWert());
	}

	protected Preferences getUserprefs() {
		return userPrefs;
	}

	protected void logInfo(String wert) {
		Kostenrechner.getLogger().info(String.format("%s = %s", getSchluessel(), wert));
	}

	protected abstract void inRegistrySchreiben(E wert);

	protected abstract E ausRegistryLesen();

}
