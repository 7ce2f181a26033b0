package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.Angriff.AngriffArt;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;

import java.util.ArrayList;
import java.util.List;

/**
 * Die {@link Angriff}e einer Berechnung nach der Baumbach'schen Formel.
 */
public class AngriffListe extends ArrayList<Angriff> {

  private static final long serialVersionUID = 3306826640384716398L;

  public AngriffListe() {
    super();
  }

  /**
   * Baut die Angriffe aus den Beteiligten: die Klage des Klägers gegen jeden Beklagten und jede
   * Gesamtschuldnerschaft der Beklagten, die Widerklage des widerklagenden Beklagten gegen jeden
   * widerbeklagten Kläger oder Drittwiderbeklagten und jede Gesamtschuldnerschaft auf dieser Seite.
   * 
   * Setzt bei jedem einzelnen Beteiligten die laufende Nummer, denn
   * {@link Beteiligter#equals(Object)} vergleicht Typ und laufende Nummer.
   * 
   * @param liste Kläger, dann Drittwiderbeklagte, dann Beklagte
   */
  public static AngriffListe from(BaumbachBeteiligtenListe liste) {
    AngriffListe angriffe = new AngriffListe();
    List<Beteiligter> klaeger = new ArrayList<>();
    List<Beteiligter> widerklaeger = new ArrayList<>();
    // The first pass numbers every individual Beteiligter before any Angriff is built, so Gegner
    // lists and equality checks see the final numbers. Gesamtschuldnerschaften get no number here.
    for (int index = 0; index < liste.size(); index++) {
      BaumbachBeteiligter beteiligter = liste.get(index);
      if (!beteiligter.isGesamtschuldnerschaft()) {
        beteiligter.setLfdNr(liste.ermittleLaufendeNummerFuerBeteiligtenTyp(index));
        // All Kläger attack in the Klage. Only Beklagte who take part in the Widerklage attack in
        // it. Each list is passed to every Angriff of its kind.
        if (beteiligter.getTyp() == BeteiligtenTyp.KLAEGER) {
          klaeger.add(beteiligter);
        } else if (beteiligter.getTyp() == BeteiligtenTyp.BEKLAGTE && beteiligter.isAnWiderklageBeteiligt()) {
          widerklaeger.add(beteiligter);
        }
      }
    }
    // The second pass keeps the input order. Every BEKLAGTE entry, single or joint, is a Klage
    // target. Any other entry is a Widerklage target only if it is a Gesamtschuldnerschaft or
    // takes part in the Widerklage.
    for (BaumbachBeteiligter beteiligter : liste) {
      if (beteiligter.getTyp() == BeteiligtenTyp.BEKLAGTE) {
        angriffe.add(baueAngriff(AngriffArt.KLAGE, klaeger, beteiligter));
      } else if (beteiligter.isGesamtschuldnerschaft() || beteiligter.isAnWiderklageBeteiligt()) {
        angriffe.add(baueAngriff(AngriffArt.WIDERKLAGE, widerklaeger, beteiligter));
      }
    }
    return angriffe;
  }

  /**
   * @return alle Beteiligten dieser Angriffe, jeden nur einmal
   */
  public List<Beteiligter> getBeteiligte() {
    return alleBeteiligteAus(this);
  }

  /**
   * @return die Angreifer und Gegner der Angriffe, jeden nur einmal, in der Reihenfolge ihres
   *         ersten Auftretens
   */
  public static List<Beteiligter> alleBeteiligteAus(List<Angriff> angriffe) {
    List<Beteiligter> beteiligte = new ArrayList<>();
    for (Angriff angriff : angriffe) {
      for (Beteiligter beteiligter : angriff.joinBeteiligte()) {
        // contains uses equals, so the numbers set in from decide which Beteiligte count as the
        // same.
        if (!beteiligte.contains(beteiligter)) {
          beteiligte.add(beteiligter);
        }
      }
    }
    return beteiligte;
  }

  /**
   * Fasst aufeinander folgende Angriffe mit denselben Angreifern und derselben Art zu Gruppen
   * zusammen.
   */
  public static List<List<Angriff>> gruppiereAngriffe(List<Angriff> angriffe) {
    List<List<Angriff>> gruppen = new ArrayList<>();
    List<Angriff> gruppe = null;
    for (Angriff angriff : angriffe) {
      // Only neighbouring Angriffe are grouped. If the same Angreifer comes back after a different
      // group, a new group starts. Empty input gives an empty list.
      if (gruppe == null || gruppe.get(0).getAngriffArt() != angriff.getAngriffArt()
          || !gruppe.get(0).getAngreifer().equals(angriff.getAngreifer())) {
        gruppe = new ArrayList<>();
        gruppen.add(gruppe);
      }
      gruppe.add(angriff);
    }
    return gruppen;
  }

