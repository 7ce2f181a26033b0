package eu.torlavex.kostenrechner.util;

import eu.torlavex.kostenrechner.data.baumbach.MehrfachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

/**
 * Prüft einen einzelnen {@link Beteiligter}n: Typ und GenusNumerus müssen gesetzt sein, und er darf
 * kein {@link MehrfachBeteiligter} sein.
 */
public class EinzelBeteiligtenPruefer implements Pruefend<Beteiligter> {
    @Override
    public boolean pruefeEingabe(final Beteiligter eingabe) throws IllegalArgumentException, NullPointerException {
        // A null eingabe also ends in a NullPointerException, thrown by the call itself rather
        // than with this message.
        if (eingabe.getTyp() == null || eingabe.getGenusNumerus() == null) {
            throw new NullPointerException("Typ und GenusNumerus des Beteiligten müssen gesetzt sein: " + eingabe);
        }
        // This runs after the field check, so a MehrfachBeteiligter without Typ reports the
        // missing fields first.
        if (eingabe instanceof MehrfachBeteiligter) {
            throw new IllegalArgumentException("Es sind nur einzelne Beteiligte erlaubt: " + eingabe);
        }
        return true;
    }
}
