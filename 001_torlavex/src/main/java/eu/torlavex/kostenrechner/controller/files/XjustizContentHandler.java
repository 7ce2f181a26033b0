/*
 * Reads an XJustiz XML data set with a namespace-aware SAX parser and turns the parties and case
 * data in it into a VerfahrensDatenContainer. parseXjustiz starts the parse, and the parser calls
 * back startDocument, startElement, characters and endElement. These share mutable fields:
 * open-section flags, lists of element names opened per section, a text buffer, and the current
 * party's roles, numbers, gender and legal form. When a Beteiligung closes, baueBeteiligten turns
 * the collected data into a BaumbachBeteiligter, which goes to the claimants, third-party
 * counterclaim defendants or defendants, and the per-party data is reset. The Gegenstandswert and
 * Aktenzeichen come from Instanzdaten, and endDocument sorts the three lists before parseXjustiz
 * builds the container.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.BeteiligtenTyp;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter.GenusNumerus;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.files.XJustizErrorHandler;

import java.io.IOException;
import java.nio.file.Path;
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

/**
 * Liest einen (Ausschnitt aus einem) Xjustiz Strukturdatensatz aus.
 */

public class XjustizContentHandler implements ContentHandler {
    /**
     * Element names compared with the SAX localName, so they carry no namespace prefix.
     */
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
     * Role and gender texts, compared exactly with the trimmed text of content elements.
     */
    private static final String KLAEGER_CONTENT = "Kläger(in)";
    private static final String BEKLAGTER_CONTENT = "Beklagte(r)";
    private static final String DRITTWIDERBEKLAGTE_CONTENT = "Drittwiderbeklagte(r)";
    private static final String WIDERBEKLAGTE_CONTENT = "Widerbeklagte(r)";
    private static final String WIDERKLAEGER_CONTENT = "Widerkläger(in)";
    private static final String DRITTWIDERKLAEGER_CONTENT = "Drittwiderkläger(in)";
    private static final String MAENNLICH_CONTENT = "männlich";
    private static final String WEIBLICH_CONTENT = "weiblich";

    /**
     * Built once in the constructor with this object as content handler, and reused by every
     * parse.
     */
    private XMLReader xmlReader;
    /**
     * System id passed to XMLReader.parse: either the caller's URI or the URL of the bundled
     * default resource.
     */
    private String xmlDatei;
    /**
     * Counts the Beteiligung elements started in the current document; it is used only in log and
     * console output.
     */
    private int betZaehler;
    /**
     * True between the start and end of a Beteiligung; it gates role and Beteiligter tracking and
     * the Nr handling.
     */
    private boolean betOffen;
    /**
     * True inside a Rolle of the current Beteiligung; while it is set, Beteiligter elements are
     * not tracked.
     */
    private boolean rolleOffen;
    /**
     * Local names opened inside the current section, in order; names are only appended, never
     * removed when a child closes, until the section ends.
     */
    private ArrayList<String> beteiligterElemente;
    private ArrayList<String> rolleElemente;
    /**
     * True inside a Beteiligter element of a Beteiligung.
     */
    private boolean betrOffen;
    private String aktGenus;
    /**
     * aktRollen and nrRollen are kept index-parallel: entry i of nrRollen holds the Nr for role
     * name i, or null until that Nr arrives.
     */
    private ArrayList<String> aktRollen;
    private ArrayList<java.lang.Integer> nrRollen;
    /**
     * Set by the parser before startDocument if it supports locators; otherwise it stays null and
     * position output is skipped.
     */
    private Locator locator;
    /**
     * Collects the text since the most recent start tag, so for a leaf element it holds the
     * element's whole text at endElement.
     */
    private StringBuffer stringBuffer;
    /**
     * True inside Instanzdaten; only then are Zahl and Aktenzeichen read.
     */
    private boolean instOffen;
    private ArrayList<String> instanzElemente;
    /**
     * Starts at zero for each document and is copied into each party built after it is read.
     */
    private Euro gegenstandswert;
    private BaumbachBeteiligtenListe klaeger;
    private BaumbachBeteiligtenListe  drittwiderbeklagte;
    private BaumbachBeteiligtenListe  beklagte;
    /**
     * Rechtsform text of the current party, used for grammatical gender when no Geschlecht is
     * given.
     */
    private String rechtsform;
    /**
     * Null until the first Aktenzeichen is read; later ones are appended to it.
     */
    private String aktenzeichen;

