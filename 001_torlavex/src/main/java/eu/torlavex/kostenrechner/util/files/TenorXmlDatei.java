/*
 * Reads and writes TenorDatenContainer objects as XML through JAXB. Any other container, and any
 * file that cannot be loaded as a tenor, is handed to the inherited BerechnungXmlDatei logic.
 * Every marshaller and unmarshaller comes from one JAXBContext held in a static field, so all
 * instances share it after its first use. Files are written indented and strings compactly, both
 * with the schema location from getSchemaLocation. The two static factories choose this class or
 * the parent, either by the file-name ending or by a root marker found in XML text.
 */
package eu.torlavex.kostenrechner.util.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.RtfWerkzeugKasten;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;

public class TenorXmlDatei extends BerechnungXmlDatei
{
  private static final String FEHLER_BEIM_KONVERTIEREN_IN_XML = "Programmzustände konnten nicht in XML konvertiert werden: ";
  private static final String SCHEMA_LOCATION = "https://www.kostentenor.de schema-tenordaten.xsd";
  /**
   * Built lazily by xmlContext on first use and reused afterwards; it is bound only to
   * TenorDatenContainer.
   */
  private static JAXBContext context;

  @Override
  public String toXmlString(VerfahrensDatenContainer pdc)
  {
    // Other container types go to the parent's serialization unchanged.
    if (!(pdc instanceof TenorDatenContainer))
      return super.toXmlString(pdc);

    StringWriter sw = new StringWriter();

    try
    {
      Marshaller marshaller = TenorXmlDatei.createMarshaller(false, getSchemaLocation());
      marshaller.marshal(pdc, sw);
    } catch (JAXBException e)
    {
      e.printStackTrace();
      // On a JAXBException the failure is reported inside the returned text instead of being
      // thrown, so callers must inspect the string to notice it.
      return FEHLER_BEIM_KONVERTIEREN_IN_XML + e.getLocalizedMessage();
    }

    return sw.toString();
  }

  @Override
  public TenorDatenContainer fromXmlString(String pdc) throws JAXBException
  {
    try (StringReader reader = new StringReader(pdc))
    {
      Unmarshaller unmarshaller = xmlContext().createUnmarshaller();

      // A result that is not a TenorDatenContainer fails this cast with ClassCastException.
      return (TenorDatenContainer) unmarshaller.unmarshal(reader);
    }
  }

  private static JAXBContext xmlContext() throws JAXBException
  {
    if (context == null)
    {
      context = JAXBContext.newInstance(TenorDatenContainer.class);
    }
    return context;
  }

  @Override
  public void speicherXml(VerfahrensDatenContainer pdc, Path datei) throws JAXBException, IOException
  {
    if (!(pdc instanceof TenorDatenContainer))
    {
      super.speicherXml(pdc, datei);
      return;
    }

    Marshaller marshaller = TenorXmlDatei.createMarshaller(true, getSchemaLocation());

    try (OutputStream os = Files.newOutputStream(datei))
    {
      marshaller.marshal(pdc, os);
    }

  }

  @Override
  public VerfahrensDatenContainer ladeXml(Path datei)
  {
    VerfahrensDatenContainer vdc = null;
    try
    {
      Kostenrechner.getLogger().info("TenorXmlDatei#ladeXml");
      // Versuchen als TenorDatenContainer
      vdc = unmarshalXml(datei);

      // Both this null check and the check below throw so that control reaches the catch and falls
      // back to the parent loader. The container is rejected when hauptsacheEntscheidung,
      // kostenEntscheidung or vollstreckbarkeitsEntscheidung is empty and sonstigeEntscheidung is
      // also empty. For example, an empty kostenEntscheidung with a non-empty sonstigeEntscheidung
      // still passes.
      if (vdc == null)
        throw new NullPointerException("Kein TenorDatenContainer oder veraltetes Format!");

      // Blockieren
      if  (   (   ((TenorDatenContainer) vdc).hauptsacheEntscheidung.isEmpty()
              ||  ((TenorDatenContainer) vdc).kostenEntscheidung.isEmpty()
              ||  ((TenorDatenContainer) vdc).vollstreckbarkeitsEntscheidung.isEmpty() )
          &&  ((TenorDatenContainer) vdc).sonstigeEntscheidung.isEmpty())
        throw new NullPointerException("Kein TenorDatenContainer oder veraltetes Format!");
      Kostenrechner.getLogger().info(String.format("Geladen als tdc: %s (%s)", datei.toAbsolutePath(), vdc.getClass()));
    } catch (Exception e)
    {
      // Any exception from reading, casting or the checks above makes the parent read the file
      // again, and the parent's result is returned as is.
      e.printStackTrace();
      // versuchen als BerechnungsDatenContainer
      return super.ladeXml(datei);
    }

    if (vdc != null)
    {
      // Runs only on the tenor path, because the fallback has already returned.
      vdc.streitgenossen = fixGesamtschuldnerschaften(vdc.streitgenossen);
    }

    return vdc;
  }

  @Override
  public String getDateiendung()
  {
    return "skktx";
  }

  @Override
  public String getSchemaLocation()
  {
    return SCHEMA_LOCATION;
  }

  public static BerechnungXmlDatei createInstanceFor(Path datei)
  {
    // A null path, or any other ending, yields the parent class.
    if (TenorXmlDatei.isTenorXmlEndung(datei))
      return new TenorXmlDatei();
    else
      return new BerechnungXmlDatei();
  }

  public static BerechnungXmlDatei createInstanceFor(String xmlInhalt)
  {
    // Picks the class by the root names that TenorDatenContainer and VerfahrensDatenContainer
    // write, anywhere in the content, checking the tenor marker first. Content with neither marker
    // throws IllegalArgumentException.
    if (xmlInhalt.contains("MustermannsStrukturierteTenordaten"))
      return new TenorXmlDatei();
    else if (xmlInhalt.contains("MustermannsKleinerKostenTenorXML"))
      return new BerechnungXmlDatei();
    else
      throw new IllegalArgumentException("Weder MustermannsKleinerKostenTenorXML, noch MustermannsStrukturierteTenordaten!");
  }

  private TenorDatenContainer unmarshalXml(Path datei) throws JAXBException, IOException
  {
    Unmarshaller unmarshaller = xmlContext().createUnmarshaller();

    try (InputStream is = Files.newInputStream(datei))
    {
      return (TenorDatenContainer) unmarshaller.unmarshal(is);
    }
  }

  private static Marshaller createMarshaller(boolean prettyPrint, String xmlSchemaLocation) throws JAXBException, PropertyException
  {
    Marshaller marshaller = xmlContext().createMarshaller();

    // Files are written indented (true) and strings compactly (false); the schema location ends up
    // on the root element.
    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(prettyPrint));
    marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, xmlSchemaLocation);
    return marshaller;
  }

  private static boolean isTenorXmlEndung(Path datei)
  {
    // Matches the lower-cased name against a double ending: the RTF toolkit's filter ending
    // followed by this class's inherited filter ending. A name carrying only the second ending
    // does not match.
    if ((datei != null) && datei.getFileName().toString().toLowerCase().endsWith((RtfWerkzeugKasten.DATEI_FILTER.ganzeEndung() + DATEI_FILTER.ganzeEndung())))
      return true;
    else
      return false;
  }
}
