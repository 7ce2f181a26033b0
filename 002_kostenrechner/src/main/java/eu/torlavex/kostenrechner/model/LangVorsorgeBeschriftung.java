/*
 * Holds a long label with prepared alternatives. The setters store copies of the alternative
 * titles and descriptions, passing each entry through the inherited deWhiteSpace. changeTo then
 * copies the entry at one index into the inherited title and short description.
 */
package eu.torlavex.kostenrechner.model;

import eu.torlavex.kostenrechner.interfaces.Vorsorgend;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Eine {@link LangBeschriftung} für die Vorsorge.
 * 
 */
public class LangVorsorgeBeschriftung extends LangBeschriftung implements
		Vorsorgend<LangVorsorgeBeschriftung> {
	/**
	 * Serial id
	 */
	private static final long serialVersionUID = -2627581964285739761L;
	/**
	 * alternative Titles of a vorsorgende beschriftung.
	 */
	private List<String> alternativeTitles;
	private List<String> alternativeDescriptions;

	@Override
	public LangVorsorgeBeschriftung changeTo(int index) {
		// A negative or out-of-range index leaves the title unchanged. With titles [A, B],
		// changeTo(1) sets B and changeTo(2) does nothing.
		if (index > -1 && index < this.getAlternativeTitles().size()) {
			super.setTitle(this.getAlternativeTitles().get(index));
		}
		// Descriptions are checked apart from titles and may be null or shorter. With titles [A,
		// B] and descriptions [X], changeTo(1) changes the title but keeps the short description.
		if (index > -1 && this.getAlternativeDescriptions() != null
				&& index < this.getAlternativeDescriptions().size()) {
			super.setShortDescription(this.getAlternativeDescriptions().get(index));
		}
		// Returns this same instance, so calls can be chained.
		return this;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * eu.torlavex.kostenrechner.interfaces.Vorsorgend#getAlternativeTitles()
	 */
	@Override
	@XmlElement(name = "alternativeTitle")
	@XmlElementWrapper(name = "alternativeTitles")
	public List<String> getAlternativeTitles() {
		return this.alternativeTitles;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * eu.torlavex.kostenrechner.interfaces.Vorsorgend#setAlternativeTitles(java
	 * .util.List)
	 */
	@Override
	public void setAlternativeTitles(List<String> alternativeTitles) {
		// Each call builds a fresh list, so the caller's list object is not kept. A null argument
		// throws NullPointerException in the loop.
		this.alternativeTitles = new LinkedList<>();
		for (String string : alternativeTitles) {
			this.alternativeTitles.add(super.deWhiteSpace(string));
		}
	}
	
    @XmlElement(name = "alternativeDescription")
    @XmlElementWrapper(name = "alternativeDescriptions")
    public List<String> getAlternativeDescriptions() {
            return this.alternativeDescriptions;
    }

    public void setAlternativeDescriptions(List<String> shortDescriptions) {
            this.alternativeDescriptions = new LinkedList<>();
            for (String desc : shortDescriptions) {
                    this.alternativeDescriptions.add(super.deWhiteSpace(desc));
            }
    }
}
