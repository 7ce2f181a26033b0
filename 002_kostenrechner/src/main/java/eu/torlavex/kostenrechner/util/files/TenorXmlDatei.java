/*
 * Handles TenorDatenContainer, a subtype of VerfahrensDatenContainer, using a JAXB context for
 * that subtype and its own schema location, while keeping the inherited file extension. Saving and
 * string conversion hand plain containers to the superclass. Loading tries the tenor format first
 * and turns to the superclass loader on any exception, including a tenor that looks incomplete.
 * createInstanceFor chooses between this handler and the plain one by the file name's ending.
 */
package eu.torlavex.kostenrechner.util.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.RtfWerkzeugKasten;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;

import java.io.File;
import java.io.StringWriter;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

public class TenorXmlDatei extends BerechnungXmlDatei {

	private static final String FEHLER_BEIM_KONVERTIEREN_IN_XML = "Programmzust\u00e4nde konnten nicht in XML konvertiert werden: ";

	private static final String SCHEMA_LOCATION = "https://www.schemas.example schema-tenordaten.xsd";

	@Override
	public String toXmlString(final VerfahrensDatenContainer container) {
		if (!(container instanceof TenorDatenContainer)) {
			return super.toXmlString(container);
		}
		final StringWriter sw = new StringWriter();
		try {
			// Calls this class's own private createMarshaller, so the context is built for
			// TenorDatenContainer and not for the superclass type.
			final Marshaller marshaller = createMarshaller(false, getSchemaLocation());
			marshaller.marshal(container, sw);
		} catch (final JAXBException e) {
			e.printStackTrace();
			// Like the superclass, returns the error as text instead of throwing.
			return FEHLER_BEIM_KONVERTIEREN_IN_XML + e.getLocalizedMessage();
		}
		return sw.toString();
	}

	@Override
	public void speicherXml(final VerfahrensDatenContainer container, final File datei)
			throws JAXBException {
		if (!(container instanceof TenorDatenContainer)) {
			super.speicherXml(container, datei);
			return;
		}
		final Marshaller marshaller = createMarshaller(true, getSchemaLocation());
		// Marshals directly to the File, which JAXB opens and closes itself.
		marshaller.marshal(container, datei);
	}

	@Override
	public VerfahrensDatenContainer ladeXml(final File datei) {
		VerfahrensDatenContainer container = null;
		try {
			Kostenrechner.getLogger().info("TenorXmlDatei#ladeXml");
			container = unmarshalXml(datei);
			// Throws when nothing was read, or when sonstigeEntscheidung is empty and any of the
			// main, cost or enforceability decisions is empty. For example, filled main and cost
			// decisions with empty enforceability and other decisions count as outdated and go to
			// the fallback.
			if (container == null || (((TenorDatenContainer) container).hauptsacheEntscheidung.isEmpty() ||
					((TenorDatenContainer) container).kostenEntscheidung.isEmpty() ||
					((TenorDatenContainer) container).vollstreckbarkeitsEntscheidung.isEmpty()) &&
					((TenorDatenContainer) container).sonstigeEntscheidung.isEmpty()) {
				// Thrown only to reach the catch below and its fallback.
				throw new NullPointerException("Kein TenorDatenContainer oder veraltetes Format!");
			}
			Kostenrechner.getLogger().info(String.format("Geladen als tdc: %s (%s)", datei.getAbsolutePath(), container.getClass()));
		} catch (final Exception error) {
			error.printStackTrace();
			// The fallback reads the file as a plain VerfahrensDatenContainer and relinks it
			// there, so the code below is skipped.
			return super.ladeXml(datei);
		}
		if (container != null) {
			container.streitgenossen = fixGesamtschuldnerschaften(container.streitgenossen);
		}
		return container;
	}

	@Override
	public String getDateiendung() {
		// The same extension as plain calculation files, so temporary files of both kinds share
		// it.
		return DATEIENDUNG;
	}

	@Override
	public String getSchemaLocation() {
		return SCHEMA_LOCATION;
	}

	/**
	 * A null file or any other name gives the plain calculation handler.
	 */
	public static BerechnungXmlDatei createInstanceFor(final File datei) {
		if (isTenorXmlEndung(datei)) {
			return new TenorXmlDatei();
		}
		return new BerechnungXmlDatei();
	}

	private TenorDatenContainer unmarshalXml(final File datei) throws JAXBException {
		return JAXB.unmarshal(datei, TenorDatenContainer.class);
	}

	private static Marshaller createMarshaller(final boolean formattedOutput, final String schemaLocation)
			throws JAXBException, PropertyException {
		final JAXBContext context = JAXBContext.newInstance(TenorDatenContainer.class);
		final Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty("jaxb.formatted.output", formattedOutput);
		marshaller.setProperty("jaxb.schemaLocation", schemaLocation);
		return marshaller;
	}

	private static boolean isTenorXmlEndung(final File datei) {
		if (datei != null) {
			// The name is lowercased with the default locale and must end with the RTF filter's
			// ending directly followed by the calculation filter's ending.
			if (datei.getName().toLowerCase().endsWith(RtfWerkzeugKasten.DATEI_FILTER.ganzeEndung()
					+ BerechnungXmlDatei.DATEI_FILTER.ganzeEndung())) {
				return true;
			}
		}
		return false;
	}
}
