/*
 * Builds the Datei menu once per program run: load, save, the XML reading action borrowed from
 * StreitgenossenPanel, a separator and quit. Loading asks a BerechnungFileChooser for a
 * VerfahrensDatenContainer and hands it to XmlTransferHandler, which spreads the values over the
 * tabs. Saving goes the other way: XmlTransferHandler collects the values of all tabs and the
 * chooser's save dialog writes them. The quit action is exposed through getBeendenAction so other
 * code can end the program the same way the menu item does.
 */
package eu.torlavex.kostenrechner.view.menus;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.KostenrechnerBeender;
import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.view.BerechnungFileChooser;
import eu.torlavex.kostenrechner.view.baumbach.StreitgenossenPanel;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenu;

/**
 * Das Menü Datei: Berechnungen laden und speichern, XJustiz-Daten lesen, Beenden.
 */
public class DateiJMenu extends JMenu {

	private static final long serialVersionUID = 4386318432226458005L;
	private static DateiJMenu instance;

	private final Action beendenAction = new BeendenAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(61091));

	/**
	 * Lädt eine gespeicherte Berechnung in alle Registerkarten.
	 */
	private final BeschriebeneAktion ladenAction = new BeschriebeneAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(61011)) {
		private static final long serialVersionUID = 2817716420380154418L;

		@Override
		public void actionPerformed(ActionEvent e) {
			final VerfahrensDatenContainer container = new BerechnungFileChooser(
					(Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(75000)).ladeXmlDialog(Kostenrechner.getInstance());
			// A null result from the chooser leaves every tab unchanged.
			if (container != null)
				new XmlTransferHandler().setzeAlleWerteAusContainer(container);
		}
	};

	/**
	 * Speichert die Eingaben aller Registerkarten.
	 */
	private final BeschriebeneAktion speichernAction = new BeschriebeneAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(61021)) {
		private static final long serialVersionUID = -6469512893117337622L;

		@Override
		public void actionPerformed(ActionEvent e) {
			// The values are read from all tabs before the save dialog opens, since they are an
			// argument of showSaveDialog.
			new BerechnungFileChooser((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(75000))
					.showSaveDialog(Kostenrechner.getInstance(), new XmlTransferHandler().liesAlleWertefuerContainer());
		}
	};

	private DateiJMenu() {
		super();
		new ComponentBeschrifter().beschrifte(this, NameContainerSammlung.BESCHRIFTUNGEN.get(61000));
		add(ladenAction.toMenuItem());
		add(speichernAction.toMenuItem());
		// This item reuses the action object held by the StreitgenossenPanel instance.
		add(((BeschriebeneAktion) StreitgenossenPanel.getInstance().xmlLesenAction).toMenuItem());
		addSeparator();
		add(((BeschriebeneAktion) beendenAction).toMenuItem());
	}

	public static DateiJMenu getInstance() {
		if (instance == null) {
			instance = new DateiJMenu();
		}
		return instance;
	}

	/**
	 * @return die Aktion, die das Programm beendet (ein {@link KostenrechnerBeender})
	 */
	public Action getBeendenAction() {
		// Returns the same action object the menu item was built from.
		return beendenAction;
	}

	/**
	 * Schließt das Hauptfenster und beendet das Programm.
	 */
	private static class BeendenAktion extends BeschriebeneAktion implements KostenrechnerBeender {

		private static final long serialVersionUID = -1839123437402367331L;

		BeendenAktion(LangBeschriftung beschriftung) {
			super(beschriftung);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			beendeKostenrechner();
		}

		@Override
		public void beendeKostenrechner() {
			// The main window is disposed only if one exists; System.exit(0) then ends the JVM in
			// both cases, so no code after this call runs.
			if (Kostenrechner.getInstance() != null)
				Kostenrechner.getInstance().dispose();
			System.exit(0);
		}
	}

}
