package eu.torlavex.kostenrechner;

import java.io.InputStream;

/**
 * Spezielle {@link GebuehrenTabelle}, die nur Gebühren enthält, die nach dem
 * <b>Gerichtskostengesetz</b> (GKG) anfallen können.
 * <p>
 * Etwa <b>Gerichtsgebühren</b>, <b>Auslagen der Gerichte</b> oder <b>Zeugenentschädigung</b>.
 * <p>
 * Alle in dieser {@link GebuehrenTabelle} gespeicherten {@link GebuehrenTatbestand}e können auch
 * über konstante {@link GebuehrenTatbestand}-Objekte angesprochen werden. Diese sind im Paket
 * sichtbar und weisen ebensolche Namen auf wie die dazugehörigen KV-Positionen.
 */
class GerichtsGebuehrenTabelle extends GebuehrenTabelle {
	/**
	 * The second argument is the rate that the GebuehrenSatzTatbestand is built with; the class
	 * argument ties each constant to this table.
	 */
	static final GebuehrenSatzTatbestand KV1100 = new GebuehrenSatzTatbestand("Verfahren auf Erlass"
			+ " eines Mahnbescheids, Ziff. 1100 KV GKG", 0.5, GerichtsGebuehrenTabelle.class);
	static final GebuehrenSatzTatbestand KV1210 = new GebuehrenSatzTatbestand("Verfahren im Allgemeinen (erster Rechtszug)"
			+ ", Ziff. 1210 KV GKG", 3, GerichtsGebuehrenTabelle.class);
	static final GebuehrenSatzTatbestand KV1211 = new GebuehrenSatzTatbestand("Verfahren im Allgemeinen (erster Rechtszug, ermäßigt)"
			+ ", Ziff. 1211 KV GKG", 1, GerichtsGebuehrenTabelle.class);
	static final GebuehrenSatzTatbestand KV1212 = new GebuehrenSatzTatbestand("Verfahren vor dem OLG (1. Instanz)"
			+ ", Ziff. 1212 KV GKG", 4, GerichtsGebuehrenTabelle.class);
	static final GebuehrenSatzTatbestand KV1213 = new GebuehrenSatzTatbestand("Verfahren vor dem OLG (1. Instanz, ermäßigt)"
			+ ", Ziff. 1213 KV GKG", 2, GerichtsGebuehrenTabelle.class);
	static final GebuehrenSatzTatbestand KV1220 = new GebuehrenSatzTatbestand("Verfahren im Allgemeinen (Berufung)"
			+ ", Ziff. 1220 KV GKG", 4, GerichtsGebuehrenTabelle.class);
	static final GebuehrenSatzTatbestand KV1221 = new GebuehrenSatzTatbestand("Verfahren im Allgemeinen (Berufung, ermäßigt)"
			+ ", Ziff. 1221 KV GKG", 1, GerichtsGebuehrenTabelle.class);
	/**
	 * Declared with the wider type GebuehrenTatbestand although it is constructed as
	 * GebuehrenSatzTatbestand; the declared type alone decides which members callers can reach.
	 */
	static final GebuehrenTatbestand KV1222 = new GebuehrenSatzTatbestand("Verfahren im Allgemeinen (Berufung, ermäßigt)"
			+ ", Ziff. 1222 KV GKG", 2, GerichtsGebuehrenTabelle.class);
	static final GebuehrenTatbestand KV1223 = new GebuehrenSatzTatbestand("Verfahren im Allgemeinen (Berufung, Urteil ohne Gründe)"
			+ ", Ziff. 1223 KV GKG", 3, GerichtsGebuehrenTabelle.class);
	static final GebuehrenTatbestand KV1410 = new GebuehrenSatzTatbestand("Arrest und einstweilige Verfügung (erster Rechtszug)"
			+ ", Ziff. 1410 KV GKG", 1.5, GerichtsGebuehrenTabelle.class);
	static final GebuehrenTatbestand KV1411 = new GebuehrenSatzTatbestand("Arrest und einstweilige Verfügung (erster Rechtszug, ermäßigt)"
			+ ", Ziff. 1411 KV GKG", 1, GerichtsGebuehrenTabelle.class);
	static final GebuehrenTatbestand KV1412 = new GebuehrenSatzTatbestand("Arrest und einstweilige Verfügung (Entscheidung durch Urteil)"
			+ ", Ziff. 1412 KV GKG", 3, GerichtsGebuehrenTabelle.class);

	/**
	 * A flat amount of 12; KV9005 is created without an amount.
	 */
	static final AuslagenTatbestand KV9003 = new AuslagenTatbestand("Aktenversandpauschale, Ziff. 9003 KV GKG", 12,
			GerichtsGebuehrenTabelle.class);
	static final AuslagenTatbestand KV9005 = new AuslagenTatbestand("Nach dem JVEG zu zahlende Beträge, Ziff. 9005 KV GKG",
			GerichtsGebuehrenTabelle.class);

	public static final String GESETZ = "Gerichtskostengesetz (GKG)";

	/**
	 * Erzeugt einen neuen {@link GerichtsGebuehrenTabelle}, wobei die Quelldaten als XML-Ressource
	 * über den ClassLoader geladen werden.
	 */
	public GerichtsGebuehrenTabelle() {
		// Loaded by the class loader from the classpath; if the resource is missing the stream is
		// null, and getTabelleFromStream has to deal with that.
		InputStream stream = this.getClass().getClassLoader().getResourceAsStream("resources/gkg.xml");
		this.setTabelle(this.getTabelleFromStream(stream));
	}

	/**
	 * Erzeugt einen neuen {@link GerichtsGebuehrenTabelle}, wobei die Quelldaten als XML aus dem
	 * übergebenen Stream geladen werden.
	 * 
	 * @param stream
	 *            Stream mit XML-formatierten Daten.
	 */
	public GerichtsGebuehrenTabelle(InputStream stream) {
		setTabelle(getTabelleFromStream(stream));
	}

	/**
	 * Returns a new array on each call, so callers may change it; new constants have to be added
	 * here by hand.
	 */
	static GebuehrenTatbestand[] getAllGebuehrenTatbestaende() {
		return new GebuehrenTatbestand[] {
				KV1100, KV1210, KV1211, KV1212, KV1213, KV1220, KV1221, KV1222, KV1223, KV1410, KV1411, KV1412,
				KV9003, KV9005 };
	}

}
