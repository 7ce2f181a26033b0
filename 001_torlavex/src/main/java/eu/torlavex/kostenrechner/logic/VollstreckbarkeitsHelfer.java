package eu.torlavex.kostenrechner.logic;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.Vollstreckbarkeit;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckbarkeitsListe;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;

import java.util.ArrayList;
import java.util.List;

/**
 * Klasse zum Ausfüllen der Vollstreckbarkeitsverhältnisse
 *
 * Erzeugt aus den Hauptsache- und Kostentragungsverhältnissen sowie der Vollstreckbarkeitsliste die Liste der Vollstreckungsverhältnisse.
 *
 */
public class VollstreckbarkeitsHelfer
{
   /**
    * Either list may be null or empty; errechneAlleVollstreckungsVerhaeltnisse then simply skips
    * it.
    */
   private final List<HauptsacheVerhaeltnis> hauptsacheVerhaeltnisse;
   private final List<KostenTragungsVerhaeltnis> kostenTragungsVerhaeltnisse;


	public VollstreckbarkeitsHelfer(final List<HauptsacheVerhaeltnis> hauptsacheVerhaeltnisse, final List<KostenTragungsVerhaeltnis> kostenTragungsVerhaeltnisse) {
		this.hauptsacheVerhaeltnisse = hauptsacheVerhaeltnisse;
		this.kostenTragungsVerhaeltnisse = kostenTragungsVerhaeltnisse;
	}

   /**
    * setzt die übergebene Vollstreckbarkeitsliste in Vollstreckungsverhältnisse um
    *  <p>
    * ist die Liste null oder leer, wird eine IllegalArgumentException geworfen<br>
    * sind alle Einträge 708/713, werden alle Vollstreckungsverhältnisse mit dem ersten Eintrag errechnet<br>
    * sonst entsteht je ein Verhältnis Kläger gegen Beklagten (zweiter Eintrag) und Beklagter gegen Kläger (dritter Eintrag), soweit diese Einträge haben.
    * @param kl der Kläger
    * @param bk der Beklagte
    * @param vollstreckbarkeitsListe die Vollstreckbarkeitsliste
    * @return Liste der Vollstreckungsverhältnisse
    */
   public List<VollstreckungsVerhaeltnis> toVollstreckbarkeitsVerhaeltnisse(final Beteiligter kl, final Beteiligter bk, final VollstreckbarkeitsListe vollstreckbarkeitsListe)
   {
		// A null or empty list is rejected before any index is read.
		if (vollstreckbarkeitsListe == null || vollstreckbarkeitsListe.isEmpty()) {
			throw new IllegalArgumentException(
					"Die Vollstreckbarkeitsliste darf nicht null oder leer sein!");
		} else {
			final List<VollstreckungsVerhaeltnis> liste = new ArrayList<VollstreckungsVerhaeltnis>();
			/*
			 * trivialer Fall ohne weitere Bearbeitung
			 */
			if (vollstreckbarkeitsListe.sindAlle708iVm713()) {
				// When all entries are 708/713, only the first entry is used. The relations then
				// come from the main matter and cost lists, not from kl and bk.
				return errechneAlleVollstreckungsVerhaeltnisse(vollstreckbarkeitsListe.get(0));
			} else {
				// Otherwise the list must hold at least three entries. Entry 1 gives kl against
				// bk, entry 2 gives bk against kl, and entries without content add nothing.
				final Vollstreckbarkeit voKl = vollstreckbarkeitsListe.get(1);
				if (voKl.hatEintraege()) {
					final VollstreckungsVerhaeltnis vollstreckungsVerhaeltnis = new VollstreckungsVerhaeltnis(kl,
							bk, voKl);
					Kostenrechner.getLogger().info(vollstreckungsVerhaeltnis.toString());
					liste.add(vollstreckungsVerhaeltnis);
				}
				final Vollstreckbarkeit voBk = vollstreckbarkeitsListe.get(2);
				if (voBk.hatEintraege()) {
					final VollstreckungsVerhaeltnis vollstreckungsVerhaeltnis = new VollstreckungsVerhaeltnis(bk,
							kl, voBk);
					Kostenrechner.getLogger().info(vollstreckungsVerhaeltnis.toString());
					liste.add(vollstreckungsVerhaeltnis);
				}

				return liste;
			}
		}
	}

