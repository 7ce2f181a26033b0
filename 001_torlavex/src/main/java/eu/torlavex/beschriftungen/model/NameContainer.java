package eu.torlavex.beschriftungen.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of all labelled elements, keyed by a numeric id; it acts as its own map entry, with the id
 * as key and itself as value.
 */
public abstract class NameContainer implements Comparable<NameContainer>, Serializable, Map.Entry<Integer, NameContainer> {

    private static final long serialVersionUID = -4652423723636448828L;
    /**
     * The Id
     */
    private Integer id = null;
    /**
     * The GridBag constraints of this element
     */
    @XmlElement
    public List<GitterBeutelBeschraenkungen> gitterBeutel;
    /**
     * The Element which provides the information how this Element should be aligned
     */
    @XmlElement
    public Gerichtet richter;

    protected NameContainer() {
        // nothing to do
    }

    @XmlAttribute
    @XmlID
    public String getId() {

        // Ids of 0 or below, and an unset id, are treated as no id and yield null, so no XML id is
        // written. For example, id 7 is written as "7".
        if (this.id != null && this.id > 0) {
            return this.id.toString();
        }

        return null;
    }
    
    /**
     * The id must be decimal text; anything else throws NumberFormatException, and null does too.
     */
    public void setId(String id) throws NumberFormatException {
        this.id = Integer.valueOf(id);
    }

    @Override
    public int compareTo(final NameContainer o) {
        // Throws NullPointerException if either id is unset.
        return this.id.compareTo(o.id);
    }


    @Override
    public int hashCode() {
        if (id == null) {
            return 0;
        }

        return id.hashCode();
    }

    @XmlTransient
    @Override
    public Integer getKey() {
        return this.id;
    }

    @XmlTransient
    @Override
    public NameContainer getValue() {
        return this;
    }


    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof NameContainer)) {
            return false;
        }


        final NameContainer other = (NameContainer) obj;
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else {
            // A nonzero id is compared by value. With id 0, the other object is equal only if its
            // id is also 0; an unset other id is not equal.
            if (!this.getKey().equals(0)) {
                return id.equals(other.id);
            }

            if (!Integer.valueOf(0).equals(other.getKey())) {
                return false;
            }

        }
        return true;
    }

    /**
     * Entries are immutable: the given value is ignored and this object is returned.
     */
    @Override
    public NameContainer setValue(NameContainer value) {
        // Nothing to do here
        return this;
    }

}
