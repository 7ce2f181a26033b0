/*
 * Holds the parties of a Baumbach cost split as one list ordered by type, Kläger first, then
 * Drittwiderbeklagte, then Beklagte, with joint-debtor entries (Gesamtschuldnerschaften) stored
 * among the single parties. The checking constructors enforce that order through
 * istReihenfolgeEingehalten, and the index helpers depend on it: minUndMax turns per-type counts
 * into contiguous index ranges, ermittleLaufendeNummerFuerBeteiligtenTyp derives each party's
 * running number from them, and that number feeds the label builders and the contains checks
 * against joint-debtor entries. Joint-debtor entries built for Kläger carry the type
 * DRITTWIDERBEKLAGTE, so several methods map KLAEGER to that type. extrahiereGesamtschuldnerschaft
 * changes the Unterliegen of the parties it groups.
 */
package eu.torlavex.kostenrechner;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Diese Klasse enthält eine Liste von {@link BaumbachBeteiligter}n. Die Liste
 * MUSS die Beteiligten bzgl. des Typs in der Reihenfolge 
 * KLAEGER, [DRITTWIDERBEKLAGTE], BEKLAGTE enthalten!
 * 
 */
public class BaumbachBeteiligtenListe extends ArrayList<BaumbachBeteiligter>
{

    private static final long serialVersionUID = -8096730827452814426L;
    
    /**
     * Format used by benenneAngriffGegen: attacker label, attacked label and the Streitwert with
     * two decimals and the grouping separator of the default locale, so 1234.5 prints as 1,234.50
     * in an English locale.
     */
    private static final String ANGRIFFS_NAME = "%s ./. %s auf %,.2f EUR";
    
    //Wichtig für JAXB:
    BaumbachBeteiligtenListe(){super();}
    
    /**
     * Copies c in its iteration order, then rejects the list unless the types are non-decreasing.
     */
    public BaumbachBeteiligtenListe(Collection<? extends BaumbachBeteiligter> c)
            throws IllegalArgumentException{
        super(c);
        if(!istReihenfolgeEingehalten())
            throw new IllegalArgumentException("Die Collection der BaumbachBeteiligten"
                    + " muss die Beteiligten bzgl. des Typs in der Reihenfolge KLAEGER,"
                    + " [DRITTWIDERBEKLAGTE,] BEKLAGTE enthalten!");
    }

    /**
     * Appends bk after kl and checks the combined list, so each collection must be ordered itself
     * and kl may hold no type greater than any type in bk.
     */
    public BaumbachBeteiligtenListe(Collection<? extends BaumbachBeteiligter> kl,
            Collection<? extends BaumbachBeteiligter> bk)
            throws IllegalArgumentException{
        super(kl);
        addAll(bk);
        if(!istReihenfolgeEingehalten())
            throw new IllegalArgumentException("Die Collection der BaumbachBeteiligten"
                    + " muss die Beteiligten bzgl. des Typs in der Reihenfolge KLAEGER,"
                    + " [DRITTWIDERBEKLAGTE,] BEKLAGTE enthalten!");
    }

    /**
     * Same as the two-collection form with dwbk placed between kl and bk; an empty dwbk passes.
     */
    public BaumbachBeteiligtenListe(Collection<? extends BaumbachBeteiligter> kl,
            Collection<? extends BaumbachBeteiligter> dwbk,
            Collection<? extends BaumbachBeteiligter> bk)
            throws IllegalArgumentException{
        super(kl);
        addAll(dwbk);
        addAll(bk);
        if(!istReihenfolgeEingehalten())
            throw new IllegalArgumentException("Die Collection der BaumbachBeteiligten"
                    + " muss die Beteiligten bzgl. des Typs in der Reihenfolge KLAEGER,"
                    + " [DRITTWIDERBEKLAGTE,] BEKLAGTE enthalten!");
    }
    
    /**
     * The index must point at a joint-debtor entry; any other element makes the cast throw
     * ClassCastException.
     */
    BaumbachGesamtschuldnerschaft getAlsGesamtschuldner(int index){
        return (BaumbachGesamtschuldnerschaft)super.get(index);
    }
    
