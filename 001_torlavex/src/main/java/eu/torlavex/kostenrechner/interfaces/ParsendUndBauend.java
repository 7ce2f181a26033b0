/*
 * Declares two parse methods, one without and one with an input of type E, each returning a
 * boolean, plus a getter returning an E.
 */
package eu.torlavex.kostenrechner.interfaces;

public interface ParsendUndBauend<E>{
    public boolean parseEingabe();
    public boolean parseEingabe(E eingabe);
    public E getRueckgabewert();
}
