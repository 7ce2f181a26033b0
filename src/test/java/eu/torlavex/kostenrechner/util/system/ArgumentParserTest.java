package eu.torlavex.kostenrechner.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Der Dateiname auf der Befehlszeile, auch ohne Endung; -debug an beliebiger Stelle.
 * <p>
 * ArgumentParser braucht den XjustizContentHandler (und damit die Registerkarten): erst nach der
 * Integration im Repo lauffähig.
 */
public class ArgumentParserTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void findetDieBerechnungAuchOhneEndung() throws Exception {
		final Path datei = ordner.newFile("akte.skktx").toPath();
		// Path without the ending. The parser must add .skktx and find the existing file.
		final String ohneEndung = datei.toString().substring(0, datei.toString().length() - ".skktx".length());
		// Upper-case -DEBUG before the file name still counts as the debug switch.
		final ArgumentParser parser = new ArgumentParser(new String[] { "-DEBUG", ohneEndung });
		assertEquals(datei, parser.parseDateiname());
		assertTrue(parser.parseDebug());
		// A name that leads to no existing file, with or without the ending, yields null.
		assertNull(new ArgumentParser(new String[] { ohneEndung + "x" }).parseDateiname());
	}
}
