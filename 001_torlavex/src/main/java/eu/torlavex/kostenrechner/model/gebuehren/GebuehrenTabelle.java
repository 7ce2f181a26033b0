package eu.torlavex.kostenrechner.model.gebuehren;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/** 
 * Die allgemeine Klasse fuer eine beliebige Gebuehrentabelle. Die
 * Besonderheit von Gebuehrentabellen ist, dass die Gebuehren steigen,
 * aber bei einem neuen Sprung gleich bleiben bis hoch zur naechsten
 * Grenze. Eine Gebuehrentabelle beschreibt daher Zeilen, die aus der Tabelle 
 * jeweils genau diese Daten enthalten. Als Grundgebuehr (=0-Wert) dient dabei
 * die erste Zeile.
 * 
 *
 */
@XmlRootElement(
		name = "Wertgebuehren",
		namespace = "http://www.kostentenor.de/gebuehren")
public class GebuehrenTabelle {
	private ArrayList<GebuehrenZeile> tabelle = new ArrayList<GebuehrenZeile>();
	private GebuehrenVerzeichnis verzeichnis;

	/**
	 * Liefert die Tabelle
	 * @return the tabelle
	 */
	@XmlElements({
		// The base row and the increase rows share one list and are told apart by element name.
		@XmlElement(name="betraegtDieGebuehr", type=GebuehrenGrundZeile.class),
		@XmlElement(name="gebuehrErhoehtSichBei", type=GebuehrenZeile.class)
	})	
	public ArrayList<GebuehrenZeile> getTabelle() {
		return tabelle;
	}

	/**
	 * Setzt die Tabelle
	 * @param tabelle the tabelle to set
	 * @throws IllegalArgumentException
	 */
	public void setTabelle(ArrayList<GebuehrenZeile> tabelle) throws IllegalArgumentException {
		// Rejects null, fewer than two rows, or any base row other than the first.
		if( istReihenfolgeEingehalten(tabelle))
			this.tabelle = tabelle;
		else
			throw new IllegalArgumentException("Die erste Zeile muss eine "
					+"GebuehrenGrundZeile sein. Keine der weiteren Zeilen darf "
					+"eine GebuehrenGrundZeile sein.");
	}

	@XmlElements({
		@XmlElement(name="anrechnung", type=GebuehrenAnrechnungsTatbestand.class),
		@XmlElement(name="wertrahmen", type=GebuehrenRahmenTatbestand.class),
		@XmlElement(name="gebuehrenSatz", type=GebuehrenSatzTatbestand.class),
		@XmlElement(name = "mehrpauschale", type=MehrfachPauschalTatbestand.class),
		@XmlElement(name = "auslagen", type=AuslagenTatbestand.class),
		@XmlElement(name = "mehrpauschale", type=MehrfachPauschalTatbestand.class),
		@XmlElement(name = "pauschale", type=PauschalTatbestand.class),
		@XmlElement(name = "steuer", type=MehrwertsteuerTatbestand.class),
		@XmlElement(name = "erhoehungsSatz", type=GebuehrenErhoehungsTatbestand.class)
	})
	/**
	 * Liefert das {@link GebuehrenVerzeichnis} mit den Gebuehrentatbestaenden
	 * dieser Tabelle.
	 * @return GebuehrenVerzeichnis
	 */
	@XmlElementWrapper(name="verzeichnis")
	public GebuehrenVerzeichnis getVerzeichnis()
	{
		return this.verzeichnis;
	}
	
	public void setVerzeichnis(GebuehrenVerzeichnis verzeichnis)
	{
		this.verzeichnis = verzeichnis;
	}
	
