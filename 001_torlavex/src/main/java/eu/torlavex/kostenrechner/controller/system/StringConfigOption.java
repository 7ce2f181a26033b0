package eu.torlavex.kostenrechner.controller.system;

/**
 * Hilfsklasse, die der vereinfachten Nutzung von Preferences für
 * String-Config-Optionen dient.
 *
 */
public class StringConfigOption extends PreferencesConfigOption {
    private final String standardWert;

    public StringConfigOption(String schluessel, String standardWert) {
	super(schluessel);
	this.standardWert = standardWert;
	// Writes the stored or default value back, so the key exists in the preferences once
	// constructed.
	setValue(ausRegistryLesen());
    }

    public String getStandardWert() {
	return standardWert;
    }

    public void setValue(String string) {
	inRegistrySchreiben(string);
    }

    /**
     * Read fresh from the preferences on every call; nothing is cached.
     */
    public String getValue() {
	String value = ausRegistryLesen();
	return value;
    }

    public void reset() {
	setValue(getStandardWert());
    }

    private void inRegistrySchreiben(String wert) {
	getUserprefs().put(getSchluessel(), wert);
	logInfo(wert);
    }

    private String ausRegistryLesen() {
	return getUserprefs().get(getSchluessel(), getStandardWert());
    }
}
