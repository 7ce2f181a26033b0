/*
 * Dialog for picking one fee or expense item (GebuehrenTatbestand) from a combo box. Some items
 * leave their value open, marked by a negative Betrag or Anzahl. For these, an extra field is
 * enabled where the user enters either the expense in EUR or the number of additional persons
 * represented. fuelleContentPane builds the widgets and sets the field's state, and each combo
 * change runs adjustAuslagenHoeheVisibility again. parseEingabe checks the field text.
 * baueRueckgabewert returns a new item built from the selected template and the typed value, and
 * returns any other item unchanged.
 */
package eu.torlavex.kostenrechner;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;

class GebuehrHinzufuegenDialog extends HinzufuegenDialog<GebuehrenTatbestand> {

	private static final long serialVersionUID = 6033596324746359222L;
	private JComboBox<GebuehrenTatbestand> cbGebuehrenListe;
	private JFormattedTextField ftfAuslagenHoehe;
	private JLabel lblGebuehrenListe, lblAuslagenHoehe;
	private GebuehrenTatbestand[] alleGebTb;

	private static final String ANZAHL_TEXT = "Anzahl der zusätzlich Vertretenen:";
	private static final String AUSLAGEN_HOEHE_TEXT = "Höhe der Auslage (EUR):";

	public GebuehrHinzufuegenDialog(JFrame owner, String title) {
		// Offers court fees and lawyer fees together in one list.
		this(owner, title, GebuehrenTabelle.mergeAllGebuehrenTatbestaende(
				GerichtsGebuehrenTabelle.getAllGebuehrenTatbestaende(),
				AnwaltsGebuehrenTabelle.getAllGebuehrenTatbestaende()));
	}

	public GebuehrHinzufuegenDialog(JFrame owner, String title,
			GebuehrenTatbestand[] alleGebTb) {
		super(owner, title);
		this.alleGebTb = alleGebTb;
	}

	@Override
	protected GebuehrenTatbestand baueRueckgabewert() {
		GebuehrenTatbestand gt = (GebuehrenTatbestand) cbGebuehrenListe
				.getSelectedItem();
		// A negative Betrag marks an expense with an open amount. A new AuslagenTatbestand takes
		// the name and class of the template plus the typed amount, so text "12.5" gives Betrag
		// 12.5 and leaves the template in alleGebTb untouched.
		if ((gt instanceof AuslagenTatbestand)
				&& (((AuslagenTatbestand) gt).getBetrag() < 0)) {
			double auslagen = Double.parseDouble(ftfAuslagenHoehe.getText());
			gt = new AuslagenTatbestand(gt.getBezeichnung(), auslagen,
					gt.getGebuehrenKlasse());
		}
		// A negative Anzahl marks an increase whose count is typed into the same field. The text
		// is parsed as an int, so "2" gives Anzahl 2, and jeweilsSatz and maxSatz are taken from
		// the template.
		if ((gt instanceof GebuehrenErhoehungsTatbestand)
				&& (((GebuehrenErhoehungsTatbestand) gt).getAnzahl() < 0)) {
			GebuehrenErhoehungsTatbestand getb = (GebuehrenErhoehungsTatbestand) gt;
			int anzahl = Integer.parseInt(ftfAuslagenHoehe.getText());
			gt = new GebuehrenErhoehungsTatbestand(gt.getBezeichnung(),
					gt.getGebuehrenKlasse(), getb.getJeweilsSatz(),
					getb.getMaxSatz(), anzahl);
		}

		return gt;
	}

	/**
	 * Stellt ein, ob das Betragsfeld aktiv ist. Es ist aktiv, wenn es
	 * sich um einen Auslagentatbestand mit nicht positivem Betrag oder einen
	 * Gebührenerhöhungstatbestand mit negativer Anzahl handelt
	 */
	void adjustAuslagenHoeheVisibility() {
		GebuehrenTatbestand gt = (GebuehrenTatbestand) cbGebuehrenListe
				.getSelectedItem();
		if ((gt instanceof AuslagenTatbestand)
				&& (((AuslagenTatbestand) gt).getBetrag() <= 0)) {
			aktiviereFtfAuslagenHoehe();
			// One field serves both cases, so the label is switched to say what it expects.
			lblAuslagenHoehe.setText(AUSLAGEN_HOEHE_TEXT);
		} else if ((gt instanceof GebuehrenErhoehungsTatbestand)
				&& (((GebuehrenErhoehungsTatbestand) gt).getAnzahl() < 0)) {
			aktiviereFtfAuslagenHoehe();
			lblAuslagenHoehe.setText(ANZAHL_TEXT);
		} else {
			// The field keeps its text when disabled; only enabling resets it.
			ftfAuslagenHoehe.setEnabled(false);
		}
	}

