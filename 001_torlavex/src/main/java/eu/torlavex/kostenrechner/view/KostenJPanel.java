package eu.torlavex.kostenrechner.view;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.EintragEntfernenAktion;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Grundlage der Registerkarten des Kostenrechners. Das Panel selbst hat ein GridBagLayout; seine
 * Bereiche entstehen mit {@link #addNewPanel(Beschriftung, LayoutManager)}.
 */
public abstract class KostenJPanel extends JPanel {

	private static final long serialVersionUID = -1919417549420925187L;

	/**
	 * Zahlen mit Nachkommastellen in deutscher Schreibweise
	 */
	public static final NumberFormat FORMATTER = NumberFormat.getNumberInstance(Locale.GERMANY);
	/**
	 * Ganze Zahlen in deutscher Schreibweise
	 */
	public static final NumberFormat FORMATTER_INT = NumberFormat.getIntegerInstance(Locale.GERMANY);

	/**
	 * Zeigt Geldbeträge (Euro oder andere Zahlen) rechtsbündig mit zwei Nachkommastellen an.
	 */
	public static final TableCellRenderer EURO_RENDERER = new DefaultTableCellRenderer() {
		private static final long serialVersionUID = 4683640513627264398L;

		@Override
		protected void setValue(Object value) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			// Plain numbers are shown as Euro as well, converted through double. Other values show
			// their text, and null shows as empty.
			if (value instanceof Euro)
				setText(((Euro) value).toPlainTextString());
			else if (value instanceof Number)
				setText(Euro.ofEuros(((Number) value).doubleValue()).toPlainTextString());
			else
				setText(value == null ? "" : value.toString());
		}
	};

	/**
	 * Bearbeitet Geldbeträge in deutscher Schreibweise; liefert einen {@link Euro}.
	 */
	public static final TableCellEditor EURO_EDITOR = new DefaultCellEditor(new JFormattedTextField(FORMATTER)) {
		private static final long serialVersionUID = -3096779412815151096L;

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			// This editor is one static instance, so all tables share a single text field and only
			// one cell can be edited at a time.
			final JFormattedTextField field = (JFormattedTextField) super.getTableCellEditorComponent(table, value,
					isSelected, row, column);
			field.setHorizontalAlignment(SwingConstants.RIGHT);
			// Any value that is not a Number starts the editor empty.
			field.setValue(value instanceof Number ? ((Number) value).doubleValue() : null);
			return field;
		}

		@Override
		public boolean stopCellEditing() {
			// commitEdit turns the typed text into the value. On a parse error, returning false
			// keeps the cell in edit mode.
			try {
				((JFormattedTextField) getComponent()).commitEdit();
			} catch (ParseException e) {
				return false;
			}
			return super.stopCellEditing();
		}

		@Override
		public Object getCellEditorValue() {
			final Object value = ((JFormattedTextField) getComponent()).getValue();
			// Any Number becomes a Euro through double; anything else gives null.
			return value instanceof Number ? Euro.ofEuros(((Number) value).doubleValue()) : null;
		}
	};

	/**
	 * Tabellenköpfe mit umbrechendem, zentriertem Text
	 */
	public static final TableCellRenderer HEADER_RENDERER = new DefaultTableCellRenderer() {
		private static final long serialVersionUID = -2342245187436460640L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			// The HTML lets long header text wrap, and the center tag keeps every line centered.
			label.setText(value == null ? "" : "<html><center>" + value + "</center></html>");
			label.setHorizontalAlignment(SwingConstants.CENTER);
			// A renderer set by hand loses the header's own border, font and background, so they
			// are copied over here.
			label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			if (table != null && table.getTableHeader() != null) {
				label.setFont(table.getTableHeader().getFont());
				label.setBackground(table.getTableHeader().getBackground());
			}
			return label;
		}
	};

	protected final ComponentBeschrifter beschrifter = new ComponentBeschrifter();

	/**
	 * Entfernt den gewählten Eintrag einer Tabelle (aus deren Kontextmenü)
	 */
	protected Action eintragEntfernenAktion = new EintragEntfernenAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(70011));

	/**
	 * The start time is taken at construction, so logDauer measures from the creation of the
	 * panel, including subclass field setup.
	 */
	private final long start = System.currentTimeMillis();

	protected KostenJPanel() {
		super();
		setLayout(new GridBagLayout());
	}

	/**
	 * Baut die Oberfläche des Panels auf.
	 */
	public abstract void buildPanel();

	public abstract void setKostenrechner(Kostenrechner kostenrechner);

	/**
	 * Setzt einen neuen Bereich mit umrandetem Titel in das Panel, platziert nach der
	 * Beschriftung.
	 */
	public JPanel addNewPanel(Beschriftung beschriftung, LayoutManager layout) {
		final JPanel panel = new JPanel(layout);
		panel.setBorder(BorderFactory.createTitledBorder(beschriftung.getTitle()));
		beschrifter.beschrifteVergittert(panel, beschriftung, this);
		return panel;
	}

	/**
	 * Schreibt ins Log, wie lange der Aufbau seit dem Erzeugen gedauert hat.
	 */
	protected void logDauer() {
		Kostenrechner.getLogger().info(String.format("%s aufgebaut nach %d ms", getClass().getSimpleName(),
				System.currentTimeMillis() - start));
	}

	/**
	 * Tab und Umschalt+Tab verlassen die Tabelle, statt darin von Zelle zu Zelle zu springen.
	 */
	protected void entferneTastaturFalle(JTable table) {
		// null makes the table inherit its container's keys, normally Tab and Shift+Tab, in place
		// of JTable's own Ctrl+Tab.
		table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
	}

	/**
	 * Eine begonnene Bearbeitung wird übernommen, wenn die Tabelle den Fokus verliert.
	 */
	protected void baueEditModeEin(JTable table) {
		// JTable reads this client property. Without it, a value typed before clicking elsewhere
		// stays uncommitted.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	/**
	 * Beträge der Gebührentabellen als Euro, Köpfe umbrechend. Die Spalte "Satz" (Double) hält
	 * Gebührensätze und Beträge zugleich und bleibt deshalb eine einfache Zahl.
	 */
	protected void setzeGebuehrenTabelleAussehen(JTable table) {
		// This applies only to columns whose class is Euro; the Double column keeps the default
		// renderer.
		table.setDefaultRenderer(Euro.class, EURO_RENDERER);
		table.getTableHeader().setDefaultRenderer(HEADER_RENDERER);
	}

	/**
	 * @return die ganze Zahl aus dem Feld
	 * @throws NumberFormatException wenn das Feld keine Zahl enthält
	 */
	protected long longAusFormatter(JFormattedTextField field, String beschriftung) throws NumberFormatException {
		return new NumberExtractor(field, beschriftung).extractLong();
	}

}
