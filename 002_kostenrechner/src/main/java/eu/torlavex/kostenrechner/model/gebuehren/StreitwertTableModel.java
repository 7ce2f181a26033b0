package eu.torlavex.kostenrechner.model.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.interfaces.TooltipLieferant;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table of value steps, giving for each step the single 1,0 fee under GKG and under RVG.
 */
public class StreitwertTableModel extends AbstractTableModel implements TooltipLieferant {
	
	private static final long serialVersionUID = -3648963976826657812L;
	
	private static final int COLUMN_COUNT = 3;
	
	private static final String[] COLUMN_NAMES = new String[] { "Streitwert bis", "GKG 1,0", "RVG 1,0" };
	
	private static final String[] COLUMN_TOOLTIPS = new String[]{
		"Streitwert bis zu",
		"Höhe einer 1,0 Gebühr nach § 34 GKG",
		"Höhe einer 1,0 Gebühr nach § 13 RVG"
	};
	
	/**
	 * The cells hold Euro values; the classes Long and Double only select the renderer the panel
	 * registers for amounts.
	 */
	private static final Class<?>[] COLUMN_CLASS = new Class<?>[] { Long.class, Double.class, Double.class };
	
	private final ArrayList<Euro> values;
	
	public StreitwertTableModel() {
		super();
		// The rows are the step limits from the RVG table, and the GKG fee is computed for those
		// same limits.
		values = GebuehrenGesetzesSammlung.getRvg().errechneStreitwertListe();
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
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return COLUMN_CLASS[columnIndex];
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0:
				return values.get(rowIndex);
			case 1:
				// Fees are computed on every call and never stored.
				return GebuehrenGesetzesSammlung.getGkg().errechneGebuehr(values.get(rowIndex));
			case 2:
				return GebuehrenGesetzesSammlung.getRvg().errechneGebuehr(values.get(rowIndex));
			default:
				return null;
		}
	}
	
	/**
	 * Liefert die Zeile für einen übergebenen {@code streitwert}. Ist der Streitwert keine Stufe der Liste, wird die
	 * Zeile der nächstgrößeren Stufe geliefert. Sollte der Streitwert größer als alle Stufen sein, wird die letzte
	 * Zeile zurückgegeben.
	 *
	 * @param streitwert
	 *            der Streitwert, für den die korrespondierende Zeile abgefragt wird.
	 *
	 * @return die Zeile, oder -1, wenn keine Stufen vorhanden sind
	 */
	public int rowAtStreitwert(final Euro streitwert) {
		if (values == null || values.size() < 1) {
			return -1;
		}
		// An amount that is itself a step is found directly.
		if (values.contains(streitwert)) {
			return values.indexOf(streitwert);
		}
		// Returns the first limit at or above the amount, which is the next larger step only if
		// the list rises. With steps 500, 1000 and 1500, an amount of 700 gives the row of 1000. A
		// null streitwert throws a NullPointerException here when it is compared.
		for (Euro grenze : values) {
			if (grenze.compareTo(streitwert) >= 0) {
				return values.indexOf(grenze);
			}
		}
		return values.size() - 1;
	}
	
	@Override
	public String getTooltipText(int columnIndex) {
		return COLUMN_TOOLTIPS[columnIndex];
	}
	
}
