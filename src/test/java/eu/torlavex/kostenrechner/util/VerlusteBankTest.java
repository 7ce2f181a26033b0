/*
 * Tests VerlusteBank, which books losses in euros per list of parties and derives each list's
 * share of the booked total. Both tests fill a bank through bank(), which books the plaintiff list
 * first and then the defendant list. getFractionFor and fractionMap read the shares, removeBlanks
 * drops empty accounts, and equality compares two banks by their bookings.
 */
package eu.torlavex.kostenrechner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VerlusteBankTest {

    private final Beteiligter kl = new Beteiligter(BeteiligtenTyp.KLAEGER, GenusNumerus.MAENNLICH_SINGULAR);
    private final Beteiligter bk = new Beteiligter(BeteiligtenTyp.BEKLAGTE, GenusNumerus.WEIBLICH_SINGULAR);
    private final List<Beteiligter> klaeger = Arrays.asList(kl);
    private final List<Beteiligter> beklagte = Arrays.asList(bk);

    private VerlusteBank bank(long klEuros, long bkEuros) {
        VerlusteBank bank = new VerlusteBank();
        bank.add(klaeger, Euro.ofEuros(klEuros));
        bank.add(beklagte, Euro.ofEuros(bkEuros));
        return bank;
    }

    @Test
    public void quotenAusGebuchtenVerlusten() {
        VerlusteBank bank = bank(1000L, 2000L);
        // a second booking adds to the existing account
        assertEquals(Euro.ofEuros(3000L), bank.add(beklagte, Euro.ofEuros(1000L)));

        // 1,000 € for the plaintiff plus 2,000 € and 1,000 € for the defendant give 4,000 €, so
        // the shares are 1,000/4,000 = 1/4 and 3,000/4,000 = 3/4.
        assertEquals(Euro.ofEuros(4000L), bank.getFiktiverStreitwert());
        assertEquals(Fraction.valueOf(1, 4), bank.getFractionFor(klaeger));
        assertEquals(Fraction.valueOf(3, 4), bank.fractionMap().get(beklagte));
        // A list holding both parties was never booked as a key of its own, so it gets zero rather
        // than the sum of its members' shares.
        assertEquals(Fraction.ZERO, bank.getFractionFor(Arrays.asList(kl, bk)));
        // An empty bank has a total of 0 and must still answer with zero rather than fail.
        assertEquals(Fraction.ZERO, new VerlusteBank().getFractionFor(klaeger));
    }

    @Test
    public void leereKontenEntfernenUndWertgleichheit() {
        VerlusteBank bank = bank(0L, 2000L);
        // The plaintiff's account of 0 € is dropped. One account remains, and its 2,000 € is the
        // whole total, hence share one.
        bank.removeBlanks();
        assertEquals(1, bank.size());
        assertEquals(Fraction.ONE, bank.getFractionFor(beklagte));

        assertEquals(bank(500L, 700L), bank(500L, 700L));
        // Both banks sum to 1,200 €, so equality must depend on which party holds which amount,
        // not only on the total.
        assertNotEquals(bank(500L, 700L), bank(700L, 500L));
    }
}
