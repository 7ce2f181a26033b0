/*
 * A typed configuration value with a key, a default, a current value and reset.
 */
package eu.torlavex.beschriftungen.interfaces;

public interface ConfigOption<E> {

    E getStandardWert();

    String getSchluessel();

    void setValue(E value);

    /**
     * @return the current value
     */
    E getValue();

    void reset();


}
