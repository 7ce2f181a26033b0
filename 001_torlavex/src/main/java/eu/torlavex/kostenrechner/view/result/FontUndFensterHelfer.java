package eu.torlavex.kostenrechner.view.result;

import eu.torlavex.kostenrechner.Kostenrechner;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

/**
 * Für den Dialog mit dem Kostenergebnis wird eien JTextPane eingesetzt. Dieser
 * setzt nun aber ein StyledDocument voraus, so dass das Layout verwaltet werden
 * muss. Der "font helper" ist hier in erster Linie dazu gedacht, die nötigen
 * Methoden zu sammeln, die mit der Schriftart und der Fenstergröße zu tun haben
 * 
 */
public class FontUndFensterHelfer {

	private final JDialog dialog;
	/**
	 * Default limits for the result dialog, in characters and lines.
	 */
	public static final int MAX_ZEILEN = 40;
	public static final int MAX_SPALTEN = 150;

	/**
	 * 
	 * @param dialog
	 */
	public FontUndFensterHelfer(final JDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Setzt die Preferred-Size des Fenster anhand einer Maximalzahl von Zeilen
	 * und Spalten
	 * 
	 * @param attrib
	 * @param maxSpalten
	 * @param maxZeilen
	 */
	public void setPreferredSizeFromAttributeSet(final AttributeSet attrib,
			final int maxSpalten, final int maxZeilen) {

		Dimension charDimension = getCharDimension(attrib);

		Dimension maximumSize = dialog.getMaximumSize();
		Dimension preferredSize = dialog.getPreferredSize();

		// Width becomes charWidth times columns, e.g. 7 px times 150 = 1050 px, but only if that
		// is below the maximum; otherwise, or with unknown width, the maximum width is used.
		if (charDimension.width > 0
				&& (charDimension.width * maxSpalten) < maximumSize.width) {
			preferredSize.width = charDimension.width * maxSpalten;
		} else {
			preferredSize.width = maximumSize.width;
		}
		// Unlike the width, the height keeps the dialog's current preferred height if the computed
		// value is unusable or too large.
		if (charDimension.height > 0
				&& (charDimension.height * maxZeilen) < maximumSize.height) {
			preferredSize.height = charDimension.height * maxZeilen;
		}

		Kostenrechner.getLogger().info(
				new StringBuilder("maximumSize:")
						.append(maximumSize.toString()).append("; preferredSize: ")
						.append(preferredSize.toString()).toString());
		dialog.setPreferredSize(preferredSize);

	}

	/**
	 * Für das Styled Document werden erstmal die Base-Attributes gesetzt. Dies
	 * beinhaltet die Schriftart, die Schriftgröße, den Zeilenabstand und den Abstand
	 * von Absatz zu Absatz.
	 * 
	 * @param doc
	 * @return
	 */
	public Style createBaseStyle(final StyledDocument doc) {
		Style baseStyle = doc.addStyle("base", null);
		setFontArial(baseStyle);
		setFontSize(baseStyle);
		StyleConstants.setLineSpacing(baseStyle, 0.33f);
		StyleConstants.setSpaceBelow(baseStyle, 7);
		return baseStyle;
	}

	/**
	 * Setzt als Schriftfamilie Arial, Helvetica oder Helv, sofern die Schrift
	 * bereits im Attribut steht oder auf dem System vorhanden ist.
	 * 
	 * @param attrib
	 *            Das Attributes den eigenen Wünschen anzupassen
	 * @return <code>true</code>, wenn eine der Schriften gesetzt wurde
	 */
	boolean setFontArial(final MutableAttributeSet attrib) {
		boolean ok = false;
		String familie = StyleConstants.getFontFamily(attrib);
		// An exact match with the existing family always wins, even after an earlier font was
		// already set, because that branch does not check ok.
		for (String schrift : new String[] { "Arial", "Helvetica", "Helv" }) {
			if (schrift.equals(familie)) {
				StyleConstants.setFontFamily(attrib, schrift);
				ok = true;
			} else if (!ok && this.getFontForName(schrift) != null) {
				StyleConstants.setFontFamily(attrib, schrift);
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * Setzt die Fontgröße. Ist diese bereits im Attribut gegeben, so wird diese
	 * gegebenenfalls noch vergrößert, ansonsten der Font dieses Fenters
	 * verwendet.
	 * 
	 * @param attrib
	 */
	void setFontSize(final MutableAttributeSet attrib) {
		int groesse = StyleConstants.getFontSize(attrib);
		// The size is only ever raised to the dialog font size, never lowered.
		StyleConstants.setFontSize(attrib, (groesse > dialog.getFont().getSize()) ? groesse : dialog.getFont().getSize());

	}

	/**
	 * Erzeugt ein "Style" mit den Tabulatoren.
	 * 
	 * @param doc
	 * @param baseStyle
	 * @return
	 */
	Style createTabStoppedStyle(final StyledDocument doc, final Style baseStyle) {
		/*
		 * Style mit einem Tab
		 */
		Style style = doc.addStyle("tabulatoren", baseStyle);
		/*
		 * Zweispaltig!
		 */
		StyleConstants.setTabSet(style, new TabSet(new TabStop[] {
				new TabStop(600f, TabStop.ALIGN_RIGHT, TabStop.LEAD_DOTS),
				new TabStop(950f, TabStop.ALIGN_RIGHT, TabStop.LEAD_DOTS) }));
		return style;
	}

	/**
	 * Erzeugt ein Style mit Fettdruck
	 * 
	 * @param doc
	 * @param baseStyle
	 * @return
	 */
	Style createBoldStyle(final StyledDocument doc,final  Style baseStyle) {
		Style style = doc.addStyle("bold", baseStyle);
		StyleConstants.setBold(style, true);
		return style;
	}

	/**
	 * Setzt für den angegebenen Bereich den Absatz-Style mit Tabulatoren oder
	 * den Basis-Style.
	 * 
	 * @param offset
	 * @param length
	 * @param grosseTabulatoren
	 */
	void setParagraphAttributes(final JTextPane textPane,
			final StyledDocument doc, final int offset, final int length,
			final boolean grosseTabulatoren) {

		// The caret is restored after the attributes are changed so the user's position is kept.
		int caret = textPane.getCaretPosition();
		// Moving the caret to offset makes the pane take the paragraph input attributes at that
		// position.
		textPane.setCaretPosition(offset);
		if (grosseTabulatoren) {
			doc.setParagraphAttributes(offset, length,
					doc.getStyle("tabulatoren"), false);
		} else {
			doc.setParagraphAttributes(offset, length, doc.getStyle("base"),
					false);

		}
		textPane.setCaretPosition(caret);

	}
	
	
	/**
	 * Ermittelt Breite eines 'n' und Zeilenhöhe der Schrift des Attributs.
	 * 
	 * @param attrib
	 * @return
	 */
	private Dimension getCharDimension(final AttributeSet attrib){
		FontMetrics fontMetrics = dialog.getFontMetrics(
				getFontForName(StyleConstants.getFontFamily(attrib)));
		// The width of 'n' serves as the average character width for column calculations.
		int charWidth = fontMetrics.charWidth('n');
		int lineHeight = fontMetrics.getHeight();

		Kostenrechner.getLogger().info(
				new StringBuilder("Breite eines 'n':").append(charWidth)
						.append("; Höhe des Fonts: ")
						.append(fontMetrics.getHeight()).toString());
		return new Dimension(charWidth, lineHeight);
	}
	/**
	 * Liefert für einen Namen den dazu passenden Font. Gibt es den Font auf dem
	 * System nicht oder ist der Name "" wird null geliefert.
	 * 
	 * @return
	 */
	private Font getFontForName(String name) {
		// Null or empty names return null without querying the graphics environment.
		if (name == null || "".equals(name)) {
			return null;
		}
		Font font = null;
		for (String fontName : GraphicsEnvironment
				.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			if (name.equals(fontName)) {
				// Plain style at size 12 is used only for lookup and measuring, not for display
				// size.
				font = new Font(fontName, 0, 12);
			}
		}
		return font;
	}

	
	
	
}
