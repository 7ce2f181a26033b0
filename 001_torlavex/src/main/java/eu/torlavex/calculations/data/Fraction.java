package eu.torlavex.calculations.data;

import eu.torlavex.calculations.interfaces.Calculable;
import eu.torlavex.calculations.interfaces.HtmlRtfFormattierend;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.xml.bind.annotation.XmlID;

/**
 * Unveränderlicher Bruch aus Zähler und Nenner. Häufig verwendete Brüche werden aus einem Pool
 * geliefert. Größter gemeinsamer Teiler und kleinstes gemeinsames Vielfaches werden mit BigInteger
 * berechnet.
 */
public class Fraction extends Number implements Comparable<Fraction>, Calculable<Fraction, Fraction>, HtmlRtfFormattierend {

	private static final long serialVersionUID = 3162722941330446595L;
	private static final String BRUCHSTRICH = "/";
	private final long numerator;
	private final long denominator;
	public static final Fraction ZERO = new Fraction(0, 1);
	public static final Fraction ONE = new Fraction(1, 1);
	/**
	 * Two-level pool keyed first by denominator, then by numerator. Lookups succeed only for
	 * reduced fractions with a positive denominator, which the constructor always produces.
	 */
	private static final Map<Long, Map<Long, Fraction>> POOL = new HashMap<>();
	private static final Map<Fraction, String> UNICODE_MAP = new HashMap<>();


	/*
	 * Initialisierung des Pools mit "in jeder Schule gelernten" Brüchen.
	 */
	static {
		// ZERO and ONE are declared above this block, so they are already set when it runs. ZERO
		// is stored under denominator 1 because the constructor reduces any 0/n to 0/1.
		Map<Long, Fraction> map = new HashMap<>();
		//0
		map.put(0L, ZERO);
		UNICODE_MAP.put(ZERO, "0");

		//1
		map.put(1L, ONE);
		UNICODE_MAP.put(ONE, "1");
		// Denominator 1 holds the whole numbers 0 and 1. The pool covers only denominators 1, 2,
		// 3, 4, 5, 6 and 8.
		POOL.put(1L, map);
		//1/2
		map = new HashMap<>();
		map.put(1L, new Fraction(1, 2));
		UNICODE_MAP.put(map.get(1L), "\u00bd");
		POOL.put(2L, map);
		//1/3
		map = new HashMap<>();
		map.put(1L, new Fraction(1, 3));
		UNICODE_MAP.put(map.get(1L), "\u2153");
		//2/3
		map.put(2L, new Fraction(2, 3));
		UNICODE_MAP.put(map.get(2L), "\u2154");
		POOL.put(3L, map);
		//1/4
		map = new HashMap<>();
		map.put(1L, new Fraction(1, 4));
		UNICODE_MAP.put(map.get(1L), "\u00bc");
		//3/4
		map.put(3L, new Fraction(3, 4));
		UNICODE_MAP.put(map.get(3L), "\u00be");
		POOL.put(4L, map);
		//1/5
		map = new HashMap<>();
		map.put(1L, new Fraction(1, 5));
		UNICODE_MAP.put(map.get(1L), "\u2155");
		//2/5
		map.put(2L, new Fraction(2, 5));
		UNICODE_MAP.put(map.get(2L), "\u2156");
		//3/5
		map.put(3L, new Fraction(3, 5));
		UNICODE_MAP.put(map.get(3L), "\u2157");
		//4/5
		map.put(4L, new Fraction(4, 5));
		UNICODE_MAP.put(map.get(4L), "\u2158");
		POOL.put(5L, map);
		//1/6
		map = new HashMap<>();
		map.put(1L, new Fraction(1, 6));
		UNICODE_MAP.put(map.get(1L), "\u2159");
		//5/6
		map.put(5L, new Fraction(5, 6));
		UNICODE_MAP.put(map.get(5L), "\u215a");
		POOL.put(6L, map);
		//1/8
		map = new HashMap<>();
		map.put(1L, new Fraction(1, 8));
		UNICODE_MAP.put(map.get(1L), "\u215b");
		//3/8
		map.put(3L, new Fraction(3, 8));
		UNICODE_MAP.put(map.get(3L), "\u215c");
		//5/8
		map.put(5L, new Fraction(5, 8));
		UNICODE_MAP.put(map.get(5L), "\u215d");
		//7/8
		map.put(7L, new Fraction(7, 8));
		UNICODE_MAP.put(map.get(7L), "\u215e");
		POOL.put(8L, map);
		map = null;
	}


