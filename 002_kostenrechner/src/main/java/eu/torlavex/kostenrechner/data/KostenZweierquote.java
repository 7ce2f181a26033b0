package eu.torlavex.kostenrechner.data;

import eu.torlavex.calculations.data.Fraction;

/**
 * Zweierquote einer Kosten. Die <code>klaegerQuote</code> und die
 * <code>beklagtenQuote</code> addieren sich idealerweise zu 1 auf, jedoch darf
 * diese Restriktion in dieser Klasse nicht erzwungen werden.
 */
public class KostenZweierquote {
	private final Fraction klaegerQuote;
	private final Fraction beklagtenQuote;
	
	public KostenZweierquote(Fraction klaegerQuote, Fraction beklagtenQuote) {
		this.klaegerQuote = klaegerQuote;
		this.beklagtenQuote = beklagtenQuote;
	}
	
	/**
	 * The Beklagtenquote is derived as 1 minus the Klaegerquote, e.g. 1/4 gives 3/4; neither
	 * value is range-checked.
	 */
	public KostenZweierquote(Fraction klaegerQuote) {
		this(klaegerQuote, Fraction.ONE.subtract(klaegerQuote));
	}
	
	public Fraction getKlaegerQuote() {
		return klaegerQuote;
	}
	
	public Fraction getBeklagtenQuote() {
		return beklagtenQuote;
	}
}
