package eu.torlavex.beschriftungen.model;

import eu.torlavex.beschriftungen.interfaces.Betitelt;

import java.awt.event.KeyEvent;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Label with a title, a short description and a mnemonic key code, bound to XML attributes and
 * elements.
 */
public class Beschriftung extends NameContainer implements Betitelt {
    private static final long serialVersionUID = -4248042144432161109L;

    private String title;
    /**
     * A Short description for hints and other.
     */
    private String shortDescription;
    /**
     * The mnemonic character
     */
    private Integer mnemonic = 0;


    @XmlAttribute
    @Override
    public String getTitle() {
        return this.title;
    }


    @Override
    public Beschriftung setTitle(String title) {
        this.title = title;
        return this;
    }

    @XmlElement
    public String getShortDescription() {
        return this.shortDescription;
    }

    /**
     * @param shortDescription the shortDescription to set
     */
    public void setShortDescription(final String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * @return whether a mnemonic character other than VK_UNDEFINED is set
     */
    public boolean hasMnemonic() {

        // Unboxing throws NullPointerException if the mnemonic was set to null.
        if (getMnemonic() != KeyEvent.VK_UNDEFINED) {
            return true;
        }

        return false;
    }

    /**
     * Written in XML as a mnemonicChar attribute and converted by VKAdapter between text and key
     * code.
     */
    @XmlJavaTypeAdapter(VKAdapter.class)
    @XmlAttribute(name = "mnemonicChar")
    public Integer getMnemonic() {
        return this.mnemonic;
    }

    /**
     * @param mnemonic the mnemonic to set
     */
    public void setMnemonic(Integer mnemonic) {
        this.mnemonic = mnemonic;
    }
}
