/*
 * Holds labels loaded from an XML resource as a map from each entry's key to that entry. The
 * file-name constructor reads the resource through JAXB into a second instance, whose beSchreibSet
 * receives the elements under the beschriftungen wrapper, and then copies that set into this map.
 * toXmlString goes the other way and marshals the set held in beSchreibSet.
 */
package eu.torlavex.beschriftungen.model;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "beschriftungsSammlung")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class NameContainerMap extends HashMap<Integer, NameContainer> {

  private static final long serialVersionUID = 8156338816766505017L;

  

  private Set<NameContainer> beSchreibSet = new HashSet<>();

  /**
   * These are shared by all instances: each file-name construction overwrites both with wall-clock
   * milliseconds, so end minus start is the duration of the last load.
   */
  public static long start, end;

  public NameContainerMap() {
    // NOOOOP
  }

  public NameContainerMap(final String dateiname) {
    start = System.currentTimeMillis();
    // The name is resolved against the classpath; a missing resource yields null, which
    // readFromStream turns into a NullPointerException.
    final InputStream stream = getClass().getClassLoader().getResourceAsStream(dateiname);
    // Keys come from each entry's getKey. Entries with equal keys overwrite one another, and the
    // HashSet's iteration order decides which one remains.
    convertToMap(this, readFromStream(stream).getBeSchreibSet());
    end = System.currentTimeMillis();
  }

  /**
   * Tag and class are paired both ways: when reading, the tag decides which subclass is created;
   * when writing, each entry's runtime class decides its tag.
   */
  @XmlElements({ @XmlElement(name = "beschriftung", type = Beschriftung.class),
      @XmlElement(name = "langVorsorgend", type = LangVorsorgeBeschriftung.class),
      @XmlElement(name = "langBeschriftung", type = LangBeschriftung.class),
      @XmlElement(name = "vorsorgend", type = VorsorgendeBeschriftung.class),
      @XmlElement(name = "schluessel", type = SchluesselBeschriftung.class),
      @XmlElement(name = "dialog", type = DialogElemente.class),
      @XmlElement(name = "ohneTitel", type = UnBeschriftung.class),
      @XmlElement(name = "bildOhneTitel", type = BildOhneTitel.class),
      @XmlElement(name = "intervall", type = IntervallUnBeschriftung.class) })
  @XmlElementWrapper(name = "beschriftungen")
  public Set<NameContainer> getBeSchreibSet() {
    return beSchreibSet;
  }

  public void setBeSchreibSet(final Set<NameContainer> beSchreibSet) {
    this.beSchreibSet = beSchreibSet;
  }

  private Map<Integer, NameContainer> convertToMap(final NameContainerMap map,
      final Set<NameContainer> beSchreibSet) {
    for (final NameContainer b : beSchreibSet) {
      map.put(b.getKey(), b);
    }
    return map;
  }

  private NameContainerMap readFromStream(final InputStream stream) {
    if (stream == null) {
      throw new NullPointerException(
          "Der InputStream f\u00fcr die angegebene Resource darf nicht null sein.");
    }
    // JAXB.unmarshal reports failures as an unchecked DataBindingException, so a malformed
    // resource surfaces from the constructor as a runtime exception.
    final NameContainerMap map = JAXB.unmarshal(stream, NameContainerMap.class);
    return map;
  }

  public String toXmlString() {
    final StringWriter sw = new StringWriter();
    try {
      final JAXBContext createContext = JAXBContext.newInstance(NameContainerMap.class);
      final Marshaller marshaller = createContext.createMarshaller();
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
      marshaller.marshal(this, sw);
    } catch (final JAXBException e) {
      e.printStackTrace();
      return new StringBuilder("Programmzust\u00e4nde konnten nicht in XML konvertiert werden: ")
          .append(e.getMessage()).toString();
    }
    return sw.toString();
  }
}