	/**
	 * Errechnet die Gebuehr fuer einen gegebenen Streitwert.
	 */
	public double errechneGebuehr(long streitwert) {
		// The fee accumulates in whole units as long; the result is returned as double.
		long zwischenGebuehr = 0;
		long zwischenStreitWert = 0;        
		for(GebuehrenZeile zeile: this.getTabelle()) {
			if(zeile instanceof GebuehrenGrundZeile) {
				GebuehrenGrundZeile grund = (GebuehrenGrundZeile) zeile;
				zwischenGebuehr = grund.getHoehe();
				// The base row sets the starting value and fee; the loop then adds one Hoehe per
				// Sprung up to each row's limit.
				zwischenStreitWert = (long) grund.getSprung();
			}
			else while(zwischenStreitWert <= zeile.getGrenze() && zwischenStreitWert + zeile.getHoehe() <= zeile.getGrenze()
					&& zwischenStreitWert < streitwert) {
				zwischenGebuehr += zeile.getHoehe();
				zwischenStreitWert += zeile.getSprung();
			}
			// Stops scanning further rows once the current value reaches the
			// Streitwert.
			if(zwischenStreitWert >= streitwert) break;
		}
		return zwischenGebuehr;
	}
	
	/**
	 * Errechnet die Gebuehr fuer einen gegebenen Streitwert und einen Multiplikator.
	 */
	public double errechneGebuehr(long streitwert, double faktor) {
		// The table fee is multiplied by faktor, e.g. 1.3 for a 1.3 rate.
		return (double) (this.errechneGebuehr(streitwert) * faktor);        
	}
	
	/**
	 * Errechnet die Sprungwerte der Wertgebuehren auf gemaessen der GebuehrenTabelle
	 * @return ArrayList
	 */
	public ArrayList<Long> errechneStreitwertListe() {
		ArrayList<Long> liste = new ArrayList<Long>();		
		long streitwert=0;
		for(GebuehrenZeile zeile: this.getTabelle()) {
			if(zeile instanceof GebuehrenGrundZeile) {
				GebuehrenGrundZeile grund = (GebuehrenGrundZeile) zeile;
				streitwert = (long) grund.getSprung();
				liste.add(streitwert);
			} 
			else while(streitwert <= zeile.getGrenze() && streitwert + zeile.getHoehe() <= zeile.getGrenze()) {
				streitwert += zeile.getSprung();
				liste.add(streitwert);
	        }                    
		}
		return liste;
	}

	/**
	 * Liest eine GebuehrenTabelle von einem gegebenen InputStream, nutzt dazu aber die JAXB-Klassen
	 * @param stream InputStream
	 * @return instantiierte Gebuehrentabelle
	 * @throws NullPointerException
	 */
	public GebuehrenTabelle readFromStream(InputStream stream) throws NullPointerException {
		// Fails early with a clear message instead of inside JAXB.
		if(stream == null) throw new NullPointerException("Der InputStream für die angegebene "
				+ "Resource darf nicht null sein.");
		
		// Creates a new table; the instance this is called on is not changed.
		GebuehrenTabelle tab = JAXB.unmarshal(stream, GebuehrenTabelle.class);
						
		return tab;
	}

	/**
	 * Liest eine GebuehrenTabelle ueber {@link GebuehrenTabelle#readFromStream}
	 * @param stream InputStream
	 * @return die Zeilen der gelesenen Tabelle
	 * @throws NullPointerException
	 */
	protected ArrayList<GebuehrenZeile> readTabelleFromStream(
			InputStream stream) throws NullPointerException {
		GebuehrenTabelle tab = this.readFromStream(stream);
		return tab.getTabelle();
	}

	/**
	 * Prueft, ob die angegebene Tabelle mindestens zwei Zeilen hat, deren erste
	 * und nur deren erste eine GebuehrenGrundZeile ist.
	 */
	private boolean istReihenfolgeEingehalten(ArrayList<GebuehrenZeile> tabelle) {
		// A table needs a base row and at least one increase row.
		if(tabelle == null || tabelle.size() < 2) return false;
		if(tabelle.get(0) instanceof GebuehrenGrundZeile == false) return false;
		for(int index=1 ; index < tabelle.size() ; index++) {
			if(tabelle.get(index) instanceof GebuehrenGrundZeile) return false;
		}
		return true;
	}
	
}
