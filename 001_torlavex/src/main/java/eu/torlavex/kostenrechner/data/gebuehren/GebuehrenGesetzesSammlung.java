package eu.torlavex.kostenrechner.data.gebuehren;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * GebuehrenGesetzesSammlung stellt die Gebuehrentabellen unter ihren
 * gebraeuchlichen Kurzbezeichnungen bereit, und zwar in der ausgewählten
 * Fassung (Gültigkeit). Ohne Auswahl gilt die Fassung, die heute in Kraft ist.
 * 
 */
final public class GebuehrenGesetzesSammlung {

	/**
	 * Die Ressourcen der Fassungen, die älteste zuerst, je Fassung die Tabelle des GKG und die des
	 * RVG. Für das RVG gibt es nur rvg.xml, beide Fassungen des GKG rechnen mit ihr.
	 */
	private final static String[][] FASSUNGEN = {
			{ "resources/gkg.xml", "resources/rvg.xml" },
			{ "resources/gkg-2025.xml", "resources/rvg.xml" } };

	private final static int GKG = 0;
	private final static int RVG = 1;

	/**
	 * Shared single instances of each fee table, loaded on first use and kept by resource name, so
	 * versions that name the same file share one table.
	 */
	private final static Map<String, GebuehrenTabelle> TABELLEN = new HashMap<>();

	private final static DateTimeFormatter DATUM = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	/**
	 * Index der ausgewählten Fassung in {@link #FASSUNGEN}; -1, solange keine ermittelt ist.
	 */
	private static int gueltigkeitIndex = -1;

	private GebuehrenGesetzesSammlung() {
	}

	/**
	 * @return die Tabelle des GKG in der ausgewählten Fassung
	 */
	public static GebuehrenTabelle getGkg() {
		return getTabelle(getGueltigkeitIndex(), GKG);
	}

	/**
	 * @return die Tabelle des RVG in der ausgewählten Fassung
	 */
	public static GebuehrenTabelle getRvg() {
		return getTabelle(getGueltigkeitIndex(), RVG);
	}

	/**
	 * Beschreibt jede Fassung mit Gesetz und Gültigkeit ihrer beiden Tabellen, etwa "GKG ab
	 * 01.06.2025 / RVG ab 01.01.2021 bis 31.05.2025". Die Reihenfolge ist die der Indizes.
	 * 
	 * @return die Fassungen für die Auswahl
	 */
	public static Object[] getGueltigkeiten() {
		final Object[] gueltigkeiten = new Object[FASSUNGEN.length];
		for (int index = 0; index < FASSUNGEN.length; index++)
			gueltigkeiten[index] = String.format("%s / %s",
					beschreibe(getTabelle(index, GKG)), beschreibe(getTabelle(index, RVG)));
		return gueltigkeiten;
	}

	/**
	 * Without a choice, the version whose GKG table is in force today is taken, and the newest if
	 * none is.
	 * 
	 * @return den Index der ausgewählten Fassung
	 */
	public static synchronized int getGueltigkeitIndex() {
		if (gueltigkeitIndex < 0) {
			final LocalDate heute = LocalDate.now();
			gueltigkeitIndex = FASSUNGEN.length - 1;
			for (int index = 0; index < FASSUNGEN.length; index++)
				if (istInKraft(getGrundZeile(getTabelle(index, GKG)), heute))
					gueltigkeitIndex = index;
		}
		return gueltigkeitIndex;
	}

	/**
	 * @param index der Index der Fassung, mit der ab jetzt gerechnet wird
	 */
	public static synchronized void setGueltigkeitIndex(int index) {
		gueltigkeitIndex = index;
	}

	private static synchronized GebuehrenTabelle getTabelle(int index, int gesetz) {
		final String ressource = FASSUNGEN[index][gesetz];
		GebuehrenTabelle tabelle = TABELLEN.get(ressource);
		if (tabelle == null) {
			if (gesetz == GKG)
				tabelle = new GerichtsGebuehrenTabelle(ressource);
			else
				tabelle = new AnwaltsGebuehrenTabelle(ressource);
			TABELLEN.put(ressource, tabelle);
		}
		return tabelle;
	}

