/*
 * An integer option kept in the user preferences under its key, falling back to the key's default
 * when nothing is stored there.
 */
package eu.torlavex.beschriftungen.util;

import eu.torlavex.beschriftungen.model.IntegerConfigSchluessel;

/**
 * Hilfsklasse, die der vereinfachten Nutzung von Preferences für
 * Integer-Config-Optionen dient.
 *
 */
public class IntegerConfigOption extends PreferencesConfigOption<Integer> {

    public IntegerConfigOption(IntegerConfigSchluessel schluessel) {
	super(schluessel);
	// Writes the stored value, or the default, back at construction, and so also logs it.
	setValue(ausRegistryLesen());
    }

    @Override
    protected void inRegistrySchreiben(Integer wert) {
	// putInt unboxes wert, so a null value throws NullPointerException.
	getUserprefs().putInt(getSchluessel(), wert);
	logInfo(String.format("%d", wert));
    }

    @Override
    protected Integer ausRegistryLesen() {
	return getUserprefs().getInt(getSchluessel(), getStandardWert());
    }
}
