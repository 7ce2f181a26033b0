/*
 * Holds one text replacement pair. JAXB reads it from the replace and with attributes through the
 * annotated getters, and both values stay null until set.
 */
package eu.torlavex.kostenrechner.data;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Ein zu ersetzender Text und sein Ersatz.
 */
public class Ersetzung {

	private String replace;
	private String with;

	@XmlAttribute(name = "replace")
	public String getReplace() {
		return replace;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}

	@XmlAttribute(name = "with")
	public String getWith() {
		return with;
	}

	public void setWith(String with) {
		this.with = with;
	}

}