   /**
    * ermittelt alle Vollstreckbarkeitsverh&auml;ltnisse zwischen den Beteiligten<br>
    * @param vollstreckbarkeit die f&uuml;r alle Verh&auml;ltnisse geltende Vollstreckbarkeit
    * @return Liste der Vollstreckungsverh&auml;ltnisse<br>
    * @see #toVollstreckbarkeitsVerhaeltnisse(Beteiligter, Beteiligter, VollstreckbarkeitsListe)
    */
	public List<VollstreckungsVerhaeltnis> errechneAlleVollstreckungsVerhaeltnisse(
			final Vollstreckbarkeit vollstreckbarkeit) {
		final List<VollstreckungsVerhaeltnis> liste = new ArrayList<VollstreckungsVerhaeltnis>();

		/*
		 * Zunächst die Hauptsache mit Berücksichtigung von Darüber-Hinaus-Entscheidungen
		 */
		if (hauptsacheVerhaeltnisse != null && !hauptsacheVerhaeltnisse.isEmpty()) {
			for (final HauptsacheVerhaeltnis hauptsacheVerhaeltnis : hauptsacheVerhaeltnisse) {
				// Only a conviction above zero creates a relation, so amounts of zero are skipped.
				if (hauptsacheVerhaeltnis.getVerurteilung().greaterThan(Euro.ZERO_CENTS)) {
					final VollstreckungsVerhaeltnis vollstreckungsVerhaeltnis = new VollstreckungsVerhaeltnis(
							hauptsacheVerhaeltnis.getGlaeubiger(), hauptsacheVerhaeltnis.getSchuldner(),
							vollstreckbarkeit);

					vollstreckungsVerhaeltnis.setDarueberHinaus(hauptsacheVerhaeltnis.isDarueberHinaus());
					liste.add(vollstreckungsVerhaeltnis);
					Kostenrechner.getLogger().info(vollstreckungsVerhaeltnis.toString());
				}
			}
		}

		/*
		 * Kosten dann nur, wenn bisher Gl->Sch noch nicht gefunden
		 */
		if (kostenTragungsVerhaeltnisse != null && !kostenTragungsVerhaeltnisse.isEmpty()) {
			for (final KostenTragungsVerhaeltnis kostenTragungsVerhaeltnis : kostenTragungsVerhaeltnisse) {
				// A cost share creates a relation only if it is above zero and the same
				// creditor-debtor pair does not exist yet. The main matter therefore wins,
				// including its darueberHinaus flag.
				if (kostenTragungsVerhaeltnis.getKostenBruchteil().greaterThan(Fraction.ZERO)
						&& !enthaeltPaarung(liste, kostenTragungsVerhaeltnis.getGlaeubiger(),
								kostenTragungsVerhaeltnis.getSchuldner())) {
					final VollstreckungsVerhaeltnis vollstreckungsVerhaeltnis = new VollstreckungsVerhaeltnis(
							kostenTragungsVerhaeltnis.getGlaeubiger(), kostenTragungsVerhaeltnis.getSchuldner(),
							vollstreckbarkeit);
					vollstreckungsVerhaeltnis
					.setDarueberHinaus(kostenTragungsVerhaeltnis.isDarueberHinaus());
					liste.add(vollstreckungsVerhaeltnis);
					Kostenrechner.getLogger().info(vollstreckungsVerhaeltnis.toString());
				}
			}

			return liste;
		} else {
			return liste;
		}
	}

	/**
	 * Matches by equals on both parties, and direction counts: A against B does not match B
	 * against A.
	 */
	private boolean enthaeltPaarung(final List<VollstreckungsVerhaeltnis> vollstreckungsVerhaeltnisse,
			final Beteiligter glaeubiger, final Beteiligter schuldner) {

		if (!vollstreckungsVerhaeltnisse.isEmpty()) {
			for (final VollstreckungsVerhaeltnis vollstreckungsVerhaeltnis : vollstreckungsVerhaeltnisse) {
				if (vollstreckungsVerhaeltnis.getGlaeubiger().equals(glaeubiger)
						&& vollstreckungsVerhaeltnis.getSchuldner().equals(schuldner)) {
					return true;
				}
			}
		}

		return false;
	}
}
