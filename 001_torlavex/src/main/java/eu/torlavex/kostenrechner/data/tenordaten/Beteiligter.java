/*
 * Describes a party to the proceedings by its type and its grammatical gender and number, and
 * builds its German labels in any case. Each type carries a table of inflected forms: the rows
 * follow Casus and the columns follow GenusNumerus. A party is identified by type and running
 * number; until it has a positive running number, a negative temporary number keeps its XML id
 * apart from the ids of others. Asking for a label with a number also stores that number.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.kostenrechner.interfaces.Hinzufuegbar;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class Beteiligter implements Comparable<Beteiligter>, Serializable, Hinzufuegbar {

	private static final long serialVersionUID = -6275833726367356470L;

	public enum Casus {
		NOMINATIV, //
		GENITIV, //
		DATIV, //
		AKKUSATIV
	}

	/**
	 * Each type has a one-letter short form, used as the start of the XML id, and a four-by-four
	 * table of forms with the article included.
	 */
	public enum BeteiligtenTyp {
		KLAEGER('k', new String[][] { //
				{ "der Kläger", "die Klägerin", "die Kläger", "die Klägerinnen" }, //
				{ "des Klägers", "der Klägerin", "der Kläger", "der Klägerinnen" }, //
				{ "dem Kläger", "der Klägerin", "den Klägern", "den Klägerinnen" }, //
				{ "den Kläger", "die Klägerin", "die Kläger", "die Klägerinnen" } //
		}), //
		DRITTWIDERBEKLAGTE('d', new String[][] { //
				{ "der Drittwiderbeklagte", "die Drittwiderbeklagte", "die Drittwiderbeklagten",
						"die Drittwiderbeklagten" }, //
				{ "des Drittwiderbeklagten", "der Drittwiderbeklagten", "der Drittwiderbeklagten",
						"der Drittwiderbeklagten" }, //
				{ "dem Drittwiderbeklagten", "der Drittwiderbeklagten", "den Drittwiderbeklagten",
						"den Drittwiderbeklagten" }, //
				{ "den Drittwiderbeklagten", "die Drittwiderbeklagte", "die Drittwiderbeklagten",
						"die Drittwiderbeklagten" } //
		}), //
		BEKLAGTE('b', new String[][] { //
				{ "der Beklagte", "die Beklagte", "die Beklagten", "die Beklagten" }, //
				{ "des Beklagten", "der Beklagten", "der Beklagten", "der Beklagten" }, //
				{ "dem Beklagten", "der Beklagten", "den Beklagten", "den Beklagten" }, //
				{ "den Beklagten", "die Beklagte", "die Beklagten", "die Beklagten" } //
		}), //
		GERICHTSKOSTEN('g', new String[][] { //
				{ "das Gericht", "das Gericht", "die Gerichte", "die Gerichte" }, //
				{ "des Gerichts", "des Gerichts", "der Gerichte", "der Gerichte" }, //
				{ "dem Gericht", "dem Gericht", "den Gerichten", "den Gerichten" }, //
				{ "das Gericht", "das Gericht", "die Gerichte", "die Gerichte" } //
		});
		private final String[][] beugung;
		private final char kurz;

		BeteiligtenTyp(char kurz, String[][] beugung) {
			this.beugung = beugung;
			this.kurz = kurz;
		}

		public String[][] getBeugung() {
			return beugung;
		}

		public String beuge(GenusNumerus genusNumerus, Casus casus) {
			return getBeugung()[casus.ordinal()][genusNumerus.ordinal()];
		}

		/**
		 * Looks up a type by its ordinal, from 0 for KLAEGER to 3 for GERICHTSKOSTEN. In addition,
		 * 8 gives GERICHTSKOSTEN, and any other value from 4 up gives null.
		 */
		public static BeteiligtenTyp of(int typ) {
			if (typ == 8)// komisch
				return GERICHTSKOSTEN;
			if (typ < values().length)
				return values()[typ];
			return null;
		}

		public static BeteiligtenTyp of(char kurz) {
			for (BeteiligtenTyp typ : values()) {
				if (typ.kurz() == kurz)
					return typ;
			}
			return null;
		}

		public char kurz() {
			return kurz;
		}
	};

	/**
	 * The order of the constants is used both as the column index into every table of forms and as
	 * the ordinal stored in XML, so reordering them changes both.
	 */
	public enum GenusNumerus {
		MAENNLICH_SINGULAR(Genus.MAENNLICH, Numerus.SINGULAR), //
		WEIBLICH_SINGULAR(Genus.WEIBLICH, Numerus.SINGULAR), //
		MAENNLICH_PLURAL(Genus.MAENNLICH, Numerus.PLURAL), //
		WEIBLICH_PLURAL(Genus.WEIBLICH, Numerus.PLURAL);

		public enum Genus {
			MAENNLICH, //
			WEIBLICH;
		}

		public enum Numerus {
			SINGULAR, //
			PLURAL;
		}

		private final Genus genus;
		private final Numerus numerus;

		GenusNumerus(Genus genus, Numerus numerus) {
			this.genus = genus;
			this.numerus = numerus;
		}

		public static GenusNumerus of(Genus genus, Numerus numerus) {
			switch (genus) {
			case MAENNLICH:
				switch (numerus) {
				case SINGULAR:
					return MAENNLICH_SINGULAR;

				case PLURAL:
					return MAENNLICH_PLURAL;
				}
				break;
			case WEIBLICH:
				switch (numerus) {
				case SINGULAR:
					return WEIBLICH_SINGULAR;

				case PLURAL:
					return WEIBLICH_PLURAL;
				}
				break;
			}

			return null;
		}

		public Genus getGenus() {
			return genus;
		}

		public Numerus getNumerus() {
			return numerus;
		}

		public static GenusNumerus of(int ordinal) {

			if (ordinal < values().length)
				return values()[ordinal];
			return null;
		}
	};

	/**
	 * A counter shared by all instances; it hands out temporary numbers starting at
	 * Integer.MIN_VALUE.
	 */
	private static int zaehler = Integer.MIN_VALUE;
	private GenusNumerus genusNumerus;
	private BeteiligtenTyp typ;
	private int lfdNr = -1;
	/**
	 * Field initializers run before the constructor body, so every instance, copies included, has
	 * already taken the next counter value here.
	 */
	private int tempNr = zaehler++;

	/**
	 * Once the counter has run up to 0, it restarts at Integer.MIN_VALUE, so temporary numbers
	 * stay negative and can never be mistaken for a real running number.
	 */
	public Beteiligter() {
		// vorläufige Nummern bleiben negativ: Zähler beim Erreichen von 0 zurücksetzen
		if (tempNr >= 0) {
			zaehler = Integer.MIN_VALUE;
			tempNr = Integer.MIN_VALUE;

		}
	}

	public Beteiligter(BeteiligtenTyp beteiligtenTyp, GenusNumerus genusNumerus) {
		this();
		setTyp(beteiligtenTyp);
		setGenusNumerus(genusNumerus);
	}

	public Beteiligter(Beteiligter beteiligter) {
		this();
		setTyp(beteiligter.getTyp());
		setGenusNumerus(beteiligter.getGenusNumerus());
	}

	/**
	 * Example: KLAEGER, WEIBLICH_SINGULAR, number 2, NOMINATIV and not the only one of its kind
	 * gives "die Klägerin zu 2.)".
	 */
	public static String parteiBezeichner(BeteiligtenTyp beteiligtenTyp, GenusNumerus genusNumerus, int laufendeNummer,
			Casus casus, boolean einzigerSeinerArt) {

		return beteiligtenTyp.beuge(genusNumerus, casus) + (einzigerSeinerArt ? "" : fuegeLaufendeNummerHinzu(laufendeNummer));
	}

	@XmlAttribute(name = "typ")
	@XmlJavaTypeAdapter(BeteiligtenTypAdapter.class)
	public BeteiligtenTyp getTyp() {
		return typ;
	}

	public void setTyp(BeteiligtenTyp typ) {
		this.typ = typ;
	}

	@XmlAttribute(name = "genusNumerus")
	@XmlJavaTypeAdapter(GenusNumerusAdapter.class)
	public GenusNumerus getGenusNumerus() {
		return genusNumerus;
	}

	public void setGenusNumerus(GenusNumerus genusNumerus) {
		this.genusNumerus = genusNumerus;
	}

	public boolean isPlural() {
		if (genusNumerus == null)
			return false;
		if (genusNumerus.getNumerus() == GenusNumerus.Numerus.PLURAL)
			return true;
		return false;
	}

	@XmlAttribute(name = "laufendeNummer")
	public int getLfdNr() {
		return lfdNr;
	}

	public void setLfdNr(int lfdNr) {
		this.lfdNr = lfdNr;
	}

	protected int getTempNr() {
		return tempNr;
	}

	/**
	 * A positive running number wins: a plaintiff with lfdNr 2 gets "k2". Otherwise, including the
	 * start value -1 and 0, the id uses the negative temporary number, for example "k-2147483648".
	 */
	@XmlAttribute(name = "id")
	@XmlID
	public String getId() {
		if (typ == null)
			return null;
		if (lfdNr > 0)
			return "" + typ.kurz() + lfdNr;
		return "" + typ.kurz() + tempNr;
	}

	/**
	 * The first character picks the type through its short form, and the rest must parse as an int
	 * or a NumberFormatException is thrown. Only a positive number is stored, so reading "k-5"
	 * sets the type alone.
	 */
	public void setId(String id) {
		if (id == null || id.length() < 2)
			return;
		setTyp(BeteiligtenTyp.of(id.charAt(0)));

		int nr = Integer.parseInt(id.substring(1));
		if (nr > 0)
			setLfdNr(nr);
	}

	/**
	 * Stores the given number as lfdNr, which changes equals and hashCode; a party should not be
	 * labelled this way while it sits in a hash-based collection.
	 */
	public String parteiBezeichner(Casus casus, int laufendeNummer, boolean einzigerSeinerArt) {
		setLfdNr(laufendeNummer);
		return parteiBezeichner(getTyp(), getGenusNumerus(), laufendeNummer, casus, einzigerSeinerArt);
	}

	public static String fuegeLaufendeNummerHinzu(int laufendeNummer) {
		return String.format(" zu %d.)", laufendeNummer);
	}

	/**
	 * Gives every choice its GenusNumerus ordinal (0 to 3) as running number, so the choices are
	 * not equal to each other. The first choice, with 0, still gets an id built from its temporary
	 * number.
	 */
	public static Beteiligter[] getBeteiligtenAuswahlListe(BeteiligtenTyp beteiligtenTyp,
			boolean mitPlural) {
		Beteiligter[] zwischen;
		if (mitPlural) {

			zwischen = new Beteiligter[] {
					new Beteiligter(beteiligtenTyp, GenusNumerus.MAENNLICH_SINGULAR),
					new Beteiligter(beteiligtenTyp, GenusNumerus.WEIBLICH_SINGULAR),
					new Beteiligter(beteiligtenTyp, GenusNumerus.MAENNLICH_PLURAL),
					new Beteiligter(beteiligtenTyp, GenusNumerus.WEIBLICH_PLURAL) };
		} else
			zwischen = new Beteiligter[] {
					new Beteiligter(beteiligtenTyp, GenusNumerus.MAENNLICH_SINGULAR),
					new Beteiligter(beteiligtenTyp, GenusNumerus.WEIBLICH_SINGULAR) };

		for (Beteiligter b : zwischen) {
			b.setLfdNr((b.getGenusNumerus().ordinal()));
		}

		return (zwischen[0] == null ? null : zwischen);
	}

	/**
	 * kurze Bezeichnung ohne Artikel, etwa "Klägerin"
	 * 
	 * @param casus der Fall, in dem die Bezeichnung gebeugt wird
	 * @return die gebeugte Bezeichnung ohne die ersten vier Zeichen (den Artikel)
	 */

	public String kurzBezeichner(Casus casus) {
		// Drops the first four characters, which in every table entry are a three-letter article
		// and a space, so "die Klägerin" becomes "Klägerin"; a null type or GenusNumerus throws.
		String zwischen = getTyp().getBeugung()[casus.ordinal()][getGenusNumerus().ordinal()];
		return (zwischen.substring(4, zwischen.length()));
	}

	@Override
	public String langBezeichnung() {
		return kurzBezeichner(Casus.NOMINATIV);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Beteiligter [typ=");
		builder.append(typ);
		builder.append(", lfdNr=");
		builder.append(lfdNr);

		builder.append(", genusNumerus=");
		builder.append(genusNumerus);
		builder.append("(isPlural=");
		builder.append(isPlural() + ")");
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Compares only running number and type. Gender, number and the temporary number are ignored,
	 * so two unnumbered parties of the same type, both with lfdNr -1, count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Beteiligter))
			return false;
		Beteiligter other = (Beteiligter) obj;
		if (lfdNr != other.lfdNr)
			return false;
		if (typ != other.typ)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + lfdNr;
		result = prime * result + ((typ == null) ? 0 : typ.hashCode());
		return result;
	}

	@Override
	public int compareTo(Beteiligter andererBeteiligter) {
		if (this.equals(andererBeteiligter))
			return 0;
		if (this.getTyp() == andererBeteiligter.getTyp()) {
			return Integer.valueOf(this.getLfdNr()).compareTo(Integer.valueOf(andererBeteiligter.getLfdNr()));
		}
		return this.getTyp().compareTo(andererBeteiligter.getTyp());
	}

}
