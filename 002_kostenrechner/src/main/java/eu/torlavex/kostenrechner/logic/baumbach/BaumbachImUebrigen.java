/*
 * Turns four flags, saying how far a claim and a counterclaim succeeded, into the dismissal
 * sentences of a ruling, with one method for each claim. Each method returns a German sentence
 * ending in a newline, or an empty string.
 */
package eu.torlavex.kostenrechner.logic.baumbach;

public class BaumbachImUebrigen {
	
	private boolean klageVollBegruendet;

	private boolean klageGanzUnbegruendet;

	private boolean widerklageVollBegruendet;

	private boolean widerklageGanzUnbegruendet;

	
	/**
	 * The flags are stored as given; if both flags of one claim are set, the whole claim is
	 * dismissed.
	 */
	public BaumbachImUebrigen(boolean klageVollBegruendet, boolean klageGanzUnbegruendet,
			boolean widerklageVollBegruendet, boolean widerklageGanzUnbegruendet) {
		this.klageVollBegruendet = klageVollBegruendet;
		this.klageGanzUnbegruendet = klageGanzUnbegruendet;
		this.widerklageVollBegruendet = widerklageVollBegruendet;
		this.widerklageGanzUnbegruendet = widerklageGanzUnbegruendet;
	}
	
	/**
	 * The wholly-unfounded flag wins over the fully-founded one; if neither is set, only the rest
	 * is dismissed, and if the claim was fully founded nothing is dismissed and the result is
	 * empty.
	 */
	public String toKlageAbweisungsString() {
		if (isKlageGanzUnbegruendet()) {
			return "Die Klage wird abgewiesen.\n";
		} else {
			if (!isKlageVollBegruendet()) {
				return "Im Übrigen wird die Klage abgewiesen.\n";
			}
		}
		return "";
	}
	
	/**
	 * Uses the same precedence as for the claim, read from the two counterclaim flags.
	 */
	public String toWiderklageAbweisungsString() {
		if (isWiderklageGanzUnbegruendet()) {
			return "Die Widerklage wird abgewiesen.\n";
		} else {
			if (!isWiderklageVollBegruendet()) {
				return "Im Übrigen wird die Widerklage abgewiesen.\n";
			}
		}
		return "";
	}

	public boolean isKlageVollBegruendet() {
		return klageVollBegruendet;
	}

	public void setKlageVollBegruendet(boolean klageVollBegruendet) {
		this.klageVollBegruendet = klageVollBegruendet;
	}

	public boolean isKlageGanzUnbegruendet() {
		return klageGanzUnbegruendet;
	}

	public void setKlageGanzUnbegruendet(boolean klageGanzUnbegruendet) {
		this.klageGanzUnbegruendet = klageGanzUnbegruendet;
	}

	public boolean isWiderklageVollBegruendet() {
		return widerklageVollBegruendet;
	}

	public void setWiderklageVollBegruendet(boolean widerklageVollBegruendet) {
		this.widerklageVollBegruendet = widerklageVollBegruendet;
	}

	public boolean isWiderklageGanzUnbegruendet() {
		return widerklageGanzUnbegruendet;
	}

	public void setWiderklageGanzUnbegruendet(boolean widerklageGanzUnbegruendet) {
		this.widerklageGanzUnbegruendet = widerklageGanzUnbegruendet;
	}
	
	
}