	/**
	 * Erzeugt einen gekürzten Bruch mit positivem Nenner. Von außen werden Brüche über
	 * {@code valueOf} erzeugt.
	 *
	 * @param numerator		Zähler
	 * @param denominator	Nenner
	 */
	private Fraction(long numerator, long denominator) {
		// This check must come before the sign swap and the gcd, because gcd(n, 0) would return n
		// and hide the zero denominator.
		if (denominator == 0)
			throw new ArithmeticException("denominator of a fraction must not be zero.");
		//Damit nur der Zähler negativ wird
		if (denominator < 0) {
			// The sign moves to the numerator, so -1/-2 becomes 1/2 and 1/-2 becomes -1/2. equals,
			// hashCode, compareTo and the pool lookup all rely on the denominator being positive.
			numerator = -numerator;
			denominator = -denominator;
		}
		// Whole numbers skip the gcd, since dividing by 1 changes nothing.
		if (denominator == 1) {
			this.numerator = numerator;
			this.denominator = 1;
		} else {
			//Wir kürzen den Bruch sobald er gebildet wird.
			long gcd = greatestCommonDivisor(numerator, denominator);
			// BigInteger.gcd is never negative, and it is nonzero here because the denominator is
			// nonzero. Example: 6/-4 becomes -6/4, the gcd is 2, and the result is -3/2.
			this.numerator = numerator/gcd;
			this.denominator = denominator/gcd;
		}
	}

	/**
	 * Liefert die Prozent des Bruches.
	 *
	 * @return Prozentzahl des Bruches
	 */
	public double toPercent() {
		return 100. * doubleValue();
	}

	/**
	 * Liefert die Prozent des Bruches als fertig formatierte Zeichenkette mit 2 Nachkommastellen.
	 *
	 * @return Zeichenkette mit Prozent des Bruches im Format: %.2f%%.
	 */
	public String toPercentString() {
		return String.format("%.2f%%", toPercent());
	}

	/**
	 * Liefert den Kehrwert des Bruches.
	 *
	 * @return Kehrwert des Bruches
	 */
	public Fraction reciprocal() {
		// The constructor handles the result, so the reciprocal of ZERO throws ArithmeticException
		// and the reciprocal of -2/3 becomes -3/2.
		return new Fraction(denominator, numerator);
	}

	/**
	 * Erzeugt ein neues Bruchobjekt mit dem gleichen Wert wie die übergebene double-Variable.
	 * Bei mehr als drei Nachkommastellen wird zunächst ein periodischer Teil gesucht.
	 *
	 * @param d Wert des Bruches
	 * @return Objekt mit gleichem Wert wie double-Wert
	 */
	public static Fraction valueOf(double d) {
		// Das Bruchobjekt, welches mit der double-Variable korrespondiert
		Fraction f;

		// Der ganzzahlige Anteil
		long whole = (long) d;

		// Der Bruchteil der als double-Variable übergeben wurde (ohne Vorzeichen)
		BigDecimal decimal = BigDecimal.valueOf(Math.abs(d)).subtract(BigDecimal.valueOf(Math.abs(whole)));

		// Wie viele Stellen nach dem Komma in Verwendung sind
		int scale = decimal.scale();

		// Mehr als 18 Nachkommastellen passen nicht in einen long-Nenner: auf 18 Stellen runden
		if (scale > 18) {
			scale = 18;
			decimal = decimal.setScale(scale, RoundingMode.HALF_UP);
		}

		// Die Ziffern nach dem Komma
		byte[] array = digits(decimal, scale);

		// Mehr als drei Nachkommastellen?
		if (scale > 3) {
			// Nach einem periodischen Teil suchen, sonst endlicher Dezimalbruch
			f = infiniteDecimalExpansion(decimal, scale, array).orElse(finiteDecimal(decimal, scale));
		}else {
			// Sonst eine n-stellige Genauigkeit
			f = finiteDecimal(decimal, scale);
		}

		// Positiver ganzzahliger Anteil: Bruchteil addieren
		if (whole > 0) {
			// The cast to long truncates toward zero, so for d >= 1 the fraction part is added.
			// Example: 2.25 gives 2/1 + 1/4 = 9/4.
			return new Fraction(whole, 1).add(f);
		}

		// Negativer ganzzahliger Anteil: Bruchteil abziehen
		// Zum Bsp.: −6,5 = −6 − ½
		if (whole < 0) {
			// The fraction part was taken without a sign, so it must be subtracted from a negative
			// whole part.
			return new Fraction(whole, 1).subtract(f);
		}

		// Ansonsten geben wir den Bruchteil mit dem Vorzeichen von d weiter
		return d < 0 ? ZERO.subtract(f) : f;
	}

