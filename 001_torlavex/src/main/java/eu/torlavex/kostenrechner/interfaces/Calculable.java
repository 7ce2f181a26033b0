package eu.torlavex.kostenrechner.interfaces;

/**
 * Defines arithmetic operations.
 * 
 * @param <N> interchangeable arithmetic type
 * @param <S> scale Type to calc with
 */
public interface Calculable<N extends Number & Comparable<N>, S extends Number> {

	/**
	 * @return sum of this and summand
	 */
	N add(N summand);

	/**
	 * @return this - <code>subtrahend</code>
	 */
	N subtract(N subtrahend);

	/**
	 * @return Maximum of this and <code>partner</code>
	 */
	N max(N partner);

	/**
	 * @return this * <code>factor</code>
	 */
	N multiply(S factor);

	/**
	 * @return this / <code>divisor</code>
	 */
	S divide(N divisor);

	/**
	 * @return <code>true</code>, if this is greater than <code>other</code>
	 */
	boolean greaterThan(N other);

	/**
	 * @return <code>true</code>, if this is less than <code>other</code>
	 */
	boolean lessThan(N other);

	/**
	 * @return <code>true</code>, if this is greater or equal than <code>other</code>
	 */
	boolean greaterThanOrEqualTo(N other);

	/**
	 * @return <code>true</code>, if this is less or equal than <code>other</code>
	 */
	boolean lessThanOrEqualTo(N other);
}
