package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Die Vorschriften der ZPO, nach denen ein Urteil (in einem
 * Vollstreckungsverhältnis) vorläufig vollstreckbar ist: §§ 708, 709 Satz 1 und 2,
 * 711, 713 ZPO.
 */
public class Vollstreckbarkeit {

	/**
	 * Grenze des § 708 Nr. 11 ZPO für die Hauptsache in Euro
	 */
	public static final long GRENZE_HAUPTSACHE_708 = 1250L;
	/**
	 * Grenze des § 708 Nr. 11 ZPO, wenn nur wegen der Kosten vollstreckt wird, in Euro
	 */
	public static final long GRENZE_KOSTEN_708 = 1500L;

	/**
	 * Each flag marks one provision. All false means no entry, which hatEintraege reports as false
	 * and checkePlausisbilitaeten accepts.
	 */
	private boolean b708;
	private boolean b709s1;
	private boolean b709s2;
	private boolean b711;
	private boolean b713;

	/**
	 * Ohne Einträge
	 */
	public Vollstreckbarkeit() {
		super();
	}

	public Vollstreckbarkeit(boolean b708, boolean b709s1, boolean b709s2, boolean b711, boolean b713) {
		this();
		this.b708 = b708;
		this.b709s1 = b709s1;
		this.b709s2 = b709s2;
		this.b711 = b711;
		this.b713 = b713;
	}

	/**
	 * Prüft, ob ohne Sicherheitsleistung (§§ 708 Nr. 11, 711 ZPO) oder nur gegen
	 * Sicherheitsleistung (§ 709 ZPO) vollstreckt werden kann.
	 * 
	 * @param hauptsache der vollstreckbare Betrag der Hauptsache in Euro
	 * @param kosten     die vollstreckbaren Kosten in Euro
	 * @return eine leere {@link Vollstreckbarkeit}, wenn nichts zu vollstrecken ist,
	 *         sonst §§ 708, 711 ZPO oder § 709 Satz 1 und 2 ZPO (Geldforderung)
	 */
	public static Vollstreckbarkeit pruefeSicherheitsleistung(long hauptsache, long kosten) {
		// Zero or negative amounts count as nothing to enforce. This method never returns null, so
		// callers test hatEintraege instead.
		if (hauptsache <= 0 && kosten <= 0) {
			return new Vollstreckbarkeit();
		}
		// With a main-matter award only its amount counts; without one the costs decide.
		if ((hauptsache > 0 && hauptsache <= GRENZE_HAUPTSACHE_708)
				|| (hauptsache <= 0 && kosten <= GRENZE_KOSTEN_708)) {
			// Example: a main-matter award of 1250 gives §§ 708, 711, even with costs of 5000.
			// Costs of exactly 1500 with no award also give §§ 708, 711.
			return new Vollstreckbarkeit(true, false, false, true, false);
		}
		// Reached with an award above 1250, or with no award and costs above 1500.
		return new Vollstreckbarkeit(false, true, true, false, false);
	}

	/**
	 * @return true, wenn mindestens eine Vorschrift eingetragen ist
	 */
	public boolean hatEintraege() {
		return b708 || b709s1 || b709s2 || b711 || b713;
	}

	/**
	 * Eine leere Vollstreckbarkeit ist zulässig. Unzulässig sind § 708 neben § 709,
	 * § 711 ohne § 708 und § 711 neben § 713 ZPO.
	 * 
	 * @return true, wenn die Kombination der Vorschriften zulässig ist
	 */
	public boolean checkePlausisbilitaeten() {
		if (b708 && (b709s1 || b709s2)) {
			return false;
		}
		// The unappealable entry (§§ 708, 713 without § 711) passes both checks.
		if (b711 && (!b708 || b713)) {
			return false;
		}
		return true;
	}

	@XmlAttribute(name = "b708")
	public boolean isB708() {
		return b708;
	}

	public void setB708(boolean b708) {
		this.b708 = b708;
	}

	@XmlAttribute(name = "b709s1")
	public boolean isB709s1() {
		return b709s1;
	}

	public void setB709s1(boolean b709s1) {
		this.b709s1 = b709s1;
	}

	@XmlAttribute(name = "b709s2")
	public boolean isB709s2() {
		return b709s2;
	}

	public void setB709s2(boolean b709s2) {
		this.b709s2 = b709s2;
	}

	@XmlAttribute(name = "b711")
	public boolean isB711() {
		return b711;
	}

	public void setB711(boolean b711) {
		this.b711 = b711;
	}

	@XmlAttribute(name = "b713")
	public boolean isB713() {
		return b713;
	}

	public void setB713(boolean b713) {
		this.b713 = b713;
	}

	@Override
	public String toString() {
		return String.format("Vollstreckbarkeit [708=%s, 709 S. 1=%s, 709 S. 2=%s, 711=%s, 713=%s]", b708, b709s1,
				b709s2, b711, b713);
	}

}
