package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;

import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Wertgebührentabelle, aus der sich die Gebühr zu einem Streitwert errechnen lässt.
 * 
 *
 */
@XmlRootElement(name = "Wertgebuehren", namespace = "http://www.kostentenor.de/gebuehren")
public class GebuehrenTabelle {

	/**
	 * Die Zeilen der Gebührentabelle; die erste ist eine {@link GebuehrenGrundZeile}.
	 */
	private ArrayList<GebuehrenZeile> tabelle = new ArrayList<GebuehrenZeile>();
	
	/**
	 * Das Gebührenverzeichnis zu dieser Tabelle.
	 */
	private GebuehrenVerzeichnis verzeichnis = new GebuehrenVerzeichnis();
	/**
	 * These timestamps measure the load time and are not part of the XML.
	 */
	@XmlTransient
	private Instant start, end;
	
	public GebuehrenTabelle() { };
	
	/**
	 * The element name selects the row type: "betraegtDieGebuehr" is the base row, and
	 * "gebuehrErhoehtSichBei" is a step row.
	 */
	@XmlElements({
	    @XmlElement(name="betraegtDieGebuehr", type=GebuehrenGrundZeile.class),
	    @XmlElement(name="gebuehrErhoehtSichBei", type=GebuehrenZeile.class)
	    })
	public ArrayList<GebuehrenZeile> getTabelle() {
		return tabelle;
	}

	/** 
	 * 
	 * @param tabelle
 	* @throws IllegalArgumentException Wenn die Liste {@code tabelle} weniger als zwei Zeilen hat, nicht mit einer
 	* {@link GebuehrenGrundZeile} beginnt oder danach noch eine dieser beinhaltet.
	 */
	public void setTabelle(ArrayList<GebuehrenZeile> tabelle) throws IllegalArgumentException {
		if(istReihenfolgeEingehalten(tabelle))
			this.tabelle = tabelle;
		else
			throw new IllegalArgumentException("Die erste Zeile muss eine GebuehrenGrundZeile sein. Keine der weiteren Zeilen darf eine "
					+ "GebuehrenGrundZeile sein.");
	}

	@XmlJavaTypeAdapter(GebuehrenMapAdapter.class)
	public GebuehrenVerzeichnis getVerzeichnis() {
		return verzeichnis;
	}

	public void setVerzeichnis(GebuehrenVerzeichnis verzeichnis) {
		this.verzeichnis = verzeichnis;
	}
	
	/**
	 * Starts from the base row's value and fee, then walks the step rows in list order, adding one
	 * fee step per started step of the row while the reached value is below both the row's limit
	 * and the streitwert. Only values are compared, so 1.010 € already reaches the step to 1.500 €.
	 * If the first row is not a base row, both running values start at zero. setTabelle enforces
	 * that the base row comes first.
	 */
	public Euro errechneGebuehr(Euro streitwert){
		Euro zwischenGebuehr = Euro.ofEuros(0), zwischenStreitWert = Euro.ofEuros(0);
		for(GebuehrenZeile zeile: getTabelle()){
			if(zeile instanceof GebuehrenGrundZeile){
				GebuehrenGrundZeile grund = (GebuehrenGrundZeile)zeile;
				zwischenGebuehr = grund.getHoehe();
				zwischenStreitWert  = grund.getSprung();
			} else {
				while(
						zwischenStreitWert.compareTo(zeile.getGrenze()) < 0 &&
						zwischenStreitWert.compareTo(streitwert) < 0
						){
					zwischenGebuehr = zwischenGebuehr.add(zeile.getHoehe());
					zwischenStreitWert = zwischenStreitWert.add(zeile.getSprung());
				}
			}
			if(zwischenStreitWert.compareTo(streitwert) >= 0)
				break;
		}
		return zwischenGebuehr;
	}

	/**
	 * Scales the full table fee by the rate; for example, a rate of 0.5 halves it. Euro.multiply
	 * rounds the product to the nearest cent.
	 */
	public Euro errechneGebuehr(Euro streitwert, double faktor){
		return errechneGebuehr(streitwert).multiply(faktor);
	}
	
	/**
	 * Lists every value at which the fee changes, starting with the base value. It uses the same
	 * step conditions as errechneGebuehr but has no dispute value bound. The list is also printed
	 * to standard output.
	 */
	public ArrayList<Euro> errechneStreitwertListe(){
		ArrayList<Euro> liste = new ArrayList<>();
		Euro streitwert = Euro.ofCents(0);
		
		for(GebuehrenZeile zeile: getTabelle()){
			if(zeile instanceof GebuehrenGrundZeile){
				GebuehrenGrundZeile grund = (GebuehrenGrundZeile)zeile;
				streitwert = grund.getSprung();
				liste.add(streitwert);
			} else {
				while(streitwert.compareTo(zeile.getGrenze()) < 0){
					streitwert = streitwert.add(zeile.getSprung());
					liste.add(streitwert);
				}
			}
		}
		System.out.print("Streitwerte: ");
		for(Euro euro: liste)
			System.out.print(euro + " ");
		
		return liste;
	}
	
	/**
	 * Reads into a separate instance and leaves this object unchanged, which is why setFromStream
	 * copies the parts over. A null stream fails here with a message, before reaching the parser.
	 */
	public GebuehrenTabelle readFromStream(InputStream stream) throws NullPointerException{
		if(stream == null)
			throw new NullPointerException("Der InputStream für die angegebene Resource darf nicht null sein.");
			
		try {
			// DTDs und externe Entitäten abschalten, bevor JAXB das XML liest
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader reader = factory.createXMLStreamReader(stream);
			GebuehrenTabelle tab = JAXBContext.newInstance(GebuehrenTabelle.class).createUnmarshaller()
					.unmarshal(reader, GebuehrenTabelle.class).getValue();
			return tab;
		} catch (JAXBException | XMLStreamException e) {
			// The checked JAXB and StAX errors are rethrown unchecked, so the constructors that
			// load tables need no throws clause.
			throw new DataBindingException(e);
		}
	}

	protected void setStart(){
		this.start = Instant.now();
	}
	
	protected void setEnd(){
		this.end = Instant.now();
		
	}
	
	@XmlTransient	
	Duration getDuration(){
		return Duration.between(start, end);
	}
	
	/**
	 * Liest eine Tabelle aus dem Stream und übernimmt deren Zeilen und Verzeichnis.
	 * 
	 * @param stream
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 */
	protected void setFromStream(InputStream stream) throws NullPointerException, IllegalArgumentException{
	    // The rows go through setTabelle first, so an invalid table throws before the Verzeichnis
	    // is replaced. The Verzeichnis itself is set without any check.
	    GebuehrenTabelle tab = readFromStream(stream);
	    setTabelle(tab.getTabelle());
	    setVerzeichnis(tab.getVerzeichnis());
	}
	
	protected ArrayList<GebuehrenZeile> readTabelleFromStream(InputStream stream) throws NullPointerException{
		GebuehrenTabelle tab = readFromStream(stream);
		return tab.getTabelle();
	}
	
	/**
	 * A valid table has at least two rows, with the base row first and nowhere else.
	 */
	private boolean istReihenfolgeEingehalten(ArrayList<GebuehrenZeile> tabelle){
		if(tabelle == null || tabelle.size() < 2)
			return false;

		if(!(tabelle.get(0) instanceof GebuehrenGrundZeile))
			return false;

		for(int index = 1; index < tabelle.size(); index++)
			if(tabelle.get(index) instanceof GebuehrenGrundZeile)
				return false;
		return true;
	}
	
}
