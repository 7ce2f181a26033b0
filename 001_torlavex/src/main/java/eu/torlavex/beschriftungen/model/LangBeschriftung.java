package eu.torlavex.beschriftungen.model;

import eu.torlavex.beschriftungen.interfaces.Bebildert;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Erweiterte {@link Beschriftung} um lange Beschreibung, Action Command Key,
 * Bild und Tastaturkürzel.
 * <p>
 * Die Beschriftungen werden aus einer XML-Datei gelesen.
 * <p>
 * Die Alternativen sind in {@link LangVorsorgeBeschriftung}
 */
public class LangBeschriftung extends Beschriftung implements Bebildert {
    private static final long serialVersionUID = 2299722526230365280L;

    private String longDescription = null;
    private String actionCommandKey = null;
    private TastenKombination acceleratorKey = null;
    private String image;

    /**
     * @return the longDescription
     */
    @XmlElement
    public String getLongDescription() {
	return longDescription;
    }

    /**
     * @param longDescription the longDescription to set
     */
    public void setLongDescription(String longDescription) {
	// Same normalisation as deWhiteSpace; null is not allowed.
	this.longDescription = longDescription.trim().replaceAll("\\s+", " ");
    }

    /**
     * @return the actionCommandKey
     */
    @XmlAttribute(name = "key")
    public String getActionCommandKey() {
	return actionCommandKey;
    }

    /**
     * @param actionCommandKey the actionCommandKey to set
     */
    public void setActionCommandKey(String actionCommandKey) {
	this.actionCommandKey = actionCommandKey;
    }

    /**
     * @return
     */
    @Override
    @XmlAttribute(name = "img")
    public String getImage() {
	return image;
    }

    /**
     * @param img
     */
    @Override
    public void setImage(String img) {
	this.image = img;
    }

    /**
     * @return the acceleratorKey
     */
    @XmlElement(name = "accelerator")
    public TastenKombination getAcceleratorKey() {
	return acceleratorKey;
    }

    /**
     * @param acceleratorKey the acceleratorKey to set
     */
    public void setAcceleratorKey(TastenKombination acceleratorKey) {
	this.acceleratorKey = acceleratorKey;
    }

    @Override
    public String toString() {
	return String
		.format("LangBeschriftung [id()=%s, title()=%s, actionCommandKey=%s, shortDescription()=%s, longDescription=%s, image=%s]",
			getId(), getTitle(), actionCommandKey, getShortDescription(), longDescription, image);
    }

}
