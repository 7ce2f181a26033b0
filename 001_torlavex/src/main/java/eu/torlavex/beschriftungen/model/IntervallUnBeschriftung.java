package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Unlabelled numeric range with tick spacing, for example a slider from min 0 to max 100 with
 * minTick 5 and majTick 25. All values default to 0, and no ordering between them is enforced.
 */
public class IntervallUnBeschriftung extends UnBeschriftung {

	private static final long serialVersionUID = 3282772228534823921L;
	
	private int minimum;
	private int maximum;
	
	private int minorTick;
	private int majorTick;

	/**
	 * @return the minimum
	 */
	@XmlAttribute(name = "min")
	public int getMinimum() {
		return this.minimum;
	}

	/**
	 * @param minimum the minimum to set
	 */
	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	/**
	 * @return the maximum
	 */
	@XmlAttribute(name = "max")
	public int getMaximum() {
		return this.maximum;
	}

	/**
	 * @param maximum the maximum to set
	 */
	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	/**
	 * @return the minorTick
	 */
	@XmlAttribute(name = "minTick")
	public int getMinorTick() {
		return this.minorTick;
	}

	/**
	 * @param minorTick the minorTick to set
	 */
	public void setMinorTick(int minorTick) {
		this.minorTick = minorTick;
	}

	/**
	 * @return the majorTick
	 */
	@XmlAttribute(name = "majTick")
	public int getMajorTick() {
		return this.majorTick;
	}

	/**
	 * @param majorTick the majorTick to set
	 */
	public void setMajorTick(int majorTick) {
		this.majorTick = majorTick;
	}

}