	private void aktiviereFtfAuslagenHoehe() {
		ftfAuslagenHoehe.setEnabled(true);
		// An empty field gets "0", which parses both as a double and as an int.
		if ((ftfAuslagenHoehe.getText() == null)
				|| ("".equals(ftfAuslagenHoehe.getText()))) {
			ftfAuslagenHoehe.setText("0");
		}

	}

	@Override
	protected void fuelleContentPane() {
		lblGebuehrenListe = new JLabel("Gebühren-/Auslagentatbestand:",
				JLabel.RIGHT);
		contentPanel.add(lblGebuehrenListe,
				GitterBeutelBeschraenkungen.getInstance(0, 0, 1, 1,
						GridBagConstraints.HORIZONTAL, false));
		// The combo box starts with the first item selected, so there is always a selection to
		// read.
		cbGebuehrenListe = new JComboBox<>(alleGebTb);
		setMnemonicLabelFor(lblGebuehrenListe, cbGebuehrenListe, KeyEvent.VK_G);
		contentPanel.add(cbGebuehrenListe,
				GitterBeutelBeschraenkungen.getInstance(1, 0, 1, 1,
						GridBagConstraints.HORIZONTAL, false));
		// The listener fires for both deselection and selection. That does no harm here, because
		// each run reads only the current selection.
		cbGebuehrenListe.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				adjustAuslagenHoeheVisibility();
			}
		});

		lblAuslagenHoehe = new JLabel(AUSLAGEN_HOEHE_TEXT, JLabel.RIGHT);
		contentPanel.add(lblAuslagenHoehe,
				GitterBeutelBeschraenkungen.getInstance(0, 1, 1, 1,
						GridBagConstraints.HORIZONTAL, false));

		ftfAuslagenHoehe = new JFormattedTextField(formatter);
		// Pressing Enter in the field triggers the OK action.
		setEnterAction(ftfAuslagenHoehe, getOkAction());
		setMnemonicLabelFor(lblAuslagenHoehe, ftfAuslagenHoehe, KeyEvent.VK_H);
		contentPanel.add(ftfAuslagenHoehe,
				GitterBeutelBeschraenkungen.getInstance(1, 1, 1, 1,
						GridBagConstraints.HORIZONTAL, false));

		// Must come after the field and its label exist, since adjustAuslagenHoeheVisibility uses
		// both. It matches the field to the preselected item before any change.
		adjustAuslagenHoeheVisibility();

	}

	@Override
	protected boolean parseEingabe() {
		GebuehrenTatbestand gt = (GebuehrenTatbestand) cbGebuehrenListe
				.getSelectedItem();
		if ((gt instanceof AuslagenTatbestand)
				&& (((AuslagenTatbestand) gt).getBetrag() < 0)) {
			try {
				double auslagen = Double
						.parseDouble(ftfAuslagenHoehe.getText());
				// A negative amount is turned into a NumberFormatException with a readable
				// message, so one catch handles it together with unparsable text.
				// NullPointerException covers Double.parseDouble on null text.
				if (auslagen < 0) { throw new NumberFormatException(
								"Die Auslagenhöhe darf nicht negativ sein!"); }
			} catch (NumberFormatException | NullPointerException ne) {
				// The user sees the message, and false reports invalid input.
				Kostenrechner.zeigeFehler("Fehler", ne.getLocalizedMessage(), ne);
				return false;
			}
		}
		if ((gt instanceof GebuehrenErhoehungsTatbestand)
				&& (((GebuehrenErhoehungsTatbestand) gt).getAnzahl() < 0)) {
			try {
				int anzahl = Integer.parseInt(ftfAuslagenHoehe.getText());
				// Text such as "2.5" already fails in Integer.parseInt, so only whole,
				// non-negative counts pass.
				if (anzahl < 0) { throw new NumberFormatException(
								"Die Anzahl darf nicht negativ sein!"); }
			} catch (NumberFormatException | NullPointerException ne) {
				Kostenrechner.zeigeFehler("Fehler", ne.getLocalizedMessage(), ne);
				return false;
			}
		}

		// Items with a fixed value need no check.
		return true;
	}

}
