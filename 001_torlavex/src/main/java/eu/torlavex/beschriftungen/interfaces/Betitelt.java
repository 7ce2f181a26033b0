/*
 * Title accessor whose setter returns the object, so calls can be chained.
 */
package eu.torlavex.beschriftungen.interfaces;

public interface Betitelt {
    public String getTitle();

    public Betitelt setTitle(final String title);
}
