/*
 * Holds a money amount as a whole number of cents in a long, so sums and differences are exact and
 * only conversions from or to double round. The constructor is private, and most factories end in
 * ofCents. ofCents shares non-negative whole-euro amounts up to 30,000,000 euros through a
 * concurrent pool. Equal amounts may therefore be distinct objects, and they must be compared with
 * equals or compareTo. toString writes euros and two cent digits separated by a comma, grouping
 * the euros by the default locale. The HTML, RTF and plain-text variants append the euro sign
 * after different non-breaking spaces.
 */
package eu.torlavex.calculations.data;

import eu.torlavex.calculations.interfaces.Calculable;
import eu.torlavex.calculations.interfaces.HtmlRtfFormattierend;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

public class Euro extends Number implements Comparable<Euro>, Calculable<Euro, Double>, HtmlRtfFormattierend {

	private static final String EURO_ZERO_CENT_FORMAT = "%,d,00"; 
	private static final String EURO_CENT_FORMAT = "%,d,%02d"; 
	private static final long serialVersionUID = -6454236365619266897L;
	private static final long CENTS_PER_EURO = 100L;
	/**
	 * A double divisor makes doubleValue divide in floating point, so 1999 cents gives 19.99.
	 */
	private static final double CENTS_PER_EURO_DOUBLE = 100.0000;
	/**
	 * Limit counted in euros, not cents.
	 */
	private static final long MAX_CACHE_EUROS = 30000000;

	/**
	 * Keys are euro counts. computeIfAbsent gives concurrent callers the same instance, and no
	 * code here removes entries.
	 */
	private static final ConcurrentMap<Long, Euro> POOL = new ConcurrentHashMap<>();

	/**
	 * Declared after POOL, because static initialisers run in order and ofCents needs the map to
	 * exist.
	 */
	public static final Euro ZERO_CENTS = ofCents(0);

	private final long cents;

	private Euro(long cents) {
		this.cents = cents;
	}

	@Override
	public int intValue() {
		return (int) (getCents() / CENTS_PER_EURO);
	}

	@Override
	public long longValue() {
		return getCents() / CENTS_PER_EURO;
	}

	@Override
	public float floatValue() {
		return (float) doubleValue();
	}

	/**
	 * <i>Achtung:</i> führt zu Rundungen!<br>
	 * Sollte nur zur Anzeige verwendet werden.  
	 */
	@Override
	public double doubleValue() {
		return getCents() / CENTS_PER_EURO_DOUBLE;
	}

	public static Euro ofEuros(double euros) {
		// Rounds to the nearest cent, with halves rounded up: 19.994 gives 1999 cents and 0.125
		// gives 13.
		return ofCents(Math.round(euros * CENTS_PER_EURO_DOUBLE));
	}

	public static Euro ofCents(long cents) {
		// Only non-negative whole-euro amounts are pooled, so 250 cents or -100 cents always get a
		// new object.
		if (cents >= 0 && cents % CENTS_PER_EURO == 0) {
			final long euros = cents / CENTS_PER_EURO;
			if (euros <= MAX_CACHE_EUROS) {
				return POOL.computeIfAbsent(euros, e -> new Euro(cents));
			}
		}
		return new Euro(cents);
	}

	/**
	 * The int is promoted to long before the multiplication.
	 */
	static Euro ofEuros(int euros) {
		return ofCents(euros * CENTS_PER_EURO);
	}
	
	public static Euro ofEuros(long euros) {
		return ofCents(euros * CENTS_PER_EURO);
	}

	/**
	 * The sign comes only from euros, so of(-2, 50) gives -150 cents.
	 */
	public static Euro of(long euros, int cents) {
		if (cents < 0 || cents >= CENTS_PER_EURO) {
			throw new IllegalArgumentException("Cents müssen im Bereich 0-99 cent liegen, waren aber: " + cents);
		}
		return ofCents((euros * CENTS_PER_EURO) + cents);
	}

	/**
	 * With a comma, the part before it is euros and at most two following digits are cents, with
	 * further digits cut off unrounded. So "12,345" gives 1234 cents, "3,5" gives 350 cents and
	 * "7," gives 700 cents. A leading minus also negates the cents, so "-3,25" gives -325 cents.
	 * These results are never taken from the pool. Without a comma the text is parsed as a double,
	 * so "12.5" gives 1250 cents.
	 */
	public static Euro valueOf(String benutzereingabe) {
		final String text = benutzereingabe.trim(); 
		int komma;
		final String KOMMA = ",";
		if (text.contains(KOMMA)) {
			komma = text.indexOf(KOMMA);
			final Long euros = Long.valueOf(text.substring(0, komma));
			
			int end = text.length();
			long multi = 1;
			if (end - komma - 1 > 2) {
				end = komma + 3;
			} else if (end - komma - 1 == 1) {
				multi = 10;
			} else if (end - komma - 1 < 1) {
				return new Euro(euros * CENTS_PER_EURO);
			}
			final Long cents = Long.valueOf(text.substring(komma + 1, end));
			return new Euro((euros * CENTS_PER_EURO) + (text.startsWith("-") ? -1 : 1) * (multi * cents)) ;
		}
		return ofEuros(Double.valueOf(text).doubleValue());
	}

