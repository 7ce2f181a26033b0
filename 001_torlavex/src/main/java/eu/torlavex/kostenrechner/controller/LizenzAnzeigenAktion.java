/*
 * Menu action that opens the license dialog, owned by the main window that is reached through the
 * menu this action belongs to.
 */
package eu.torlavex.kostenrechner.controller;

import eu.torlavex.kostenrechner.view.AktionenJMenu;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzAkzeptanzHinzufuegen;

import java.awt.event.ActionEvent;

public class LizenzAnzeigenAktion extends BeschriebeneAktion {
    
    private final AktionenJMenu menu;
    
    private static final long serialVersionUID = -798271727754981044L;
    
    public LizenzAnzeigenAktion(final AktionenJMenu menu, final String name, final String shortDescription, final int mnemonic) {
        super(name, shortDescription, mnemonic);
        this.menu = menu;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on each click, so no dialog state carries over between showings.
        // The owner window is looked up from the menu at click time, not stored.
        final LizenzAkzeptanzHinzufuegen llg = new LizenzAkzeptanzHinzufuegen(menu.getKostenrechner(), false);
        llg.showDialog();
    }
    
}
