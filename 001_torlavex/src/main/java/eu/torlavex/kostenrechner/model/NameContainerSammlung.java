/*
 * Loads resources/beschriftungen.xml once, at class initialisation, into a shared label map.
 */
package eu.torlavex.kostenrechner.model;

import java.util.Map;

/**
 * Eigentliche Sammlung der Beschriftungen!
 */
public class NameContainerSammlung {
  public static final Map<Integer, NameContainer> BESCHRIFTUNGEN = new NameContainerMap(
      "resources/beschriftungen.xml");
}
