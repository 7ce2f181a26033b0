/*
 * Flat fee taken several times: the amount is anzahl times the unit price jeweils, computed
 * lazily. The berechnet flag marks the stored amount as current. Setters that change an input
 * clear the flag, and getBetrag recomputes before it reads the amount.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahlLinear;

import javax.xml.bind.annotation.XmlAttribute;

public class MehrfachPauschalTatbestand extends PauschalTatbestand implements GebuehrenMitAnzahlLinear<Double>, Cloneable {
	private static final long serialVersionUID = -785436174722370248L;

	public static final String ART = "mehrfache Pauschale";

	private int anzahl;
	private double jeweils;
	private String einheit;

	private boolean berechnet;

	/**
	 * Leaves anzahl and jeweils at zero, so the first getBetrag yields 0.0.
	 */
	public MehrfachPauschalTatbestand(String vorschrift, String bezeichnung,
			Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		super(vorschrift, bezeichnung, gebuehrenKlasse);
		berechnet = false;
	}

	public MehrfachPauschalTatbestand(String vorschrift, String bezeichnung,
            int anzahl, double einheitsPreis, String einheit,
            Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		super(vorschrift, bezeichnung, gebuehrenKlasse);
		setAnzahl(anzahl);
		setJeweils(einheitsPreis);
		setEinheit(einheit);
		berechne();
	}

	public MehrfachPauschalTatbestand() {
		berechnet = false;
	}

	@Override
	public double getBetrag() {
		if ( ! berechnet ) berechne();
		return super.getBetrag();
	}

	@Override
	@XmlAttribute(name = "anzahl")
	public int getAnzahl() {
		return anzahl;
	}

	@Override
	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
		berechnet = false;
	}

	@Override
	@XmlAttribute(name = "je")
	public Double getJeweils() {
		return jeweils;
	}

	@Override
	public void setJeweils(Double jeweils) {
		this.jeweils = jeweils;
		berechnet = false;
	}

	@Override
	@XmlAttribute(name = "einheit")
	public String getEinheit() {
		return einheit;
	}

	@Override
	public void setEinheit(String einheit) {
		this.einheit = einheit;
	}

	@Override
	public MehrfachPauschalTatbestand clone() {
		return new MehrfachPauschalTatbestand(getVorschrift(), getBezeichnung(),
				getAnzahl(), getJeweils(), getEinheit(), getGebuehrenKlasse());
	}

	@Override
	public String toString() {
		return String.format(
				"MehrfachPauschalTatbestand [vorschrift=%s, bezeichnung=%s, gebuehrenKlasse=%s, anzahl=%s, einheitsPreis=%s, einheit=%s]",
				getVorschrift(), getBezeichnung(), getGebuehrenKlasse(), getAnzahl(), getJeweils(), getEinheit()
			);
	}

	/**
	 * Example: anzahl 3 and jeweils 12.5 give 37.5, and any negative anzahl gives 0.0. berechnet
	 * must be set before getBetrag is called. Otherwise the overriding getBetrag would call
	 * berechne again without end.
	 */
	private double berechne (){
		if (getAnzahl() < 0) setBetrag(0.0);
		else setBetrag(getAnzahl() * getJeweils());
		berechnet = true;
		return getBetrag();
	}

}
