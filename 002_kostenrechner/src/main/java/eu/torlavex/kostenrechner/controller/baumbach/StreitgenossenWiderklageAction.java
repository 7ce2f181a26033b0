/*
 * Asks the user about a counterclaim through a dialog and copies the answer onto a table-handling
 * panel. The dialog is built once from the panel's Kostenrechner, is reused on every action, and
 * is returned by getDialog.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.data.baumbach.Widerklage;
import eu.torlavex.kostenrechner.interfaces.AbfrageLieferant;
import eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.view.baumbach.WiderklageHinzufuegenDialog;

import java.awt.event.ActionEvent;

public class StreitgenossenWiderklageAction extends BeschriebeneAktion implements AbfrageLieferant<WiderklageHinzufuegenDialog>
{
    private final StreitgenossenTabellenBehandelnd panel;

    private static final long serialVersionUID = 7753262660993032427L;
    /**
     * Created once in the constructor, so every action and getDialog use the same dialog instance.
     */
    private final WiderklageHinzufuegenDialog dialog;

    public StreitgenossenWiderklageAction(StreitgenossenTabellenBehandelnd panel, LangBeschriftung beschriftung)
    {
        super(beschriftung);
        this.panel = panel;
        this.dialog = new WiderklageHinzufuegenDialog(panel.getKostenrechner());
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        Widerklage widerklage = dialog.showDialogAndAsk();
        // A null answer leaves the panel and all table models untouched.
        if (widerklage == null)
            return;
        panel.setWiderKlageAnzeigen(widerklage.isVorhanden());
        // The same isVorhanden flag goes to the panel and to table models 0, 1 and 2, so the panel
        // and all three models agree.
        panel.getTableModel(0).setWiderKlageAnzeigen(widerklage.isVorhanden());
        panel.getTableModel(1).setWiderKlageAnzeigen(widerklage.isVorhanden());
        panel.getTableModel(2).setWiderKlageAnzeigen(widerklage.isVorhanden());
        panel.setWirtschaftlichIdentisch(widerklage.isWirtschaftlichIdentisch());
    }

    @Override
    public WiderklageHinzufuegenDialog getDialog()
    {
        return dialog;
    }
}
