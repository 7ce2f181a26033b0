/*
 * Holds a stepped fee table, read from XML through JAXB, and turns a claim value into a fee. The
 * first row is a base row that sets the starting fee and value. Each later row raises the fee step
 * by step up to its own limit. errechneGebuehr and errechneStreitwertListe walk the rows in list
 * order with the same stepping rule. setTabelle guards the row order they rely on.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="Wertgebuehren", namespace="http://www.kostentenor.de/gebuehren")
public class GebuehrenTabelle {

	private ArrayList<GebuehrenZeile> tabelle = new ArrayList<GebuehrenZeile>();
	private GebuehrenVerzeichnis verzeichnis = new GebuehrenVerzeichnis();

	/**
	 * The XML element name picks the row type: betraegtDieGebuehr yields a GebuehrenGrundZeile and
	 * gebuehrErhoehtSichBei a plain step row.
	 */
	@XmlElements({
			@XmlElement(name="betraegtDieGebuehr", type=GebuehrenGrundZeile.class),
			@XmlElement(name="gebuehrErhoehtSichBei", type=GebuehrenZeile.class)
			})
	public ArrayList<GebuehrenZeile> getTabelle() {
		return tabelle;
	}

	/**
	 * Rejects null, fewer than two rows, a first row that is not a GebuehrenGrundZeile, or any
	 * later GebuehrenGrundZeile. On rejection the current table is kept.
	 */
	public void setTabelle(ArrayList<GebuehrenZeile> tabelle) throws IllegalArgumentException {
		if (istReihenfolgeEingehalten(tabelle)) {
			this.tabelle = tabelle;
		} else {
			throw new IllegalArgumentException(
					"Die erste Zeile muss eine GebuehrenGrundZeile sein. Keine der weiteren Zeilen darf eine GebuehrenGrundZeile sein."
					);
		}
	}

	@XmlJavaTypeAdapter(GebuehrenMapAdapter.class)
	public GebuehrenVerzeichnis getVerzeichnis() {
		return verzeichnis;
	}

	public void setVerzeichnis(GebuehrenVerzeichnis verzeichnis) {
		this.verzeichnis = verzeichnis;
	}

	/**
	 * Example: a base row with fee 38 at 500, then a row with limit 2000, step 500 and rise 20,
	 * with streitwert 1200. This gives 38 at 500, then 58 at 1000, then 78 at 1500, and the result
	 * is 78.
	 */
	public double errechneGebuehr (long streitwert) {
		double zwischenGebuehr = 0;
		long zwischenStreitWert = 0;
		for (GebuehrenZeile zeile : getTabelle()) {
			if (zeile instanceof GebuehrenGrundZeile) {
				GebuehrenGrundZeile grund = (GebuehrenGrundZeile) zeile;
				zwischenGebuehr = grund.getHoehe();
				zwischenStreitWert = grund.getSprung();
			} else {
				// Gebuehr stufenweise erhoehen, solange die Zeilengrenze und der Streitwert nicht ueberschritten sind
				while (zwischenStreitWert <= zeile.getGrenze()
						&& zwischenStreitWert + zeile.getHoehe() <= zeile.getGrenze()
						&& zwischenStreitWert < streitwert) {
					zwischenGebuehr = zwischenGebuehr + zeile.getHoehe();
					zwischenStreitWert = zwischenStreitWert + zeile.getSprung();
				}
			}
			// Stops once the reached value covers streitwert, so later rows
			// are never visited.
			if ( zwischenStreitWert >= streitwert ) break;
		}
		return zwischenGebuehr;
	}

	/**
	 * Scales the table fee linearly; for example, 78 with faktor 1.5 gives 117.
	 */
	public double errechneGebuehr(long streitwert, double faktor) {
		return errechneGebuehr(streitwert) * faktor;
	}

	/**
	 * No claim value bounds this walk. With the rows above it lists 500, 1000, 1500 and 2000, and
	 * it stops because at 2000 adding the rise passes the limit.
	 */
	public ArrayList<Long> errechneStreitwertListe() {
		ArrayList<Long> liste = new ArrayList<Long>();
		long streitwert = 0;
		for (GebuehrenZeile zeile : getTabelle()) {
			if (zeile instanceof GebuehrenGrundZeile) {
				GebuehrenGrundZeile grund = (GebuehrenGrundZeile) zeile;
				streitwert = grund.getSprung();
				liste.add(streitwert);
			} else {
				while (streitwert <= zeile.getGrenze()
						&& streitwert + zeile.getHoehe() <= zeile.getGrenze()) {
					streitwert = streitwert + zeile.getSprung();
					liste.add(streitwert);
				}
			}
		}
		return liste;
	}

	/**
	 * Returns a new instance and leaves this one untouched. A resource that was not found arrives
	 * here as null and fails with a clear message.
	 */
	public GebuehrenTabelle readFromStream(InputStream stream) throws NullPointerException {
		if (stream == null) throw new NullPointerException(
				"Der InputStream für die angegebene Resource darf nicht null sein."
				);
		GebuehrenTabelle tab = JAXB.unmarshal(stream, GebuehrenTabelle.class);
		return tab;
	}

	/**
	 * Rows pass through setTabelle, so rows in the wrong order throw before the directory is
	 * copied.
	 */
	protected void setFromStream(InputStream stream) throws NullPointerException, IllegalArgumentException {
		GebuehrenTabelle tab = readFromStream(stream);
        setTabelle(tab.getTabelle( ));
        setVerzeichnis(tab.getVerzeichnis( ));
	}

	protected ArrayList<GebuehrenZeile> readTabelleFromStream(InputStream stream) throws NullPointerException {
		GebuehrenTabelle tab = readFromStream(stream);
		return tab.getTabelle( );
	}

	private boolean istReihenfolgeEingehalten(ArrayList<GebuehrenZeile> tabelle) {
		if ( tabelle != null
				&& tabelle.size() >= 2 ) {
			if ( !(tabelle.get(0) instanceof GebuehrenGrundZeile) ) return false;
			for (int index = 1; index < tabelle.size(); index++) {
				if ( tabelle.get(index) instanceof GebuehrenGrundZeile ) return false;
			}
		} else {
			return false;
		}

		return true;
	}

}