    public XjustizContentHandler(String uri) throws ParserConfigurationException, SAXException {
        if (uri == null) {
            // Default-XML-Dokument
            xmlDatei = this.getClass().getClassLoader().getResource("resources/xjustizimport.xml").toString();
        } else {
            xmlDatei = uri;
        }
        // Preparing the parser here makes a failing factory configuration surface from the
        // constructor rather than from parseXjustiz.
        xmlReader = setzeParser();
    }

    /**
     * Wandelt einen Pfad in einen String in Form einer URI um.
     * @param pfad Der umzuwandelnde Pfad.
     * @return  Gibt die URI im String-Format zurück; null, wenn der Pfad null ist.
     */
    public static String vonPathNachURI(Path pfad) {
        if (pfad == null)
            return null;
        // XMLReader.parse takes a system id that it resolves as a URI, so the path is made
        // absolute first; a relative path becomes a file URI of the full path.
        return pfad.toAbsolutePath().toUri().toString();
    }

    private XMLReader setzeParser() throws ParserConfigurationException, SAXException {
        XMLReader xmlReader = null;
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX fill localName, which every tag comparison uses, so
        // elements match whatever prefix the document gives them.
        spf.setNamespaceAware(true);
        // keine externen Entitäten oder DTDs nachladen
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser saxParser = spf.newSAXParser();
        xmlReader = saxParser.getXMLReader();
        // Registering this object routes all parse events into the callback methods below.
        xmlReader.setContentHandler(this);
        xmlReader.setErrorHandler(new XJustizErrorHandler());
        return xmlReader;
    }


    /**
     * Resets the per-party data. It is called at document start and after each Beteiligung, so
     * roles, numbers, gender and legal form never carry over to the next party.
     */
    public void clearRecent() {
        aktGenus = null;
        rechtsform = null;

        if (aktRollen == null) {
            aktRollen = new ArrayList<String>();
        } else {
            aktRollen.clear();
        }
        if (nrRollen == null) {
            nrRollen = new ArrayList<java.lang.Integer>();
        } else {
            nrRollen.clear();
        }
        // A fresh buffer rather than null, so endElement can always call toString on it.
        stringBuffer = new StringBuffer();
    }


    /**
     * Returns true only for an exact, case-sensitive match with one of the listed codes; null and
     * unknown codes give false.
     */
    private boolean istRechtsformGrammatikalischMaeenlich(String rechtsform) {
        boolean zwischen = false;
        String[] formen = { "B", "e.V.", "e.V. iL", "eK", "GemVerb",
                "GVV", "IV", "Kr", "KV", "L",
                "LV", "NaKV", "NaP", "Pfl", "Seq",
                "TV", "V", "VEB", "VglV", "VIV",
                "VVaG", "ZV"};
        for (String rf: formen) {
            if (rf.equals(rechtsform)) {
                zwischen = true;
            }
        }
        return zwischen;
    }

    /**
     * Liest die per XML übergebenen Kostendaten aus und wandelt sie in einen VerfahrensDatenContainer um.
     * @return  Der durch die betreffenden Werte aufgestellte VerfahrensDatenContainer.
     * @throws IOException  In der unterliegenden InputSource...
     * @throws SAXException In dem SAXParser.
     */
    public VerfahrensDatenContainer parseXjustiz() throws IOException, SAXException {
        // Parsing runs synchronously, and startDocument first resets all collected state, so a
        // repeated call returns only the latest parse's data.
        xmlReader.parse(xmlDatei);
        return new VerfahrensDatenContainer(klaeger, drittwiderbeklagte, beklagte,
                gegenstandswert, aktenzeichen, new XmlTransferHandler().speicherDatum());
    }

