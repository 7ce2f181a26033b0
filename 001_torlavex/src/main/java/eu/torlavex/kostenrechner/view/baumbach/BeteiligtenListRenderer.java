/*
 * Shows each party in a list or combo box as a label carrying its nominative designation. Parties
 * not yet numbered get their row number, which is written into the party object itself. Text,
 * tooltip and colours follow the list's own normal and selection colours.
 */
package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.Casus;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One renderer instance is reused for every cell of a list or combo box; each call overwrites text,
 * tooltip and colours, so no state from a previous cell may be relied on.
 */
public class BeteiligtenListRenderer extends JLabel implements ListCellRenderer<Beteiligter>{

	private static final long serialVersionUID = -7430326486747341015L;
	private final boolean laufendeNummerImmerAusblenden;
	
	public BeteiligtenListRenderer(boolean laufendeNummerImmerAusblenden) {
		this.laufendeNummerImmerAusblenden = laufendeNummerImmerAusblenden;
	}
	
	public BeteiligtenListRenderer() {
		this.laufendeNummerImmerAusblenden = false;
		
	}
	
	@Override
	public Component getListCellRendererComponent(JList<? extends Beteiligter> list, Beteiligter value, int index, boolean isSelected, boolean cellHasFocus) {
		// Passed as the third argument of parteiBezeichner. It is true when the constructor flag
		// is set, or when the list holds fewer than two entries, as with a single plaintiff.
		boolean einzigerSeinerArt = laufendeNummerImmerAusblenden ? laufendeNummerImmerAusblenden : list.getModel().getSize() < 2;
		// A null entry, such as a combo box with nothing chosen, gets blank text and no tooltip.
		if (value == null) {
			setText("");
			setToolTipText(null);
			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			if (isSelected) {
				setOpaque(true);
			}
			return this;
		}
		// A negative running number counts as unset. Index plus one is stored in the party, so row
		// 0 becomes number 1 and keeps it on later renders.
		if (value.getLfdNr() < 0) {
			value.setLfdNr(index + 1);
		}
		setText(value.parteiBezeichner(Casus.NOMINATIV, value.getLfdNr(), einzigerSeinerArt));
		if (value instanceof BaumbachGesamtschuldnerschaft) {
			BaumbachGesamtschuldnerschaft bgs = (BaumbachGesamtschuldnerschaft) value;
			// A joint liability always gets its tooltip with true as the third argument, whatever
			// the list size.
			setToolTipText(bgs.parteiBezeichner(Casus.NOMINATIV, value.getLfdNr(), true));
		} else if (value instanceof BaumbachBeteiligter || value instanceof Beteiligter){
			setToolTipText(value.parteiBezeichner(Casus.NOMINATIV, value.getLfdNr(), einzigerSeinerArt));
		}

		// Opacity is only ever set to true here, so after the first selected cell the shared label
		// paints its background for every later cell too.
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
			setOpaque(true);
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());			
		}

		return this;

	}

}
