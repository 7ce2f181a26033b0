package eu.torlavex.kostenrechner;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * Das Tabellenmodell. Kapselt das zugrundeliegende Object[][]
 *  
 *
 */

class ScalableBeteiligtenTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = -255054438294776137L;
	private Object[][] values;
	/**
	 * Only the number column and the party column are visible unless a larger constructor raises
	 * this.
	 */
	private int columnCount = 2;
	
	private static final Class<?>[] COLUMN_CLASSES = new Class<?>[] { Integer.class,
			Beteiligter.class, Double.class, Double.class, Boolean.class };
	private static final String[] COLUMN_NAMES = new String[] { "#",
			"Parteibezeichnung (m/w)", "Streitwert", "Unterliegen",
			"Widerklage?" };

	/**
	 * 
	 * @param values Werteliste
	 * @param beteiligtenTyp der Beteiligtentyp
	 */
	protected ScalableBeteiligtenTableModel(Object[][] values,
			int beteiligtenTyp) {
		this.values = values;
		if (values == null)
			return;
		// Column 0 of values holds the party, so missing parties get a default one; table columns
		// are shifted by one because table column 0 is the row number.
		for (int rowIndex = 0; rowIndex < values.length; rowIndex++)
			if (this.values[rowIndex][0] == null)
				this.values[rowIndex][0] = new Beteiligter(beteiligtenTyp, 0);
	}

	/**
	 * Zeigt zusätzlich zum Beteiligten eine Spalte für den Streitwert an;
	 * leere Streitwertfelder werden mit dem Startstreitwert belegt.
	 * 
	 * @param values Werteliste
	 * @param beteiligtenTyp der Beteiligtentyp
	 * @param streitWert der Startstreitwert für die Felder
	 */
	public ScalableBeteiligtenTableModel(Object[][] values,
			int beteiligtenTyp, double streitWert) {
		this(values, beteiligtenTyp);
		this.columnCount = 3;
		this.setEachStreitwert(streitWert, false);
	}

	/**
	 * Zeigt zusätzlich zum Beteiligten und zum Streitwert eine Spalte für das
	 * Unterliegen an; leere Unterliegensfelder werden mit dem übergebenen Wert
	 * belegt.
	 * 
	 * @param values Werteliste
	 * @param beteiligtenTyp der Beteiligtentyp
	 * @param streitWert der Startstreitwert für die Felder
	 * @param unterliegen Unterliegensquote
	 */
	public ScalableBeteiligtenTableModel(Object[][] values,
			int beteiligtenTyp, double streitWert, double unterliegen) {
		this(values, beteiligtenTyp, streitWert);
		this.columnCount = 4;
        // values[row][2] is table column 3, the quota column; this loop throws if values is null,
        // unlike the base constructor.
        for (int rowIndex = 0; rowIndex < values.length; rowIndex++)
		   if (this.values[rowIndex][2] == null)
		     this.values[rowIndex][2] = new Double(unterliegen);
	}

	/**
	 * @param streitwert Streitwert, den die Beteiligten am Widerklagenstreitwert und am Streitwert im Übrigen bekommen
	 * @param ueberschreiben
	 */
	void setEachStreitwert(double streitwert, boolean ueberschreiben) {
		for (int rowIndex = 0; rowIndex < values.length; rowIndex++)
			if (this.values[rowIndex][1] == null || ueberschreiben)
				this.values[rowIndex][1] = new Double(streitwert);
		// Fires with -1 as the last row when the table is empty.
		fireTableRowsUpdated(0, this.getRowCount() - 1);
	}

	/**
	 * Setzt für jeden Beteiligten, ob er an der Widerklage beteiligt ist
	 * 
	 * @param anWiderklageBeteiligt ob die Beteiligten an der Widerklage beteiligt sind
	 * @param ueberschreiben
	 */
	void setEachAnwiderklagebeteiligt(boolean anWiderklageBeteiligt, boolean ueberschreiben) {
		// Writes to index 3 even though no constructor shown makes that column visible; fires no
		// table event.
		for (int rowIndex = 0; rowIndex < values.length; rowIndex++)
			if (this.values[rowIndex][3] == null || ueberschreiben)
				this.values[rowIndex][3] = new Boolean(anWiderklageBeteiligt);
	}

	/**
	 * Gibt die Beteiligten als eigenes Array zurück
	 * 
	 * @return Eigenes Array Beteiligter
	 */
	Beteiligter[] getBeteiligterColumn() {
		Beteiligter[] bba = new Beteiligter[this.getRowCount()];
		for (int row = 0; row < this.getRowCount(); row++)
			bba[row] = (Beteiligter) this.getValueAt(row, 1);
		return bba;
	}

	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	public Class<?> getColumnClass(int columnIndex) {
		return COLUMN_CLASSES[columnIndex];
	}

	/**
	 * Only the last visible column can be edited.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (values != null
				&& values.length > rowIndex
				&& columnCount - 1 == columnIndex)
			return true;
		return false;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (values == null || values.length <= rowIndex
				|| columnIndex == 0 || columnCount <= columnIndex)
			return;
		// Column 0 is the computed row number, so writes to it are ignored and the rest are
		// shifted by one into values.
		values[rowIndex][columnIndex - 1] = aValue;
		super.fireTableCellUpdated(rowIndex, columnIndex);
	}

	public int getRowCount() {
		return this.values == null ? 0 : this.values.length;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0)
			return rowIndex + 1;
		return (this.values != null && this.values.length > rowIndex
				&& columnCount > columnIndex) ? values[rowIndex][columnIndex - 1]
				: null;
	}

	/**
	 * @return Object[][] Wertetabelle
	 */
	Object[][] getValues() {
		return values;
	}

	/**
	 * Reads table column 2, the streitwert; empty cells count as 0, so an empty table returns 0.
	 */
	double getHoechstenStreitwert() {
		double sw = 0;
		for (int row = 0; row < this.getRowCount(); row++) {
			Double dd = (Double) this.getValueAt(row, 2);
			double d = dd != null ? dd.doubleValue() : 0;
			if (d > sw)
				sw = d;
		}
		return sw;
	}
}
