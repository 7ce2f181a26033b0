/*
 * Checks one party of the Baumbach calculation. Claim and success must be present, success may not
 * exceed the claim, and the claim must be above zero unless the party is a plaintiff not involved
 * in a counterclaim. A third-party counterclaim defendant must be involved in the counterclaim. A
 * plaintiff outside the counterclaim may have neither claim nor success above zero. The first
 * failed rule throws, and the exception type separates missing values, a success above the claim,
 * and other rule violations.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

public class BeteiligtenPruefer implements Pruefend<BaumbachBeteiligter> {
    /**
     * Prüft auf Konsistenz von Erfolg und Antrag.
     */
    @Override
    public boolean pruefeEingabe(final BaumbachBeteiligter eingabe)
            throws IllegalArgumentException, NumberFormatException, NullPointerException {
        if (eingabe.getAntrag() == null) {
            throw new NullPointerException("antrag ist null bei " + eingabe.toString());
        }
        if (eingabe.getErfolg() == null) {
            throw new NullPointerException("erfolg ist null bei " + eingabe.toString());
        }
        // Both values are known to be non-null here, so comparing them cannot fail on a missing
        // value.
        if (eingabe.getAntrag().lessThan(eingabe.getErfolg())) {
            throw new NumberFormatException(
                    "Der Beteiligte kann nicht zu mehr verurteilt werden, als von ihm eingeklagt wurde!");
        }
        // Example: a plaintiff outside the counterclaim with a claim of 0 passes here, while a
        // defendant with 0 throws. The later plaintiff check then also requires that plaintiff's
        // success to stay at 0.
        if (eingabe.getAntrag().lessThanOrEqualTo(Euro.ZERO_CENTS) && (Beteiligter.BeteiligtenTyp.KLAEGER != eingabe.getTyp()
                || eingabe.isAnWiderklageBeteiligt())) {
            throw new IllegalArgumentException("Der Streitwert muss über 0 sein.");
        }
        if (Beteiligter.BeteiligtenTyp.DRITTWIDERBEKLAGTE == eingabe.getTyp()) {
            if (!eingabe.isAnWiderklageBeteiligt()) {
                throw new IllegalArgumentException("Ein Drittwiderbeklagter muss widerbeklagt sein!");
            }
        }
        if (Beteiligter.BeteiligtenTyp.KLAEGER == eingabe.getTyp() && !eingabe.isAnWiderklageBeteiligt() && (eingabe.getAntrag()
                .greaterThan(Euro.ZERO_CENTS)
                || eingabe.getErfolg().greaterThan(Euro.ZERO_CENTS))) {
            throw new IllegalArgumentException(
                    "Ein nicht widerbeklagter Kläger darf nicht in Anspruch genommen oder verurteilt werden (Streitwert oder Verurteilung dürfen nicht größer als 0 sein)!");
        }

        return true;
    }
}
