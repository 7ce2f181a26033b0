package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.util.VerlusteBank;

/**
 * Speichert das Ergebnis der Beruecksichtigung von Reduktionen der Parteigebuehrstreitwerte:
 * die Differenz, den Anteil am Rechtsstreit und die Verteilung der Verluste.
 */
public class ReduktionsVerarbeitung {
	/**
	 * Starts with a zero difference and an empty loss distribution; anteilAmRechtsstreit stays
	 * null until it is set.
	 */
	public Euro differenz = Euro.ZERO_CENTS;
	/** Ist der Anteil einer bestimmten Partei am Rechtsstreit.*/
	public Fraction anteilAmRechtsstreit = null;
	public VerlusteBank verteilung = new VerlusteBank();
}
