package eu.torlavex.kostenrechner.data.forderungen;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;
import eu.torlavex.kostenrechner.interfaces.AntragErfolgElement;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(propOrder = { "antrag", "erfolg" })
public abstract class Forderung implements AntragErfolgElement, Serializable {

	private static final long serialVersionUID = 5194917413163124727L;
	/* Hilfsaufrechnung dieser Forderung ? -> true: BK.v.K. Kläger i.S.d. Aufrechnung */
	private boolean gegenforderung;
	private Euro wert = Euro.ZERO_CENTS;
	private Euro erfolg = Euro.ZERO_CENTS;

	Forderung(boolean gegenforderung, Euro wert, Euro erfolg) throws IllegalArgumentException {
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
	@XmlJavaTypeAdapter(EuroAdapter.class)
	@Override
	public Euro getAntrag() {
		return wert;
	}

	@Override
	public void setAntrag(Euro wert) {
		this.wert = wert;
	}

	@XmlAttribute(name = "erfolg")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	@Override
	public Euro getErfolg() {
		return erfolg;
	}

	/**
	 * Prüft nicht gegen den Wert: Tabelle und XML setzen Wert und Erfolg einzeln und in beliebiger
	 * Reihenfolge. Das prüft der ForderungPruefer.
	 * @param erfolg
	 */
	@Override
	public void setErfolg(Euro erfolg) {
		this.erfolg = erfolg;
	}

	public abstract String getBeschreibung();

	// Returns the overlap of two amounts, which is the smaller one, or 0 if either is negative.
	public static Euro berechneSchnittmenge(Euro verbliebeneKlageforderung, Euro andere) {
		// Negativer Wert = 0, (-5) ∩ X = 0
		if (verbliebeneKlageforderung.lessThan(Euro.ZERO_CENTS) || andere.lessThan(Euro.ZERO_CENTS)) {
			return Euro.ZERO_CENTS;
		}
		// sonst wird der kleinere Wert zurückgegeben, bsp. 5 ∩ X = 5 ; X = 3 -> 3
		return (verbliebeneKlageforderung.lessThan(andere) ? verbliebeneKlageforderung : andere);
	}

	@Override
	public String toString() {
		// Gegenforderung marks the direction: true means defendant against plaintiff.
		return String.format(
				"Forderung [beschreibung=%s (%s), wert=%s, erfolg=%s]", getBeschreibung(), (gegenforderung ? "Bk ./. Kl" : "Kl ./. Bk"), wert, erfolg);
	}
}
