/*
 * Shows one GebuehrenTatbestand per list cell as a panel of four labels: the name in bold on top,
 * the law reference on the left, the kind of entry in the middle and the rate or amount
 * right-aligned at the end. The constructor builds this layout once. getListCellRendererComponent
 * then refills every label for each cell and returns the same component each time. An instanceof
 * chain picks the kind and the rate text, and the entry's long description becomes the tooltip.
 */
package eu.torlavex.kostenrechner.view.gebuehren;

import eu.torlavex.kostenrechner.data.gebuehren.AnwaltsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.AuslagenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAnrechnungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenErhoehungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenRahmenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenSatzTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.MehrfachPauschalTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.MehrwertsteuerTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.PauschalTatbestand;
import eu.torlavex.kostenrechner.view.KostenListRenderer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Anpassung der Darstellung der <code>ListCell</code> für einen {@link GebuehrenTatbestand}.
 * 
 * 
 * @see javax.swing.JList
 */
public class GebuehrenListRenderer extends KostenListRenderer implements ListCellRenderer<GebuehrenTatbestand> {

	private static final long serialVersionUID = 511158574706627353L;

	/**
	 * Multiplikator für die Schriftgröße.
	 */
	private static final int FONT_MULTIPLIKATOR = 21;

	/**
	 * Bezeichnung des {@link GebuehrenTatbestand}.
	 */
	private final JLabel lbBezeichnung = new JLabel();

	/**
	 * Kennzeichnung des Gesetzes, in welchem der Satz definiert ist.
	 */
	private final JLabel lbGesetz = new JLabel();

	/**
	 * Darstellung der Gebühr (je Einheit, als Rahmen usw.).
	 */
	private final JLabel lbSatz = new JLabel();

	/**
	 * Art des Tatbestandes: Pauschale, Satz usw.
	 */
	private final JLabel lbArt = new JLabel();

	/**
	 * Erzeugt einen neuen <code>GebuehrenListRenderer</code>.
	 */
	public GebuehrenListRenderer() {
		super();

		// The name label is made bold so it stands out above the three detail labels.
		helfer.boldLabel(lbBezeichnung);

		/* Ausrichtung */
		lbSatz.setHorizontalAlignment(SwingConstants.TRAILING);

		/* Schriftgröße */
		helfer.sizeLabel(lbGesetz, FONT_MULTIPLIKATOR);

		/* Labels zusammensetzen */
		super.setLayout(new BorderLayout());
		super.add(lbBezeichnung, BorderLayout.PAGE_START);
		super.add(lbGesetz, BorderLayout.LINE_START);
		super.add(lbArt, BorderLayout.CENTER);
		super.add(lbSatz, BorderLayout.LINE_END);

		setAllOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(final JList<? extends GebuehrenTatbestand> list, final GebuehrenTatbestand value,
			final int index, final boolean isSelected, final boolean cellHasFocus) {
		/* Bezeichnung */
		lbBezeichnung.setText(value.getBezeichnung());
		// The value must not be null, because it is dereferenced at once. A fee class equal to
		// AnwaltsGebuehrenTabelle gives the suffix RVG; any other class, null included, gives GKG.
		// So a Vorschrift X is shown as "X RVG" or "X GKG".
		if (AnwaltsGebuehrenTabelle.class.equals(value.getGebuehrenKlasse()))
			lbGesetz.setText(String.format("%s RVG", value.getVorschrift()));
		else
			lbGesetz.setText(String.format("%s GKG", value.getVorschrift()));

		// The first matching branch wins. If any of these types extends another, the subtype must
		// be tested before its parent, or it is shown under the parent's kind.
		if (value instanceof GebuehrenAnrechnungsTatbestand) {

			final GebuehrenAnrechnungsTatbestand gat = (GebuehrenAnrechnungsTatbestand) value;
			lbArt.setText("Anrechnungstatbestand");
			// Crediting entries show two decimals, while fee ranges show one. For example, rate
			// 0.65 with limits 0.5 and 1.3 gives "0.65-fach (0.50-1.30-fach)", with separators
			// following the default locale because of the comma flag.
			lbSatz.setText(String.format("%,.2f-fach (%,.2f-%,.2f-fach)", gat.getSatz(), gat.getUntergrenze(), gat.getObergrenze()));

		} else if (value instanceof GebuehrenRahmenTatbestand) {

			final GebuehrenRahmenTatbestand grt = (GebuehrenRahmenTatbestand) value;
			lbArt.setText("Gebührenrahmen");
			lbSatz.setText(String.format("%,.1f-fach (%,.1f-%,.1f-fach)", grt.getSatz(), grt.getUntergrenze(), grt.getObergrenze()));

		} else if (value instanceof GebuehrenErhoehungsTatbestand) {

			final GebuehrenErhoehungsTatbestand getb = (GebuehrenErhoehungsTatbestand) value;
			lbArt.setText("Mehrvertretungsgebühr");
			// The unit is printed as is through %s. For example, jeweils 0.3 with maxSatz 2.0
			// gives "0.3-fach je <Einheit> (max. 2.0-fach)".
			lbSatz.setText(String.format("%,.1f-fach je %s (max. %,.1f-fach)", getb.getJeweils(), getb.getEinheit(), getb.getMaxSatz()));

		} else if (value instanceof GebuehrenSatzTatbestand) {

			final GebuehrenSatzTatbestand gst = (GebuehrenSatzTatbestand) value;
			lbArt.setText("Gebührensatz");
			lbSatz.setText(String.format("%,.1f-fach", gst.getSatz()));

		} else if (value instanceof MehrfachPauschalTatbestand) {

			final MehrfachPauschalTatbestand mptb = (MehrfachPauschalTatbestand) value;
			lbArt.setText("mehrfache Pauschale");
			lbSatz.setText(String.format("%,.2f EUR je %s", mptb.getJeweils(), mptb.getEinheit()));

		} else if (value instanceof AuslagenTatbestand) {

			final AuslagenTatbestand atb = (AuslagenTatbestand) value;
			lbArt.setText("Auslagen");
			// A negative amount marks an expense whose amount is not fixed, so text replaces the
			// number. Zero still prints as "0.00 EUR".
			if (atb.getBetrag() < 0) {
				lbSatz.setText("Höhe variabel");
			} else {
				lbSatz.setText(String.format("%,.2f EUR", atb.getBetrag()));
			}

		} else if (value instanceof PauschalTatbestand) {

			final PauschalTatbestand ptb = (PauschalTatbestand) value;
			lbArt.setText("Pauschale");
			lbSatz.setText(String.format("%,.2f EUR", ptb.getBetrag()));

		} else if (value instanceof MehrwertsteuerTatbestand) {

			final MehrwertsteuerTatbestand mwst = (MehrwertsteuerTatbestand) value;
			lbArt.setText("Umsatzsteuer");
			// The tax rate is stored as a fraction, so 0.19 becomes "19.0 %". The %% produces the
			// literal percent sign.
			lbSatz.setText(String.format("%,.1f %%", 100. * mwst.getSteuerSatz()));

		} else {

			// The rate label is cleared explicitly because labels are reused from cell to cell,
			// and the previous cell's text would otherwise remain.
			lbArt.setText("Sonstige");
			lbSatz.setText("");

		}

		super.setToolTipText(value.langBezeichnung());
		setSelected(isSelected);

		return this;
	}

}
