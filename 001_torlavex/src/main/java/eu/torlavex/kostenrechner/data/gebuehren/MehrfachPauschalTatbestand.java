package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;
import eu.torlavex.calculations.interfaces.HtmlRtfFormattierend;
import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahlLinear;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Entspricht einer Pauschale, nur dass sie mehrfach anfallen kann. Der Betrag ergibt sich
 * aus der Anzahl mal dem Preis je Einheit.
 * 
 */
public class MehrfachPauschalTatbestand extends PauschalTatbestand implements GebuehrenMitAnzahlLinear<Euro>, Cloneable{
	private static final long serialVersionUID = -785436174722370248L;
	
	/**
	 * Die Art (der Typ) der Gebühr in einer plaintext Darstellung.
	 */
	public static final String ART = "mehrfache Pauschale";

	/**
	 * Anzahl der Mehrfachangaben
	 */
	private int anzahl;

	/**
	 * Der Preis fuer eine einzelne Einheit der mehrfachen Abrechnungen.
	 */
	private Euro jeweils;

	/**
	 * Angabe der zu berechnenden Einheit.
	 */
	private String einheit;

	/**
	 * Gibt an ob der Betrag, dieses Objekts, und seine Einzelteile
	 * errechnet wurde.
	 */
	private boolean berechnet;

	/**
	 * Erstellt eine MehrfachPauschale 
	 * @param vorschrift
	 * @param bezeichnung
	 * @param gebuehrenKlasse
	 */
	public MehrfachPauschalTatbestand(String vorschrift, String bezeichnung,
			Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		super(vorschrift, bezeichnung, gebuehrenKlasse);
		berechnet = false;
	}

	public MehrfachPauschalTatbestand(String vorschrift, String bezeichnung, int anzahl, Euro einheitsPreisJeweils,
			String einheit, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		super(vorschrift, bezeichnung, gebuehrenKlasse);
		setAnzahl(anzahl);
		setJeweils(einheitsPreisJeweils);
		setEinheit(einheit);
		// Computes the amount at once, so a missing unit price fails here rather than on the first
		// read.
		berechne();
	}

	public MehrfachPauschalTatbestand() {
		berechnet = false;
	}

	@Override
	public Euro getBetrag() {
		// The amount is computed lazily. The count and unit-price setters only clear berechnet,
		// and the next read recomputes it.
		if (!berechnet)
			berechne();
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
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro getJeweils() {
		return jeweils;
	}

	/**
	 * @param jeweils Setzt den Euro Preis fuer eine einheit/pauschale unabhaengig von der anzahl. Bei {@code null}
	 * oder einem negativen Wert wird {@code null} gespeichert.
	 */
	@Override
	public void setJeweils(Euro jeweils) {
		if (jeweils == null || jeweils.compareTo(Euro.ofCents(0)) < 0)
			jeweils = null;
		this.jeweils = jeweils;
		berechnet = false;
	}

	@Override
	@XmlAttribute(name = "einheit")
	public String getEinheit() {
		return einheit;
	}

	/**
	 * @param einheit Setzt die Einheitsangabe.
	 */
	@Override
	public void setEinheit(String einheit) {
		// Unlike the other setters, this one does not clear berechnet, because the unit name does
		// not enter the amount.
		this.einheit = einheit;
	}

	@Override
	public MehrfachPauschalTatbestand clone() {
		// Builds a fresh object through the full constructor, so the amount is recomputed rather
		// than copied.
		return new MehrfachPauschalTatbestand(getVorschrift(), getBezeichnung(), getAnzahl(), getJeweils(), getEinheit(), getGebuehrenKlasse());
	}

	@Override
	public String toString() {
		return String.format(
				"MehrfachPauschalTatbestand [vorschrift=%s, bezeichnung=%s, gebuehrenKlasse=%s, anzahl=%s, einheitsPreis=%s, einheit=%s]",
				getVorschrift(), getBezeichnung(), getGebuehrenKlasse(), getAnzahl(), getJeweils(), getEinheit());
	}

	/**
	 * A negative count gives zero; otherwise the amount is unit price times count, for example 3 ×
	 * 2.50 € = 7.50 €. A count of zero or more requires a unit price, since a null jeweils cannot
	 * be multiplied.
	 */
	private HtmlRtfFormattierend berechne() {
		if (getAnzahl() < 0)
			setBetrag(Euro.ofCents(0));
		else
			setBetrag(getJeweils().multiply((double) getAnzahl()));
		
		berechnet = true;
		return getBetrag();
	}

}
