/*
 * Renders parties as one reused JLabel, both in table cells and in list cells, giving it a party
 * label as text and tooltip and switching to the owner's selection colours when selected. In
 * tables the label depends on the value's type: a joint liability gets its short label, a Baumbach
 * party gets its label from the table model's whole list by row, and any other party gets a
 * running number of row plus one. In lists a party without a running number is given one from its
 * index, written back into the value. The flag decides whether the running number is hidden always
 * or only for a lone entry.
 */
package eu.torlavex.kostenrechner;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BeteiligtenRenderer extends JLabel implements TableCellRenderer, ListCellRenderer<Beteiligter> {

	private static final long serialVersionUID = -7430326486747341015L;
	
	// Flag, ob bei dieser Instanz die laufende Nummer stets ausgeblendet werden soll (true) oder nur bei einem einzigen Eintrag (false)
	private final boolean laufendeNummerImmerAusblenden;
	
	
	public BeteiligtenRenderer(boolean laufendeNummerImmerAusblenden) {
		this.laufendeNummerImmerAusblenden = laufendeNummerImmerAusblenden;
	}
	
	/**
	 * Same as passing false, so the running number is hidden only when there is a single entry.
	 */
	public BeteiligtenRenderer() {
		this.laufendeNummerImmerAusblenden = false;
	}

	/**
	 * Used for column cell renderer
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if(value instanceof BaumbachGesamtschuldnerschaft ) {
			BaumbachGesamtschuldnerschaft bgs = (BaumbachGesamtschuldnerschaft) value;
			this.setText(bgs.kurzBezeichner(0));
			this.setToolTipText(bgs.parteiBezeichner(0, -1, true));
		}else if(value instanceof BaumbachBeteiligter && table.getModel() instanceof BeteiligtenTableModel) {
			// The label is taken from the model's list at this row rather than from the value, so
			// it follows the party's position in the model.
			BaumbachBeteiligtenListe bbtl = ((BeteiligtenTableModel) table.getModel()).getAllValues();
			this.setText(bbtl.parteiBezeichner(0, row));
			this.setToolTipText(bbtl.parteiBezeichner(0, row));
		} else if(value instanceof Beteiligter) {
			Beteiligter b = (Beteiligter) value;
			// Without the flag, a table with one row gives true and a table with two rows gives
			// false.
			boolean einzigerSeinerArt = (laufendeNummerImmerAusblenden ? laufendeNummerImmerAusblenden : table.getRowCount() < 2 );
			// Row is zero-based, so the first row is shown as number 1.
			this.setText(b.parteiBezeichner(0, row + 1, einzigerSeinerArt));
			this.setToolTipText(b.parteiBezeichner(0, row + 1, einzigerSeinerArt));
		}

		if(isSelected){
			this.setBackground(table.getSelectionBackground());
			this.setForeground(table.getSelectionForeground());
			this.setOpaque(true);
		} else {
			this.setBackground(table.getBackground());
			this.setForeground(table.getForeground());
		}
		return this;
	}
	
	/** Used for JList cell renderer
	 */
	@Override
	public Component getListCellRendererComponent(JList<? extends Beteiligter > list, Beteiligter value, int index, boolean isSelected,
			boolean cellHasFocus) {
		boolean einzigerSeinerArt = (laufendeNummerImmerAusblenden ? laufendeNummerImmerAusblenden : list.getModel().getSize() < 2);
		// A negative number counts as not yet assigned; index 0 becomes 1, and because it is
		// stored in the value, later renders keep it even if the index changes.
		if(value.getLfdNr()<0) {
			value.setLfdNr(index + 1);
		}
		this.setText(value.parteiBezeichner(0, value.getLfdNr(), einzigerSeinerArt));
		if(value instanceof BaumbachGesamtschuldnerschaft ) {
			BaumbachGesamtschuldnerschaft bgs = (BaumbachGesamtschuldnerschaft) value;
			// A joint liability's tooltip always passes true, whatever the entry count.
			this.setToolTipText(bgs.parteiBezeichner(0, value.getLfdNr(), true));
		} else if(value instanceof BaumbachBeteiligter || value instanceof Beteiligter) {
			this.setToolTipText(value.parteiBezeichner(0, value.getLfdNr(), einzigerSeinerArt));
		}
		if(isSelected){
			this.setBackground(list.getSelectionBackground());
			this.setForeground(list.getSelectionForeground());
			this.setOpaque(true);
		} else {
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
		}
		return this;
	}
}
