/*
 * Base for labeled actions that also hand out a dialog of type E through AbfrageLieferant; the
 * constructor only forwards the label to BeschriebeneAktion.
 */
package eu.torlavex.beschriftungen.controller;

import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.LangBeschriftung;

import javax.swing.JDialog;

public abstract class BeschrifteterDialogLieferant<E extends JDialog> extends BeschriebeneAktion implements AbfrageLieferant<E> {

    private static final long serialVersionUID = -6244769749225748820L;

    public BeschrifteterDialogLieferant(final LangBeschriftung beschriftung) {
        super(beschriftung);
    }

}
