/*
 * Saves and loads calculation data as XML through the dialog of KostenFileChooser. When saving,
 * the parent dialog has already given the chosen path its extension and had any overwrite
 * confirmed, so only the write to that path happens here. Loading reads the container from the
 * chosen file, using a reader that TenorXmlDatei.createInstanceFor picks for that path.
 */
package eu.torlavex.kostenrechner.view;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;
import eu.torlavex.kostenrechner.util.files.TenorXmlDatei;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.xml.bind.JAXBException;

public class BerechnungFileChooser extends KostenFileChooser {

	private static final long serialVersionUID = 5816976530887334541L;

	public BerechnungFileChooser(Beschriftung beschriftung) {
		super(BerechnungXmlDatei.DATEI_FILTER, beschriftung);
	}

	public int showSaveDialog(Component parent, VerfahrensDatenContainer container) {
		int option = super.showSaveDialog(parent);
		BerechnungXmlDatei berechnungXml = new BerechnungXmlDatei();

		if (option == JFileChooser.APPROVE_OPTION) {
			try {
				Path datei = getSelectedPath();
				berechnungXml.speicherXml(container, datei);
				Object[] textParameter = { datei.toAbsolutePath() };
				Kostenrechner.getLogger().info(String.format("Gespeichert: %s", textParameter));

			} catch (JAXBException | IOException jioe) {
				// A failed write is shown to the user and turned into ERROR_OPTION, so callers
				// cannot mistake it for a successful save.
				option = JFileChooser.ERROR_OPTION;
				FehlerHelper.zeigeFehler(getDialog(), "Fehler beim Speichern als XML!", jioe);
			}
		}
		return option;
	}

	public VerfahrensDatenContainer ladeXmlDialog(Component parent) {
		// Stays null unless the user approves a file, so a cancelled dialog yields null to the
		// caller.
		VerfahrensDatenContainer container = null;
		int option = super.showOpenDialog(parent);

		if (option == JFileChooser.APPROVE_OPTION) {
			Path datei = getSelectedPath();
			BerechnungXmlDatei berechnungXml = TenorXmlDatei.createInstanceFor(datei);
			container = berechnungXml.ladeXml(datei);
		}
		return container;
	}
}