	/**
	 * Liefert einen gekürzten Bruch aus Zähler und Nenner; häufig verwendete Brüche werden
	 * aus dem Pool geliefert.
	 *
	 * @param numerator		gewünschter Zähler
	 * @param denominator	gewünschter Nenner
	 * @return				Bruchobjekt
	 */
	public static Fraction valueOf(long numerator, long denominator) {
		// This repeats the constructor's check so that the message is thrown before any object is
		// built.
		if (denominator == 0)
			throw new ArithmeticException("Denominator must not be zero!");
		// Erzeugen des neuen Objektes
		Fraction fraction = new Fraction(numerator, denominator);
		// Versuche die Menge der Brüche die häufig verwendet werden auszunutzen
		Map<Long, Fraction> inner = POOL.get(fraction.denominator);
		// Pooled values come back as shared instances, so two equal fractions need not be the same
		// object. Compare them with equals.
		if (inner != null) {
			Fraction f = inner.get(fraction.numerator);
			if (f != null) {
	    		return f;
			}
		}
		return fraction;
	}


	/**
	 * Diese Methode erzeugt und liefert den gewünschten Bruch. Folgende Formate sind möglich:
	 * <ul>
	 * <li>"1/2"			Zähler und Nenner als ganze Zahlen vor und nach dem /-Zeichen.</li>
	 * <li>"0,5"			Die Zahl muss dezimal sein.</li>
	 * <li>"50%"			Die Zahl muss dezimal sein.</li>
	 * <li>"50,1234%"		Die Zahl muss dezimal sein.</li>
	 * </ul>
	 *
	 * @param s gewünschter Bruch
	 * @return  dem String gerecht werdendes Bruchobjekt
	 */
	public static Fraction valueOf(String s) {
		if (s == null || s.trim().isEmpty()) {
			throw new IllegalArgumentException("String is null or empty");
		}
		s = s.trim();
		// split uses "/" as a regex. "1/2/3" yields three parts and is rejected.
		if (s.contains(BRUCHSTRICH)) {
			String[] parts = s.split(BRUCHSTRICH);
			if (parts.length != 2) {
				throw new NumberFormatException("Invalid fraction: "+s);
			}
			// Integer.parseInt limits each part to the int range. Text such as "1.5/2" throws
			// NumberFormatException unwrapped, unlike the decimal branches below.
			long numerator = Integer.parseInt(parts[0].trim());
			long denominator = Integer.parseInt(parts[1].trim());
			return valueOf(numerator, denominator);
		} else if (s.endsWith("%")) {
			// A comma is accepted as the decimal separator. Example: "50,5%" gives 0.505 before
			// conversion.
			String numberPart = s.substring(0, s.length()-1).trim().replace(",",".");
			try {
				double value = Double.parseDouble(numberPart);
				return valueOf(value / 100.);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Ung\u00fcltiges Prozentformat: " + s, e);
			}
		} else {
			try {
				double value = Double.parseDouble(s.replace(",","."));
				return valueOf(value);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Kann String nicht in Fraction umwandeln: " + s, e);
			}
		}
	}

