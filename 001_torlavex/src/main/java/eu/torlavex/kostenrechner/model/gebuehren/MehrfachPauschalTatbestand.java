package eu.torlavex.kostenrechner.model.gebuehren;

import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahlLinear;

import javax.xml.bind.annotation.XmlAttribute;

/** Modelliert einen Gebührentatbestand für eine Pauschale, die
 * pro Einheit abzurechnen ist. Der Betrag ergibt sich aus Anzahl
 * mal Einheitspreis.
 *
 */
public class MehrfachPauschalTatbestand extends PauschalTatbestand 
implements GebuehrenMitAnzahlLinear<Double>, Cloneable
{

	/** SerialVersionID von MehrfachPauschalTatbestand.	 */
	private static final long serialVersionUID = -785436174722370248L;

	/** Spezifiziert die Art von Tatbestand. */
	public static final String ART = "mehrfache Pauschale";

	/** Die Anzahl, wie oft der Gebührensatz anzuwenden ist, 
	 * z.B. die Anzahl der angefangenen 15 Minuten. */
	private int anzahl;

	/** Der Betrag, der pro betrachteter Einheit anzusetzen ist. */
	private double jeweils;

	/** Name der Einheit, auf die sich dieser Tatbestand bezieht.
	* beispielhaft in minuten, Monate, Strecke in KM*/
	private String einheit;

	/** Gibt an, ob der aktuelle Endbetrag bereits berechnet wurde. */
	private boolean berechnet;

	/** Erzeugt einen neuen Gebührentatbestand, siehe
	 * PauschalTatbestand.
	 * @param vorschrift Ziffer der Gebühr.
	 * @param bezeichnung Name der Gebühr.
	 * @param gebuehrenKlasse Klasse des Gebührengesetzes.
	 */
	public MehrfachPauschalTatbestand(String vorschrift,
			String bezeichnung, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		super(vorschrift, bezeichnung, gebuehrenKlasse);
		this.berechnet = false;
	}	
	
	/** Konstruktor der Klasse, über den ein vollständig bekannter
	 * Tatbestand initialisiert werden kann.
	 * Initialisiert den gesamten Tatbestand und errechnet den Betrag.
	 * 
	 * @param vorschrift Ziffer der Gebühr.
	 * @param bezeichnung Name der Gebühr.
	 * @param anzahl Anzahl, wie oft die Gebühr anzuwenden ist, z.B. Anzahl der angefangenen 15 Minuten.
	 * @param einheitsPreis Kosten für die aktuelle Einheit.
	 * @param einheit Bezeichnung der Einheit, z.B. Minuten.
	 * @param gebuehrenKlasse Das Gesetz, das den Tatbestand beinhaltet.
	 */
	public MehrfachPauschalTatbestand(String vorschrift, String bezeichnung, 
			int anzahl, double einheitsPreis, String einheit,
			Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		super(vorschrift, bezeichnung, gebuehrenKlasse);
		this.setAnzahl(anzahl);
		this.setJeweils(einheitsPreis);
		this.setEinheit(einheit);
		berechne();
	}

	/** Erzeugt einen neuen Gebührentatbestand, siehe
	 * PauschalTatbestand.
	 * Türöffner für JAXB, ansonsten nicht aufrufen!
	 */	
	public MehrfachPauschalTatbestand() {
		// Hier bleibt jeweils 0.0 und anzahl 0, bis Setter sie füllen; der Betrag ist dann 0.
		this.berechnet = false;
	}	

	/** {@inheritDoc}. */	
	@Override
	public double getBetrag() {
		// Der Betrag wird träge berechnet: Setter von anzahl und jeweils setzen nur das Flag
		// zurück, damit auch nach JAXB-Befüllung der erste Abruf stimmt.
		if (!berechnet) {
			berechne();
		}
		return super.getBetrag();
	}	

	/**
	 * Gets the anzahl.
	 * @return the anzahl
	 */
	@Override
	@XmlAttribute(name="anzahl")
	public int getAnzahl() {
		return this.anzahl;
	}

	/** Sets the anzahl.
	 * Der Betrag wird beim nächsten Abruf neu berechnet.
	 * @param anzahl the anzahl to set
	 */
	@Override
	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
		berechnet = false;
	}

	/**
	 * Gets the einheitsPreis. 
	 * @return the einheitsPreis
	 */
	@Override
	@XmlAttribute(name="je")
	public Double getJeweils() {
		return this.jeweils;
	}

	/** Sets the einheitsPreis; der Betrag wird beim nächsten Abruf neu berechnet.
	 * @param einheitsPreis the einheitsPreis to set
	 */
	@Override
	public void setJeweils(Double einheitsPreis) {
		this.jeweils = einheitsPreis;
		berechnet = false;
	}

	/** Gets the einheit.
	 * @return the einheit
	 */
	@Override
	@XmlAttribute(name="einheit")
	public String getEinheit() {
		return this.einheit;
	}

	/** Sets the einheit.
	 * @param einheit the einheit to set
	 */
	@Override
	public void setEinheit(String einheit) {
		// Die Einheit geht nicht in den Betrag ein, daher bleibt das Berechnet-Flag unberührt.
		this.einheit = einheit;
	}
	
	/** {@inheritDoc} */
	@Override
	public MehrfachPauschalTatbestand clone() {
		// Der Klon entsteht über den vollständigen Konstruktor und rechnet den Betrag neu aus
		// Anzahl mal Einheitspreis, statt einen gesetzten Betrag zu übernehmen.
		return new MehrfachPauschalTatbestand(this.getVorschrift(), this.getBezeichnung(), 
				this.getAnzahl(), this.getJeweils(), this.getEinheit(), this.getGebuehrenKlasse());
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return String.format(
				"MehrfachPauschalTatbestand [getVorschrift()=%s, getBezeichnung()=%s, getGebuehrenKlasse()=%s, getAnzahl()=%s, getEinheitsPreis()=%s, getEinheit()=%s]",
				getVorschrift(), getBezeichnung(), getGebuehrenKlasse(),
				getAnzahl(), getJeweils(), getEinheit());
	}

	/** Berechnet den Betrag aus Anzahl und Einheitspreis
	 * und weist ihn zu. 
	 * 
	 * @return Höhe des Betrags.
	 */
	private double berechne() {
		// Eine negative Anzahl ergibt keinen Betrag.
		if (getAnzahl() < 0) {
			this.setBetrag(0.0);
		} else {
			// Beispiel: 3 angefangene Einheiten zu je 12,50 ergeben 37,50. Eine Anzahl von 0
			// ergibt ebenfalls 0.
			this.setBetrag(getAnzahl() * getJeweils());
		}
		// Erst nach setBetrag wird das Flag gesetzt, damit getBetrag unten nicht erneut berechne
		// aufruft.
		berechnet = true;
		return this.getBetrag();
	}

}
