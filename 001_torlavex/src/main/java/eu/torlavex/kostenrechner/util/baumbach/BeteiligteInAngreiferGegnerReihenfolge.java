/*
 * Orders parties. If their types differ, a court-cost party comes first; otherwise types are
 * ordered by getTyp's compareTo. Within one type, multi-party groups come before single parties,
 * with larger groups first, and single parties are ordered by running number. Equal parties
 * compare as 0.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.MehrfachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;

import java.util.Comparator;

public class BeteiligteInAngreiferGegnerReihenfolge implements Comparator<Beteiligter> {
    @Override
    public int compare(final Beteiligter bet1, final Beteiligter bet2) {
        if (bet1.equals(bet2)) {
            return 0;
        }
        if (bet1.getTyp() == bet2.getTyp()) {
            if (bet1 instanceof MehrfachBeteiligter && bet2 instanceof MehrfachBeteiligter) {
                // The arguments are swapped to sort groups in descending size, so a group of 3
                // comes before a group of 2.
                return Integer.compare(((MehrfachBeteiligter) bet2).size(), ((MehrfachBeteiligter) bet1).size());
            }
            if (bet1 instanceof MehrfachBeteiligter) {
                return -1;
            }
            if (bet2 instanceof MehrfachBeteiligter) {
                return 1;
            }
            return Integer.compare(bet1.getLfdNr(), bet2.getLfdNr());
        }

        // Gerichtskosten-Beteiligte nach vorne
        if (bet1 instanceof GerichtsKostenBeteiligter) {
            return -1;
        }
        if (bet2 instanceof GerichtsKostenBeteiligter) {
            return 1;
        }

        return bet1.getTyp().compareTo(bet2.getTyp());
    }

}
