/*
 * Renders cells of a table as a button, one instance reused for every cell it paints, showing the
 * value's text aligned to the leading edge with small side margins.
 */
package eu.torlavex.kostenrechner.view.result;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Zeigt die Zeilenbeschriftungen der Begründungstabelle (die Spalte mit Text) wie einen Tabellenkopf
 * auf einer Schaltfläche.
 */
public class StringButtonRenderer extends JButton implements TableCellRenderer {

	private static final long serialVersionUID = -3207712935128419866L;

	public StringButtonRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.LEADING);
		setMargin(new Insets(0, 2, 0, 2));
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		// A null value shows as empty text; the tooltip repeats the text, so a label cut off by a
		// narrow column can still be read.
		setText(value == null ? "" : value.toString());
		setToolTipText(getText());
		return this;
	}

}