	/**
	 * Sucht in den Nachkommastellen einen periodischen Teil und liefert den entsprechenden Bruch.
	 *
	 * @param decimal	Nachkommateil (wird nicht ausgewertet)
	 * @param scale		Anzahl der Stellen nach dem Komma
	 * @param array		Liste der Ziffern nach dem Komma
	 * @return			Optional von Fraction wenn eine Periode gefunden wurde, sonst ein leerer Optional
	 */
	private static Optional<Fraction> infiniteDecimalExpansion(BigDecimal decimal, int scale, byte[] array) {
		// Erste Position in array, an der die Ziffer nicht 0 ist
		int begin = afterLeadingZeros(array);

		// Nur Nullen, also keine Periode
		if (begin == -1) {
			// All digits are zero, so the finite conversion takes over.
			return Optional.empty();
		}

		// Finde den periodischen Teil
		int end = findPeriodFrom(array, begin);

		// Den Beginn verschieben, bis ab ihm eine Periode gefunden wird
		// oder das Ende des Arrays erreicht ist
		for (; end < begin && begin < array.length; begin++, end = findPeriodFrom(array, begin)) {}

		// begin ist vor dem Ende des Arrays und wir haben das Ende
		// des periodischen Teils gefunden
		if(begin < array.length && end >= begin) {

			// Es gibt Nachkommastellen vor dem periodischen Teil
			if (begin > 0) {

				// Vor der Periode
				byte[] beforePeriod = Arrays.copyOfRange(array, 0, begin);

				// Die Periode
				byte[] period = Arrays.copyOfRange(array, begin, end+1);

				// Erzeuge einen gemischt-periodischen Bruch
				return Optional.of(infiniteDecimalExpansion(beforePeriod, period));
			}

			// Keine Stellen vor dem periodischen Teil
			byte[] period =Arrays.copyOfRange(array, 0, end+1);

			// Erzeuge einen rein periodischen Bruch ohne beforePeriod
			return Optional.of(infiniteDecimalExpansion(period));
		}

		// Nichts gefunden, wir geben einen leeren Optional zurück
		return Optional.empty();
	}

	/**
	 * Wandelt einen gemischt-periodischen Dezimalbruch 0,b(p) in einen Bruch um:
	 * (b·(10^|p|−1) + p) / (10^|b|·(10^|p|−1)).
	 *
	 * @param beforePeriod	Ziffern vor der Periode
	 * @param period		Ziffern der Periode
	 * @return der entsprechende Bruch
	 */
	private static Fraction infiniteDecimalExpansion(byte[] beforePeriod, byte[] period) {

		// Konvertiere die dezimalen Ziffern in ein Fraction-Objekt
		long denominator = ((long)Math.pow(10.0, beforePeriod.length))*(((long)Math.pow(10.0, period.length))-1);
		// Worked example: for 0.1(6), b = 1 and p = 6, so the denominator is 10·9 = 90, the
		// numerator is 9·1 + 6 = 15, and 15/90 reduces to 1/6.
		long numerator = (((long)Math.pow(10.0, period.length))-1)*combineDigits(beforePeriod)+combineDigits(period);

		return new Fraction(numerator, denominator);
	}

	/**
	 * Wandelt einen rein periodischen Dezimalbruch 0,(p) in den Bruch p / (10^|p|−1) um.
	 *
	 * @param period Periode nach dem Komma
	 * @return der entsprechende Bruch
	 */
	private static Fraction infiniteDecimalExpansion(byte[] period) {

		// Konvertiere die dezimalen Ziffern in ein Fraction-Objekt
		long numerator = combineDigits(period);
		// Worked example: 0.(3) gives 3/9, which reduces to 1/3. 0.(142857) gives 142857/999999,
		// which is 1/7.
		long denominator = ((long)Math.pow(10.0,period.length))-1;
		return new Fraction(numerator, denominator);
	}

