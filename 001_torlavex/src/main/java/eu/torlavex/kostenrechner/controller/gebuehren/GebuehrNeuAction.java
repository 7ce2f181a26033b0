package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenVerzeichnis;
import eu.torlavex.kostenrechner.interfaces.GebuehrenTableTextfieldHandler;
import eu.torlavex.kostenrechner.view.gebuehren.GebuehrHinzufuegenDialog;

import java.awt.event.ActionEvent;

/**
 * Öffnet den Dialog zur Auswahl einer Gebühr und hängt die gewählte Gebühr an eine Tabelle des
 * Panels an.
 */
public class GebuehrNeuAction extends BeschriebeneAktion {

	private static final long serialVersionUID = 3472981659730913641L;

	/**
	 * Bits für die Auswahl der Verzeichnisse: 64 bietet das Kostenverzeichnis des GKG an, 32 das
	 * Vergütungsverzeichnis des RVG.
	 */
	private static final int GKG = 64;
	/**
	 * The bits combine: GKG | RVG = 96 offers both directories. A value with neither bit offers an
	 * empty list.
	 */
	private static final int RVG = 32;

	private final GebuehrenTableTextfieldHandler handler;
	private final int tabelle;
	private final int auswahl;

	/**
	 * Bietet die Tatbestände beider Verzeichnisse an.
	 *
	 * @param handler      das Panel mit den Gebührentabellen
	 * @param beschriftung Beschriftung der Aktion und Titel des Dialogs
	 * @param tabelle      Index der Tabelle für {@link GebuehrenTableTextfieldHandler#getTableModel(int)}
	 */
	public GebuehrNeuAction(GebuehrenTableTextfieldHandler handler, LangBeschriftung beschriftung, int tabelle) {
		// 64 | 32 = 96.
		this(handler, beschriftung, tabelle, GKG | RVG);
	}

	/**
	 * @param auswahl 64 für die Gerichtsgebühren, 32 für die Anwaltsvergütung
	 */
	public GebuehrNeuAction(GebuehrenTableTextfieldHandler handler, LangBeschriftung beschriftung, int tabelle,
			int auswahl) {
		super(beschriftung);
		this.handler = handler;
		this.tabelle = tabelle;
		this.auswahl = auswahl;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A fresh directory is filled on each call, so the chosen directories are looked up anew
		// every time the dialog opens.
		final GebuehrenVerzeichnis verzeichnis = new GebuehrenVerzeichnis();
		if ((auswahl & GKG) != 0)
			verzeichnis.putAll(GebuehrenGesetzesSammlung.getGkg().getVerzeichnis());
		if ((auswahl & RVG) != 0)
			verzeichnis.putAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis());
		// The owner comes from getInstance, so this relies on the main window having been started.
		final GebuehrenTatbestand gt = new GebuehrHinzufuegenDialog(Kostenrechner.getInstance(), getBeschriftung(),
				verzeichnis).showDialogAndAsk();
		// Abbrechen liefert null: die Tabelle bleibt, wie sie ist.
		if (gt != null)
			handler.getTableModel(tabelle).addRow(gt);
	}

}