    /**
     * Addiert die Streitwerte aller enthaltener Beteiligtenschaften, Gesamt-
     * schuldnerschaften ausgenommen, zur Berechnung des Streitwerts einer
     * Verbindung.
     * @return Summe aller Streitwerte, Gesamtschuldnerschaften ausgenommen.
     */
    double addiereStreitwerte(){
        double zwischen = 0.0;
        for(BaumbachBeteiligter bb : this)
            if(!bb.isGesamtschuldnerschaft())
                zwischen += bb.getStreitwert();
        return zwischen;
    }
    
    /**
     * Addiert die Streitwerte einer Art von Beteiligten, Gesamtschuldnerschaften
     * ausgenommen.
     * @param beteiligtenTyp Art der Beteiligten, deren Streitwerte berechnet
     * werden sollen.
     * @return Summe der Streitwerte der Beteiligten, Gesamtschuldnerschaften
     * ausgenommen.
     */
    double addiereStreitwerte(int beteiligtenTyp){
        double zwischen = 0;
        for(BaumbachBeteiligter bb : this){
            if(bb.getTyp() == beteiligtenTyp && !bb.isGesamtschuldnerschaft())
                zwischen += bb.getStreitwert();
        }
        return zwischen;
    }
    
    /**
     * Unlike addiereStreitwerte, joint-debtor entries count here, once per member: an entry with
     * Unterliegen 500 and getAnzahl 3 adds 1500, while a single party adds just its own
     * Unterliegen.
     */
    double addiereUnterliegen(int beteiligtenTyp){
        double zwischen = 0;
        for(BaumbachBeteiligter bb : this){
            if(bb.getTyp() == beteiligtenTyp){
                if(bb.isGesamtschuldnerschaft())
                    zwischen += (bb.getUnterliegen()
                            * ((BaumbachGesamtschuldnerschaft)bb).getAnzahl());
                else
                    zwischen += bb.getUnterliegen();
            }
        }
        return zwischen;
    }
    
    /**
     * Counts every entry of the type, joint-debtor entries included, which is the count minUndMax
     * needs for its index ranges.
     */
    int zaehleBeteiligteFuerTyp(int beteiligtenTyp){
        int zwischen = 0;
        for(Beteiligter bb : this)
            if(bb.getTyp() == beteiligtenTyp)
                zwischen ++;
        return zwischen;
    }
    
    //Utility
    int zaehleKlaeger(){
        int zwischen = zaehleBeteiligteFuerTyp(Beteiligter.KLAEGER);
        return zwischen;
    }
    
    int zaehleBeklagte(){
        int zwischen = zaehleBeteiligteFuerTyp(Beteiligter.BEKLAGTE);
        return zwischen;
    }
    
    int zaehleDrittwiderbeklagte(){
        int zwischen = zaehleBeteiligteFuerTyp(Beteiligter.DRITTWIDERBEKLAGTE);
        return zwischen;
    }
    /**
     * Ermittelt die Anzahl an richtigen Beteiligtenschaften.
     * @return Anzahl an Beteiligtenschaften, Gesamtschuldnerschaften nicht mitgezählt.
     */
    int zaehleRichtigeBeteiligte(){
        return size() - zaehleGesamtschuldner();
    }
    
    
    /**
     * Ermittelt die Anzahl an Gesamtschuldnerschaften.
     * @return Anzahl an Gesamtschuldnerschaften
     */
    int zaehleGesamtschuldner(){
        int anzahl = 0;
        for(BaumbachBeteiligter bbt : this)
            if(bbt.isGesamtschuldnerschaft())
                anzahl++;
        return anzahl;
    }
    
    /**
     * Zählt die an einer Widerklage Beteiligten.
     * @param beteiligtenTyp Typ der zu zählenden Beteiligten; bei einem
     * negativen Wert werden alle Typen gezählt.
     * @return Die Anzahl an anWiderklageBeteiligten.
     */
    int zaehleAnWiderklageBeteiligte(int beteiligtenTyp){
        int anzahl = 0;
        for(BaumbachBeteiligter bbt : this)
            if(bbt.isAnWiderklageBeteiligt() && (beteiligtenTyp < 0 ||
                    beteiligtenTyp == bbt.getTyp()))
                anzahl++;
        return anzahl;
    }
    
    /**
     * A negative type acts as a wildcard, so -1 counts flagged entries of all types, joint-debtor
     * entries included.
     */
    int zaehleAnWiderklageBeteiligte(){
        return zaehleAnWiderklageBeteiligte(-1);
    }
    
