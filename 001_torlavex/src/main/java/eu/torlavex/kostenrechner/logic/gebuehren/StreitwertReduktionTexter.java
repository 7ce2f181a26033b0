package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.Teilklageruecknahme;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.logic.TenorTexter;

/**
 * Erzeuge die Tenortexte bei einer Reduktion des Streitwerts.
 *
 * @see TenorTexter
 */
public class StreitwertReduktionTexter extends TenorTexter<Teilklageruecknahme> {

    /**
     * This stays null until setStreitwerte has been called, and texteHauptsache throws a
     * NullPointerException when there is an award and the field is still unset.
     */
    private Euro[] streitwerte;

    /**
     * @param allgemein die allgemeinen Daten des Rechtsstreits
     */
    public StreitwertReduktionTexter(Allgemein allgemein) {
        super(allgemein);
    }

    /**
     * Erzeuge den Text für die Hauptsache. Bei einer Verurteilung wird der Schuldner zur Zahlung an den
     * Gläubiger verurteilt; liegt sie unter <code>streitwerte[1]</code>, wird die Klage im Übrigen abgewiesen.
     * @param hauptsache fuer den Text
     * @return Bsp.: <code>'Der Beklagte wird verurteilt, an den Kläger 1.000,00 EUR zu zahlen.
     * Im Übrigen wird die Klage abgewiesen.'</code>
     */
    @Override
    public String texteHauptsache(EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache) {
        var verhaeltnis= hauptsache.prozessverhaeltnisse.get(0);
        // An award of zero or less produces a plain dismissal, and the Streitwerte are not
        // consulted in that case.
        if (verhaeltnis.getVerurteilung().getCents() > 0) {
            // Locale-dependent grouping with %,.2f gives, for example, 1.000,00 under a German
            // default locale. The %n at the end adds a platform line separator, while the
            // dismissal branch always ends with \n.
            return satzBeginn(String.format("%s %s verurteilt, an %s %,.2f EUR zu zahlen.%s%n",
                    verhaeltnis.getSchuldner().parteiBezeichner(Beteiligter.Casus.NOMINATIV, verhaeltnis.getSchuldner().getLfdNr(), true),
                    getWirdWerden(verhaeltnis.getSchuldner().isPlural()),
                    verhaeltnis.getGlaeubiger().parteiBezeichner(Beteiligter.Casus.AKKUSATIV, verhaeltnis.getGlaeubiger().getLfdNr(), true),
                    verhaeltnis.getVerurteilung().doubleValue(),
                    verhaeltnis.getVerurteilung().lessThan(this.streitwerte[1])
                            ? " Im Übrigen wird die Klage abgewiesen."
                            : ""));
        } else {
            return "Die Klage wird abgewiesen.\n";
        }
    }

    /**
     * Erzeuge den Inhalt der Streitwertänderung.
     * @param elemente fuer den Streitwert
     * @return Text zur Änderung des Streitwertes z. B. [3000,2000] ergibt 'Der Streitwert wird auf 3.000,00 EUR
     * bis zum ..., danach auf 2.000,00 EUR festgesetzt.'
     */
    @Override
    public String texteStreitwert(StreitwertEntscheidungsElemente elemente) {
        // The text needs at least two list entries. The "..." is left as a placeholder for the
        // date of the reduction.
        return String.format("Der Streitwert wird auf %,.2f EUR bis zum ..., danach auf %,.2f EUR festgesetzt.%n",
                elemente.streitwerte.get(0).doubleValue(),
                elemente.streitwerte.get(1).doubleValue());
    }

    /** Setzt die Streitwerte fuer den Text der Hauptsache */
    public void setStreitwerte(Euro[] streitwerte) {
        // The array is kept by reference, so later changes to it show up in the text.
        this.streitwerte = streitwerte;
    }
}
