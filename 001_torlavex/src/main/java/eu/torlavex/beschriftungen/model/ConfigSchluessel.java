/*
 * Base for typed config keys made of a key string and a default value. Each subclass implements
 * the default accessors with its own XML annotation, while the abstract getter is marked
 * XmlTransient here.
 */
package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

public abstract class ConfigSchluessel<E> {

    private String schluessel;
    protected E standardWert;

    public ConfigSchluessel() {
    }
    
    /**
     * setStandardWert is an abstract call made during construction; the shown subclasses only
     * assign the field, so this works.
     */
    public ConfigSchluessel(final String schluessel, final E standardWert) {
        this();
        setSchluessel(schluessel);
        setStandardWert(standardWert);
    }

    @XmlAttribute(name = "schluessel")
    public String getSchluessel() {
        return this.schluessel;
    }

    /**
     * @param schluessel the schluessel to set
     */
    public void setSchluessel(String schluessel) {
        this.schluessel = schluessel;
    }

    
    @XmlTransient
    public abstract E getStandardWert();

    public abstract void setStandardWert(final E standardWert);
    
}
