/*
 * Writes a VerfahrensDatenContainer to XML with JAXB, reads it back from a file or a string, and
 * renders it as an XML string. Saving first stamps the current time into
 * container.allgemein.speicherdatum and then marshals with indentation and a schema location.
 * Loading goes through unmarshal with the declared type, shows read errors to the user and returns
 * null, and only after a successful read relinks each Gesamtschuldnerschaft to its participant
 * list. Each marshal or unmarshal call builds a new JAXBContext, so instances hold no state.
 */
package eu.torlavex.kostenrechner.util.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.KostenFileFilter;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

public class BerechnungXmlDatei extends XmlDatei<VerfahrensDatenContainer> {

    /**
     * Shown through FehlerHelper when ladeXml catches a read error.
     */
    protected static final String FEHLER_BEIM_LADEN_DER_XML_DATEI = "Fehler beim Laden der XML-Datei.";

    /**
     * Extension without a dot; the file filter and the schema location are both built from it.
     */
    public static final String DATEIENDUNG = "skktx";

    public static final String DATEITYP = "Musters kleiner Kostentenor XML-Dateien";

    /**
     * Written as the jaxb.schemaLocation property of every marshaller this class creates.
     */
    private static final String SCHEMA_LOCATION = "https://www.schemas.example schema-" + DATEIENDUNG + ".xsd";

    /**
     * The description reads DATEITYP followed by the extension in parentheses.
     */
    public static final KostenFileFilter DATEI_FILTER = new KostenFileFilter("berechnung", String.format("%s (%s)", DATEITYP, DATEIENDUNG), DATEIENDUNG);

    @Override
    public void speicherXml(final VerfahrensDatenContainer container, final Path datei) throws JAXBException, IOException {
        // Changes the caller's container, so the stamp stays on it after saving, even when
        // marshalling then fails.
        container.allgemein.speicherdatum = speicherDatum();
        // Files are written indented; toXmlString passes false instead.
        final Marshaller marshaller = createMarshaller(true, getSchemaLocation());
        // The stream is closed by try-with-resources even if marshal throws; Files.newOutputStream
        // creates the file or truncates an existing one.
        try (OutputStream os = Files.newOutputStream(datei)) {
            marshaller.marshal(container, os);
        }
    }

    /**
     * Returns null when the file cannot be read. A JAXBException, IOException or
     * NumberFormatException is shown to the user instead of being thrown, while other runtime
     * exceptions still propagate.
     */
    public VerfahrensDatenContainer ladeXml(final Path datei) {
        VerfahrensDatenContainer container = null;
        try {
            container = unmarshalXml(datei);
            Kostenrechner.getLogger().info(String.format("Geladen als vdc: %s (%s)", datei.toAbsolutePath(), container.getClass()));
        } catch (final JAXBException | IOException | NumberFormatException error) {
            FehlerHelper.zeigeFehler(FEHLER_BEIM_LADEN_DER_XML_DATEI, error);
            container = null;
        }
        if (container != null) {
            // Runs only on a successful read, because container is null after any caught error.
            container.streitgenossen = fixGesamtschuldnerschaften(container.streitgenossen);
        }
        return container;
    }

    @Override
    public String toXmlString(final VerfahrensDatenContainer container) {
        final StringWriter sw = new StringWriter();
        try {
            final Marshaller marshaller = createMarshaller(false, getSchemaLocation());
            marshaller.marshal(container, sw);
        } catch (final JAXBException e) {
            // The error comes back as the result text instead of an exception, so callers always
            // get a string.
            return "Programmzust\u00e4nde konnten nicht in XML konvertiert werden: " + e.getLocalizedMessage();
        }
        return sw.toString();
    }

    /**
     * Liest die Berechnung unter dem Typ {@link VerfahrensDatenContainer}, wie auch immer das
     * Wurzelelement heißt: so lädt auch ein gespeicherter Tenor als Berechnung.
     */
    @Override
    public VerfahrensDatenContainer fromXmlString(final String xmlString) throws JAXBException {
        return unmarshal(new StreamSource(new StringReader(xmlString)));
    }

