/*
 * Holds a numeric range together with minor and major tick spacing. All four values are plain
 * ints, mapped to the XML attributes min, max, minTick and majTick. Each value is stored exactly
 * as given, and nothing here checks them against one another.
 */
package eu.torlavex.kostenrechner.model.beschriftungen;

import javax.xml.bind.annotation.XmlAttribute;

public class IntervallUnBeschriftung extends UnBeschriftung {
	private static final long serialVersionUID = 3282772228534823921L;
	/**
	 * Defaults to 0 like the other three fields, so values missing from the XML read as 0.
	 */
	private int minimum;
	private int maximum;
	/**
	 * Stored independently of majorTick; whether one divides the other is left to whatever reads
	 * these values.
	 */
	private int minorTick;
	private int majorTick;
	
	/**
	 * @return minimum
	 */
	@XmlAttribute(name = "min")
	public int getMinimum() {
		return minimum;
	}
	
	/**
	 * @param minimum minimum
	 */
	public void setMinimum(final int minimum) {
		this.minimum = minimum;
	}
	
	/**
	 * @return maximum
	 */
	@XmlAttribute(name = "max")
	public int getMaximum() {
		return maximum;
	}
	
	/**
	 * @param maximum maximum
	 */
	public void setMaximum(final int maximum) {
		this.maximum = maximum;
	}
	
	/**
	 * @return minorTick
	 */
	@XmlAttribute(name = "minTick")
	public int getMinorTick() {
		return minorTick;
	}
	
	/**
	 * @param minorTick minorTick
	 */
	public void setMinorTick(final int minorTick) {
		this.minorTick = minorTick;
	}
	
	/**
	 * @return majorTick
	 */
	@XmlAttribute(name = "majTick")
	public int getMajorTick() {
		return majorTick;
	}
	
	/**
	 * @param majorTick majorTick
	 */
	public void setMajorTick(final int majorTick) {
		this.majorTick = majorTick;
	}
}
