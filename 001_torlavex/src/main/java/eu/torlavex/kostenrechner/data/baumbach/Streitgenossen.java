package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

/**
 * Die Beteiligten einer Berechnung nach der Baumbach'schen Formel: Kläger, Drittwiderbeklagte und
 * Beklagte, jeweils mit ihren Gesamtschuldnerschaften, sowie die Angaben zur Widerklage.
 * 
 * Die Listen sind nie null. Nach dem Laden kennen die Gesamtschuldnerschaften ihre Liste noch
 * nicht (vgl. {@link BaumbachGesamtschuldnerschaft#setBaumbachBeteiligtenListe}).
 */
public class Streitgenossen implements UnterContainerKlasse {

  /**
   * Each list mixes single Beteiligte and Gesamtschuldnerschaften. When loading, the XML element
   * name picks the class.
   */
  @XmlElementWrapper(name = "klaeger")
  @XmlElements({@XmlElement(name = "beteiligter", type = BaumbachBeteiligter.class),
      @XmlElement(name = "gesamtschuldnerschaft", type = BaumbachGesamtschuldnerschaft.class)})
  public BaumbachBeteiligtenListe klaeger = new BaumbachBeteiligtenListe();

  @XmlElementWrapper(name = "drittwiderbeklagte")
  @XmlElements({@XmlElement(name = "beteiligter", type = BaumbachBeteiligter.class),
      @XmlElement(name = "gesamtschuldnerschaft", type = BaumbachGesamtschuldnerschaft.class)})
  public BaumbachBeteiligtenListe drittwiderbeklagte = new BaumbachBeteiligtenListe();

  @XmlElementWrapper(name = "beklagte")
  @XmlElements({@XmlElement(name = "beteiligter", type = BaumbachBeteiligter.class),
      @XmlElement(name = "gesamtschuldnerschaft", type = BaumbachGesamtschuldnerschaft.class)})
  public BaumbachBeteiligtenListe beklagte = new BaumbachBeteiligtenListe();

  /**
   * The flags are not counted by isEmpty.
   */
  @XmlAttribute(name = "widerklage")
  public boolean widerklage;

  @XmlAttribute(name = "wirtschaftlichIdentisch")
  public boolean wirtschaftlichIdentisch;

  @Override
  public boolean isEmpty() {
    // A container with only the flags set still counts as empty.
    return klaeger.isEmpty() && drittwiderbeklagte.isEmpty() && beklagte.isEmpty();
  }

}
