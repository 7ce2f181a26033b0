/*
 * Holds a fraction as a long numerator and denominator, stored as given and reduced only when
 * kuerzen is called. equals and hashCode both compare reduced copies, so 2/4 and 1/2 match, while
 * compareTo and the Number conversions work by division.
 */
package eu.torlavex.kostenrechner.logic;

/**
 * <p>
 * Klasse zur Repräsentation eines Bruches
 * </p>
 * 
 */
public class Bruch extends Number implements Comparable<Bruch>, Cloneable {

	/**
	 * eindeutige Seriennummer
	 */
	private static final long serialVersionUID = -1876588875035366152L;

	private long zaehler;

	private long nenner;

	/**
	 * 
	 * @param zaehler Zähler des Bruchs
	 * @param nenner Nenner des Bruchs
	 */
	public Bruch(long zaehler, long nenner) {
		this.zaehler = zaehler;
		this.nenner = nenner;
	}
	
	public Bruch() {
		this(0, 1);
	}

	public Bruch(long x) {
		this(x, 1);
	}

	/**
	 * Keeps three decimal places by truncation: 0.25 becomes 250/1000, which kuerzen reduces to
	 * 1/4; any digits past the third are cut off.
	 */
	public Bruch(double d) {
		this(1, 1000);
		d = d * 1000.0;
		this.zaehler = (long) d;
		this.kuerzen();
	}

	public Double toPercent() {
		return new Double(this.doubleValue() * 100.0);
	}

	/**
	 * Divides both parts by their greatest common divisor, found with Euclid's remainder loop; for
	 * -6/4 the loop ends with -2, and its absolute value 2 gives -3/2.
	 */
	public void kuerzen() {
		long m;
		m = this.zaehler;
		long ggT = this.nenner;
		
		for(long r = m%ggT; r != 0; r = m%ggT){
			m = ggT;
			ggT = r;
		}
		// bei negativen Werten kann der ggT negativ ausfallen
		ggT = Math.abs(ggT);
		
		this.zaehler /= ggT;
		this.nenner /= ggT;
	}

	@Override
	public String toString() {
		return this.zaehler + "/" + this.nenner;
	}

	@Override
	public boolean equals(Object other) {

		if (!(other instanceof Bruch))
			return false;

		Bruch x = (Bruch) other;

		// Reduces copies so that this object's stored form is left unchanged.
		Bruch thisClone = this.clone();
		Bruch otherClone = x.clone();

		thisClone.kuerzen();
		otherClone.kuerzen();

		if ((thisClone.zaehler == otherClone.zaehler)
				&& (thisClone.nenner == otherClone.nenner))
			return true;

		return false;
	}

	@Override
	public int hashCode() {
		Bruch thisClone = this.clone();
		thisClone.kuerzen();
		int result = (int) (thisClone.zaehler ^ (thisClone.zaehler >>> 32));
		result = 31 * result + (int) (thisClone.nenner ^ (thisClone.nenner >>> 32));
		return result;
	}

	@Override
	public Bruch clone() {
		return new Bruch(zaehler, nenner);
	}

	@Override
	public int compareTo(Bruch other) {
		// Orders by double value, so fractions with different parts but the same quotient compare
		// as 0.
		Double thisDouble = this.doubleValue();
		Double otherDouble = other.doubleValue();

		return thisDouble.compareTo(otherDouble);
	}

	public long getZaehler() {
		return zaehler;
	}

	public void setZaehler(long zaehler) {
		this.zaehler = zaehler;
	}

	public long getNenner() {
		return nenner;
	}

	public void setNenner(long nenner) {
		if (nenner != 0) {
			this.nenner = nenner;
		} else {
			throw new IllegalArgumentException("Der Nenner darf nicht 0 sein!");
		}
	}

	@Override
	public double doubleValue() {
		double result;

		result = zaehler / ((double)nenner);

		return result;
	}

	@Override
	public int intValue() {
		return (int) longValue();
	}

	/**
	 * Integer division truncates toward zero, so 7/2 gives 3 and -7/2 gives -3.
	 */
	@Override
	public long longValue() {
		return getZaehler() / getNenner();
	}

	@Override
	public float floatValue() {
		return getZaehler() / (float)getNenner();
	}
}
