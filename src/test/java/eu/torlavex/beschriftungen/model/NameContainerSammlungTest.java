/*
 * Scans the main sources of both modules that pom.xml does not exclude for lookups of the form
 * BESCHRIFTUNGEN.get(n), which may be preceded by a cast, and checks each id against the loaded
 * collection. gebauteQuellen supplies the file list, ABFRAGE finds the lookups, and typ turns a
 * cast's simple name into a class of the model package. The test fails if no lookup is found at
 * all, so a broken pattern or wrong source roots cannot pass silently.
 */
package eu.torlavex.beschriftungen.model;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Lädt resources/beschriftungen.xml und prüft jede Id, die der gebaute Code abfragt, gegen den Typ,
 * in den er sie umwandelt.
 */
public class NameContainerSammlungTest {

	/**
	 * Group 1 is the optional cast type and group 2 the decimal id; the class prefix and an
	 * Integer.valueOf wrapper are optional. For example, "(LangBeschriftung)
	 * NameContainerSammlung.BESCHRIFTUNGEN.get(63071)" yields LangBeschriftung in group 1 and
	 * 63071 in group 2.
	 */
	private static final Pattern ABFRAGE = Pattern.compile(
			"(?:\\(\\s*(\\w+)\\s*\\)\\s*)?(?:NameContainerSammlung\\s*\\.\\s*)?BESCHRIFTUNGEN\\s*\\.\\s*get\\(\\s*(?:Integer\\.valueOf\\()?(\\d+)");

	@Test
	public void jedeAbgefragteIdHatDenPassendenTyp() throws IOException {
		int geprueft = 0;
		for (Path datei : gebauteQuellen()) {
			Matcher m = ABFRAGE.matcher(new String(Files.readAllBytes(datei), StandardCharsets.UTF_8));
			while (m.find()) {
				NameContainer nc = NameContainerSammlung.BESCHRIFTUNGEN.get(Integer.valueOf(m.group(2)));
				assertNotNull(datei.getFileName() + " fragt die fehlende Id " + m.group(2) + " ab", nc);
				// Only a lookup with a cast is checked for its type; one without a cast only has
				// to exist.
				if (m.group(1) != null) {
					Class<?> typ = typ(m.group(1));
					assertTrue(datei.getFileName() + ": Id " + m.group(2) + " ist " + nc.getClass().getSimpleName()
							+ ", nicht " + m.group(1), typ.isInstance(nc));
				}
				// An UnBeschriftung must carry a reference, because otherwise the lookup resolves
				// to nothing.
				if (nc instanceof UnBeschriftung)
					assertNotNull("Id " + m.group(2) + " verweist auf nichts", ((UnBeschriftung) nc).getRef());
				geprueft++;
			}
		}
		// Guards against a pattern or a source root that matches nothing.
		assertTrue(geprueft > 0);
	}

	/**
	 * Only classes of the model package resolve. An unknown name fails the test with an
	 * AssertionError instead of a ClassNotFoundException.
	 */
	private static Class<?> typ(String name) {
		try {
			return Class.forName("eu.torlavex.beschriftungen.model." + name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError("Unbekannter Beschriftungstyp " + name);
		}
	}

	/**
	 * Die Quelldateien, die pom.xml nicht ausschließt
	 */
	private static List<Path> gebauteQuellen() throws IOException {
		String pom = new String(Files.readAllBytes(Paths.get("pom.xml")), StandardCharsets.UTF_8);
		Set<String> ausgeschlossen = new HashSet<>();
		// Collects the text of every exclude element, whatever plugin it belongs to. The paths are
		// later compared literally.
		Matcher m = Pattern.compile("<exclude>(.*?)</exclude>").matcher(pom);
		while (m.find())
			ausgeschlossen.add(m.group(1));
		List<Path> quellen = new ArrayList<>();
		// The paths are relative to the working directory, as pom.xml is, so the test must run
		// from the project root.
		for (Path wurzel : new Path[] { Paths.get("001_torlavex/src/main/java"),
				Paths.get("002_kostenrechner/src/main/java/eu/torlavex") }) {
			try (Stream<Path> dateien = Files.walk(wurzel)) {
				quellen.addAll(dateien.filter(p -> p.toString().endsWith(".java"))
						.filter(p -> !ausgeschlossen.contains(wurzel.relativize(p).toString().replace('\\', '/')))
						.collect(Collectors.toList()));
			}
		}
		return quellen;
	}
}
