/*
 * Boolean config key whose default maps to the XML attribute standard. The no-argument constructor
 * leaves key and default null for JAXB to fill, and the other constructor sets both through the
 * superclass.
 */
package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlAttribute;

public class BooleanConfigSchluessel extends ConfigSchluessel<Boolean> {

    public BooleanConfigSchluessel(final String schluessel, final Boolean standardWert) {
        super(schluessel, standardWert);
    }

    public BooleanConfigSchluessel() {
    }

    @Override
    @XmlAttribute(name = "standard")
    public Boolean getStandardWert() {
        return this.standardWert;
    }

    @Override
    public void setStandardWert(final Boolean standardWert) {
        this.standardWert = standardWert;
    }
    
}
