package eu.torlavex.kostenrechner.view;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Grundlage der Tabellen-Renderer, die die Farben des Look and Feel für Tabellen übernehmen.
 */
public abstract class KostenTableRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 2154032860911326470L;
	protected final Farbwelt farbwelt;

	public KostenTableRenderer() {
		super();
		// The colours come from the look and feel's "Table" keys, once per renderer instance.
		farbwelt = new Farbwelt("Table");
	}

	/**
	 * Setzt die Farben für eine ausgewählte oder nicht ausgewählte Zelle.
	 */
	protected void setSelected(boolean isSelected) {
		// Both branches set background and foreground, so no colour from the previously rendered
		// cell carries over.
		if (isSelected) {
			setBackground(farbwelt.selectionBackground);
			setForeground(farbwelt.selectionForeground);
		} else {
			setBackground(farbwelt.background);
			setForeground(farbwelt.foreground);
		}
	}
}
