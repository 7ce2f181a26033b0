/*
 * Stores GenusNumerus in XML as its ordinal, from 0 for MAENNLICH_SINGULAR to 3 for
 * WEIBLICH_PLURAL. Null stays null in both directions, and on reading, a value of 4 or more gives
 * null through GenusNumerus.of.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class GenusNumerusAdapter extends XmlAdapter<Integer, Beteiligter.GenusNumerus> {

    /*
     * (non-Javadoc)
     *
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#marshal(java.lang.Object)
     */
    @Override
    public Integer marshal(Beteiligter.GenusNumerus v) throws Exception {
        return v == null ? null : v.ordinal();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#unmarshal(java.lang.Object)
     */
    @Override
    public Beteiligter.GenusNumerus unmarshal(Integer v) throws Exception {
        return (v == null ? null : Beteiligter.GenusNumerus.of(v.intValue()));
    }

}
