/*
 * Computes the cost decision for a partial withdrawal of the claim with QuotenMethode and shows it
 * in a tenor dialog. The flow matches the Mehrkosten action; only the calculation class differs.
 * It checks the fee tables, reads the whole form, feeds the general and withdrawal data to the
 * calculation and displays the result.
 */
package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.controller.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.controller.files.VerfahrensDatenContainer2GUI;
import eu.torlavex.kostenrechner.logic.gebuehren.QuotenMethode;
import eu.torlavex.kostenrechner.view.gebuehren.TeilklageruecknahmePanel;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.event.ActionEvent;

public class TeilklageQuotenAction extends BeschriebeneAktion {

    private final TeilklageruecknahmePanel panel;
    private static final long serialVersionUID = -7701909446599455048L;
    
    public TeilklageQuotenAction(final TeilklageruecknahmePanel teilklageruecknahmePanel, final String name, final String shortDescription, final int mnemonic, final String actionCommandKey) {
        super(name, shortDescription, mnemonic, actionCommandKey);
        this.panel = teilklageruecknahmePanel;
    }

    public void actionPerformed(ActionEvent ae) {
        // If the fee tables show no fees, an error dialog explains what to enter, and the
        // calculation is skipped.
        if (!panel.pruefeGebuehrenTabellen()) {
            final Throwable e = new IllegalArgumentException("Bitte geben Sie zunächst ein welche Gebühren vor und/oder nach der Streitwertreduktion angefallen waren.");
            final FehlerDialog fd = new FehlerDialog("Fehler: Keine Gebühren angefallen!", e.getLocalizedMessage(), e);
            fd.showDialog();
            return;
            }
        // All form values are read at click time, because the calculation needs the general data
        // as well as this panel's data.
        final VerfahrensDatenContainer container = new VerfahrensDatenContainer2GUI().leseAlleWertefuerContainer();
		QuotenMethode quotenMethode = new QuotenMethode(container.allgemein, container.teilklageruecknahme);
		
		// The dialog gets both the computed result and the input container, so it holds the
		// outcome together with the values it came from.
		final TenorDialog td = new TenorDialog(panel.getKostenrechner(), quotenMethode.erzeugeContainer(), container);
		td.showDialog();
    }
    
}
