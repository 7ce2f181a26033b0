/*
 * Pairs a process relation between creditor and debtor with the Vollstreckbarkeit that says how
 * the creditor may enforce provisionally. JAXB reads and writes that rule set through the
 * annotated getter as the element vollstreckbarkeit.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachVollstreckbarkeit;

import javax.xml.bind.annotation.XmlElement;

/**
 * Ein Prozessverhältnis, das zusätzlich festhält, wie der Gläubiger gegen den
 * Schuldner vorläufig vollstrecken kann.
 */
public class VollstreckungsVerhaeltnis extends ProzessVerhaeltnis {

	private Vollstreckbarkeit vollstreckbarkeit;

	/**
	 * JAXB can create the object through this constructor; vollstreckbarkeit stays null until the
	 * setter runs.
	 */
	public VollstreckungsVerhaeltnis() {
		super();
	}

	public VollstreckungsVerhaeltnis(Beteiligter glaeubiger, Beteiligter schuldner,
			Vollstreckbarkeit vollstreckbarkeit) {
		super(glaeubiger, schuldner, false);
		this.vollstreckbarkeit = vollstreckbarkeit;
	}

	/**
	 * Übernimmt Gläubiger und Schuldner aus der {@link BaumbachVollstreckbarkeit}.
	 */
	public VollstreckungsVerhaeltnis(BaumbachVollstreckbarkeit vollstreckbarkeit) {
		// The same object also serves as the rule set, so a BaumbachVollstreckbarkeit is itself a
		// Vollstreckbarkeit. A null argument fails with a NullPointerException.
		this(vollstreckbarkeit.getGlaeubiger(), vollstreckbarkeit.getSchuldner(), vollstreckbarkeit);
	}

	@XmlElement(name = "vollstreckbarkeit")
	public Vollstreckbarkeit getVollstreckbarkeit() {
		return vollstreckbarkeit;
	}

	public void setVollstreckbarkeit(Vollstreckbarkeit vollstreckbarkeit) {
		this.vollstreckbarkeit = vollstreckbarkeit;
	}

	@Override
	public String toString() {
		// A missing rule set shows as null in the text.
		return String.format("Vollstreckungsverhältnis %s: %s", super.toString(), getVollstreckbarkeit());
	}

}
