/*
 * Builds the Aktionen menu once, on the first getInstance call, labelled from entry 62000 and
 * holding a single item made from the Baumbach wizard action of the StreitgenossenPanel singleton.
 */
package eu.torlavex.kostenrechner.view.menus;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.view.baumbach.StreitgenossenPanel;

import javax.swing.JMenu;

/**
 * Das Menü Aktionen mit dem Baumbach-Assistenten.
 */
public class AktionenJMenu extends JMenu {

	private static final long serialVersionUID = -8153536532342474436L;
	private static AktionenJMenu instance;

	private AktionenJMenu() {
		super();
		new ComponentBeschrifter().beschrifte(this, NameContainerSammlung.BESCHRIFTUNGEN.get(62000));
		// The item is built from the action instance kept by StreitgenossenPanel, not from a new
		// one.
		add(((BeschriebeneAktion) StreitgenossenPanel.getInstance().baumbachAssistentAction).toMenuItem());
	}

	public static AktionenJMenu getInstance() {
		// The first call creates the menu; every later call returns that same object.
		if (instance == null) {
			instance = new AktionenJMenu();
		}
		return instance;
	}

}
