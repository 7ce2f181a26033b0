package eu.torlavex.kostenrechner.controller;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * @file NumberExtractor.java
 */
public class NumberExtractor {

	/**
	 * Format arguments in order: first the field label, then the raw text as typed.
	 */
	public static final String FEHLER_KEINE_ZAHL = "Es konnte keine Zahl im Feld '%s' erkannt werden: '%s'!";

	private final JFormattedTextField formattedTextField;
	private String beschriftung;

	/**
	 * Extrahiert aus dem {@link JFormattedTextField} den eingetragenen Betrag.
	 *
	 * @param formattedTextField das Eingabefeld
	 * @param infoBeschriftung ein Text, der zur fehlermeldung gehoert
	 */
	public NumberExtractor(final JFormattedTextField formattedTextField, String infoBeschriftung) {
		this.formattedTextField = formattedTextField;
		this.beschriftung = infoBeschriftung;
	}	

	/**
	 * Extrahiert die Zahl als Double. <br/>
	 * ist der Wert ungueltig, wird eine {@link NumberFormatException} geworfen
	 * @return den Wert als Double
	 */
	public double extractDouble() {
		Number rueckgabewert = extractNumber();
		if(rueckgabewert instanceof Double) {
			return (Double) rueckgabewert;
		}
		// Any other Number type is converted, e.g. a Long 3 becomes 3.0.
		return new Double(rueckgabewert.doubleValue());
	}

	/**
	 * Extrahiert die Zahl als Integer. <br/>
	 * ist der Wert ungueltig, wird eine {@link NumberFormatException} geworfen
	 * @return den Wert als Int
	 */
	public int extractInteger() {
		Number rueckgabewert = extractNumber();
		if(rueckgabewert instanceof Integer) {
			return (Integer) rueckgabewert;
		}
		// This conversion narrows, e.g. a Double 2.9 becomes 2.
		return new Integer(rueckgabewert.intValue());
	}

	/**
	 * Extrahiert die Zahl als Long. <br/>
	 * ist der Wert ungueltig, wird eine {@link NumberFormatException} geworfen
	 * @return den Wert als long
	 */
	public long extractLong() {
		Number rueckgabewert = extractNumber();
		if(rueckgabewert instanceof Long) {
			return (Long) rueckgabewert;
		}
		return new Long(rueckgabewert.longValue());
	}

	private Number extractNumber() {
		// The text is read before commitEdit, so the error message shows what the user typed, even
		// when parsing fails.
		final String eingabe = formattedTextField.getText();
		try {
			// commitEdit parses the current text into the value. Without it, getValue would still
			// return the last committed value.
			formattedTextField.commitEdit();
			final Object value = formattedTextField.getValue();
			if (value != null && value instanceof Number) {
				return (Number) value;
			}
			// A committed value that is null or not a Number is reported the same way as a parse
			// failure.
			throw new NumberFormatException(String.format(FEHLER_KEINE_ZAHL, this.beschriftung, eingabe));
		} catch (ParseException e) {
			NumberFormatException numberFormatException = new NumberFormatException(String.format(
					FEHLER_KEINE_ZAHL, this.beschriftung, eingabe));
			// The ParseException is attached as a suppressed exception, not as the cause.
			numberFormatException.addSuppressed(e);
			throw numberFormatException;
		}
	}
}
