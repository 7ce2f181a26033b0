package eu.torlavex.kostenrechner.data.tenordaten;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Die Begründung: ihr Text und die Tabelle, die darin zwischen {@link #range}
 * steht, mit Spalten- und Zeilenüberschriften und den Zahlen der Zeilen.
 */
public class BegruendungsElemente extends EntscheidungsElemente {

	/**
	 * Never null on a new object, but beginn and ende stay null until set.
	 */
	@XmlElement(name = "range")
	public CaretRange range = new CaretRange();

	/**
	 * Both header lists use the element name "ueberschrift". Only the wrapper element tells them
	 * apart.
	 */
	@XmlElement(name = "ueberschrift")
	@XmlElementWrapper(name = "spaltenUeberschriften")
	public List<String> columnHeaders = new ArrayList<>();

	@XmlElement(name = "ueberschrift")
	@XmlElementWrapper(name = "zeilenUeberschriften")
	public List<String> rowHeaders = new ArrayList<>();

	@XmlElement(name = "zeile")
	@XmlElementWrapper(name = "zeilen")
	public List<BegruendungsZahlenZeile> zeilen = new ArrayList<>();

}
