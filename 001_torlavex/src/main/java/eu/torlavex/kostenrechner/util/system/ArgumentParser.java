/*
 * Interprets command-line arguments. One method finds the first argument that names an existing
 * calculation or XJustiz file, and the other detects the debug switch. Both scan the array given
 * at construction and keep no other state.
 */
package eu.torlavex.kostenrechner.util.system;

import eu.torlavex.kostenrechner.controller.files.XjustizContentHandler;
import eu.torlavex.kostenrechner.util.files.BerechnungXmlDatei;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ArgumentParser {

	private static final String DEBUG = "-debug";

	private final String[] args;

	public ArgumentParser(String[] args) {
		this.args = args;
	}

	public Path parseDateiname() {
		for (int i = 0; i < args.length; i++) {
			Path datei = null;
			datei = Paths.get(args[i]);
			// A name that already carries one of the two accepted extensions is only tested for
			// existence. Any other name has the calculation extension appended and tried first,
			// then the XJustiz one, and the first existing file wins.
			if (BerechnungXmlDatei.DATEI_FILTER.acceptExtension(datei) || XjustizContentHandler.XJUSTIZ_FILTER.acceptExtension(datei)) {
				if (Files.exists(datei)) {
					return datei;
				}
			} else {
				datei = Paths.get(args[i] + BerechnungXmlDatei.DATEI_FILTER.ganzeEndung());
				if (Files.exists(datei)) {
					return datei;
				} else {
					datei = Paths.get(args[i] + XjustizContentHandler.XJUSTIZ_FILTER.ganzeEndung());
					if (Files.exists(datei)) {
						return datei;
					}
				}
			}
		}
		return null;
	}

	public boolean parseDebug() {
		if (args != null && args.length > 0) {
			for (String s : args) {
				if (DEBUG.equalsIgnoreCase(s)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
