/*
 * Takes any number of AWT components and returns a ParsendUndBauend for the same element type E.
 */
package eu.torlavex.kostenrechner.interfaces;

import java.awt.Component;

public interface ComponentLesend<E>{
    public ParsendUndBauend<E> leseComponents(Component... components);
}
