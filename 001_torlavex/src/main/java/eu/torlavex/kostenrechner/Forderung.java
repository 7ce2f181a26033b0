package eu.torlavex.kostenrechner;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "wert", "erfolg" })
abstract class Forderung implements Serializable {

	private static final long serialVersionUID = 5194917413163124727L;
	/* Hilfsaufrechnung dieser Forderung ? -> true: BK.v.K. Kläger i.S.d. Aufrechnung */
	private boolean gegenforderung;
	private double wert;
	private double erfolg;

	// Wert must be assigned before setErfolg, because setErfolg compares erfolg against the
	// current wert.
	Forderung(boolean gegenforderung, double wert, double erfolg) throws IllegalArgumentException {
		super();
		this.gegenforderung = gegenforderung;
		this.wert = wert;
		setErfolg(erfolg);
	}
	public Forderung() {
		super(); // für JAXB
	}

	@XmlAttribute(name = "gegenforderung")
	boolean isGegenforderung() {
		return gegenforderung;
	}

	void setGegenforderung(boolean gegenforderung) {
		this.gegenforderung = gegenforderung;
	}

	@XmlAttribute(name = "wert")
	public double getWert() {
		return wert;
	}

	public void setWert(double wert) {
		this.wert = wert;
	}

	@XmlAttribute(name = "erfolg")
	public double getErfolg() {
		return erfolg;
	}

	/**
	 * Wert muss gesetzt sein!
	 * @param erfolg
	 * @throws IllegalArgumentException
	 */
	public void setErfolg(double erfolg) throws IllegalArgumentException {
		// Only the upper bound is checked: erfolg equal to wert is accepted.
		if (erfolg > wert) { throw new IllegalArgumentException(
				"Eine Forderung kann nicht erfolgreicher sein als ihr Wert (ne ultra petita)!"); }
		this.erfolg = erfolg;
	}

	abstract String getBeschreibung();

	// Returns the overlap of two amounts, which is the smaller one, or 0 if either is negative.
	protected static double berechneSchnittmenge(double verbliebeneKlageforderung, double andere) {
		// Negativer Wert = 0, (-5) ∩ X = 0
		if ((verbliebeneKlageforderung < 0) || (andere < 0)) {
			return 0;
		}
		// sonst wird der kleinere Wert zurückgegeben, bsp. 5 ∩ X = 5 ; X = 3 -> 3
		return ((verbliebeneKlageforderung < andere) ? verbliebeneKlageforderung : andere);
	}

	@Override
	public String toString() {
		// Gegenforderung marks the direction: true means defendant against plaintiff.
		return String.format(
				"Forderung [beschreibung=%s (%s), wert=%s, erfolg=%s]", getBeschreibung(), (gegenforderung ? "Bk ./. Kl" : "Kl ./. Bk"), wert, erfolg);
	}
}
