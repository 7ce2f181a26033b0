/*
 * Turns a dispute with several co-litigants and their attacks into the judgment's operative text:
 * main-matter sentences, the cost decision, enforceability sentences, the value in dispute, and a
 * cost reasoning with a number table. texteHauptsache reads the attack groups and remaining-claim
 * blocks given through the setters. texteKostenentscheidung reads the cleaned-up quota banks.
 * Those setters must therefore run before these text methods. baueGruende fills the shared
 * reasoning buffer and the number table, and begruendungsElemente reads both afterwards, so it
 * needs a prior baueGruende call. Participant names come from parteiBezeichner in the grammatical
 * case each sentence needs, and the fixed wording comes from msg lookups.
 */
package eu.torlavex.kostenrechner.logic.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.data.baumbach.AngriffListe;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.ImUebrigen;
import eu.torlavex.kostenrechner.data.baumbach.MehrfachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.StreitgenossenAngriffe;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsZahlenZeile;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenNormenSet;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckbarkeitsListe;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.util.BegruendungsZahlenTabelle;
import eu.torlavex.kostenrechner.util.VerlusteBank;
import eu.torlavex.kostenrechner.util.baumbach.BeteiligteInAngreiferGegnerReihenfolge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tenortexter für {@link StreitgenossenAngriffe}.
 */
public class BaumbachTexter extends TenorTexter<StreitgenossenAngriffe> {

    /**
     * Source of the participants and attacks; its participant list is passed to every
     * istEinzigerSeinerArt call when names are built, and its attacks feed the reasoning table.
     */
    private final StreitgenossenAngriffe streit;
    /**
     * Read only by texteHauptsache; entry i pairs with entry i of imUebrigen. baueAngriffsTabelle
     * groups the attacks anew instead of reading this field.
     */
    private List<List<Angriff>> gruppen;
    /**
     * Looked up by a group's position in gruppen, so it must follow the same order and hold at
     * least as many entries.
     */
    private List<ImUebrigen> imUebrigen;
    /**
     * Quota bank per creditor; whole banks are compared with equals to find creditors with
     * identical quotas, and bruchteilAus reads a debtor's fraction from them.
     */
    private Map<Beteiligter, VerlusteBank> bereinigteQuoten;

    /**
     * One buffer reused across builds; starteGruende empties it in place, so a builder returned by
     * baueGruende changes on the next build.
     */
    private final StringBuilder gruende = new StringBuilder();
    /**
     * Stays null until baueGruende runs.
     */
    private BegruendungsZahlenTabelle zeilen;

    public BaumbachTexter(StreitgenossenAngriffe streit, Allgemein allgemein) {
        super(allgemein);
        this.streit = streit;
    }


    /**
     * Erzeugt den Text für die Tenor Zeile "Hauptsache".
     * Enthält für jede Angriffsgruppe die Einzelangriffe, auf die entschieden wurde,
     * sowie den Satz für den Rest-der-Angriffe-Block.
     */
    @Override
    public String texteHauptsache(EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache) {
        StringBuilder tenor = new StringBuilder();
        for (List<Angriff> gruppe : gruppen) {
            // Picks the remaining-claims block by the group's position; indexOf compares lists
            // with equals and returns the first equal group.
            ImUebrigen iue = imUebrigen.get(gruppen.indexOf(gruppe));
            for (Angriff angriff : gruppe) {
                // Each decided relation is checked against each attack, so an attack is written
                // once for every relation that matches it.
                for (HauptsacheVerhaeltnis verhaeltnis : hauptsache.prozessverhaeltnisse) {
                    // Matches only when creditor equals attacker, debtor equals opponent and the
                    // sentenced amount equals the attack's success.
                    if (equals(verhaeltnis, angriff)) {
                        Beteiligter glaeubiger = verhaeltnis.getGlaeubiger();
                        Beteiligter schuldner = verhaeltnis.getSchuldner();
                        // The kind stored in the group's block, not the single attack, selects the
                        // counterclaim wording, where the verb precedes the debtor's name;
                        // otherwise the debtor name, passed through satzBeginn, opens the
                        // sentence.
                        if (iue.getAngriffArt() == Angriff.AngriffArt.WIDERKLAGE) {
                            tenor.append(msg("hauptsache.baumbach.widerklage"));
                            tenor.append(verbessereGesamtschuldner( super.getWirdWerden(schuldner.isPlural()) + " " + schuldner.parteiBezeichner(Beteiligter.Casus.NOMINATIV, schuldner.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(schuldner, streit.beteiligte))));
                        } else {
                            tenor.append(satzBeginn(schuldner.parteiBezeichner(Beteiligter.Casus.NOMINATIV, schuldner.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(schuldner, streit.beteiligte))) + " " + super.getWirdWerden(schuldner.isPlural()));
                        }
                        if(verhaeltnis.isDarueberHinaus()) {
                            tenor.append(msg("hauptsache.verurteilung.darueber"));
                        }
                        // The amount written is the attack's success, which the match above made
                        // equal to the relation's sentence.
                        tenor.append(msg("hauptsache.verurteilung.euro.an", angriff.getErfolg().toPlainTextString(), glaeubiger.parteiBezeichner(Beteiligter.Casus.AKKUSATIV, glaeubiger.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(glaeubiger, streit.beteiligte))));
                    }
                }
            }
            // The block's rejection text is appended once after all attacks of the group, so every
            // group ends with its own remainder sentence.
            String abweisungsString = iue.toAbweisungsString();
            tenor.append(abweisungsString);
        }
        // Applied once more over the whole text, in addition to the call on the counterclaim
        // fragment.
        return verbessereGesamtschuldner(tenor.toString());
    }

