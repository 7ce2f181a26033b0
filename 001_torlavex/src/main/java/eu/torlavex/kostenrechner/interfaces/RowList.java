package eu.torlavex.kostenrechner.interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Zugriff auf eine Liste als Ganzes, unabhängig davon, was hinter der Liste
 * steht.
 *
 * @param <T> Der Typ der Zeilen
 */
public interface RowList<T> {

	/**
	 * Die Liste als Array.
	 * 
	 * @return Die Liste als Array
	 */
	public abstract T[] toArray();
	
	/**
	 * Returns the rows as a list instead of an array.
	 */
	public abstract ArrayList<T> getAllValues();

	/**
	 * Löscht die komplette Liste. Zum Leeren der Tabelle etc.
	 */
	public abstract void clear();

	/**
	 * Fügt dem Modell gleich eine ganze Liste von Zeilen hinzu.
	 * 
	 * @param row
	 * @throws NullPointerException
	 * @throws UnsupportedOperationException
	 */
	public abstract void addAll(List<T> row) throws NullPointerException,
			UnsupportedOperationException;
}
