package eu.torlavex.kostenrechner.data.forderungen;

import eu.torlavex.kostenrechner.data.tenordaten.ParteienUnterContainer;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Unter-Container der Hilfsaufrechnung: die beiden Parteien und die Forderungen, erst die
 * Klageforderungen, dann die Hilfsaufrechnungen in der Reihenfolge, in der sie zu prüfen sind.
 */
public class ForderungsStaffelung extends ParteienUnterContainer {

	@XmlElements({ @XmlElement(name = "klageforderung", type = KlageForderung.class),
			@XmlElement(name = "aufrechnungsforderung", type = AufrechnungsForderung.class) })
	public ArrayList<Forderung> forderungen = new ArrayList<>();

	/**
	 * Die Parteien zählen nicht mit, denn die Auswahlfelder liefern immer zwei.
	 */
	@Override
	public boolean isEmpty() {
		// Also covers a null list, because the field is public and can be replaced.
		return forderungen == null || forderungen.isEmpty();
	}

}
