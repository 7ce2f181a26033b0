package eu.torlavex.kostenrechner.data;

/**
 * Zweierquote einer Kosten. Die <code>klaegerQuote</code> und die
 * <code>beklagtenQuote</code> addieren sich idealerweise zu 1 auf, jedoch darf
 * diese Restriktion in dieser Klasse nicht erzwungen werden.
 */
public class KostenZweierquote {
	private final double klaegerQuote;
	private final double beklagtenQuote;
	
	public KostenZweierquote(double klaegerQuote, double beklagtenQuote) {
		this.klaegerQuote = klaegerQuote;
		this.beklagtenQuote = beklagtenQuote;
	}
	
	/**
	 * The Beklagtenquote is derived as 1 minus the Klaegerquote, e.g. 0.25 gives 0.75; neither
	 * value is range-checked.
	 */
	public KostenZweierquote(double klaegerQuote) {
		this(klaegerQuote, 1 - klaegerQuote);
	}
	
	public double getKlaegerQuote() {
		return klaegerQuote;
	}
	
	public double getBeklagtenQuote() {
		return beklagtenQuote;
	}
}
