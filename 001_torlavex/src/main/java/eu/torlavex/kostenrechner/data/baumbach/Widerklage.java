/*
 * Holds two boolean flags for a counterclaim: whether one exists and whether it is economically
 * identical with the claim. Both can be read and changed through the getters and setters.
 */
package eu.torlavex.kostenrechner.data.baumbach;

/**
 * Angaben dazu, ob eine Widerklage vorhanden und ob sie mit der Klage
 * wirtschaftlich identisch ist.
 *
 */
public class Widerklage {
	private boolean vorhanden;
	private boolean wirtschaftlichIdentisch;
	
	public Widerklage(final boolean vorhanden, final boolean wirtschaftlichIdentisch) {
		this.vorhanden = vorhanden;
		this.wirtschaftlichIdentisch = wirtschaftlichIdentisch;
	}
	
	/**
	 * Leaves both flags at Java's default false, so a counterclaim created this way counts as
	 * absent and not identical.
	 */
	public Widerklage() {
		
	}
	
	public boolean isVorhanden() {
		return vorhanden;
	}
	
	public void setVorhanden(boolean vorhanden) {
		this.vorhanden = vorhanden;
	}
	
	public boolean isWirtschaftlichIdentisch() {
		return wirtschaftlichIdentisch;
	}
	
	public void setWirtschaftlichIdentisch(boolean wirtschaftlichIdentisch) {
		this.wirtschaftlichIdentisch = wirtschaftlichIdentisch;
	}
	
	@Override
	public String toString() {
		return String.format("Widerklage [vorhanden=%b, wirtschaftlichIdentisch=%b]", vorhanden,
				wirtschaftlichIdentisch);
	}

}
