package eu.torlavex.kostenrechner.model.tenordaten;

import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Container zur Speicherung der allgemeinen Daten (wie Streitwert, Aktenzeichen etc.).
 */
public class Allgemein implements UnterContainerKlasse{
	
	@XmlAttribute(name = "speicherdatum")
	public XMLGregorianCalendar speicherdatum;

	@XmlAttribute(name = "p92iiZPO")
	public boolean b92ii;

	/**
	 * Initialised to 0.1, so it keeps that value when the attribute is missing on unmarshalling.
	 */
	@XmlAttribute(name = "p92iiZPOschwelle")
	public double unwesentlich92ii = 0.1;
	
	@XmlAttribute(name = "aktenzeichen")
	public String aktenzeichen;
	
	@XmlAttribute(name = "streitwert")
	public double streitwert;
	
	@XmlAttribute(name = "selectedPanel")
	public int selectedPanel;

}
