/*
 * Gives ConfigSchluessel a String default, written to XML as the standard attribute next to the
 * schluessel attribute.
 */
package eu.torlavex.kostenrechner.model.beschriftungen;

import javax.xml.bind.annotation.XmlAttribute;

public class StringConfigSchluessel extends ConfigSchluessel<String> {
	
	public StringConfigSchluessel(String schluessel, String standardWert) {
		// The base constructor stores the key and then the default through the setters.
		super(schluessel, standardWert);
	}
	
	
	/**
	 * Erzeugt ein Objekt der Art StringConfigSchluessel
	 *
	 */
	public StringConfigSchluessel() {
		// No-argument constructor for XML binding, leaving the key and default null.
		super();
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.model.beschriftungen.ConfigSchluessel#getStandardWert()
	 */
	@Override
	@XmlAttribute(name = "standard")
	public String getStandardWert() {
		// The subclass annotation is what maps the default, because the base getter is
		// XmlTransient; a null default leaves the attribute out.
		return standardWert;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.model.beschriftungen.ConfigSchluessel#setStandardWert(java.lang.Object)
	 */
	@Override
	public void setStandardWert(String standardWert) {
		this.standardWert = standardWert;
	}
}
