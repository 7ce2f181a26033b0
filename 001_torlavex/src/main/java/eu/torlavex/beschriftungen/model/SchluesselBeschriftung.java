/*
 * A label for a configuration action that also carries a config key, which JAXB reads and writes
 * as one of three element names, chosen by the key's concrete type.
 */
package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Beschriftung einer Konfigurations-Aktion, die den Schlüssel (mit Standardwert) des gespeicherten
 * Werts mitbringt.
 */
public class SchluesselBeschriftung extends LangVorsorgeBeschriftung {

	private static final long serialVersionUID = 4818526462381573961L;

	private ConfigSchluessel<?> configSchluessel;

	/**
	 * On reading, the element name picks the key class that is built; on writing, the instance's
	 * class picks the name. A key type not listed here can be neither read nor written.
	 */
	@XmlElements({ @XmlElement(name = "booleanSchluessel", type = BooleanConfigSchluessel.class),
			@XmlElement(name = "integerSchluessel", type = IntegerConfigSchluessel.class),
			@XmlElement(name = "stringSchluessel", type = StringConfigSchluessel.class) })
	public ConfigSchluessel<?> getConfigSchluessel() {
		return this.configSchluessel;
	}

	public void setConfigSchluessel(ConfigSchluessel<?> configSchluessel) {
		this.configSchluessel = configSchluessel;
	}

}
