/*
 * Reads an XJustiz XML document with a SAX parser and turns its parties and instance data into a
 * VerfahrensDatenContainer. The constructor builds a namespace-aware reader with this object as
 * its own content handler, and parseXjustiz runs the parse and then assembles the container from
 * state filled in by the callbacks. startElement marks which section (Beteiligung, Rolle,
 * Beteiligter, Instanzdaten) is open using flags and lists of opened element names. endElement
 * reads the buffered text and collects role names, role numbers, gender, legal form, the value in
 * dispute and the file number. At the end of each Beteiligung, baueBeteiligten turns the collected
 * data into a party for one of three lists, clearRecent resets the per-party state, and
 * endDocument sorts the lists.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.files.XJustizErrorHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XjustizContentHandler implements ContentHandler {

	private static final String INSTANZDATEN_TAG = "Instanzdaten";
	private static final String BETEILIGUNG_TAG = "Beteiligung";
	private static final String ROLLE_TAG = "Rolle";
	private static final String ROLLENBEZEICHNUNG_TAG = "Rollenbezeichnung";
	private static final String NR_TAG = "Nr";
	private static final String BETEILIGTER_TAG = "Beteiligter";
	private static final String GESCHLECHT_TAG = "Geschlecht";
	private static final String CONTENT_TAG = "content";
	private static final String GEGENSTANDSWERT_TAG = "Gegenstandswert";
	private static final String ZAHL_TAG = "Zahl";
	private static final String RECHTSFORM_TAG = "Rechtsform";
	private static final String AKTENZEICHEN_TAG = "Aktenzeichen";
	/**
	 * These role strings are compared for exact equality with the trimmed text of a content
	 * element under Rollenbezeichnung.
	 */
	private static final String KLAEGER_CONTENT = "Kläger(in)";
	private static final String BEKLAGTER_CONTENT = "Beklagte(r)";
	private static final String DRITTWIDERBEKLAGTE_CONTENT = "Drittwiderbeklagte(r)";
	private static final String WIDERBEKLAGTE_CONTENT = "Widerbeklagte(r)";
	private static final String WIDERKLAEGER_CONTENT = "Widerkläger(in)";
	private static final String DRITTWIDERKLAEGER_CONTENT = "Drittwiderkläger(in)";
	private static final String MAENNLICH_CONTENT = "männlich";
	private static final String WEIBLICH_CONTENT = "weiblich";
	private XMLReader xmlReader;
	private String xmlDatei;
	private int betZaehler;
	private boolean betOffen;
	private boolean rolleOffen;
	/**
	 * Local names of every element opened inside the current Beteiligter, in opening order;
	 * entries are never removed when a child closes, so the second-to-last entry is the parent
	 * only for a leaf opened right after its parent.
	 */
	private ArrayList<String> beteiligterElemente;
	private ArrayList<String> rolleElemente;
	private boolean betrOffen;
	private String aktGenus;
	/**
	 * Parallel to nrRollen: index i holds a role name and nrRollen index i its number, or null
	 * while no Nr has been read for it.
	 */
	private ArrayList<String> aktRollen;
	private ArrayList<Integer> nrRollen;
	private Locator locator;
	/**
	 * Reset at each element start, so at endElement it holds only the text after the most recently
	 * opened element, which for a leaf is its own text.
	 */
	private StringBuffer stringBuffer;
	private boolean instOffen;
	private ArrayList<String> instanzElemente;
	/**
	 * Stays at -1 from startDocument until a Zahl directly under Gegenstandswert parses.
	 */
	private double gegenstandswert;
	private BaumbachBeteiligtenListe klaeger;
	private BaumbachBeteiligtenListe drittwiderbeklagte;
	private BaumbachBeteiligtenListe beklagte;
	private String rechtsform;
	private String aktenzeichen;
	public static final KostenFileFilter XJUSTIZ_FILTER = new KostenFileFilter(null, "Xjustiz (XML)", "xml");

	public XjustizContentHandler(String uri) throws ParserConfigurationException, SAXException {
		super();
		if(uri == null) {
			// With no uri, the bundled resources/xjustizimport.xml is located through the class
			// loader.
			this.xmlDatei = getClass().getClassLoader().getResource("resources/xjustizimport.xml").toString();
		} else {
			this.xmlDatei = uri;
		}
		this.xmlReader = setzeParser();
	}

	/**
	 * Konvertiert einen Verweis auf eine Datei in eine URI.
	 * 
	 * @param file
	 *            der Dateiverweis
	 * @return die als String formatierte URI, als String
	 */
	public static String vonFileNachURI(File file) {
		// A null file yields null rather than a URI.
		if (file == null) {
			return null;
		}

		// Example on a system using backslash: C:\a\b.xml becomes C:/a/b.xml, then /C:/a/b.xml,
		// then file:/C:/a/b.xml.
		String path = file.getAbsolutePath();
		// Ersetze Trenner, wenn Systemtrenner nicht / ist
		if (File.separatorChar != '/') {
			path = path.replace(File.separatorChar, '/');
		} // if

		// Stelle sicher, dass alle Pfade mit / beginnen.
		if (!path.startsWith("/")) {
			path = "/" + path;
		} // if

		String retVal = "file:" + path;
		return retVal;
	} // vonFileNachURI

	private XMLReader setzeParser() throws ParserConfigurationException, SAXException {
		XMLReader xmlReader = null;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Namespace awareness is required because the handler compares localName, which the parser
		// only fills reliably in this mode.
		spf.setNamespaceAware(true);
		// Keine externen Entitäten oder DTDs nachladen
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser saxParser = spf.newSAXParser();
		xmlReader = saxParser.getXMLReader();
		xmlReader.setContentHandler(this);
		xmlReader.setErrorHandler(new XJustizErrorHandler());
		return xmlReader;
	}

	/**
	 * Resets the data of one party; called from startDocument and after each Beteiligung so roles,
	 * numbers, gender and legal form do not carry over to the next party.
	 */
	public void clearRecent() {
		aktGenus = null;
		rechtsform = null;
		if (aktRollen == null) {
			aktRollen = new ArrayList<>();
		} else {
			aktRollen.clear();
		}
		if (nrRollen == null) {
			nrRollen = new ArrayList<>();
		} else {
			nrRollen.clear();
		}
		stringBuffer = new StringBuffer();		
	}

	/**
	 * Returns true only for an exact match with one of the listed abbreviations; a legal form not
	 * in the list falls through to the default gender in baueBeteiligten.
	 */
	private boolean istRechtsformGrammatikalischMaeenlich(String rechtsform) {
		boolean zwischen = false;
		String[] formen;
		for(int i = 0, length = (formen = new String[] { "B", "e.V.", "e.V. iL", "eK", "GemVerb", "GVV", "IV", "Kr", "KV", "L", "LV", "NaKV", "NaP", "Pfl", "Seq", "TV", "V", "VEB", "VglV", "VIV", "VVaG", "ZV" }).length; i < length; i++) {
			String rf = formen[i];
			if(rf.equals(rechtsform)) {
				zwischen = true;
			}
		}
		return zwischen;
	}
	/**
	 * The parse runs synchronously and fills klaeger, drittwiderbeklagte, beklagte,
	 * gegenstandswert and aktenzeichen through the callbacks, so the container can only be built
	 * after it returns; a second call re-parses and startDocument resets everything first.
	 */
	public VerfahrensDatenContainer parseXjustiz() throws IOException, SAXException {
		xmlReader.parse(xmlDatei);
		return new VerfahrensDatenContainer(klaeger, drittwiderbeklagte, beklagte, gegenstandswert, aktenzeichen, new XmlTransferHandler().speicherDatum());
	}

	@Override
	public void startDocument() throws SAXException {
		betZaehler = 0;
		clearRecent();
		betOffen = false;
		rolleOffen = false;
		beteiligterElemente = new ArrayList<>();
		rolleElemente = new ArrayList<>();
		klaeger = new BaumbachBeteiligtenListe();
		drittwiderbeklagte = new BaumbachBeteiligtenListe();
		beklagte = new BaumbachBeteiligtenListe();
		// -1 marks that no value in dispute has been found yet.
		gegenstandswert = -1;
		aktenzeichen = null;
		rechtsform = null;

	}

	@Override
	public void endDocument() throws SAXException {
		String str = "";
		// The flag is still set only if the document ended inside an unclosed Beteiligung.
		if (betOffen) {
			str += "Eine Beteiligung war noch offen! ";
		}
		str += String.format("Anzahl der Beteiligungen: %d", betZaehler);
		Kostenrechner.getLogger().info(str);		
		if(klaeger != null) {
			// Each list is sorted by the natural ordering of its entries.
			Collections.sort(klaeger);
		}
		if(drittwiderbeklagte != null) {
			Collections.sort(drittwiderbeklagte);
		}
		if(beklagte != null) {
			Collections.sort(beklagte);
		}
		
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		// Nicht verwendet.
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		// Nicht verwendet.

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		this.stringBuffer = new StringBuffer();
		if (BETEILIGUNG_TAG.equals(localName)) {
			betOffen = true;
			betZaehler++;
			if (locator != null) {
				// The locator reports the position after the start tag, so subtracting the name
				// length and the two angle brackets estimates where the tag began: a Beteiligung
				// tag starting at column 1 ends at column 14, and 14 - 11 - 2 gives 1.
				System.out.printf("Beteiligung Nr. %d beginnt bei Zeile %d, Spalte %d.%n", betZaehler,
						locator.getLineNumber(), locator.getColumnNumber() - localName.length() - 2);
			}
		} else if (betOffen) {
			// A Rolle inside a Beteiligung restarts rolleElemente, and Rolle itself becomes its
			// first entry.
			if (ROLLE_TAG.equals(localName)) {
				rolleOffen = true;
				rolleElemente = new ArrayList<>();
			}
			if (rolleOffen && rolleElemente != null) {
				rolleElemente.add(localName);
			}
			if (!rolleOffen && BETEILIGTER_TAG.equals(localName)) {
				betrOffen = true;
				beteiligterElemente = new ArrayList<>();
				beteiligterElemente.add(localName);
			}
			if (betrOffen && beteiligterElemente != null) {
				beteiligterElemente.add(localName);
			}
		}
		// Instanzdaten is tracked independently of Beteiligung, so its names are collected
		// wherever the element appears.
		if (INSTANZDATEN_TAG.equals(localName)) {
			instOffen = true;
			if (instanzElemente == null) {
				instanzElemente = new ArrayList<>();
			} else {
				instanzElemente.clear();
			}
		} else if (instOffen && instanzElemente != null) {
			instanzElemente.add(localName);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String content = stringBuffer.toString().trim();
		if (BETEILIGUNG_TAG.equals(localName)) {
			betOffen = false;
			rolleOffen = false;
			betrOffen = false;
			// Both lists were created in startDocument, so they are non-null here.
			rolleElemente.clear();
			beteiligterElemente.clear();
			BaumbachBeteiligter bb = baueBeteiligten();
			if(bb != null) {
				// Routing follows the typ set in baueBeteiligten: 0 goes to klaeger, 1 to
				// drittwiderbeklagte, any other value to beklagte; a null result, meaning no
				// recognised role, adds no party.
				switch(bb.getTyp()) {
				case 1:
					drittwiderbeklagte.add(bb);
					System.out.println("Drittwiderbeklagte/n gefunden!");
					break;
				case 0:
					klaeger.add(bb);
					System.out.println("Kläger/in gefunden!");
					break;
				default:
					beklagte.add(bb);
					System.out.println("Beklagte/n gefunden!");
					break;
				}
			}
			// Must run after baueBeteiligten, which reads the collected roles.
			clearRecent();
			if (locator != null) {
				String str = String.format("Beteiligung Nr. %d endet bei Zeile %d, Spalte %d.%n", betZaehler,
						locator.getLineNumber(), locator.getColumnNumber());
					Kostenrechner.getLogger().info(str);		
			}
		}
		if (ROLLE_TAG.equals(localName)) {
			rolleOffen = false;
			rolleElemente.clear();
		}
		if (BETEILIGTER_TAG.equals(localName)) {
			betrOffen = false;
			beteiligterElemente.clear();
		}
		if (ZAHL_TAG.equals(localName)) {
			if (instOffen && instanzElemente != null && instanzElemente.size() > 1) {
				final int size = instanzElemente.size();
				// The current tag was appended last, so size - 2 is its parent. For example, the
				// list ends [..., Gegenstandswert, Zahl]. Only the Zahl directly under
				// Gegenstandswert is parsed.
				if (GEGENSTANDSWERT_TAG.equals(instanzElemente.get(size - 2))) {
					Kostenrechner.getLogger().info("Gegenstandswert: " + content);
					try {
						gegenstandswert = Double.parseDouble(content);
					} catch (NumberFormatException e) {
						Kostenrechner.getLogger().log(Level.WARNING,
								"Gegenstandswert konnte nicht konvertiert werden: " + e.getLocalizedMessage(), e);
					}
				}
			}
		}
		if (AKTENZEICHEN_TAG.equals(localName)) {
			if (instOffen) {
				// Several Aktenzeichen inside Instanzdaten are joined, e.g. A then B gives "A bzw.
				// B".
				if(this.aktenzeichen == null) {
					aktenzeichen = content;
				} else {
					aktenzeichen += " bzw. " + content;					
				}
				Kostenrechner.getLogger().info("Aktenzeichen: " + aktenzeichen);
			}
		}
		
		if (INSTANZDATEN_TAG.equals(localName)) {
			instOffen = false;
			instanzElemente.clear();
		}
		if (NR_TAG.equals(localName)) {
			if (betOffen && rolleOffen) {
				int parseInt;
				try {
					// An unparsable Nr falls back to nrRollen.size(), the index the new number
					// would take.
					parseInt = Integer.parseInt(content);
				} catch (NumberFormatException e) {
					Kostenrechner.getLogger().log(Level.WARNING, e.getLocalizedMessage());
					parseInt = nrRollen.size();
				}
				// Keeps the lists aligned in either order of Nr and Rollenbezeichnung: if the role
				// came first, nrRollen is [null] and the null is replaced by set, so Kläger(in)
				// then Nr 2 gives [2]; if Nr 2 comes first it is appended, and the later role adds
				// no null because nrRollen is no longer shorter.
				if (nrRollen.isEmpty() || nrRollen.size() < aktRollen.size() || nrRollen.get(nrRollen.size() - 1) != null) {
					nrRollen.add(parseInt);
				} else {
					nrRollen.set(nrRollen.size() - 1, parseInt);
				}
			}
		}
		if (CONTENT_TAG.equals(localName)) {
			if (betOffen && rolleElemente != null && rolleElemente.size() > 1) {
				int size = rolleElemente.size();
				// Only a content element opened directly after Rollenbezeichnung supplies a role
				// name; empty text is ignored, and a null placeholder reserves the role's slot in
				// nrRollen.
				if (ROLLENBEZEICHNUNG_TAG.equals(rolleElemente.get(size - 2))) {
					if (content != null && content.length() > 0) {
						aktRollen.add(content);
						if (nrRollen.size() < aktRollen.size()) {
							nrRollen.add(null);
						}
					}
				}
			}
			if (betrOffen && beteiligterElemente != null && beteiligterElemente.size() > 1) {
				int size = beteiligterElemente.size();
				// Gender and legal form come from a content element directly after Geschlecht or
				// Rechtsform while a Beteiligter is open; a later non-empty value overwrites an
				// earlier one.
				if (GESCHLECHT_TAG.equals(beteiligterElemente.get(size - 2))) {
					if (content != null && content.length() > 0) {
						aktGenus = content;
					}
				}
				if (RECHTSFORM_TAG.equals(beteiligterElemente.get(size - 2))) {
					if (content != null && content.length() > 0) {
						rechtsform = content;
					}
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The parser may deliver one text node in several chunks, so chunks are appended rather
		// than replacing the buffer.
		if (stringBuffer == null) {
			stringBuffer = new StringBuffer(String.copyValueOf(ch, start, length));
		} else {
			stringBuffer.append(ch, start, length);
		}
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {

	}

	@Override
	public void skippedEntity(String name) throws SAXException {

	}

	/**
	 * Builds a party from the roles of the just-closed Beteiligung, or returns null when none of
	 * the checked roles is present, for example with only Widerkläger(in).
	 */
	BaumbachBeteiligter baueBeteiligten() {
		BaumbachBeteiligter bb = null;
		int typ = -1;
		int genusNumerus = -1;
		int lfdNr = -1;
		boolean anWiderklageBeteiligt = false;
		String zwischen = "";
		if (aktRollen.contains(DRITTWIDERBEKLAGTE_CONTENT) || aktRollen.contains(WIDERBEKLAGTE_CONTENT) || aktRollen.contains(DRITTWIDERKLAEGER_CONTENT) || aktRollen.contains(WIDERKLAEGER_CONTENT)) {
			anWiderklageBeteiligt = true;
		}
		// Typ: 0 = Kläger, 1 = Drittwiderbeklagter, 2 = Beklagter
		if (aktRollen.contains(KLAEGER_CONTENT)) {
			typ = 0;
			lfdNr = nrZuRolle(KLAEGER_CONTENT);
		} else if (aktRollen.contains(BEKLAGTER_CONTENT)) {
			typ = 2;
			lfdNr = nrZuRolle(BEKLAGTER_CONTENT);
		} else if (aktRollen.contains(DRITTWIDERBEKLAGTE_CONTENT)) {
			typ = 1;
			lfdNr = nrZuRolle(DRITTWIDERBEKLAGTE_CONTENT);
		} else if (!aktRollen.contains(KLAEGER_CONTENT) && aktRollen.contains(WIDERBEKLAGTE_CONTENT)) {
			typ = 1;
			lfdNr = nrZuRolle(WIDERBEKLAGTE_CONTENT);
		} 
		for (String st : aktRollen) {
			zwischen += st + ", ";
		}
		Kostenrechner.getLogger().info("Rolle(n): " + zwischen);
		// Explicit gender wins; otherwise a legal form from istRechtsformGrammatikalischMaeenlich
		// gives 0, and anything else, including no data, gives 1.
		if (MAENNLICH_CONTENT.equals(aktGenus)) {
			Kostenrechner.getLogger().info("Geschlecht: männlich.");
			genusNumerus = 0;
		} else if (WEIBLICH_CONTENT.equals(aktGenus)) {
			Kostenrechner.getLogger().info("Geschlecht: weiblich.");
			genusNumerus = 1;
		} else if (rechtsform != null && istRechtsformGrammatikalischMaeenlich(rechtsform)) {
			Kostenrechner.getLogger().info("Geschlecht: männlich (Organisation).");
			genusNumerus = 0;
		} else {
			Kostenrechner.getLogger().info("Geschlecht: unbekannt?");
			genusNumerus = 1;
		}
		if (typ >= 0) {
			Kostenrechner.getLogger().info(String.format("Typ: %d, genusNumerus: %d, lfdNr: %d, anWiderklageBeteiligt: %s, ", typ, genusNumerus, lfdNr, anWiderklageBeteiligt));
			double streitwert;
			// Beklagte and Drittwiderbeklagte always take the value in dispute, a Kläger only when
			// involved in a counterclaim; e.g. roles Kläger(in) and Widerbeklagte(r) yield typ 0
			// with streitwert equal to gegenstandswert, a plain Kläger 0.0.
			if (typ == 2 || typ == 1
							|| (typ == 0 && anWiderklageBeteiligt)) {
				streitwert = gegenstandswert;
				Kostenrechner.getLogger().info(String.format("Streitwert: %,.2f EUR.%n", gegenstandswert));
			} else {
				streitwert = 0.0;
			}			
			bb = new BaumbachBeteiligter(typ, genusNumerus, streitwert,0.0, anWiderklageBeteiligt);
			bb.setLfdNr(lfdNr);
		}
		return bb;
	}

	/**
	 * Uses the first occurrence of the role, so callers must have checked that aktRollen contains
	 * it; a still-null number slot yields -1.
	 */
	private int nrZuRolle(String rolle) {
		Integer nr = nrRollen.get(aktRollen.indexOf(rolle));
		return nr != null ? nr : -1;
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		Kostenrechner.getLogger().info("Folgender Locator wird gesetzt: " + locator.toString());
		// SAX supplies the locator before any other callback, so positions are available from the
		// first element on.
		this.locator = locator;
	}

}
