/*
 * Holds the general case data and main-window state as JAXB attributes of one XML element; it
 * counts as empty only while speicherdatum, aktenzeichen and streitwert are all null.
 */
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
	 * Die Registerkarten des Hauptfensters, in ihrer Reihenfolge
	 */
	public enum TabID {
		/**
		 * The constants follow the tab order given in the Javadoc. getAnchor derives from their
		 * names, so renaming a constant changes its help anchor.
		 */
		TEILKLAGERUECKNAHME, STREITGENOSSEN, HILFSAUFRECHNUNG, GEBUEHRENBERECHNUNG, HILFE;

		/**
		 * @return der Anker des Abschnitts in der Hilfe
		 */
		public String getAnchor() {
			// For example, HILFSAUFRECHNUNG yields "hilfsaufrechnung". toLowerCase uses the
			// default locale.
			return name().toLowerCase();
		}
	}

	@XmlAttribute(name = "speicherdatum")
	public XMLGregorianCalendar speicherdatum;

	@XmlAttribute(name = "p92iiZPO")
	public boolean b92ii;

	/**
	 * Schwelle des § 92 Abs. 2 ZPO in Prozent
	 */
	@XmlAttribute(name = "p92iiZPOschwelle")
	public int vomHundert92ii = 10;
	
	@XmlAttribute(name = "aktenzeichen")
	public String aktenzeichen;
	
	/**
	 * EuroAdapter converts the value to and from the attribute text.
	 */
	@XmlAttribute(name = "streitwert")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public Euro streitwert;
	
	@XmlAttribute(name = "selectedPanel")
	public TabID selectedPanel;

	@XmlAttribute(name = "nzb544")
	public boolean rechtsMittelGrenzeNichtZulassungsBeschwerde;

	@XmlAttribute(name = "alsBruch")
	public boolean alsBruch;

	/**
	 * Keeps its initial 10 when the attribute is missing from loaded XML, because JAXB only sets
	 * attributes that are present.
	 */
	@XmlAttribute(name = "maxNenner")
	public long maxDenominator = 10;

	@Override
	public boolean isEmpty() {
		// The flags, the thresholds and selectedPanel are ignored here, so an instance with only
		// b92ii set still reports empty.
		return speicherdatum == null && aktenzeichen == null && streitwert == null;
	}

	@Override
	public String toString() {
		return String.format(
				"Allgemein [speicherdatum=%s, b92ii=%s, vomHundert92ii=%s, aktenzeichen=%s, streitwert=%s, selectedPanel=%s, nzb544=%s, alsBruch=%s, maxDenominator=%s]",
				speicherdatum, b92ii, vomHundert92ii, aktenzeichen, streitwert, selectedPanel,
				rechtsMittelGrenzeNichtZulassungsBeschwerde, alsBruch, maxDenominator);
	}

}
