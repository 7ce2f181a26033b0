package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.forderungen.ForderungsStaffelung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenBerechnung;
import eu.torlavex.kostenrechner.data.gebuehren.Teilklageruecknahme;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Container für alle Eingaben einer Berechnung: Dateikopf, allgemeine Daten und
 * die Unter-Container der Registerkarten. Wurzel einer gespeicherten
 * Berechnung.
 */
@XmlRootElement(name = "MustermannsKleinerKostenTenorXML")
public class VerfahrensDatenContainer {

	@XmlElement(name = "dateikopf")
	public Dateikopf dateikopf = new Dateikopf();

	@XmlElement(name = "allgemein")
	public Allgemein allgemein = new Allgemein();

	@XmlElement(name = "teilklageruecknahme")
	public Teilklageruecknahme teilklageruecknahme = new Teilklageruecknahme();

	@XmlElement(name = "streitgenossen")
	public Streitgenossen streitgenossen = new Streitgenossen();

	@XmlElement(name = "staffelung")
	public ForderungsStaffelung staffelung = new ForderungsStaffelung();

	@XmlElement(name = "gebuehrenBerechnung")
	public GebuehrenBerechnung gebuehrenBerechnung = new GebuehrenBerechnung();

	/**
	 * After construction no part is null.
	 */
	public VerfahrensDatenContainer() {
		super();
	}

	/**
	 * Erstellt einen Container aus den Beteiligten eines Verfahrens (etwa aus
	 * XJustiz), mit Streitwert, Aktenzeichen und Speicherdatum.
	 *
	 * @param klaeger            die Kläger
	 * @param drittwiderbeklagte die Drittwiderbeklagten, ggfs. leer
	 * @param beklagte           die Beklagten
	 * @param streitwert         der Streitwert; ist er größer 0, gilt er auch für
	 *                           Teilklagerücknahme und Gebührenberechnung
	 * @param aktenzeichen       das Aktenzeichen
	 * @param speicherdatum      das Speicherdatum
	 */
	public VerfahrensDatenContainer(BaumbachBeteiligtenListe klaeger, BaumbachBeteiligtenListe drittwiderbeklagte,
			BaumbachBeteiligtenListe beklagte, Euro streitwert, String aktenzeichen,
			XMLGregorianCalendar speicherdatum) {
		// Runs first so that every part exists before the fields below are set.
		this();
		streitgenossen.klaeger = klaeger;
		streitgenossen.drittwiderbeklagte = drittwiderbeklagte;
		streitgenossen.beklagte = beklagte;
		// Widerklage holds if any Drittwiderbeklagte exist or any Klaeger or Beklagter is marked
		// as involved in it.
		streitgenossen.widerklage = (gibtsBeteiligte(drittwiderbeklagte)
				|| (gibtsBeteiligte(klaeger) && klaeger.enthaeltAnWiderklageBeteiligte())
				|| (gibtsBeteiligte(beklagte) && beklagte.enthaeltAnWiderklageBeteiligte()));
		allgemein.speicherdatum = speicherdatum;
		allgemein.aktenzeichen = aktenzeichen;
		allgemein.streitwert = streitwert;
		// Must follow the assignment of the three lists, because it reads them. Unlike
		// gibtsBeteiligte, it passes each list to addAll, so none may be null here.
		setzeAlleBeteiligte();
		// A Streitwert of zero or less leaves the other parts untouched.
		if (streitwert != null && streitwert.greaterThan(Euro.ZERO_CENTS)) {
			// Three equal entries are appended to what the list already holds.
			// setzeStreitwertInAllgemein reads entry 0.
			for (int i = 0; i < 3; i++) {
				teilklageruecknahme.streitwerteUndObsiegen.add(streitwert);
			}
			gebuehrenBerechnung.streitwert = streitwert;
		}
	}