    /**
     * Äquivalenter Text zur {@link TenorTexter#texteKostenentscheidung} Methode, erweitert um
     * die Zusammenfassung gleichlautender Quoten.
     */
    @Override
    public String texteKostenentscheidung(EntscheidungsListenElemente<KostenTragungsVerhaeltnis> elemente) {
        StringBuilder tenor = new StringBuilder();
        StringBuilder satz = new StringBuilder();
        List<Beteiligter> ueberspringen = new ArrayList<>();
        // Pairs of creditors whose quota banks are equal; all merging of creditors into one
        // sentence below is built from these pairs.
        List<List<Beteiligter>> gleichlautendezeilen = findeGleichlautendeQuoten(bereinigteQuoten);
        boolean alleKostenGleich = alleKostenGleich(gleichlautendezeilen);
        // Null before the loop, so the first relation always counts as a creditor change.
        Beteiligter glaeubiger = null;
        for (KostenTragungsVerhaeltnis verhaeltnis : elemente.prozessverhaeltnisse) {
            // A sentence starts whenever the creditor differs from the previous relation's, so
            // relations of one creditor must come one after another; a creditor that reappears
            // later opens a further sentence.
            boolean gewechselt = !verhaeltnis.getGlaeubiger().equals(glaeubiger);
            // Updated before the skip test, so a skipped relation still sets the previous creditor
            // for the next change test.
            glaeubiger = verhaeltnis.getGlaeubiger();
            // Creditors already covered by a merged sentence are left out together with all their
            // debtors.
            if (ueberspringen.contains(glaeubiger)) {
                continue;
            }
            if (gewechselt) {
                // Closes the previous creditor's sentence through letztesKommaWeg, undStattKomma
                // and hatStattHaben, adds the closing phrase and empties satz for the next
                // creditor.
                if (satz.length() >= 1) {
                    tenor.append(super.hatStattHaben(undStattKomma(letztesKommaWeg(satz.toString()))));
                    tenor.append(" " + msg("kosten.tenor.baumbach.ende"));
                    satz.delete(0, satz.length());
                }
                List<Beteiligter> mehrere = null;
                // Alle Listen gleichlautender Quoten vereinigen, die den Gläubiger enthalten
                for (List<Beteiligter> multi : gleichlautendezeilen) {
                    if (multi.contains(glaeubiger)) {
                        if (mehrere == null) {
                            mehrere = new ArrayList<>();
                        }
                        // Adding only unseen members merges overlapping pairs: with pairs [A,B]
                        // and [B,C], creditor B collects [A,B,C].
                        for (Beteiligter einzelner : multi) {
                            if (!mehrere.contains(einzelner)) {
                                mehrere.add(einzelner);
                            }
                        }
                    }
                }
                if (mehrere != null) {
                    // Sorting fixes the order in which the merged names appear in the sentence.
                    Collections.sort(mehrere, new BeteiligteInAngreiferGegnerReihenfolge());
                }
                // When every creditor bears the same quotas, a single sentence covers
                // the whole proceedings. All other participants are skipped, so only the first
                // creditor's debtors are listed.
                if (alleKostenGleich) {
                    satz.append(msg("kosten.tenor.rechtsstreit"));
                    fuelleUeberspringen(streit.beteiligte, ueberspringen, glaeubiger);
                } else if (mehrere != null) {
                    // For the court-costs creditor the sentence names only the other creditors, so
                    // the court is removed from the list before naming.
                    if (glaeubiger instanceof GerichtsKostenBeteiligter) {
                        satz.append(msg("kosten.tenor.baumbach.gerichtsk.usw"));
                        List<Beteiligter> mehrereOhneGericht = new ArrayList<>();
                        fuelleUeberspringen(mehrere, mehrereOhneGericht, glaeubiger);
                        satz.append(MehrfachBeteiligter.parteiBezeichnerListe(streit.beteiligte, mehrereOhneGericht, Beteiligter.Casus.GENITIV));
                    } else {
                        satz.append(msg("kosten.tenor.baumbach.ausserg3"));
                        satz.append(MehrfachBeteiligter.parteiBezeichnerListe(streit.beteiligte, mehrere, Beteiligter.Casus.GENITIV));
                    }
                    // The other members of the merged group are marked as skipped so their later
                    // relations are not written a second time.
                    fuelleUeberspringen(mehrere, ueberspringen, glaeubiger);
                } else {
                    // No equal partner: the sentence names only this creditor, with court costs
                    // getting their own wording.
                    if (glaeubiger instanceof GerichtsKostenBeteiligter) {
                        satz.append(msg("kosten.tenor.baumbach.gerichtsk"));
                    } else {
                        satz.append(msg("kosten.tenor.baumbach.ausserg3"));
                        satz.append(glaeubiger.parteiBezeichner(Beteiligter.Casus.GENITIV, glaeubiger.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(glaeubiger, streit.beteiligte)));
                        satz.append(" ");
                    }
                }

                satz.append(msg("kosten.tenor.baumbach.haben2"));
            }
            // Each relation adds one debtor to the open sentence, followed by a comma that the
            // closing step processes.
            satz.append(verhaeltnis.getSchuldner().parteiBezeichner(Beteiligter.Casus.NOMINATIV, verhaeltnis.getSchuldner().getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(verhaeltnis.getSchuldner(), streit.beteiligte)));
            if(verhaeltnis.isDarueberHinaus()) {
                satz.append(msg("hauptsache.verurteilung.darueber") + " ");
            }
            // The test below uses the relation's own fraction, while the printed share comes from
            // the creditor's cleaned-up bank; a relation fraction of exactly one prints the debtor
            // with no share at all.
            Fraction kostenBruchteil = verhaeltnis.getKostenBruchteil();
            Fraction bruch = bruchteilAus(glaeubiger, verhaeltnis.getSchuldner());
            if (kostenBruchteil.lessThan(Fraction.ONE)) {
                satz.append(msg("allgemein.zu"));
                satz.append( super.fractionOrPercentString(bruch));
            }
            satz.append(msg("allgemein.komma"));
        }
        // Flushes the sentence of the last creditor, which the change test inside the loop never
        // reaches.
        if (satz.length() >= 1) {
            tenor.append(super.hatStattHaben(undStattKomma(letztesKommaWeg(satz.toString()))));
            tenor.append( " " + msg("kosten.tenor.baumbach.ende"));
            satz.delete(0, satz.length());
        }
        // The closing message is added only when not every creditor shares one set of quotas.
        if (!alleKostenGleich) {
            tenor.append(msg("kosten.tenor.baumbach.selbst"));
        }
        // Collapses doubled spaces between joined pieces; replace works on non-overlapping pairs,
        // so a run of three spaces becomes two.
        return tenor.toString().replace("  "," ");
    }

