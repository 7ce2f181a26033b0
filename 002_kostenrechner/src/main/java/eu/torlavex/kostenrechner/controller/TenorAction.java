/*
 * Runs the shared flow that produces tenor proposals. The subclass's allesOk check runs first. All
 * input values are then read into a VerfahrensDatenContainer, the subclass's tenorDaten turns them
 * into a TenorDatenContainer, and a TenorDialog shows that result. The dialog is stored just
 * before showDialog and cleared once it returns, so AbfrageLieferant callers can reach it through
 * getDialog while it is shown. NumberFormatException, NullPointerException and
 * IllegalArgumentException from any step are shown through FehlerHelper rather than leaving the
 * event handler.
 */
package eu.torlavex.kostenrechner.controller;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.interfaces.AbfrageLieferant;
import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.event.ActionEvent;

/**
 * erweitert die {@link BeschriebeneAktion} um die Ausgabe der Tenorierungsvorschlaege
 */
public abstract class TenorAction extends BeschriebeneAktion implements AbfrageLieferant<TenorDialog> {

	private static final long serialVersionUID = 5202806129481793793L;
	/**
	 * Null until actionPerformed creates a dialog; it is set back to null after showDialog returns
	 * normally.
	 */
	private TenorDialog dialog = null;

	public TenorAction(LangBeschriftung beschriftung) {
		super(beschriftung);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		try {
			// allesOk stops the flow only by throwing IllegalArgumentException. Its return value
			// is ignored, so returning false does not stop the calculation.
			this.allesOk();
			VerfahrensDatenContainer vdc = new XmlTransferHandler().liesAlleWertefuerContainer();
			TenorDatenContainer tdc = tenorDaten(vdc);
			// setDialog returns its argument, so the dialog can be stored and shown in one
			// expression.
			this.setDialog(new TenorDialog(Kostenrechner.getInstance(), tdc)).showDialog();
			this.setDialog(null);
		} catch (NumberFormatException nfe) {
			// NumberFormatException is how NumberExtractor reports a field that holds no number;
			// its message names the field and the text that was entered.
			FehlerHelper.zeigeFehler(nfe.getLocalizedMessage(), nfe);
		} catch (NullPointerException | IllegalArgumentException ex) {
			FehlerHelper.zeigeFehler(ex.getLocalizedMessage(), ex);
		}

	}

	/**
	 * Veranlasst den Aufruf der nutzerdefinierten Berechnungen
	 * @param vdc
	 * @return
	 * @throws IllegalArgumentException
	 */
	protected abstract TenorDatenContainer tenorDaten(VerfahrensDatenContainer vdc) throws IllegalArgumentException;

	/**
	 * Hook zum vorschalten von zusaetzlichen Pruefungen durch Kindklassen.
	 * @return
	 * @throws IllegalArgumentException
	 */
	protected abstract boolean allesOk() throws IllegalArgumentException;

	/**
	 * @return the dialog
	 */
	@Override
	public TenorDialog getDialog() {
		return dialog;
	}

	private TenorDialog setDialog(TenorDialog dialog) {
		this.dialog = dialog;
		return dialog;
	}

}
