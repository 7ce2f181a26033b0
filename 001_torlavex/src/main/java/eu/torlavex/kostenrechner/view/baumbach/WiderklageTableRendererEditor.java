/*
 * Renders Boolean cells of a participant table as a toggle button and also edits them with that
 * same component. The component is a radio button when the table model's participant type is
 * BEKLAGTE, and a check box for every other type. Values that are not Boolean, or tables whose
 * model is not a BeteiligtenTableModel, get no component (null). Editing reuses the renderer path,
 * keeps the created toggle and hands its state back as the cell value. Each render may also
 * enlarge the row height and set the column's preferred width.
 */
package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.kostenrechner.controller.AllzweckHorcher;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Diese Klasse zeigt Wahrheitswerte einer Beteiligtentabelle als Checkbox oder
 * RadioButton an, je nach Beteiligtentyp der Tabelle.
 * 
 */
public class WiderklageTableRendererEditor extends AbstractCellEditor implements
		TableCellRenderer, TableCellEditor {
	private static final long serialVersionUID = 1449507097445915897L;
	/**
	 * Toggle of the most recent edit; it stays null until the first edit starts.
	 */
	private JToggleButton editorToggle = null;
	/**
	 * One shared listener; every edit attaches it to that edit's fresh toggle, and its handlers
	 * end editing so the toggle's state is committed.
	 */
	private final AllzweckHorcher EDITOR_STOPPER = new AllzweckHorcher() {
		public void mouseEntered(MouseEvent me) {
			stopCellEditing();
		}

		public void mouseExited(MouseEvent me) {
			stopCellEditing();
		}

		public void mouseMoved(MouseEvent me) {
			stopCellEditing();
		}
	};

	public Object getCellEditorValue() {
        // Before any edit has started there is no toggle, so the value is false.
        boolean b = (editorToggle == null) ? false : editorToggle.isSelected();
		return new Boolean(b);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// Goes through the renderer with selection and focus forced on, so the editor shows
		// selection colours. The cast and the next line need a non-null toggle, which the renderer
		// only returns for a Boolean value in a BeteiligtenTableModel.
		editorToggle = (JToggleButton) getTableCellRendererComponent(table, value,
				true, true, row, column);
		editorToggle.addMouseMotionListener(EDITOR_STOPPER);
		return editorToggle;
	}

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Any non-Boolean value, null included, yields no component.
        if (!(value instanceof Boolean))
        {
            return null;
        }
        boolean b = (Boolean) value;
        JToggleButton toggle = null;
        BeteiligtenTableModel btm = null;
        if (table.getModel() instanceof BeteiligtenTableModel)
        {
            btm = (BeteiligtenTableModel) table.getModel();

            if (btm.getBeteiligtenTyp() == Beteiligter.BeteiligtenTyp.BEKLAGTE)
            {
                toggle = new JRadioButton();
            }
            else
            {
                toggle = new JCheckBox();  	
            }

            toggle.setSelected(b);
            toggle.setText(null);
            toggle.setHorizontalAlignment(SwingConstants.CENTER);
            // Opaque is required so the background colours set below are actually painted.
            toggle.setOpaque(true);

            if (isSelected)
            {
                toggle.setBackground(table.getSelectionBackground());
                toggle.setForeground(table.getSelectionForeground());
            }
            else
            {
                toggle.setBackground(table.getBackground());
                toggle.setForeground(table.getForeground());
            }

            // Ziel: Zeilen so hoch, wie die Komponente minimal sein kann
            // ermittle Minimum der Komponente
            int height = toggle.getMinimumSize().height;
            // Passe an wegen der Cell Spacings der Tabelle (oben und unten)
            height -= table.getIntercellSpacing().height*2;
            // Zeile nur vergrößern, nie verkleinern
            if (table.getRowHeight(row) < height)
            {
                // Example: minimum height 20 and vertical spacing 1 give 18; a 16-pixel row grows
                // to 18, while a 20-pixel row keeps its height.
                table.setRowHeight(row, height);
            }

            // Ziel: Spalten so breit wie die Komponente minimal ist,
            // mindestens aber so breit wie die Mindestbreite der Spalte
            int width = toggle.getMinimumSize().width;
            // Example: toggle minimum width 18 and column minimum 25 give 25, while a column
            // minimum of 12 keeps 18. The minimum is read through the header's column model.
            if(width < table.getTableHeader().getColumnModel().getColumn(column).getMinWidth())
                width = table.getTableHeader().getColumnModel().getColumn(column).getMinWidth();
            table.getColumnModel().getColumn(column).setPreferredWidth(width);
 
            return toggle;
        }
        return null;
    }

}
