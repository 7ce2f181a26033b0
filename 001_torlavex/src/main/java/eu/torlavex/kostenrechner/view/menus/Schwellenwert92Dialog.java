/*
 * Lets the user choose an integer threshold with a horizontal slider in the shared add-dialog
 * frame; the slider starts at the given value, and its final value becomes the dialog's result.
 */
package eu.torlavex.kostenrechner.view.menus;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.model.UnBeschriftung;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.JSlider;

/**
 * Dialog zur Einstellung eines Schwellenwerts per Schieberegler.
 */
public class Schwellenwert92Dialog extends HinzufuegenDialog<Integer> {
	private static final long serialVersionUID = -5688572392157929699L;

	// Komponenten
	private JSlider slSchwelle;

	// Input Backing
	private Integer ausgangsWert;

	public Schwellenwert92Dialog(Window owner, Beschriftung beschriftung, Integer ausgangsWert) throws HeadlessException {
		super(owner, beschriftung);
		this.ausgangsWert = ausgangsWert;
	}

	@Override
	public boolean parseEingabe() {
		// No check is needed, because a slider only ever holds values within its range.
		return true;
	}

	@Override
	protected Integer baueRueckgabewert() {
		if (slSchwelle != null) {
			return slSchwelle.getValue();
		}
		// Used when the content pane was never filled and the slider does not exist.
		return ausgangsWert;
	}

	@Override
	protected void fuelleContentPane() {
		slSchwelle = new JSlider(JSlider.HORIZONTAL);
		togetherToContentPanel(slSchwelle, (UnBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(78011));
		// JSlider's default range is 0 to 100, so a start value of 150 would show as 100.
		slSchwelle.setValue(ausgangsWert);
	}

}
