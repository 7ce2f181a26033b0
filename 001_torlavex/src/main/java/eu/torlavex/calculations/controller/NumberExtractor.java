/*
 * Reads a number from a Swing formatted text field and hands it back as Euro, double, int or long.
 * Every public extractor goes through extractNumber, which commits the field's pending edit and
 * takes the committed value. A failed parse or a non-numeric value becomes a NumberFormatException
 * whose message names the field's label and quotes the typed text. The conversions then narrow or
 * widen that Number with the standard Number methods.
 */
package eu.torlavex.calculations.controller;

import eu.torlavex.calculations.data.Euro;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class NumberExtractor {

    /**
     * Format arguments are, in order, the field label and the raw text of the field.
     */
    public static final String FEHLER_KEINE_ZAHL = "Es konnte keine Zahl im Feld '%s' erkannt werden: '%s'!";

    private final JFormattedTextField formattedTextField;

    private String beschriftung;

    public NumberExtractor(JFormattedTextField formattedTextField, String beschriftung) {
        super();
        this.formattedTextField = formattedTextField;
        this.beschriftung = beschriftung;
    }

    /**
     * An Euro value is returned as it is, and whole-number Long or Integer values go through
     * ofEuros(long) without passing through double. Anything else is rounded to the nearest cent,
     * so a Double 12.5 becomes 1250 cents.
     */
    public Euro extractEuro() {
        final Number  number = extractNumber();
        if (number instanceof Euro) {
            return (Euro) number;
        }
        if (number instanceof Long || number instanceof Integer) {
            return Euro.ofEuros(number.longValue());
        } else if (number instanceof Double) {
            return Euro.ofEuros(((Double) number).doubleValue());
        } else {
            return Euro.ofEuros(number.doubleValue());
        }

    }

    public double extractDouble() {
        final Number  number = extractNumber();
        if (number instanceof Double) {
            return ((Double) number).doubleValue();
        }
        return number.doubleValue();
    }
    
    /**
     * Non-Integer values are truncated by intValue, so a Double 3.7 gives 3.
     */
    public int extractInteger() {
        final Number  number = extractNumber();
        if (number instanceof Integer) {
            return ((Integer) number).intValue();
        }
        return number.intValue();
    }

    public long extractLong() {
        final Number  number = extractNumber();
        if (number instanceof Long) {
            return ((Long) number).longValue();
        }
        return number.longValue();
    }

    private Number extractNumber() {
        // Read before commitEdit so that the error message quotes exactly what the user typed.
        final String text = formattedTextField.getText();
        System.out.print("getText:" + text + ";");
        try {
			// Parses the current text with the field's formatter and stores the result as its
			// value, or throws ParseException when the text does not parse.
			formattedTextField.commitEdit();
			Object value = formattedTextField.getValue();
			System.out.println("value:" + value + ";" + (value == null ? null : value.getClass()));
			// A null value or a value of another type is reported the same way as a text that does
			// not parse.
			if (value ==null || !(value instanceof Number)){
			    throw new NumberFormatException(String.format(FEHLER_KEINE_ZAHL, beschriftung, text));
			}
			return (Number) value;

		} catch (ParseException e) {
		    final NumberFormatException numberFormatException = new NumberFormatException(String.format(FEHLER_KEINE_ZAHL, beschriftung, text));
		    // The ParseException stays reachable as a suppressed exception of the thrown one.
		    numberFormatException.addSuppressed(e);
            throw numberFormatException;
		}
    }

}
