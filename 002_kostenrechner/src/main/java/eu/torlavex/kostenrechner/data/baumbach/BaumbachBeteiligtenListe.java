package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.logic.TenorTexter;

import java.util.ArrayList;
import java.util.Collection;

public class BaumbachBeteiligtenListe extends ArrayList<BaumbachBeteiligter>{
	
	private static final long serialVersionUID = -8096730827452814426L;
	private static final String ANGRIFFS_NAME = "%s ./. %s auf %,.2f EUR";
	
	public BaumbachBeteiligtenListe() {
		super();
	}
	
	public BaumbachBeteiligtenListe(Collection<? extends BaumbachBeteiligter> c) throws IllegalArgumentException {
		super(c);
		if (!istReihenfolgeEingehalten()) {
			throw new IllegalArgumentException("Die Collection der BaumbachBeteiligten muss die Beteiligten bzgl. des Typs in der Reihenfolge KLAEGER, [DRITTWIDERBEKLAGTE,] BEKLAGTE enthalten!");
		}
	}

	/**
	 * The parts are concatenated before the order check, so each argument must itself be ordered
	 * and the parts must come in this sequence.
	 */
	public BaumbachBeteiligtenListe(Collection<? extends BaumbachBeteiligter> kl, Collection<? extends BaumbachBeteiligter> bk) throws IllegalArgumentException {
		super(kl);
		addAll(bk);
		if (!istReihenfolgeEingehalten()) {
			throw new IllegalArgumentException("Die Collection der BaumbachBeteiligten muss die Beteiligten bzgl. des Typs in der Reihenfolge KLAEGER, [DRITTWIDERBEKLAGTE,] BEKLAGTE enthalten!");
		}
	}
	
	public BaumbachBeteiligtenListe(Collection<? extends BaumbachBeteiligter> kl, Collection<? extends BaumbachBeteiligter> dwbk,  Collection<? extends BaumbachBeteiligter> bk) throws IllegalArgumentException {
		super(kl);
		addAll(dwbk);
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
		return (BaumbachGesamtschuldnerschaft)super.get(index);
	}
	
	/**
	 * Only individual participants count; Gesamtschuldnerschaften carry no Streitwert of their own
	 * here.
	 */
	public double addiereStreitwerte() {
		double zwischen = 0;
		for (BaumbachBeteiligter bb : this) {
			if (!bb.isGesamtschuldnerschaft()) {
				zwischen += bb.getStreitwert();
			}
		}
		return zwischen;
	}
	
	public double addiereStreitwerte(int beteiligtenTyp) {
		double zwischen = 0;
		for (BaumbachBeteiligter bb : this) {
			if (bb.getTyp() == beteiligtenTyp && !bb.isGesamtschuldnerschaft()) {
				zwischen += bb.getStreitwert();
			}
		}
		return zwischen;
	}
	
	/**
	 * A Gesamtschuldnerschaft's Unterliegen is counted once per member, e.g. 1000 with 2 members
	 * adds 2000.
	 */
	public double addiereUnterliegen(int beteiligtenTyp) {
		double zwischen = 0;
		for (BaumbachBeteiligter bb : this) {
			if (bb.getTyp() == beteiligtenTyp) {
				if (bb.isGesamtschuldnerschaft()) {
					zwischen += bb.getUnterliegen() * ((BaumbachGesamtschuldnerschaft)bb).getAnzahl(); 
				} else {
					zwischen += bb.getUnterliegen();
				}
			}
		}
		return zwischen;
	}
	
	/**
	 * What the attacking side loses is the opponents' Streitwert minus their Unterliegen, e.g.
	 * 10000 - 6000 = 4000.
	 */
	public double addiereAngreiferUnterliegen(int typGegenseite) {	
		return addiereStreitwerte(typGegenseite) - addiereUnterliegen(typGegenseite);
	}
	
	/**
	 * This is the participant's own Streitwert minus its Unterliegen, with the same flags as
	 * getUnterliegenFor.
	 */
	public double addiereKlaegerUnterliegenFor(int kl, boolean beiGesamtschuldnernMultiplizieren, boolean zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen) {
		return getStreitwertFor(kl) - getUnterliegenFor(kl, beiGesamtschuldnernMultiplizieren, zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen);
	}
	