    /**
     * Keeps the highest type value seen so far; any later entry with a lower value clears the
     * result, so equal neighbours are allowed. Type values 1, 1, 3, 2 fail at the 2; an empty list
     * passes.
     */
    boolean istReihenfolgeEingehalten(){
        boolean zwischen = true;
        int highest = Beteiligter.KLAEGER;
        for(Beteiligter bb : this)
            if(bb.getTyp() > highest)
                highest = bb.getTyp();
            else if(bb.getTyp() < highest)
                zwischen = false;
        return zwischen;
    }
    
    boolean enthaeltAnWiderklageBeteiligte(){
        if(zaehleAnWiderklageBeteiligte() > 0)
            return true;
        return false;
    }
    
    boolean enthaeltGesamtschuldner(){
        if(zaehleGesamtschuldner() > 0)
            return true;
        return false;
    }
    
    /**
     * Returns the inclusive first and last index of the type's block, computed from counts alone
     * and so correct only while the list is ordered. With 2 Kläger, 1 Drittwiderbeklagter and 3
     * Beklagte entries, KLAEGER gives [0,1], DRITTWIDERBEKLAGTE [2,2] and BEKLAGTE [3,5]; an empty
     * block gives last = first - 1, and an unknown type gives null.
     */
    int[] minUndMax(int beteiligtenTyp){
        int[] minMax = new int[2];
        int[] parteien = new int[]{zaehleKlaeger(), zaehleDrittwiderbeklagte(), zaehleBeklagte()};
        switch(beteiligtenTyp){
            case Beteiligter.KLAEGER:
                minMax[0] = 0;
                minMax[1] = parteien[0] - 1;
                break;
            case Beteiligter.DRITTWIDERBEKLAGTE:
                minMax[0] = parteien[0];
                minMax[1] = parteien[0] + parteien[1] - 1;
                break;
            case Beteiligter.BEKLAGTE:
                minMax[0] = parteien[0] + parteien[1];
                minMax[1] = parteien[0] + parteien[1] + parteien[2] - 1;
                break;
            default:
                minMax = null;
        }
        return minMax;
    }
    
    /**
     * An absent type returns an empty list without calling minUndMax; otherwise the sublist is
     * copied by the ArrayList constructor and checked again, so changes to the result leave this
     * list untouched.
     */
    BaumbachBeteiligtenListe alleBeteiligtenEinesTyps(int beteiligtenTyp){
        if(zaehleBeteiligteFuerTyp(beteiligtenTyp) <= 0)
            return new BaumbachBeteiligtenListe();
        int[] fromTo = minUndMax(beteiligtenTyp);
        //minUndMax liefert den letzten Index inklusive, subList erwartet ihn exklusive
        return new BaumbachBeteiligtenListe(subList(fromTo[0], fromTo[1] + 1));
    }
    
    /**
     * Combines the running number within the type with whether the party is the only single party
     * of its type, and leaves the wording to the element itself.
     */
    String parteiBezeichner(int casus, int index){
        int laufendeNummer = ermittleLaufendeNummerFuerBeteiligtenTyp(index);
        boolean einzigerSeinerArt = isEinzigerSeinerArt(index);
        return get(index).parteiBezeichner(casus, laufendeNummer, einzigerSeinerArt);
    }
    
    /**
     * Position inside the type's block, counted from 1: in the minUndMax example, index 4 is a
     * Beklagter in a block starting at 3, giving 4 + 1 - 3 = 2. Joint-debtor entries of the same
     * type inside the block also take positions.
     */
    int ermittleLaufendeNummerFuerBeteiligtenTyp(int index){
        return index + 1 - minUndMax(getTypFor(index))[0];
    }
    
