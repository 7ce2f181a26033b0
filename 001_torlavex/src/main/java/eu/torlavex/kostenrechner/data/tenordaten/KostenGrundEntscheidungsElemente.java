/*
 * Collects the cost-bearing relationships of a decision on costs, together with the set of cost
 * rules that decision rests on, written as element "basiertAuf".
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.XmlElement;

public class KostenGrundEntscheidungsElemente extends EntscheidungsListenElemente<KostenTragungsVerhaeltnis> {

	@XmlElement(name = "basiertAuf")
	public KostenNormenSet basiertAuf = new KostenNormenSet();


}
