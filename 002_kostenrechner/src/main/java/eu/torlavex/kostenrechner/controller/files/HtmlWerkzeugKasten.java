/*
 * Shows HTML pages loaded from the class path in read-only editor panes, styled by a bundled CSS
 * file. install gives the pane this kit's single cached document and the shared hyperlink
 * listener; read then clears that document and parses the named resource into it. On first use,
 * getStyleSheet builds the kit's own sheet. It links HTMLEditorKit's default sheet, removes from
 * that default sheet the style names the CSS also defines, and adds the converted CSS. The
 * conversion swaps font families for installed ones, turns em sizes into px from the look-and-feel
 * label font and zoom, and drops margins.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.view.FontHelfer;
import eu.torlavex.kostenrechner.view.KostenJDialog;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Eine Sammlung von Werkzeugen für den Umgang mit HTML-Hilfe innerhalb von
 * {@link JTextPane}s.
 */
public class HtmlWerkzeugKasten extends HTMLEditorKit
{
    private static final long serialVersionUID = 1919064068820341048L;

    /**
     * Der Pfad der mitgelieferten CSS-Datei.
     */
    public static final String KOSTENTENOR_CSS = "resources/kostentenor.css";

    /**
     * Static, so the CSS is read and converted only once and every instance adds the same
     * converted sheet. Its px sizes keep the label font and zoom that held at that first load.
     */
    private static StyleSheet cssSheet = null;

    /**
     * The kit's own sheet, kept apart from the HTMLEditorKit sheet reached through super. It stays
     * null until getStyleSheet builds it or setStyleSheet sets it.
     */
    private StyleSheet sheet = null;

    /**
     * Matches an integer or decimal number directly followed by "em", e.g. "1.5em" in "1.5em
     * auto".
     */
    private static final String EM_FINDER = "(\\d+|\\d+\\.\\d+)em";

    /**
     * The one document of this kit, created lazily by createDefaultDocument and shared by install
     * and read.
     */
    private StyledDocument doc;

    @Override
    public void install(final JEditorPane textPane)
    {
        super.install(textPane);
        // Ensures doc exists before it is handed over. A JTextPane gets it as its styled document;
        // any other editor pane gets it as a plain document.
        createDefaultDocument();
        if (textPane instanceof JTextPane)
            ((JTextPane) textPane).setStyledDocument(doc);
        else
            textPane.setDocument(doc);
        textPane.setEditable(false);
        textPane.addHyperlinkListener(KostenJDialog.HYPERLINK_LISTENER);
    }

    @Override
    public Document createDefaultDocument()
    {
        if (doc != null)
        {
            return doc;
        }
        doc = (StyledDocument) super.createDefaultDocument();
        return doc;
    }

    /**
     * Requires install to have run first, since doc is only set there or by createDefaultDocument.
     */
    public void read(final String htmlfilename, final JTextPane textPane)
    {
        read(htmlfilename, doc);

        // Vom Kopf der Text-Seite beginnen.
        textPane.setCaretPosition(0);

        textPane.repaint();
    }

