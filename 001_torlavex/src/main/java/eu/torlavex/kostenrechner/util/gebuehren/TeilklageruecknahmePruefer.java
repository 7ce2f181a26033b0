/*
 * Validates a Teilklageruecknahme in two steps. First, the values in streitwerteUndObsiegen must
 * not rise: the earlier Streitwert must be at least the later one, and the later one at least the
 * Verurteilung. Then every GebuehrenTatbestand in vorher and nachher is checked with
 * GebuehrenPruefer.
 */
package eu.torlavex.kostenrechner.util.gebuehren;

import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.Teilklageruecknahme;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

/**
 * Implementiert den Prüfend für eine Teilklagerücknahme.
 *
 */
public class TeilklageruecknahmePruefer
  implements Pruefend<Teilklageruecknahme>
{

  @Override
  public boolean pruefeEingabe(Teilklageruecknahme eingabe) throws IllegalArgumentException, NumberFormatException, NullPointerException
  {

    if (eingabe.streitwerteUndObsiegen == null || eingabe.streitwerteUndObsiegen.isEmpty())
    {
      throw new IllegalArgumentException("Keine Streitwerte angegeben!");
    }

    // Indexes 0, 1 and 2 are read, so a non-empty list needs at least three entries. For example,
    // 10,000, 6,000, 4,000 passes, while 10,000, 12,000 fails here.
    if (eingabe.streitwerteUndObsiegen.get(1).greaterThan(eingabe.streitwerteUndObsiegen.get(0)))
    {
      throw new IllegalArgumentException("Der spätere Streitwert darf nicht größer als der frühere sein!");
    }

    if (eingabe.streitwerteUndObsiegen.get(2).greaterThan(eingabe.streitwerteUndObsiegen.get(1)))
    {
      throw new IllegalArgumentException("Die Verurteilung darf nicht größer als der spätere Streitwert sein!");
    }

    GebuehrenPruefer gp = new GebuehrenPruefer();

    // One GebuehrenPruefer checks both lists in turn, and the first failing entry stops the whole
    // check.
    for (GebuehrenAuflistung verzeichnis : new GebuehrenAuflistung[]
    {
      eingabe.vorher, eingabe.nachher
    })
    {
      for (GebuehrenTatbestand gt : verzeichnis)
      {
        gp.pruefeEingabe(gt);
      }
    }

    return true;
  }
}
