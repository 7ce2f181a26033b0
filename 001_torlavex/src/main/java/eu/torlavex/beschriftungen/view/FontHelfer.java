package eu.torlavex.beschriftungen.view;

import eu.torlavex.kostenrechner.Kostenrechner;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

/** Eine Helper-Klasse, die sich um FontGeschichten kümmern wird. */
public class FontHelfer {
    /** Vergrößerungsfaktor für die Schriften der Ergebnis- und Hilfetexte */
    public static double zoom = 1.0;
    public static final int MAX_ZEILEN = 40;
    public static final int MAX_SPALTEN = 150;

    /**
     * Methode, die die Breite eines 'n' und die Zeilenhöhe (in Pixel)
     * zurückgibt.
     * 
     * @param fontMetrics
     *            die FontMetrics des verwendeten Fonts
     * @return eine Dimension aus Zeichenbreite und Zeilenhöhe
     */
    public Dimension getCharDimension(FontMetrics fontMetrics) {

        // Breiten ermitteln
        int charWidth = fontMetrics.charWidth('n');
        // The width of 'n' serves as the average character width when counting columns.
        int lineHeight = fontMetrics.getHeight();
        Kostenrechner.getLogger()
                .info(new StringBuilder("Breite eines 'n':").append(charWidth).append("; Höhe des Fonts: ")
                        .append(fontMetrics.getHeight()).toString());
        return new Dimension(charWidth, lineHeight);
    }

    /**
     * Setzt Arial oder, falls nicht vorhanden, eine Alternative (Helvetica,
     * Helv) als FontFamily.
     * 
     * @param attrib
     *            die Attribute, deren FontFamily gesetzt wird
     * @return true, wenn ein Arial-Alternativfont als FontFamily vergeben
     *         werden konnte
     */
    public boolean setFontArial(MutableAttributeSet attrib) {
        boolean ok = false;
        String ff = StyleConstants.getFontFamily(attrib);
        // If the current family is one of the three names, it is set again and wins, even when an
        // earlier name was already set. Otherwise the first name installed on the system is taken.
        // When neither applies, the method returns false and leaves attrib unchanged.
        for (String arial : new String[] { "Arial", "Helvetica", "Helv" }) {
            if (arial.equals(ff)) {
                StyleConstants.setFontFamily(attrib, arial);
                ok = true;
            } else {
                if (!ok) {
                    // Der erste im System verfügbare Font wird übernommen
                    if (getFontForName(arial) != null) {
                        StyleConstants.setFontFamily(attrib, arial);
                        ok = true;
                    }
                }
            }
        }
        return ok;
    }

    /**
     * Erzeugt den globalen Grundstil "base" für das Dokument.
     * 
     * @param doc
     *            Das JTextPane Dokument, welches vorbereitet werden soll etc.
     * @param font
     *            Der Font der Komponente; die Schriftgröße wird mindestens
     *            auf dessen Größe gesetzt.
     */
    public Style createBaseStyle(StyledDocument doc, Font font) {

        // Leer muss der Style sein, um später die anderen überschreiben zu
        // können
        Style baseStyle = doc.addStyle("base", null);
        // Wir setzen Arial als Font ein, falls verfügbar
        setFontArial(baseStyle);
        // Schriften mindestens in der Größe des Fontes der Komponente
        setFontSize(baseStyle, font);
        // Line spacing is a fraction of the line height; the space below is in points.
        StyleConstants.setLineSpacing(baseStyle, 0.33f);
        StyleConstants.setSpaceBelow(baseStyle, 7f);

        return baseStyle;
    }

    public Style createBoldStyle(StyledDocument doc, Style baseStyle) {
        Style stile = doc.addStyle("bold", baseStyle);
        StyleConstants.setBold(stile, true);
        return stile;
    }

    public Style createTabStoppedStyle(StyledDocument doc, Style baseStyle) {
        Style tabStyle = doc.addStyle("tabulatoren", baseStyle);
        // Right-aligned tabs with dot leaders sit at 600 and 950 points. All other attributes come
        // from the base style.
        StyleConstants.setTabSet(tabStyle, new TabSet(new TabStop[] { new TabStop(600f, TabStop.ALIGN_RIGHT, TabStop.LEAD_DOTS),
                new TabStop(950f, TabStop.ALIGN_RIGHT, TabStop.LEAD_DOTS) }));
        return tabStyle;
    }

