/*
 * Stores a party type in XML as its ordinal and reads it back through BeteiligtenTyp.of, which
 * also turns 8 into GERICHTSKOSTEN. A null value stays null in both directions.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class BeteiligtenTypAdapter extends XmlAdapter<Integer, Beteiligter.BeteiligtenTyp> {

    @Override
    public Beteiligter.BeteiligtenTyp unmarshal(Integer v) throws Exception {
        if (v == null)
            return null;
        return Beteiligter.BeteiligtenTyp.of(v.intValue());
    }

    @Override
    public Integer marshal(Beteiligter.BeteiligtenTyp v) throws Exception {
        return (v == null ? null : v.ordinal());

    }
}
