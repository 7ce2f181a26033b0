/*
 * JAXB adapter that converts GridBagConstraints anchor constants to and from their constant names
 * in XML. Names read from XML are looked up in a static map. An unknown name reads as CENTER, and
 * an integer with no name is written as CENTER.
 */
package eu.torlavex.beschriftungen.model;

import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AnchorAdapter extends XmlAdapter<String, Integer> {

    /**
     * Filled once in the static initializer below and only read afterwards.
     */
    private static final Map<String, Integer> map = new HashMap<>();

    static {
        map.put("CENTER", GridBagConstraints.CENTER);
        map.put("NORTH", GridBagConstraints.NORTH);
        map.put("NORTHEAST", GridBagConstraints.NORTHEAST);
        map.put("EAST", GridBagConstraints.EAST);
        map.put("SOUTHEAST", GridBagConstraints.SOUTHEAST);
        map.put("SOUTH", GridBagConstraints.SOUTH);
        map.put("SOUTHWEST", GridBagConstraints.SOUTHWEST);
        map.put("WEST", GridBagConstraints.WEST);
        map.put("NORTHWEST", GridBagConstraints.NORTHWEST);
        map.put("PAGE_START", GridBagConstraints.PAGE_START);
        map.put("PAGE_END", GridBagConstraints.PAGE_END);
        map.put("LINE_START", GridBagConstraints.LINE_START);
        map.put("LINE_END", GridBagConstraints.LINE_END);
        map.put("FIRST_LINE_START", GridBagConstraints.FIRST_LINE_START);
        map.put("FIRST_LINE_END", GridBagConstraints.FIRST_LINE_END);
        map.put("LAST_LINE_START", GridBagConstraints.LAST_LINE_START);
        map.put("LAST_LINE_END", GridBagConstraints.LAST_LINE_END);
        map.put("BASELINE", GridBagConstraints.BASELINE);
        map.put("BASELINE_LEADING", GridBagConstraints.BASELINE_LEADING);
        map.put("BASELINE_TRAILING", GridBagConstraints.BASELINE_TRAILING);
        map.put("ABOVE_BASELINE", GridBagConstraints.ABOVE_BASELINE);
        map.put("ABOVE_BASELINE_LEADING", GridBagConstraints.ABOVE_BASELINE_LEADING);
        map.put("ABOVE_BASELINE_TRAILING", GridBagConstraints.ABOVE_BASELINE_TRAILING);
        map.put("BELOW_BASELINE", GridBagConstraints.BELOW_BASELINE);
        map.put("BELOW_BASELINE_LEADING", GridBagConstraints.BELOW_BASELINE_LEADING);
        map.put("BELOW_BASELINE_TRAILING", GridBagConstraints.BELOW_BASELINE_TRAILING);
    }

    @Override
    public Integer unmarshal(String v) {
        // The lookup is case-sensitive: "SOUTH" yields GridBagConstraints.SOUTH, while "south", an
        // unknown name or null yields CENTER.
        return map.getOrDefault(v, GridBagConstraints.CENTER);
    }

    @Override
    public String marshal(Integer v) {
        // Reverse lookup by a linear scan over the entries. If several names shared a value,
        // HashMap iteration order would decide which one is written. A null or unmapped integer
        // matches no entry and becomes "CENTER".
        return map.entrySet().stream().filter(e -> e.getValue().equals(v)).map(Map.Entry::getKey).findFirst().orElse("CENTER");
    }

}
