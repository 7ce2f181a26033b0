package eu.torlavex.kostenrechner;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BeteiligtenHinzufuegenDialog extends HinzufuegenDialog<BaumbachBeteiligter>{

	private static final long serialVersionUID = 2242125254034647717L;
	
	private JComboBox<Beteiligter> cmbTypGenusNumerus;
	private JCheckBox cbAnWiderklageBeteiligt;
	private JFormattedTextField ftfStreitwert;
	private JFormattedTextField ftfUnterliegen;
	
	private final int beteiligtenTyp;
	// Flag, ob die Eingaben zur Widerklage angezeigt werden
	private final boolean widerKlageAnzeigen;
	private BaumbachBeteiligter beteiligter;
	
	int getBeteiligtenTyp() {
		return beteiligtenTyp;
	}
	
	/**
	 * Create the dialog.
	 * @param owner 
	 * @param beteiligter 
	 * @param widerKlageAnzeigen 
	 */
	public BeteiligtenHinzufuegenDialog(JFrame owner, BaumbachBeteiligter beteiligter, boolean widerKlageAnzeigen) {
		// The title is built from the passed participant, so it must not be null.
		super(owner, String.format("%s hinzufügen", beteiligter.kurzBezeichner(3)));
		this.widerKlageAnzeigen = widerKlageAnzeigen;
		this.beteiligter = beteiligter;
		// The type is fixed when the dialog is created and decides which inputs are shown and
		// which combo entries are offered.
		beteiligtenTyp = beteiligter.getTyp();
	}

	@Override
	protected boolean parseEingabe() {
		double streitwert = 0, unterliegen = 0;
		try {
			streitwert = Double.parseDouble(ftfStreitwert.getText());
			unterliegen = Double.parseDouble(ftfUnterliegen.getText());
			// The error is raised as a NumberFormatException so that it shares the catch path
			// below. Equal amounts are allowed.
			if(streitwert < unterliegen)
				throw new NumberFormatException("Der Beteiligte kann nicht zu mehr verurteilt werden, als von ihm eingeklagt wurde!");
		} catch (NumberFormatException nfe) {
			Kostenrechner.zeigeFehler("Fehler", nfe.getLocalizedMessage(), nfe);
			return false;
		}
		return true;
	}

	@Override
	protected void fuelleContentPane() {
		JLabel lblBeteiligtentyp = new JLabel(
				"Beteiligtentyp");
		contentPanel.add(lblBeteiligtentyp, GitterBeutelBeschraenkungen.getInstance(0,1, 1,1, GridBagConstraints.HORIZONTAL, false));
		
		cmbTypGenusNumerus = fillBeteiligtenCombo(beteiligtenTyp);
		// Values above 2 are shifted down by two to fit the combo index, e.g. 3 gives 1 and 4
		// gives 2.
		cmbTypGenusNumerus.setSelectedIndex(beteiligter.getGenusNumerus() > 2 ?
						beteiligter.getGenusNumerus() - 2 :
						beteiligter.getGenusNumerus());
		setMnemonicLabelFor(lblBeteiligtentyp, cmbTypGenusNumerus, KeyEvent.VK_B);

		contentPanel.add(cmbTypGenusNumerus, GitterBeutelBeschraenkungen.getInstance(1,1, 1,1, GridBagConstraints.HORIZONTAL, false));
		
		
		// The listener is added only after the initial selection, because the check box is still
		// null at that point.
		ItemListener itemListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent ie) {
				adjustWiderklageCheckBox(beteiligtenTyp, cbAnWiderklageBeteiligt);
			}
		};
		cmbTypGenusNumerus.addItemListener(itemListener);
		
		cbAnWiderklageBeteiligt = new JCheckBox();
		cbAnWiderklageBeteiligt.setSelected(beteiligter.isAnWiderklageBeteiligt());
		cbAnWiderklageBeteiligt.setVisible(widerKlageAnzeigen);
		// This also fires when adjustWiderklageCheckBox calls setSelected, before the text fields
		// exist. The null guard in adjustTextfieldEditability covers that case.
		cbAnWiderklageBeteiligt.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				adjustTextfieldEditability(beteiligtenTyp, cbAnWiderklageBeteiligt);
			}
		});
		cbAnWiderklageBeteiligt.setMnemonic(KeyEvent.VK_W);
		contentPanel.add(cbAnWiderklageBeteiligt, GitterBeutelBeschraenkungen.getInstance(2,1, 1,1, GridBagConstraints.HORIZONTAL, false));
		// This runs now that the check box exists, to set its label and, for type 1, to force it
		// on.
		adjustWiderklageCheckBox(beteiligtenTyp, cbAnWiderklageBeteiligt);
		
		JLabel lblStreitwert = new JLabel(
				"Höhe der Inanspruchnahme");
		contentPanel.add(lblStreitwert, GitterBeutelBeschraenkungen.getInstance(0,2, 1,1, GridBagConstraints.HORIZONTAL, false));
		
		ftfStreitwert = new JFormattedTextField(formatter);
		ftfStreitwert.setText(Double.toString(beteiligter.getStreitwert()));
		setEnterAction(ftfStreitwert, getOkAction());
		// Felder ohne Widerklage für Beteiligtentyp 0 ausblenden
		if(!widerKlageAnzeigen && beteiligtenTyp == 0) {
			ftfStreitwert.setText("0");
			lblStreitwert.setVisible(false);
			ftfStreitwert.setVisible(false);
		}
		setMnemonicLabelFor(lblStreitwert, ftfStreitwert, KeyEvent.VK_I);	//Inanspruchnahme
		contentPanel.add(ftfStreitwert, GitterBeutelBeschraenkungen.getInstance(1,2, 2,1, GridBagConstraints.HORIZONTAL, false));
		

		JLabel lblUnterliegen = new JLabel(
				"Höhe der Verurteilung");
		contentPanel.add(lblUnterliegen, GitterBeutelBeschraenkungen.getInstance(0,3, 1,1, GridBagConstraints.HORIZONTAL, false));
		
		ftfUnterliegen = new JFormattedTextField(formatter);
		ftfUnterliegen.setText(Double.toString(beteiligter.getUnterliegen()));
		setEnterAction(ftfUnterliegen, getOkAction());
		// Felder ohne Widerklage für Beteiligtentyp 0 ausblenden
		if(!widerKlageAnzeigen && beteiligtenTyp == 0) {
			ftfUnterliegen.setText("0");
			lblUnterliegen.setVisible(false);
			ftfUnterliegen.setVisible(false);
		}
		setMnemonicLabelFor(lblUnterliegen, ftfUnterliegen, KeyEvent.VK_V);
		contentPanel.add(ftfUnterliegen, GitterBeutelBeschraenkungen.getInstance(1,3, 2,1, GridBagConstraints.HORIZONTAL, false));
		
		// Streitwert- und Verurteilungstextfeld-Aktivierung
		// abhängig vom wider-cb-Wert ausführen
		adjustTextfieldEditability(beteiligtenTyp, cbAnWiderklageBeteiligt);
	}

	@Override
	protected BaumbachBeteiligter baueRueckgabewert() {
		// The combo index is stored, not the original genus value. The widerklage flag is false
		// whenever the check box is hidden, even for type 1.
		return new BaumbachBeteiligter(beteiligtenTyp,
				cmbTypGenusNumerus.getSelectedIndex(),
				Double.parseDouble(ftfStreitwert.getText()),
				Double.parseDouble(ftfUnterliegen.getText()),
				widerKlageAnzeigen ? cbAnWiderklageBeteiligt.isSelected(): false);
	}

	/**
	 * Erzeugt ein neues JComboBox aus struktural korrekt zusammengesetzten Instanzen von Implementierungen der Klasse Beteiligter.
	 * @return JComboBox<Beteiligter> / Dropdownmenü mit Auswahlmöglichkeiten aus allen Beteiligten entsprechend des gewünschten Beteiligtentyps.
	 */
	private JComboBox<Beteiligter> fillBeteiligtenCombo(int beteiligtenTyp) {
		Beteiligter[] beteiligtenAuswahlListe = BaumbachBeteiligter.getBeteiligtenAuswahlListe(beteiligtenTyp, false);
		JComboBox<Beteiligter> jComboBox = new JComboBox<>(beteiligtenAuswahlListe);
		jComboBox.setEnabled(true);
		jComboBox.setEditable(false);
		jComboBox.setRenderer(Kostenrechner.BETEILIGTEN_RENDERER_OHNE_LFDNR);
		return jComboBox;
	}

	private void adjustWiderklageCheckBox(int beteiligtenTyp, JCheckBox chckbxAnWiderklageBeteiligt) {
		// The two arrays hold two forms each, so genusNumerus must be 0 or 1 here.
		String[] widerBeklagtenBeugung = {"Widerbeklagter", "Widerbeklagte"};
		String[] widerKlaegerBeugung = {"Widerkläger", "Widerklägerin"};
		
		int genusNumerus = 0;
		// This falls back to index 0 while the combo is not yet built.
		if(cmbTypGenusNumerus != null) {
			genusNumerus = cmbTypGenusNumerus.getSelectedIndex();
		}
		
		switch (beteiligtenTyp) {
		// Type 1 always takes part in the widerklage, so the box is locked on. There is no break,
		// so it falls through to take the label of type 0.
		case 1:
			chckbxAnWiderklageBeteiligt.setSelected(true);
			chckbxAnWiderklageBeteiligt.setEnabled(false);
			// weiter wie Typ 0
		case 0:
			chckbxAnWiderklageBeteiligt.setText(
					"und " +
					widerBeklagtenBeugung[genusNumerus]);
			break;
		case 2:
			chckbxAnWiderklageBeteiligt.setText(
					"und " +
					widerKlaegerBeugung[genusNumerus]);
			break;

		default:
			chckbxAnWiderklageBeteiligt.setText("und Widerkläger/Widerbeklagter");
			break;
		}
	}

	protected void adjustTextfieldEditability(int beteiligtenTyp, JCheckBox cbAnWiderklageBeteiligt) {
		// This does nothing while the widerklage inputs are hidden or the fields are not yet
		// created.
		if(!widerKlageAnzeigen || ftfStreitwert == null || ftfUnterliegen == null)
			return;
		
		if(beteiligtenTyp == 0) {
			if(cbAnWiderklageBeteiligt.isSelected()) {
				ftfStreitwert.setEnabled(true);
				ftfUnterliegen.setEnabled(true);
			} else {
				// Unchecked means no widerklage, so both amounts are forced to zero and locked.
				ftfStreitwert.setEnabled(false);
				ftfStreitwert.setText("0");
				ftfUnterliegen.setEnabled(false);
				ftfUnterliegen.setText("0");
			}
		}
	}
}
