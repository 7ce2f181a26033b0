package eu.torlavex.kostenrechner.util.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.AuslagenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenRahmenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenSatzTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahl;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

/**
 * Implementiert den Prüfend für einen einzelnen Gebührentatbestand.
 *
 */
public class GebuehrenPruefer
  implements Pruefend<GebuehrenTatbestand>
{

  @Override
  public boolean pruefeEingabe(GebuehrenTatbestand eingabe) throws IllegalArgumentException, NullPointerException
  {
    // Without this check null would pass, because every instanceof test below is false for null.
    if (eingabe == null)
    {
      throw new NullPointerException("Der Gebührentatbestand darf nicht null sein");
    }

    // Auslagen still waiting for their amount (null) cannot be added up; zero is accepted.
    if (eingabe instanceof AuslagenTatbestand && Euro.undefined(((AuslagenTatbestand) eingabe).getBetrag()))
    {
      throw new IllegalArgumentException("Die Höhe der Auslagen muss angegeben werden und darf nicht negativ sein");
    }

    // A negative count marks a template whose count has not been entered yet.
    if (eingabe instanceof GebuehrenMitAnzahl && ((GebuehrenMitAnzahl) eingabe).getAnzahl() < 0)
    {
      throw new IllegalArgumentException("Die Anzahl darf nicht negativ sein");
    }

    if (eingabe instanceof GebuehrenRahmenTatbestand)
    {
      GebuehrenRahmenTatbestand rahmen = (GebuehrenRahmenTatbestand) eingabe;
      // Both bounds are inclusive: a Satz equal to either limit is accepted.
      if (rahmen.getSatz() < rahmen.getUntergrenze() || rahmen.getSatz() > rahmen.getObergrenze())
      {
        // %,.2f uses the default locale's separators, which need not be German.
        throw new IllegalArgumentException(String.format("Der Gebührensatz muss zwischen %,.2f und %,.2f liegen",
            rahmen.getUntergrenze(), rahmen.getObergrenze()));
      }
    }

    // Without its table a rate cannot be turned into a fee.
    if (eingabe instanceof GebuehrenSatzTatbestand && eingabe.getGebuehrenKlasse() == null)
    {
      throw new IllegalArgumentException("Der Gebührentatbestand muss einer Gebührentabelle zugeordnet sein");
    }

    return true;
  }
}
