/*
 * Holds the participants of a Baumbach cost calculation in one list, ordered by type: first the
 * plaintiffs, then any third-party counter-defendants, then the defendants. Each type's index
 * range is derived from the type counts, and running numbers and party designations are computed
 * from those ranges, so every index-based query relies on the ordering being kept. Joint-debtor
 * entries (BaumbachGesamtschuldnerschaft) sit in the same list as individual participants.
 * extrahiereGesamtschuldnerschaft lowers the Erfolg of existing members and returns a new joint
 * entry that refers back to this list. The Unterliegen queries combine a participant's own amount
 * with amounts from the joint entries it belongs to.
 */
package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.Casus;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;

import java.util.ArrayList;
import java.util.Collection;

public class BaumbachBeteiligtenListe extends ArrayList<BaumbachBeteiligter>{
	
	private static final long serialVersionUID = -8096730827452814426L;
	
	public BaumbachBeteiligtenListe() {
		super();
	}
	
	/**
	 * The plaintiffs are copied first and the defendants appended after them; only then is the
	 * type order checked, so a wrongly ordered input fails here rather than in later index
	 * arithmetic.
	 */
	public BaumbachBeteiligtenListe(Collection<? extends BaumbachBeteiligter> kl, Collection<? extends BaumbachBeteiligter> bk) throws IllegalArgumentException {
		super(kl);
		addAll(bk);
		if (!istReihenfolgeEingehalten()) {
			throw new IllegalArgumentException("Die Collection der BaumbachBeteiligten muss die Beteiligten bzgl. des Typs in der Reihenfolge KLAEGER, [DRITTWIDERBEKLAGTE,] BEKLAGTE enthalten!");
		}
	}
	
	/**
	 * @param index
	 * @return Wenn auf dem Index tatsächlich keine Gesamtschuldnerschaft gespeichert sein
	 * sollte, wird hier eine ClassCastException geworfen
	 */
	public BaumbachGesamtschuldnerschaft getAlsGesamtschuldner(int index) {
		// No type check is made here; the caller must know that the entry at the index is a
		// joint-debtor entry.
		return (BaumbachGesamtschuldnerschaft)super.get(index);
	}
	
	public int zaehleBeteiligteFuerTyp(BeteiligtenTyp beteiligtenTyp) {
		int zwischen = 0;
		for (Beteiligter bb : this) {
			if (bb.getTyp() == beteiligtenTyp) {
				zwischen++;
			}
		}
		return zwischen;
	}
	
	public int zaehleKlaeger() {
		int zwischen = zaehleBeteiligteFuerTyp(BeteiligtenTyp.KLAEGER);
		return zwischen;
	}
	
	public int zaehleBeklagte() {
		int zwischen = zaehleBeteiligteFuerTyp(BeteiligtenTyp.BEKLAGTE);
		return zwischen;
	}
		
	public int zaehleDrittwiderbeklagte() {
		int zwischen = zaehleBeteiligteFuerTyp(BeteiligtenTyp.DRITTWIDERBEKLAGTE);
		return zwischen;
	}
	
	/**
	 * Counts only entries flagged as involved in the counterclaim; joint-debtor entries are
	 * counted like individuals.
	 */
	public int zaehleAnWiderklageBeteiligte(BeteiligtenTyp beteiligtenTyp) {
		int anzahl = 0;
		for (BaumbachBeteiligter bbt : this) {
			// A null type counts participants of all types.
			if (bbt.isAnWiderklageBeteiligt() && (beteiligtenTyp == null || beteiligtenTyp == bbt.getTyp())) {
				anzahl++;
			}
		}
		return anzahl;
	}
	
	public int zaehleAnWiderklageBeteiligte() {
		return zaehleAnWiderklageBeteiligte(null);
	}
	
	/**
	 * The order holds when type ordinals never decrease along the list; an empty list passes.
	 * Ordinals 0, 0, 2, 1 fail because of the final 1.
	 */
	public boolean istReihenfolgeEingehalten() {
		boolean zwischen = true;
		int highest = 0;
		for (Beteiligter bb : this) {
			if (bb.getTyp().ordinal() > highest) {
				highest = bb.getTyp().ordinal();
			} else if (bb.getTyp().ordinal() < highest) {
				zwischen = false;
			}
		}
		return zwischen;
	}
	
	public boolean enthaeltAnWiderklageBeteiligte() {
		if (zaehleAnWiderklageBeteiligte() > 0) {
			return true;
		}
		return false;
	}
	
