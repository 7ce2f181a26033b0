/*
 * Sets up a single-selection table for parties: parties are picked from a combo box and drawn with
 * a party renderer, and doubles use euro renderer and editor with a shared number format. Column
 * widths are recomputed whenever the model is replaced.
 */
package eu.torlavex.kostenrechner;

import java.text.NumberFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.text.NumberFormatter;

/**
 * 
 * Einfache Tabelle für Beteiligte
 * 
 *  
 */
class SimpleBeteiligtenTable extends JTable {

	private static final long serialVersionUID = -8877232808960976183L;

	// Zahlenformat ohne Tausendertrennzeichen
	private static NumberFormat format = NumberFormat.getInstance();

	private static NumberFormatter formatter;

	static {
		// Grouping is switched off before the formatter is built, so entered amounts such as 1500
		// carry no thousands separators.
		format.setGroupingUsed(false);
		formatter = new NumberFormatter(format);
	}

	/**
	 * @param dm TableModel
	 * @param beteiligtenTyp der Beteiligtentyp
	 */
	protected SimpleBeteiligtenTable(TableModel dm, int beteiligtenTyp) {
		super(dm);

		JComboBox<Beteiligter> comboBox = new JComboBox<Beteiligter>(Beteiligter
				.getBeteiligtenAuswahlListe(beteiligtenTyp, false));
		comboBox.setRenderer(new BeteiligtenRenderer(true));
		setDefaultEditor(Beteiligter.class, new DefaultCellEditor(comboBox));
		setDefaultRenderer(Beteiligter.class, new BeteiligtenRenderer());
		setDefaultRenderer(Double.class, new EuroRenderer());
		setDefaultEditor(Double.class, new EuroEditor(formatter));
		setWidth();
		setSelectionModel();
	}

	/* (non-Javadoc)
	 * @see javax.swing.JTable#setModel(javax.swing.table.TableModel)
	 */
	public void setModel(TableModel dm) {
		super.setModel(dm);
		setWidth();
	}

	void setSelectionModel() {
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);
	}

	void setWidth() {
		// Column 0 is capped at half of column 1's current width, but never below column 1's
		// minimum; e.g. width 200 and minimum 120 give a cap of 120.
		int maxWidth = getColumnModel().getColumn(1).getWidth() / 2;
		if (maxWidth < getColumnModel().getColumn(1).getMinWidth())
			maxWidth = getColumnModel().getColumn(1).getMinWidth();
		getColumnModel().getColumn(0).setMaxWidth(maxWidth);
	}

}
