/*
 * Extends LangBeschriftung with lists of alternative titles and descriptions and a formatted flag.
 * In XML the alternatives are repeated alternativeTitle and alternativeDescription elements. Each
 * setter copies the given list into a new ArrayList, so later changes to the caller's list do not
 * reach this object. Each getter, however, returns the internal list itself.
 */
package eu.torlavex.beschriftungen.model;

import eu.torlavex.beschriftungen.interfaces.Vorsorgend;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class LangVorsorgeBeschriftung extends LangBeschriftung implements Vorsorgend<LangVorsorgeBeschriftung> {

    private static final long serialVersionUID = -2627581964285739761L;

    /**
     * Starts empty, and both setters replace it with a fresh ArrayList, so the getter never
     * returns null.
     */
    private List<String> alternativeTitles = new ArrayList<>();
    private List<String> alternativeDescriptions = new ArrayList<>();
    private boolean formatted = false;

    public LangVorsorgeBeschriftung() {
        super();
    }

    @Override
    @XmlElements(@XmlElement(name = "alternativeTitle", type = String.class))
    public List<String> getAlternativeTitles() {
        // The live internal list is returned, so adding to it changes this object directly.
        return this.alternativeTitles;
    }

    @Override
    public void setAlternativeTitles(List<String> alternativeTitles) {
        // The field is replaced before the loop runs. A null argument therefore throws
        // NullPointerException and leaves the titles empty, with the old contents lost.
        this.alternativeTitles = new ArrayList<>();
        for (String title : alternativeTitles) {
            this.alternativeTitles.add(title);
        }
    }

    @Override
    @XmlElements(@XmlElement(name = "alternativeDescription", type = String.class))
    public List<String> getAlternativeDescriptions() {
        return this.alternativeDescriptions;
    }

    @Override
    public void setAlternativeDescriptions(List<String> alternativeDescriptions) {
        // As with the titles, a null argument throws only after the old descriptions have been
        // replaced by an empty list.
        this.alternativeDescriptions = new ArrayList<>();
        for (String description : alternativeDescriptions) {
            this.alternativeDescriptions.add(description);
        }
    }

    /**
     * @return the formatted
     */
    @Override
    @XmlAttribute(name = "formatted")
    public boolean isFormatted() {
        return this.formatted;
    }

    /**
     * @param formatted the formatted to set
     */
    @Override
    public void setFormatted(boolean formatted) {
        this.formatted = formatted;
    }

}
