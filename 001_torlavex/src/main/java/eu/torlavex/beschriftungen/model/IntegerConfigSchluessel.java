/*
 * Integer config key whose default maps to the XML attribute standard. The no-argument constructor
 * leaves key and default null for JAXB, and the other sets both through the superclass.
 */
package eu.torlavex.beschriftungen.model;

import javax.xml.bind.annotation.XmlAttribute;

public class IntegerConfigSchluessel extends ConfigSchluessel<Integer> {

    public IntegerConfigSchluessel(final String schluessel, final Integer standardWert) {
        super(schluessel, standardWert);
    }

    public IntegerConfigSchluessel() {
        super();
    }

    @Override
    @XmlAttribute(name = "standard")
    public Integer getStandardWert() {
        return this.standardWert;
    }

    @Override
    public void setStandardWert(Integer standardWert) {
        this.standardWert = standardWert;
    }
}
