package eu.torlavex.kostenrechner.view.helpanderror;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangVorsorgeBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.controller.system.GplAnzeigenToggleAction;

import java.awt.HeadlessException;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Dieser Dialog zeigt die Lizenzbedingungen an und fordert zur Akzeptanz auf.
 * 
 * Der Dialog zeigt die Lizenzbedingungen als HTML an und bietet zusätzlich einen Button an, um die GPL anzuzeigen.
 * 
 */
public class LizenzZustimmungDialog extends AkzeptanzDialog<Boolean> {
	private static final long serialVersionUID = -774138389489802048L;
	/**
	 * This field is initialised after the super constructor returns. The cast fails if entry 73055
	 * is not a LangVorsorgeBeschriftung.
	 */
	private final Action gplAnzeigenAktion = new GplAnzeigenToggleAction((LangVorsorgeBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(73055), this);

	/**
	 * Baut den Lizenz-Akzeptanz-Dialog für den gegebenen Parent Frame auf und fordert zur Akzeptanz auf.
	 * 
	 * @param parent
	 *            Der Hauptframe, vor dem der Dialog angezeigt werden soll.
	 * @throws HeadlessException
	 *             falls Grafik nicht geht
	 */
	public LizenzZustimmungDialog(JFrame parent) throws HeadlessException {
		// By default consent is required, which relabels the OK button.
		this(parent, true);
	}

	/**
	 * Baut den Lizenz-Akzeptanz-Dialog für den gegebenen Parent Frame auf und zeigt je nach erster Option entweder Befehl zur Akzeptanz oder
	 * einen Button zum Schließen an.
	 * 
	 * @param parent
	 *            Der Hauptframe, vor dem der Dialog angezeigt werden soll.
	 * @param zustimmungNoetig
	 *            entscheidet, ob eine Zustimmung erst erfolgen muss
	 * @throws HeadlessException
	 *             falls Grafik nicht geht
	 */
	public LizenzZustimmungDialog(JFrame parent, boolean zustimmungNoetig) throws HeadlessException {
		super(parent, (Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(73000));

		// Without required consent the OK button keeps its base class label.
		if (zustimmungNoetig) {
			// With consent required, the OK button is relabelled from entry 73051.
			beschrifter.beschrifte(super.getOkButton(), NameContainerSammlung.BESCHRIFTUNGEN.get(73051));
		}

		super.setOkButtonToBeFocussed(true);
	}

	/**
	 * Wer den Dialog mit OK schließt, stimmt zu.
	 */
	@Override
	protected Boolean baueRueckgabewert() {
		return Boolean.TRUE;
	}

	@Override
	protected void fuelleContentPane() {
		// Both constructors show the same resource; only the OK label differs.
		final String resource_basis = "resources/lizenz.html";
		baueTextPane(resource_basis);

		// gplAnzeigenAktion is set only after super(...) returns, so fuelleContentPane must run
		// after the constructor. If it runs earlier, toButton is called on null.
		Action aktion = gplAnzeigenAktion;
		// This cast only succeeds while GplAnzeigenToggleAction is a BeschriebeneAktion. Otherwise
		// a ClassCastException is thrown when the pane is filled.
		BeschriebeneAktion beschriebeneAktion = (BeschriebeneAktion) aktion;
		AbstractButton gplButton = beschriebeneAktion.toButton();
		// The GPL button goes into the button pane beside the OK button, not into the text area.
		super.getButtonPane().add(gplButton);
	}
}
