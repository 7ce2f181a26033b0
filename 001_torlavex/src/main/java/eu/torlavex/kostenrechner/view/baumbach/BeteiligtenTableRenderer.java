/*
 * Renders participant cells, using the party designation both as text and as tooltip. The value's
 * kind decides how the designation is built: joint debtorship, participant in a
 * BeteiligtenTableModel, or plain participant. Afterwards the inherited setSelected applies the
 * selection colours.
 */
package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.view.KostenTableRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BeteiligtenTableRenderer extends KostenTableRenderer implements TableCellRenderer {

	private static final long serialVersionUID = -7430326486747341015L;

	private final boolean laufendeNummerImmerAusblenden;

	public BeteiligtenTableRenderer(boolean laufendeNummerImmerAusblenden) {
		super();
		this.laufendeNummerImmerAusblenden = laufendeNummerImmerAusblenden;
	}

	public BeteiligtenTableRenderer() {
		this(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Tested first, so a joint debtorship is never handled by the later branches; its text
		// drops the word "gesamtschuldnerisch".
		if (value instanceof BaumbachGesamtschuldnerschaft) {
			BaumbachGesamtschuldnerschaft bgs = (BaumbachGesamtschuldnerschaft) value;
			this.setText(bgs.kurzBezeichner(Beteiligter.Casus.NOMINATIV).replace("gesamtschuldnerisch", ""));
			this.setToolTipText(bgs.parteiBezeichner(Beteiligter.Casus.NOMINATIV, -1, true));
		} else if (value instanceof BaumbachBeteiligter && table.getModel() instanceof BeteiligtenTableModel) {
			// The designation comes from the model's whole list at the zero-based row, whereas the
			// plain branch passes row + 1.
			BaumbachBeteiligtenListe bbtl = ((BeteiligtenTableModel) table.getModel()).getAllValues();
			this.setText(bbtl.parteiBezeichner(Beteiligter.Casus.NOMINATIV, row));
			this.setToolTipText(bbtl.parteiBezeichner(Beteiligter.Casus.NOMINATIV, row));
		} else if (value instanceof Beteiligter) {
			Beteiligter b = (Beteiligter) value;
			// Example: with the flag false and a one-row table, row 0 gets number 1 and is marked
			// as the only one of its kind.
			boolean einzigerSeinerArt = laufendeNummerImmerAusblenden ? laufendeNummerImmerAusblenden : table.getRowCount() < 2;
			this.setText(b.parteiBezeichner(Beteiligter.Casus.NOMINATIV, row + 1, einzigerSeinerArt));
			this.setToolTipText(b.parteiBezeichner(Beteiligter.Casus.NOMINATIV, row + 1, einzigerSeinerArt));
		}
		// Values of any other type keep the text and tooltip of the previously rendered cell.
		setSelected(isSelected);
		return this;
	}
}
