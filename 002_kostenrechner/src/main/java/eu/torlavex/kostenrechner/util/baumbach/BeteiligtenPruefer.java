/*
 * Checks the amounts and role of a single party, throwing at the first broken rule and otherwise
 * returning true.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

/**
 * Kapselnder {@link Pruefend Prüfer} für den Input einzelner {@link BaumbachBeteiligter BaumbachBeteiligte(r)}
 * in der Baumbach-Berechnung.
 * 
 * @see Pruefend
 */
public class BeteiligtenPruefer implements Pruefend<BaumbachBeteiligter> {

	@Override
	public boolean pruefeEingabe(BaumbachBeteiligter eingabe) throws IllegalArgumentException, NumberFormatException, NullPointerException {
		// This runs before the role checks, so a judgment above the claim, e.g. Unterliegen 150
		// against Streitwert 100, fails with NumberFormatException for any party type.
		if(eingabe.getStreitwert() < eingabe.getUnterliegen())
			throw new NumberFormatException("Der Beteiligte kann nicht zu mehr verurteilt werden, als von ihm eingeklagt wurde!");
		// Typ 0: Kläger, Typ 1: Drittwiderbeklagter
		if(eingabe.getStreitwert() <= 0.0 && (eingabe.getTyp() != 0 || eingabe.isAnWiderklageBeteiligt()))
			throw new IllegalArgumentException("Der Streitwert muss über 0 sein.");
		if(1 == eingabe.getTyp() && !eingabe.isAnWiderklageBeteiligt()) {
			throw new IllegalArgumentException("Ein Drittwiderbeklagter muss widerbeklagt sein!");
		}
		// A plaintiff without counterclaim is exempt from the positive-Streitwert rule above but
		// must carry zero for both Streitwert and Unterliegen.
		if(eingabe.getTyp() == 0 && !eingabe.isAnWiderklageBeteiligt() && (eingabe.getStreitwert() > 0.0 || eingabe.getUnterliegen() > 0.0)) {
			throw new IllegalArgumentException("Ein nicht widerbeklagter Kläger darf nicht in Anspruch genommen oder verurteilt werden " +
					"(Streitwert oder Verurteilung dürfen nicht größer als 0 sein)!");
		}
		return true;
	}
	
}
