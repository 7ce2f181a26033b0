/*
 * Keeps one row of numbers for a statement of reasons and turns it into the single XML attribute
 * "spalten" and back. getZeile writes the row through toString, and setZeile parses that text and
 * appends each cell. numberToSpalte formats a cell in German notation, and spalteToNumber reverses
 * it by its suffix and separators: a trailing € gives a Euro, a slash gives a Fraction and a
 * decimal comma gives a Double.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "zeile")
public class BegruendungsZahlenZeile extends ArrayList<Number> {
    private static final long serialVersionUID = 6397831147537226777L;

    public BegruendungsZahlenZeile() {
    }

    public BegruendungsZahlenZeile(ArrayList<? extends Number> dv) {
        super(dv.size());
        super.addAll(dv);
    }

    public BegruendungsZahlenZeile(int size) {
        super(size);
    }

    @XmlAttribute(name = "spalten")
    public String getZeile() {
        return toString();
    }

    /**
     * Appends to whatever the row already holds, so it does not replace it. The split needs a
     * comma followed by whitespace, which keeps a decimal comma such as the one in "1.234,56€"
     * inside its cell. Example: "\t12,50€,\t3" is trimmed and split into "12,50€" and "3".
     */
    public void setZeile(String zeile) {
        if (zeile == null || zeile.isEmpty()) {
            return;
        }
        Arrays.stream(zeile.trim().split(",\\s+")).filter(s -> (s != null && !s.trim().isEmpty())).map(String::trim)
                .map(this::spalteToNumber).forEach(this::add);
    }

    @Override
    public String toString() {
        // Puts a tab before the first cell and ",\t" before each later cell, which is the
        // separator setZeile splits on; for an empty row it gives "".
        return super.stream().map(this::numberToSpalte).reduce("",
                (bisher, dazu) -> bisher + (!bisher.isEmpty() ? ",\t" : "\t") + dazu);
    }

    /**
     * Cells here are joined by tabs alone, so setZeile would not split this text into cells.
     */
    public String tabSeparatedValues() {
        return super.stream().map(this::numberToSpalte).collect(Collectors.joining("\t")) + "\n";

    }

    /**
     * Always German number format, whatever the default locale, because setZeile reads it back
     * with Locale.GERMANY.
     */
    public String numberToSpalte(Number n) {
        // A Euro is written as its grouped longValue, a comma, then its cents modulo 100 in two
        // digits, followed by €. A Double gets two decimals and a trailing space, which is trimmed
        // away on reading.
        if (n instanceof Euro)
            return String.format(Locale.GERMANY, "%,d,%02d€", n.longValue(), ((Euro) n).getCents() % 100L);
        else if (n instanceof Double)
            return String.format(Locale.GERMANY, "%,.2f ", n);

        return n.toString();
    }

    private Number spalteToNumber(String s) {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
        try {
            if (s.endsWith("€")) {
                // Drops the thousands dots before the text goes to Euro.valueOf, so "1.234,56€" is
                // passed on as "1234,56".
                s = s.replace(".", "");
                return Euro.valueOf(s.substring(0, s.length() - 1).trim());
            } else if (s.contains("/")) {
                return Fraction.valueOf(s);
            }

            // A Double is always written with decimals ("0,00 "), so it must come back as a Double
            // even when its value is whole; parse alone would give a Long.
            return s.contains(",") ? Double.valueOf(nf.parse(s).doubleValue()) : nf.parse(s);
        } catch (Exception e) {
            System.out.println("Nicht umgewandelt: " + s);
            e.printStackTrace();
        }

        // Any parse failure is printed and then yields 0.0, so the row still gets a cell and keeps
        // its length.
        return 0.0;
    }


}
