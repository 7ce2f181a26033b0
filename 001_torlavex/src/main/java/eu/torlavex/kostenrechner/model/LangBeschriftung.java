package eu.torlavex.kostenrechner.model;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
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
public class LangBeschriftung extends Beschriftung {
    private static final long serialVersionUID = 2299722526230365280L;

    private String longDescription = null;
    private String actionCommandKey = null;
    private TastenKombination acceleratorKey = null;
    private String image;

    /*
     * (non-Javadoc)
     * 
     * @see eu.torlavex.kostenrechner.model.Beschriftung#applyTo(java.awt.Component)
     */
    @Override
    public Component applyTo(Component comp) throws IllegalArgumentException {
	super.applyTo(comp);
	// A button with an Action gets everything through the Action, which the button then reflects.
	// Without one, the action command and accelerator are set directly.
	if (comp instanceof AbstractButton) {
	    AbstractButton button = (AbstractButton) comp;
	    if (button.getAction() != null) {
		applyTo(button.getAction());
	    } else {
		button.setActionCommand(getActionCommandKey());
		// Only menu items take an accelerator.
		if (button instanceof JMenuItem) {
		    if (getAcceleratorKey() != null) {
			((JMenuItem) button).setAccelerator(getAcceleratorKey().toKeyStroke());
		    }
		}
	    }
	}
	return comp;
    }

    public Action applyTo(Action action) {
	// Name and short description are put even when null. The other keys are only put when set, so
	// their existing values stay.
	action.putValue(Action.NAME, super.getTitle());
	action.putValue(Action.SHORT_DESCRIPTION, super.getShortDescription());
	if (getLongDescription() != null) {
	    action.putValue(Action.LONG_DESCRIPTION, getLongDescription());
	}
	if (getActionCommandKey() != null) {
	    action.putValue(Action.ACTION_COMMAND_KEY, getActionCommandKey());
	}
	if (getImage() != null) {
	    // The image path is resolved relative to the classpath root and must name an existing
	    // resource.
	    action.putValue(Action.LARGE_ICON_KEY, new ImageIcon(getClass().getClassLoader()
		    .getResource(getImage())));
	}
	if (hasMnemonic()) {
	    // Stored as an Integer through autoboxing, as MNEMONIC_KEY expects.
	    action.putValue(Action.MNEMONIC_KEY, mnemonicIntValue());
	}
	if (getAcceleratorKey() != null) {
	    action.putValue(Action.ACCELERATOR_KEY, getAcceleratorKey().toKeyStroke());
	}
	return action;
    }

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
    @XmlAttribute(name = "img")
    public String getImage() {
	return image;
    }

    /**
     * @param img
     */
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
