package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.beschriftungen.model.VorsorgendeBeschriftung;
import eu.torlavex.calculations.controller.NumberExtractor;
import eu.torlavex.kostenrechner.controller.DefaultBuilder;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.Casus;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.util.baumbach.BeteiligtenPruefer;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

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
	
	private final BeteiligtenTyp beteiligtenTyp;
	// Flag, ob die Eingaben zur Widerklage angezeigt werden
	private final boolean widerKlageAnzeigen;
	private BaumbachBeteiligter beteiligter;
	/**
	 * Builds the party from the current inputs; the check rejects an Unterliegen above the
	 * Streitwert and amounts that the party's role does not allow.
	 */
	private ParsendUndBauend<BaumbachBeteiligter> pruefer = new DefaultBuilder<BaumbachBeteiligter>(this, true,
			() -> {
				// The widerklage flag is false whenever the check box is hidden.
				return new BaumbachBeteiligter(getBeteiligtenTyp(),
						((Beteiligter) cmbTypGenusNumerus.getSelectedItem()).getGenusNumerus(),
						new NumberExtractor(ftfStreitwert, ftfStreitwert.getAccessibleContext().getAccessibleName()).extractEuro(),
						new NumberExtractor(ftfUnterliegen, ftfUnterliegen.getAccessibleContext().getAccessibleName()).extractEuro(),
						cbAnWiderklageBeteiligt.isVisible() && cbAnWiderklageBeteiligt.isSelected());
			}, new BeteiligtenPruefer());
	
	BeteiligtenTyp getBeteiligtenTyp() {
		return beteiligtenTyp;
	}
	
	/**
	 * Create the dialog.
	 * @param owner 
	 * @param beteiligter Vorlage für die Eingaben
	 * @param widerKlageAnzeigen 
	 */
	public BeteiligtenHinzufuegenDialog(JFrame owner, BaumbachBeteiligter beteiligter, boolean widerKlageAnzeigen) {
		// The title is built from the passed participant, so it must not be null.
		super(owner, titel(beteiligter));
		this.widerKlageAnzeigen = widerKlageAnzeigen;
		this.beteiligter = beteiligter;
		// The type is fixed when the dialog is created and decides which inputs are shown and
		// which combo entries are offered.
		beteiligtenTyp = beteiligter.getTyp();
	}

	@Override
	public boolean parseEingabe() {
		return pruefer.parseEingabe();
	}

	@Override
	protected void fuelleContentPane() {
		cmbTypGenusNumerus = fillBeteiligtenCombo(beteiligtenTyp);
		// The combo offers the two singular forms in Genus order, so a plural template (a joint
		// liability) selects the entry of its Genus.
		cmbTypGenusNumerus.setSelectedIndex(beteiligter.getGenusNumerus().getGenus().ordinal());
		togetherToContentPanel(cmbTypGenusNumerus, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(35005));
		
		// The listener is added only after the initial selection, because the check box is still
		// null at that point.
		ItemListener itemListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent ie) {
				adjustWiderklageCheckBox(beteiligtenTyp, cbAnWiderklageBeteiligt);
			}
		};
		cmbTypGenusNumerus.addItemListener(itemListener);
		
		cbAnWiderklageBeteiligt = (JCheckBox) beschrifter.beschrifteVergittert(new JCheckBox(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(35011), contentPanel);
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
		// This runs now that the check box exists, to set its label and, for the
		// Drittwiderbeklagte, to force it on.
		adjustWiderklageCheckBox(beteiligtenTyp, cbAnWiderklageBeteiligt);
		
		JLabel lblStreitwert = new JLabel();
		ftfStreitwert = new JFormattedTextField(formatter);
		beschrifter.beschrifteGemeinsam(lblStreitwert, ftfStreitwert,
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(35025), contentPanel);
		ftfStreitwert.setText(beteiligter.getAntrag().toString());
		ftfStreitwert.setColumns(10);
		setEnterAction(ftfStreitwert, getOkAction());
		// Felder ohne Widerklage für den Kläger ausblenden
		if(!widerKlageAnzeigen && beteiligtenTyp == BeteiligtenTyp.KLAEGER) {
			ftfStreitwert.setText("0");
			lblStreitwert.setVisible(false);
			ftfStreitwert.setVisible(false);
		}

		JLabel lblUnterliegen = new JLabel();
		ftfUnterliegen = new JFormattedTextField(formatter);
		beschrifter.beschrifteGemeinsam(lblUnterliegen, ftfUnterliegen,
				(UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(35035), contentPanel);
		ftfUnterliegen.setText(beteiligter.getErfolg().toString());
		ftfUnterliegen.setColumns(10);
		setEnterAction(ftfUnterliegen, getOkAction());
		// Felder ohne Widerklage für den Kläger ausblenden
		if(!widerKlageAnzeigen && beteiligtenTyp == BeteiligtenTyp.KLAEGER) {
			ftfUnterliegen.setText("0");
			lblUnterliegen.setVisible(false);
			ftfUnterliegen.setVisible(false);
		}
		
		// Streitwert- und Verurteilungstextfeld-Aktivierung
		// abhängig vom wider-cb-Wert ausführen
		adjustTextfieldEditability(beteiligtenTyp, cbAnWiderklageBeteiligt);
	}

	@Override
	protected BaumbachBeteiligter baueRueckgabewert() {
		return pruefer.getRueckgabewert();
	}

	/**
	 * Setzt den Titel "… hinzufügen" mit der Bezeichnung der Vorlage in die Beschriftung.
	 */
	private static VorsorgendeBeschriftung titel(BaumbachBeteiligter beteiligter) {
		VorsorgendeBeschriftung beschriftung = (VorsorgendeBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(35000);
		new ComponentBeschrifter().changeTo(beschriftung, 0, beteiligter.kurzBezeichner(Casus.AKKUSATIV));
		return beschriftung;
	}

	/**
	 * Erzeugt ein neues JComboBox aus struktural korrekt zusammengesetzten Instanzen von Implementierungen der Klasse Beteiligter.
	 * @return JComboBox<Beteiligter> / Dropdownmenü mit Auswahlmöglichkeiten aus allen Beteiligten entsprechend des gewünschten Beteiligtentyps.
	 */
	private JComboBox<Beteiligter> fillBeteiligtenCombo(BeteiligtenTyp beteiligtenTyp) {
		Beteiligter[] beteiligtenAuswahlListe = Beteiligter.getBeteiligtenAuswahlListe(beteiligtenTyp, false);
		JComboBox<Beteiligter> jComboBox = new JComboBox<>(beteiligtenAuswahlListe);
		jComboBox.setEnabled(true);
		jComboBox.setEditable(false);
		jComboBox.setRenderer(BeteiligtenCellEditor.BETEILIGTEN_RENDERER_OHNE_LFDNR);
		return jComboBox;
	}

	private void adjustWiderklageCheckBox(BeteiligtenTyp beteiligtenTyp, JCheckBox chckbxAnWiderklageBeteiligt) {
		// The two arrays hold the two singular forms, indexed by the combo's Genus.
		String[] widerBeklagtenBeugung = {"Widerbeklagter", "Widerbeklagte"};
		String[] widerKlaegerBeugung = {"Widerkläger", "Widerklägerin"};
		
		int genusNumerus = 0;
		// This falls back to index 0 while the combo is not yet built.
		if(cmbTypGenusNumerus != null) {
			genusNumerus = cmbTypGenusNumerus.getSelectedIndex();
		}
		
		switch (beteiligtenTyp) {
		// A Drittwiderbeklagter always takes part in the widerklage, so the box is locked on.
		// There is no break, so it falls through to take the label of the Kläger.
		case DRITTWIDERBEKLAGTE:
			chckbxAnWiderklageBeteiligt.setSelected(true);
			chckbxAnWiderklageBeteiligt.setEnabled(false);
			// weiter wie beim Kläger
		case KLAEGER:
			chckbxAnWiderklageBeteiligt.setText(
					"und " +
					widerBeklagtenBeugung[genusNumerus]);
			break;
		case BEKLAGTE:
			chckbxAnWiderklageBeteiligt.setText(
					"und " +
					widerKlaegerBeugung[genusNumerus]);
			break;

		default:
			chckbxAnWiderklageBeteiligt.setText("und Widerkläger/Widerbeklagter");
			break;
		}
	}

	protected void adjustTextfieldEditability(BeteiligtenTyp beteiligtenTyp, JCheckBox cbAnWiderklageBeteiligt) {
		// This does nothing while the widerklage inputs are hidden or the fields are not yet
		// created.
		if(!widerKlageAnzeigen || ftfStreitwert == null || ftfUnterliegen == null)
			return;
		
		if(beteiligtenTyp == BeteiligtenTyp.KLAEGER) {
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