    /**
     * Stores the sheet only on this kit and leaves the HTMLEditorKit sheet alone;
     * setDefaultStyleSheet changes that one.
     */
    @Override
    public void setStyleSheet(final StyleSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public StyleSheet getStyleSheet()
    {
        // The first call builds the sheet through createStyles, which assigns it via
        // setStyleSheet, so the sheet just built is returned.
        if (sheet == null)
        {
            createStyles();
            return sheet;
        }
        return sheet;
    }

    /**
     * These two pass through to HTMLEditorKit's own sheet, which the overridden setStyleSheet and
     * getStyleSheet no longer reach.
     */
    protected void setDefaultStyleSheet(final StyleSheet sheet)
    {
        super.setStyleSheet(sheet);
    }

    private StyleSheet getDefaultStyleSheet()
    {
        return super.getStyleSheet();
    }

    private void createStyles()
    {
        final URL css = getClass().getClassLoader().getResource(KOSTENTENOR_CSS);

        // Eigenes StyleSheet anlegen und das Standard-StyleSheet einbinden
        setStyleSheet(new StyleSheet());
        // Linking the default sheet keeps the HTMLEditorKit rules in effect wherever the CSS does
        // not redefine them.
        getStyleSheet().addStyleSheet(getDefaultStyleSheet());

        // Collected after the default sheet is linked and before the CSS is added.
        final List<String> oldStyleNames = collectStyleNamesList(getStyleSheet());

        // Das CSS einmalig laden, mit umgerechneten Schriftgrößen
        if (cssSheet == null)
        {
            cssSheet = new StyleSheet();
            cssSheet = cssReinziehen(css, cssSheet);
        }

        // Standard-Stile entfernen, die das CSS neu definiert
        final List<String> newStyleNames = collectStyleNamesList(cssSheet);
        // Removes from the HTMLEditorKit default sheet each name found both in this kit's sheet
        // and in the converted CSS, so only the CSS version of such a style remains.
        leereStyleSheet(super.getStyleSheet(), oldStyleNames, newStyleNames);

        getStyleSheet().addStyleSheet(cssSheet);
    }

    /**
     * Clears the document first, so each call replaces the previous page instead of appending to
     * it. Read failures are shown through FehlerHelper instead of being thrown.
     */
    private void read(final String name, final StyledDocument doc)
    {
        try
        {
            final InputStream is = getClass().getClassLoader().getResourceAsStream(name);
            doc.remove(0, doc.getLength());
            // With IgnoreCharsetDirective set, the Swing HTML reader ignores a charset declared in
            // a meta tag instead of stopping on it.
            doc.putProperty("IgnoreCharsetDirective", new Boolean(true));
            super.read(is, doc, 0);
        }
        catch (final FileNotFoundException e)
        {
            FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
        }
        catch (final IOException e)
        {
            FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
        }
        catch (final BadLocationException e)
        {
            FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
        }

    }

    /**
     * Removes from sheet each entry of names that also appears in newNames; entries missing from
     * newNames are kept.
     */
    private void leereStyleSheet(final StyleSheet sheet, final List<String> names,
            final List<String> newNames)
    {
        final Iterator<String> iter = names.iterator();

        while (iter.hasNext())
        {
            final String name = iter.next();
            if (newNames.contains(name))
                sheet.removeStyle(name);
        }
    }

    /**
     * Copies the names from getStyleNames into a list in enumeration order, casting each one to
     * String.
     */
    private List<String> collectStyleNamesList(final StyleSheet sheet)
    {
        final Enumeration<?> e = sheet.getStyleNames();
        final List<String> names = new ArrayList<>();

        while (e.hasMoreElements())
        {
            final String str = (String) e.nextElement();
            names.add(str);
        }
        return names;

    }

    /**
     * Order matters: the body style gets the label font before the rules are rebuilt. The rebuilt
     * sheet, not the imported one, is returned and kept in cssSheet.
     */
    private StyleSheet cssReinziehen(final URL css, StyleSheet sheet)
    {
        Kostenrechner.getLogger().info("cssReinziehen");
        sheet.importStyleSheet(css);
        applySystemConstants(sheet);
        return baueSheetMitFonts(sheet, collectStyleNamesList(sheet));
    }

    /**
     * Baut aus den Regeln des StyleSheets ein neues StyleSheet: Schriftfamilien
     * werden durch eine installierte ersetzt, em-Größen in px umgerechnet und
     * Ränder weggelassen.
     */
    private StyleSheet baueSheetMitFonts(final StyleSheet sheet, final List<String> names)
    {
        // Looked up once per rebuild and passed to pickeFontName for each font-family value.
        final String[] installedFonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames();
        final StyleSheet newSheet = new StyleSheet();
        final StringBuilder cssText = new StringBuilder();
        for (String name : names)
        {
            final Style rule = sheet.getRule(name);
            // Each rule becomes one CSS text rule, "name {key: value;...}". That text is added to
            // the new sheet and also collected into cssText for the log line.
            StringBuilder builder = new StringBuilder(name + " {");
            final Enumeration<?> ruleEnumerator = rule.getAttributeNames();
            while (ruleEnumerator.hasMoreElements())
            {
                final Object element = ruleEnumerator.nextElement();

                // Only attributes with a StyleConstants key and a NamedStyle value are expanded,
                // and that named style's entries become the declarations. Other attributes of the
                // rule are not written out.
                if (element instanceof StyleConstants)
                {
                    if (rule.getAttribute(element) instanceof StyleContext.NamedStyle)
                    {
                        StyleContext.NamedStyle named = (StyleContext.NamedStyle) rule.getAttribute(element);

                        final Enumeration<?> namedStylesEnumerator = named.getAttributeNames();
                        while (namedStylesEnumerator.hasMoreElements())
                        {
                            final Object nextE = namedStylesEnumerator.nextElement();
                            final Object attribute = named.getAttribute(nextE);

                            if (CSS.Attribute.FONT_FAMILY.equals(nextE))
                            {
                                builder.append(String.format("%s: %s;", nextE.toString(), pickeFontName(attribute.toString(), installedFonts)));
                            }
                            else if (CSS.Attribute.MARGIN.equals(nextE)
                                    || CSS.Attribute.MARGIN_LEFT.equals(nextE)
                                    || CSS.Attribute.MARGIN_RIGHT.equals(nextE)
                                    || CSS.Attribute.MARGIN_BOTTOM.equals(nextE)
                                    || CSS.Attribute.MARGIN_TOP.equals(nextE))
                            {
                                // Ränder werden nicht übernommen
                            }
                            else
                            {
                                // Every other value passes through verwandleGroessen; values
                                // without an em size come back unchanged.
                                final String verwandleGroesse = verwandleGroessen(attribute.toString());
                                builder.append(String.format("%s: %s;", nextE.toString(), verwandleGroesse));
                            }
                        }
                    }
                }
            }
            builder.append("}");
            String string = builder.toString();
            cssText.append(string + System.lineSeparator());
            newSheet.addRule(string);
        }
        Kostenrechner.getLogger().info(cssText.toString());
        return newSheet;
    }

    /**
     * Finde Größen, die in em angegeben sind, und verwandele sie anhand der
     * Basisschrift in px.
     */
    private String verwandleGroessen(final String string)
    {
        final StringBuilder builder = new StringBuilder();
        final Pattern pattern = Pattern.compile(EM_FINDER);
        final Matcher matcher = pattern.matcher(string);
        // start and end hold the latest match, while last marks where the text after the previous
        // match begins, so the text between matches is copied.
        int start = -1;
        int end = -1;
        int found = 0;
        int last = 0;
        while (matcher.find())
        {
            start = matcher.start();
            end = matcher.end();
            // Drops the trailing "em", leaving only the number for parsing.
            final String gefunden = (String) string.subSequence(start, end - 2);
            final int size = verwandleGroesse(gefunden);
            // When the first match starts at position 0, there is no text before it to copy.
            if (start > 0)
            {
                builder.append(string.subSequence(last, start));
            }
            builder.append(String.format("%dpx", size));
            found++;
            last = end;
        }
        // Ans Ende aber nur wenn vorher mindest ein Fund lief!
        if (found > 0 && end < string.length())
        {
            builder.append(string.subSequence(end, string.length()));
        }
        // Example with label font size 12 and zoom 1.0: "1.5em auto" matches "1.5em" from 0 to 5,
        // which becomes "18px". The text " auto" is then appended, giving "18px auto". A string
        // with no match is returned as it was.
        if (found > 0)
        {
            return builder.toString();
        }
        return string;
    }

    private int verwandleGroesse(final String gefunden)
    {
        final float fliess = Float.parseFloat(gefunden);
        // The cast drops the fraction: size 11 times 1.5 gives 16.5, which becomes 16.
        final int size = (int) (baseFont().getSize() * fliess * FontHelfer.zoom);
        return size;
    }

    /**
     * Liefert aus der kommagetrennten Liste die erste installierte
     * Schriftfamilie, sonst den Namen der Basisschrift.
     */
    private String pickeFontName(final String fonts, final String[] installierte)
    {
        // Splits only at a comma followed by whitespace, so "Arial, serif" gives two names while
        // "Arial,serif" stays one. A name must equal an installed family exactly, and the first
        // match in list order wins.
        final String[] einzelne = fonts.split(",\\s+");
        for (String einzelner : einzelne)
        {
            for (final String installierter : installierte)
            {
                if (installierter.equals(einzelner))
                    return einzelner;
            }
        }

        // Falls back to the label font's font name, not its family name.
        return baseFont().getFontName();
    }

    /**
     * Setzt Schriftgröße und Schriftfamilie des body-Stils nach der
     * Basisschrift des Look-and-Feel.
     */
    private void applySystemConstants(final StyleSheet sheet)
    {
        final Font font = baseFont();
        // Relies on the CSS defining a body rule, since the size and family are written straight
        // into that style.
        final Style body = sheet.getStyle("body");

        // Example: label font size 12 and zoom 1.5 give a body font size of 18.
        StyleConstants.setFontSize(body, (int) (font.getSize() * FontHelfer.zoom));
        StyleConstants.setFontFamily(body, font.getFontName());
    }

    private Font baseFont()
    {
        // Reads Label.font of the current look and feel anew on every call.
        UIDefaults uid = UIManager.getLookAndFeel().getDefaults();
        Font font = uid.getFont("Label.font");
        return font;
    }
}
