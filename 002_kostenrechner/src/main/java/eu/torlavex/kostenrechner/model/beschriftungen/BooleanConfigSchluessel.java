/*
 * Gives ConfigSchluessel a Boolean default and maps that default to the XML attribute standard,
 * next to the inherited schluessel attribute.
 */
package eu.torlavex.kostenrechner.model.beschriftungen;

import javax.xml.bind.annotation.XmlAttribute;

public class BooleanConfigSchluessel extends ConfigSchluessel<Boolean> {
	/**
	 * Passes both values to the base constructor, which stores them through the setters.
	 */
	public BooleanConfigSchluessel(String schluessel, Boolean standardWert) {
		super(schluessel, standardWert);
	}
	
	
	/**
	 * Erzeugt ein Objekt der Art BooleanConfigSchluessel
	 *
	 */
	public BooleanConfigSchluessel() {
		// No-argument constructor for XML binding; the key and default stay null until they are
		// set.
		super();
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.model.beschriftungen.ConfigSchluessel#getStandardWert()
	 */
	@Override
	@XmlAttribute(name = "standard")
	public Boolean getStandardWert() {
		// The XmlAttribute on this override supplies the mapping that the base class leaves open
		// by marking its abstract getter XmlTransient.
		return standardWert;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.model.beschriftungen.ConfigSchluessel#setStandardWert(java.lang.Object)
	 */
	@Override
	public void setStandardWert(Boolean standardWert) {
		this.standardWert = standardWert;
	}
}
