/*
 * Holds two Euro amounts, set once through the constructor and only read afterwards: the full
 * claim and the part that succeeded.
 */
package eu.torlavex.kostenrechner.data.forderungen;

import eu.torlavex.calculations.data.Euro;

public class Angriffserfolg {
    private final Euro volleForderung;
    private final Euro erfolg;

    public Angriffserfolg(Euro volleForderung, Euro erfolg) {
        this.volleForderung = volleForderung;
        this.erfolg = erfolg;
    }

    public Euro getVolleForderung() {
        return volleForderung;
    }

    public Euro getErfolg() {
        return erfolg;
    }
}
