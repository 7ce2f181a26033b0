package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;

/**
 * Die Staatskasse als Gläubigerin der Gerichtskosten.
 * 
 * Alle Instanzen haben denselben Typ und dieselbe laufende Nummer und sind deshalb gleich, so dass
 * eine neue Instanz als Schlüssel einer Map taugt.
 */
public class GerichtsKostenBeteiligter extends Beteiligter {

  private static final long serialVersionUID = 4417925934372845516L;

  public GerichtsKostenBeteiligter() {
    // No lfdNr is set, so every instance keeps the same default number and the same typ.
    super(BeteiligtenTyp.GERICHTSKOSTEN, GenusNumerus.MAENNLICH_SINGULAR);
  }

}
