package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.kostenrechner.model.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.model.tenordaten.Beteiligter;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * One renderer instance is reused for every cell of a table or list; each call overwrites text,
 * tooltip and colours, so no state from a previous cell may be relied on.
 */
public class BeteiligtenRenderer extends JLabel implements TableCellRenderer, ListCellRenderer<Beteiligter>{

	private static final long serialVersionUID = -7430326486747341015L;
	private final boolean laufendeNummerImmerAusblenden;
	
	public BeteiligtenRenderer(boolean laufendeNummerImmerAusblenden) {
		this.laufendeNummerImmerAusblenden = laufendeNummerImmerAusblenden;
	}
	
	public BeteiligtenRenderer() {
		this.laufendeNummerImmerAusblenden = false;
		
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if (value instanceof BaumbachGesamtschuldnerschaft) {
			BaumbachGesamtschuldnerschaft bgs = (BaumbachGesamtschuldnerschaft) value;
			setText(bgs.kurzBezeichner(0));
			setToolTipText(bgs.parteiBezeichner(0, -1, true));
		} else if (value instanceof BaumbachBeteiligter && table.getModel() instanceof BeteiligtenTableModel){
			BaumbachBeteiligtenListe bbtl = ((BeteiligtenTableModel) table.getModel()).getAllValues();
			// Rows of a BeteiligtenTableModel are labelled through the whole list, so the list
			// decides numbering rather than the single row value.
			setText(bbtl.parteiBezeichner(0, row));
			setToolTipText(bbtl.parteiBezeichner(0, row));
		} else if (value instanceof Beteiligter) {
			Beteiligter b = (Beteiligter) value;
			// When the flag is set the running number is always hidden; otherwise it is hidden
			// only if the table has fewer than two rows, e.g. a single plaintiff shows no "1".
			boolean einzigerSeinerArt = laufendeNummerImmerAusblenden ? laufendeNummerImmerAusblenden : table.getRowCount() < 2;
			// Row is zero-based, the displayed running number starts at 1.
			setText(b.parteiBezeichner(0, row+1, einzigerSeinerArt));
			setToolTipText(b.parteiBezeichner(0, row+1, einzigerSeinerArt));
		}

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
			// Opacity is only switched on here and never reset, so once a cell was selected the
			// label stays opaque and paints the unselected background too.
			setOpaque(true);
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		
		return this;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Beteiligter> list, Beteiligter value, int index, boolean isSelected, boolean cellHasFocus) {
		boolean einzigerSeinerArt = laufendeNummerImmerAusblenden ? laufendeNummerImmerAusblenden : list.getModel().getSize() < 2;
		// A negative running number means none was assigned yet; it is then fixed to the list
		// position plus one, changing the value object itself.
		if (value.getLfdNr() < 0) {
			value.setLfdNr(index + 1);
		}
		setText(value.parteiBezeichner(0, value.getLfdNr(), einzigerSeinerArt));
		if (value instanceof BaumbachGesamtschuldnerschaft) {
			BaumbachGesamtschuldnerschaft bgs = (BaumbachGesamtschuldnerschaft) value;
			// The tooltip of a joint debtorship always passes true, independent of how many
			// entries the list has.
			setToolTipText(bgs.parteiBezeichner(0, value.getLfdNr(), true));
		} else if (value instanceof BaumbachBeteiligter || value instanceof Beteiligter){
			setToolTipText(value.parteiBezeichner(0, value.getLfdNr(), einzigerSeinerArt));
		}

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
