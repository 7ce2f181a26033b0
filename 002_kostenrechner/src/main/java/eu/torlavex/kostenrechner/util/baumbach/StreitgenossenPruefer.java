/*
 * Validates all parties split into plaintiffs, defendants and third-party counter-defendants. It
 * first checks what each list contains, then that the counterclaim has a party on both sides, and
 * only then hands each party to BeteiligtenPruefer or GesamtschuldPruefer. Any broken rule
 * surfaces as an exception, so the method never returns false.
 */
package eu.torlavex.kostenrechner.util.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.interfaces.Pruefend;

/**
 * Die {@link #pruefeEingabe(Streitgenossen) prüfende} Klasse für den Inhalt der {@link Streitgenossen}. 
 * 
 * @see Pruefend
 */
public class StreitgenossenPruefer implements Pruefend<Streitgenossen> {
	
	/**
	 * {@inheritDoc}
	 * @throws IllegalArgumentException falls Kläger bzw. Beklagte fehlen, mehr als ein Kläger bzw.
	 * widerklagender Beklagter vorhanden ist, Beteiligte in der falschen Liste stehen oder
	 * Widerklage und Widerbeklagte nicht zueinander passen.
	 * @see Pruefend#pruefeEingabe(Object)
	 * @see BeteiligtenPruefer#pruefeEingabe(BaumbachBeteiligter)
	 * @see GesamtschuldPruefer#pruefeEingabe(BaumbachGesamtschuldnerschaft)
	 */
	@Override
	public boolean pruefeEingabe(Streitgenossen eingabe) throws IllegalArgumentException, NumberFormatException, NullPointerException {
		// Plaintiffs and defendants must be present; drittwiderbeklagte may be empty but is read
		// below without a null check, so it must not be null.
		if(eingabe.klaeger == null || eingabe.klaeger.isEmpty()) {
			throw new IllegalArgumentException("Die BaumbachBeteiligtenListe baumbachBeteiligtenListe muss mindestens einen KLAEGER und einen BEKLAGTEn enthalten!");
		}
		if(eingabe.beklagte == null || eingabe.beklagte.isEmpty()) {
			throw new IllegalArgumentException("Die BaumbachBeteiligtenListe baumbachBeteiligtenListe muss mindestens einen KLAEGER und einen BEKLAGTEn enthalten!");
		}
		// At most one plaintiff and at most one counterclaiming defendant are accepted.
		if(eingabe.klaeger.zaehleKlaeger() > 1 || eingabe.beklagte.zaehleAnWiderklageBeteiligte() > 1)
			throw new IllegalArgumentException("Derzeit wird nicht mehr als ein Kläger bzw. ein widerklagender Beklagter unterstützt.");
		// Each list may hold only its own role, e.g. a plaintiff among the defendants is rejected
		// with a message asking to notify the programmer.
		if(	eingabe.klaeger.zaehleBeklagte() > 0 ||
			eingabe.klaeger.zaehleDrittwiderbeklagte() > 0 ||
			eingabe.beklagte.zaehleKlaeger() > 0 ||
			eingabe.beklagte.zaehleDrittwiderbeklagte() > 0 ||
			eingabe.drittwiderbeklagte.zaehleKlaeger() > 0 ||
			eingabe.drittwiderbeklagte.zaehleBeklagte() > 0) {
			throw new IllegalArgumentException("Die Beteiligten müssen in der Reihenfolge Kläger, Drittwiderbeklagte (sofern vorhanden)," +
				" Beklagte übergeben werden. \nBitte Programmierer benachrichtigen!");
		}
		// With one counterclaiming defendant but no counter-defendant among plaintiffs and third
		// parties (0 <= 0) this throws; the next check rejects the reverse case.
		if(eingabe.beklagte.zaehleAnWiderklageBeteiligte() > 0 && ((eingabe.klaeger.zaehleAnWiderklageBeteiligte() + eingabe.drittwiderbeklagte.zaehleAnWiderklageBeteiligte()) <= 0))
			throw new IllegalArgumentException("Es wurde ein widerklagender Beklagter, aber kein widerbeklagter Kläger / Drittwiderbeklagter gefunden.");
		
		if(eingabe.beklagte.zaehleAnWiderklageBeteiligte() <= 0 && ((eingabe.klaeger.zaehleAnWiderklageBeteiligte() + eingabe.drittwiderbeklagte.zaehleAnWiderklageBeteiligte()) > 0))
			throw new IllegalArgumentException("Es wurden widerbeklagte Kläger / Drittwiderbeklagte, aber kein widerklagender Beklagter gefunden.");

		BeteiligtenPruefer betPruefer = new BeteiligtenPruefer();
		GesamtschuldPruefer gesPruefer = new GesamtschuldPruefer();
		// Lists are walked as plaintiffs, defendants, third parties, so the first failing party in
		// that order decides the message.
		for(BaumbachBeteiligtenListe liste : new BaumbachBeteiligtenListe[]{ eingabe.klaeger, eingabe.beklagte, eingabe.drittwiderbeklagte }) {
			for(BaumbachBeteiligter beteiligter : liste) {
				// Joint liabilities get the joint-liability rules; every other entry gets the
				// single-party rules.
				if(beteiligter instanceof BaumbachGesamtschuldnerschaft)
					gesPruefer.pruefeEingabe((BaumbachGesamtschuldnerschaft) beteiligter);
				else
					betPruefer.pruefeEingabe(beteiligter);
			}
		}
		return true;
	}
}
