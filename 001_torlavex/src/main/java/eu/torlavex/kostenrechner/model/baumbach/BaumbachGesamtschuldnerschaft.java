package eu.torlavex.kostenrechner.model.baumbach;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Eine Gesamtschuldnerschaft mehrerer Beteiligter aus der
 * BaumbachBeteiligtenListe. Der Streitwert einer BaumbachGesamtschuldnerschaft
 * ist stets 0,0.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BaumbachGesamtschuldnerschaft extends BaumbachBeteiligter {

	private static final long serialVersionUID = -323033831927041650L;
	private static final String GESAMTSCHULDNERISCH = " gesamtschuldnerisch";
	@XmlTransient
	private BaumbachBeteiligtenListe baumbachBeteiligtenListe;
	@XmlElementWrapper(name = "aufzaehlung")
	@XmlElement(name = "position")
	private int[] aufzaehlung;

	public BaumbachGesamtschuldnerschaft(int typ, int genusNumerus, double unterliegen, boolean anWiderklageBeteiligt,
			int[] aufzaehlung, BaumbachBeteiligtenListe baumbachBeteiligtenListe) {
		// The Streitwert is passed as 0 so the joint liability never adds value of its own; only
		// its members carry value.
		super(typ, genusNumerus, 0, unterliegen, anWiderklageBeteiligt);
		this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
		this.aufzaehlung = aufzaehlung;
	}

	/**
	 * No-argument constructor for JAXB; the list and aufzaehlung stay null until the setters are
	 * called.
	 */
	public BaumbachGesamtschuldnerschaft() {
		super();
	}

	@Override
	@XmlTransient
	public double getStreitwert() {
		return 0;
	}

	public BaumbachBeteiligtenListe getBaumbachBeteiligtenListe() {
		return baumbachBeteiligtenListe;
	}

	/**
	 * A null argument is ignored, so once set the list cannot be cleared through this setter.
	 */
	public void setBaumbachBeteiligtenListe(BaumbachBeteiligtenListe baumbachBeteiligtenListe) {
		if (baumbachBeteiligtenListe != null) {
			this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
		}
	}

	/**
	 * Gibt ein int-Array zurück, welche die Beteiligten-Nummern der Elemente
	 * von BaumbachBeteiligtenListe beinhaltet, die zu der
	 * Gesamtschuldnerschaft gehören. Beispiel: Sind das erste
	 * (BaumbachBeteiligtenNummer = 0) und das fünfte Element
	 * (BaumbachBeteiligtenNummer = 4) in einer Gesamtschuldnerschaft, erhält
	 * man folgendes Array: [0, 4]
	 */
	public int[] getAufzaehlung() {
		return aufzaehlung;
	}

	/**
	 * A null argument is ignored, keeping the previous array.
	 */
	public void setAufzaehlung(int[] aufzaehlung) {
		if (aufzaehlung != null) {
			this.aufzaehlung = aufzaehlung;
		}
	}

	/**
	 * Gibt die Anzahl der Beteiligten in der Gesamtschuldnerschaft zurück.
	 */
	int getAnzahl() {
		// Throws NullPointerException if aufzaehlung was never set.
		return getAufzaehlung().length;
	}

	@Override
	public boolean isGesamtschuldnerschaft() {
		return true;
	}

	/**
	 * Bezeichnet die Gesamtschuldnerschaft als Aufzählung der Parteibezeichner
	 * ihrer Beteiligten, ergänzt um " gesamtschuldnerisch".
	 */ 
	private String parteiBezeichner(int casus) {
		// Needs baumbachBeteiligtenListe set; it is XmlTransient and so is not restored by
		// unmarshalling.
		return new StringBuilder(String.valueOf(baumbachBeteiligtenListe.parteiBezeichnerListe(casus, aufzaehlung))).append(
				GESAMTSCHULDNERISCH).toString();
	}

	@Override
	public String parteiBezeichner(int casus, int laufendeNummer, boolean einzigerSeinerArt) {
		return parteiBezeichner(casus);
	}

	@Override
	public String kurzBezeichner(int casus) {
		return new StringBuilder(String.valueOf(baumbachBeteiligtenListe.kurzBezeichnerListe(casus, getAufzaehlung()))).append(
				GESAMTSCHULDNERISCH).toString();
	}

	/**
	 * Überprüft, ob die angegebene laufende Nummer von einem der Beteiligten
	 * des angegebenen Typs aus der Aufzählung gehalten wird.
	 */
	public boolean contains(int beteiligtenTyp, int laufendeNummer) {
		boolean zwischen = false;
		// Every member is checked without early exit; the result is true if any member matches
		// both the number and the type.
		for (int beteiligter : aufzaehlung) {
			if (baumbachBeteiligtenListe.ermittleLaufendeNummerFuerBeteiligtenTyp(beteiligter) == laufendeNummer) {
				if (baumbachBeteiligtenListe.get(beteiligter).getTyp() == beteiligtenTyp) {
					zwischen = true;
				}
			}
		}
		return zwischen;
	}

	// Die Typen 0 und 1 gelten untereinander als gleich.
	boolean istGleicherTyp(int beteiligtenTyp, int laufendeNummer) {
		// The type is looked up by the given index into the list, so laufendeNummer must be a
		// valid list position here.
		if (baumbachBeteiligtenListe.get(laufendeNummer).getTyp() == beteiligtenTyp
				|| (baumbachBeteiligtenListe.get(laufendeNummer).getTyp() == 0 && beteiligtenTyp == 1)
				|| (baumbachBeteiligtenListe.get(laufendeNummer).getTyp() == 1 && beteiligtenTyp == 0)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isPlural() {
		// A null or single-element aufzaehlung counts as singular.
		if (aufzaehlung != null && aufzaehlung.length > 1) {
			return true;
		} else {
			return false;
		}
	}
}