	public boolean enthaeltGesamtschuldner() {
		if (zaehleGesamtschuldner() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the inclusive first and last index of the type's block, assuming the fixed type
	 * order. With 2 plaintiffs, 1 counter-defendant and 3 defendants this gives [0,1], [2,2] and
	 * [3,5]. A type with no entries gets a maximum of one less than its minimum. The counts
	 * include joint-debtor entries of that type.
	 */
	public int[] minUndMax(BeteiligtenTyp beteiligtenTyp) {
		int[] minMax = new int[2];
		int[] parteien = {zaehleKlaeger(), zaehleDrittwiderbeklagte(), zaehleBeklagte()};
		switch (beteiligtenTyp) {
		case KLAEGER: 
			minMax[0] = 0;
			minMax[1] = parteien[0] - 1;
			break;
		case DRITTWIDERBEKLAGTE: 
			minMax[0] = parteien[0];
			minMax[1] = parteien[0] + parteien[1] - 1;
			break;
		case BEKLAGTE: 
			minMax[0] = parteien[0] + parteien[1];
			minMax[1] = parteien[0] + parteien[1] + parteien[2] - 1;
			break;
		default: minMax = null;
		}
		return minMax;
	}
	
	public String parteiBezeichner(Casus casus, int index) {
		int laufendeNummer = ermittleLaufendeNummerFuerBeteiligtenTyp(index);
		// Decides whether the designation needs a running number, for example a single plaintiff
		// versus the second of two.
		boolean einzigerSeinerArt = isEinzigerSeinerArt(index);
		return super.get(index).parteiBezeichner(casus, laufendeNummer, einzigerSeinerArt);
	}
	
	/**
	 * Gives a one-based position within the type's block. With the counts above, index 4 is a
	 * defendant: 4 + 1 - 3 = 2.
	 */
	public int ermittleLaufendeNummerFuerBeteiligtenTyp(int index) {
		return index + 1 - minUndMax(getTypFor(index))[0];
	}
	
	public GenusNumerus getGenusNumerusFor(int index) {
		return super.get(index).getGenusNumerus();
	}

	public BeteiligtenTyp getTypFor(int index) {
		return super.get(index).getTyp();
	}
	
	public Euro getStreitwertFor(int index) {
		return super.get(index).getAntrag();
	}
	
	/**
	 * With the first flag, a joint entry's Erfolg is multiplied by its member count. With the
	 * second flag, an individual also gets the Erfolg of every joint entry containing it.
	 */
	public Euro getUnterliegenFor(int index, boolean beiGesamtschuldnernMultiplizieren, boolean zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen) {
		Euro unterliegen = beiGesamtschuldnernMultiplizieren ? getGanzesUnterliegen(index) : super.get(index).getErfolg();
		if (zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen) {
			unterliegen = unterliegen.add(getZusaetzlichesUnterliegen(index));
		}
		return unterliegen;
	}
	
	public boolean isGesamtschuldnerschaft(int index) {
		return super.get(index).isGesamtschuldnerschaft();
	}
	
	public boolean isAnWiderklageBeteiligt(int index) {
		return super.get(index).isAnWiderklageBeteiligt();
	}
	
	/**
	 * Returns zero cents if the type has no entries or no positive Antrag; on a tie the earlier
	 * entry is kept.
	 */
	public Euro getHoechstenStreitwert(BeteiligtenTyp beteiligtenTyp) {
		Euro hoechster = Euro.ZERO_CENTS;
		for (BaumbachBeteiligter bbt : this) {
			if (bbt.getTyp() == beteiligtenTyp && bbt.getAntrag().greaterThan(hoechster)) {
				hoechster = bbt.getAntrag();
			}
		}
		return hoechster;
	}
	
	/**
	 * Indices come back in ascending list order, filtered both by the joint flag and by type.
	 */
	public ArrayList<Integer> findeGesamtschuldnerIndices(BeteiligtenTyp beteiligtenTyp, boolean gesamtschuldnerisch) {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		for (int index = 0; index < size(); index++) {
			if (get(index).isGesamtschuldnerschaft() == gesamtschuldnerisch) {
				if (getTypFor(index) == beteiligtenTyp) {
					indices.add(index);
				}				
			}
		}
		return indices;
	}
	
	/**
	 * Ermittelt unter den Einzelbeteiligten des Typs (Kläger und Drittwiderbeklagte werden gemeinsam betrachtet)
	 * das kleinste positive Unterliegen als Sockelbetrag. Alle, die mindestens in dieser Höhe unterliegen, werden
	 * zu einer Gesamtschuldnerschaft über den Sockelbetrag zusammengefasst; ihr eigenes Unterliegen wird um den
	 * Sockelbetrag vermindert.
	 * @return die neue Gesamtschuldnerschaft oder <code>null</code>, wenn es keinen Sockelbetrag oder weniger als
	 * zwei passende Beteiligte gibt.
	 */
	public BaumbachGesamtschuldnerschaft extrahiereGesamtschuldnerschaft(BeteiligtenTyp beteiligtenTyp) {
		// For example, plaintiffs with Erfolg 300 and 0 and a counter-defendant with 500 give a
		// Sockelbetrag of 300. The two matching entries drop to 0 and 200, and a joint entry over
		// 300 is created with both indices.
		ArrayList<Integer> ausgabeListe = new ArrayList<Integer>();
		int maenner = 0, frauen = 0;
		Euro sockelbetrag = Euro.ZERO_CENTS;
		boolean widerklageDabei = false;
		BeteiligtenTyp gesamtTyp = beteiligtenTyp;
		// A group formed from plaintiffs is typed as counter-defendants, because plaintiffs and
		// counter-defendants are pooled below.
		if (beteiligtenTyp == BeteiligtenTyp.KLAEGER) {
			gesamtTyp = BeteiligtenTyp.DRITTWIDERBEKLAGTE;
		}
		ArrayList<Integer> eingangsListe;
		if (gesamtTyp == BeteiligtenTyp.DRITTWIDERBEKLAGTE) {
			eingangsListe = findeGesamtschuldnerIndices(BeteiligtenTyp.KLAEGER, false);
			eingangsListe.addAll(findeGesamtschuldnerIndices(BeteiligtenTyp.DRITTWIDERBEKLAGTE, false));
		} else {
			eingangsListe = findeGesamtschuldnerIndices(beteiligtenTyp, false);
		}
		for (int i : eingangsListe) {
			Euro zwischen = get(i).getErfolg();
			// While no positive amount has been seen, each entry replaces the base, so a leading
			// zero is overwritten by the next positive amount. Later entries replace it only if
			// they are positive and smaller.
			if (sockelbetrag.getCents() <= 0) {
				sockelbetrag = zwischen;
			} else if (zwischen.getCents() > 0 && zwischen.lessThan(sockelbetrag)) {
				sockelbetrag = zwischen;
			}
		}
		if (sockelbetrag.getCents() <= 0) {
			return null;
		}
		for (int i : eingangsListe) {
			BaumbachBeteiligter bb = get(i);
			if (bb.getErfolg().greaterThanOrEqualTo(sockelbetrag)) {
				ausgabeListe.add(i);
				// Singular and plural of the male genus both count as male here. The group becomes
				// female only if women strictly outnumber men.
				if (bb.getGenusNumerus().getGenus() == GenusNumerus.Genus.MAENNLICH) {
					maenner++;
				} else {
					frauen++;
				}
				// The counterclaim flag is taken over only for plaintiff and counter-defendant
				// groups, never for defendants.
				if (beteiligtenTyp != BeteiligtenTyp.BEKLAGTE && bb.isAnWiderklageBeteiligt()) {
					widerklageDabei = true;
				}
			}	
		}
		if (ausgabeListe.size() < 2) {
			return null;
		} else {
			Kostenrechner.getLogger().info(String.format("Size: %d.", ausgabeListe.size()));
		}
			
		// Erfolg values are changed only after the size check, so a null return leaves the list
		// unchanged.
		for (int i : ausgabeListe) {
			get(i).setErfolg(get(i).getErfolg().subtract(sockelbetrag));
		}
		int[] indices = new int[ausgabeListe.size()];
		for (int i = 0; i < ausgabeListe.size(); i++) {
			indices[i] = ausgabeListe.get(i).intValue();
		}
		GenusNumerus genusNumerus = GenusNumerus.of(frauen > maenner ? GenusNumerus.Genus.WEIBLICH : GenusNumerus.Genus.MAENNLICH, GenusNumerus.Numerus.PLURAL);
		// The new entry receives this list itself, not a copy of the indices' owners.
		return new BaumbachGesamtschuldnerschaft(gesamtTyp, genusNumerus, sockelbetrag, widerklageDabei, indices, this);
	}
	
	int zaehleGesamtschuldner() {
		int anzahl = 0;
		for (BaumbachBeteiligter bbt : this) {
			if (bbt.isGesamtschuldnerschaft()) {
				anzahl++;
			}
		}
		return anzahl;
	}
	
	/**
	 * For example, indexes of two plaintiffs followed by one defendant produce the plaintiff
	 * designation with numbers 1 and 2, then the defendant designation. The separators are then
	 * joined as "1 und 2" style, with the final comma turned into "und" and doubled blanks
	 * collapsed first.
	 */
	String parteiBezeichnerListe(Casus casus, int[] indexes) {
		String zwischen = "";
		BeteiligtenTyp typ = null;
		for (int index : indexes) {
			if (getTypFor(index) != typ) {
				// A type designation is written only when the type changes, so indexes must be
				// grouped by type. The plural form is used when the type has several individuals.
				GenusNumerus genusNumerus = isEinzigerSeinerArt(index) ? getGenusNumerusFor(index)
						: GenusNumerus.of(getGenusNumerusFor(index).getGenus(), GenusNumerus.Numerus.PLURAL);
				zwischen += Beteiligter.parteiBezeichner(getTypFor(index), genusNumerus, -1, casus, true);
			}
			typ = getTypFor(index);
			if (!isEinzigerSeinerArt(index)) {
				zwischen += Beteiligter.fuegeLaufendeNummerHinzu(ermittleLaufendeNummerFuerBeteiligtenTyp(index));
			}
			zwischen += ", ";
		}
		return undStattKomma(letztesKommaWeg(zwischen.replace("  ", " ")));
	}	
	
	/**
	 * Only individual entries of the type are counted, so a joint entry of the same type does not
	 * by itself trigger running numbers.
	 */
	boolean isEinzigerSeinerArt(int index) {
		if (findeGesamtschuldnerIndices(getTypFor(index), false).size() < 2) {
			return true;
		}
		return false;
	}
	
	String kurzBezeichnerListe(Casus casus, int[] indexes) {
		String liste = "";
		for (int index : indexes) {
			liste += get(index).kurzBezeichner(casus);
			// The "-n" suffix depends on the total count of the type, including joint entries,
			// unlike isEinzigerSeinerArt.
			liste += (zaehleBeteiligteFuerTyp(getTypFor(index)) > 1) ? "-" + ermittleLaufendeNummerFuerBeteiligtenTyp(index) : "";
			liste += ", ";
		}
		return letztesKommaWeg(liste);
	}
	
	/**
	 * @param index
	 * @return das ganze Unterliegen der Gesamtschuldnerschaft nur bei der Gesamtschuldnerschaft, ansonsten das normale
	 * Unterliegen
	 */
	private Euro getGanzesUnterliegen(int index) {
		Euro unterliegen = get(index).getErfolg();
		if (get(index).isGesamtschuldnerschaft()) {
			// The joint amount is scaled by the number of members, so 300 shared by two gives 600.
			unterliegen = unterliegen.multiply(Double.valueOf(getAlsGesamtschuldner(index).getAnzahl()));
		}
		return unterliegen;
	}
	
	/**
	 * @param index
	 * @return Die Summe der Unterliegen-Werte aller Gesamtschuldnerschaften, denen der Beteiligte
	 * des Index <code>index</code> zugehört, ansonsten 0.
	 */
	private Euro getZusaetzlichesUnterliegen(int index) {
		Euro unterliegen = Euro.ZERO_CENTS;
		BaumbachBeteiligter beteiligter = get(index);
		// A joint entry gets no additional amount from other joint entries.
		if (beteiligter.isGesamtschuldnerschaft()) {
			return unterliegen;
		}
		for (BaumbachBeteiligter bbt : this) {
			// Membership is tested by the type and running number of this participant, not by its
			// list index.
			if (bbt.isGesamtschuldnerschaft() && ((BaumbachGesamtschuldnerschaft)bbt).contains(beteiligter.getTyp(), ermittleLaufendeNummerFuerBeteiligtenTyp(index))) {
				unterliegen = unterliegen.add(bbt.getErfolg());
			}
		}
		return unterliegen;
	}
	
	/**
	 * Like TenorTexter.letztesKommaWeg: a comma at the end (maybe followed by blanks) is cut off
	 * together with what follows it, so "A, B, " becomes "A, B".
	 */
	private static String letztesKommaWeg(String satz) {
		return satz.trim().endsWith(",") ? satz.substring(0, satz.lastIndexOf(",")) : satz;
	}
	
	/**
	 * Like TenorTexter.undStattKomma: the last ", " becomes " und ", so "A, B, C" becomes
	 * "A, B und C".
	 */
	private static String undStattKomma(String satz) {
		int j = satz.lastIndexOf(", ");
		// The check requires j > 0, so a ", " at the very start is never replaced.
		return j > 0 ? satz.substring(0, j) + " und " + satz.substring(j + 2) : satz;
	}
	
}
