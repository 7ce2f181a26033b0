/*
 * Base action that builds and shows a TenorDialog. On each action it runs allesOk() as a
 * precondition. Next it reads all procedure data through XmlTransferHandler. It then lets the
 * subclass's tenorDaten() turn that data into tenor data. The dialog is stored only while it is
 * shown, so getDialog() can hand it to callers for that span. Any runtime exception along the way
 * is shown to the user instead of being passed on.
 */
package eu.torlavex.kostenrechner.controller;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.view.result.TenorDialog;

import java.awt.event.ActionEvent;

/**
 * Liefert einen TenorDialog
 *
 *
 */
public abstract class TenorAction extends BeschriebeneAktion implements AbfrageLieferant<TenorDialog> {
	
	private static final long serialVersionUID = 5202806129481793793L;
	private TenorDialog dialog = null;
	
	
	public TenorAction(final LangBeschriftung beschriftung) {
		super(beschriftung);
	}
	
	
	@Override
	public void actionPerformed(final ActionEvent ae) {
		
		try {
			
			// The boolean result is not used; only a thrown exception stops the action before the
			// data is read.
			allesOk();
			
			// Verfahrensdaten
			final VerfahrensDatenContainer container = new XmlTransferHandler().liesAlleWertefuerContainer();
			
			// Datenmappen bauen
			final TenorDatenContainer tenorDaten = tenorDaten(container);
			
			if (Kostenrechner.debug) {
				Kostenrechner.getLogger().info(container.allgemein.toString());
			}
			
			// setDialog returns its argument, so the same instance is stored and shown in one
			// expression. Clearing it afterwards means getDialog() is non-null only during
			// showDialog().
			setDialog(new TenorDialog(Kostenrechner.getInstance(), tenorDaten)).showDialog();
			setDialog(null);
			
		} catch (final NumberFormatException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		} catch (final NullPointerException | IllegalArgumentException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		} catch (final RuntimeException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		}
		
	}
	
	
	@Override
	public TenorDialog getDialog() {
		return this.dialog;
	}
	
	protected abstract boolean allesOk() throws IllegalArgumentException;
	
	protected abstract TenorDatenContainer tenorDaten(VerfahrensDatenContainer verfahrensDaten)
	    throws IllegalArgumentException;
	
	private TenorDialog setDialog(final TenorDialog dialog) {
		this.dialog = dialog;
		return dialog;
	}
	
}
