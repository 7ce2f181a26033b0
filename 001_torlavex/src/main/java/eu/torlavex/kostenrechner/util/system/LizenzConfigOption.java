/*
 * Stores licence acceptance as a preference value: confirm writes a fixed marker when accepted and
 * the default otherwise, and equalsRegistry compares a given value with the stored one.
 */
package eu.torlavex.kostenrechner.util.system;

import eu.torlavex.beschriftungen.model.StringConfigSchluessel;
import eu.torlavex.beschriftungen.util.PreferencesConfigOption;

public class LizenzConfigOption extends PreferencesConfigOption<String> {

	public LizenzConfigOption(StringConfigSchluessel parameter) {
		super(parameter);
	}

	public void confirm(boolean isAccepted) {
		String wert;
		if (isAccepted) {
			wert = " v0.8.1";
		} else {
			wert = getStandardWert();
		}
		inRegistrySchreiben(wert);
	}

	public boolean equalsRegistry(String wert) {
		// Reading falls back to the default, so a missing entry compares like the default; null on
		// either side gives false.
		if (wert == null || ausRegistryLesen() == null) {
			return false;
		}
		return wert.equals(ausRegistryLesen());
	}

	@Override
	public String getStandardWert() {
		return standardWert;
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