    /**
     * Chooses one of four forms: uniform 708 with 713, uniform 709, uniform 708 with 711, or a
     * mixed text built from a separate 709 part and 711 part.
     */
    @Override
    public String texteVollstreckbarkeit(EntscheidungsListenElemente<VollstreckungsVerhaeltnis> elemente, VollstreckbarkeitsListe liste) {
        // Generic debtor and creditor words, used in the uniform 708/711 sentence unless exactly
        // one relation lets real names replace them.
        String schuldner = msg("vollstreckbarkeit.708.711.werist.sch");
        String glaeubiger = msg("vollstreckbarkeit.708.711.werist.gl");

        if (liste.sindAlle708iVm713()) {
            return msg("vollstreckbarkeit.allgemein.einl");
        } else if (liste.sindAlle709()) {
          return msg("vollstreckbarkeit.709");
        } else if (liste.sindAlle708iVm711()) {
            // With exactly one 711 relation the parties of the list's first relation are named,
            // debtor in dative and creditor in nominative.
            if (1 == zaehle708iVm711(elemente.prozessverhaeltnisse)) {
                Beteiligter schuldnerBeteiligter = elemente.prozessverhaeltnisse.get(0).getSchuldner();
                Beteiligter glaeubigerBeteiligter = elemente.prozessverhaeltnisse.get(0).getGlaeubiger();
                schuldner = schuldnerBeteiligter.parteiBezeichner(Beteiligter.Casus.DATIV, schuldnerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(schuldnerBeteiligter, streit.beteiligte));
                glaeubiger = glaeubigerBeteiligter.parteiBezeichner(Beteiligter.Casus.NOMINATIV, glaeubigerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(glaeubigerBeteiligter, streit.beteiligte));
            }
            return msg("vollstreckbarkeit.708.711.format", satzBeginn(schuldner), glaeubiger);
        } else {
            // Baue Tenor zusammen
            StringBuffer tenor = new StringBuffer(msg("vollstreckbarkeit.allgemein.einl"));
            StringBuffer tenor709 = new StringBuffer();
            StringBuffer tenor708 = new StringBuffer();
            // The counts fix each part's form: one relation gives a single sentence with names,
            // several give an opener for each relation followed by one fragment per relation.
            int size709 = zaehle709(elemente.prozessverhaeltnisse);
            int size708u711 = zaehle708iVm711(elemente.prozessverhaeltnisse);
            // Baue Absätze 709 und 711 zusammen
            if (size709 > 1) {
                tenor709 = new StringBuffer(msg("vollstreckbarkeit.jeweiligen.verh") + " ");
            }
            if (size708u711 > 1) {
                tenor708 = new StringBuffer(msg("vollstreckbarkeit.jeweiligen.verh") + " ");
            }
            // Relations carrying neither the 709 nor the 711 flag add nothing to either part.
            for (VollstreckungsVerhaeltnis verhaeltnis : elemente.prozessverhaeltnisse) {
                Beteiligter schuldnerBeteiligter = verhaeltnis.getSchuldner();
                Beteiligter glaeubigerBeteiligter = verhaeltnis.getGlaeubiger();
                // 709 is tested first, so a relation flagged for both goes only into the 709 part.
                if (verhaeltnis.getVollstreckbarkeit().isB709s1()) {
                    if (size709 == 1) {
                        schuldner = schuldnerBeteiligter.parteiBezeichner(Beteiligter.Casus.DATIV, schuldnerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(schuldnerBeteiligter, streit.beteiligte));
                        glaeubiger = glaeubigerBeteiligter.parteiBezeichner(Beteiligter.Casus.AKKUSATIV, glaeubigerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(glaeubigerBeteiligter, streit.beteiligte));
                        tenor709 = new StringBuffer(msg("vollstreckbarkeit.fuer.gegenueber", glaeubiger, schuldner));
                    } else {
                        // Several 709 relations: each adds a fragment with the creditor in
                        // genitive and the debtor in accusative to the opener.
                        glaeubiger = glaeubigerBeteiligter.parteiBezeichner(Beteiligter.Casus.GENITIV, glaeubigerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(glaeubigerBeteiligter, streit.beteiligte));
                        schuldner = schuldnerBeteiligter.parteiBezeichner(Beteiligter.Casus.AKKUSATIV, schuldnerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(schuldnerBeteiligter, streit.beteiligte));
                        tenor709.append(msg("vollstreckbarkeit.gegen2", glaeubiger, schuldner));
                    }
                } else if (verhaeltnis.getVollstreckbarkeit().isB711()) {
                    if (size708u711 == 1) {
                        schuldner = schuldnerBeteiligter.parteiBezeichner(Beteiligter.Casus.DATIV, schuldnerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(schuldnerBeteiligter, streit.beteiligte));
                        glaeubiger = glaeubigerBeteiligter.parteiBezeichner(Beteiligter.Casus.NOMINATIV, glaeubigerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(glaeubigerBeteiligter, streit.beteiligte));
                        tenor708 = new StringBuffer(msg("vollstreckbarkeit.708.711.zwischen2", satzBeginn(schuldner), glaeubiger));
                    } else {
                        // Same fragment form as for several 709 relations, collected in the 711
                        // part.
                        glaeubiger = glaeubigerBeteiligter.parteiBezeichner(Beteiligter.Casus.GENITIV, glaeubigerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(glaeubigerBeteiligter, streit.beteiligte));
                        schuldner = schuldnerBeteiligter.parteiBezeichner(Beteiligter.Casus.AKKUSATIV, schuldnerBeteiligter.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(schuldnerBeteiligter, streit.beteiligte));
                        tenor708.append(msg("vollstreckbarkeit.gegen2", glaeubiger, schuldner));
                    }
                }
            }

            // Füge Sätze zusammen
            if (size709 > 0) {
                // A single 709 sentence is used as built; several fragments first pass through
                // letztesKommaWeg and undStattKomma.
                if (1 == size709) {
                    tenor.append(tenor709);
                } else {
                    tenor.append(undStattKomma(letztesKommaWeg(tenor709.toString())));
                }
                // The 709 closing phrase follows the 709 part whatever its size.
                tenor.append(msg("vollstreckbarkeit.709.einzeln"));
            }

            // Without any 711 relation no 708/711 part is appended.
            if (size708u711 == 1) {
                tenor.append(tenor708);
            } else if (size708u711 > 1) {
                tenor.append(msg("vollstreckbarkeit.708.711.mehrere", undStattKomma(letztesKommaWeg(tenor708.toString()))));
            }

            return tenor.toString();
        }
    }

