/*
 * Stores the license confirmation as a string preference. confirm writes a fixed marker string on
 * acceptance and the default value otherwise. equalsRegistry compares a given string with the
 * stored value, which falls back to the default when the key is absent.
 */
package eu.torlavex.kostenrechner.controller.system;

/**
 * Hilfsklasse, die der vereinfachten Nutzung von Preferences für die
 * Bestätigung der Lizenz dient.
 *
 */
public class LizenzConfigOption extends PreferencesConfigOption {
    private final String standardWert;

    public LizenzConfigOption(String schluessel, String standardWert) {
	super(schluessel);
	this.standardWert = standardWert;
    }

    public void confirm(boolean isAccepted) {
	String s = isAccepted? " v0.5.9": getStandardWert();
	inRegistrySchreiben(s);
    }

    public boolean equalsRegistry(String wert) {
	// A null argument, or a null stored value, gives false.
	if (wert == null || ausRegistryLesen() == null) {
	    return false;
	}
	return wert.equals(ausRegistryLesen());
    }

    public String getStandardWert() {
	return standardWert;
    }

    private void inRegistrySchreiben(String wert) {
	getUserprefs().put(getSchluessel(), wert);
	logInfo(wert);
    }

    private String ausRegistryLesen() {
	return getUserprefs().get(getSchluessel(), getStandardWert());
    }

}
