/*
 * Plugs the Baumbach formula into the TenorAction flow. Before any values are read, the panel's
 * table check must pass. The collected VerfahrensDatenContainer then goes to BaumbachFormel, whose
 * container is shown in the tenor dialog.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.TenorAction;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd;
import eu.torlavex.kostenrechner.logic.baumbach.BaumbachFormel;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;

/**
 * Berechnet den Tenor bei Streitgenossen nach der Baumbach'schen Formel
 *
 * @file StreitgenossenBaumbachAction.java
 */
public class StreitgenossenBaumbachAction extends TenorAction {

	private final StreitgenossenTabellenBehandelnd panel;

	private static final long serialVersionUID = 8105321861085009090L;

	/**
	 * @param panel
	 * @param beschriftung
	 */
	public StreitgenossenBaumbachAction(StreitgenossenTabellenBehandelnd panel, LangBeschriftung beschriftung) {
		super(beschriftung);
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.controller.TenorAction#allesOk()
	 */
	@Override
	protected boolean allesOk() throws IllegalArgumentException {
		// A failed check becomes an IllegalArgumentException. TenorAction.actionPerformed catches
		// and shows it, so no values are read and nothing is calculated.
		if(!panel.pruefeTabellen()) {
			throw new IllegalArgumentException("Die Berechnung erfordert einen Kl\u00e4ger und mindestens einen Beklagten.");
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.controller.TenorAction#tenorDaten(eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer)
	 */
	@Override
	protected TenorDatenContainer tenorDaten(VerfahrensDatenContainer vdc) throws IllegalArgumentException {
		// An IllegalArgumentException thrown by BaumbachFormel reaches the user through the same
		// catch in TenorAction.
		return new BaumbachFormel(vdc).erzeugeContainer();
	}

}
