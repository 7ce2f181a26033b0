/*
 * Extends a Beschriftung with lists of alternative titles and descriptions and a formatted flag,
 * all mapped to XML. The lists are written as repeated alternativeTitle and alternativeDescription
 * elements, and the flag as the formatted attribute. The getters return the list held by the
 * object itself. The setters replace that list with a copy of the argument.
 */
package eu.torlavex.beschriftungen.model;

import eu.torlavex.beschriftungen.interfaces.Vorsorgend;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Beschriftung mit {@link List}-Unterlistung möglicher alternativer Versionen.
 */
public class VorsorgendeBeschriftung extends Beschriftung implements Vorsorgend<VorsorgendeBeschriftung> {
	
	private static final long serialVersionUID = 7551783095558692578L;
	/**
	 * Starts empty rather than null, so a freshly built object gives an empty list and XML output
	 * has no alternativeTitle elements.
	 */
	private List<String> alternativeTitles = new ArrayList<>();
	private List<String> alternativeDescriptions = new ArrayList<>();
	private boolean formatted = false;
	
	/**
	 * Erzeugt ein Objekt der Art VorsorgendeBeschriftung
	 * 
	 */
	public VorsorgendeBeschriftung() {
		super();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@XmlElements({ @XmlElement(name = "alternativeTitle", type = String.class) })
	public List<String> getAlternativeTitles() {
		// Returns the live list, so adding to the result changes this object directly.
		return alternativeTitles;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAlternativeTitles(final List<String> alternativeTitles) {
		// Builds a new list and copies each element, so later changes to the caller's list do not
		// reach this object. The argument must not be null, because iterating it would throw a
		// NullPointerException.
		this.alternativeTitles = new ArrayList<>();
		for (final String title : alternativeTitles) {
			this.alternativeTitles.add(title);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@XmlElements({ @XmlElement(name = "alternativeDescription", type = String.class) })
	public List<String> getAlternativeDescriptions() {
		return alternativeDescriptions;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAlternativeDescriptions(final List<String> alternativeDescriptions) {
		// Same copying as for titles: a fresh ArrayList filled element by element, which keeps
		// order and duplicates.
		this.alternativeDescriptions = new ArrayList<>();
		for (final String description : alternativeDescriptions) {
			this.alternativeDescriptions.add(description);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@XmlAttribute(name = "formatted")
	public boolean isFormatted() {
		return formatted;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFormatted(final boolean formatted) {
		this.formatted = formatted;
	}
}
