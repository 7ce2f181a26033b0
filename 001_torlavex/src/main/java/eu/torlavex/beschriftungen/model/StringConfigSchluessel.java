/*
 * String config key whose default maps to the XML attribute standard. The no-argument constructor
 * leaves key and default null for JAXB, and the other sets both through the superclass.
 */
package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlAttribute;

public class StringConfigSchluessel extends ConfigSchluessel<String> {

    public StringConfigSchluessel(final String schluessel, final String standardWert) {
        super(schluessel, standardWert);
    }
    
    public StringConfigSchluessel() {
        super();
    }

    @Override
    @XmlAttribute(name = "standard")
    public String getStandardWert() {
        return this.standardWert;
    }

    @Override
    public void setStandardWert(String standardWert) {
        this.standardWert = standardWert;
    }
    
}