    /**
     * Ermittelt eine Liste der Parteibezeichner der angegebenen Beteiligten
     * (abgetrennt durch Kommas und zuletzt durch 'und').
     * @param casus Casus
     * @param indexes Liste der Indizes (Reihenfolge hier relevant)
     * @return Liste gegeneinander abgetrennter Parteibeteiligungen im gegebenen
     * Casus.
     */
    String parteiBezeichnerListe(int casus, int[] indexes){
        String zwischen = "";
        int typ = -1;
        for(int index : indexes){
            // typ starts at -1, so the first index emits a label. indexes must be grouped by type,
            // since an order like Kläger, Beklagter, Kläger prints the Kläger label twice. The
            // genus-numerus value is raised by 2 when the type has several single parties, the
            // same offset extrahiereGesamtschuldnerschaft adds when it builds its value.
            if(getTypFor(index) != typ)
                //Jedes Mal, wenn die Liste von einem Typ auf einen neuen
                //Typ wechselt, wird dieser neue Parteibezeichner
                //hinzugefügt.
                zwischen += Beteiligter.parteiBezeichner(
                        getTypFor(index), getGenusNumerusFor(index) +
                        (isEinzigerSeinerArt(index) ? 0 : 2),
                        -1, casus, true);
            typ = getTypFor(index);
            //Wenn es mehrere im jeweilig zugehörigen Typ gibt, muss der
            //Parteibezeichner durch die laufende Nummer ergänzt werden:
            if(!isEinzigerSeinerArt(index))
                zwischen += Beteiligter.fuegeLaufendeNummerHinzu
                        (ermittleLaufendeNummerFuerBeteiligtenTyp(index));
            // Every entry gets a trailing separator; the final one is handled by the TenorUtils
            // calls below.
            zwischen += ", ";
        }
        //Und.
        return TenorUtils.undStattKomma(TenorUtils.letztesKommaWeg
                (zwischen.replace("  ", " ")));
    }
    
    /**
     * Counts only single parties of the index's type, so one Beklagter plus a Beklagte
     * joint-debtor entry still counts as unique.
     */
    boolean isEinzigerSeinerArt(int index){
        if(findeGesamtschuldnerIndices(getTypFor(index), false).size() <= 1)
            return true;
        return false;
    }
    
    /**
     * Adds the "-n" suffix whenever the type has more than one entry of any kind, joint-debtor
     * entries included. So one Beklagter next to a Beklagte joint-debtor entry gets a number here
     * but none in parteiBezeichnerListe.
     */
    String kurzBezeichnerListe(int casus, int[] indexes){
        String liste = "";
        for(int index : indexes)
            liste += get(index).kurzBezeichner(casus) +
                    (zaehleBeteiligteFuerTyp(getTypFor(index)) > 1?
                            "-"+ermittleLaufendeNummerFuerBeteiligtenTyp(index):"")
                    + ", ";
        return TenorUtils.letztesKommaWeg(liste);
    }
    
    int getGenusNumerusFor(int index){
        return get(index).getGenusNumerus();
    }
    int getTypFor(int index){
        return get(index).getTyp();
    }
    double getStreitwertFor(int index){
        return get(index).getStreitwert();
    }
    /**
     * The first flag scales a joint-debtor entry's Unterliegen by its member count. The second
     * adds, for a single party, the Unterliegen of every joint-debtor entry that contains it: a
     * Beklagter with 200 inside one entry with 300 gives 500.
     */
    double getUnterliegenFor(int index,
            boolean beiGesamtschuldnernMultiplizieren,
            boolean zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen){
        double unterliegen = beiGesamtschuldnernMultiplizieren ? getGanzesUnterliegen(index) :
            get(index).getUnterliegen();
        if(zusaetzlichesGesamtschuldnerischesUnterliegenBeruecksichtigen)
            unterliegen += getZusaetzlichesUnterliegen(index);
        return unterliegen;
        
    }
    private double getGanzesUnterliegen(int index){
        double unterliegen = get(index).getUnterliegen();
        if(get(index).isGesamtschuldnerschaft())
            unterliegen *= getAlsGesamtschuldner(index).getAnzahl();
        return unterliegen;
    }
    /**
     * Membership is tested with the party's own type and running number, and each containing entry
     * adds its per-member Unterliegen once.
     */
    private double getZusaetzlichesUnterliegen(int index){
        double unterliegen = 0.0;
            BaumbachBeteiligter beteiligter = this.get(index);
            if(beteiligter.isGesamtschuldnerschaft())
                return unterliegen;//da sonst schon komplett berechnet
            for(BaumbachBeteiligter bbt : 
                    this)
                if(bbt.isGesamtschuldnerschaft() &&
                        ((BaumbachGesamtschuldnerschaft)bbt).
                        contains(beteiligter.getTyp(),
                                ermittleLaufendeNummerFuerBeteiligtenTyp(index)))
                    unterliegen += bbt.getUnterliegen();
        return unterliegen;
    }
    boolean isGesamtschuldnerschaft(int index){
        return get(index).isGesamtschuldnerschaft();
    }
    boolean isAnWiderklageBeteiligt(int index){
        return get(index).isAnWiderklageBeteiligt();
    }
    
