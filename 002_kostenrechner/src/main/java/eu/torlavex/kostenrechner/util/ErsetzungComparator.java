package eu.torlavex.kostenrechner.util;

import eu.torlavex.kostenrechner.data.Ersetzung;

import java.util.Comparator;

/**
 * Comparator für die Sortierung von {@link Ersetzung}en. Die Strings {@link Ersetzung#getReplace()}
 * in den {@link Ersetzung}en werden verglichen. Längere Strings (also Strings mit mehr Zeichen
 * nach {@link String#length()}) werden vor kürzeren einsortiert; bei gleicher Länge wird
 * {@link Ersetzung#getReplace()} zweier {@link Ersetzung}en lexikographisch verglichen.
 */
public class ErsetzungComparator implements Comparator<Ersetzung> {
	
	/**
	 * Die Strings {@link Ersetzung#getReplace()} in den {@link Ersetzung}en werden verglichen.
	 * Längere Strings (also Strings mit mehr Zeichen nach {@link String#length()}) werden vor
	 * kürzeren einsortiert; bei gleicher Länge wird {@link Ersetzung#getReplace()} zweier
	 * {@link Ersetzung}en lexikographisch verglichen.
	 * 
	 * @param o1 eine {@link Ersetzung}
	 * @param o2 eine andere {@link Ersetzung}
	 * @see Integer#compareTo(Integer)
	 * @see String#compareTo(String)
	 */
	@Override
	public int compare(Ersetzung o1, Ersetzung o2) {
		// Comparing the second length against the first puts longer replace strings first, e.g.
		// "abc" (3) sorts before "ab" (2).
		Integer int1 = new Integer(o1.getReplace().length());
		Integer int2 = new Integer(o2.getReplace().length());
		int result = int2.compareTo(int1);
		if (result != 0) {
			return result;
		}
		// Equal lengths fall back to String.compareTo, so only identical replace strings compare
		// as 0.
		return o1.getReplace().compareTo(o2.getReplace());
	}
	
}
