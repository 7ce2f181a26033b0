/*
 * Checks a joint-and-several liability entry. It must name at least two parties by index into its
 * party list, and none of them may itself be a joint liability. For each named party, the joint
 * success plus that party's own success must not exceed that party's claim. The error message
 * names the party in the genitive together with the amounts.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

public class GesamtschuldPruefer implements Pruefend<BaumbachGesamtschuldnerschaft> {

    /**
     * The format arguments are, in order: joint success, the party's genitive name, the party's
     * own success and its claim. The %n inserts a platform line break.
     */
    private final static String FEHLER_UNTERLIEGEN_GROESSER_STREITWERT = "Die gesamtschuldnerische Verurteilung (%s EUR) darf"
            + " zusammen mit der Verurteilung %s %n"
            + "darüber hinaus (%s EUR) den Streitwert (%s EUR) nicht überschreiten!";
    private final static String FEHLER_NIX_GENUG_BETEILIGTE = "Nicht genug Beteiligte ausgewählt. Wählen Sie mindestens zwei Beteiligte aus!";

    @Override
    public boolean pruefeEingabe(final BaumbachGesamtschuldnerschaft eingabe)
            throws IllegalArgumentException, NumberFormatException, NullPointerException {

        if (eingabe.getAufzaehlung() == null) {
            throw new NullPointerException(FEHLER_NIX_GENUG_BETEILIGTE);
        }
        // Too few indices is reported with the same exception type and message as a missing array.
        if (eingabe.getAufzaehlung().length < 2) {
            throw new NullPointerException(FEHLER_NIX_GENUG_BETEILIGTE);
        }

        for (final int index : eingabe.getAufzaehlung()) {
            if (eingabe.getBaumbachBeteiligtenListe().get(index) instanceof BaumbachGesamtschuldnerschaft) {
                throw new IllegalArgumentException("Sie dürfen keine Gesamtschuldnerschaften auswählen!");
            }
            // Example: joint success 300 plus a party success of 200 gives 500. Against a party
            // claim of 400 this throws; with a claim of 500 it passes, because only a strictly
            // greater sum fails.
            if (eingabe.getErfolg().add(eingabe.getBaumbachBeteiligtenListe().get(index).getErfolg())
                    .greaterThan(eingabe.getBaumbachBeteiligtenListe().get(index).getAntrag())) {
                throw new IllegalArgumentException(
                        String.format(FEHLER_UNTERLIEGEN_GROESSER_STREITWERT,
                                eingabe.getErfolg(),
                                eingabe.getBaumbachBeteiligtenListe()
                                        .parteiBezeichner(Beteiligter.Casus.GENITIV, index),
                                eingabe.getBaumbachBeteiligtenListe().get(index).getErfolg(),
                                eingabe.getBaumbachBeteiligtenListe().get(index).getAntrag()));

            }

        }

        return true;
    }

}
