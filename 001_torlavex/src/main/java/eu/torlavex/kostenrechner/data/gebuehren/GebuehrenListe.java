package eu.torlavex.kostenrechner.data.gebuehren;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Die XML-Form eines {@link GebuehrenVerzeichnis}ses und einer {@link GebuehrenAuflistung}:
 * ein Titel und die Tatbestände in ihrer Reihenfolge, je Art unter einem eigenen Elementnamen.
 * Wird von {@link GebuehrenMapAdapter} und {@link GebuehrenListAdapter} benutzt.
 */
public class GebuehrenListe {

	/**
	 * Only GebuehrenMapAdapter reads or sets the title. The list adapter leaves it null.
	 */
	@XmlAttribute(name = "title")
	public String title;

	/**
	 * The element name selects the class; each class needs its own name, because JAXB picks the
	 * name for writing by the exact class of the entry.
	 */
	@XmlElements({
		// A new Tatbestand subclass needs its own line here with a distinct name. Otherwise it
		// cannot be read back as its own class. GebuehrenRahmenTatbestand has its own name
		// although it extends GebuehrenSatzTatbestand.
		@XmlElement(name = "anrechnung", type = GebuehrenAnrechnungsTatbestand.class),
		@XmlElement(name = "wertrahmen", type = GebuehrenRahmenTatbestand.class),
		@XmlElement(name = "erhoehungsSatz", type = GebuehrenErhoehungsTatbestand.class),
		@XmlElement(name = "gebuehrenSatz", type = GebuehrenSatzTatbestand.class),
		@XmlElement(name = "mehrpauschale", type = MehrfachPauschalTatbestand.class),
		@XmlElement(name = "auslagen", type = AuslagenTatbestand.class),
		@XmlElement(name = "pauschale", type = PauschalTatbestand.class),
		@XmlElement(name = "steuer", type = MehrwertsteuerTatbestand.class)
	})
	public List<GebuehrenTatbestand> tatbestaende = new ArrayList<>();

}
