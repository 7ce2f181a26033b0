package eu.torlavex.kostenrechner.util;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sammelt die Verluste (das Unterliegen) je Konto, wobei ein Konto eine Gruppe
 * von Beteiligten ist, und leitet daraus die Quoten ab. Die Summe aller Konten
 * ist der fiktive Streitwert. Zwei Banken sind gleich, wenn sie dieselben Konten
 * mit denselben Beträgen haben.
 */
public class VerlusteBank extends LinkedHashMap<List<Beteiligter>, Euro> {

    private static final long serialVersionUID = -6420183954475261470L;

    /**
     * Bucht den Betrag auf das Konto; ein noch fehlendes Konto wird angelegt.
     *
     * @param konto die Beteiligten, die den Verlust tragen
     * @param betrag der hinzuzufügende Verlust
     * @return der neue Stand des Kontos
     */
    public Euro add(final List<Beteiligter> konto, final Euro betrag) {
        // The key is a copy, so later changes to the caller's list cannot spoil the map.
        return merge(new ArrayList<>(konto), betrag, Euro::add);
    }

    /**
     * @return die Summe aller Konten, {@link Euro#ZERO_CENTS} bei einer leeren Bank
     */
    public Euro getFiktiverStreitwert() {
        return values().stream().reduce(Euro.ZERO_CENTS, Euro::add);
    }

    /**
     * @param konto die Beteiligten des Kontos
     * @return der Anteil des Kontos am fiktiven Streitwert, {@link Fraction#ZERO},
     *         wenn das Konto fehlt oder die Bank nichts enthält
     */
    public Fraction getFractionFor(final List<Beteiligter> konto) {
        // The lookup uses list equality, so any list with equal Beteiligte in the same order finds
        // the account; a different order does not.
        final Euro verlust = get(konto);
        final Euro gesamt = getFiktiverStreitwert();
        // The zero total guards the division. For example, accounts of 300 € and 100 € give 3/4
        // and 1/4.
        if (verlust == null || gesamt.getCents() == 0) {
            return Fraction.ZERO;
        }
        return verlust.divideAsFraction(gesamt);
    }

    /**
     * @return die Anteile aller Konten in der Reihenfolge der Konten
     */
    public Map<List<Beteiligter>, Fraction> fractionMap() {
        final Map<List<Beteiligter>, Fraction> anteile = new LinkedHashMap<>();
        // Each call sums the whole bank again, so building the map takes quadratic time in the
        // number of accounts.
        keySet().forEach(konto -> anteile.put(konto, getFractionFor(konto)));
        return anteile;
    }

    /**
     * Entfernt alle Konten mit 0,00 €.
     */
    public void removeBlanks() {
        // values() is a view of this map, so removing a value also drops its account key.
        values().removeIf(verlust -> verlust.getCents() == 0);
    }

}
