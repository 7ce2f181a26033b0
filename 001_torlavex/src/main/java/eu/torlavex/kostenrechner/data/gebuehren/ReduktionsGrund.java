package eu.torlavex.kostenrechner.data.gebuehren;

/**
 * Der Grund der Reduktion von Parteigegenständen bei der Gebührenberechnung.
 * 
 */
public enum ReduktionsGrund {
    /**
     * Changing the order of these constants changes their ordinal values and compareTo results.
     */
    VORHER,
    TEILKLAGERUECKNAHME,
    TEILERLEDIGUNG,
    TEILANERKENNTNIS,
    ENDENTSCHEIDUNG
}