    /**
     * Findet den größten Streitwert eines bestimmten Beteiligten-Typs.
     * @param beteiligtenTyp
     * @return höchster Streitwert für den Beteiligten-Typ; 0, wenn kein
     * Beteiligter des Typs einen positiven Streitwert hat.
     */
    double getHoechstenStreitwert(int beteiligtenTyp){
        // Joint-debtor entries of the type are compared as well; zero and negative values never
        // replace the starting 0.
        double hoechster = 0;
        for(BaumbachBeteiligter bbt : this)
            if(bbt.getTyp() == beteiligtenTyp && bbt.getStreitwert() > 0 &&
                    bbt.getStreitwert() > hoechster)
                hoechster = bbt.getStreitwert();
        return hoechster;
    }
    
    /**
     * Findet alle Beteiligten eines Typs, die Gesamtschuldnerschaften sind
     * bzw. nicht sind.
     * @param beteiligtenTyp Typ des Beteiligten, der gesucht wird.
     * @param gesamtschuldnerisch ob Gesamtschuldnerschaft gesucht wird.
     * @return Alle Indices der gesuchten Beteiligten.
     */
    ArrayList<Integer> findeGesamtschuldnerIndices(int beteiligtenTyp,
            boolean gesamtschuldnerisch){
        // Indices come out ascending, since the loop runs front to back.
        ArrayList<Integer> indices = new ArrayList<>();
        for(int index = 0; index < this.size(); index++)
            if(get(index).isGesamtschuldnerschaft() == gesamtschuldnerisch
                    && getTypFor(index) == beteiligtenTyp)
                indices.add(index);
        return indices;
    }
    
    /**
     * Within each type, joint-debtor entries come before single parties. Kläger joint-debtor
     * entries are stored under DRITTWIDERBEKLAGTE, so they are fetched at the KLAEGER step and
     * skipped at the DRITTWIDERBEKLAGTE step. With true the order is Kläger entries, Kläger,
     * Drittwiderbeklagte, Beklagte entries, Beklagte; with false it is Beklagte entries, Beklagte,
     * Kläger entries, Kläger, Drittwiderbeklagte.
     */
    ArrayList<Integer> beteiligteInTenorReihenfolge(boolean klaegerVorBeklagten){
        ArrayList<Integer> indices = new ArrayList<>();
        int[] typen;
        if(klaegerVorBeklagten)
            typen = new int[] {Beteiligter.KLAEGER, Beteiligter.DRITTWIDERBEKLAGTE,
                Beteiligter.BEKLAGTE};
        else
            typen = new int[] {Beteiligter.BEKLAGTE, Beteiligter.KLAEGER,
                Beteiligter.DRITTWIDERBEKLAGTE};
        for(int typ : typen){
            for(boolean gesamtschuldnerisch : new boolean[]{true, false})
                if(typ == Beteiligter.KLAEGER && gesamtschuldnerisch)
                    indices.addAll(findeGesamtschuldnerIndices
                            (Beteiligter.DRITTWIDERBEKLAGTE, gesamtschuldnerisch));
                else if(!(typ == Beteiligter.DRITTWIDERBEKLAGTE &&
                        gesamtschuldnerisch)){
                    ArrayList<Integer> zwischen = findeGesamtschuldnerIndices
                            (typ, gesamtschuldnerisch);
                    if(zwischen.size() > 0)
                        indices.addAll(zwischen);
                }
        }
        return indices;
    }
    
    /**
     * Lists single parties only: all Beklagte, then Kläger that take part in the Widerklage, then
     * all Drittwiderbeklagte, each group in index order.
     */
    ArrayList<Integer> beteiligteWieVerklagt(){
        ArrayList<Integer> indices = new ArrayList<>();
        for(int typ : new int[] {Beteiligter.BEKLAGTE, Beteiligter.KLAEGER,
                Beteiligter.DRITTWIDERBEKLAGTE}){
            for(int index = 0; index < this.size(); index++){
                if(getTypFor(index) == typ && !isGesamtschuldnerschaft(index)){
                    if(typ == Beteiligter.BEKLAGTE || 
                        typ == Beteiligter.DRITTWIDERBEKLAGTE)
                    indices.add(new Integer(index));
                    if(typ == Beteiligter.KLAEGER && isAnWiderklageBeteiligt(index))
                         indices.add(new Integer(index));
                }
            }
        }
        return indices;
    }
    
