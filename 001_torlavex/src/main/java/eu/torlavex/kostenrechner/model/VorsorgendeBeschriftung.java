/*
 * Label with a list of alternative titles, any of which can become the current title. changeTo
 * copies the chosen entry into the title through the superclass and returns this instance for
 * chaining, while applyTo defers entirely to Beschriftung.
 */
package eu.torlavex.kostenrechner.model;

import eu.torlavex.kostenrechner.interfaces.Vorsorgend;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

public class VorsorgendeBeschriftung extends Beschriftung implements Vorsorgend<VorsorgendeBeschriftung> {

  private static final long serialVersionUID = 7551783095558692578L;

  private List<String> alternativeTitles = new ArrayList<>();

  @Override
  @XmlElementWrapper(name = "alternativeTitles")
  @XmlElements({ @XmlElement(name = "alternativeTitle", type = String.class) })
  public List<String> getAlternativeTitles() {
    return alternativeTitles;
  }

  @Override
  public void setAlternativeTitles(final List<String> alternativeTitles) {
    // Builds a fresh list, passing each entry through deWhiteSpace, so later changes to the
    // caller's list do not reach it; a null list throws NullPointerException.
    this.alternativeTitles = new ArrayList<>();
    for (final String string : alternativeTitles) {
      this.alternativeTitles.add(super.deWhiteSpace(string));
    }
  }

  /* (non-Javadoc)
   * @see eu.torlavex.kostenrechner.interfaces.Vorsorgend#changeTo(int)
   */
  @Override
  public VorsorgendeBeschriftung changeTo(final int index) {
    // An out-of-range index, such as 2 with two alternatives, only prints to stderr and keeps the
    // current title.
    if (index > -1 && index < getAlternativeTitles().size()) {
      super.setTitle(getAlternativeTitles().get(index));
    } else {
      System.err.printf("Beschriftung nicht vorhanden: %d!%n", index);
    }
    return this;
  }

  /* (non-Javadoc)
   * @see eu.torlavex.kostenrechner.model.Beschriftung#applyTo(java.awt.Component)
   */
  @Override
  public  Component applyTo(final Component comp) throws IllegalArgumentException {
    super.applyTo(comp);
    return comp;
  }
}
