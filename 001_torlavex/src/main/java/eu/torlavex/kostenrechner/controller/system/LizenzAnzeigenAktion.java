/*
 * Menu action that opens a LizenzAkzeptanzDialog for the Kostenrechner of the given AktionenJMenu.
 * The menu is kept from construction and is asked for its Kostenrechner only when the action
 * fires.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.model.LangBeschriftung;
import eu.torlavex.kostenrechner.view.AktionenJMenu;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzAkzeptanzDialog;

import java.awt.event.ActionEvent;

public class LizenzAnzeigenAktion extends BeschriebeneAktion {
    private final AktionenJMenu menu;
    private static final long serialVersionUID = -798271727754981044L;

    public LizenzAnzeigenAktion(LangBeschriftung beschriftung, AktionenJMenu menu) {
	super(beschriftung);
	this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	new LizenzAkzeptanzDialog(menu.getKostenrechner(), false).showDialog();
    }

}