    /**
     * True when findeDarueberHinaus finds at least one joint-debtor entry.
     */
    boolean hatDarueberHinaus(int index){
        ArrayList<Integer> liste = findeDarueberHinaus(index);
        if(liste != null && liste.size() > 0)
            return true;
        return false;
    }
    
    /**
     * Sucht für einen bestimmten Beteiligten die 
     * Gesamtschuldnerschaften, die ihn enthalten und mehr als ihn enthalten.
     * @param index
     * @return mindestens einen Eintrag bei Erfolg.
     */
    ArrayList<Integer> findeDarueberHinaus(int index){
        ArrayList<Integer> liste = new ArrayList<>();
        // For a joint-debtor entry, collects the same-type entries with more members that contain
        // each of its members. Members are resolved through the entry's own list to type and
        // running number. Comparing member counts first excludes the entry itself and entries of
        // equal size.
        if(get(index) instanceof BaumbachGesamtschuldnerschaft){
            for(int gesamtIndex : findeGesamtschuldnerIndices(get(index).getTyp(), true)){
                BaumbachGesamtschuldnerschaft derGrosse = 
                        getAlsGesamtschuldner(gesamtIndex);
                BaumbachGesamtschuldnerschaft derKleine =
                        getAlsGesamtschuldner(index);
                if(derGrosse.getAufzaehlung().length > 
                    derKleine.getAufzaehlung().length){
                    //wenn derKleine eine echte Teilmenge von derGrosse ist:
                    boolean alleEnthalten = true;
                    for(int mitglied : derKleine.getAufzaehlung()){
                        BaumbachBeteiligtenListe mitglieder = 
                                derKleine.getBaumbachBeteiligtenListe();
                        if(!(derGrosse.contains(mitglieder.getTypFor(mitglied),
                                mitglieder.ermittleLaufendeNummerFuerBeteiligtenTyp(mitglied))))
                            alleEnthalten = false;
                    }
                    if(alleEnthalten)
                        liste.add(new Integer(gesamtIndex));
                }
            }
        }else{
            // For a single party, searches the joint-debtor entries of its type, or of
            // DRITTWIDERBEKLAGTE for a Kläger, for those that contain it.
            int obertyp = get(index).getTyp();
            if(obertyp == Beteiligter.KLAEGER)
                obertyp = Beteiligter.DRITTWIDERBEKLAGTE;
            for(int gesamtIndex : findeGesamtschuldnerIndices(obertyp, true)){
                if(((BaumbachGesamtschuldnerschaft)get(gesamtIndex)).contains
                        (get(index).getTyp(),
                        ermittleLaufendeNummerFuerBeteiligtenTyp(index)))
                    liste.add(new Integer(gesamtIndex));
            }   
        }
        return liste;
    }

