/*
 * Holds the lawyers' fee items as shared static constants and builds a fee table from an XML
 * stream. Each item pairs a description with a rate, a fixed amount or a tax rate, and with this
 * class. The two constructors differ only in where the stream comes from. Both pass it to
 * getTabelleFromStream and hand the result to setTabelle, so the table is filled once, at
 * construction.
 */
package eu.torlavex.kostenrechner;

import java.io.InputStream;

class AnwaltsGebuehrenTabelle extends GebuehrenTabelle {

	static final GebuehrenTatbestand VV1003 = new GebuehrenSatzTatbestand(
			"Einigungsgebühr (im Gerichtsverfahren), Ziff. 1003 VV RVG", 1.0, AnwaltsGebuehrenTabelle.class);

	/**
	 * Unlike the single-rate items, this increase item is built from two numbers, 0.3 and 2.0,
	 * given after the class.
	 */
	static final GebuehrenTatbestand VV1008 = new GebuehrenErhoehungsTatbestand(
			"Erhöhung der Geschäfts- oder Verfahrensgebühr, Ziffer 1008 VV RVG",
			AnwaltsGebuehrenTabelle.class,
			0.3 , 2.0 );

	static final GebuehrenSatzTatbestand VV3100 = new GebuehrenSatzTatbestand(
			"Verfahrensgebühr, Ziff. 3100 VV RVG", 1.3, AnwaltsGebuehrenTabelle.class);

	static final GebuehrenTatbestand VV3101 = new GebuehrenSatzTatbestand(
			"Verfahrensgebühr (ermäßigt), Ziff. 3101 VV RVG", 0.8, AnwaltsGebuehrenTabelle.class);

	static final GebuehrenSatzTatbestand VV3104 = new GebuehrenSatzTatbestand(
			"Terminsgebühr, Ziff. 3104 VV RVG", 1.2, AnwaltsGebuehrenTabelle.class);

	static final GebuehrenSatzTatbestand VV3105 = new GebuehrenSatzTatbestand(
			"Terminsgebühr (ermäßigt), Ziff. 3105 VV RVG", 0.5, AnwaltsGebuehrenTabelle.class);

	static final GebuehrenSatzTatbestand VV3200 = new GebuehrenSatzTatbestand(
			"Verfahrensgebühr Rechtsmittel, Ziff. 3200 VV RVG", 1.6, AnwaltsGebuehrenTabelle.class);

	/**
	 * A fixed amount of 20 rather than a rate.
	 */
	static final AuslagenTatbestand VV7002 = new AuslagenTatbestand(
			"Auslagenpauschale für Entgelte für Post- und Telekommunikationsdienstleistungen, Ziff. 7002 VV RVG", 20, AnwaltsGebuehrenTabelle.class);

	static final GebuehrenTatbestand VV7008 = new MehrwertsteuerTatbestand(
			"Umsatzsteuer auf die Vergütung, Ziff. 7008 VV RVG", AnwaltsGebuehrenTabelle.class, 0.19);

	/**
	 * Same tax rate as VV7008. The only difference in the call is the trailing true flag, which
	 * VV7008_0 also passes together with a rate of 0.0.
	 */
	static final GebuehrenTatbestand VV7008_R = new MehrwertsteuerTatbestand(
			"Umsatzsteuer auf die Vergütung, Ziff. 7008 VV RVG (mit anschließendem Reset)", AnwaltsGebuehrenTabelle.class, 0.19, true);

	static final GebuehrenTatbestand VV7008_0 = new MehrwertsteuerTatbestand(
			"Keine Umsatzsteuer auf die Vergütung, Ziff. 7008 VV RVG (bei Befreiung)", AnwaltsGebuehrenTabelle.class, 0.0, true);
	public static final String GESETZ = "Rechtsanwaltsvergütungsgesetz (RVG)";

	public AnwaltsGebuehrenTabelle() {
		// Looks the file up on the classpath. If it is absent, getResourceAsStream returns null,
		// and that null is handed on to getTabelleFromStream.
		InputStream stream = getClass().getClassLoader().getResourceAsStream("resources/rvg.xml");
		setTabelle(getTabelleFromStream(stream));
	}

	public AnwaltsGebuehrenTabelle(InputStream stream) {
		setTabelle(getTabelleFromStream(stream));
	}

	/**
	 * Builds a new array of all eleven constants on each call. Callers can reorder or overwrite
	 * their copy, but they share the item objects.
	 */
	static GebuehrenTatbestand[] getAllGebuehrenTatbestaende() {
		return new GebuehrenTatbestand[] {
				VV1003,
				VV1008,
				VV3100,
				VV3101,
				VV3104,
				VV3105,
				VV3200,
				VV7002,
				VV7008,
				VV7008_R,
				VV7008_0
		};
	}

}
