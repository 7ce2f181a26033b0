package eu.torlavex.beschriftungen.interfaces;

import eu.torlavex.beschriftungen.model.Beschriftung;

import java.util.List;

/**
 * A Class which provides Alternatives
 *
 * @param <Type> The Type providing the alternatives
 */
public interface Vorsorgend<Type extends Beschriftung> {

    /**
     * Alternative titles and descriptions that a label can switch to; isFormatted tells whether
     * the texts are meant to be formatted.
     */
    List<String> getAlternativeTitles();

    void setAlternativeTitles(List<String> alternativeTitles);

    List<String> getAlternativeDescriptions();

    void setAlternativeDescriptions(List<String> alternativeDescriptions);

    boolean isFormatted();

    void setFormatted(boolean isFormatted);
}
