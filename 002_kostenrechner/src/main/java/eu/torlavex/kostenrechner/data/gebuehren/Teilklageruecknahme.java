/*
 * Input for a partial withdrawal of claims: a list of values and the fee items before and after
 * the withdrawal, all bound to XML elements.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.kostenrechner.data.tenordaten.ParteienUnterContainer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class Teilklageruecknahme extends ParteienUnterContainer {

	public static final int TAB_ID = 0;

	@XmlElement (name = "wert")
	@XmlElementWrapper (name="streitwerteUndObsiegen")
	public List<Long> streitwerteUndObsiegen = new ArrayList<>();

	@XmlElement (name="gebuehrenVorRuecknahme")
	@XmlJavaTypeAdapter(GebuehrenListAdapter.class)
	public GebuehrenAuflistung vorher = new GebuehrenAuflistung();

	@XmlElement (name="gebuehrenNachRuecknahme")
	@XmlJavaTypeAdapter(GebuehrenListAdapter.class)
	public GebuehrenAuflistung nachher = new GebuehrenAuflistung();

	@Override
	public boolean isEmpty() {
		if (streitwerteUndObsiegen != null
				&& streitwerteUndObsiegen.size() >= 3
				&& (streitwerteUndObsiegen.get(0) != 0
						|| streitwerteUndObsiegen.get(1) != 0
						|| streitwerteUndObsiegen.get(2) != 0)
				|| vorher != null
				&& ! vorher.isEmpty()
				|| nachher != null
				&& ! nachher.isEmpty()) {
			return false;
		}
		return true;
	}
}
