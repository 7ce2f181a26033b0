/*
 * Limits a file chooser to folders and to files whose extension matches one of the given ones,
 * ignoring case. The constructor keeps each extension twice, once as given and once in lower case.
 * accept and acceptExtension compare against the lower-case copies. ganzeEndung and pruefeEndung
 * use the first extension as given to complete a file name.
 */
package eu.torlavex.kostenrechner.controller.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter, der Ordner und Dateien mit bestimmten Endungen akzeptiert.
 */
public class KostenFileFilter extends FileFilter
{
    private final String description;

    private final List<String> extensions;

    /**
     * Lower-case copies in the same order as extensions, so matching ignores case: a filter built
     * with "XML" accepts "akte.xml".
     */
    private final List<String> lowerCaseExtensions;

    private final String preSelected;

    public KostenFileFilter(final String preSelected, final String description, final String... extensions)
    {
        this.preSelected = preSelected;
        this.description = description;

        this.extensions = new ArrayList<>();
        this.lowerCaseExtensions = new ArrayList<>();

        for (String extension : extensions)
        {
            // Each extension must be non-empty. Zero extensions pass here, but ganzeEndung then
            // has no first element to read.
            if (extension == null || extension.length() < 1)
            {
                throw new IllegalArgumentException("Extensions must not be null or empty!");
            }
            this.extensions.add(extension);
            this.lowerCaseExtensions.add(extension.toLowerCase());
        }
    }

    @Override
    public boolean accept(final File datei)
    {
        if (datei != null)
        {
            if (datei.isDirectory())
            {
                return true;
            }
            if (acceptExtension(datei))
            {
                return true;
            }
        }
        return false;
    }

    public boolean acceptExtension(final File datei)
    {
        if (datei == null)
            return false;
        final String dateiName = datei.getName();

        // The dot must be neither first nor last, so ".profile" and "akte." are rejected.
        // "akte.tar.XML" yields "xml", taken from the last dot.
        final int i = dateiName.lastIndexOf('.');

        if (i > 0 && i < dateiName.length() - 1)
        {
            final String dateiErweiterung = dateiName.substring(i + 1).toLowerCase();
            for (final String extension : this.lowerCaseExtensions)
            {
                if (extension.equals(dateiErweiterung))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hängt die Endung an, wenn der Dateiname nicht schon darauf endet.
     * 
     * @param datei die zu prüfende Datei
     * @return die Datei mit Endung
     */
    public File pruefeEndung(File datei)
    {
        // Compares case-sensitively against the first extension with its dot. With extension
        // "xml", "akte" becomes the absolute path of "akte" plus ".xml", while "akte.xml" is
        // returned unchanged.
        if (!datei.getName().endsWith(ganzeEndung()))
        {
            datei = new File(datei.getAbsolutePath() + ganzeEndung());
        }
        return datei;
    }

    public String getPreSelected()
    {
        return this.preSelected;
    }

    @Override
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Returns the internal list itself, in the original case; its first entry decides ganzeEndung.
     */
    public List<String> getExtensions()
    {
        return this.extensions;
    }

    @Override
    public String toString()
    {
        return super.toString() + "[description=" + getDescription() + " extensions=" + this.extensions + "]";
    }

    /**
     * Die erste Endung mit vorangestelltem Punkt.
     * 
     * @return die Endung samt Punkt
     */
    public String ganzeEndung()
    {
        return "." + getExtensions().get(0);
    }
}
