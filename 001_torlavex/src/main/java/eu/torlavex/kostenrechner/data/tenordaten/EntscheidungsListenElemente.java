package eu.torlavex.kostenrechner.data.tenordaten;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Ein Teil der Entscheidung, der aus einem Text und den Prozessverhältnissen
 * besteht, auf denen der Text beruht.
 *
 * @param <T> die Art der Prozessverhältnisse
 */
public class EntscheidungsListenElemente<T extends ProzessVerhaeltnis> extends EntscheidungsElemente {

	/**
	 * The element name follows the runtime class, because the abstract ProzessVerhaeltnis cannot
	 * be unmarshalled.
	 */
	@XmlElements({ @XmlElement(name = "hauptsacheVerhaeltnis", type = HauptsacheVerhaeltnis.class),
			@XmlElement(name = "kostenTragungsVerhaeltnis", type = KostenTragungsVerhaeltnis.class),
			@XmlElement(name = "vollstreckungsVerhaeltnis", type = VollstreckungsVerhaeltnis.class) })
	public List<T> prozessverhaeltnisse = new ArrayList<>();

	/**
	 * @return true, wenn weder Text noch Prozessverhältnisse vorhanden sind
	 */
	@Override
	public boolean isEmpty() {
		// A null list counts as empty, the same as a list with no entries.
		return super.isEmpty() && (prozessverhaeltnisse == null || prozessverhaeltnisse.isEmpty());
	}

}
