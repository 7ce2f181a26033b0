package eu.torlavex.kostenrechner.interfaces;

/**
 * Für Klassen, die eine Begründung liefern können.
 *
 */
public interface Begruendend {

    /**
     * Supplies the Begründung of the implementing class as one String.
     */
    String getGruende();

}
