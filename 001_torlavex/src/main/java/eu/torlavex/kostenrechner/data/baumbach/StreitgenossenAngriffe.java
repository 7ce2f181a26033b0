package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import java.util.ArrayList;
import java.util.List;

/**
 * Die Eingabe der Berechnung nach der Baumbach'schen Formel: die Angriffe und ihre Beteiligten.
 */
public class StreitgenossenAngriffe implements UnterContainerKlasse {

  /**
   * Starts as an AngriffListe, but a list assigned later may be any List.
   */
  public List<Angriff> angriffe = new AngriffListe();

  /**
   * Jeder einzelne Beteiligte der Angriffe genau einmal.
   */
  public List<Beteiligter> beteiligte = new ArrayList<>();

  /**
   * Die mehrfachen Beteiligten und die Gerichtskosten der Entscheidungen, jeder nur einmal; die
   * Formel füllt die Liste.
   */
  public List<Beteiligter> pseudo = new ArrayList<>();

  /**
   * Klage und Widerklage betreffen denselben Gegenstand (§ 45 Abs. 1 S. 3 GKG).
   */
  public boolean p45i3GKG;

  @Override
  public boolean isEmpty() {
    // It is empty if either list is empty, so Angriffe without Beteiligte count as empty.
    return angriffe.isEmpty() || beteiligte.isEmpty();
  }

}
