/*
 * Label that keeps lists of alternative titles and short descriptions, each normalised to single
 * spaces when set. changeTo(index) copies the entry at that index from each list into the
 * inherited title and short description, so a later applyTo shows it. The two lists are indexed
 * independently. An index missing in one list only prints to System.err and leaves that field
 * unchanged.
 */
package eu.torlavex.kostenrechner.model;

import eu.torlavex.kostenrechner.interfaces.Vorsorgend;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

/**
 * Erweiterte {@link LangBeschriftung} um alternative Titel und Beschreibungen,
 * zwischen denen mit {@link #changeTo(int)} gewechselt werden kann.
 * 
 * <p>
 * Der Action-Command-Key wird nicht verändert.
 */
public class LangVorsorgeBeschriftung extends LangBeschriftung implements Vorsorgend<LangVorsorgeBeschriftung> {

    private static final long serialVersionUID = -2627581964285739761L;

    private List<String> alternativeTitles = new ArrayList<>();
    private List<String> alternativeDescriptions = new ArrayList<>();

    /*
     * (non-Javadoc)
     * 
     * @see
     * eu.torlavex.kostenrechner.interfaces.Vorsorgend#changeTo(int)
     */
    @Override
    public LangVorsorgeBeschriftung changeTo(int index) {
	// Index must lie in 0..size-1. With two titles, index 1 takes the second one, while index 2
	// keeps the current title and prints a message.
	if (index > -1 && index < getAlternativeTitles().size()) {
	    super.setTitle(getAlternativeTitles().get(index));
	} else {
	    System.err.printf("Titel aus Beschriftung nicht vorhanden: %d!%n", index);
	}
	// Checked separately from the titles. A description list shorter than the title list therefore
	// still lets the title change.
	if (index > -1 && getAlternativeDescriptions() != null && index < getAlternativeDescriptions().size()) {
	    super.setShortDescription(getAlternativeDescriptions().get(index));
	} else {
	    System.err.printf("Beschreibung aus Beschriftung nicht vorhanden: %d!%n", index);
	}
	return this;
    }

    /*
      (non-Javadoc)
      @see eu.torlavex.kostenrechner.interfaces.Vorsorgend#getAlternativeTitles()
     */
    @Override
    @XmlElementWrapper(name = "alternativeTitles")
    @XmlElement(name = "alternativeTitle")
    public List<String> getAlternativeTitles() {
	return alternativeTitles;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * eu.torlavex.kostenrechner.interfaces.Vorsorgend#setAlternativeTitles(java.
     * util.List)
     */
    @Override
    public void setAlternativeTitles(List<String> alternativeTitles) {
	// Builds a new list instead of keeping the passed one, so later changes to the caller's list
	// don't reach this label. Each entry is trimmed and runs of whitespace become one space, e.g.
	// "  Teil   klage " becomes "Teil klage". A null list or null entry throws
	// NullPointerException.
	this.alternativeTitles = new ArrayList<String>();
	for (String title : alternativeTitles) {
	    this.alternativeTitles.add(super.deWhiteSpace(title));
	}
    }

    /**
     * @return the alternativeDescriptions
     */
    @XmlElementWrapper(name = "alternativeDescriptions")
    @XmlElements(value = { @XmlElement(name = "alternativeDescription", type = String.class) })
    public List<String> getAlternativeDescriptions() {
	return alternativeDescriptions;
    }

    /**
     * @param alternativeDescriptions the alternativeDescriptions to set
     */
    public void setAlternativeDescriptions(List<String> alternativeDescriptions) {
	this.alternativeDescriptions = new ArrayList<String>();
	for (String description : alternativeDescriptions) {
	    this.alternativeDescriptions.add(super.deWhiteSpace(description));
	}
    }

    /**
     * Adds nothing to the inherited applyTo and returns the same component.
     */
    @Override
    public Component applyTo(Component comp) throws IllegalArgumentException {
	super.applyTo(comp);
	return comp;
    }
}
