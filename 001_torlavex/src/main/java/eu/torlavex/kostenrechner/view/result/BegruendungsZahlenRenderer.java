package eu.torlavex.kostenrechner.view.result;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Zeigt die Zahlen der Begründungstabelle rechtsbündig: Beträge in Euro, Quoten als Bruch oder in
 * Prozent, andere Zahlen mit zwei Nachkommastellen.
 */
public class BegruendungsZahlenRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 4017239628376461210L;
	private final boolean alsBruch;

	/**
	 * @param alsBruch Quoten als Bruch statt in Prozent darstellen
	 */
	public BegruendungsZahlenRenderer(final boolean alsBruch) {
		super();
		this.alsBruch = alsBruch;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(final Object value) {
		// Euro and Fraction are tested before Number so they keep their own format. Other numbers
		// get grouping and two decimals in the default locale: 1234.5 gives "1,234.50" in an
		// English locale and "1.234,50" in a German one. null shows an empty cell.
		if (value instanceof Euro)
			setText(((Euro) value).toPlainTextString());
		else if (value instanceof Fraction)
			setText(alsBruch ? ((Fraction) value).toPlainTextString() : ((Fraction) value).toPercentString());
		else if (value instanceof Number)
			setText(String.format("%,.2f", ((Number) value).doubleValue()));
		else
			setText(value == null ? "" : value.toString());
	}

}
