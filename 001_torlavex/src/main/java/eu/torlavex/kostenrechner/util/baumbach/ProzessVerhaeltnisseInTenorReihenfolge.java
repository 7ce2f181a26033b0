package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.ProzessVerhaeltnis;

import java.util.Comparator;

/**
 * Sortiert Prozessverhältnisse in der Reihenfolge des Tenors: zuerst nach dem Gläubiger, dann nach
 * dem Schuldner, beide nach {@link BeteiligteInAngreiferGegnerReihenfolge}. So stehen die
 * Verhältnisse eines Gläubigers beieinander, wie es der Kostentext braucht.
 */
public class ProzessVerhaeltnisseInTenorReihenfolge implements Comparator<ProzessVerhaeltnis> {
    private final Comparator<Beteiligter> reihenfolge = new BeteiligteInAngreiferGegnerReihenfolge();

    @Override
    public int compare(final ProzessVerhaeltnis pv1, final ProzessVerhaeltnis pv2) {
        // The Schuldner only breaks ties between equal Gläubiger: (A,B) sorts before (A,C), and
        // every (A,…) comes before (B,…) when A precedes B.
        final int glaeubiger = reihenfolge.compare(pv1.getGlaeubiger(), pv2.getGlaeubiger());
        if (glaeubiger != 0) {
            return glaeubiger;
        }
        return reihenfolge.compare(pv1.getSchuldner(), pv2.getSchuldner());
    }

}
