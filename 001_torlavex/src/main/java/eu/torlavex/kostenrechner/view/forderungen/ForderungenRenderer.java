package eu.torlavex.kostenrechner.view.forderungen;

import eu.torlavex.kostenrechner.data.forderungen.Forderung;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Zeigt die Art einer {@link Forderung} (ihre Beschreibung) in der Tabelle und in der Auswahlliste.
 * A single label is reused for every cell, so each call must set text and colours again.
 */
public class ForderungenRenderer extends JLabel implements TableCellRenderer, ListCellRenderer<Forderung> {

	private static final long serialVersionUID = -3520443374211405932L;

	/**
	 * Used for column cell renderer
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (value instanceof Forderung) {
			// Only the text depends on the value; the colours follow the selection state.
			setText(((Forderung) value).getBeschreibung());
		}
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
			setOpaque(true);
		} else {
			// Unselected cells take the table's own colours.
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		return this;
	}

	/**
	 * Used for JList cell renderer
	 */
	@Override
	public Component getListCellRendererComponent(JList<? extends Forderung> list, Forderung value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// A combo box asks for its empty selection with null.
		setText(value == null ? "" : value.getBeschreibung());
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
			setOpaque(true);
		} else {
			// Unselected entries take the list's own colours.
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		return this;
	}

}
