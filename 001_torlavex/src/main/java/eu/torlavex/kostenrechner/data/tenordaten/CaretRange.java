package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Anfang und Ende eines Abschnitts (etwa der Tabelle) im Text der Begründung.
 */
public class CaretRange {

	/**
	 * Integer rather than int, so a missing attribute stays null instead of becoming 0.
	 */
	@XmlAttribute(name = "beginn")
	public Integer beginn;

	@XmlAttribute(name = "ende")
	public Integer ende;

	public CaretRange() {
		super();
	}

}