    /**
     * Diese Funktion extrahiert eine Gesamtschuldnerschaft, indem die
     * Beteiligten herausgesucht werden, deren Unterliegen mindestens den
     * geringsten positiven Wert (Sockelbetrag) erreicht. Deren Unterliegen
     * wird um den Sockelbetrag vermindert.
     * @param beteiligtenTyp Typ der Beteiligten
     * @return die Gesamtschuldnerschaft oder null, wenn kein Sockelbetrag
     * existiert oder weniger als zwei Beteiligte erfasst werden.
     */
    BaumbachGesamtschuldnerschaft extrahiereGesamtschuldnerschaft(
            int beteiligtenTyp){
        ArrayList<Integer> ausgabeListe = new ArrayList<>();
        int maenner = 0;
        int frauen = 0;
        double sockelbetrag = 0;
        boolean widerklageDabei = false;
        // Kläger and Drittwiderbeklagte are pooled: either type draws from the single parties of
        // both, and the result is typed DRITTWIDERBEKLAGTE.
        int gesamtTyp = 
                (beteiligtenTyp == Beteiligter.KLAEGER)? 
                        Beteiligter.DRITTWIDERBEKLAGTE : beteiligtenTyp;
        //Zuerst Sockelbetrag ermitteln...
        ArrayList<Integer> eingangsListe;
        if(gesamtTyp == Beteiligter.DRITTWIDERBEKLAGTE){
            eingangsListe = findeGesamtschuldnerIndices(Beteiligter.KLAEGER, false);
            eingangsListe.addAll(findeGesamtschuldnerIndices(Beteiligter.DRITTWIDERBEKLAGTE, false));
        }else{
            eingangsListe = findeGesamtschuldnerIndices(beteiligtenTyp, false);
        }
        // The first value is taken whatever its sign; a later positive value replaces a
        // non-positive or larger one. So the result is the smallest positive Unterliegen: 3000, 0,
        // 1000 gives 3000, skips the 0, then ends at 1000.
        for(int gesamtIndex : eingangsListe){
            double zwischen = get(gesamtIndex).getUnterliegen();
            if(sockelbetrag <= 0)
                sockelbetrag = zwischen;
            else
                if(zwischen > 0 && zwischen < sockelbetrag)
                    sockelbetrag = zwischen;
        }
        if(sockelbetrag <= 0)
            return null;
        // Every party reaching the Sockelbetrag joins. Genus-numerus 0 and 2 are counted in
        // maenner and other values in frauen. A Widerklage flag is carried over unless the type is
        // BEKLAGTE.
        for(int gesamtIndex : eingangsListe){
            BaumbachBeteiligter bb = get(gesamtIndex);
            if(bb.getUnterliegen() >= sockelbetrag){
                ausgabeListe.add(gesamtIndex);
                if(bb.getGenusNumerus() == 0
                        || bb.getGenusNumerus() == 2)
                    maenner++;
                else
                    frauen++;
                if(beteiligtenTyp != Beteiligter.BEKLAGTE
                        && bb.isAnWiderklageBeteiligt())
                    widerklageDabei = true;
            }
        }
        // Both early returns come before any Unterliegen changes, so a null result leaves the list
        // untouched. In the example above, 3000 and 1000 both qualify and become 2000 and 0.
        if(ausgabeListe.size() < 2)
            return null;
        System.out.println("Size: " + ausgabeListe.size());
        //Sockelbetrag entfernen:
        for(int gesamtIndex : ausgabeListe)
            get(gesamtIndex).setUnterliegen(get(gesamtIndex).getUnterliegen()
                    - sockelbetrag);
        int[] indices = new int[ausgabeListe.size()];
        for(int i = 0; i < ausgabeListe.size(); i++)
            indices[i] = ausgabeListe.get(i);
        // 2 when maenner lead or the counts tie, otherwise 3.
        int genusNumerus = 2 + ((frauen > maenner)? 1 : 0);
        return new BaumbachGesamtschuldnerschaft(gesamtTyp, genusNumerus, sockelbetrag,
                widerklageDabei, indices, this);
    }
    
    /**
     * findeAngreiferVon(index) must not return -1 here, because that value is passed on as an
     * index. The attacker is named in NOMINATIV and the attacked party in casus 3.
     */
    String benenneAngriffGegen(int index){
        return String.format(ANGRIFFS_NAME,
                parteiBezeichner(Beteiligter.NOMINATIV, findeAngreiferVon(index)),
                parteiBezeichner(3, index),
                getStreitwertFor(index));
    }
    
    /**
     * Each loop overwrites ergebnis, so the last matching index wins. Kläger and
     * Drittwiderbeklagte are matched to the last Beklagter flagged for the Widerklage, though only
     * a Kläger must carry the flag itself. A Beklagter is matched to the last Kläger entry, and -1
     * means no match or an unknown type.
     */
    int findeAngreiferVon(int index){
        int ergebnis = -1;
        switch(getTypFor(index)){
            case Beteiligter.KLAEGER:
                if(!isAnWiderklageBeteiligt(index))
                    return -1;
                for(int i = 0; i < this.size(); i++)
                    if(getTypFor(i) == Beteiligter.BEKLAGTE
                            && isAnWiderklageBeteiligt(i))
                        ergebnis = i;
                return ergebnis;
            case Beteiligter.DRITTWIDERBEKLAGTE:
                for(int i = 0; i < this.size(); i++)
                    if(getTypFor(i) == Beteiligter.BEKLAGTE
                            && isAnWiderklageBeteiligt(i))
                        ergebnis = i;
                return ergebnis;
            case Beteiligter.BEKLAGTE:
                for(int i = 0; i < this.size(); i++)
                    if(getTypFor(i) == Beteiligter.KLAEGER)
                        ergebnis = i;
                return ergebnis;
            default:
                return ergebnis;
        }
    }
}
