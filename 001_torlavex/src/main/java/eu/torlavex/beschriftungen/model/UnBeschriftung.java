package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * Label without a visible title of its own: a component gets its accessible name, tooltip and
 * description from the referenced Beschriftung (see ComponentBeschrifter).
 */
public class UnBeschriftung extends NameContainer {
  
  private static final long serialVersionUID = 364331004113307135L;
  
  /**
   * Resolved by XML ID.
   */
  private Beschriftung ref;
  private String prefix = null, suffix = null;

  @XmlIDREF
  @XmlAttribute(name="ref")
  public Beschriftung getRef() {
    return ref;
  }

  public void setRef(final Beschriftung ref) {
    this.ref = ref;
  }

  @XmlAttribute(name="prefix")
  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(final String prefix) {
    this.prefix = prefix;
  }

  @XmlAttribute(name="suffix")
  public String getSuffix() {
    return suffix;
  }

  public void setSuffix(final String suffix) {
    this.suffix = suffix;
  }
}