	/**
	 * Berechnet den Bruch eines endlichen Dezimalbruchs mit der übergebenen Anzahl an Nachkommastellen.
	 *
	 * @param decimal Nachkommateil
	 * @param scale Anzahl der Nachkommastellen
	 * @return der entsprechende Bruch
	 */
	private static Fraction finiteDecimal(BigDecimal decimal, int scale) {

		// Der Bruch den wir liefern
		Fraction result;

		/*#
		 * Schritt 1: Konvertieren Sie die dezimale Ziffer in einen Bruch, indem
		 * Sie in einen Bruch umwandeln. Zum Beispiel kann 0.3142 als
		 * 3142/10000 dargestellt werden.
		 */

		// Der Zähler muss eine ganze Zahl sein
		long numerator = decimal.scaleByPowerOfTen(scale).longValue();

		// Der Nenner muss eine ganze Zahl sein
		long denominator = BigDecimal.TEN.pow(scale).longValue();

		/*#
		 * Schritt 2: Vereinfachen Sie den Bruch, indem Sie den größten
		 * gemeinsamen Teiler des Zählers und Nenners berechnen und beide durch
		 * diesen teilen.
		 */

		// Wir rechnen den Bruch aus
		result = valueOf(numerator, denominator);

		return result;
	}

	/**
	 * Liefert die Position der ersten Ziffer, welche nicht den Wert 0 hat.
	 *
	 * @param digits
	 * @return Position der ersten Ziffer, welche nicht den Wert 0 hat, oder -1
	 */
	private static int afterLeadingZeros(byte[] digits) {
			int begin = 0;

			do {
				if(digits[begin] != 0) {
					return begin;
				}
			} while (++begin <= digits.length-1);

			// Nichts gefunden
			return -1;
	}

	/**
	 * Sucht ab der Position {@code begin} eine Periode, die sich bis zum Ende der Ziffern wiederholt.
	 *
	 * @param digits	Die Stellen nach dem Komma einer Nachkommazahl
	 * @param begin		Position, an der die Periode beginnen soll
	 *
	 * @return die letzte Position der Periode oder -1
	 */
	private static int findPeriodFrom(byte[] digits, int begin) {
		int end = begin;

		do {
			// Vermeide Index out of Array
			if (end >= digits.length-1) {
				// At least one digit must follow the candidate period, so that isPeriodic has
				// something to compare against. A candidate reaching the last digit is never
				// accepted.
				return -1;
			}

			// Index [begin; end]
			byte[] period = Arrays.copyOfRange(digits, begin, end+1);

			// Ein periodischer Teil wurde gefunden
			if (isPeriodic(digits, period, end+1)) {
				// The shortest period that repeats to the end wins, because end grows from begin.
				return end;
			}

		}while (++end < digits.length);

		//Kein periodischer Teil
		return -1;

	}

