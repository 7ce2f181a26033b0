/*
 * Lists the ZPO cost provisions a decision can cite, each with paragraph and an optional
 * subsection. toString renders each one as a citation.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

public enum KostenNormen {
	ZPO91("91", ""), ZPO92A1("92", "1"), ZPO92A2("92", "2"), ZPO100A2("100", "2"), ZPO269A3("269", "3");

	private final String zeichen;
	private final String paragraf;
	private final String absatz;
	private final String gesetz;

	KostenNormen(String paragraf, String absatz) {
		this.paragraf = paragraf;
		this.absatz = absatz;
		this.zeichen = "§";
		this.gesetz = "ZPO";
	}

	public String getZeichen() {
		return zeichen;
	}

	public String getParagraf() {
		return paragraf;
	}

	public String getAbsatz() {
		return absatz;
	}

	public String getGesetz() {
		return gesetz;
	}

	@Override
	public String toString() {
		// Example: ZPO92A1 gives "§ 92 Abs. 1 ZPO", while ZPO91, whose subsection is empty, gives
		// "§ 91 ZPO".
		return zeichen + " " + paragraf + (absatz.isEmpty() ? "" : (" Abs. " + absatz)) + " " + gesetz;
	}
}
