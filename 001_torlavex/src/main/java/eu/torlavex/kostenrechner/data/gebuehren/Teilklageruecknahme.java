/*
 * Holds the data of a partial withdrawal of the claim: a list of amounts and two fee listings, one
 * from before and one from after the withdrawal. Each is bound to XML by JAXB annotations, with
 * adapters for the Euro values and the fee lists. isEmpty reports whether any of them carries
 * data.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;
import eu.torlavex.calculations.interfaces.HtmlRtfFormattierend;
import eu.torlavex.kostenrechner.data.tenordaten.ParteienUnterContainer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class Teilklageruecknahme extends ParteienUnterContainer {

	/**
	 *  Euros: 1. Streitwert (und Obsiegensquote),2. Streitwert vor Ruecknahme , 3. Streitwert nach Ruecknahme
	 */
	@XmlElement(name = "wert")
	@XmlElementWrapper(name = "streitwerteUndObsiegen")
	@XmlJavaTypeAdapter(EuroAdapter.class)
	public List<Euro> streitwerteUndObsiegen = new ArrayList<>();
	@XmlElement(name = "gebuehrenVorRuecknahme")
	@XmlJavaTypeAdapter(GebuehrenListAdapter.class)
	public GebuehrenAuflistung vorher = new GebuehrenAuflistung();
	@XmlElement(name = "gebuehrenNachRuecknahme")
	@XmlJavaTypeAdapter(GebuehrenListAdapter.class)

	public GebuehrenAuflistung nachher = new GebuehrenAuflistung();

	@Override
	public boolean isEmpty() {
		HtmlRtfFormattierend zero = Euro.ofCents(0L);
		// Empty only when the amount list is null, has fewer than three entries, or has its first
		// three entries equal to zero cents, and both fee listings are null or empty; entries
		// after the third are never looked at.
		if ((streitwerteUndObsiegen == null || streitwerteUndObsiegen.size() < 3
				|| (streitwerteUndObsiegen.get(0).equals(zero) && streitwerteUndObsiegen.get(1).equals(zero)
						&& streitwerteUndObsiegen.get(2).equals(zero)))
				&& (vorher == null || vorher.isEmpty()) && (nachher == null || nachher.isEmpty()))
			return true;
		return false;
	}

}
