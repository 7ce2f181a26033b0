/*
 * Pairs a streitwert with the list of fees charged on it. Both are public fields mapped to XML
 * through adapters.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;
import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class GebuehrenBerechnung implements UnterContainerKlasse {
    /**
     * Der Streitwert zu dem die Gebühren berechnet werden.
     */
    @XmlAttribute(name="streitwert")
    @XmlJavaTypeAdapter(EuroAdapter.class)
    public Euro                   streitwert; 
    
    /**
     * Die Gebühren, die dem Streitwert zugeordnet sind.
     */
    @XmlElement(name="gebuehren")
    @XmlJavaTypeAdapter(GebuehrenListAdapter.class)
    public GebuehrenAuflistung    gebuehren = new GebuehrenAuflistung();
    
    @Override
	public boolean isEmpty() {
		// The object is empty only if the streitwert is zero or less and the fee list is null or
		// empty. Example: 0 € with no fees is empty, but 0 € with one fee is not. streitwert must
		// be set before this call.
		if(!(streitwert.compareTo(Euro.ZERO_CENTS) <= 0 && (gebuehren == null || gebuehren.isEmpty())))
			return false;
		return true;
	}
}
