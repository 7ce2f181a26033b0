package eu.torlavex.kostenrechner.interfaces;

/**
 * Marker Interface für sonstige Entscheidungselemente.
 *
 */
public interface EntscheidungsElemente {

}
