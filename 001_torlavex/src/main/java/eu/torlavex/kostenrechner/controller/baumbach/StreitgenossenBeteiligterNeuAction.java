/*
 * Adds a new party to one of the Streitgenossen tables. The constructor fixes the party type. Its
 * ordinal selects the panel's table model when the action fires. The dialog is prefilled from the
 * table's last row, or from a default party when the table is empty. A party the user confirms is
 * appended, and a rejected row is reported in an error dialog.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.StreitgenossenTabellenBehandelnd;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.view.baumbach.BeteiligtenHinzufuegenDialog;

import java.awt.event.ActionEvent;

public class StreitgenossenBeteiligterNeuAction extends BeschriebeneAktion
    implements AbfrageLieferant<BeteiligtenHinzufuegenDialog> {
	
	private final StreitgenossenTabellenBehandelnd panel;
	private static final long serialVersionUID = -6505409262360418812L;
	private Beteiligter.BeteiligtenTyp typ;
	private BeteiligtenHinzufuegenDialog dialog = null;
	
	public StreitgenossenBeteiligterNeuAction(final StreitgenossenTabellenBehandelnd panel,
	    final Beteiligter.BeteiligtenTyp typ, final LangBeschriftung beschriftung) {
		super(beschriftung);
		this.panel = panel;
		this.typ = typ;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ae) {
		// The enum ordinal is the index the panel uses for its table models, so the order of the
		// BeteiligtenTyp constants must match the panel's order of models.
		beteiligtenHinzufuegen(panel.getTableModel(typ.ordinal()));
	}
	
	@Override
	public BeteiligtenHinzufuegenDialog getDialog() {
		return this.dialog;
	}
	
	private void beteiligtenHinzufuegen(final BeteiligtenTableModel btm) {
		/*
		 * Der letzte Eintrag dient als Vorbild; ist die Tabelle leer, wird ein neuer BaumbachBeteiligter angelegt.
		 */
		BaumbachBeteiligter bt;
		if (btm.getRowCount() > 0) {
			bt = btm.getRow(btm.getRowCount() - 1);
		} else {
			// The default party takes its type from the model, weiblich Singular, zero for both
			// amounts, and false for the last flag.
			bt = new BaumbachBeteiligter(btm.getBeteiligtenTyp(), Beteiligter.GenusNumerus.WEIBLICH_SINGULAR,
			    Euro.ZERO_CENTS, Euro.ZERO_CENTS, false);
		}
		
		// Whether the panel currently shows the counterclaim is passed to the dialog, which
		// decides how the dialog is set up.
		setDialog(new BeteiligtenHinzufuegenDialog(Kostenrechner.getInstance(), bt, panel.isWiderKlageAnzeigen()));
		bt = dialog.showDialogAndAsk();
		// The field is cleared right after the dialog returns, so getDialog() gives a non-null
		// dialog only while it is open.
		dialog = null;
		
		// A null result from the dialog leaves the table unchanged.
		if (bt != null) {
			try {
				btm.addRow(bt);
			} catch (final IllegalArgumentException e) {
				// addRow may reject the party with an IllegalArgumentException; the row is then
				// not added and the message is shown.
				FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
			}
		}
	}
	
	private BeteiligtenHinzufuegenDialog setDialog(final BeteiligtenHinzufuegenDialog dialog) {
		this.dialog = dialog;
		return dialog;
	}
	
}
