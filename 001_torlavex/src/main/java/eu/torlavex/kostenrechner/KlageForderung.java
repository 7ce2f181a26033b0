package eu.torlavex.kostenrechner;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Main claim of the action, never a counterclaim; the flag is also fixed to false in the
 * no-argument constructor that XML loading uses.
 */
class KlageForderung extends Forderung {
	private static final long serialVersionUID = 1087072460398990941L;
	private static final String BESCHREIBUNG = "Hauptklageforderung";
	private boolean wirtschaftlichIdentisch;

	public KlageForderung(double wert, double erfolg, boolean wirtschaftlichIdentisch)
			throws IllegalArgumentException {
		super(false, wert, erfolg);
		this.setWirtschaftlichIdentisch(wirtschaftlichIdentisch);
	}

	public KlageForderung(double wert, double erfolg) throws IllegalArgumentException {
		this(wert, erfolg, false);
	}

	public KlageForderung() {
		super.setGegenforderung(false);
	}

	@Override
	String getBeschreibung() {
		return BESCHREIBUNG;
	}

	/**
	 * Saved as XML attribute p45i3GKG; marks the claim as economically identical to another one.
	 */
	@XmlAttribute(name = "p45i3GKG")
	public boolean isWirtschaftlichIdentisch() {
		return wirtschaftlichIdentisch;
	}

	public void setWirtschaftlichIdentisch(boolean wirtschaftlichIdentisch) {
		this.wirtschaftlichIdentisch = wirtschaftlichIdentisch;
	}

}
