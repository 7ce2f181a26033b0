/*
 * Validates a list of attacks group by group: every attack in a group first passes the
 * single-attack checks of AngriffPruefer. Then, if the group has a uniform claim, the combined
 * success for an attacker against a single opponent must not exceed that claim. The first
 * violation throws; otherwise the method returns true.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.data.baumbach.AngriffListe;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

import java.util.List;

public class AngriffListePruefer implements Pruefend<List<Angriff>> {
    @Override
    public boolean pruefeEingabe(final List<Angriff> angriffe) throws IllegalArgumentException, NullPointerException {
        final AngriffPruefer angriffePruefer = new AngriffPruefer();
        final List<List<Angriff>> gruppen = AngriffListe.gruppiereAngriffe(angriffe);
        for (final List<Angriff> gruppe : gruppen) {
            final Euro einheitlicherAntrag = AngriffListe.findeEinheitlichenAntrag(gruppe);
            for (final Angriff angriff : gruppe) {
                angriffePruefer.pruefeEingabe(angriff);
                // Example: with a uniform claim of 1000 cents, a combined success of 1200 cents
                // from findeGanzenErfolg throws. A combined success of exactly 1000 passes,
                // because only a strictly greater sum fails.
                if (einheitlicherAntrag.getCents() >= 0 // nur wenn ein Antrag vorliegt
                        && angriff.getGegner().size() == 1 // ist sinnvollerweise ausgeschlossen für Mehrheiten
                        && (AngriffListe.findeGanzenErfolg(gruppe, angriff.getAngreifer(), angriff.getGegner()).getCents() > einheitlicherAntrag.getCents())) {
                    throw new IllegalArgumentException("Die gesamtschuldnerische Verurteilung und die Verurteilung darüber hinaus dürfen zusammen nicht den Antrag überschreiten.");
                }
            }
        }
        return true;
    }

}
