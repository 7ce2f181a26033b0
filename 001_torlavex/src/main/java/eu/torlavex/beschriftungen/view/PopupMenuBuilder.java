package eu.torlavex.beschriftungen.view;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Baut ein Kontextmenü für eine Komponente aus Aktionen.
 */
public class PopupMenuBuilder {

	/**
	 * Das Menü heißt wie die Id seiner Beschriftung (etwa "17100"), damit Aktionen wie das
	 * Entfernen eines Eintrags über den Namen erkennen, zu welcher Tabelle es gehört. Die Einträge
	 * stehen unmittelbar im Menü.
	 *
	 * @param popup       Beschriftung des Menüs
	 * @param komponente  die Komponente, deren Kontextmenü es wird
	 * @param trennerNach nach den Einträgen mit diesen Nummern (ab 1 gezählt) folgt ein Trennstrich
	 * @param aktionen    die Einträge
	 * @return das Menü
	 */
	public JPopupMenu build(Beschriftung popup, JComponent komponente, Integer[] trennerNach,
			BeschriebeneAktion... aktionen) {
		final JPopupMenu menu = new JPopupMenu(popup.getTitle());
		new ComponentBeschrifter().beschrifte(menu, popup);
		// trennerNach must not be null. Numbers that are never reached or are repeated add no
		// separators.
		final List<Integer> trenner = Arrays.asList(trennerNach);
		for (int i = 0; i < aktionen.length; i++) {
			menu.add(aktionen[i].toMenuItem());
			// The index check never adds a separator after the last entry, so the menu cannot end
			// with a line.
			if (trenner.contains(i + 1) && i + 1 < aktionen.length)
				menu.addSeparator();
		}
		// This replaces any context menu the component had before.
		komponente.setComponentPopupMenu(menu);
		// eine Tabelle füllt ihren Bildlaufbereich, damit das Menü auch unter der letzten Zeile
		// (und bei leerer Tabelle) erscheint
		if (komponente instanceof JTable)
			((JTable) komponente).setFillsViewportHeight(true);
		return menu;
	}

}
