/*
 * Swing file chooser filter that always shows directories and accepts files by extension, ignoring
 * case. The extensions are kept as given and also as a lowercase copy used for matching.
 * acceptAsPath appends the first extension to a path that lacks it. ganzeEndung() therefore needs
 * at least one extension.
 */
package eu.torlavex.kostenrechner.controller.files;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter nach Dateierweiterungen, der Verzeichnisse immer zulässt.
 */
public class KostenFileFilter extends FileFilter {
	
	private final String preSelected;
	private final String description;
	private final List<String> extensions;
	private final List<String> lowerCaseExtensions;
	
	/**
	 * Konstruktor
	 *
	 * @param preSelected
	 * @param description
	 * @param extensions
	 */
	public KostenFileFilter(final String preSelected, final String description, final String... extensions) {
		super();
		this.preSelected = preSelected;
		this.description = description;
		this.extensions = new ArrayList<>();
		this.lowerCaseExtensions = new ArrayList<>();
		for (final String extension : extensions) {
			// A null or empty extension is rejected at construction time, so every stored
			// extension has at least one character.
			if ((extension == null) || (extension.length() < 1)) {
				throw new IllegalArgumentException("Extensions must not be null or empty!");
			} else {
				this.extensions.add(extension);
				this.lowerCaseExtensions.add(extension.toLowerCase());
			}
		}
	}
	
	@Override
	public boolean accept(final File datei) {
		final Path pfad = datei.toPath();
		return accept(pfad);
	}
	
	public boolean accept(final Path pfad) {
		if (pfad != null) {
			if (Files.isDirectory(pfad)) {
				return true;
			}
			if (acceptExtension(pfad)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Diese Methode schaut nur die Erweiterung an; Verzeichnisse werden nicht akzeptiert.
	 */
	public boolean acceptExtension(final Path datei) {
		if ((datei != null) && (Files.isDirectory(datei) == false)) {
			final String dateiName = datei.getFileName().toString();
			final int i = dateiName.lastIndexOf('.');
			
			// The dot must be neither the first nor the last character. ".profile" and "akte." are
			// rejected, while "Akte.XML" yields "xml", which matches a stored "xml".
			if ((i > 0) && (i < (dateiName.length() - 1))) {
				final String dateiErweiterung = dateiName.substring(i + 1);
				return this.lowerCaseExtensions.contains(dateiErweiterung.toLowerCase());
			}
			
		}
		return false;
	}
	
	public Path acceptAsPath(Path datei) {
		if (datei == null) {
			return null;
		}
		// endsWith is case-sensitive, so "a.XML" under the extension "xml" becomes "a.XML.xml".
		// The appended path is also made absolute.
		if (datei.toString().endsWith(ganzeEndung()) == false) {
			datei = Paths.get(datei.toAbsolutePath().toString() + this.ganzeEndung());
		}
		return datei;
	}
	
	/**
	 * @return den vorausgewählten Wert als String
	 */
	public String getPreSelected() {
		return this.preSelected;
	}
	
	@Override
	public String getDescription() {
		return this.description;
	}
	
	public List<String> getExtensions() {
		return this.extensions;
	}
	
	@Override
	public String toString() {
		return super.toString() + "[description=" + this.getDescription() + " extensions=" + this.extensions + "]";
	}
	
	public String ganzeEndung() {
		// Always uses the first extension; with no extensions given, get(0) throws
		// IndexOutOfBoundsException.
		return "." + this.getExtensions().get(0);
	}
	
}