    /**
     * Setzt die Paragraph-Attribute für ein Dokument.
     * 
     * @param textPane
     *            Das zu setzende TextPane
     * @param doc
     *            das Dokument des TextPanes
     * @param offset
     *            Position, wo angefangen wird.
     * @param length
     *            Anzahl der Zeichen
     * @param grosseTabulatoren
     *            Sollen Tabulatoren eingefügt werden?
     */
    public void setParagraphAttributes(JTextPane textPane, StyledDocument doc, int offset, int length,
            boolean grosseTabulatoren) {
        // The caret is moved to offset and restored afterwards, so offset must lie within the
        // document.
        int caret = textPane.getCaretPosition();
        textPane.setCaretPosition(offset);
        if (grosseTabulatoren) {
            // The styles "tabulatoren" and "base" are looked up by name and must already have been
            // added to doc. Passing false merges them into the existing paragraph attributes
            // instead of replacing them.
            doc.setParagraphAttributes(offset, length, doc.getStyle("tabulatoren"), false);
        } else {
            doc.setParagraphAttributes(offset, length, doc.getStyle("base"), false);
        }
        textPane.setCaretPosition(caret);
    }

    public void setFontSize(MutableAttributeSet attrib, Font font) {
        // Schriften mindestens in der Größe des Fontes der Komponente
        int fs = StyleConstants.getFontSize(attrib);
        // The size is never reduced: 10 in the style and a 12 point font give 12, while 14 and 12
        // give 14.
        StyleConstants.setFontSize(attrib, fs > font.getSize() ? fs : font.getSize());
    }

    /**
     * Versucht eine bevorzugte Größe zu finden, als hoffentlich das größte
     * Rechteck, in dem der Titel und alles andere Platz hat. Dies ist aber nur
     * unvollständig.
     * 
     * @param attrib
     * 
     * @param maxSpalten
     * @param maxZeilen
     * @param charDimension
     * @param maximumSize
     * @param preferredSize
     * @return die angepasste preferredSize
     */
    public Dimension calculatePreferredSizeFrom(AttributeSet attrib, int maxSpalten, int maxZeilen,
            Dimension charDimension, Dimension maximumSize, Dimension preferredSize) {

        // Breiten ermitteln
        if (charDimension.width > 0 && charDimension.width * maxSpalten < maximumSize.width) {

            // The width is the column count times the width of an 'n' as long as that stays below
            // the maximum, else the maximum. For example, 7 px by 150 columns gives 1050 within a
            // maximum of 1200. preferredSize is changed in place.
            preferredSize.width = charDimension.width * maxSpalten;

        } else {

            preferredSize.width = maximumSize.width;
        }
        if (charDimension.height > 0 && charDimension.height * maxZeilen < maximumSize.height) {

            // The height changes only when the rows fit. Otherwise the passed preferredSize keeps
            // its height.
            preferredSize.height = charDimension.height * maxZeilen;
        }
        Kostenrechner.getLogger()
                .info(new StringBuilder("maximumSize:").append(maximumSize.toString()).append("; preferredSize: ")
                        .append(preferredSize.toString()).toString());
        return preferredSize;
    }

    /**
     * Errechnet eine Größe aus dem jeweils größeren Wert von Minimal- und
     * Wunschgröße, zuzüglich der Ränder.
     * 
     * @param margin
     * @param minimum
     * @param preferred
     * @return die errechnete Größe
     */
    public Dimension calculatePreferredSizeWith(Insets margin, Dimension minimum, Dimension preferred) {
        // The sum of all four insets is added to both width and height. Insets of 5 each, a
        // minimum of 300x200 and a preferred size of 400x150 give 420x220.
        double rand = margin.left + margin.right + margin.top + margin.bottom;
        double width = minimum.getWidth() > preferred.getWidth() ? minimum.getWidth() : preferred.getWidth();
        double height = minimum.getHeight() > preferred.getHeight() ? minimum.getHeight() : preferred.getHeight();
        width += rand;
        height += rand;
        return new Dimension((int) width, (int) height);
    }

    public Font getFontForName(String name) {
        if (name == null || "".equals(name)) {
            return null;
        }
        Font f = null;
        for (String fonts : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
            // Family names must match exactly. The 12 point plain Font only signals that the
            // family is available. A null or empty name gives null.
            if (name.equals(fonts)) {
                f = new Font(fonts, Font.PLAIN, 12);
            }
        }
        return f;
    }
}
