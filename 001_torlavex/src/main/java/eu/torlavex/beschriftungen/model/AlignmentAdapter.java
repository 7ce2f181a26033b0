/*
 * Maps the XML names of alignment and orientation values to the SwingConstants integers and back,
 * using one static name-to-value table that is filled once when the class loads.
 */
package eu.torlavex.beschriftungen.model;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts SwingConstants alignment and orientation constants to and from their names in XML.
 */
public class AlignmentAdapter extends XmlAdapter<String, Integer> {

	private static final Map<String, Integer> map = new HashMap<>();

	static {
		map.put("CENTER", SwingConstants.CENTER);
		map.put("TOP", SwingConstants.TOP);
		map.put("LEFT", SwingConstants.LEFT);
		map.put("BOTTOM", SwingConstants.BOTTOM);
		map.put("RIGHT", SwingConstants.RIGHT);
		map.put("LEADING", SwingConstants.LEADING);
		map.put("TRAILING", SwingConstants.TRAILING);
		map.put("HORIZONTAL", SwingConstants.HORIZONTAL);
		map.put("VERTICAL", SwingConstants.VERTICAL);
	}

	@Override
	public Integer unmarshal(String v) {
		// Names are case-sensitive, so a name not in the table (such as "center" or null)
		// unmarshals to null.
		return map.get(v);
	}

	@Override
	public String marshal(Integer v) {
		// Scans every entry for the first one whose value equals v, and returns null when no name
		// maps to v.
		return map.entrySet().stream().filter(e -> e.getValue().equals(v)).map(Map.Entry::getKey).findFirst()
				.orElse(null);
	}

}
