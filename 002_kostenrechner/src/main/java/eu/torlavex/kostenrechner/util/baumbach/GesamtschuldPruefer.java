/*
 * Checks a joint liability: it must name at least two parties, none of them a joint liability
 * itself, and for each named party the joint amount plus that party's own judgment must stay
 * within its Streitwert.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

public class GesamtschuldPruefer implements Pruefend<BaumbachGesamtschuldnerschaft> {
	
	/**
	 * Filled with the joint amount, the party designation, the party's own judgment and its
	 * Streitwert; %n breaks the line.
	 */
	private static final String FEHLER_UNTERLIEGEN_GROESSER_STREITWERT = "Die gesamtschuldnerische Verurteilung (%,.2f EUR) darf zusammen mit der Verurteilung %s %ndarüber hinaus (%,.2f EUR) den Streitwert (%,.2f EUR) nicht überschreiten!";
	private static final String FEHLER_NIX_GENUG_BETEILIGTE = "Nicht genug Beteiligte ausgewählt. Wählen Sie mindestens zwei Beteiligte aus!";

	@Override
	public boolean pruefeEingabe(BaumbachGesamtschuldnerschaft eingabe) throws IllegalArgumentException, NumberFormatException, NullPointerException {
		// A null or one-element selection is reported as a NullPointerException carrying the
		// request to choose at least two parties.
		if(eingabe.getAufzaehlung() != null && eingabe.getAufzaehlung().length >= 2) {
			for(int index : eingabe.getAufzaehlung()) {
				if(eingabe.getBaumbachBeteiligtenListe().get(index) instanceof BaumbachGesamtschuldnerschaft)
					throw new IllegalArgumentException("Sie dürfen keine Gesamtschuldnerschaften auswählen!");
				// Example: joint 3,000 plus own 2,500 against Streitwert 5,000 gives 5,500 and
				// throws; exactly 5,000 passes.
				if(eingabe.getUnterliegen() + eingabe.getBaumbachBeteiligtenListe().get(index).getUnterliegen() > eingabe.getBaumbachBeteiligtenListe().get(index).getStreitwert())
					throw new IllegalArgumentException(String.format(FEHLER_UNTERLIEGEN_GROESSER_STREITWERT,
							eingabe.getUnterliegen(),
							eingabe.getBaumbachBeteiligtenListe().parteiBezeichner(1, index),
							eingabe.getBaumbachBeteiligtenListe().get(index).getUnterliegen(),
							eingabe.getBaumbachBeteiligtenListe().get(index).getStreitwert()));
			}
			// Reached only after every selected index has passed both checks.
			return true;
		}else
			throw new NullPointerException(FEHLER_NIX_GENUG_BETEILIGTE);
	}
}