	/**
	 * setTabelle only accepts tables whose first row is the base row.
	 */
	private static GebuehrenGrundZeile getGrundZeile(GebuehrenTabelle tabelle) {
		return (GebuehrenGrundZeile) tabelle.getTabelle().get(0);
	}

	/**
	 * A missing date leaves that side of the range open.
	 */
	private static boolean istInKraft(GebuehrenGrundZeile zeile, LocalDate tag) {
		return (zeile.getGueltigAb() == null || !tag.isBefore(datum(zeile.getGueltigAb())))
				&& (zeile.getGueltigBis() == null || !tag.isAfter(datum(zeile.getGueltigBis())));
	}

	private static String beschreibe(GebuehrenTabelle tabelle) {
		final GebuehrenGrundZeile zeile = getGrundZeile(tabelle);
		final StringBuilder text = new StringBuilder(zeile.getGesetz());
		if (zeile.getGueltigAb() != null)
			text.append(" ab ").append(DATUM.format(datum(zeile.getGueltigAb())));
		if (zeile.getGueltigBis() != null)
			text.append(" bis ").append(DATUM.format(datum(zeile.getGueltigBis())));
		return text.toString();
	}

	private static LocalDate datum(GregorianCalendar kalender) {
		return kalender.toZonedDateTime().toLocalDate();
	}

	/**
	 * Die voreingestellten Gebührenaufstellungen des Gebührenrechners. Jeder Fall hält die
	 * Vorschriften, die aus den Verzeichnissen von GKG und RVG geladen werden. Die RVG-Gebühren
	 * stehen je Partei, jeweils mit der anschließenden Umsatzsteuer, die die Summe zurücksetzt.
	 */
	public enum GebuehrenBerechnungStandardFall {
		/** Erster Rechtszug mit Termin. */
		GEBUEHREN_STANDARD(new String[] { "1210 KV" },
				"3100 VV", "3104 VV", "7002 VV", "7008 (R) VV",
				"3100 VV", "3104 VV", "7002 VV", "7008 (R) VV"),
		/** Erster Rechtszug mit Versäumnisurteil: ermäßigte Terminsgebühr. */
		GEBUEHREN_SAEUMNIS(new String[] { "1210 KV" },
				"3100 VV", "3105 VV", "7002 VV", "7008 (R) VV",
				"3100 VV", "3105 VV", "7002 VV", "7008 (R) VV"),
		/** Erster Rechtszug mit Anerkenntnisurteil: ermäßigte Verfahrensgebühr des Gerichts. */
		GEBUEHREN_ANERKENNTNIS(new String[] { "1211 KV" },
				"3100 VV", "3104 VV", "7002 VV", "7008 (R) VV",
				"3100 VV", "3104 VV", "7002 VV", "7008 (R) VV"),
		/** Erster und zweiter Rechtszug. */
		GEBUEHREN_2INSTANZ(new String[] { "1210 KV", "1220 KV" },
				"3100 VV", "3104 VV", "7002 VV", "7008 (R) VV",
				"3100 VV", "3104 VV", "7002 VV", "7008 (R) VV",
				"3200 VV", "3202 VV", "7002 VV", "7008 (R) VV",
				"3200 VV", "3202 VV", "7002 VV", "7008 (R) VV"),
		/** Nur der Berufungsrechtszug. */
		GEBUEHREN_NUR_2INSTANZ(new String[] { "1220 KV" },
				"3200 VV", "3202 VV", "7002 VV", "7008 (R) VV",
				"3200 VV", "3202 VV", "7002 VV", "7008 (R) VV");

		private final String[] gkg;
		private final String[] rvg;

		private GebuehrenBerechnungStandardFall(String[] gkg, String... rvg) {
			this.gkg = gkg;
			this.rvg = rvg;
		}

		/**
		 * Lädt die Tatbestände des Falls aus den Verzeichnissen der ausgewählten Fassung, die des
		 * GKG zuerst.
		 * 
		 * @return eine neue {@link GebuehrenAuflistung}
		 * @throws IllegalArgumentException wenn eine Vorschrift im Verzeichnis fehlt
		 */
		public GebuehrenAuflistung getAll() throws IllegalArgumentException {
			final GebuehrenAuflistung auflistung = getGkg().getVerzeichnis().getAll(gkg);
			auflistung.addAll(getRvg().getVerzeichnis().getAll(rvg));
			return auflistung;
		}
	}
}
