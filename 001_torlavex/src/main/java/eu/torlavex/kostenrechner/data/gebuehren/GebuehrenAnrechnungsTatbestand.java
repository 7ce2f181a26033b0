package eu.torlavex.kostenrechner.data.gebuehren;

/**
 * {@link GebuehrenAnrechnungsTatbestand} beschreibt den Satz, zu dem eine
 * Gebuehr auf eine andere angerechnet wird, in einem Rahmen von Untergrenze bis
 * Obergrenze.
 * 
 */
public class GebuehrenAnrechnungsTatbestand extends GebuehrenRahmenTatbestand {
	private static final long serialVersionUID = -2381829128437915213L;

	public GebuehrenAnrechnungsTatbestand() {
		super();
	}

	/**
	 * Erstellt einen Anrechnungstatbestand; der Satz ist das Mittel.
	 * 
	 * @param vorschrift		Vorschrift
	 * @param bezeichnung    	Bezeichnung des Tatbestandes
	 * @param untergrenze    	Untergrenze des Anrechnungssatzes
	 * @param obergrenze	    Obergrenze des Anrechnungssatzes
	 * @param mittel	    	angewandter Anrechnungssatz
	 * @param gebuehrenKlasse	genutzte GebuehrenTabelle
	 */
	public GebuehrenAnrechnungsTatbestand(String vorschrift, String bezeichnung,
			double untergrenze, double obergrenze, double mittel, Class<? extends GebuehrenTabelle> gebuehrenKlasse) {
		// The values are passed on unchanged. No check here keeps mittel between untergrenze and
		// obergrenze.
		super(vorschrift, bezeichnung, untergrenze, obergrenze, mittel, gebuehrenKlasse);
	}

	@Override
	public GebuehrenAnrechnungsTatbestand clone() {
		// As in the superclass, mittel is copied as it stands; the copy keeps the subclass.
		return new GebuehrenAnrechnungsTatbestand(getVorschrift(), getBezeichnung(), getUntergrenze(), getObergrenze(), getMittel(), getGebuehrenKlasse());
	}

}
