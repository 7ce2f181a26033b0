package eu.torlavex.kostenrechner.view.result;

import eu.torlavex.beschriftungen.view.FontHelfer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Dieser Helfer berechnet Größen und Schriften auf Basis eines Fensters.
 * 
 */
public class FontHelferForWindow extends FontHelfer {
	private final Window window;

	/**
	 * Erzeugt einen Schrift-Helfer für das gegebene Fenster.
	 * 
	 * @param w
	 *            das Fenster
	 */
	public FontHelferForWindow(Window w) {
		// The window is not checked for null, and every method dereferences it.
		this.window = w;
	}

	/**
	 * Berechnet die bevorzugte Größe des Fensters unter Berücksichtigung der gegebenen Ränder.
	 * 
	 * @param sichtbareRaender
	 *            die Ränder
	 * @return die bevorzugte Größe des Fensters
	 */
	public Dimension calculatePreferredSizeWith(final Insets sichtbareRaender) {
		// The window's minimum size serves as the column frame for the calculation.
		final Dimension spaltenrahmen = window.getMinimumSize();
		final Dimension preferred = window.getPreferredSize();

		Dimension dim = calculatePreferredSizeWith(sichtbareRaender, spaltenrahmen, preferred);
		return dim;
	}

	/**
	 * Setzt den bevorzugten Dimension für das Fenster auf Basis des gegebenen Attributsatzes, der Spaltenzahl und Zeilenzahl.
	 * 
	 * @param attr
	 *            der zugrundeliegende Attributsatz
	 * @param spalten
	 *            die Spaltenzahl
	 * @param zeilen
	 *            die Zeilenzahl
	 */
	public void setPreferredSizeFromAttributeSet(final AttributeSet attr, int spalten, int zeilen) {
		final Dimension maximum = window.getMaximumSize();
		final Dimension preferred = window.getPreferredSize();
		final Dimension charDim = getCharDimension(attr);

		// Any return value is ignored. The window only changes size if this call alters preferred
		// in place before it is set below.
		calculatePreferredSizeFrom(attr, spalten, zeilen, charDim, maximum, preferred);
		window.setPreferredSize(preferred);
	}

	/**
	 * Erzeugt einen Stil für das Dokument auf Basis der Schrift des Fensters.
	 * 
	 * @param doc
	 *            das Dokument
	 * @return der Stil
	 */
	public Style createBaseStyle(StyledDocument doc) {
		// This uses the window's current font, so it should be called only after that font has
		// been set.
		final Font font = window.getFont();
		return createBaseStyle(doc, font);
	}

	/**
	 * Setzt die Größe der Schrift auf der Basis der Schriftgröße des gegebenen Fensters.
	 * 
	 * @param attr
	 *            der zu ändernde Attributsatz
	 */
	void setFontSize(MutableAttributeSet attr) {
		final Font font = window.getFont();
		setFontSize(attr, font);
	}

	/**
	 * Gibt die Dimension für das Zeichen für den Font in dem gegebenen Attributsatz zurück.
	 * 
	 * @param attr
	 *            der Attributsatz
	 * @return die Dimension
	 */
	private Dimension getCharDimension(AttributeSet attr) {
		// The font family comes from the attribute set, but the metrics come from this window.
		FontMetrics fm = window.getFontMetrics(getFontForName(StyleConstants.getFontFamily(attr)));
		return getCharDimension(fm);
	}
}