	public int zaehleBeteiligteFuerTyp(int beteiligtenTyp) {
		int zwischen = 0;
		for (Beteiligter bb : this) {
			if (bb.getTyp() == beteiligtenTyp) {
				zwischen++;
			}
		}
		return zwischen;
	}
	
	public int zaehleKlaeger() {
		int zwischen = zaehleBeteiligteFuerTyp(BaumbachBeteiligter.KLAEGER);
		return zwischen;
	}
	
	public int zaehleBeklagte() {
		int zwischen = zaehleBeteiligteFuerTyp(BaumbachBeteiligter.BEKLAGTE);
		return zwischen;
	}
		
	public int zaehleDrittwiderbeklagte() {
		int zwischen = zaehleBeteiligteFuerTyp(BaumbachBeteiligter.DRITTWIDERBEKLAGTE);
		return zwischen;
	}
	
	public int zaehleAnWiderklageBeteiligte(int beteiligtenTyp) {
		int anzahl = 0;
		for (BaumbachBeteiligter bbt : this) {
			// A negative type counts participants of all types.
			if (bbt.isAnWiderklageBeteiligt() && (beteiligtenTyp < 0 || beteiligtenTyp == bbt.getTyp())) {
				anzahl++;
			}
		}
		return anzahl;
	}
	
	public int zaehleAnWiderklageBeteiligte() {
		return zaehleAnWiderklageBeteiligte(-1);
	}
	
