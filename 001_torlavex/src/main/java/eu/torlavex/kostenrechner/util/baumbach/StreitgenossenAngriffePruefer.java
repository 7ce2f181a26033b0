/*
 * Validates a set of parties and their attacks. The set must not be empty, every party passes
 * EinzelBeteiligtenPruefer, and the attack list passes AngriffListePruefer. Finally, every party
 * named in an attack must be among the parties. The checks run in this order and the first failure
 * throws.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.data.baumbach.StreitgenossenAngriffe;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.Pruefend;
import eu.torlavex.kostenrechner.util.EinzelBeteiligtenPruefer;

public class StreitgenossenAngriffePruefer implements Pruefend<StreitgenossenAngriffe> {
    @Override
    public boolean pruefeEingabe(final StreitgenossenAngriffe eingabe)
            throws IllegalArgumentException, NullPointerException {
        if (eingabe.isEmpty()) {
            throw new IllegalArgumentException("Nix da!");
        }
        final Pruefend<Beteiligter> beteiligtenPruefer = new EinzelBeteiligtenPruefer();
        eingabe.beteiligte.forEach(b -> {
            beteiligtenPruefer.pruefeEingabe(b);
        });

        final AngriffListePruefer angriffeListePruefer = new AngriffListePruefer();
        angriffeListePruefer.pruefeEingabe(eingabe.angriffe);
        // An attack naming a party that is missing from beteiligte throws here, even though that
        // party was never checked on its own.
        for (final Angriff angriff : eingabe.angriffe) {
            if (!eingabe.beteiligte.containsAll(angriff.joinBeteiligte())) {
                throw new IllegalArgumentException("Nicht alle Beteiligte aus den Angriffen in beteiligte!");
            }
        }

        return true;
    }
}
