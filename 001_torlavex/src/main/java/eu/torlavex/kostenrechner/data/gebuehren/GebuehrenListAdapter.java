/*
 * Converts between the JAXB list form and a GebuehrenAuflistung, copying the entries in order in
 * both directions. Null maps to null either way.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Liest und schreibt eine {@link GebuehrenAuflistung} als {@link GebuehrenListe}, in ihrer
 * Reihenfolge.
 */
public class GebuehrenListAdapter extends XmlAdapter<GebuehrenListe, GebuehrenAuflistung> {

	@Override
	public GebuehrenAuflistung unmarshal(GebuehrenListe liste) throws Exception {
		// A missing element gives null, not an empty listing.
		if (liste == null)
			return null;
		GebuehrenAuflistung auflistung = new GebuehrenAuflistung();
		// Entries keep document order, and the same entry objects are shared rather than copied.
		auflistung.addAll(liste.tatbestaende);
		return auflistung;
	}

	@Override
	public GebuehrenListe marshal(GebuehrenAuflistung auflistung) throws Exception {
		if (auflistung == null)
			return null;
		GebuehrenListe liste = new GebuehrenListe();
		liste.tatbestaende.addAll(auflistung);
		return liste;
	}

}