	/**
	 * Types may never decrease along the list; equal neighbours are allowed. An empty list passes.
	 * minUndMax and every index lookup depend on this order.
	 */
	public boolean istReihenfolgeEingehalten() {
		boolean zwischen = true;
		int highest = 0;
		for (Beteiligter bb : this) {
			if (bb.getTyp() > highest) {
				highest = bb.getTyp();
			} else if (bb.getTyp() < highest) {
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
	 * Index ranges per type, last index inclusive. With 2 Klaeger, 1 Drittwiderbeklagter and 3
	 * Beklagte they are 0..1, 2..2 and 3..5. An empty type gives max = min - 1. An unknown type
	 * gives null.
	 */
	public int[] minUndMax(int beteiligtenTyp) {
		int[] minMax = new int[2];
		int[] parteien = {zaehleKlaeger(), zaehleDrittwiderbeklagte(), zaehleBeklagte()};
		switch (beteiligtenTyp) {
		case BaumbachBeteiligter.KLAEGER: 
			minMax[0] = 0;
			minMax[1] = parteien[0] - 1;
			break;
		case BaumbachBeteiligter.DRITTWIDERBEKLAGTE: 
			minMax[0] = parteien[0];
			minMax[1] = parteien[0] + parteien[1] - 1;
			break;
		case BaumbachBeteiligter.BEKLAGTE: 
			minMax[0] = parteien[0] + parteien[1];
			minMax[1] = parteien[0] + parteien[1] + parteien[2] - 1;
			break;
		default: minMax = null;
		}
		return minMax;
	}
	
	public String parteiBezeichner(int casus, int index) {
		int laufendeNummer = ermittleLaufendeNummerFuerBeteiligtenTyp(index);
		boolean einzigerSeinerArt = isEinzigerSeinerArt(index);
		return super.get(index).parteiBezeichner(casus, laufendeNummer, einzigerSeinerArt);
	}
	
	/**
	 * One-based number within the type. In the example above, index 4 gives 4 + 1 - 3 = 2.
	 * Gesamtschuldnerschaften of the type are counted in the range too.
	 */
	public int ermittleLaufendeNummerFuerBeteiligtenTyp(int index) {
		return index + 1 - minUndMax(getTypFor(index))[0];
	}
	
	public int getGenusNumerusFor(int index) {
		return super.get(index).getGenusNumerus();
	}

	/**
	 * Enthält die Liste keinen oder mehrere Beteiligte, ist der GenusNumerus "2", wenn ein Mann dabei ist,
	 * ansonsten "3". Bei genau einem Beteiligten wird dessen GenusNumerus übernommen.
	 */
	public Beteiligter ermittleGenusNumerusForAll(int typ) {
		Beteiligter bt = new Beteiligter(typ, 0);
		// For zero or several participants, the result is 2 if any GenusNumerus is 0, otherwise 3,
		// and the LfdNr is set to the same value. Only value 0 counts as male here, unlike in
		// extrahiereGesamtschuldnerschaft.
		if (size() <= 0 || size() >= 2) {
			int genus = 2;
			boolean maenner = false;
			for (BaumbachBeteiligter bb : this) {
				if (bb.getGenusNumerus() == 0) {
					maenner = true;
				}
			}
			if (!maenner) {
				genus++;
			} 
			bt.setGenusNumerus(genus);
			bt.setLfdNr(genus);
		} else {
			bt.setGenusNumerus(getGenusNumerusFor(0));
		}
		return bt;
	}

	public int getTypFor(int index) {
		return super.get(index).getTyp();
	}
	
	public double getStreitwertFor(int index) {
		return super.get(index).getStreitwert();
	}
	
	/**
	 * The first flag multiplies a Gesamtschuldnerschaft's Unterliegen by its member count. The
	 * second adds the Unterliegen of every group the individual belongs to.
	 */
	public double getUnterliegenFor(int index, boolean beiGesamtschuldnernMultiplizieren, boolean zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen) {
		double unterliegen = beiGesamtschuldnernMultiplizieren ? getGanzesUnterliegen(index) : super.get(index).getUnterliegen();
		if (zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen) {
			unterliegen += getZusaetzlichesUnterliegen(index);
		}
		return unterliegen;
	}
	
	public boolean isGesamtschuldnerschaft(int index) {
		return super.get(index).isGesamtschuldnerschaft();
	}
	
	public boolean isAnWiderklageBeteiligt(int index) {
		return super.get(index).isAnWiderklageBeteiligt();
	}
	
	public boolean isEinzelpersonUndAnWiderklageBeteiligt(int index) {
		if (isAnWiderklageBeteiligt(index) && !isGesamtschuldnerschaft(index)) {
			return true;
		} 
		return false;
	}
	
	public double getHoechstenStreitwert(int beteiligtenTyp) {
		double hoechster = 0;
		for (BaumbachBeteiligter bbt : this) {
			// Returns 0 when no participant of the type has a positive Streitwert.
			if (bbt.getTyp() == beteiligtenTyp && bbt.getStreitwert() > 0 && bbt.getStreitwert() > hoechster) {
				hoechster = bbt.getStreitwert();
			}
		}
		return hoechster;
	}
	
	public ArrayList<Integer> findeGesamtschuldnerIndices(int beteiligtenTyp, boolean gesamtschuldnerisch) {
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
	 * Within each type, Gesamtschuldnerschaften come before individuals. Joint groups of the
	 * Klaeger side carry the Drittwiderbeklagte type, so the Klaeger pass looks them up there and
	 * the Drittwiderbeklagte pass skips them to avoid adding them twice.
	 */
	public ArrayList<Integer> beteiligteInTenorReihenfolge(boolean klaegerVorBeklagten) {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		int[] typen = klaegerVorBeklagten ? new int[] {0, 1, 2} : new int[] {2, 0, 1};
		for (int typ : typen) {
			for (boolean gesamtschuldnerisch : new boolean[] {true, false}) {
				ArrayList<Integer> zwischen = null;
				int t = typ;
				if (gesamtschuldnerisch) {
					if (typ == BaumbachBeteiligter.KLAEGER) {
						t = BaumbachBeteiligter.DRITTWIDERBEKLAGTE;
					} else if (typ == BaumbachBeteiligter.DRITTWIDERBEKLAGTE) {
						continue;
					}
				}
					
				zwischen = findeGesamtschuldnerIndices(t, gesamtschuldnerisch);
				if (zwischen.size() > 0) {
					indices.addAll(zwischen);
				}
			}
		}
		return indices;
	}
	
	/**
	 * Order is Beklagte, then Klaeger only if they take part in the Widerklage, then
	 * Drittwiderbeklagte. Gesamtschuldnerschaften never appear.
	 */
	public ArrayList<Integer> beteiligteWieVerklagt() {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		int[] typen = new int[] {2, 0, 1};
		for (int typ : typen) {
			for (int index = 0; index < size(); index++) {
				if ((getTypFor(index) == typ) && !isGesamtschuldnerschaft(index)) {
					if (typ == BaumbachBeteiligter.BEKLAGTE || typ == BaumbachBeteiligter.DRITTWIDERBEKLAGTE) {
						indices.add(new Integer(index));
					}
					if (typ == BaumbachBeteiligter.KLAEGER && isAnWiderklageBeteiligt(index)) {
						indices.add(new Integer(index));
					}
				}
			}
		}
		return indices;
	}

	public boolean hatDarueberHinaus(int index) {
		ArrayList<Integer> liste = findeDarueberHinaus(index);
		if (liste != null && liste.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * For a Gesamtschuldnerschaft, returns the larger groups of the same type that contain all of
	 * its members. For an individual, returns the groups containing it. Klaeger are looked up
	 * under the Drittwiderbeklagte type.
	 */
	public ArrayList<Integer> findeDarueberHinaus(int index) {
		ArrayList<Integer> liste = new ArrayList<>();
		if (super.get(index) instanceof BaumbachGesamtschuldnerschaft) {
			for (int i : findeGesamtschuldnerIndices(super.get(index).getTyp(), true)) {
				BaumbachGesamtschuldnerschaft derGrosse = getAlsGesamtschuldner(i);
				BaumbachGesamtschuldnerschaft derKleine = getAlsGesamtschuldner(index);
				if (derGrosse.getAufzaehlung().length > derKleine.getAufzaehlung().length) {
					boolean alleEnthalten = true;
					for (int mitglied : derKleine.getAufzaehlung()) {
						BaumbachBeteiligtenListe mitglieder = derKleine.getBaumbachBeteiligtenListe();
						// Members are resolved in the smaller group's own list, not necessarily
						// this one.
						if (!derGrosse.contains(mitglieder.getTypFor(mitglied), mitglieder.ermittleLaufendeNummerFuerBeteiligtenTyp(mitglied))) {
							alleEnthalten = false;
						}
					}
					if (alleEnthalten) {
						liste.add(new Integer(i));
					}
					
				}
			}
			return liste;
		} 
		int obertyp = super.get(index).getTyp();
		if (obertyp == BaumbachBeteiligter.KLAEGER) {
			obertyp = BaumbachBeteiligter.DRITTWIDERBEKLAGTE;
		} 
		for (int i : findeGesamtschuldnerIndices(obertyp, true)) {
			if (((BaumbachGesamtschuldnerschaft)super.get(i)).contains(super.get(index).getTyp(), ermittleLaufendeNummerFuerBeteiligtenTyp(index))) {
				liste.add(new Integer(i));
			}
		}
		return liste;
	}
	
	/**
	 * Ermittelt unter den Einzelbeteiligten des Typs (Kläger und Drittwiderbeklagte werden gemeinsam betrachtet)
	 * das kleinste positive Unterliegen als Sockelbetrag. Alle, die mindestens in dieser Höhe unterliegen, werden
	 * zu einer Gesamtschuldnerschaft über den Sockelbetrag zusammengefasst; ihr eigenes Unterliegen wird um den
	 * Sockelbetrag vermindert.
	 * @return die neue Gesamtschuldnerschaft oder <code>null</code>, wenn es keinen Sockelbetrag oder weniger als
	 * zwei passende Beteiligte gibt.
	 */
	public BaumbachGesamtschuldnerschaft extrahiereGesamtschuldnerschaft(int beteiligtenTyp) {
		ArrayList<Integer> ausgabeListe = new ArrayList<Integer>();
		int maenner = 0, frauen = 0;
		double sockelbetrag = 0;
		boolean widerklageDabei = false;
		int gesamtTyp = beteiligtenTyp;
		if (beteiligtenTyp == BaumbachBeteiligter.KLAEGER) {
			gesamtTyp = BaumbachBeteiligter.DRITTWIDERBEKLAGTE;
		}
		ArrayList<Integer> eingangsListe;
		if (gesamtTyp == BaumbachBeteiligter.DRITTWIDERBEKLAGTE) {
			eingangsListe = findeGesamtschuldnerIndices(BaumbachBeteiligter.KLAEGER, false);
			eingangsListe.addAll(findeGesamtschuldnerIndices(BaumbachBeteiligter.DRITTWIDERBEKLAGTE, false));
		} else {
			eingangsListe = findeGesamtschuldnerIndices(beteiligtenTyp, false);
		}
		for (int i : eingangsListe) {
			double zwischen = get(i).getUnterliegen();
			// A zero or negative first value is replaced by the next one, so the result is the
			// smallest positive Unterliegen or stays at most 0.
			if (sockelbetrag <= 0) {
				sockelbetrag = zwischen;
			} else if (zwischen > 0 && zwischen < sockelbetrag) {
				sockelbetrag = zwischen;
			}
		}
		if (sockelbetrag <= 0) {
			return null;
		}
		for (int i : eingangsListe) {
			BaumbachBeteiligter bb = get(i);
			if (bb.getUnterliegen() >= sockelbetrag) {
				ausgabeListe.add(i);
				// GenusNumerus 0 and 2 both count as male here. The group becomes 3 only if women
				// strictly outnumber men.
				if (bb.getGenusNumerus() == 0 || bb.getGenusNumerus() == 2) {
					maenner++;
				} else {
					frauen++;
				}
				if (beteiligtenTyp != BaumbachBeteiligter.BEKLAGTE && bb.isAnWiderklageBeteiligt()) {
					widerklageDabei = true;
				}
			}	
		}
		// With fewer than two members, null is returned before any Unterliegen is reduced, so the
		// list stays unchanged.
		if (ausgabeListe.size() < 2) {
			return null;
		} else {
			Kostenrechner.getLogger().info(String.format("Size: %d.", ausgabeListe.size()));
		}
			
		// This changes the list itself: each member's Unterliegen drops by the Sockelbetrag, e.g.
		// 3000 and 5000 become 0 and 2000. A repeated call extracts the next layer.
		for (int i : ausgabeListe) {
			get(i).setUnterliegen(get(i).getUnterliegen() - sockelbetrag);
		}
		int[] indices = new int[ausgabeListe.size()];
		for (int i = 0; i < ausgabeListe.size(); i++) {
			indices[i] = ausgabeListe.get(i).intValue();
		}
		int genusNumerus = 2 + (frauen > maenner ? 1 : 0);
		return new BaumbachGesamtschuldnerschaft(gesamtTyp, genusNumerus, sockelbetrag, widerklageDabei, indices, this);
	}
	
	public String  benenneAngriffGegen(int index) {
		// Casus 0 names the attacker and casus 3 the attacked party. The amount is grouped by the
		// default locale.
		return String.format(ANGRIFFS_NAME, parteiBezeichner(0, findeAngreiferVon(index)), parteiBezeichner(3, index), getStreitwertFor(index));
	}
	
	int zaehleRichtigeBeteiligte() {
		return size() - zaehleGesamtschuldner();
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
	 * The copy goes through the validating constructor; the sublist is taken from the type's range
	 * in minUndMax.
	 */
	BaumbachBeteiligtenListe alleBeteiligtenEinesTyps(int beteiligtenTyp) {
		if (zaehleBeteiligteFuerTyp(beteiligtenTyp) <= 0) {
			return new BaumbachBeteiligtenListe();
		}
		int[] fromTo = minUndMax(beteiligtenTyp);
		// minUndMax liefert den letzten Index inklusive, subList erwartet ihn exklusive
		return new BaumbachBeteiligtenListe(this.subList(fromTo[0], fromTo[1] + 1));
	}
	
	String parteiBezeichnerListe(int casus, int[] indexes) {
		String zwischen = "";
		int typ = -1;
		for (int index : indexes) {
			if (getTypFor(index) != typ) {
				// A type designation is written only when the type changes, so indexes must be
				// grouped by type. The +2 selects the plural form when the type has several
				// individuals.
				zwischen += Beteiligter.parteiBezeichner(getTypFor(index), getGenusNumerusFor(index) + (!isEinzigerSeinerArt(index) ? 2 : 0), -1, casus, true);
			}
			typ = getTypFor(index);
			if (!isEinzigerSeinerArt(index)) {
				zwischen += Beteiligter.fuegeLaufendeNummerHinzu(ermittleLaufendeNummerFuerBeteiligtenTyp(index));
			}
			zwischen += ", ";
		}
		return TenorTexter.undStattKomma(TenorTexter.letztesKommaWeg(zwischen.replace("  ", " ")));
	}	
	
	/**
	 * Only individuals count; Gesamtschuldnerschaften of the same type are ignored.
	 */
	boolean isEinzigerSeinerArt(int index) {
		if (findeGesamtschuldnerIndices(getTypFor(index), false).size() < 2) {
			return true;
		}
		return false;
	}
	
	boolean isEinzigerSeinerArt(Beteiligter beteiligter) {
		if (this.contains(beteiligter) && findeGesamtschuldnerIndices(beteiligter.getTyp(), false).size() < 2) {
			return true;
		}
		return false;
	}
	
	String kurzBezeichnerListe(int casus, int[] indexes) {
		String liste = "";
		for (int index : indexes) {
			liste += get(index).kurzBezeichner(casus);
			// Here the count includes Gesamtschuldnerschaften, unlike isEinzigerSeinerArt.
			liste += (zaehleBeteiligteFuerTyp(getTypFor(index)) > 1) ? "-" + ermittleLaufendeNummerFuerBeteiligtenTyp(index) : "";
			liste += ", ";
		}
		return TenorTexter.letztesKommaWeg(liste);
	}
	
	/**
	 * @param index
	 * @return Der index des Angreifers von diesem Beteiligten oder -1, wenn es keinen Angreifer gibt.
	 */
	int findeAngreiferVon(int index) {
		int ergebnis = -1;
		switch (getTypFor(index)) {
		case BaumbachBeteiligter.KLAEGER: 
			if (!isAnWiderklageBeteiligt(index)) {
				return -1;
			}
			for (int i = 0; i < size(); i++) {
				if (getTypFor(i) == BaumbachBeteiligter.BEKLAGTE && isAnWiderklageBeteiligt(i)) {
					ergebnis = i;
				}
			}
			break;
		case BaumbachBeteiligter.DRITTWIDERBEKLAGTE: 
			for (int i = 0; i < size(); i++) {
				if (getTypFor(i) == BaumbachBeteiligter.BEKLAGTE && isAnWiderklageBeteiligt(i)) {
					ergebnis = i;
				}
			}
			break;
		case BaumbachBeteiligter.BEKLAGTE: 
			for (int i = 0; i < size(); i++) {
				if (getTypFor(i) == BaumbachBeteiligter.KLAEGER) {
					ergebnis = i;
				}
			}
			break;
		}
		return ergebnis;
	}
	
	/**
	 * @param index
	 * @return das ganze Unterliegen der Gesamtschuldnerschaft nur bei der Gesamtschuldnerschaft, ansonsten das normale
	 * Unterliegen
	 */
	private double getGanzesUnterliegen(int index) {
		double unterliegen = get(index).getUnterliegen();
		if (get(index).isGesamtschuldnerschaft()) {
			unterliegen *= getAlsGesamtschuldner(index).getAnzahl();
		}
		return unterliegen;
	}
	
	/**
	 * @param index
	 * @return Die Summe der Unterliegen-Werte aller Gesamtschuldnerschaften, denen der Beteiligte
	 * des Index <code>index</code> zugehört, ansonsten 0.
	 */
	private double getZusaetzlichesUnterliegen(int index) {
		double unterliegen = 0;
		BaumbachBeteiligter beteiligter = get(index);
		if (beteiligter.isGesamtschuldnerschaft()) {
			return unterliegen;
		}
		for (BaumbachBeteiligter bbt : this) {
			if (bbt.isGesamtschuldnerschaft() && ((BaumbachGesamtschuldnerschaft)bbt).contains(beteiligter.getTyp(), ermittleLaufendeNummerFuerBeteiligtenTyp(index))) {
				unterliegen += bbt.getUnterliegen();
			}
		}
		return unterliegen;
	}
	
}
