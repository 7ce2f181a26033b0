package eu.torlavex.kostenrechner.model.beschriftungen;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

/**
 * This class shows up a key value pair, with label-map-operations.
 */
public abstract class NameContainer implements Comparable<NameContainer>, Serializable, Map.Entry<Integer, NameContainer> {
	private static final long serialVersionUID = -4652423723636448828L;
	private Integer id = null;
	
	protected NameContainer() {
	}
	
	/**
	 * @return id for XMLBeans, or null if it is not positive
	 */
	@XmlAttribute
	@XmlID
	public String getId() {
		// Null and ids of 0 or less are not written to XML, so such entries carry no XML id and
		// cannot be referenced.
		if (id != null && id > 0) { return id.toString(); }
		
		return null;
	}
	
	/**
	 * @param id id
	 * 
	 * @throws NumberFormatException NumberFormatException
	 */
	public void setId(final String id) throws NumberFormatException {
		// Integer.valueOf throws NumberFormatException for null or non-numeric text, for example
		// "abc"; "12" stores 12.
		this.id = Integer.valueOf(id);
	}
	
	@Override
	public int compareTo(final NameContainer o) {
		// A null id on either side throws NullPointerException.
		return this.id.compareTo(o.id);
	}
	
	@Override
	public int hashCode() {
		if (id == null) { return 0; }
		
		return id.hashCode();
	}
	
	
	/**
	 * Returns the id as key.
	 * 
	 * @return the id
	 */
	@Override
	@XmlTransient
	public Integer getKey() {
		return id;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) { return true; }
		
		if (!(obj instanceof NameContainer)) { return false; }
		
		final NameContainer other = ((NameContainer) obj);
		if (id == null) {
			if (other.id != null) { return false; }
			
		} else {
			// Entries with id 0 equal each other, and a null id equals only another null id; any
			// other id is compared by value.
			if (this.getKey().equals(0)) {
				if (!Integer.valueOf(0).equals(other.getKey())) { return false; }
				
			} else {
				return this.id.equals(other.id);
			}
		}
		
		return true;
	}
	
	@Override
	@XmlTransient
	public NameContainer getValue() {
		return this;
	}
	
	@Override
	public NameContainer setValue(final NameContainer value) {
		return this;
	}
	
}
