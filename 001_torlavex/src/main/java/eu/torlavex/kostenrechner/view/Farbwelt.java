package eu.torlavex.kostenrechner.view;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Die Farben des Look and Feel für eine Art von Komponente, etwa "List" oder "Table".
 */
public class Farbwelt {
	public final Color background;
	public final Color foreground;
	public final Color selectionBackground;
	public final Color selectionForeground;

	public Farbwelt(String komponente) {
		// UIManager returns null for a key the current Look and Feel does not define, so any of
		// these fields may be null.
		background = UIManager.getColor(komponente + ".background");
		foreground = UIManager.getColor(komponente + ".foreground");
		selectionBackground = UIManager.getColor(komponente + ".selectionBackground");
		selectionForeground = UIManager.getColor(komponente + ".selectionForeground");
	}
}
