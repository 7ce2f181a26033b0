/*
 * Swing table model listing each value step from the lawyer fee table, with a 1.0 court fee and a
 * 1.0 lawyer fee at that value. The steps are fetched once in the constructor, and getValueAt
 * computes the fees on demand for each cell. rowAtStreitwert maps any value to the row whose step
 * covers it.
 */
package eu.torlavex.kostenrechner;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class StreitwertTableModel extends AbstractTableModel implements TooltipLieferant {

	private static final long serialVersionUID = -3648963976826657812L;

	private static final int COLUMN_COUNT = 3;
	private static final String[] COLUMN_NAMES = new String[] { "Streitwert bis", "GKG 1,0", "RVG 1,0" };
	private static final String[] COLUMN_TOOLTIPS = new String[] { "Streitwert bis zu",
			"Höhe einer 1,0 Gebühr nach § 34 GKG", "Höhe einer 1,0 Gebühr nach § 13 RVG" };
	private static final Class<?>[] COLUMN_CLASS = new Class<?>[] { Long.class, Double.class, Double.class };

	private final ArrayList<Long> values;

	public StreitwertTableModel() {
		values = StreitwertReduktion.RVG.errechneStreitwertListe();
	}

	@Override
	public int getRowCount() {
		return values.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public String getColumnName(final int column) {
		return COLUMN_NAMES[column];
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return COLUMN_CLASS[columnIndex];
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Column 0 is the step itself, column 1 the court fee and column 2 the lawyer fee,
		// matching COLUMN_CLASS.
		switch (columnIndex) {
		case 0:
			return values.get(rowIndex);
		case 1:
			return StreitwertReduktion.GKG.errechneGebuehr(values.get(rowIndex).longValue());
		case 2:
			return StreitwertReduktion.RVG.errechneGebuehr(values.get(rowIndex).longValue());
		default:
			return null;
		}
	}

	/* Zeile der ersten Streitwertgrenze, die den Streitwert erreicht; sonst die letzte Zeile */
	int rowAtStreitwert(final Long streitwert) {
		if ((values == null) || (values.size() < 1)) return -1;
		// With steps 500, 1000 and 1500, 1000 gives row 1 directly, 700 gives row 1 through the
		// loop, and 2000 falls through to the last row, 2; an empty list gives -1.
		if (values.contains(streitwert)) return values.indexOf(streitwert);
		for (final Long grenze : values) {
			if (grenze >= streitwert) return values.indexOf(grenze);
		}

		return values.size() - 1;
	}

	@Override
	public String getTooltipText(final int columnIndex) {
		return COLUMN_TOOLTIPS[columnIndex];

	}

}