  /**
   * @return die Art des ersten Angriffs der Gruppe (alle Angriffe einer Gruppe haben dieselbe)
   */
  public static AngriffArt klageOderWiderklage(List<Angriff> gruppe) {
    // An empty group has no first element, and get(0) throws.
    return gruppe.get(0).getAngriffArt();
  }

  /**
   * Ein gesamtschuldnerischer Erfolg zählt für jeden Gegner einmal, denn jeder von ihnen ist in dieser
   * Höhe verurteilt. So erreicht eine ganz erfolgreiche Gruppe die Summe ihrer Anträge.
   */
  public static Euro addiereErfolg(List<Angriff> gruppe) {
    Euro erfolg = Euro.ZERO_CENTS;
    for (Angriff angriff : gruppe) {
      // Example: an Erfolg of 1,000 EUR against two joint Gegner counts as 2,000 EUR.
      erfolg = erfolg.add(angriff.getErfolg().multiply(Double.valueOf(angriff.getGegner().size())));
    }
    return erfolg;
  }

  /**
   * Unlike addiereErfolg, each Antrag is counted once, whatever the number of Gegner.
   */
  public static Euro addiereAntrag(List<Angriff> gruppe) {
    Euro antrag = Euro.ZERO_CENTS;
    for (Angriff angriff : gruppe) {
      antrag = antrag.add(angriff.getAntrag());
    }
    return antrag;
  }

  /**
   * @return den gemeinsamen Antrag der einzelnen (nicht gesamtschuldnerischen) Angriffe der Gruppe,
   *         oder einen negativen Betrag, wenn sie verschieden sind oder es keinen gibt
   */
  public static Euro findeEinheitlichenAntrag(List<Angriff> gruppe) {
    Euro antrag = null;
    for (Angriff angriff : gruppe) {
      if (angriff.isGesamtSchuldnerisch()) {
        continue;
      }
      if (antrag == null) {
        antrag = angriff.getAntrag();
      } else if (!antrag.equals(angriff.getAntrag())) {
        return Euro.ofCents(-1L);
      }
    }
    return antrag == null ? Euro.ofCents(-1L) : antrag;
  }

  /**
   * @return den Erfolg der Angreifer gegen die Gegner: aus dem Einzelangriff und aus allen
   *         gesamtschuldnerischen Angriffen, die die Gegner umfassen
   */
  public static Euro findeGanzenErfolg(List<Angriff> gruppe, List<Beteiligter> angreifer, List<Beteiligter> gegner) {
    Euro erfolg = Euro.ZERO_CENTS;
    for (Angriff angriff : gruppe) {
      // Angreifer must match as a whole list. A joint Angriff against B1 and B2 counts for gegner
      // [B1], and so does the single Angriff against B1.
      if (angriff.getAngreifer().equals(angreifer) && angriff.getGegner().containsAll(gegner)) {
        erfolg = erfolg.add(angriff.getErfolg());
      }
    }
    return erfolg;
  }

  /**
   * Die Gegner einer Gesamtschuldnerschaft werden ihrer eigenen Liste entnommen. Das sind dieselben
   * Objekte wie die einzelnen Beteiligten, gegen die sich die übrigen Angriffe richten.
   */
  private static Angriff baueAngriff(AngriffArt angriffArt, List<Beteiligter> angreifer, BaumbachBeteiligter beteiligter) {
    List<Beteiligter> gegner = new ArrayList<>();
    if (beteiligter.isGesamtschuldnerschaft()) {
      BaumbachGesamtschuldnerschaft gesamtschuld = (BaumbachGesamtschuldnerschaft) beteiligter;
      // The indices point into the list held by the Gesamtschuldnerschaft, which must be set
      // before this runs.
      for (int index : gesamtschuld.getAufzaehlung()) {
        gegner.add(gesamtschuld.getBaumbachBeteiligtenListe().get(index));
      }
    } else {
      gegner.add(beteiligter);
    }
    return new Angriff(angriffArt, angreifer, gegner, beteiligter.getAntrag(), beteiligter.getErfolg(),
        beteiligter.isGesamtschuldnerschaft());
  }

}
