/*
 * Keeps one string option in the user preferences. The constructor reads the stored value, or the
 * key's default when none is stored, and passes it to setValue. Each write goes through
 * Preferences.put and is logged.
 */
package eu.torlavex.beschriftungen.util;

import eu.torlavex.beschriftungen.model.StringConfigSchluessel;

/**
 * Hilfsklasse, die der vereinfachten Nutzung von Preferences für
 * String-Config-Optionen dient.
 *
 */
public class StringConfigOption extends PreferencesConfigOption<String> {

    public StringConfigOption(StringConfigSchluessel schluessel) {
	super(schluessel);
	setValue(ausRegistryLesen());
    }

    @Override
    protected void inRegistrySchreiben(String wert) {
	getUserprefs().put(getSchluessel(), wert);
	logInfo(wert);
    }

    @Override
    protected String ausRegistryLesen() {
	return getUserprefs().get(getSchluessel(), getStandardWert());
    }
}
