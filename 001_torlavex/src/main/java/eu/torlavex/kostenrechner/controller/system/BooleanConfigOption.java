package eu.torlavex.kostenrechner.controller.system;

/**
 * Hilfsklasse, die der vereinfachten Nutzung von Preferences für boolsche
 * Config-Optionen dient.
 *
 */
public class BooleanConfigOption extends PreferencesConfigOption {
    private final boolean standardWert;

    public BooleanConfigOption(String schluessel, boolean standardWert) {
	super(schluessel);
	this.standardWert = standardWert;
	// Writes the stored or default value back, so the key exists in the preferences once this
	// constructor returns. A subclass's overriding setValue runs here before the subclass's own
	// fields are set.
	setValue(ausRegistryLesen());
    }

    public void setValue(boolean value) {
	inRegistrySchreiben(value);
    }

    public boolean getValue() {
	boolean value = ausRegistryLesen();
	return value;
    }

    public boolean getStandardWert() {
	return standardWert;
    }

    public void reset() {
	setValue(getStandardWert());
    }

    protected void inRegistrySchreiben(boolean wert) {
	getUserprefs().putBoolean(getSchluessel(), wert);
	logInfo(String.format("%s", wert));
    }

    protected boolean ausRegistryLesen() {
	return getUserprefs().getBoolean(getSchluessel(), getStandardWert());
    }

}
