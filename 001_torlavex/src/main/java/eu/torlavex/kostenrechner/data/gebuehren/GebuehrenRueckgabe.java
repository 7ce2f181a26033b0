/*
 * Holds three public Euro results: the actual fee and two unterliegens amounts.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;

public class GebuehrenRueckgabe {
	public Euro gebuehrTatsaechlich, unterliegensBetragBk, unterliegensBetragKl;
}