	/**
	 * Sonderfall Hauptforderung: übernimmt den Streitwert der ersten gefüllten
	 * Registerkarte in {@link Allgemein#streitwert}, nämlich den anfänglichen
	 * Streitwert der Teilklagerücknahme, die Hauptforderung der
	 * Forderungsstaffelung oder den Streitwert der Gebührenberechnung.
	 */
	public void setzeStreitwertInAllgemein() {
		// The first non-empty part wins in this order. If all are empty, the old value of
		// allgemein.streitwert is kept.
		if (!teilklageruecknahme.isEmpty()) {
			allgemein.streitwert = teilklageruecknahme.streitwerteUndObsiegen.get(0);
		} else if (!staffelung.isEmpty()) {
			allgemein.streitwert = staffelung.forderungen.get(0).getAntrag();
		} else if (gebuehrenBerechnung.streitwert != null && !gebuehrenBerechnung.isEmpty()) {
			allgemein.streitwert = gebuehrenBerechnung.streitwert;
		}
	}

	/**
	 * @return eine Zeile mit Version und System aus dem {@link Dateikopf} sowie den
	 *         allgemeinen Daten, für das Protokoll
	 */
	public String createFileInfo() {
		// The general data appear through Allgemein.toString.
		return String.format("%s (Version %s, %s %s %s, Java %s %s %s): %s", getClass().getSimpleName(),
				dateikopf.version, dateikopf.osName, dateikopf.osVersion, dateikopf.osArch, dateikopf.javaVendor,
				dateikopf.javaName, dateikopf.javaVersion, allgemein);
	}

	/**
	 * Setze einfache Parteiobjekte anhand der Streitgenossen: Kläger und
	 * Drittwiderbeklagte bilden die eine Seite, die Beklagten die andere.
	 */
	private void setzeAlleBeteiligte() {
		// A new list, so the lists in streitgenossen are not changed.
		final BaumbachBeteiligtenListe klaegerseite = new BaumbachBeteiligtenListe();
		klaegerseite.addAll(streitgenossen.klaeger);
		klaegerseite.addAll(streitgenossen.drittwiderbeklagte);
		final List<Beteiligter> parteien = new ArrayList<Beteiligter>();
		parteien.add(ermittleGenusNumerus(klaegerseite, Beteiligter.BeteiligtenTyp.KLAEGER));
		parteien.add(ermittleGenusNumerus(streitgenossen.beklagte, Beteiligter.BeteiligtenTyp.BEKLAGTE));
		teilklageruecknahme.parteien = parteien;
		// Both fields share the same list instance.
		staffelung.parteien = parteien;
	}

	/**
	 * Exactly one member: its genusNumerus is copied. Otherwise plural, male if any member is
	 * male; an empty list gives WEIBLICH_PLURAL. lfdNr is the ordinal of the genusNumerus, like the
	 * entries of {@link Beteiligter#getBeteiligtenAuswahlListe(Beteiligter.BeteiligtenTyp, boolean)}.
	 */
	private static Beteiligter ermittleGenusNumerus(BaumbachBeteiligtenListe liste, Beteiligter.BeteiligtenTyp typ) {
		Beteiligter.GenusNumerus genusNumerus;
		// A single member keeps its exact form, including singular.
		if (liste.size() == 1) {
			genusNumerus = liste.getGenusNumerusFor(0);
		} else {
			Beteiligter.GenusNumerus.Genus genus = Beteiligter.GenusNumerus.Genus.WEIBLICH;
			for (BaumbachBeteiligter bb : liste) {
				if (bb.getGenusNumerus().getGenus() == Beteiligter.GenusNumerus.Genus.MAENNLICH) {
					genus = Beteiligter.GenusNumerus.Genus.MAENNLICH;
				}
			}
			// One male member is enough for the male plural. Two female members give the female
			// plural.
			genusNumerus = Beteiligter.GenusNumerus.of(genus, Beteiligter.GenusNumerus.Numerus.PLURAL);
		}
		final Beteiligter bt = new Beteiligter(typ, genusNumerus);
		// The lfdNr follows the declaration order of GenusNumerus, so reordering those constants
		// changes it.
		bt.setLfdNr(genusNumerus.ordinal());
		return bt;
	}

	/**
	 * Null and empty are treated alike.
	 */
	private static boolean gibtsBeteiligte(final BaumbachBeteiligtenListe liste) {
		return liste != null && !liste.isEmpty();
	}

}
