/*
 * Turns a Throwable into an XML record of class name, localized message and stack frames, and can
 * rebuild the frames as StackTraceElement objects. Because access is by field, JAXB writes the
 * private fields directly, with no setters. The stack is written inside a stapel wrapper, with one
 * zeile element per frame. Neither constructor fills dateikopf.
 */
package eu.torlavex.kostenrechner.util.files;

import eu.torlavex.kostenrechner.data.tenordaten.Dateikopf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * XML-Form eines Fehlers: Klasse, Meldung und Aufrufstapel, dazu der Dateikopf mit Version und
 * System.
 */
@XmlRootElement(name = "errorXml")
@XmlAccessorType(XmlAccessType.FIELD)
public class ThrowableWrapper {

	/**
	 * Eine Zeile des Aufrufstapels
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class StapelZeile {
		@XmlAttribute(name = "klasse")
		String klasse;
		@XmlAttribute(name = "methode")
		String methode;
		@XmlAttribute(name = "datei")
		String datei;
		/**
		 * Holds the line number as StackTraceElement gives it, which is negative when unknown, for
		 * example -2 for a native method.
		 */
		@XmlAttribute(name = "zeile")
		int zeile;
	}

	@XmlElement(name = "dateikopf")
	public Dateikopf dateikopf;

	@XmlAttribute(name = "klasse")
	private String clazz;

	@XmlElement(name = "meldung")
	private String message;

	@XmlElementWrapper(name = "stapel")
	@XmlElement(name = "zeile")
	private List<StapelZeile> stapel = new ArrayList<>();

	/**
	 * JAXB uses this constructor when reading errorXml back; clazz and message stay null and
	 * stapel stays empty until unmarshalling fills them.
	 */
	public ThrowableWrapper() {
	}

	public ThrowableWrapper(Throwable throwable) {
		this.clazz = throwable.getClass().getName();
		this.message = throwable.getLocalizedMessage();
		// Frames keep the order of getStackTrace, innermost call first, so the getStackTrace below
		// returns them in that same order.
		for (StackTraceElement element : throwable.getStackTrace()) {
			StapelZeile zeile = new StapelZeile();
			zeile.klasse = element.getClassName();
			zeile.methode = element.getMethodName();
			zeile.datei = element.getFileName();
			zeile.zeile = element.getLineNumber();
			stapel.add(zeile);
		}
	}

	public String getMessage() {
		return message;
	}

	public String getClazz() {
		return clazz;
	}

	public StackTraceElement[] getStackTrace() {
		StackTraceElement[] elements = new StackTraceElement[stapel.size()];
		for (int i = 0; i < elements.length; i++) {
			StapelZeile zeile = stapel.get(i);
			// A null klasse or methode read from XML makes this constructor throw a
			// NullPointerException.
			elements[i] = new StackTraceElement(zeile.klasse, zeile.methode, zeile.datei, zeile.zeile);
		}
		return elements;
	}

}
