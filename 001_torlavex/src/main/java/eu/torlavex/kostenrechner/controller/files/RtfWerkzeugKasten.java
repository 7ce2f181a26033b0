/*
 * Holds one styled document, shown read-only in a JEditorPane, and turns its contents into RTF for
 * the clipboard or a file. The methods must run in order: install creates the document and its
 * "base", "bold" and "tabulatoren" styles. The first insertString then replaces the content with
 * the tenor and title. The second appends the grounds under a bold heading and, for Tabulierend
 * input, swaps part of that text for an embedded table. The exported RTF comes from the
 * RTFStringCreator, fed by those insert calls, and not from the document itself; only the
 * clipboard's plain-text flavor reads the document.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.beschriftungen.view.FontHelfer;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsZahlenTableModel;
import eu.torlavex.kostenrechner.data.tenordaten.CaretRange;
import eu.torlavex.kostenrechner.interfaces.Tabulierend;
import eu.torlavex.kostenrechner.interfaces.Tenorierend;
import eu.torlavex.kostenrechner.util.files.RTFStringCreator;
import eu.torlavex.kostenrechner.view.KostenFileChooser;
import eu.torlavex.kostenrechner.view.result.BegruendungsZahlenRenderer;
import eu.torlavex.kostenrechner.view.result.StringButtonRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import javax.swing.text.rtf.RTFEditorKit;

/**
 *
 * Wrapper für eine {@link RTFEditorKit}. Lagert Methoden für die
 * Zwischenablage und Datei-Operationen aus.
 *
 */
public class RtfWerkzeugKasten extends RTFEditorKit implements ClipboardOwner, Transferable {

	private static final long serialVersionUID = 2201251699302376878L;
	/**
	 * The order is fixed: getTransferData pairs data[i] with flavors[i], so index 0 must hold the
	 * RTF string and index 1 the plain text.
	 */
	private final DataFlavor[] flavors = { new DataFlavor("text/rtf; class=java.io.InputStream", "Rich Text Format"),
			DataFlavor.stringFlavor };

	// speichert die im Transferable zu verwendenden Daten
	private String[] data;
	/**
	 * Only set while speichereRTF runs; null at all other times.
	 */
	private KostenFileChooser fileChooser;
	/**
	 * Stays null until install or createDefaultDocument has run, so both insertString methods need
	 * install first.
	 */
	private Document doc;
	/**
	 * Only set by the grounds-appending insertString; both exports pass it to the writer.
	 */
	private Tenorierend tenorierend;
	/**
	 * Collects tenor, title, grounds, heading and font name, and builds the RTF from them.
	 */
	private final RTFStringCreator writer;
	private final boolean alsBruch;

	public static final KostenFileFilter DATEI_FILTER = new KostenFileFilter("tenor", "Rich Text Format (RTF)", "rtf");
	/**
	 * Candidate font families, tried in this order by setFontArial.
	 */
	private static final String[] ARIALS = new String[] { "Arial", "Helvetica", "Helv" };

	public RtfWerkzeugKasten(final boolean alsBruch) {
		super();
		this.alsBruch = alsBruch;
		writer = new RTFStringCreator(alsBruch);
	}

	public void kopiereRtfInZwischenablage() {
		final Clipboard zwischenAblage = Toolkit.getDefaultToolkit().getSystemClipboard();

		try {
			// RTF first, then the document's plain text, to match the index order of flavors.
			setTransferData(writer.createRTFString(tenorierend), getAllText());
			// The kit is both the content and the owner; on losing ownership it only writes a log
			// entry.
			zwischenAblage.setContents(this, this);
		} catch (final BadLocationException | UnsupportedEncodingException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		}
	}

	@Override
	public void lostOwnership(final Clipboard clipboard, final Transferable contents) {
		Kostenrechner.getLogger()
				.info(String.format("Och nö, gehört mir doch die Zwischeablage (%s) nicht mehr!", clipboard.getName()));
	}

