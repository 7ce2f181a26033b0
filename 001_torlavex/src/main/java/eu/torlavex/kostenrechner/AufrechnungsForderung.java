/*
 * A set-off claim that caches two amounts: the overlap of its value, and of its success, with the
 * claim still remaining. Both start at -1, which the reset methods restore. The berechne methods
 * compute each amount with berechneSchnittmenge and store it. The no-argument constructor and the
 * two-argument one mark it as a counter-claim; the three-argument constructor takes that flag from
 * the caller.
 */
package eu.torlavex.kostenrechner;

import javax.xml.bind.annotation.XmlTransient;

class AufrechnungsForderung extends Forderung {

	private static final long serialVersionUID = 4494763842223765977L;
	private static final String BESCHREIBUNG = "Hilfsaufrechnung";

	private double effektiverWert = -1.;

	private double effektiverErfolg = -1.;

	public AufrechnungsForderung(boolean gegenforderung, double wert,
			double erfolg) throws IllegalArgumentException {
		super(gegenforderung, wert, erfolg);
	}

	public AufrechnungsForderung(double wert, double erfolg) throws IllegalArgumentException {
		this(true, wert, erfolg);
	}

	public AufrechnungsForderung() {
		super.setGegenforderung(true);
	}

	@Override
	String getBeschreibung() {
		return BESCHREIBUNG;
	}

	/**
	 * JAXB leaves this cached amount out of the XML mapping.
	 */
	@XmlTransient
	public double getEffektiverWert() {
		return effektiverWert;
	}

	public void setEffektiverWert(double effektiverWert) {
		this.effektiverWert = effektiverWert;
	}

	/**
	 * Always recomputes and overwrites the cached value, then returns it.
	 */
	double berechneEffektivenWert(double verbliebeneKlageforderung) {
		setEffektiverWert(berechneSchnittmenge(verbliebeneKlageforderung, getWert()));
		return getEffektiverWert();
	}

	void setzeEffektivenWertZurueck() {
		setEffektiverWert(-1);
	}

	@XmlTransient
	public double getEffektiverErfolg() {
		return effektiverErfolg;
	}

	public void setEffektiverErfolg(double effektiverErfolg) {
		this.effektiverErfolg = effektiverErfolg;
	}

	double berechneEffektivenErfolg(double verbliebeneKlageforderung) {
		setEffektiverErfolg(berechneSchnittmenge(verbliebeneKlageforderung, getErfolg()));
		return getEffektiverErfolg();
	}

	void setzeEffektivenErfolgZurueck() {
		setEffektiverErfolg(-1);
	}

}
