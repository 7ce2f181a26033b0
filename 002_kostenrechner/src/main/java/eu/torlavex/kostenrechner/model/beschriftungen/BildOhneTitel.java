package eu.torlavex.kostenrechner.model.beschriftungen;

import eu.torlavex.kostenrechner.interfaces.Bebildert;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Eine Beschriftung ohne geänderten Titel, aber mit Icon.
 */
public class BildOhneTitel extends UnBeschriftung implements Bebildert {
	
	private static final long serialVersionUID = 3996703151744826521L;
	private String image;
	
	/**
	 * Erzeugt ein Objekt der Art BildOhneTitel
	 *
	 */
	public BildOhneTitel() {
		// The image path is not set here; it stays null until setImage is called or the "img"
		// attribute is read from XML.
		super();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@XmlAttribute(name = "img")
	public String getImage() {
		return image;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setImage(final String img) {
		this.image = img;
	}
}
