/*
 * Alignment element with horizontal, vertical and orientation as public fields. Each is an XML
 * attribute converted by AlignmentAdapter, and an absent attribute leaves its field null.
 */
package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Ausrichtung eines Elements
 * <br/>
 * <h1>Alignment</h1>
 */
public class Gerichtet {
    @XmlJavaTypeAdapter(AlignmentAdapter.class)
    @XmlAttribute
    public Integer horizontal;
    @XmlJavaTypeAdapter(AlignmentAdapter.class)
    @XmlAttribute
    public Integer vertical;
    @XmlJavaTypeAdapter(AlignmentAdapter.class)
    @XmlAttribute
    public Integer orientation;

}
