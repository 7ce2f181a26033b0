/*
 * Reads an XJustiz XML document with a namespace-aware SAX parser and turns its parties and case
 * data into a VerfahrensDatenContainer. The constructor sets the source and builds the reader with
 * this object as its content handler. parseXjustiz then parses the document and passes the three
 * party lists, the Gegenstandswert and the Aktenzeichen to
 * BerechnungLadenSpeichernDialog.erstelleContainer. During the parse, startElement sets flags and
 * records element names for Beteiligung, Rolle, Beteiligter and Instanzdaten, and characters
 * collects text. endElement interprets that text by looking at which element was opened just
 * before. At the end of each Beteiligung, baueBeteiligten builds one party from the buffered
 * roles, numbers, sex and legal form, and clearRecent empties those buffers for the next one.
 */
package eu.torlavex.kostenrechner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import eu.torlavex.kostenrechner.util.files.XJustizErrorHandler;

/**
 * 
 * The Class XjustizContentHandler.
 */
public class XjustizContentHandler implements ContentHandler {

    /**
     * Element names are compared with the local name that the namespace-aware parser reports, so a
     * namespace prefix on the tag makes no difference.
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
     * Role texts as they appear in a content element under Rollenbezeichnung; baueBeteiligten
     * compares them exactly, so any other spelling or case is not recognized.
     */
    private static final String KLAEGER_CONTENT = "Kläger(in)";

    private static final String BEKLAGTER_CONTENT = "Beklagte(r)";

    private static final String DRITTWIDERBEKLAGTE_CONTENT = "Drittwiderbeklagte(r)";

    private static final String WIDERBEKLAGTE_CONTENT = "Widerbeklagte(r)";

    private static final String WIDERKLAEGER_CONTENT = "Widerkläger(in)";

    private static final String DRITTWIDERKLAEGER_CONTENT = "Drittwiderkläger(in)";

    /**
     * Sex texts from a content element under Geschlecht; any other value falls back to the legal
     * form check in baueBeteiligten.
     */
    private static final String MAENNLICH_CONTENT = "männlich";

    private static final String WEIBLICH_CONTENT = "weiblich";

    /** The xml reader. */
    private XMLReader xmlReader;

    /** The xml datei. */
    private String xmlDatei;

    /** The bet zaehler. */
    private int betZaehler;

    /** The bet offen. */
    private boolean betOffen;

    /** The rolle offen. */
    private boolean rolleOffen;

    /** The beteiligter elemente. */
    private ArrayList<String> beteiligterElemente;

    /** The rolle elemente. */
    private ArrayList<String> rolleElemente;

    /** The betr offen. */
    private boolean betrOffen;

    /** The akt genus. */
    private String aktGenus;

    /** The akt rollen. */
    private ArrayList<String> aktRollen;

    /** The nr rollen. */
    private ArrayList<Integer> nrRollen;

    /** The locator. */
    private Locator locator;

    /** The string buffer. */
    private StringBuffer stringBuffer;

    /** The inst offen. */
    private boolean instOffen;

    /** The instanz elemente. */
    private ArrayList<String> instanzElemente;

    /** The gegenstandswert. */
    private double gegenstandswert;

    /** The klaeger. */
    private BaumbachBeteiligtenListe klaeger;

    /** The drittwiderbeklagte. */
    private BaumbachBeteiligtenListe drittwiderbeklagte;

    /** The beklagte. */
    private BaumbachBeteiligtenListe beklagte;

    /** The rechtsform. */
    private String rechtsform;
    
    /**
     * Case number(s) from the Instanzdaten; it is null until one is read, and several are joined
     * with " bzw. ".
     */
    private String aktenzeichen;

    /**
     * Instantiates a new xjustiz content handler.
     * 
     * @param uri
     *            the uri
     * @throws ParserConfigurationException
     *             the parser configuration exception
     * @throws SAXException
     *             the sAX exception
     */
    public XjustizContentHandler(String uri)
            throws ParserConfigurationException, SAXException {
        super();
        if (uri == null) {
            // Without a uri the handler reads resources/xjustizimport.xml from the class path, and
            // the URL string of that resource serves as the system id passed to parse.
            this.xmlDatei = getClass().getClassLoader().getResource(
                    "resources/xjustizimport.xml").toString();
        } else {
            this.xmlDatei = uri;
        }
        // The reader is built once here and already has this object as its content handler, so
        // parseXjustiz needs no further setup.
        this.xmlReader = setzeParser();
    }

