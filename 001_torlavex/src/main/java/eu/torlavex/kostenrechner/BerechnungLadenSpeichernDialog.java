/*
 * Provides a file chooser that saves and loads a VerfahrensDatenContainer as formatted XML with
 * the .skktx extension. Saving adds the extension if it is missing, stamps the current time, and
 * marshals the container. Loading reads through a StAX reader with DTDs and external entities
 * turned off, unmarshals, and then relinks every joint-liability entry to the list its indices
 * refer to, because that link is not stored. Static helpers build a container from the GUI's party
 * lists: they derive the counterclaim flag, one summary party per side, and the shared value in
 * dispute.
 */
package eu.torlavex.kostenrechner;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

class BerechnungLadenSpeichernDialog extends JFileChooser {

  private static final String FEHLER_BEIM_LADEN_DER_XML_DATEI = "Fehler beim Laden der XML-Datei.";

	private static final long serialVersionUID = 5816976530887334541L;
	static final String DATEITYP = "Schusters kleiner Kostentenor XML-Dateien";
	static final String DATEIENDUNG = "skktx";
	static final String DATEIENDUNG_GANZ = "."+DATEIENDUNG;
	/**
	 * Shared by all instances, so the chooser lists only .skktx files.
	 */
	static final FileNameExtensionFilter filter = new FileNameExtensionFilter(DATEITYP, DATEIENDUNG);
	
	BerechnungLadenSpeichernDialog() {
		super();
		setFileFilter(filter);
	}
	
	/**
	 * Erstellt einen Marshaller für VerfahrensDatenContainer mit pretty printing 
	 * erstellen. 
	 */
	private static Marshaller createMarshaller() throws JAXBException, PropertyException {
		// A new JAXBContext is built on each call.
		final JAXBContext context = JAXBContext.newInstance(VerfahrensDatenContainer.class);
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
	  return marshaller;
  }
	
	/**
	 * Speichere den VerfahrensDatenContainer in eine XML-Datei.
	 */
	
	private void speicherXml(final VerfahrensDatenContainer daten, final File datei) throws JAXBException {
    Marshaller m = createMarshaller();
		m.marshal(daten,datei);
	}
	
  static String toXmlString(VerfahrensDatenContainer daten) {
    StringWriter sw = new StringWriter();
    try {
	  Marshaller m = createMarshaller();
      m.marshal(daten,sw);
    } catch (JAXBException e) {
      // On failure the caller gets this message text in place of XML, so the method always returns
      // a string.
      return "Programmzustände konnten nicht in XML konvertiert werden: "+e.getLocalizedMessage();
    }
    return sw.toString();
  }

  public int speicherXmlDialog(Component parent, VerfahrensDatenContainer daten) {
    int option = super.showSaveDialog(parent);
    if (option == JFileChooser.APPROVE_OPTION) {    // Wenn man auf speichern geklickt hat...
      File datei;
      try {                         // ... als XML speichern, Datum aktualisieren 
        datei = super.getSelectedFile();
        // Case-sensitive check: "akte" becomes "akte.skktx", and "akte.SKKTX" gets a second
        // extension.
        if (!datei.getName().endsWith(DATEIENDUNG_GANZ)) {
          datei = new File(datei.getAbsolutePath() + DATEIENDUNG_GANZ);
        }
        // May be null if speicherDatum failed; saving still goes ahead.
        daten.allgemein.speicherdatum = speicherDatum();
        speicherXml(daten, datei);
        System.out.println("Gespeichert: " + datei.getAbsolutePath());
      } catch (JAXBException je) {
        // Lets the caller tell a failed save from APPROVE_OPTION; an error dialog has already been
        // shown.
        option = JFileChooser.ERROR_OPTION;
        Kostenrechner.zeigeFehler("Fehler", "Fehler beim Speichern als XML!", je);
      }
    }
    // Cancel or close returns the chooser's own option unchanged.
    return option;

  }

	/**
	 * Einen <code>XMLGregorianCalendar</code> für den aktuellen Zeitpunkt zurückgeben
	 * 
	 * @return den aktuellen Zeitpunkt oder <code>null</code>, wenn die DatatypeFactory nicht konfiguriert werden kann
	 */
private static XMLGregorianCalendar speicherDatum() {
    DatatypeFactory dtf;
    try {
      dtf = DatatypeFactory.newInstance();
      // Current time in the default time zone.
      return dtf.newXMLGregorianCalendar(new GregorianCalendar());
    } catch (DatatypeConfigurationException dce) {
      Kostenrechner.zeigeFehler("Fehler", "Schwerer Fehler beim Konfigurieren der Zeit!", dce);
   }
    // Reached only after the error dialog has been shown.
    return null;
}
	
