/*
 * Gives ConfigSchluessel an Integer default, written as the XML attribute standard together with
 * the key.
 */
package eu.torlavex.kostenrechner.model.beschriftungen;

import javax.xml.bind.annotation.XmlAttribute;

public class IntegerConfigSchluessel extends ConfigSchluessel<Integer> {
	/**
	 * Hands the key and the default to the base constructor, which stores them through the
	 * setters.
	 */
	public IntegerConfigSchluessel(String schluessel, Integer standardWert) {
		super(schluessel, standardWert);
	}
	
	
	/**
	 * Erzeugt ein Objekt der Art IntegerConfigSchluessel
	 *
	 */
	public IntegerConfigSchluessel() {
		// No-argument constructor for XML binding; both fields stay null until they are set.
		super();
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.model.beschriftungen.ConfigSchluessel#getStandardWert()
	 */
	@Override
	@XmlAttribute(name = "standard")
	public Integer getStandardWert() {
		// Annotated here because the base getter is XmlTransient; a null default leaves the
		// attribute out of the XML.
		return standardWert;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.model.beschriftungen.ConfigSchluessel#setStandardWert(java.lang.Object)
	 */
	@Override
	public void setStandardWert(Integer standardWert) {
		this.standardWert = standardWert;
	}
}
