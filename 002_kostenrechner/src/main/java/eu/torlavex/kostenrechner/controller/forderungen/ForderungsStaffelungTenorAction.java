/*
 * Tenor action for the claim staggering panel. allesOk throws unless the panel's fields
 * cbAngriffsKlaeger, cbVerteidigungsBeklagter and ftm and the ExtrasJMenu item mi92 exist.
 * tenorDaten passes the container to AngriffsVerteidigungsmittelStaffelung, which builds the
 * TenorDatenContainer.
 */
package eu.torlavex.kostenrechner.controller.forderungen;

import eu.torlavex.kostenrechner.controller.TenorAction;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.logic.forderungen.AngriffsVerteidigungsmittelStaffelung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.view.forderungen.ForderungsStaffelungPanel;
import eu.torlavex.kostenrechner.view.menus.ExtrasJMenu;

public class ForderungsStaffelungTenorAction extends TenorAction {

	private final ForderungsStaffelungPanel panel;

	private static final long serialVersionUID = 2748367225462023438L;

	public ForderungsStaffelungTenorAction(final ForderungsStaffelungPanel panel, final LangBeschriftung beschriftung) {
		super(beschriftung);
		this.panel = panel;
	}

	@Override
	protected boolean allesOk() throws IllegalArgumentException {
		// All four references must be non-null; if any is null, an exception is thrown instead of
		// returning false.
		if (panel.cbAngriffsKlaeger != null && panel.cbVerteidigungsBeklagter != null && panel.ftm != null && ExtrasJMenu.getInstance().mi92 != null)
			return true;
		throw new IllegalArgumentException("Oberfläche in der Hilfsaufrechnung noch nicht ganz fertig initialisiert ...");
	}

	@Override
	protected TenorDatenContainer tenorDaten(final VerfahrensDatenContainer container) throws IllegalArgumentException {
		// Each call builds a new AngriffsVerteidigungsmittelStaffelung for the given container.
		return new AngriffsVerteidigungsmittelStaffelung(container).erzeugeContainer();
	}
}
