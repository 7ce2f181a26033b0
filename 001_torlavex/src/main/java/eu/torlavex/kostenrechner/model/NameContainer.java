/*
 * Base for labels keyed by a numeric id. The id is set from a string and exposed as an XML id only
 * when positive. It drives ordering, hashing and equality, and applyTo writes it into a
 * component's name. As a Map.Entry the container yields its id as key and itself as value.
 */
package eu.torlavex.kostenrechner.model;

import java.awt.Component;
import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

public class NameContainer implements Comparable<NameContainer>, Serializable, Map.Entry<Integer, NameContainer> {
    private static final long serialVersionUID = -4652423723636448828L;
    private Integer id = null;

    public NameContainer() {
	super();
    }

    @XmlAttribute
    @XmlID
    public String getId() {
	// An id of 0 or below reads as null, e.g. after setId("0") getId() returns null and applyTo
	// sets a null component name.
	if (id != null && id > 0) {
	    return id.toString();
	} else {
	    return null;
	}
    }

    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text.
     */
    public void setId(String id) throws NumberFormatException {
	this.id = Integer.valueOf(id);
    }

    @Override
    public int compareTo(NameContainer o) {
	// Natural order by id; a null id on either side throws NullPointerException.
	return id.compareTo(o.id);
    }

    public Component applyTo(Component comp) throws IllegalArgumentException {
	if (comp == null) {
	    throw new IllegalArgumentException("Component darf nicht null sein!");
	}
	// Alle sollen den Eintrag in den Name aufnehmen
	comp.setName(getId());
	return comp;
    }

    @Override
    public int hashCode() {
	if (id == null) {
	    return 0;
	} else
	    return id.hashCode();
    }

    @XmlTransient
    @Override
    public Integer getKey() {
	return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (!(obj instanceof NameContainer)) {
	    return false;
	}
	NameContainer other = (NameContainer) obj;
	// Two null ids count as equal. An id of 0 equals only another id of 0. Other ids compare by
	// value.
	if (id == null) {
	    if (other.id != null)
		return false;
	} else if (getKey().equals(0)) {
	    if (other.getKey().equals(0)) {
		return true;
	    } else {
		return false;
	    }
	} else {
	    return id.equals(other.id);
	}
	return true;
    }

    @Override
    public @XmlTransient NameContainer getValue() {
	return this;
    }

    @Override
    public NameContainer setValue(NameContainer value) {
	// Ignores the argument and returns this, so the entry's value always stays the container
	// itself.
	return this;
    }
}