    /**
     * Streitwerttext mit allen Streitwerten
     */
    @Override
    public String texteStreitwert(StreitwertEntscheidungsElemente elemente) {
        StringBuilder builder = new StringBuilder(msg("streitwert.einl"));

        // More than one value is read as three: index 0 the total, index 1 the claim, index 2 the
        // counterclaim; a list of exactly two throws IndexOutOfBoundsException, as does an empty
        // list.
        if ( elemente.streitwerte.size() > 1) {
            builder.append(elemente.streitwerte.get(0).toPlainTextString());
             builder.append(msg("allgemein.komma") + msg("streitwert.davon.kl"));
             builder.append(elemente.streitwerte.get(1).toPlainTextString());
             builder.append(" " +msg("streitwert.davon.wkl"));
             builder.append(elemente.streitwerte.get(2).toPlainTextString());
        } else {
            builder.append(elemente.streitwerte.get(0).toPlainTextString());
        }
        
        builder.append(msg("streitwert.festgesetzt"));

        return builder.toString();
    }

    /**
     * Must be set before texteKostenentscheidung, which reads it through
     * findeGleichlautendeQuoten, alleKostenGleich and bruchteilAus.
     */
    public void setBereinigteQuoten(Map<Beteiligter, VerlusteBank> bereinigteQuoten) {
        this.bereinigteQuoten = bereinigteQuoten;
    }

