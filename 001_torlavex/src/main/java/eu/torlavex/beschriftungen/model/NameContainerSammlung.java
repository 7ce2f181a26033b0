/*
 * Global holder. BESCHRIFTUNGEN is a NameContainerMap built from resources/beschriftungen.xml when
 * this class is first initialized. FEHLENDE is a set of strings kept in natural sorted order.
 */
package eu.torlavex.beschriftungen.model;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NameContainerSammlung {
    /**
     * Contains the Titles
     */
    public static final Map<Integer, NameContainer> BESCHRIFTUNGEN = new NameContainerMap("resources/beschriftungen.xml");

    /**
     * contains missing ids and translations
     */
    public static final Set<String> FEHLENDE = new TreeSet<>();

}
