/*
 * Checks one attack. The attacker and opponent lists must exist and be non-empty, and claim and
 * success must not be negative. How claim and success relate then depends on the number of
 * opponents. Each failed rule throws, so reaching the end means the attack is valid.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.Angriff;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

public class AngriffPruefer implements Pruefend<Angriff> {
    @Override
    public boolean pruefeEingabe(final Angriff angriff) throws IllegalArgumentException, NullPointerException {
        // Null lists throw before isEmpty is called on them, so every later check can rely on both
        // lists existing.
        if (angriff.getAngreifer() == null || angriff.getGegner() == null) {
            throw new NullPointerException("Liste der Angreifer/Gegner darf nicht null sein!");
        }

        if (angriff.getAngreifer().isEmpty() || angriff.getGegner().isEmpty()) {
            throw new IllegalArgumentException("Liste der Angreifer/Gegner darf nicht leer sein!");
        }

        if (angriff.getAntrag().getCents() < 0 || angriff.getErfolg().getCents() < 0) {
            throw new IllegalArgumentException("Antrag/Erfolg darf nicht negativ sein!");
        }

        // Erfolg <= Antrag
        if (angriff.getGegner().size() > 1) {
            // Antrag muss 0 sein!
            if (angriff.getAntrag().getCents() != 0) {
                throw new IllegalArgumentException("Bei Gegner-Mehrheit muss der Antrag = 0 sein!");
            }
        } else {
            if (angriff.getAntrag().getCents() < angriff.getErfolg().getCents()) {
                throw new IllegalArgumentException(
                        "Bei einfachem Gegner darf der Erfolg (" + angriff.getErfolg() + ") nicht über den Antrag ("
                                + angriff.getAntrag() + ") hinausgehen!");
            }
        }

        return true;
    }

}