    /**
     * Konvertiert absolute Datei als String zu einer URI.
     * 
     * @param file
     *            for example from <code>JFileChooser.getSelectedFile()</code>.
     * @return the uri
     */
    static String vonFileNachURI(File file) {
        // Builds a file: URI string by hand by turning separators into slashes and adding a
        // leading slash, so C:\a\b.xml becomes file:/C:/a/b.xml and /home/a.xml becomes
        // file:/home/a.xml. A null file yields null, which the constructor takes as a request for
        // the bundled file.
        if (file == null) {
            return null;
        }
        String path = file.getAbsolutePath();
        if (File.separatorChar != '/') {
            path = path.replace(File.separatorChar, '/');
        }
        if (!path.startsWith("/")) {
            path = new StringBuilder().append("/").append(path).toString();
        }
        return new StringBuilder().append("file:").append(path).toString();
    }

    /**
     * Erzeugt und konfiguriert einen SAX-Parser.
     * 
     * @return new XMLReader
     * @throws ParserConfigurationException
     *             the parser configuration exception
     * @throws SAXException
     *             the sAX exception
     */
    private XMLReader setzeParser() throws ParserConfigurationException,
            SAXException {
        XMLReader xmlReader = null;

        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness makes the parser fill in localName, which every tag comparison in
        // this class uses; qName is not read anywhere here.
        spf.setNamespaceAware(true);
        // externe Entitäten und DTDs nicht nachladen
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        SAXParser saxParser;
        // Both exception types are rethrown unchanged to the constructor's caller.
        try {
            saxParser = spf.newSAXParser();
            xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(this);
            // Parse errors go to XJustizErrorHandler, and whether they stop the parse depends on
            // that class.
            xmlReader.setErrorHandler(new XJustizErrorHandler());

        } catch (ParserConfigurationException pce) {
            throw pce;
        } catch (SAXException se) {
            throw se;
        }
        return xmlReader;
    }

    /**
     * Setzt die Zwischenspeicher der zuletzt gelesenen Beteiligung zurück.
     */
    public void clearRecent() {
        // Resets only the buffers for one Beteiligung (sex, legal form, role names and numbers,
        // text buffer); party lists, counters and instance data are kept. Lists are cleared in
        // place if they exist and created otherwise, so this can also run from startDocument
        // before any list exists.
        this.aktGenus = null;
        this.rechtsform = null;

        if (this.aktRollen == null) {
            this.aktRollen = new ArrayList<String>();
        } else {
            this.aktRollen.clear();
        }
        if (this.nrRollen == null) {
            this.nrRollen = new ArrayList<Integer>();
        } else {
            this.nrRollen.clear();
        }

        this.stringBuffer = new StringBuffer();
    }

    /**
     * Hilfsmethode
     * 
     * @param rechtsform
     *            Abkürzung
     * @return true, wenn gesuchte rechtsform grammatikalisch männliches
     *         Geschlecht besitzt
     */
    private boolean istRechtsformGrammatikalischMaeenlich(String rechtsform) {
        // Exact, case-sensitive match against a fixed list of legal-form abbreviations; a null or
        // unlisted value gives false. For example, "e.V." gives true and "GmbH" gives false.
        boolean zwischen = false;
        for (String rf : new String[] { "B", "e.V.", "e.V. iL", "eK", "GemVerb",
                "GVV", "IV", "Kr", "KV", "L", "LV", "NaKV", "NaP", "Pfl", "Seq",
                "TV", "V", "VEB", "VglV", "VIV", "VVaG", "ZV" }) {
            if (rf.equals(rechtsform)) {
                zwischen = true;
            }
        }
        return zwischen;
    }

