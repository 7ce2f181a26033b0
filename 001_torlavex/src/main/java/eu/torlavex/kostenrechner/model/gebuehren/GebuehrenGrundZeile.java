/*
 * Models the base row of a fee table, which carries the statute name and an optional validity
 * range as calendars besides its jump and amount. Its limit stays 0: getGrenze always returns 0,
 * and setGrenze always stores 0, whatever value it is given.
 */
package eu.torlavex.kostenrechner.model.gebuehren;

import java.util.GregorianCalendar;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Diese Klasse beschreibt die GebuehrenGrundZeile in Bezug auf eine
 * GebuehrenTabelle genauer. Ihre Grenze ist stets 0.
 * 
 */
public class GebuehrenGrundZeile extends GebuehrenZeile {
	private static final long serialVersionUID = 8970361335078930471L;

	
	private String gesetz = null;
	private GregorianCalendar gueltigAb = null;
	private GregorianCalendar gueltigBis = null;

	/**
	 * Erstellt eine GebuehrenGrundZeile
	 */
	public GebuehrenGrundZeile(long grundSprung, long grundHoehe,
			GregorianCalendar gueltigAb, GregorianCalendar gueltigBis, String gesetz) {
		super(0, grundSprung, grundHoehe);
		this.gueltigAb = gueltigAb;
		this.gueltigBis = gueltigBis;
		this.gesetz = gesetz;
	}

	/**
	 * Stores 0 explicitly on top of the parent's default constructor, so the stored parent limit
	 * matches what getGrenze reports.
	 */
	public GebuehrenGrundZeile() {
		super();
		super.setGrenze(0L);
	}

	/**
	 * XmlTransient keeps JAXB from writing or reading the limit, so a stored value cannot override
	 * the fixed 0.
	 */
	@Override
	@XmlTransient
	public long getGrenze() {
		return 0L;
	}

	@Override
	public void setGrenze(long grenze) {
		super.setGrenze(0L);
	}

	@XmlAttribute(name = "gebuehrenordnung")
	public String getGesetz() {
		return gesetz;
	}

	public void setGesetz(String gesetz) {
		this.gesetz = gesetz;
	}

	/**
	 * May be null, which leaves the start of the validity range open; JAXB then omits the
	 * attribute.
	 */
	@XmlAttribute(name = "gueltigAb")
	public GregorianCalendar getGueltigAb() {
		return gueltigAb;
	}

	public void setGueltigAb(GregorianCalendar gueltigAb) {
		this.gueltigAb = gueltigAb;
	}

	@XmlAttribute(name = "gueltigBis")
	public GregorianCalendar getGueltigBis() {
		return gueltigBis;
	}

	public void setGueltigBis(GregorianCalendar gueltigBis) {
		this.gueltigBis = gueltigBis;
	}
}
