/*
 * Immutable pair of doubles, the full claim and the success, fixed in the constructor and only
 * read afterwards.
 */
package eu.torlavex.kostenrechner.model.forderungen;

public class Angriffserfolg {
	private final double volleForderung;
	private final double erfolg;
	
	public Angriffserfolg(double volleForderung, double erfolg) {
		this.volleForderung = volleForderung;
		this.erfolg = erfolg;
	}

	public double getVolleForderung() {
		return volleForderung;
	}

	public double getErfolg() {
		return erfolg;
	}

}
