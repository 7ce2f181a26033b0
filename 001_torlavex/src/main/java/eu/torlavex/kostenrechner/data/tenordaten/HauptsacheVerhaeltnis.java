/*
 * Adds to a relationship between creditor and debtor the amount the debtor is ordered to pay on
 * the main claim. The amount is held as a Euro and written as an XML attribute through
 * EuroAdapter.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class HauptsacheVerhaeltnis extends ProzessVerhaeltnis {
	private Euro verurteilung;

	/**
	 * JAXB needs a no-argument constructor; the amount stays null until it is set.
	 */
	public HauptsacheVerhaeltnis() {
	}
	

	public HauptsacheVerhaeltnis(Beteiligter glaeubiger, Beteiligter schuldner, boolean darueberHinaus, Euro verurteilung) {
		super(glaeubiger, schuldner, darueberHinaus);
		this.verurteilung = verurteilung;
	}

	@XmlAttribute(name = "verurteilung")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro getVerurteilung() {
		return verurteilung;
	}

	public void setVerurteilung(Euro verurteilung) {
		this.verurteilung = verurteilung;
	}

	@Override
	public String toString() {
		// Formats the amount with two decimals through doubleValue and the default locale; a null
		// amount makes this throw a NullPointerException.
		return String.format("Verurteilung im Prozessverhältnis %s in der Hauptsache zu %.2f Euro", super.toString(),
				getVerurteilung().doubleValue());
	}

}
