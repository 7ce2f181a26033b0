package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;

import java.util.List;

/**
 * Ein Abschnitt des Rechtsstreits bei einer Reduktion des Streitwerts: der Grund, der Streitwert
 * des Abschnitts, die in ihm angefallenen Gebühren, der Zusatz (was begründet war) und die
 * {@link ReduktionsVerarbeitung}.
 */
public class ReduktionStruktur {

	/**
	 * Was zum Abschnitt hinzukommt: der begründete Betrag (bei der Endentscheidung die Verurteilung).
	 */
	public static class Zusatz {
		/**
		 * Starts at zero, not null, so it can be added to without a check.
		 */
		public Euro begruendet = Euro.ZERO_CENTS;
	}

	public final ReduktionsGrund grund;
	public final Euro streitwert;
	/** Die im Abschnitt angefallenen Gebühren; {@code null}, wenn keine anfallen. */
	public final List<GebuehrenTatbestand> tatbestaende;
	/**
	 * Every Abschnitt gets its own Zusatz and Verarbeitung. The references are final, but their
	 * contents can change.
	 */
	public final Zusatz zusatz = new Zusatz();
	public final ReduktionsVerarbeitung verarbeitung = new ReduktionsVerarbeitung();

	public ReduktionStruktur(ReduktionsGrund grund, Euro streitwert, List<GebuehrenTatbestand> tatbestaende) {
		this.grund = grund;
		this.streitwert = streitwert;
		// The list is kept as passed, so later changes by the caller show here.
		this.tatbestaende = tatbestaende;
	}
}
