/*
 * Loads a collection of labels from an XML resource on the classpath and indexes them by key. The
 * file constructor unmarshals a second instance with JAXB, whose set holds the parsed elements,
 * then puts each element into this map under its getKey() value. The XML element name picks the
 * concrete label class. toXmlString goes the other way and writes the bean's set as formatted XML.
 */
package eu.torlavex.kostenrechner.model;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "beschriftungsSammlung")
public class NameContainerMap extends HashMap<Integer, NameContainer> {
	private static final long serialVersionUID = 8156338816766505017L;

	public NameContainerMap() {
	}

	public NameContainerMap(String fileName) {
		// start and end are static, so they hold only the timing of the most recent file load
		// across all instances.
		start = System.currentTimeMillis();
		InputStream is = this.getClass().getClassLoader().getResourceAsStream(fileName);
		// Only the set of the unmarshalled instance is used. Its entries go into this map, not
		// into this instance's own set.
		this.convertToMap(this, this.readFromStream(is).getBeSchreibSet());
		end = System.currentTimeMillis();
	}

	public static long start;
	public static long end;

	private Set<NameContainer> beSchreibSet = new HashSet<NameContainer>();

	@XmlElements({ @XmlElement(name = "nurname", type = NameContainer.class),
			@XmlElement(name = "beschriftung", type = Beschriftung.class),
			@XmlElement(name = "langVorsorgend", type = LangVorsorgeBeschriftung.class),
			@XmlElement(name = "langBeschriftung", type = LangBeschriftung.class),
			@XmlElement(name = "vorsorgend", type = VorsorgendeBeschriftung.class),
			@XmlElement(name = "ohneTitel", type = UnBeschriftung.class) })
	@XmlElementWrapper(name = "beschriftungen")
	public Set<NameContainer> getBeSchreibSet() {
		return this.beSchreibSet;
	}

	public void setBeSchreibSet(Set<NameContainer> beschreibSet) {
		this.beSchreibSet = beschreibSet;
	}

	/**
	 * 
	 * @param map
	 *            the map to be filled with the {@link NameContainer}s
	 * @param set
	 *            the set of {@link NameContainer}s that belongs to the map.
	 * @return a map of {@link NameContainer}s.
	 */
	private Map<Integer, NameContainer> convertToMap(NameContainerMap map, Set<NameContainer> set) {
		for (NameContainer b : set) {
			// With duplicate keys, the entry put last wins. Because a HashSet's order is not
			// fixed, which entry wins is not fixed either.
			map.put(b.getKey(), b);
		}
		return map;
	}

	/**
	 * Get Java-Objects representing the specified Xml-Container(xml) with JaxB.
	 * 
	 * @param source
	 *            the Container xml.
	 * @return Java-Objects representing the specified Xml-Container(xml) with
	 *         JaxB
	 */
	private NameContainerMap readFromStream(final InputStream source) {
		// getResourceAsStream returns null for a missing resource, so the load stops here with a
		// NullPointerException.
		if (source == null) {
			throw new NullPointerException("Der InputStream f\u00fcr die angegebene"
					+ " Resource darf nicht null sein.");
		}
		NameContainerMap e = JAXB.unmarshal(source, NameContainerMap.class);
		return e;
	}

	/**
	 * 
	 * @return a String representing this instance in xml.
	 */
	public String toXmlString() {
		StringWriter sw = new StringWriter();
		Marshaller m;
		try {
			JAXBContext ctx = JAXBContext.newInstance(NameContainerMap.class);
			m = ctx.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.marshal(this, sw);
		} catch (JAXBException e) {
			// Failure comes back as the returned text, not as an exception, so callers get a
			// message string in place of XML.
			e.printStackTrace();
			return "Programmzust\u00e4nde konnten nicht in XML konvertiert werden: " + e.getMessage();
		}
		return sw.toString();
	}
}
