/*
 * Validates a GebuehrenBerechnung: the Streitwert must not be negative, the list of Tatbestände
 * must be present and non-empty, and each entry must pass GebuehrenPruefer. Failures are thrown,
 * so only true is ever returned.
 */
package eu.torlavex.kostenrechner.util.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenBerechnung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

/**
 * Implementiert den Prüfend für eine Gebührenberechnung.
 *
 */
public class GebuehrenBerechnungPruefer
  implements Pruefend<GebuehrenBerechnung>
{

  @Override
  public boolean pruefeEingabe(GebuehrenBerechnung eingabe) throws IllegalArgumentException, NullPointerException
  {
    // A Streitwert of exactly zero passes.
    if (eingabe.streitwert.lessThan(Euro.ZERO_CENTS))
    {
      throw new IllegalArgumentException("Der Streitwert muss größer/gleich 0 sein");
    }

    if (eingabe.gebuehren == null || eingabe.gebuehren.isEmpty())
    {
      throw new NullPointerException("Die Liste der Tatbestände darf nicht leer (null) sein");
    }

    GebuehrenPruefer gp = new GebuehrenPruefer();
    // An exception from any entry ends the loop and propagates to the caller.
    for (GebuehrenTatbestand gt : eingabe.gebuehren)
    {
      gp.pruefeEingabe(gt);
    }

    return true;
  }
}
