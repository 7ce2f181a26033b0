package eu.torlavex.kostenrechner.view.baumbach;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.data.baumbach.Widerklage;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Fragt ab, ob eine Widerklage erhoben ist und ob Klage und Widerklage wirtschaftlich identisch
 * sind (§ 45 Abs. 1 Satz 3 GKG).
 */
public class WiderklageHinzufuegenDialog extends HinzufuegenDialog<Widerklage> {

	private static final long serialVersionUID = -1587432902873264180L;
	private JCheckBox chbWiderklage;
	private JCheckBox chbWirtschaftlichIdentisch;

	public WiderklageHinzufuegenDialog(JFrame owner) {
		super(owner, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(37000));
	}

	@Override
	public boolean parseEingabe() {
		// Check boxes cannot hold invalid input, so parsing always succeeds.
		return true;
	}

	@Override
	protected Widerklage baueRueckgabewert() {
		// The two flags are taken independently; identity is passed on even when the Widerklage
		// box is unchecked.
		return new Widerklage(chbWiderklage.isSelected(), chbWirtschaftlichIdentisch.isSelected());
	}

	@Override
	protected void fuelleContentPane() {
		// The dialog is opened to add a Widerklage, so that box starts checked.
		chbWiderklage = (JCheckBox) beschrifter.beschrifteVergittert(new JCheckBox(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(37001), contentPanel);
		chbWiderklage.setSelected(true);
		chbWirtschaftlichIdentisch = (JCheckBox) beschrifter.beschrifteVergittert(new JCheckBox(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(37011), contentPanel);
		// OK takes the focus, so Enter confirms the preset answers.
		setOkButtonToBeFocussed(true);
	}

}
