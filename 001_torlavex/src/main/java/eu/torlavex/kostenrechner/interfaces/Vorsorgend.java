package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.kostenrechner.model.Beschriftung;

import java.util.List;

/**
 * Für Beschriftungen mit alternativen Titeln, zwischen denen gewechselt werden
 * kann.
 *
 */
public interface Vorsorgend<E extends Beschriftung> {

    List<String> getAlternativeTitles();

    void setAlternativeTitles(List<String> alternativeTitles);

    /**
     * Switches to alternative i and returns the label itself, so calls can be chained.
     */
    E changeTo(int i);
}
