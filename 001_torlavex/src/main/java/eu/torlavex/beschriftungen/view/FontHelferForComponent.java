package eu.torlavex.beschriftungen.view;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Dieser Helfer setzt Schriften auf Basis der Schrift einer Komponente.
 */
public class FontHelferForComponent extends FontHelfer {
	private final JComponent component;

	public FontHelferForComponent(JComponent component) {
		this.component = component;
	}

	/**
	 * Setzt die Schrift der Komponente fett auf das Label.
	 */
	public void boldLabel(JLabel label) {
		label.setFont(component.getFont().deriveFont(Font.BOLD));
	}

	/**
	 * Setzt die Schriftgröße des Labels auf die der Komponente mal multiplikator Zwanzigstel.
	 */
	public void sizeLabel(JLabel label, int multiplikator) {
		Font font = component.getFont();
		// The expression stays a float because getSize2D() is a float, so deriveFont(float) sets
		// the size. An int argument would pick deriveFont(int) and set the style instead. For
		// example, size 12 with multiplikator 25 gives 12 * 25 / 20 = 15 pt, and 20 keeps the size
		// unchanged.
		label.setFont(font.deriveFont(font.getSize2D() * multiplikator / 20f));
	}
}
