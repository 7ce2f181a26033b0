package eu.torlavex.kostenrechner.interfaces;

/**
 * Teil eines Containers mit den Werten einer Berechnung, der angibt, ob er leer ist.
 */
public interface UnterContainerKlasse {

	public boolean isEmpty();

}
