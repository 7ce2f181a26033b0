/*
 * Adds a fixed description and a boolean flag, written to XML as the attribute p45i3GKG, to
 * Forderung. The no-argument constructor used by JAXB explicitly calls setGegenforderung(false),
 * and the other constructors pass false as Forderung's first argument.
 */
package eu.torlavex.kostenrechner.data.forderungen;

import eu.torlavex.calculations.data.Euro;

import javax.xml.bind.annotation.XmlAttribute;

public class KlageForderung extends Forderung {
	private static final long serialVersionUID = 1087072460398990941L;
	private static final String BESCHREIBUNG = "Hauptklageforderung";
	private boolean wirtschaftlichIdentisch;

	public KlageForderung(Euro wert, Euro erfolg, boolean wirtschaftlichIdentisch)
			throws IllegalArgumentException {
		super(false, wert, erfolg);
		this.setWirtschaftlichIdentisch(wirtschaftlichIdentisch);
	}

	/**
	 * Shorthand for the three-argument constructor with the flag set to false.
	 */
	public KlageForderung(Euro wert, Euro erfolg) throws IllegalArgumentException {
		this(wert, erfolg, false);
	}

	public KlageForderung() {
		super.setGegenforderung(false);
	}

	@Override
	public String getBeschreibung() {
		return BESCHREIBUNG;
	}

	@XmlAttribute(name = "p45i3GKG")
	public boolean isWirtschaftlichIdentisch() {
		return wirtschaftlichIdentisch;
	}

	public void setWirtschaftlichIdentisch(boolean wirtschaftlichIdentisch) {
		this.wirtschaftlichIdentisch = wirtschaftlichIdentisch;
	}

}