	@Override
	public void install(final JEditorPane textPane) {
		super.install(textPane);
		// Reuses an existing document, so the styles below are added to the document the pane
		// already shows.
		doc = createDefaultDocument();
		textPane.setEditable(false);
		// Must run after doc is set, because every style is added to getDefaultStyledDocument().
		createStyles();
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 * Liefert das bereits vorhandene Dokument, sonst wird ein neues erzeugt.
	 */
	@Override
	public Document createDefaultDocument() {
		// Returning the existing document keeps one shared document, so repeated calls never drop
		// its content or styles.
		if (getDefaultStyledDocument() != null) {
			return getDefaultStyledDocument();
		}
		// doc must be assigned first, since getDefaultStyledDocument only reads this field.
		doc = super.createDefaultDocument();
		return getDefaultStyledDocument();
	}

	public DefaultStyledDocument getDefaultStyledDocument() {
		return (DefaultStyledDocument) getDocument();
	}

	/**
	 * Schreibt den Inhalt des Dokuments in eine vom Nutzer gewählte Datei.
	 */
	public Path speichereRTF(final Component parent) {
		boolean erfolg = false;
		Path datei = null;
		fileChooser = new KostenFileChooser(DATEI_FILTER,
				(Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(75000));

		final int option = fileChooser.showSaveDialog(parent);
		if (option == JFileChooser.APPROVE_OPTION) {
			// Stored as an absolute path, which is also what the caller gets back.
			datei = fileChooser.getSelectedPath().toAbsolutePath();
			erfolg = write(datei);
		}

		// Dropped again, so getFileChooser returns null once the dialog has closed.
		fileChooser = null;

		// null covers both a cancelled dialog and a failed write.
		if (erfolg) {
			return datei;
		}
		return null;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	public Document getDocument() {
		return doc;
	}

	@Override
	public boolean isDataFlavorSupported(final DataFlavor flavor) {

		for (final DataFlavor df : getTransferDataFlavors()) {
			// Compares only MIME types, so a flavor with the same type but a different
			// representation class also counts as supported.
			if (df.isMimeTypeEqual(flavor)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		for (int i = 0; i < flavors.length; i++) {
			// Index 1 (stringFlavor) returns the text itself; index 0 wraps the RTF in a stream of
			// platform-default-charset bytes.
			if (i == 1) {
				if (flavors[i].isMimeTypeEqual(flavor)) {
					return data[i];
				}
			} else {
				if (flavors[i].isMimeTypeEqual(flavor)) {
					return new ByteArrayInputStream(data[i].getBytes());
				}
			}
		}
		throw new UnsupportedFlavorException(flavor);
	}

	public KostenFileChooser getFileChooser() {
		return fileChooser;
	}

	public void insertString(final String str, final String title, final boolean grosseTabulatoren)
			throws BadLocationException {
		// The export uses these writer values, not the document content.
		writer.setTenor(str);
		writer.setTitle(title);
		// Clears the whole document, including grounds appended by an earlier call.
		doc.remove(0, doc.getLength());
		doc.insertString(0, str, ((StyledDocument) doc).getStyle("base"));
		doc.putProperty("title", title);

		// Paragraph attributes are merged, not replaced, over the full length; grosseTabulatoren
		// picks the style with dotted tab stops.
		setParagraphAttributes(0, doc.getLength(), grosseTabulatoren);
	}

	/**
	 * Hängt die Gründe samt Überschrift an das Dokument an.
	 *
	 * @return die Position im Dokument direkt nach der Überschrift
	 * @throws BadLocationException
	 */
	public int insertString(final String str, final Tenorierend tenorierend, final Dimension paneSize,
			final String gruendeUeberschrift) throws BadLocationException {
		this.tenorierend = tenorierend;
		writer.setGruende(str);
		writer.setGruendeUeberschrift(gruendeUeberschrift);
		final int anfang = doc.getLength();
		// The heading is read back from the writer after it was set, and is inserted in the bold
		// style.
		doc.insertString(anfang, writer.getGruendeUeberschrift(), getDefaultStyledDocument().getStyle("bold"));
		// The grounds start here; the CaretRange used below counts from this offset.
		final int nachUeberschrift = doc.getLength();
		doc.insertString(nachUeberschrift, str, getDefaultStyledDocument().getStyle("base"));
		Kostenrechner.getLogger()
				.info(String.format("doc.Length()-anfang: %04d", doc.getLength() - anfang));
		if (tenorierend instanceof Tabulierend) {
			// Only Tabulierend grounds get a table, and a new table style is built on each call.
			createTableStyle(baueGruendeTabelle((Tabulierend) tenorierend, paneSize));
			gruendeTabelleEinpassen(str, (Tabulierend) tenorierend, nachUeberschrift);
		}

		return nachUeberschrift;
	}

	/**
	 * Erstellt einen RTF-String und schreibt diesen in eine Datei.
	 *
	 * @return <code>true</code> wenn das schreiben in die Datei erfolgreich war
	 */
	private boolean write(final Path datei) {
		boolean erfolg = false;
		// Writes UTF-8; any IOException, including FileNotFoundException, is shown to the user and
		// makes the method return false.
		try (final BufferedWriter bw = Files.newBufferedWriter(datei, StandardCharsets.UTF_8)) {

			bw.write(writer.createRTFString(tenorierend));
			erfolg = true;

		} catch (final FileNotFoundException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);

		} catch (final IOException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		}

		return erfolg;
	}

	/**
	 *
	 * @return Den Text aus dem aktiven Document.
	 * @throws BadLocationException
	 */
	private String getAllText() throws BadLocationException {
		// Used for the plain-text flavor of the clipboard.
		return doc.getText(doc.getStartPosition().getOffset(), doc.getLength());
	}

	// Setzt den Parameter {@link #data} auf das als Wert übergebene Array.
	private void setTransferData(final String... data) {
		this.data = data;
	}

	private Style createStyles() {
		final DefaultStyledDocument doc = getDefaultStyledDocument();
		final Style baseStyle = createBaseStyle();
		createBoldStyle(doc, baseStyle);
		createTabStoppedStyle(doc, baseStyle);

		return baseStyle;
	}

	private Style createBaseStyle() {
		final Style baseStyle = getDefaultStyledDocument().addStyle("base", null);
		setFontArial(baseStyle);
		setFontSize(baseStyle);
		// Line spacing and space below apply to every style that inherits from "base".
		StyleConstants.setLineSpacing(baseStyle, .33f);
		StyleConstants.setSpaceBelow(baseStyle, 7f);
		return baseStyle;
	}

	private Style createBoldStyle(final StyledDocument doc, final Style baseStyle) {
		// Inherits font, size and spacing from "base" and only adds bold.
		final Style style = doc.addStyle("bold", baseStyle);
		StyleConstants.setBold(style, true);
		return style;
	}

	private Style createTabStoppedStyle(final StyledDocument doc, final Style baseStyle) {
		final Style style = doc.addStyle("tabulatoren", baseStyle);
		// Two right-aligned tab stops at 600 and 950 points, with dotted leaders, for column-like
		// lines.
		StyleConstants.setTabSet(style,
				new TabSet(new TabStop[] { new TabStop(600f, TabStop.ALIGN_RIGHT, TabStop.LEAD_DOTS),
						new TabStop(950f, TabStop.ALIGN_RIGHT, TabStop.LEAD_DOTS) }));
		return style;
	}

	private Style createTableStyle(final JTable table) {
		final Style style = getDefaultStyledDocument().addStyle("table",
				getDefaultStyledDocument().getStyle("base"));
		// Text inserted with this style is drawn as the scroll pane holding the table.
		final JScrollPane jScrollPane = new JScrollPane(table);
		StyleConstants.setComponent(style, jScrollPane);
		return style;
	}

	private void gruendeTabelleEinpassen(final String gruende, final Tabulierend tab, final int offset)
			throws BadLocationException {
		// The range is relative to the grounds string.
		final CaretRange range = tab.getRange();
		// Example: offset 100 and range (10, 20) give anfangGruende 111 and laenge 10; nine
		// characters from 111 are removed.
		final int anfangGruende = offset + range.beginn.intValue() + 1;
		final int laenge = range.ende.intValue() - range.beginn.intValue();

		getDefaultStyledDocument().remove(anfangGruende, laenge - 1);
		// The same nine characters, gruende.substring(11, 20), are inserted again at 111 in the
		// "table" style, so that span shows the table.
		getDefaultStyledDocument().insertString(anfangGruende,
				gruende.substring(range.beginn.intValue() + 1, range.ende.intValue()),
				getDefaultStyledDocument().getStyle("table"));
		Kostenrechner.getLogger()
				.info(String.format("anfangGruende: %04d, doc.getLength(): %04d, range: (%04d, %04d); laenge: %04d",
						anfangGruende, getDefaultStyledDocument().getLength(), range.beginn, range.ende, laenge));

	}

	private JTable baueGruendeTabelle(final Tabulierend tabulierend, final Dimension paneSize) {
		final JTable table = new JTable(new BegruendungsZahlenTableModel(tabulierend));
		// Keeps the table's preferred height but uses the pane's width for the visible viewport.
		final Dimension d = table.getPreferredSize();
		d.width = paneSize.width;
		table.setPreferredScrollableViewportSize(d);
		table.setDefaultRenderer(Number.class, new BegruendungsZahlenRenderer(alsBruch));
		table.setDefaultRenderer(String.class, new StringButtonRenderer());
		return table;
	}

	/**
	 * Setzt nur die Schriftfamilie; die Schriftgröße wird nicht verändert.
	 *
	 * @param attrib
	 * @return <code>true</code>, wenn eine Schriftfamilie gesetzt wurde
	 */
	private boolean setFontArial(final MutableAttributeSet attrib) {
		final FontHelfer helper = new FontHelfer();

		boolean ok = false;
		final String family = StyleConstants.getFontFamily(attrib);
		// The writer ends up with the last available name in list order, which may differ from the
		// family set on the style.
		for (final String arial : ARIALS) {
			if (helper.getFontForName(arial) != null) {
				writer.setArial(arial);
			}
			// A family already on the style wins even after ok is set. With "Helvetica" set and
			// Arial installed, Arial is set first, then Helvetica replaces it.
			if (arial.equals(family)) {
				StyleConstants.setFontFamily(attrib, arial);
				ok = true;
			} else if (!ok) {
				if (helper.getFontForName(arial) != null) {
					StyleConstants.setFontFamily(attrib, arial);
					ok = true;
				}
			}

		}

		return ok;
	}

	private void setFontSize(final MutableAttributeSet attrib) {
		final Font font = baseFont();
		// Example: size 12 with zoom 1.5 gives 18 (the cast drops fractions); the larger of this
		// and the look-and-feel editor font size is used.
		final int fontSize = (int) (StyleConstants.getFontSize(attrib) * FontHelfer.zoom);
		StyleConstants.setFontSize(attrib, fontSize > font.getSize() ? fontSize : font.getSize());
	}

	private Font baseFont() {
		final UIDefaults defaults = UIManager.getLookAndFeel().getDefaults();
		// Taken from the current look and feel, so the minimum size follows the active UI theme.
		return defaults.getFont("EditorPane.font");
	}

	/**
	 * Setzt zur verbesserten Darstellung Paragraph-Attribute auf das gesamte
	 * Document. Verwendet den Style "tabulatoren" oder "base".
	 *
	 * @param offset
	 * @param length
	 */
	private void setParagraphAttributes(final int offset, final int length, final boolean grosseTabulatoren) {
		// Without large tabs, "base" is merged in again, which restores the base paragraph
		// spacing.
		if (grosseTabulatoren) {
			getDefaultStyledDocument().setParagraphAttributes(offset, length,
					getDefaultStyledDocument().getStyle("tabulatoren"), false);
		} else {
			getDefaultStyledDocument().setParagraphAttributes(offset, length,
					getDefaultStyledDocument().getStyle("base"), false);
		}
	}
}