	/**
	 * Lädt den VerfahrensDatenContainer aus einer XML-Datei.
	 */
	private VerfahrensDatenContainer unmarshalXml(final File datei) throws JAXBException {
	  final XMLInputFactory factory = XMLInputFactory.newInstance();
	  // keine DTDs und externen Entitäten auflösen
	  factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
	  factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
	  // try-with-resources closes the file stream, and the finally block closes the reader on its
	  // own.
	  try (InputStream in = new FileInputStream(datei)) {
	    final XMLStreamReader reader = factory.createXMLStreamReader(in);
	    try {
	      VerfahrensDatenContainer container = JAXBContext.newInstance(VerfahrensDatenContainer.class)
	          .createUnmarshaller().unmarshal(reader, VerfahrensDatenContainer.class).getValue();
	      return container;
	    } finally {
	      reader.close();
	    }
	  } catch (IOException | XMLStreamException e) {
	    // Wrapped in the unchecked DataBindingException, which the JAXBException catch in ladeXml
	    // does not intercept, so these errors reach its caller.
	    throw new DataBindingException(e);
	  }
	}
	
	/**
	 * Die Beziehungen in den Gesamtschuldnerschaften herstellen, die beim Laden
	 * unvollständig bleiben.
	 * @param s
	 */
	private VerfahrensDatenContainer.Streitgenossen fixGesamtschuldnerschaften(final VerfahrensDatenContainer.Streitgenossen s) {
		// Beklagte
		final BaumbachBeteiligtenListe beklagte = s.beklagte;
		// Each joint-liability entry on the defendant side gets the defendants list itself, so its
		// indices refer to s.beklagte.
		if (beklagte.enthaeltGesamtschuldner()) {
	    	 for (int i = 0; i < beklagte.size(); i++) {
	    		 if (beklagte.get(i) instanceof BaumbachGesamtschuldnerschaft) {
	    			 ((BaumbachGesamtschuldnerschaft)beklagte.get(i)).setBaumbachBeteiligtenListe(beklagte);
	    		 }
	    	 }
	     }
		// Widerbeklagte
	   final BaumbachBeteiligtenListe widerbeklagte = new BaumbachBeteiligtenListe();
	   widerbeklagte.addAll(s.klaeger);
	   widerbeklagte.addAll(s.drittwiderbeklagte);
	   if (widerbeklagte.enthaeltGesamtschuldner()) {
	    	 for (int i = 0; i < widerbeklagte.size(); i++) {
	    		 if (widerbeklagte.get(i) instanceof BaumbachGesamtschuldnerschaft) {
	    			 ((BaumbachGesamtschuldnerschaft)widerbeklagte.get(i)).setBaumbachBeteiligtenListe(widerbeklagte);
	    		 }
	    	 }
	     }
	    // The same object comes back, changed in place.
	    return s;
	}
	
	public VerfahrensDatenContainer ladeXmlDialog(Component parent) {
		VerfahrensDatenContainer daten = null;
		// Load
	    int option = super.showOpenDialog(parent);
	    if(option == JFileChooser.APPROVE_OPTION){
	      File datei = super.getSelectedFile();    // Datei ermitteln...
	     daten = ladeXml(datei);
	    }
	    // null when the dialog was cancelled or loading failed.
	    return daten;
	}

  public VerfahrensDatenContainer ladeXml(final File datei) {
    VerfahrensDatenContainer container = null;
    try {   
      container = unmarshalXml(datei);
      System.out.println("Geladen: " + datei.getAbsolutePath());
    } catch (JAXBException je) {
      Kostenrechner.zeigeFehler("Fehler", FEHLER_BEIM_LADEN_DER_XML_DATEI , je);
      container = null;
    }
    // Relinking runs only on a successful load; without it, the naming methods of joint-liability
    // entries would find no list.
    if (container!=null) container.streitgenossen = fixGesamtschuldnerschaften(container.streitgenossen);
    return container;
  }
  
	/**
	 * Erstelle einen VerfahrensDatenContainer von Objekten die von der GUI erzeugt werden.
	 */
	static VerfahrensDatenContainer erstelleContainer(BaumbachBeteiligtenListe klaeger, 
			BaumbachBeteiligtenListe drittwiderbeklagte, BaumbachBeteiligtenListe beklagte, 
			double streitwert, String aktenzeichen) {
		VerfahrensDatenContainer c = new VerfahrensDatenContainer();
		VerfahrensDatenContainer.Streitgenossen s = c.streitgenossen;
		s.klaeger = klaeger;
		s.drittwiderbeklagte = drittwiderbeklagte;
		s.beklagte = beklagte;
		// A counterclaim exists if there is any third-party defendant, or if plaintiffs or
		// defendants contain a party taking part in the counterclaim.
		s.widerklage = (gibtsDrittwiderbeklagte(c) || 
				(gibtsKlaeger(c) && s.klaeger.enthaeltAnWiderklageBeteiligte()) || 
				(gibtsBeklagte(c) && s.beklagte.enthaeltAnWiderklageBeteiligte()));
		VerfahrensDatenContainer.Allgemein a = c.allgemein;
		a.speicherdatum = speicherDatum();
		a.aktenzeichen = aktenzeichen;
		a.streitwert = streitwert;
		// Parties are set first and values second; each step returns the same container.
		c = setzeAlleStreitwerte(setzeAlleBeteiligte(c));
		return c;
	}
	