    @Override
    public String getSchemaLocation() {
        return SCHEMA_LOCATION;
    }

    @Override
    public String getDateiendung() {
        return DATEIENDUNG;
    }

    /**
     * Sets each joint-debt entry's participant list and changes the object in place; the same
     * Streitgenossen is returned. beklagte form their own list. Klaeger and drittwiderbeklagte
     * share one new combined list, so a joint debt on that side points to the combined list and
     * not to either original list.
     */
    protected Streitgenossen fixGesamtschuldnerschaften(final Streitgenossen streitgenossen) {
        final BaumbachBeteiligtenListe beklagte = streitgenossen.beklagte;
        if (beklagte.enthaeltGesamtschuldner()) {
            for (int index = 0; index < beklagte.size(); index++) {
                if (beklagte.get(index) instanceof BaumbachGesamtschuldnerschaft) {
                    ((BaumbachGesamtschuldnerschaft) beklagte.get(index)).setBaumbachBeteiligtenListe(beklagte);
                }
            }
        }
        // Klaeger come first, then drittwiderbeklagte: with two klaeger and one
        // drittwiderbeklagter, the latter sits at index 2 of the combined list.
        final BaumbachBeteiligtenListe widerbeklagte = new BaumbachBeteiligtenListe();
        widerbeklagte.addAll(streitgenossen.klaeger);
        widerbeklagte.addAll(streitgenossen.drittwiderbeklagte);
        if (widerbeklagte.enthaeltGesamtschuldner()) {
            for (int index = 0; index < widerbeklagte.size(); index++) {
                if (widerbeklagte.get(index) instanceof BaumbachGesamtschuldnerschaft) {
                    ((BaumbachGesamtschuldnerschaft) widerbeklagte.get(index)).setBaumbachBeteiligtenListe(widerbeklagte);
                }
            }
            return streitgenossen;
        } else {
            return streitgenossen;
        }
    }

    /**
     * Erzeugt ein XMLGregorianCalendar auf Basis des Default-TimeZones
     *
     * @return ein neues Calendar-Objekt
     */
    public static XMLGregorianCalendar speicherDatum() {
        XMLGregorianCalendar xmlgCal = null;
        try {
            final DatatypeFactory factory = DatatypeFactory.newInstance();
            // new GregorianCalendar() holds the current moment in the default time zone and
            // locale.
            xmlgCal = factory.newXMLGregorianCalendar(new GregorianCalendar());
        }
        catch (final DatatypeConfigurationException dce) {
            // After the message the method returns null, and speicherXml stores that null as the
            // save date.
            FehlerHelper.zeigeFehler("Schwerer Fehler beim Konfigurieren der Zeit!", dce);
        }
        return xmlgCal;
    }

    private VerfahrensDatenContainer unmarshalXml(final Path datei) throws JAXBException, IOException {
        // The input stream is closed once unmarshal returns or throws.
        try (InputStream is = Files.newInputStream(datei)) {
            return unmarshal(new StreamSource(is));
        }
    }

    /**
     * Unmarshals with the declared type, so the name of the root element does not matter.
     */
    private static VerfahrensDatenContainer unmarshal(final Source source) throws JAXBException {
        return JAXBContext.newInstance(VerfahrensDatenContainer.class).createUnmarshaller()
                .unmarshal(source, VerfahrensDatenContainer.class).getValue();
    }

    private static Marshaller createMarshaller(final boolean formattedOutput, final String schemaLocation) throws JAXBException, PropertyException {
        final JAXBContext context = JAXBContext.newInstance(VerfahrensDatenContainer.class);
        final Marshaller marshaller = context.createMarshaller();
        // The standard JAXB property names, the same as Marshaller.JAXB_FORMATTED_OUTPUT and
        // Marshaller.JAXB_SCHEMA_LOCATION.
        marshaller.setProperty("jaxb.formatted.output", formattedOutput);
        marshaller.setProperty("jaxb.schemaLocation", schemaLocation);
        return marshaller;
    }

}