	public long getCents() {
		return cents;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the cents only, matching equals.
		result = prime * result + (int) (getCents() ^ (getCents() >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Euro) {
			if (getCents() == ((Euro) obj).getCents()) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int compareTo(Euro anotherEuro) {
		// Compares instead of subtracting, so extreme cent values cannot overflow the result.
		return getCents() < anotherEuro.getCents() ? -1 : (getCents() == anotherEuro.getCents() ? 0 : 1);
	}

	public HtmlRtfFormattierend add(long cents) {
		return ofCents(getCents() + cents);
	}

	@Override
	public Euro add(Euro euro) {
		return ofCents(getCents() + euro.getCents());
	}

	@Override
	public String toString() {
		// With a German default locale, 123456 cents prints as 1.234,56.
		return String.format(EURO_CENT_FORMAT, longValue(), Long.valueOf(remainingCents()));
	}

	@Override
	public String toRtfString() {
		// In RTF the control symbol \~ is a non-breaking space.
		return toString() + "\\~" + "€";
	}
	
	@Override
	public String toHtmlString() {
		return toString() + "\u00A0" + "€"; // &nbsp;
	}

	@Override
	public String toPlainTextString() {
		return toString() + "\u202F" + "€"; // schmales geschütztes Leerzeichen 
	}

	private long remainingCents() {
		return getCents() % CENTS_PER_EURO;
	}

	@Override
	public Double divide(Euro divisor) {
		// A null or zero divisor yields NaN instead of an exception.
		if (divisor == null || divisor.getCents() == 0) {
			return Double.NaN;
		}
		return Double.valueOf(getCents()/(double) divisor.getCents());  
	}

	/**
	 * Teilt zwei Euro-Beträge `this / divisor`.
	 * 
	 * @param divisor dividierender Euro
	 * @return Bruch
	 */
	public Fraction divideAsFraction(Euro divisor) {
		// The exact cent counts become numerator and denominator, so 300 cents by 200 cents is
		// 300/200.
		return Fraction.valueOf(getCents(), divisor.getCents());
	} 
	

	@Override
	public Euro subtract(Euro subtrahend) {
		return Euro.ofCents(getCents() - subtrahend.getCents());
	}

	@Override
	public Euro multiply(Double factor) {
		// The product is rounded to the nearest cent: 999 cents times 0.5 gives 500, and 2.3 times
		// 58,00 € gives 133,40 €.
		return Euro.ofCents(Math.round((double) getCents() * factor.doubleValue()));
	}

	public Euro multiply(Fraction factor) {
		// The cents become the fraction cents/1, so the product stays exact until
		// Fraction.longValue turns it back into cents.
		return Euro.ofCents(Fraction.valueOf(getCents(),1).multiply(factor).longValue());
	}

	public static String formatRealEuros(long euros) {
		return String.format(EURO_ZERO_CENT_FORMAT, Long.valueOf(euros)); 
	}

	@Override
	public Euro max(Euro other) {
		// On a tie this returns other, whereas the static max returns its first argument.
		return getCents() > other.getCents() ? this : other;
	}

	public static Euro max(Euro a, Euro b) {
		// If either argument is null, the result is null rather than the other amount.
		if (a == null || b == null) {
			return null;
		}
		return a.getCents() >= b.getCents() ? a : b;
	}
	
	public static Euro min(Euro a, Euro b) {
		if (a == null || b == null) {
			return null;
		}
		return a.getCents() <= b.getCents() ? a : b;
	}
	
	@Override
	public boolean greaterThan(Euro other) {
		if (compareTo(other) > 0){
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean lessThan(Euro other) {
		if (compareTo(other) < 0){
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean greaterThanOrEqualTo(Euro other) {
		if (compareTo(other) >= 0){
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean lessThanOrEqualTo(Euro other) {
		if (compareTo(other) <= 0){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Negative amounts are treated like a missing amount.
	 */
	public static boolean undefined(Euro euro) {
		return euro == null || euro.getCents() < 0;
	}

	public static String dumpPool() {
		// Lists the pooled amounts in ascending euro order, prefixed with the entry count, and
		// returns an empty string while the pool is empty.
		return POOL != null && !POOL.isEmpty() ?
				"(" + POOL.size() + " Einträge): "
			+	POOL.entrySet().stream()
					.sorted((e1,e2) -> Long.compare(e1.getKey().longValue(), e2.getKey().longValue()))
					.map(e -> e.getValue().toPlainTextString())
					.collect(Collectors.joining(", "))
			: "";
	}

}
