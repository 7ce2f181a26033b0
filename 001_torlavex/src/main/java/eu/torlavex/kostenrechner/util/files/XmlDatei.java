package eu.torlavex.kostenrechner.util.files;

import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBException;

/**
 * Base for the XML storage of one container type. Subclasses supply the format, the schema
 * location and the file ending.
 */
public abstract class XmlDatei<ContainerTyp extends VerfahrensDatenContainer>
{
  public abstract String toXmlString(ContainerTyp container);

  public abstract ContainerTyp fromXmlString(String xmlString) throws JAXBException;

  public abstract void speicherXml(ContainerTyp container, Path datei) throws JAXBException, IOException;

  /**
   * Speichert die Daten als temporäre XML-Datei.
   *
   * @param pdc Die Daten
   * @param endung Die Endung der Datei
   * @return Der {@link Path} auf die Datei.
   * @throws JAXBException Falls die Daten nicht ge-marshallt werden können.
   * @throws IOException Falls die Datei nicht angelegt werden kann.
   */
  public Path speicherTempXml(ContainerTyp pdc, String endung) throws JAXBException, IOException
  {

    // A null ending falls back to the class's own ending with a leading dot, e.g. ".skktx" for
    // TenorXmlDatei.
    if (endung == null)
    {
      endung = ("." + getDateiendung());
    }
    // A null prefix lets the file system choose the name. The file is not deleted here.
    Path temp = Files.createTempFile(null, endung);
    speicherXml(pdc, temp);
    return temp;
  }

  /**
   * Liefert die Schema-Location für das Marshalling.
   *
   * @return Der String mit der Schemalocation.
   */
  public abstract String getSchemaLocation();

  public abstract String getDateiendung();
}
