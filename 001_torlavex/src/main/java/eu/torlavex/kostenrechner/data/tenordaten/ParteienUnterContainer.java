package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Unter-Container mit den beiden Parteien: erst der Kläger, dann der Beklagte.
 */
public abstract class ParteienUnterContainer implements UnterContainerKlasse {

	/**
	 * Filled by setzeAlleBeteiligte with index 0 for the Klaeger side and index 1 for the
	 * Beklagten.
	 */
	@XmlElement(name = "partei")
	public List<Beteiligter> parteien = new ArrayList<>();

}