    /**
     * Must be set, together with setImUebrigen, before texteHauptsache runs.
     */
    public void setGruppen(List<List<Angriff>> gruppen) {
        this.gruppen = gruppen;
    }

    /**
     * Entries must follow the order of the groups passed to setGruppen.
     */
    public void setImUebrigen(List<ImUebrigen> imUebrigen) {
        this.imUebrigen = imUebrigen;
    }

    /**
     * Returns the current reasoning text as a new string; empty until baueGruende or
     * erweitereGruende add to it.
     */
    public String getGruende() {
        return gruende.toString();
    }

    /**
     * @return begruendungsElemente mit der Tabelle der einzelnen Beteiligten.
     */
    public BegruendungsElemente begruendungsElemente() {
        // Reads zeilen, so baueGruende must have run first.
        return zeilen.toBegruendungsElemente(getGruende());
    }

    /**
     * Ruft #baueAngriffsTabelle auf, beginnt die Gründe neu mit einem Satz zur Kostengrundlage
     * und hängt die Tabelle an.
     *
     * @param basiertAuf als #KostenNormenSet
     */
    StringBuilder baueGruende(VerlusteBank quoten, KostenNormenSet basiertAuf) {
        // The table is built first; after the reset the sentence on the cost basis is written, and
        // toStringBuilder then appends the table text to the same buffer.
        zeilen = baueAngriffsTabelle(quoten);
        starteGruende();
        erweitereGruende(msg("kosten.gruende.baumbach.format", basiertAuf.toString()));
        zeilen.toStringBuilder(gruende);
        // Returns the shared buffer itself, which the next build empties.
        return gruende;
    }

    void starteGruende() {
        // Clears in place so the same builder instance stays in use.
        if (gruende.length() > 0) {
            gruende.delete(0, gruende.length());
        }
    }

    /**
     * Appends without any separator; callers supply their own spacing.
     */
    void erweitereGruende(CharSequence text) {
        gruende.append(text);
    }

    // ========================= Private Methoden =========================

    /**
     * Gibt den für {@code schuldner} anhand {@code VerlusteBank.getFractionFor} ermittelten Bruchwert zurück.
     */
    private Fraction bruchteilAus(Beteiligter glaeubiger, Beteiligter schuldner) {
        // A creditor without a bank and a creditor with an empty bank both end in the exception
        // below.
        VerlusteBank bank = bereinigteQuoten.get(glaeubiger);

            if (bank != null && !bank.keySet().isEmpty()) {
                List<Beteiligter> schuldnerListe;
                // The bank is queried by lists: a joint debtor by its member list, a single debtor
                // by a one-element list.
                if (schuldner instanceof MehrfachBeteiligter) {
                    schuldnerListe = ((MehrfachBeteiligter) schuldner).getBeteiligte();
                } else {
                    schuldnerListe = new ArrayList<>();
                    schuldnerListe.add(schuldner);
                }
                if (bank.get(schuldnerListe) != null) {
                    return bank.getFractionFor(schuldnerListe);
                } else {
                    // An explicit NullPointerException names the debtor without an account; the
                    // outer branch names the creditor without a bank.
                    throw new NullPointerException("Kein Konto für " + schuldner);
                }
            } else {
                throw new NullPointerException("Keine Bank für " + glaeubiger);
            }
    }