    @Override
    public void startDocument() throws SAXException {
        // Every field a document fills is reset here, because the handler and its reader may be
        // reused.
        betZaehler = 0;
        clearRecent();
        betOffen = false;
        rolleOffen = false;
        beteiligterElemente = new ArrayList<String>();
        rolleElemente = new ArrayList<String>();
        klaeger = new BaumbachBeteiligtenListe();
        drittwiderbeklagte = new BaumbachBeteiligtenListe();
        beklagte = new BaumbachBeteiligtenListe();
        gegenstandswert = Euro.ZERO_CENTS;
        aktenzeichen = null;
        rechtsform = null;
    }

    @Override
    public void endDocument() throws SAXException {
        String str = "";
        // If betOffen is still set, a Beteiligung start tag had no matching end tag before the
        // document ended.
        if (betOffen) {
            str += "Eine Beteiligung war noch offen! ";
        }
        str += String.format("Anzahl der Beteiligungen: %d", betZaehler);
        Kostenrechner.getLogger().info(str);

        // Sorting uses the natural order of BaumbachBeteiligter, so the lists reach the container
        // in that order whatever the document order was.
        if (klaeger != null) {
            Collections.sort(klaeger);
        }
        if (drittwiderbeklagte != null) {
            Collections.sort(drittwiderbeklagte);
        }
        if (beklagte != null) {
            Collections.sort(beklagte);
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Discarding the buffer at each start tag means endElement sees only the text that came
        // after the last opened tag.
        stringBuffer = new StringBuffer();
        if (BETEILIGUNG_TAG.equals(localName)) {
            betOffen = true;
            betZaehler++;
            if (this.locator != null) {
                // The locator points just past the start tag, so subtracting the name length plus
                // two for the angle brackets estimates the column of the opening bracket: a tag at
                // column 1 reported at 14 gives 14-11-2 = 1. This is exact only without a prefix
                // or attributes.
                System.out.printf("Beteiligung Nr. %d beginnt bei Zeile %d, Spalte %d.%n", betZaehler, this.locator.getLineNumber(), this.locator.getColumnNumber() - localName.length() - 2);
            }
        } else {
            if (betOffen) {
                if (ROLLE_TAG.equals(localName)) {
                    rolleOffen = true;
                    // A new Rolle starts a new name list, so the size-2 lookup in endElement sees
                    // only elements of this Rolle.
                    rolleElemente = new ArrayList<String>();
                }
                // Every element inside the Rolle, Rolle itself included, is recorded.
                if (rolleOffen && rolleElemente != null) {
                    rolleElemente.add(localName);
                }
                // Beteiligter is tracked only when no Rolle is open.
                if (!rolleOffen && BETEILIGTER_TAG.equals(localName)) {
                    betrOffen = true;
                    beteiligterElemente = new ArrayList<String>();
                    beteiligterElemente.add(localName);
                }
                if (betrOffen && beteiligterElemente != null) {
                    beteiligterElemente.add(localName);
                }
            }
        }
        // Instanzdaten is tracked independently of the Beteiligung flags.
        if (INSTANZDATEN_TAG.equals(localName)) {
            instOffen = true;
            if (instanzElemente == null) {
                instanzElemente = new ArrayList<String>();
            } else {
                instanzElemente.clear();
            }
        } else {
            if (instOffen && instanzElemente != null) {
                instanzElemente.add(localName);
            }
        }

    }



    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Trimmed so that indentation or line breaks around a value don't affect comparisons or
        // number parsing.
        String content = stringBuffer.toString().trim();
        if (BETEILIGUNG_TAG.equals(localName)) {
            // All three flags are cleared, because the end of a Beteiligung also closes any Rolle
            // or Beteiligter left open inside it.
            betOffen = false;
            rolleOffen = false;
            betrOffen = false;
            rolleElemente.clear();
            beteiligterElemente.clear();
            // The party is built before clearRecent, which would otherwise discard its roles,
            // numbers, gender and legal form.
            BaumbachBeteiligter bb = baueBeteiligten();
            if (bb != null) {
                // baueBeteiligten yields only three types, so the default branch receives
                // BEKLAGTE.
                switch (bb.getTyp()) {
                    case KLAEGER: {
                        klaeger.add(bb);
                        System.out.println("Kläger/in gefunden!");
                    }
                    break;
                    case DRITTWIDERBEKLAGTE: {
                        drittwiderbeklagte.add(bb);
                        System.out.println("Drittwiderbeklagte/n gefunden!");
                    }
                    break;
                    default: {
                        beklagte.add(bb);
                        System.out.println("Beklagte/n gefunden!");
                    }
                    break;
                }
            }
            clearRecent();
            if (locator != null) {
                String str = String.format("Beteiligung Nr. %d endet bei Zeile %d, Spalte %d.%n", betZaehler, locator.getLineNumber(), locator.getColumnNumber());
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
        // Requires a Zahl inside Instanzdaten with at least one element recorded before it.
        if (ZAHL_TAG.equals(localName) && instOffen && instanzElemente != null && instanzElemente.size() > 1) {
            // Names are only appended, so index size-1 is Zahl itself and size-2 is the element
            // opened just before it.
            int size = instanzElemente.size();
            // Only a Zahl whose parent is Gegenstandswert is logged and parsed.
            if (GEGENSTANDSWERT_TAG.equals(instanzElemente.get(size - 2))) {
                Kostenrechner.getLogger().info("Gegenstandswert: " + content);
                // geht davon aus, dass hier nur Streitwerte auftauchen können
                try {
                    // Double.parseDouble expects a decimal point: 1500.50 reaches Euro.ofEuros as
                    // 1500.5, while 1.500,50 throws, and the previous value stays (zero at
                    // document start).
                    gegenstandswert = Euro.ofEuros(Double.parseDouble(content));
                } catch (NumberFormatException e) {
                    Kostenrechner.getLogger().log(Level.WARNING, "Gegenstandswert konnte nicht konvertiert werden: " + e.getLocalizedMessage(), e);
                }
            }
        }
		// Any Aktenzeichen inside Instanzdaten counts, at any depth; a second one turns 1 O 5/20
		// into 1 O 5/20 bzw. 2 O 6/20.
		if (AKTENZEICHEN_TAG.equals(localName) && instOffen) {
            if (aktenzeichen == null) {
                aktenzeichen = content;
            } else {
                aktenzeichen = aktenzeichen + " bzw. " + content;
            }
            Kostenrechner.getLogger().info("Aktenzeichen: " + aktenzeichen);
        }

        if (INSTANZDATEN_TAG.equals(localName)) {
            instOffen = false;
            instanzElemente.clear();
        }
        // A Nr counts only inside a Rolle of an open Beteiligung.
        if (NR_TAG.equals(localName) && betOffen && rolleOffen) {
            int nummer;
            try {
                nummer = Integer.parseInt(content);
            } catch (NumberFormatException e) {
                Kostenrechner.getLogger().log(Level.WARNING, e.getLocalizedMessage());
                // An unparsable Nr falls back to the current list length, for example 0 for the
                // first role.
                nummer = nrRollen.size();
            }

            // A role name that arrived before its Nr left a null placeholder at the end, which is
            // filled here. Rollenbezeichnung Kläger(in) gives aktRollen [Kläger(in)] and nrRollen
            // [null], and a following Nr 2 makes nrRollen [2]. If the Nr comes first, it is
            // appended instead.
            if (nrRollen.size() > 0 && nrRollen.size() >= aktRollen.size() && nrRollen.get(nrRollen.size() - 1) == null) {
                nrRollen.set(nrRollen.size() - 1, nummer);
            } else {
                nrRollen.add(nummer);
            }
        }

        if (CONTENT_TAG.equals(localName)) {
            // Role names come from content elements whose preceding recorded element in the Rolle
            // is Rollenbezeichnung; empty text is ignored.
            if (betOffen && rolleElemente != null && rolleElemente.size() > 1) {
                int size = rolleElemente.size();
                if (ROLLENBEZEICHNUNG_TAG.equals(rolleElemente.get(size - 2)) && content != null && content.length() > 0) {
                    aktRollen.add(content);
                    // Pads nrRollen with null so that each role name has a matching index there,
                    // which nrZuRolle relies on.
                    if (nrRollen.size() < aktRollen.size()) {
                        nrRollen.add(null);
                    }

                }
            }
            // Geschlecht and Rechtsform are read the same way from the current Beteiligter; a
            // later value overwrites an earlier one.
            if (betrOffen && beteiligterElemente != null && beteiligterElemente.size() > 1) {
                int size = beteiligterElemente.size();
                if (GESCHLECHT_TAG.equals(beteiligterElemente.get(size - 2)) && content != null && content.length() > 0) {
                    aktGenus = content;
                }
                if (RECHTSFORM_TAG.equals(beteiligterElemente.get(size - 2)) && content != null && content.length() > 0) {
                    rechtsform = content;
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

    /**
     * Baut aus den gesammelten Rollen, dem Geschlecht und der Rechtsform der
     * aktuellen Beteiligung einen BaumbachBeteiligten.
     * @return der BaumbachBeteiligte oder null, wenn die Beteiligung keine Partei ist
     */
    BaumbachBeteiligter baueBeteiligten() {
        BaumbachBeteiligter bb = null;
        BeteiligtenTyp typ = null;
        GenusNumerus genusNumerus = null;
        int lfdNr = -1;
        // Set for a party with any counterclaim role, whatever its main type.
        boolean anWiderklageBeteiligt = false;
        String zwischen = "";
        if (aktRollen.contains(DRITTWIDERBEKLAGTE_CONTENT) || aktRollen.contains(WIDERBEKLAGTE_CONTENT) || aktRollen.contains(DRITTWIDERKLAEGER_CONTENT) ||
                aktRollen.contains(WIDERKLAEGER_CONTENT)) {
            anWiderklageBeteiligt = true;
        }
        // Type priority runs Kläger(in), then Beklagte(r), then Drittwiderbeklagte(r), then
        // Widerbeklagte(r), which also maps to DRITTWIDERBEKLAGTE. A party with only Widerkläger
        // roles or no party role stays untyped and yields null.
        if (aktRollen.contains(KLAEGER_CONTENT)) {
            typ = BeteiligtenTyp.KLAEGER;
            // The running number is taken from nrRollen at the index of the role name, which
            // relies on the two lists staying parallel; a role without Nr keeps -1.
            lfdNr = nrZuRolle(KLAEGER_CONTENT);
        } else {
            if (aktRollen.contains(BEKLAGTER_CONTENT)) {
                typ = BeteiligtenTyp.BEKLAGTE;
                lfdNr = nrZuRolle(BEKLAGTER_CONTENT);
            } else {
                if (aktRollen.contains(DRITTWIDERBEKLAGTE_CONTENT)) {
                    typ = BeteiligtenTyp.DRITTWIDERBEKLAGTE;
                    lfdNr = nrZuRolle(DRITTWIDERBEKLAGTE_CONTENT);
                } else {
                    if (!aktRollen.contains(KLAEGER_CONTENT) && aktRollen.contains(WIDERBEKLAGTE_CONTENT)) {
                        typ = BeteiligtenTyp.DRITTWIDERBEKLAGTE;
                        lfdNr = nrZuRolle(WIDERBEKLAGTE_CONTENT);
                    }
                }
            }
        }
        for (String st : aktRollen) {
            zwischen += st + ", ";
        }
        Kostenrechner.getLogger().info("Rolle(n): " + zwischen);

        // Geschlecht decides first; without it, a listed Rechtsform gives masculine, and every
        // other case falls back to feminine singular.
        if (MAENNLICH_CONTENT.equals(aktGenus)) {
            Kostenrechner.getLogger().info("Geschlecht: männlich.");
            genusNumerus = GenusNumerus.MAENNLICH_SINGULAR;
        } else if (WEIBLICH_CONTENT.equals(aktGenus)) {
            Kostenrechner.getLogger().info("Geschlecht: weiblich.");
            genusNumerus = GenusNumerus.WEIBLICH_SINGULAR;
        } else if (rechtsform != null && istRechtsformGrammatikalischMaeenlich(rechtsform)) {
            Kostenrechner.getLogger().info("Geschlecht: männlich (Organisation).");
            genusNumerus = GenusNumerus.MAENNLICH_SINGULAR;
        } else {
            Kostenrechner.getLogger().info("Geschlecht: unbekannt?");
            genusNumerus = GenusNumerus.WEIBLICH_SINGULAR;
        }

        if (typ != null) {  // Bei anderen als Parteien ist der Wert null
            Kostenrechner.getLogger().info(String.format("Typ: %s, genusNumerus: %s, lfdNr: %d, anWiderklageBeteiligt: %s, ",
                    typ, genusNumerus, lfdNr, anWiderklageBeteiligt));
                 Euro streitwert;
                 // Defendants of either kind, and claimants also involved in the counterclaim, get
                 // the Gegenstandswert as Streitwert, while a plain claimant gets zero. The value
                 // read so far is used, so Instanzdaten must come before the Beteiligung for it to
                 // apply.
                 if (typ == BeteiligtenTyp.BEKLAGTE || typ == BeteiligtenTyp.DRITTWIDERBEKLAGTE ||
                         (typ == BeteiligtenTyp.KLAEGER && anWiderklageBeteiligt)) {
                     streitwert = gegenstandswert;
                     Kostenrechner.getLogger().info(String.format("Streitwert: %s%n", gegenstandswert.toPlainTextString()));
                 } else {
                     streitwert = Euro.ZERO_CENTS;
                 }

            // The second amount is zero for every party built here.
            bb = new BaumbachBeteiligter (typ, genusNumerus, streitwert, Euro.ZERO_CENTS, anWiderklageBeteiligt);
            bb.setLfdNr(lfdNr);
        }
        return bb;
    }

    /**
     * Liefert die Nr zur Rolle, oder -1, wenn zur Rollenbezeichnung keine Nr kam.
     */
    private int nrZuRolle(String rolle) {
        // Called only after contains(rolle) succeeded, so indexOf is not -1. With aktRollen
        // [Beklagte(r), Widerkläger(in)] and nrRollen [1, 3], the result for Beklagte(r) is 1.
        Integer nr = nrRollen.get(aktRollen.indexOf(rolle));
        return nr != null ? nr : -1;
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // Parsers call this before startDocument; the locator is used only for position output
        // around Beteiligung elements.
        Kostenrechner.getLogger().info("Folgender Locator wird gesetzt: " + locator.toString());
        this.locator = locator;
    }



    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // damit das Parsen überhaupt durchgeht. Tut aber ansonsten nichts.
    }


    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        // desgleichen
    }


    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        // desgleichen
    }


    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        // desgleichen
    }


    @Override
    public void skippedEntity(String name) throws SAXException {
        // desgleichen
    }
    /**
     * Created once at class load and shared; it is labelled Xjustiz (XML) and given the xml
     * extension.
     */
    public static final KostenFileFilter XJUSTIZ_FILTER = new KostenFileFilter(null, "Xjustiz (XML)", "xml");

}
