/*
 * Directory of fee items held in sorted key order. Lookup and search return their results as a
 * GebuehrenAuflistung.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlAttribute;

public class GebuehrenVerzeichnis extends TreeMap<String, GebuehrenTatbestand> {

	private static final long serialVersionUID = -934035989553745462L;

	private String title = new String();

	/**
	 * Keeps argument order and repeats duplicate keys. A single unknown key aborts the whole call
	 * with IllegalArgumentException.
	 */
	public GebuehrenAuflistung getAll (String...vorschriften) throws IllegalArgumentException {
		return Stream.of(vorschriften)
				.map (key -> getNonNull (key))
				.collect (collector());
	}

	/**
	 * Matches case-insensitively as a substring of each item's toString text, and returns the
	 * matches in ascending key order.
	 */
	public GebuehrenAuflistung filter(String term) {
		return this.entrySet( )
				.stream( )
				.filter (gebuehr -> gebuehr.getValue( ).toString( ).toLowerCase( ).contains(term.toLowerCase( )))
				.map (Map.Entry::getValue)
				.collect (collector( ));
	}

	@XmlAttribute (name="title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private GebuehrenTatbestand getNonNull(String vorschrift) throws IllegalArgumentException {
		GebuehrenTatbestand gt = this.get(vorschrift);
		if (gt == null) throw new IllegalArgumentException(
				String.format("Gebührentatbestand nicht im Verzeichnis: %s!", vorschrift)
				);
		return gt;
	}

	private Collector<GebuehrenTatbestand, ?, GebuehrenAuflistung> collector() {
        return Collectors.toCollection(GebuehrenAuflistung::new);
    }

}
