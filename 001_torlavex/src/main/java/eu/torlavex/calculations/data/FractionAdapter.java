/*
 * Converts fractions to and from XML text. Unmarshalling reads "a/b" exactly, a decimal share
 * between -1 and 1, or any larger number as a rounded percent; marshalling writes toString.
 */
package eu.torlavex.calculations.data;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class FractionAdapter extends XmlAdapter<String, Fraction> {

	@Override
	public Fraction unmarshal(String v) throws Exception {
		if(v != null && !v.isEmpty()) {
			v = v.trim();
			// Fraction erkennen 1/2 o.ä.
			if (v.contains("/")) {
				String[] parts = v.split("/");
				if (parts.length != 2) throw new IllegalArgumentException("Ung\u00fcltiger Bruch: " + v);
				long numerator = Long.parseLong(parts[0]);
				long denominator = Long.parseLong(parts[1]);
				return Fraction.valueOf(numerator, denominator);
			}

			// Zahlen zwischen -1 und 1 interpretieren wir als Anteil (0.998 -> 499/500)
			double parsed = Double.parseDouble(v);
			// Example: "0.5" lies in [-1, 1] and becomes 1/2, while "98.7" falls outside, rounds
			// to 99 and becomes 99/100.
			if (parsed >= -1. && parsed <= 1.)
				return Fraction.valueOf(parsed);
			else // ansonsten gerundet als Prozent (98.7 → 99/100)
				return Fraction.valueOf(Math.round(parsed), 100);
		}
		// Null or empty input yields null rather than an exception.
		return null;
	}

	@Override
	public String marshal(Fraction v) throws Exception {
		return v.toString();
	}

}
