/*
 * Pairs a configuration key name with a default value of type E. Subclasses implement the typed
 * getter and setter for the default and give it its XML mapping.
 */
package eu.torlavex.kostenrechner.model.beschriftungen;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

public abstract class ConfigSchluessel<E> {
	private String schluessel;
	protected E standardWert;
	
	/**
	 * Erzeugt ein Objekt der Art ConfigSchluessel
	 *
	 */
	public ConfigSchluessel() {
	
	}
	
	public ConfigSchluessel(String schluessel, E standardWert) {
		this();
		
		setSchluessel(schluessel);
		// Goes through the overridable setter, which in the subclasses shown writes the protected
		// standardWert field.
		setStandardWert(standardWert);
	}
	

	@XmlAttribute(name="schluessel")
	public String getSchluessel() {
		return schluessel;
	}

	public void setSchluessel(String schluessel) {
		this.schluessel = schluessel;
	}

	/**
	 * Marked transient so that only each subclass's annotated override is bound to XML.
	 */
	@XmlTransient
	public abstract E getStandardWert();

	public abstract void setStandardWert(E standardWert);
}
