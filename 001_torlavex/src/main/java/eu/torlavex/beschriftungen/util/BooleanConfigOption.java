package eu.torlavex.beschriftungen.util;

import eu.torlavex.beschriftungen.model.BooleanConfigSchluessel;

/**
 * Hilfsklasse, die der vereinfachten Nutzung von Preferences für boolsche
 * Config-Optionen dient.
 *
 */
public class BooleanConfigOption extends PreferencesConfigOption<Boolean> {

    public BooleanConfigOption(BooleanConfigSchluessel schluessel) {
	super(schluessel);
	// Writes the stored or default value back, so the key exists in the preferences once this
	// constructor returns.
	setValue(ausRegistryLesen());
    }

    @Override
    public void inRegistrySchreiben(Boolean wert) {
	getUserprefs().putBoolean(getSchluessel(), wert);
	logInfo(String.format("%s", wert));
    }

    @Override
    protected Boolean ausRegistryLesen() {
	return getUserprefs().getBoolean(getSchluessel(), getStandardWert());
    }

}