	/**
	 * Setzt den allgemeinen Streitwert auch für Teilklagerücknahme und Gebührenberechnung.
	 * @param daten
	 * @return
	 */
	
	private static VerfahrensDatenContainer setzeAlleStreitwerte(VerfahrensDatenContainer daten) {
		double streitwert = daten.allgemein.streitwert;
		// A value of zero or less leaves the partial-withdrawal and fee values as they are.
		if (streitwert <= 0) return daten;
		
		VerfahrensDatenContainer.Teilklageruecknahme t = daten.teilklageruecknahme;
		t.streitwerteUndObsiegen = new ArrayList<Long>();
		// Three identical entries, truncated to long: 1234.56 becomes 1234.
		t.streitwerteUndObsiegen.add((long) streitwert);
		t.streitwerteUndObsiegen.add((long) streitwert);
		t.streitwerteUndObsiegen.add((long) streitwert);
		daten.gebuehrenBerechnung.streitwert = (long) streitwert;
	    return daten;
	}
	
	/**
	 * Setze einfache Parteiobjekte anhand der Streitgenossen.
	 */
	private static VerfahrensDatenContainer setzeAlleBeteiligte(VerfahrensDatenContainer daten) {
		final BaumbachBeteiligtenListe klaegerseite = new BaumbachBeteiligtenListe();
		klaegerseite.addAll(daten.streitgenossen.klaeger);
		klaegerseite.addAll(daten.streitgenossen.drittwiderbeklagte);
		// Type 0 stands for the plaintiff side, including third-party defendants; type 2 is used
		// for the defendant side.
		Beteiligter kl = ermittleGenusNumerus(klaegerseite, 0);
		final BaumbachBeteiligtenListe beklagtenseite = new BaumbachBeteiligtenListe();
		beklagtenseite.addAll(daten.streitgenossen.beklagte);
		Beteiligter bk = ermittleGenusNumerus(beklagtenseite, 2);
	    ArrayList<Beteiligter> parteien = new ArrayList<Beteiligter>();
	    parteien.add(kl);
	    parteien.add(bk);
	    daten.teilklageruecknahme.parteien = parteien;
	    // Both sections share the same list instance, so a change through one is seen by the
	    // other.
	    daten.staffelung.parteien = parteien;
	    return daten;
	}
	

	private static Beteiligter ermittleGenusNumerus(BaumbachBeteiligtenListe liste, int typ) {
		Beteiligter bt =  new Beteiligter(typ,0);
		// Exactly one entry: the summary party takes that entry's genusNumerus.
		if (liste.size() > 0 && liste.size() < 2) {
			bt.setGenusNumerus(liste.getGenusNumerusFor(0));
			return bt;
		}
		// For zero or two or more entries, genus is 2 if any entry has genusNumerus 0, else 3.
		// Example: entries 0 and 1 give 2, entries 1 and 1 give 3, and an empty list gives 3.
		int genus = 2;
		boolean maenner = false;
		for (BaumbachBeteiligter bb : liste) {
			if (bb.getGenusNumerus()==0) maenner=true;
		}
		if (!maenner) genus++;
	    bt.setGenusNumerus(genus);
	    // The running number is set to the same value as genus only on this branch.
	    bt.setLfdNr(genus);
	    return bt;
	}

	/**
	 * fragen, ob es Kläger gibt.
	 * @param daten
	 * @return
	 */
	static boolean gibtsKlaeger(final VerfahrensDatenContainer daten) {
		// Null and empty lists are treated the same.
		if (daten.streitgenossen.klaeger != null && !daten.streitgenossen.klaeger.isEmpty()) return true;
		return false;
    }
	
	/**
	 * fragen, ob es Drittwiderbeklagte gibt.
	 * @param daten
	 * @return
	 */
	static boolean gibtsDrittwiderbeklagte(final VerfahrensDatenContainer daten) {
		if (daten.streitgenossen.drittwiderbeklagte != null && !daten.streitgenossen.drittwiderbeklagte.isEmpty()) return true;
		return false;
    }
	
	/**
	 * fragen, ob es Beklagte gibt.
	 * @param daten
	 * @return
	 */
	static boolean gibtsBeklagte(final VerfahrensDatenContainer daten) {
		if (daten.streitgenossen.beklagte != null && !daten.streitgenossen.beklagte.isEmpty()) return true;
		return false;
    }

}
