/*
 * Base type for XML file handlers of container type E; subclasses supply saving, string
 * conversion, schema location and extension. speicherTempXml writes to a new temporary file
 * through the subclass's speicherXml.
 */
package eu.torlavex.kostenrechner.util.files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBException;

public abstract class XmlDatei<E> {

    public abstract void speicherXml(E container, File datei) throws JAXBException;

    public abstract String toXmlString(E container);

    public abstract String getSchemaLocation();

    public abstract String getDateiendung();

    /**
     * With a null ending the suffix becomes "." plus the extension, e.g. ".skktx". The file is
     * created in the default temporary directory and is not deleted here.
     */
    public File speicherTempXml(final E container, String endung) throws JAXBException, IOException {
        if (endung == null) {
            endung = "." + getDateiendung();
        }
        final Path path = Files.createTempFile(null, endung);
        final File datei = path.toFile();
        speicherXml(container, datei);
        return datei;
    }
}