    /**
     * starts the parser and returns the parsed container.
     * 
     * @return the verfahrens daten container
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws SAXException
     *             the sAX exception
     */
    public VerfahrensDatenContainer parseXjustiz() throws IOException,
            SAXException {
        // Parsing fires startDocument, which resets the party lists, the Aktenzeichen and the
        // Gegenstandswert, so each call builds the container from this parse alone; if no
        // Gegenstandswert was read, the container receives -1.0.
        this.xmlReader.parse(this.xmlDatei);
        return BerechnungLadenSpeichernDialog.erstelleContainer(this.klaeger,
                this.drittwiderbeklagte, this.beklagte, this.gegenstandswert, aktenzeichen);
    }

    /*
     * non-Javadoc
     * 
     * @see org.xml.sax.ContentHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        // clearRecent has to run before the first Beteiligung so that aktRollen, nrRollen and the
        // text buffer exist. The Gegenstandswert starts at -1.0 and keeps that value unless a Zahl
        // directly under Gegenstandswert is parsed.
        this.betZaehler = 0;
        clearRecent();
        this.betOffen = false;
        this.rolleOffen = false;
        this.beteiligterElemente = new ArrayList<String>();
        this.rolleElemente = new ArrayList<String>();
        this.klaeger = new BaumbachBeteiligtenListe();
        this.drittwiderbeklagte = new BaumbachBeteiligtenListe();
        this.beklagte = new BaumbachBeteiligtenListe();
        this.gegenstandswert = -1.0;
        this.aktenzeichen = null;
        this.rechtsform = null;
    }

    /*
     * non-Javadoc
     * 
     * @see org.xml.sax.ContentHandler#endDocument()
     */
    @Override
    public void endDocument() throws SAXException {
        // Prints a note when the document ended inside a Beteiligung, then prints the number of
        // Beteiligungen that were started.
        if (this.betOffen) {
            System.out.println("Eine Beteiligung war noch offen!");
        }
        System.out.printf("Anzahl der Beteiligungen: %d", this.betZaehler);

        // Each list is sorted in the natural order of BaumbachBeteiligter, so the final order
        // follows that comparison rather than document order.
        if (this.klaeger != null) {
            Collections.sort(this.klaeger);
        }
        if (this.drittwiderbeklagte != null) {
            Collections.sort(this.drittwiderbeklagte);
        }
        if (this.beklagte != null) {
            Collections.sort(this.beklagte);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String,
     * org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes atts) throws SAXException {

        // Vorbereitung Pufferung String
        this.stringBuffer = new StringBuffer();

        // The start of a Beteiligung opens a new party and counts it; the element's own name goes
        // into no name list.
        if (BETEILIGUNG_TAG.equals(localName)) {
            // Vorbereitung Pufferung des Inhalts der Beteiligung
            this.betOffen = true;
            this.betZaehler++;
            if (this.locator != null) {
                System.out.printf("Beteiligung Nr. %d beginnt bei Zeile "
                        + "%d, Spalte %d.%n", this.betZaehler, this.locator
                        .getLineNumber(), this.locator.getColumnNumber()
                        - localName.length() - 2);
            }

        } else if (this.betOffen) {
            // Inside a Beteiligung, every element is logged in rolleElemente while a Rolle is open
            // and in beteiligterElemente while a Beteiligter is open. The lists only grow until
            // their element ends, so the second-to-last entry is the element opened just before
            // the latest one.
            if (ROLLE_TAG.equals(localName)) {
                // Vorbereitung der Pufferung der Rolle
                this.rolleOffen = true;
                this.rolleElemente = new ArrayList<String>();
            }
            if (this.rolleOffen && this.rolleElemente != null) {
                this.rolleElemente.add(localName);
            }
            // A Beteiligter is only opened outside a Rolle, which keeps its element list apart
            // from the role data.
            if (!this.rolleOffen && BETEILIGTER_TAG.equals(localName)) {
                this.betrOffen = true;
                this.beteiligterElemente = new ArrayList<String>();
                this.beteiligterElemente.add(localName);
            }
            if (this.betrOffen && this.beteiligterElemente != null) {
                this.beteiligterElemente.add(localName);
            }
        }
        // Instanzdaten is tracked independently of any Beteiligung. Its own name is not added, so
        // its list holds only descendants, for example [Gegenstandswert, Zahl].
        if (INSTANZDATEN_TAG.equals(localName)) {
            // Vorbereitung der Pufferung des Inhalts von <Instanzdaten>
            this.instOffen = true;
            if (this.instanzElemente == null) {
                this.instanzElemente = new ArrayList<String>();
            } else {
                this.instanzElemente.clear();
            }
        } else if (this.instOffen && this.instanzElemente != null) {
            this.instanzElemente.add(localName);
        }

    }

    /*
     * non-Javadoc
     * 
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // Holds the text collected since the most recent startElement. For a leaf element this is
        // its whole text; for a container it is only the text after its last child. Trimming turns
        // whitespace-only text into an empty string.
        final String content = this.stringBuffer.toString().trim();

        // The order matters here. Flags and name lists are reset first, then baueBeteiligten reads
        // aktRollen, nrRollen, aktGenus and rechtsform, and only after that does clearRecent empty
        // them for the next Beteiligung.
        if (BETEILIGUNG_TAG.equals(localName)) {
            this.betOffen = false;
            this.rolleOffen = false;
            this.betrOffen = false;
            this.rolleElemente.clear();
            this.beteiligterElemente.clear();
            // A null result means no role mapped to a type, and the party is dropped.
            BaumbachBeteiligter bb = baueBeteiligten();
            if (bb != null) {
                // baueBeteiligten only produces typ 0, 1 or 2: 0 goes to the Kläger list, 1 to the
                // Drittwiderbeklagte list and the rest to the Beklagte list.
                switch (bb.getTyp()) {
                case 0:
                    this.klaeger.add(bb);
                    break;
                case 1:
                    this.drittwiderbeklagte.add(bb);
                    break;
                default:
                    this.beklagte.add(bb);
                }
            }
            // bereitet die Zwischenspeicher für die nächste Beteiligung vor.
            clearRecent();
            if (this.locator != null) {
                System.out.printf("Beteiligung Nr. %d endet bei Zeile "
                        + "%d, Spalte %d.%n", this.betZaehler, this.locator
                        .getLineNumber(), this.locator.getColumnNumber());
            }
        }
        // Closing a Rolle stops role logging, so later content elements in the same Beteiligung
        // are only checked against beteiligterElemente.
        if (ROLLE_TAG.equals(localName)) {
            this.rolleOffen = false;
            this.rolleElemente.clear();
        }

        if (BETEILIGTER_TAG.equals(localName)) {
            this.betrOffen = false;
            this.beteiligterElemente.clear();
        }

        // At least two recorded Instanzdaten descendants are required so that size - 2 is a valid
        // index.
        if (ZAHL_TAG.equals(localName) && this.instOffen
                && this.instanzElemente != null
                && this.instanzElemente.size() > 1) {
            // rudimentäre Prüfung des Inhalts des <Zahl>-Tags
            int size = this.instanzElemente.size();
            // Only a Zahl opened directly after Gegenstandswert is logged and parsed below.
            if (GEGENSTANDSWERT_TAG.equals(this.instanzElemente.get(size - 2))) {
                System.out.println("Gegenstandswert: " + content);
                // Double.parseDouble expects a dot as the decimal mark: "5000.50" parses, while
                // "5.000,50" is reported and leaves gegenstandswert at its previous value, which
                // is -1.0 if nothing was read before.
                try {
                    this.gegenstandswert = Double.parseDouble(content);
                } catch (NumberFormatException e) {
                    System.err
                            .println("Gegenstandswert konnte nicht konvertiert "
                                    + "werden: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
        if (AKTENZEICHEN_TAG.equals(localName) && this.instOffen) {

            // Several Aktenzeichen inside Instanzdaten are concatenated, so A followed by B gives
            // "A bzw. B".
            this.aktenzeichen = this.aktenzeichen == null ? content : this.aktenzeichen + " bzw. " + content;
            System.out.println("Aktenzeichen: " + this.aktenzeichen);
        }
        if (INSTANZDATEN_TAG.equals(localName)) {
            this.instOffen = false;
            this.instanzElemente.clear();
        }
        // A role's Nr may come before or after its Rollenbezeichnung, and nrRollen is kept
        // index-aligned with aktRollen. If the name came first, a null placeholder waits at the
        // end and is replaced here; otherwise the number is appended and the later name adds no
        // placeholder. Example: name then Nr 1 gives [null] and then [1]; Nr 2 then name gives [2]
        // and the name leaves it as [2].
        if (NR_TAG.equals(localName) && this.betOffen && this.rolleOffen) {
            // A non-numeric Nr throws NumberFormatException out of endElement, and it propagates
            // out of parse.
            int parseInt = Integer.parseInt(content);
            if (!this.nrRollen.isEmpty()
                    && this.nrRollen.size() >= this.aktRollen.size()
                    && this.nrRollen.get(this.nrRollen.size() - 1) == null) {
                this.nrRollen.set(this.nrRollen.size() - 1, parseInt);
            } else {
                this.nrRollen.add(parseInt);
            }

        }

        // A content element gets its meaning from its parent, taken as the second-to-last logged
        // name: for [Rolle, Rollenbezeichnung, content] the parent is Rollenbezeichnung.
        if (CONTENT_TAG.equals(localName)) {
            if (this.betOffen && this.rolleElemente != null
                    && this.rolleElemente.size() > 1) {
                // Überprüfung, ob der Inhalt zu einer Rollenbezeichnung gehört
                int size = this.rolleElemente.size();
                if (ROLLENBEZEICHNUNG_TAG
                        .equals(this.rolleElemente.get(size - 2))
                        && content != null && content.length() > 0) {
                    this.aktRollen.add(content);

                    // The placeholder is added only when no Nr came first for this role, so both
                    // lists keep the same length.
                    if (this.nrRollen.size() < this.aktRollen.size()) {
                        this.nrRollen.add(null);
                    }
                }
            }
            if (this.betrOffen && this.beteiligterElemente != null
                    && this.beteiligterElemente.size() > 1) {

                int size = this.beteiligterElemente.size();
                // Non-empty Geschlecht and Rechtsform texts overwrite earlier ones, so the last
                // value inside the Beteiligter wins.
                if (GESCHLECHT_TAG.equals(this.beteiligterElemente.get(size - 2))
                        && content != null && content.length() > 0) {
                    this.aktGenus = content;
                }
                if (RECHTSFORM_TAG.equals(this.beteiligterElemente.get(size - 2))
                        && content != null && content.length() > 0) {
                    this.rechtsform = content;
                }
            }

        }
    }

    /*
     * non-Javadoc
     * 
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text between tags is appended chunk by chunk, because a parser may deliver one text node
        // in several calls; startElement resets the buffer.
        if (this.stringBuffer == null) {
            this.stringBuffer = new StringBuffer(String.copyValueOf(ch, start, length));
        } else {
            this.stringBuffer.append(ch, start, length);
        }

    }

    /**
     * baue Beteiligten aus den Teilen, die gefunden wurden. <br>
     * Nutzt Werte der Felder <code>aktGenus, aktRollen, nrRollen, rechtsform
     * und gegenstandswert</code>
     * 
     * @return the baumbach beteiligter
     */
    BaumbachBeteiligter baueBeteiligten() {
        // typ stays -1 unless a deciding role is found, and in that case the method returns null.
        BaumbachBeteiligter bb = null;
        int typ = -1;
        int genusNumerus = -1;
        int lfdNr = -1;
        boolean anWiderklageBeteiligt = false;

        String zwischen = "";

        // Any counterclaim role marks the party as involved in the Widerklage, independently of
        // the role that decides its type.
        if (this.aktRollen.contains(DRITTWIDERBEKLAGTE_CONTENT)
                || this.aktRollen.contains(WIDERBEKLAGTE_CONTENT)
                || this.aktRollen.contains(DRITTWIDERKLAEGER_CONTENT)
                || this.aktRollen.contains(WIDERKLAEGER_CONTENT)) {
            anWiderklageBeteiligt = true;
        }

        // Roles are checked by priority: Kläger(in) gives typ 0, otherwise Beklagte(r) gives 2,
        // otherwise Drittwiderbeklagte(r) and then Widerbeklagte(r) give 1. lfdNr is the Nr at the
        // same index in nrRollen. A party listed only as Widerkläger(in) or Drittwiderkläger(in)
        // gets no type.
        if (this.aktRollen.contains(KLAEGER_CONTENT)) {
            typ = 0;
            lfdNr = nrRollen.get(aktRollen.indexOf(KLAEGER_CONTENT));
        } else {
            if (this.aktRollen.contains(BEKLAGTER_CONTENT)) {
                typ = 2;
                lfdNr = nrRollen.get(aktRollen.indexOf(BEKLAGTER_CONTENT));
            } else {
                if (this.aktRollen.contains(DRITTWIDERBEKLAGTE_CONTENT)) {
                    typ = 1;
                    lfdNr = nrRollen.get(aktRollen
                            .indexOf(DRITTWIDERBEKLAGTE_CONTENT));
                } else {
                    if (!this.aktRollen.contains(KLAEGER_CONTENT)) {
                        if (this.aktRollen.contains(WIDERBEKLAGTE_CONTENT)) {
                            typ = 1;
                            lfdNr = nrRollen.get(aktRollen
                                    .indexOf(WIDERBEKLAGTE_CONTENT));
                        }
                    }
                }
            }
        }
        // Joins the role names for the log, each followed by a comma and a space, for example
        // "Kläger(in), Widerbeklagte(r), ".
        for (String st : this.aktRollen) {
            zwischen = String.valueOf(zwischen) + String.valueOf(st)
                    + String.valueOf(", ");
        }

        System.out.print("Rolle(n): " + zwischen);

        System.out.print("Geschlecht: ");
        // genusNumerus is 0 for männlich or a masculine legal form, and 1 for weiblich and every
        // other case, including an unknown sex.
        if (MAENNLICH_CONTENT.equals(this.aktGenus)) {
            System.out.println(MAENNLICH_CONTENT + ".");
            genusNumerus = 0;
        } else if (WEIBLICH_CONTENT.equals(this.aktGenus)) {
            System.out.println(WEIBLICH_CONTENT + ".");
            genusNumerus = 1;
        } else if (this.rechtsform != null
                && istRechtsformGrammatikalischMaeenlich(this.rechtsform)) {
            System.out.println("männlich (Organisation).");
            genusNumerus = 0;
        } else {
            System.out.println("unbekannt?");
            genusNumerus = 1;
        }

        if (typ >= 0) {
            System.out.printf("Typ: %d, genusNumerus: %d, lfdNr: %d, "
                    + "anWiderklageBeteiligt: %s, ", typ, genusNumerus, lfdNr,
                    anWiderklageBeteiligt ? "ja" : "nein");
            double streitwert;

            // Beklagte, Drittwiderbeklagte and Widerbeklagte, as well as Kläger who are also part
            // of the counterclaim, carry the Gegenstandswert as Streitwert, while a plain Kläger
            // gets 0.0. For example, Gegenstandswert 5000.0 with roles Kläger(in) and
            // Widerbeklagte(r) gives typ 0 and Streitwert 5000.0.
            if (typ == 2
                    || typ == 1
                    || (typ == 0 && anWiderklageBeteiligt)) {
                streitwert = this.gegenstandswert;
                System.out.printf("Streitwert: %,.2f EUR.%n", gegenstandswert);
            } else {
                streitwert = 0.0;
                System.out.println();
            }
            // The fourth constructor argument is always 0.0 here; the Nr of the deciding role is
            // set separately as lfdNr after construction.
            bb = new BaumbachBeteiligter(typ, genusNumerus, streitwert,
                    0.0, anWiderklageBeteiligt);
            bb.setLfdNr(lfdNr);
        }
        return bb;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#setDocumentLocator(org.xml.sax.Locator)
     */
    @Override
    public void setDocumentLocator(Locator locator) {
        // The parser calls this before parsing if it supplies a locator; without one, startElement
        // and endElement skip their position messages.
        System.out.println("Folgender Locator wird gesetzt: "
                + locator.toString());
        this.locator = locator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
     */
    @Override
    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#endPrefixMapping(java.lang.String)
     */
    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
     */
    @Override
    public void ignorableWhitespace(char[] ch, int start, int length)
            throws SAXException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String, java.lang.String)
     */
    @Override
    public void processingInstruction(String target, String data)
            throws SAXException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
     */
    @Override
    public void skippedEntity(String name) throws SAXException {
    }

}
