/*
 * Predicate that keeps an attack when the stored party is a court-cost party, which lets every
 * attack through. Otherwise it keeps the attack only when the stored party is among its attackers
 * or opponents.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;

import java.util.function.Predicate;

public class AngriffeFilter implements Predicate<Angriff> {
    private final Beteiligter beteiligter;

    public AngriffeFilter(final Beteiligter beteiligter) {
        this.beteiligter = beteiligter;
    }

    @Override
    public boolean test(final Angriff t) {
        // manchmal ist es einfacher zu beschreiben, was nicht geht:
        if (!(beteiligter instanceof GerichtsKostenBeteiligter) && !t.getAngreifer().contains(beteiligter)
                && !t.getGegner().contains(beteiligter)) {
            return false;
        }

        return true;
    }

}
