/*
 * Edits a table cell with a combo box listing the participants of one type. While an edit runs,
 * the editor listens to the table's model. Any model change cancels the edit, and every way of
 * ending an edit removes the listener again, so a finished editor no longer reacts to later model
 * changes.
 */
package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class BeteiligtenCellEditor extends DefaultCellEditor implements TableModelListener {

	private static final long serialVersionUID = -1251100602581421021L;
	/**
	 * One renderer instance is shared by every combo box built by this class.
	 */
	public static final BeteiligtenListRenderer BETEILIGTEN_RENDERER_OHNE_LFDNR = new BeteiligtenListRenderer(true);
	private TableModel model;

	public BeteiligtenCellEditor(Beteiligter.BeteiligtenTyp bte) {
		super(baueComboBox(bte));
	}

	@Deprecated
	public BeteiligtenCellEditor(int bte) {
		this(Beteiligter.BeteiligtenTyp.of(bte));
	}

	@Override
	public Object getCellEditorValue() {
		Object object = super.getCellEditorValue();
		remove();
		return object;
	}

	@Override
	public boolean stopCellEditing() {
		boolean result = super.stopCellEditing();
		remove();
		return result;
	}

	@Override
	public void cancelCellEditing() {
		super.cancelCellEditing();
		remove();
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Cancelling already unregisters from the remembered model; the event source is
		// unregistered as well and must be an AbstractTableModel for this cast.
		this.cancelCellEditing();
		((AbstractTableModel) e.getSource()).removeTableModelListener(this);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// A listener is added on each start of editing, but only the latest model is remembered
		// for removal.
		model = table.getModel();
		model.addTableModelListener(this);
		return component;
	}

	private static JComboBox<Beteiligter> baueComboBox(Beteiligter.BeteiligtenTyp bte) {
		JComboBox<Beteiligter> comboBox = new JComboBox<Beteiligter>(Beteiligter.getBeteiligtenAuswahlListe(bte, false));
		comboBox.setRenderer(BETEILIGTEN_RENDERER_OHNE_LFDNR);
		return comboBox;
	}

	private void remove() {
		if (model != null) {
			model.removeTableModelListener(this);
		}
	}
}
