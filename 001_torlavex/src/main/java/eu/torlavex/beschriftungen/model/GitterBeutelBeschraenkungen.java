package eu.torlavex.beschriftungen.model;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * GridBag constraints of an element as read from XML: cell, extent, fill, anchor and weights.
 */
public class GitterBeutelBeschraenkungen {

	/**
	 * Every constraint built here gets a gap of 2 pixels on each side.
	 */
	private static final Insets INSETS = new Insets(2, 2, 2, 2);

	@XmlAttribute
	public int x;
	@XmlAttribute
	public int y;
	@XmlAttribute
	public int breite = 1;
	@XmlAttribute
	public int hoehe = 1;
	@XmlJavaTypeAdapter(FillAdapter.class)
	@XmlAttribute
	public Integer fill = GridBagConstraints.NONE;
	@XmlJavaTypeAdapter(AnchorAdapter.class)
	@XmlAttribute
	public Integer anchor = GridBagConstraints.CENTER;
	@XmlAttribute
	public double gewichtX;
	@XmlAttribute
	public double gewichtY;

	public GridBagConstraints toGitterBeutel() {
		// The constructor takes the weights before anchor and fill. Anchor and fill are unboxed
		// here, so neither may be null.
		return new GridBagConstraints(x, y, breite, hoehe, gewichtX, gewichtY, anchor, fill, INSETS, 0, 0);
	}

	/**
	 * @param fill    GridBagConstraints.BOTH, HORIZONTAL ...
	 * @param wachsen ob das Element in der Höhe mitwachsen soll
	 */
	public static GridBagConstraints getInstance(int x, int y, int breite, int hoehe, int fill, boolean wachsen) {
		// The horizontal weight is always 1.0. The vertical weight is 1.0 only when wachsen is
		// true.
		return new GridBagConstraints(x, y, breite, hoehe, 1.0, wachsen ? 1.0 : 0.0, GridBagConstraints.CENTER, fill,
				INSETS, 0, 0);
	}

}
