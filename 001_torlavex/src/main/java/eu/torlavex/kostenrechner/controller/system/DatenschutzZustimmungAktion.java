/*
 * Marks the consent level this action stands for and closes the consent dialog when it fires. Each
 * instance keeps its own two-slot result list, so only its own level ever turns true.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.view.helpanderror.DatenschutzZustimmungDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stimmt im Datenschutzdialog der gerade abgefragten Stufe zu (0: E-Mail, 1: Anhang) und schließt
 * den Dialog.
 */
public class DatenschutzZustimmungAktion extends BeschriebeneAktion {

	private static final long serialVersionUID = 2870402390283757331L;
	private final DatenschutzZustimmungDialog dialog;
	private final int aktuellesLevel;
	/**
	 * Starts as [false, false]; actionPerformed sets only the slot at aktuellesLevel to true.
	 */
	private final List<Boolean> rueckgabewert = new ArrayList<>(Arrays.asList(false, false));

	public DatenschutzZustimmungAktion(LangBeschriftung beschriftung, DatenschutzZustimmungDialog dialog,
			int aktuellesLevel) {
		super(beschriftung);
		this.dialog = dialog;
		this.aktuellesLevel = aktuellesLevel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// aktuellesLevel must be 0 or 1; any other value throws IndexOutOfBoundsException before
		// the dialog is touched.
		rueckgabewert.set(aktuellesLevel, true);
		dialog.setOk(true);
		dialog.setVisible(false);
		dialog.dispose();
	}

	public List<Boolean> getRueckgabewert() {
		// Returns the live list, so callers see the change made by actionPerformed.
		return rueckgabewert;
	}

	public int getAktuellesLevel() {
		return aktuellesLevel;
	}

}