    /**
     * Ermittelt, ob die Liste aus den gleichlautenden Quoten bereits jeden Gläubiger beinhaltet<br/>
     * Gehe dafür alle gleichlautenden Zeilen ab, die den ersten Gläubiger enthalten, und speichere einzigartige Gläubiger.
     * Vergleiche die Anzahl der gefundenen Gläubiger mit dem Key-set der bereinigten Quoten.
     */
    private boolean alleKostenGleich(List<List<Beteiligter>> gleichlautendezeilen) {
        // The first participant of the first pair is the reference. Example: banks A, B and C all
        // equal give pairs [A,B], [A,C], [B,C]; with A as reference, [A,B] and [A,C] collect three
        // participants, matching three keys, so the result is true. An empty pair list yields true
        // only for an empty map.
        List<Beteiligter> alleGlaeubiger = new ArrayList<>();
        for (List<Beteiligter> glaeubiger : gleichlautendezeilen) {
            // Equal quotas are transitive, so the pairs of the first creditor cover all creditors
            // exactly when every creditor bears the same quotas.
            if (!glaeubiger.contains(gleichlautendezeilen.get(0).get(0))) {
                continue;
            }
            for (Beteiligter einzelne: glaeubiger) {
                if (!alleGlaeubiger.contains(einzelne)) {
                    alleGlaeubiger.add(einzelne);
                }
            }
        }
        if (alleGlaeubiger.size() == bereinigteQuoten.keySet().size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attacker and opponent are compared as lists with the helper below, the amount by Euro
     * equality; all three must agree.
     */
    private boolean equals(HauptsacheVerhaeltnis verhaeltnis, Angriff angriff) {
        boolean gleicherAngreifer = equals(verhaeltnis.getGlaeubiger(), angriff.getAngreifer());
        boolean gleicherGegner = equals(verhaeltnis.getSchuldner(), angriff.getGegner());
        boolean gleicheHoehe = verhaeltnis.getVerurteilung().equals(angriff.getErfolg());
        if (gleicherAngreifer && gleicherGegner && gleicheHoehe) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return bei einem {@link MehrfachBeteiligter} das Ergebnis von {@code listEquals}, sonst {@code true},
     * falls {@code liste} nur aus {@code beteiligter} besteht.
     */
    private boolean equals(Beteiligter beteiligter, List<Beteiligter> liste) {
        // A joint participant compares its members through listEquals; a single one matches only a
        // list holding exactly it, so A matches [A] but not [A,B].
        if (beteiligter instanceof MehrfachBeteiligter) {
            return ((MehrfachBeteiligter) beteiligter).listEquals(liste);
        } else if (liste.size() == 1 && liste.contains(beteiligter)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <h1>Zeilen mit gleichlautenden Quoten ermitteln</h1>
     *
     * @return Liste von Paaren von Beteiligten, welche gleichlautende Quoten haben.
     */
    private List<List<Beteiligter>> findeGleichlautendeQuoten(Map<Beteiligter, VerlusteBank> quoten) {
        List<List<Beteiligter>> listen = new ArrayList<>();
        // A null or empty map gives an empty list, which leaves every creditor in its own
        // sentence.
        if (quoten != null && !quoten.isEmpty()) {
            // Every ordered pair of distinct keys with non-null banks is tested; an equal pair is
            // sorted, so (A,B) and (B,A) yield the same list and the contains check keeps one.
            // Only pairs are produced: three equal creditors give three pairs.
            for (Beteiligter erster : quoten.keySet()) {
                if (erster != null && quoten.get(erster) != null) {
                    for (Beteiligter zweiter : quoten.keySet()) {
                        List<Beteiligter> beteiligte = new ArrayList<>();
                        beteiligte.add(erster);
                        if (zweiter != null && quoten.get(zweiter) != null && !erster.equals(zweiter)) {
                            if (quoten.get(erster).equals(quoten.get(zweiter))) {
                                beteiligte.add(zweiter);
                            }
                            // Size above one only when the second participant matched, so unequal
                            // pairs are dropped.
                            if (beteiligte.size() > 1) {
                                Collections.sort(beteiligte, new BeteiligteInAngreiferGegnerReihenfolge());
                                if (!listen.contains(beteiligte)) {
                                    listen.add(beteiligte);
                                }
                            }
                        }
                    }
                }
            }
            return listen;
        } else {
            return listen;
        }
    }

    /**
     * Fügt alle Beteiligten aus {@code source} außer {@code exception} zu {@code target} hinzu.
     */
    private void fuelleUeberspringen(List<Beteiligter> source, List<Beteiligter> target, Beteiligter exception) {
        for (Beteiligter einzelner: source) {
            // equals is called on the excluded participant, so it must not be null; target is not
            // checked for duplicates, which leaves the contains lookups on it unaffected.
            if (!exception.equals(einzelner)) {
                target.add(einzelner);
            }
        }
    }

    /**
     * @return Anzahl der Verhältnisse, die nach §§ 708, 711 vollstreckbar sind.
     */
    private int zaehle708iVm711(List<VollstreckungsVerhaeltnis> verhaeltnisse) {
        int size=0;
        for (VollstreckungsVerhaeltnis verhaeltnis: verhaeltnisse) {
            // Counts by the 711 flag alone.
            if (verhaeltnis.getVollstreckbarkeit().isB711()) {
                size++;
            }
        }
        return size;
    }

    /**
     * @return Anzahl der Verhältnisse, die nach § 709 vollstreckbar sind.
     */
    private int zaehle709(List<VollstreckungsVerhaeltnis> verhaeltnisse) {
        int size=0;
        for (VollstreckungsVerhaeltnis verhaeltnis: verhaeltnisse) {
            // Counts by the 709 flag alone.
            if (verhaeltnis.getVollstreckbarkeit().isB709s1()) {
                size++;
            }
        }
        return size;
    }

    /**
     * Füllt {@code zeilen} mit den Angriffen, den Verlustsummen und den für die einzelnen
     * Beteiligten verbleibenden Ergebnissen beim fiktiven Streitwert.
     */
    private BegruendungsZahlenTabelle baueAngriffsTabelle(VerlusteBank quoten) {
        // The header row comes first: one label header, then one header per participant column, so
        // header i+1 belongs to column i.
        BegruendungsZahlenTabelle zeilen = new BegruendungsZahlenTabelle();
        // Groups are computed anew from the attacks, independent of the field set through
        // setGruppen.
        List<List<Angriff>> gruppen = AngriffListe.gruppiereAngriffe(streit.angriffe);
        List<String> columnHeaders = new ArrayList<>();
        columnHeaders.add(msg("kosten.gruende.baumbach.tab1"));
        List<List<Beteiligter>> beteiligtenSpalten = fuelleBeteiligtenSpalten(columnHeaders);
        zeilen.add(columnHeaders);
        // Attack rows follow group by group, in the order gruppiereAngriffe returns.
        for (List<Angriff> gruppe : gruppen) {
            // iteriere ueber angriffe
            fuelleZeilenFuerGruppe(zeilen, gruppe, streit.beteiligte, beteiligtenSpalten);
        }
        String ergebnisHeader = msg("kosten.gruende.baumbach.fikt") + quoten.getFiktiverStreitwert().toPlainTextString();
        String verlusteHeader = msg("kosten.gruende.baumbach.tab2");
        // Both summary rows follow all attack rows: the total loss per column, then each column's
        // fraction at the fictitious value named in the row header.
        zeilen.add(verlusteHeader, fuelleVerlustsummen(quoten, beteiligtenSpalten));
        zeilen.add(ergebnisHeader, fuelleErgebnisse(quoten, beteiligtenSpalten));
        return zeilen;
    }

    private BegruendungsZahlenZeile fuelleErgebnisse(VerlusteBank quoten, List<List<Beteiligter>> beteiligtenSpalten) {
        BegruendungsZahlenZeile ergebnisRows = new BegruendungsZahlenZeile(beteiligtenSpalten.size());
        for (int spalte = 0; spalte < beteiligtenSpalten.size(); spalte++) {
            // A column without an account in the bank shows a zero fraction instead of failing.
            if (quoten.get(beteiligtenSpalten.get(spalte)) != null) {
                ergebnisRows.add(quoten.getFractionFor(beteiligtenSpalten.get(spalte)));
            } else {
                ergebnisRows.add(Fraction.ZERO);
            }
        }
        return ergebnisRows;
    }

    private BegruendungsZahlenZeile fuelleVerlustsummen(VerlusteBank quoten, List<List<Beteiligter>> beteiligtenSpalten) {
        BegruendungsZahlenZeile verlusteRows = new BegruendungsZahlenZeile(beteiligtenSpalten.size());
        for (int spalte = 0; spalte < beteiligtenSpalten.size(); spalte++) {
            // A column without an account shows zero cents, so the row keeps one cell per column.
            if (quoten.get(beteiligtenSpalten.get(spalte)) != null) {
                verlusteRows.add(quoten.get(beteiligtenSpalten.get(spalte)));
            } else {
                verlusteRows.add(Euro.ZERO_CENTS);
            }
        }
        return verlusteRows;
    }

	/**
	 * Angriffe gegen mehrere Gegner erhalten keine eigene Zeile; sind sie erfolgreich,
	 * werden sie für die folgenden Angriffe der Gruppe vorgemerkt.
	 * Alle anderen Angriffe erhalten eine Zeile mit den Einzelverlusten je Spalte.
	 */
    private void fuelleZeilenFuerGruppe(BegruendungsZahlenTabelle zeilen, List<Angriff> gruppe, List<Beteiligter> beteiligte, List<List<Beteiligter>> beteiligtenSpalten) {
        // When a single attack's row is built, only joint attacks earlier in the group are in this
        // list, so the order within the group changes the numbers.
        List<Angriff> uebersprungen = new ArrayList<>();
        for (Angriff angriff : gruppe) {
            if (angriff.getGegner().size() > 1) {
                // Joint attacks without positive success are dropped and affect no row.
                if (angriff.getErfolg().getCents() > 0) {
                    uebersprungen.add(angriff);
                }
            } else {
                // Row label from benenneAngriff, cells from fuelleEinzelverluste.
                zeilen.add(Angriff.benenneAngriff(angriff, beteiligte), fuelleEinzelverluste(beteiligtenSpalten, uebersprungen, angriff));
            }
        }
    }

    private BegruendungsZahlenZeile fuelleEinzelverluste(List<List<Beteiligter>> beteiligtenSpalten,
			List<Angriff> uebersprungen, Angriff angriff) {
		BegruendungsZahlenZeile rows = new BegruendungsZahlenZeile();

       // add table rows for one applicant

        for (List<Beteiligter> beteiligter : beteiligtenSpalten) {
        	// One cell per column in column order, so the row lines up with the header row.
        	rows.add(fuelleEinzelverlust(uebersprungen, angriff, beteiligter));
        }
		return rows;
	}

	private Euro fuelleEinzelverlust(List<Angriff> uebersprungen, Angriff angriff, List<Beteiligter> beteiligter) {
		// Opponent column gets the attack's success. Example: claim 1000, success 300 against [B],
		// and an earlier joint attack against [B,C] with success 500 give B 300, [B,C] 500 and the
		// attacker 1000 - (300 + 500) = 200; other columns 0.
		if (beteiligter.equals(angriff.getGegner())) {
			return angriff.getErfolg();
		}  else if (beteiligter.size() > 1) {
		    return findeWeiterenErfolg(beteiligter, uebersprungen, angriff.getGegner());
		} else if (beteiligter.equals(angriff.getAngreifer())) {
			Euro einzelErfolg = angriff.getErfolg();
			einzelErfolg = einzelErfolg.add(findeWeiterenErfolg(uebersprungen, angriff.getGegner()));

			return angriff.getAntrag().subtract(einzelErfolg);
		}
		// Columns not involved in this attack.
		return Euro.ZERO_CENTS;
	}

	private List<List<Beteiligter>> fuelleBeteiligtenSpalten(List<String> columnHeaders) {
		List<List<Beteiligter>> beteiligtenSpalten = new ArrayList<>();
        for (Angriff angriff : streit.angriffe) {
            List<Beteiligter> spalte = null;
            Beteiligter partei = null;
            // Columns appear in order of first appearance, attacker before opponent; contains
            // compares lists element by element in order, so [A,B] and [B,A] would form two
            // columns.
            if (!beteiligtenSpalten.contains(angriff.getAngreifer())) {
               	spalte = angriff.getAngreifer();
            	// Attacker columns are named as non-joint participants; opponent columns take the
            	// attack's joint-liability flag.
            	partei = MehrfachBeteiligter.from(spalte, false);
            	fuelleBeteiligtenSpalte(columnHeaders, beteiligtenSpalten, spalte, partei);
            }
            if (!beteiligtenSpalten.contains(angriff.getGegner())) {
               	spalte = angriff.getGegner();
               	partei = MehrfachBeteiligter.from(spalte, angriff.isGesamtSchuldnerisch());
            	fuelleBeteiligtenSpalte(columnHeaders, beteiligtenSpalten, spalte, partei);
            }
        }
		return beteiligtenSpalten;
	}

	private void fuelleBeteiligtenSpalte(List<String> columnHeaders, List<List<Beteiligter>> beteiligtenSpalten,
			List<Beteiligter> spalte, Beteiligter partei) {
		// Header and column are added together, keeping the one-position offset created by the
		// label header.
		if (spalte != null && partei != null) {
        	columnHeaders.add(partei.parteiBezeichner(Beteiligter.Casus.GENITIV, partei.getLfdNr(), MehrfachBeteiligter.istEinzigerSeinerArt(partei, streit.beteiligte)));
        	beteiligtenSpalten.add(spalte);
            }
	}


	/**
	 * Summiert den Erfolg der übersprungenen Angriffe, deren Gegner genau {@code beteiligter} sind
	 * und die alle {@code gegner} umfassen.
	 */
    private Euro findeWeiterenErfolg(List<Beteiligter> beteiligter,  List<Angriff> uebersprungen, List<Beteiligter> gegner) {
		// Starts from zero cents, so no matching attack gives zero. Example: column [B,C] and
		// opponent [B]: a skipped attack against [B,C] counts, one against [B,D] does not.
		return uebersprungen.stream().filter(angriff -> (angriff.getGegner().equals(beteiligter) && angriff.getGegner().containsAll(gegner))).
			map(Angriff::getErfolg).
			reduce(Euro.ZERO_CENTS, (bisher, neu) -> bisher.add(neu));
    }

    /**
     * Summiert den Erfolg der übersprungenen Angriffe, deren Gegner alle {@code gegner} umfassen.
     */
    private Euro findeWeiterenErfolg(List<Angriff> uebersprungen, List<Beteiligter> gegner) {
		// Unlike the overload above, any opponent list containing all of gegner counts, so attacks
		// against [B,C] and [B,D] both count for opponent [B].
		return uebersprungen.stream().filter(
				angriff -> (angriff.getGegner().containsAll(gegner))).
			map(Angriff::getErfolg).
			reduce(Euro.ZERO_CENTS, (bisher, neu) -> bisher.add(neu));
	}

}
