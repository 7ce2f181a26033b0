/*
 * Works like the long vorsorgend label but with titles only. setAlternativeTitles stores copies
 * passed through deWhiteSpace, and changeTo copies one of them into the inherited title.
 */
package eu.torlavex.kostenrechner.model;

import eu.torlavex.kostenrechner.interfaces.Vorsorgend;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class VorsorgendeBeschriftung extends Beschriftung implements Vorsorgend<VorsorgendeBeschriftung> {
	/**
	 * Serial id
	 */
	private static final long serialVersionUID = 7551783095558692578L;
	/**
	 * alternative Titles of a vorsorgende beschriftung.
	 */
	private List<String> alternativeTitles;

	@Override
	@XmlElement(name = "alternativeTitle")
	@XmlElementWrapper(name = "alternativeTitles")
	public List<String> getAlternativeTitles() {
		return this.alternativeTitles;
	}

	@Override
	public void setAlternativeTitles(List<String> alternativeTitles) {
		// Each call replaces the list with a fresh copy. A null argument throws
		// NullPointerException in the loop.
		this.alternativeTitles = new LinkedList<>();
		for (String string : alternativeTitles) {
			this.alternativeTitles.add(super.deWhiteSpace(string));
		}
	}

	@Override
	public VorsorgendeBeschriftung changeTo(int index) {
		// A negative or too-large index leaves the title as it is. With titles [A, B], changeTo(0)
		// sets A.
		if (index > -1 && index < this.getAlternativeTitles().size()) {
			super.setTitle(this.getAlternativeTitles().get(index));
		}
		return this;
	}

	@Override
        public Component applyTo(Component comp) throws IllegalArgumentException {
                // Delegates unchanged to Beschriftung.applyTo.
                return super.applyTo(comp);
	}

}
