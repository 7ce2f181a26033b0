/*
 * Checks that a Forderung's success does not exceed its requested amount. Failure is signalled by
 * an exception, so the method returns true whenever it returns at all.
 */
package eu.torlavex.kostenrechner.util.forderungen;

import eu.torlavex.kostenrechner.data.forderungen.Forderung;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

/**
 * Implementiert den {@link Pruefend}, der eine {@link Forderung} überprüfen kann.
 *
 */
public final class ForderungPruefer
  implements Pruefend<Forderung>
{

  @Override
  public boolean pruefeEingabe(Forderung eingabe)
    throws IllegalArgumentException
  {
    // Equal values pass; for example, a success of 1,200 against an Antrag of 1,000 throws.
    if (eingabe.getErfolg().greaterThan(eingabe.getAntrag()))
    {
      throw new IllegalArgumentException("Eine Forderung kann nicht erfolgreicher sein als ihr Wert (ne ultra petita)!");
    }
    return true;
  }
}
