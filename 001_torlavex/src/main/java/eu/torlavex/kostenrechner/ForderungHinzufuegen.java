package eu.torlavex.kostenrechner;

import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dialog that returns one of the two Forderung kinds, with wert and erfolg taken from the input
 * fields.
 */
class ForderungHinzufuegen extends HinzufuegenDialog<Forderung> {

	private static final long serialVersionUID = 7212266450545525463L;
	private static final String TITLE = "Neues Angriffs-/Verteidigungsmittel";

	public ForderungHinzufuegen(JFrame owner) {
		super(owner, TITLE);
	}

	@Override
	protected Forderung baueRueckgabewert() {
		// The selected combo entry is itself modified and returned. sammleForderungen creates
		// fresh instances each time the content pane is filled.
		final Forderung forderung = (Forderung) cmbForderungsart.getSelectedItem();

		Double wert = Double.parseDouble(ftfStreitwert.getText());
		Double erfolg = Double.parseDouble(ftfUnterliegen.getText());

		// Wert is set first, since setErfolg checks against it. In the reverse order, any erfolg
		// above the prototype's old wert of 0 would be rejected.
		forderung.setWert(wert);
		forderung.setErfolg(erfolg);
		return forderung;
	}

	@Override
	protected boolean parseEingabe() {

		boolean ok = false;
		try {
			Double wert = Double.parseDouble(ftfStreitwert.getText());
			Double erfolg = Double.parseDouble(ftfUnterliegen.getText());
			if (erfolg > wert) {
				ok = false;
				Kostenrechner.zeigeFehler(FehlerDialog.FEHLER_BLANKO, " Die Begründetheit der Forderung kann nicht höher als der Wert sein!", new IllegalArgumentException(" Die Begründetheit der Forderung kann nicht höher als der Wert sein!"));
			} else {
				ok = true;
			}
		} catch (NumberFormatException | NullPointerException e) {
			Kostenrechner.zeigeFehler(FehlerDialog.FEHLER_BLANKO, "Falsches Eingabeformat beim Wert! ", e);
			ok = false;
		}
		return ok;
	}

	private JComboBox<Forderung> cmbForderungsart;
	private JFormattedTextField ftfStreitwert;
	private JFormattedTextField ftfUnterliegen;

	@Override
	protected void fuelleContentPane() {
		JLabel lblForderungsart = new JLabel("Angriffs-/Verteidigungsmittel:", JLabel.RIGHT);
		contentPanel.add(lblForderungsart, GitterBeutelBeschraenkungen.getInstance(0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, false));
		cmbForderungsart = new JComboBox<>(sammleForderungen());
		cmbForderungsart.setRenderer(new ForderungenRenderer());
		setMnemonicLabelFor(lblForderungsart, cmbForderungsart, KeyEvent.VK_V);
		contentPanel.add(cmbForderungsart, GitterBeutelBeschraenkungen.getInstance(1, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, false));

		JLabel lblWert = new JLabel("Höhe der Forderung:", JLabel.RIGHT);
		contentPanel.add(lblWert, GitterBeutelBeschraenkungen.getInstance(0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
				false));
		ftfStreitwert = new JFormattedTextField(formatter);
		// Both fields start as "0.0", so a field the user never touches still parses.
		ftfStreitwert.setText(Double.toString(0));
		setEnterAction(ftfStreitwert, getOkAction());
		setMnemonicLabelFor(lblWert, ftfStreitwert, KeyEvent.VK_H);
		contentPanel.add(ftfStreitwert, GitterBeutelBeschraenkungen.getInstance(1, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, false));

		JLabel lblErfolg = new JLabel("Davon begründet:", JLabel.RIGHT);
		contentPanel.add(lblErfolg, GitterBeutelBeschraenkungen.getInstance(0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
				false));
		ftfUnterliegen = new JFormattedTextField(formatter);
		ftfUnterliegen.setText(Double.toString(0));
		setEnterAction(ftfUnterliegen, getOkAction());
		setMnemonicLabelFor(lblErfolg, ftfUnterliegen, KeyEvent.VK_B);
		contentPanel.add(ftfUnterliegen, GitterBeutelBeschraenkungen.getInstance(1, 2, 1, 1,
				GridBagConstraints.HORIZONTAL, false));
	}

	/**
	 * One prototype per kind, each with wert and erfolg 0. These are the combo box entries.
	 */
	static Forderung[] sammleForderungen() {
		return new Forderung[] { new KlageForderung(0, 0), new AufrechnungsForderung(0, 0) };

	}
}
