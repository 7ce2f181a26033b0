package eu.torlavex.calculations.interfaces;

/**
 * Grundrechenarten und Vergleiche für Zahlenwerte
 *
 * @param <N> der eigene Zahlentyp
 * @param <S> der Typ für Faktoren und Quotienten
 */
public interface Calculable<N extends Number & Comparable<N>, S extends Number> {
	
	N add(N addend);
	
	N subtract(N subtrahend);
	
	N multiply(S multiplikator);
	
	/**
	 * Dividing two values of the own type yields the factor type S, not N, so a ratio of two
	 * amounts is not itself an amount.
	 */
	S divide(N divisor);
	
	boolean greaterThan(N compared);
	
	boolean lessThan(N compared);
	
	boolean greaterThanOrEqualTo(N compared);
	
	boolean lessThanOrEqualTo(N compared);
	
	N max(final N compared);
	
}
