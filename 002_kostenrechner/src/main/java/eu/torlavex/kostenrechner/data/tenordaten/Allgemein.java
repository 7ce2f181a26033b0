package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;
import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Container zur Speicherung der allgemeinen Daten (wie Streitwert, Aktenzeichen etc.).
 */
public class Allgemein implements UnterContainerKlasse{
	
	/**
	 * Die Registerkarten des Hauptfensters in ihrer Reihenfolge: die Ordinalzahl ist
	 * der Index der Registerkarte, der Anker die Sprungmarke im Hilfetext.
	 */
	public enum TabID {
		TEILKLAGERUECKNAHME("teilklageruecknahme"), //
		STREITGENOSSEN("streitgenossen"), //
		HILFSAUFRECHNUNG("hilfsaufrechnung"), //
		GEBUEHRENBERECHNUNG("gebuehrenberechnung"), //
		HILFE("hilfe");

		private final String anchor;

		TabID(String anchor) {
			this.anchor = anchor;
		}

		/**
		 * @return die Sprungmarke (&lt;a name=...&gt;) im Hilfetext
		 */
		public String getAnchor() {
			return anchor;
		}
	}

	@XmlAttribute(name = "speicherdatum")
	public XMLGregorianCalendar speicherdatum;

	@XmlAttribute(name = "p92iiZPO")
	public boolean b92ii;

	/**
	 * Schwelle des unwesentlichen Unterliegens nach § 92 Abs. 2 ZPO in Prozent;
	 * initialised to 10, so it keeps that value when the attribute is missing on unmarshalling.
	 */
	@XmlAttribute(name = "p92iiZPOschwelle")
	public int vomHundert92ii = 10;
	
	@XmlAttribute(name = "aktenzeichen")
	public String aktenzeichen;
	
	@XmlAttribute(name = "streitwert")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro streitwert;
	
	@XmlAttribute(name = "selectedPanel")
	public TabID selectedPanel;

	/**
	 * Rechtsmittelgrenze der Nichtzulassungsbeschwerde (§ 544 ZPO) statt der Berufungsgrenze
	 */
	@XmlAttribute(name = "p544ZPO")
	public boolean rechtsMittelGrenzeNichtZulassungsBeschwerde;

	/**
	 * Quoten als Bruch statt in Prozent ausgeben
	 */
	@XmlAttribute(name = "alsBruch")
	public boolean alsBruch;

	/**
	 * größter Nenner der Brüche, wenn {@link #alsBruch}; muss positiv sein
	 */
	@XmlAttribute(name = "maxNenner")
	public long maxDenominator = 100L;

	/**
	 * Leer, solange weder Aktenzeichen noch Streitwert noch Speicherdatum gesetzt sind.
	 */
	@Override
	public boolean isEmpty() {
		return (aktenzeichen == null || aktenzeichen.isEmpty()) && (streitwert == null || streitwert.getCents() == 0)
				&& speicherdatum == null;
	}

	@Override
	public String toString() {
		return String.format(
				"Allgemein [speicherdatum=%s, b92ii=%s, vomHundert92ii=%d, aktenzeichen=%s, streitwert=%s, selectedPanel=%s, "
						+ "rechtsMittelGrenzeNichtZulassungsBeschwerde=%s, alsBruch=%s, maxDenominator=%d]",
				speicherdatum, b92ii, vomHundert92ii, aktenzeichen, streitwert, selectedPanel,
				rechtsMittelGrenzeNichtZulassungsBeschwerde, alsBruch, maxDenominator);
	}

}