	/**
	 * Prüft, ob sich die Periode ab der Position {@code begin} bis zum Ende der Ziffern wiederholt;
	 * ein am Ende abgeschnittenes Stück der Periode zählt als Wiederholung.
	 *
	 * @param array		Ziffern des Nachkommateils
	 * @param period	Eine potenziell wiederholende Ziffernfolge
	 * @param begin		Position, ab der geprüft wird
	 * @return Ob sich die Periode bis zum Ende wiederholt
	 */
	private static boolean isPeriodic(byte[] array, byte[] period, int begin) {
		// Wir prüfen Stück für Stück bis zum Ende des Nachkommaanteils
		for(int i = begin; i < array.length; i += period.length) {
			// Errechne das Ende, um den Nachkommaanteil nicht zu überschreiten
			int end = i+period.length<=array.length-1 ? i+period.length : array.length;
			// Hole das zu vergleichende Stück
			byte[] in = Arrays.copyOfRange(array, i, end);
			// Die Periode passt nicht in das verbleibende Array, also nehmen wir eine kürzere
			byte[] cut = in.length < period.length ? Arrays.copyOfRange(period, 0, in.length) : period;

			// A trailing piece shorter than the period is compared with the period's prefix.
			// Example: digits 1,4,2,8,5,7,1,4 accept period 142857.
			if (!Arrays.equals(in, cut)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Setzt Dezimalziffern nach dem Horner-Schema zu einer Zahl zusammen,
	 * z.B.: {0,3,1,4,2} nach 3142.
	 *
	 * @param digits
	 * @return die zusammengesetzte Zahl
	 */
	private static long combineDigits(byte[] digits) {
		// Leading zeros drop out of the value ({0,3} gives 3). For this reason the callers derive
		// powers of ten from array lengths, not from the combined number.
		BigInteger b10 = BigInteger.TEN;
		BigInteger result = BigInteger.ZERO;

		for (int i = 0; i < digits.length; i++) {
			result = result.multiply(b10);
			result = result.add(BigInteger.valueOf(digits[i]));
		}

		// longValue keeps only the low 64 bits if the digits exceed the long range.
		return result.longValue();
	}

	/**
	 * Liefert die ersten {@code scale} Ziffern nach dem Komma.
	 *
	 * @param decimal
	 * @param scale
	 * @return die Ziffern nach dem Komma
	 */
	private static byte[] digits(BigDecimal decimal, int scale) {

		BigDecimal base = BigDecimal.TEN;
		byte[] digits = new byte[scale];

		for (int i = 0; i < scale; i++) {
			// byteValue truncates the shifted value to its integer digit, 0 to 9. Example: 0.25
			// gives 2.5, so digit 2 with remainder 0.5, then 5.0, so digit 5.
			byte vorKomma = decimal.multiply(base).byteValue();
			digits[i] = vorKomma;
			decimal = decimal.multiply(base).subtract(BigDecimal.valueOf(vorKomma));
		}

		return digits;
	}

	/**
	 * Errechnet den größten gemeinsamen Teiler.
	 *
	 * @param a
	 * @param b
	 * @return größter gemeinsamer Teiler
	 */
	private static long greatestCommonDivisor(long a, long b) {
		// The result is never negative, and gcd(0, n) is |n|.
		return BigInteger.valueOf(a).gcd(BigInteger.valueOf(b)).longValue();
	}

	/**
	 * Errechnet das kleinste gemeinsame Vielfache zweier Nenner.
	 *
	 * @param a
	 * @param b
	 * @return kleinstes gemeinsames Vielfaches (kgV)
	 */
	private static long lowestCommonMultiple(long a, long b) {
		if (a == 0 && b == 0)
			throw new ArithmeticException("Es d\u00fcrfen nicht beide Nenner == 0 sein!");
		// The product is formed in BigInteger so it cannot overflow before the division. Only the
		// final result is narrowed to long. Example: lcm(4, 6) = 24 / 2 = 12.
		return (BigInteger.valueOf(a).multiply(BigInteger.valueOf(b))).divide(BigInteger.valueOf(greatestCommonDivisor(a, b))).longValue();
	}

	/**
	 * Approximiert einen Bruch auf einen gegebenen Nenner durch Erzeugen aller möglichen Brüche
	 * bis zu diesem Nenner und Finden des am besten passenden.
	 *
	 * @param maxDenominator Der größte Nenner
	 * @return Den am besten passenden Bruch mit einem Nenner bis {@code maxDenominator}
	 */
	public Fraction approxBruteForce(long maxDenominator) {
		// A fraction whose denominator already fits is returned unchanged, as is any fraction for
		// which no nonzero candidate is found.
		if(denominator <= maxDenominator) {
			return this;
		}
		// Approximierter Zähler und Nenner
		long bestNumerator = numerator;
		long bestDenominator = denominator;

		double bestError = Double.MAX_VALUE;

		double value = doubleValue();

		// Durchsucht alle Nenner bis zum Maximum
		// nach dem ähnlichsten Wert dieses Bruches.
		for (long denom = 1; denom <= maxDenominator; denom++) {
			// Der Zähler der am besten passt
			long numer = Math.round(value * denom);

			// Brüche mit Zähler 0 werden übersprungen
			if (numer == 0) {
				// A zero numerator would map small nonzero values to 0. In that case the search
				// keeps looking, or the original is returned.
				continue;
			}

			// Approximation von diesem Wert
			double approx = (double) numer / denom;
			// Wie sehr weicht dieser Bruch vom originalen ab?
			double error = Math.abs(approx - value);

			// Ist der neue Bruch besser als die alte Annäherung?
			if (error < bestError) {
				// Wir merken uns diesen Bruch
				bestNumerator = numer;
				// The strict comparison above keeps the smallest denominator when errors tie.
				bestDenominator = denom;
				bestError = error;
			}
		}

		// Nur ein gefundener Bruch mit Zähler ungleich 0 und zulässigem Nenner wird geliefert
		if (bestNumerator != 0 && bestDenominator<=maxDenominator) {
			return new Fraction(bestNumerator, bestDenominator);
		}

		// Sonst der unveränderte originale Bruch
		return this;
	}

	/**
	 * Berechnet den Bruch als Kettenbruch und liefert von der letzten Näherung mit zulässigem
	 * Nenner und der größtmöglichen Zwischennäherung die genauere.
	 *
	 * @param maxDenominator Der größte Nenner
	 * @return Fraction Der am besten passende Bruch mit einem Nenner bis {@code maxDenominator}
	 */
	public Fraction approx(long maxDenominator) {
		// Worked example: 3/8 with a maximum of 3 gives convergents 0/1, 1/2 and 1/3. The next
		// one, 3/8, exceeds the limit, and the intermediate 1/2 (error 0.125) loses to 1/3 (error
		// about 0.042). p1/q1 starts as 1/0 and p0/q0 as 0/1, as usual for convergents.
		if(denominator > maxDenominator) {
			long n = numerator, d = denominator;

			//Die Werte der vorletzten Näherung
			long p0 = 0, q0 = 1;

			//Die Werte der letzten Näherung
			long p1 = 1, q1 = 0;

			//Solange der Kettenbruch nicht abgeschlossen ist
			while (d != 0) {
				//Nächster Koeffizient des Kettenbruchs
				long a = Math.floorDiv(n, d),

				//Zähler / Nenner der nächsten Näherung
				p2 = a * p1 + p0, q2 = a * q1 + q0;

				//Wenn der Nenner zu groß ist suchen wir nach einem Bruch der 'am nächsten' ran kommt
				if (q2 > maxDenominator) {
					//Größter Faktor, bei dem der Nenner noch zulässig ist
					long k = (maxDenominator - q0) / q1,

							//Zähler und Nenner der Zwischennäherung
							pLast = k * p1 + p0, qLast = k * q1 + q0;

					//Fehler der letzten Näherung
					double errorPodest = Math.abs(doubleValue() - (double) p1 / q1);

					//Fehler der Zwischennäherung
					double errorStufe = Math.abs(doubleValue() - (double) pLast / qLast);

					//Den genaueren liefern
					return errorStufe < errorPodest ? new Fraction(pLast, qLast) : new Fraction(p1, q1);
				}

				//Näherungen weiterschieben
				p0 = p1;
				// The convergents shift only after the new denominator has been accepted, so p1/q1
				// is always a permitted approximation when the loop exits.
				p1 = p2;
				q0 = q1;
				q1 = q2;

				// Nächster Schritt des euklidischen Algorithmus
				long t = d;
				// When d reaches 0 the expansion is exact and p1/q1 equals the reduced fraction.
				d = Math.floorMod(n, d);
				n = t;
			}

			//Liefern die letzte Näherung
			return new Fraction(p1, q1);
		}
		//Nichts zu tun
		return this;
	}

	/**
	 * When the values are equal, other is returned.
	 */
	@Override
	public Fraction max(Fraction other) {
		return this.compareTo(other) > 0 ? this : other;
	}

	@Override
	public int intValue() {
		// Integer division truncates toward zero, so -7/2 gives -3.
		return (int) (this.numerator / this.denominator);
	}

	@Override
	public long longValue() {
		return this.numerator / this.denominator;
	}

	@Override
	public float floatValue() {
		return (float) this.numerator / (float) this.denominator;
	}

	@Override
	public double doubleValue() {
		return (double) this.numerator / (double) this.denominator;
	}

	@Override
	@XmlID
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Because every instance is reduced with a positive denominator, equal values have equal
		// fields, so this matches equals.
		result = prime * result + (int) (this.denominator ^ (this.denominator >>> 32));
		result = prime * result + (int) (this.numerator ^ (this.numerator >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Fraction))
			return false;
		Fraction other = (Fraction) obj;
		// Equality is by value through compareTo, not by field or identity.
		if (this.compareTo(other) == 0)
			return true;
		return false;
	}

	@Override
	public int compareTo(Fraction other) {
		// Cross-multiplying preserves the order only because both denominators are positive. The
		// products are computed in BigInteger arithmetic.
		return BigInteger.valueOf(numerator).multiply(BigInteger.valueOf(other.denominator))
				.compareTo(BigInteger.valueOf(other.numerator).multiply(BigInteger.valueOf(denominator)));
	}

	@Override
	public String toString() {
		// A zero numerator prints as "0" and whole numbers print without "/1".
		return numerator == 0 ? "0" : (denominator == 1 ? numerator + "" : (numerator + BRUCHSTRICH + denominator));
	}

	@Override
	public String toHtmlString() {
		// Pooled values, including 0 and 1, are printed as a single Unicode glyph.
		if (UNICODE_MAP.containsKey(this)) return UNICODE_MAP.get(this);
		return "<html><sup><small>" + numerator + "</small></sup>&frasl;<sub><small>" + denominator + "</small></sub></html>";
	}

	@Override
	public String toRtfString() {
		if (UNICODE_MAP.containsKey(this)) return UNICODE_MAP.get(this);
		// \'2f is the RTF hex escape for "/".
		return "{\\super " + numerator + "}\\'2f{\\sub " + denominator + "}";
	}

	@Override
	public String toPlainTextString() {
		if (UNICODE_MAP.containsKey(this)) return UNICODE_MAP.get(this);
		return toString();
	}

	@Override
	public Fraction add(Fraction summand) {
		return add(numerator, denominator, summand.numerator, summand.denominator);
	}

	private static Fraction add(long firstNumerator, long firstDenomitator, long secondNumerator, long secondDenomitator) {
		long lCM = lowestCommonMultiple(firstDenomitator, secondDenomitator);
		// Worked example: 1/6 + 1/4 uses lcm 12 to get 2/12 + 3/12, which is 5/12.
		return new Fraction(firstNumerator*(lCM/firstDenomitator)+secondNumerator*(lCM/secondDenomitator), lCM);
	}

	@Override
	public Fraction subtract(Fraction subtrahend) {
		// Subtraction is addition with the subtrahend's numerator negated, and the denominator
		// keeps its positive sign.
		return add(numerator, denominator, -subtrahend.numerator, subtrahend.denominator);
	}

	private static Fraction multiply(long firstNumerator, long firstDenomitator, long secondNumerator, long secondDenomitator) {
		return new Fraction(firstNumerator*secondNumerator, firstDenomitator*secondDenomitator);
	}

	@Override
	public Fraction multiply(Fraction factor) {
		return multiply(numerator, denominator, factor.numerator, factor.denominator);
	}

	@Override
	public Fraction divide(Fraction divisor) {
		// Dividing by ZERO puts 0 into the denominator, so the constructor throws
		// ArithmeticException.
		return multiply(numerator, denominator, divisor.denominator, divisor.numerator);
	}

	@Override
	public boolean greaterThan(Fraction other) {
		if (this.compareTo(other) > 0)
			return true;
		return false;
	}

	@Override
	public boolean lessThan(Fraction other) {
		if (this.compareTo(other) < 0)
			return true;
		return false;
	}

	@Override
	public boolean greaterThanOrEqualTo(Fraction other) {
		if (this.compareTo(other) >= 0)
			return true;
		return false;
	}

	@Override
	public boolean lessThanOrEqualTo(Fraction other) {
		if (this.compareTo(other) <= 0)
			return true;
		return false;
	}
}
