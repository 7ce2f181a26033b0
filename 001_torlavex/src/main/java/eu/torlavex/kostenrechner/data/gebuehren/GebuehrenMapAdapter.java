package eu.torlavex.kostenrechner.data.gebuehren;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Liest und schreibt ein {@link GebuehrenVerzeichnis} als {@link GebuehrenListe}. Schlüssel eines
 * Tatbestands ist seine Vorschrift.
 */
public class GebuehrenMapAdapter extends XmlAdapter<GebuehrenListe, GebuehrenVerzeichnis> {

	@Override
	public GebuehrenVerzeichnis unmarshal(GebuehrenListe liste) throws Exception {
		// Null maps to null both ways.
		if (liste == null)
			return null;
		GebuehrenVerzeichnis verzeichnis = new GebuehrenVerzeichnis();
		verzeichnis.setTitle(liste.title);
		// A later entry with the same vorschrift replaces an earlier one.
		for (GebuehrenTatbestand gt : liste.tatbestaende)
			verzeichnis.put(gt.getVorschrift(), gt);
		return verzeichnis;
	}

	@Override
	public GebuehrenListe marshal(GebuehrenVerzeichnis verzeichnis) throws Exception {
		if (verzeichnis == null)
			return null;
		GebuehrenListe liste = new GebuehrenListe();
		liste.title = verzeichnis.getTitle();
		// The key is not written. On reading it is taken again from each entry's vorschrift, and
		// the entries are written in the order the Verzeichnis yields its values.
		liste.tatbestaende.addAll(verzeichnis.values());
		return liste;
	}

}
