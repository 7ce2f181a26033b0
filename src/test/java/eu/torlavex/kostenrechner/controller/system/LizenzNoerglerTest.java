/*
 * Checks that agreeing to the license is stored, so that a second LizenzNoergler returns true
 * without creating a dialog. It also checks that refusing ends the program with exit code 1, in a
 * separate JVM so this test run keeps going.
 */
package eu.torlavex.kostenrechner.controller.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eu.torlavex.kostenrechner.Oberflaeche;
import eu.torlavex.kostenrechner.view.helpanderror.LizenzZustimmungDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Zustimmung zur Lizenz beim Start
 */
public class LizenzNoerglerTest {

	@Test
	public void zustimmungWirdGemerktUndNichtWiederGefragt() throws Exception {
		// Starts from a reset option so the first call asks.
		new LizenzNoergler(null).getOption().reset();
		final CompletableFuture<Boolean> ergebnis = new CompletableFuture<>();
		// noergle runs on the event dispatch thread and hands its result over through the future,
		// while this thread clicks the button.
		SwingUtilities.invokeLater(() -> ergebnis.complete(new LizenzNoergler(null).noergle()));
		Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "73051");
		assertTrue(ergebnis.get(10, TimeUnit.SECONDS));
		final LizenzNoergler zweiter = new LizenzNoergler(null);
		assertTrue(zweiter.noergle());
		// No dialog was created the second time.
		assertNull(zweiter.getDialog());
	}

	/**
	 * Wer ablehnt, beendet das Programm (eigene JVM mit frischen Einstellungen).
	 */
	@Test
	public void ablehnungBeendetDasProgramm() throws Exception {
		final File prefs = Files.createTempDirectory("prefs").toFile();
		// A separate java.util.prefs.userRoot gives the child process fresh settings, so it asks
		// again without touching the consent stored by this JVM.
		final Process prozess = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Djava.util.prefs.userRoot=" + prefs,
				LizenzAblehnen.class.getName()).inheritIO().start();
		assertTrue(prozess.waitFor(60, TimeUnit.SECONDS));
		// Exit code 1 can only come from the refusal, because the helper itself exits with 0.
		assertEquals(1, prozess.exitValue());
	}

	/**
	 * Fragt nach der Lizenz und lehnt ab.
	 */
	public static class LizenzAblehnen {
		public static void main(String[] args) throws Exception {
			SwingUtilities.invokeLater(() -> new LizenzNoergler(null).noergle());
			Oberflaeche.klicke(Oberflaeche.warteAuf(LizenzZustimmungDialog.class), "70002");
			// If refusing does not end the process, it exits with 0 after ten seconds, which fails
			// the exit-code check.
			Thread.sleep(10000);
			System.exit(0);
		}
	}
}
