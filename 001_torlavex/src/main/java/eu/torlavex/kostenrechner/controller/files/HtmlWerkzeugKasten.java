/*
 * HTMLEditorKit that installs one shared, non-editable StyledDocument and fills it from classpath
 * HTML resources. On the first getStyleSheet() call it builds a local style sheet. That sheet
 * links the kit's default sheet and then the parsed kostentenor.css. While the CSS is parsed, each
 * rule is rewritten as text. Font families are replaced by an installed font or the look-and-feel
 * label font. Margins are dropped, and em sizes become pixel sizes. The parsed CSS sheet is
 * static, so it is built once and shared by all instances.
 */
package eu.torlavex.kostenrechner.controller.files;

import eu.torlavex.beschriftungen.view.FontHelfer;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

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
 * Ihre Aufgabe ist es HTML und CSS anzupassen.
 *
 *
 */
public class HtmlWerkzeugKasten extends HTMLEditorKit {
	
	private static final long serialVersionUID = 1919064068820341048L;
	
	// Ressourcen
	public static final String KOSTENTENOR_CSS = "resources/kostentenor.css";
	
	// assets
	private static StyleSheet cssSheet = null;
	/**
	 * lokales (referenziertes) SyleSheet wird als Neubau erschaffen und braucht somit nur 1x erstellt werden.
	 */
	private StyleSheet sheet = null;
	
	/**
	 * The alternation tries the integer form first; for "1.5em" it fails at the dot and backtracks
	 * to the decimal form, so the whole number is matched.
	 */
	private static final String EM_FINDER = "(\\d+|\\d+\\.\\d+)em";
	
	private StyledDocument doc;
	
	public HtmlWerkzeugKasten() {
		super();
	}
	
	@Override
	public void install(final JEditorPane textPane) {
		super.install(textPane);
		// Creates or reuses the cached document so the pane and later read() calls work on the
		// same instance.
		createDefaultDocument();
		if (textPane instanceof JTextPane) {
			((JTextPane) textPane).setStyledDocument(doc);
		} else {
			textPane.setDocument(doc);
		}
		textPane.setEditable(false);
		// The pane is read-only and shares the hyperlink listener defined on HinzufuegenDialog.
		textPane.addHyperlinkListener(HinzufuegenDialog.HYPERLINK_LISTENER);
	}
	
	@Override
	public Document createDefaultDocument() {
		// Returning the cached document keeps install() and read() on one StyledDocument across
		// repeated calls.
		if (doc != null) {
			return doc;
		}
		doc = (StyledDocument) super.createDefaultDocument();
		return doc;
	}
	
	
	public void read(final String htmlfilename, final JTextPane textPane) {
		// Uses the private overload, which replaces the document's whole content; the caret is
		// reset so the view starts at the top.
		read(htmlfilename, doc);
		textPane.setCaretPosition(0);
		textPane.repaint();
	}
	
	@Override
	public void setStyleSheet(final StyleSheet sheet) {
		this.sheet = sheet;
	}
	
	/**
	 * Liefert das lokale StyleSheet und baut es beim ersten Aufruf auf.
	 */
	@Override
	public StyleSheet getStyleSheet() {
		if (sheet == null) {
			// createStyles() fills the field through setStyleSheet(), so the return afterwards
			// sees the new sheet.
			createStyles();
			return sheet;
		} else {
			return sheet;
		}
	}
	
	protected void setDefaultStyleSheet(final StyleSheet sheet) {
		super.setStyleSheet(sheet);
	}
	
	private StyleSheet getDefaultStyleSheet() {
		return super.getStyleSheet();
	}
	
	private void createStyles() {
		final URL css = this.getClass().getClassLoader().getResource(KOSTENTENOR_CSS);
		
		// A fresh local sheet is set first so getStyleSheet() below returns it instead of
		// recursing into createStyles().
		setStyleSheet(new StyleSheet());
		getStyleSheet().addStyleSheet(getDefaultStyleSheet());
		
		final List<String> oldStyleNames = collectStyleNamesList(getStyleSheet());
		
		if (cssSheet == null) {
			cssSheet = new StyleSheet();
			cssSheet = cssReinziehen(css, cssSheet);
		}
		
		final List<String> newStyleNames = collectStyleNamesList(cssSheet);
		
		// Style names that the CSS file also defines are removed from the superclass sheet, so the
		// CSS rules added next are not mixed with the old ones.
		leereStyleSheet(super.getStyleSheet(), oldStyleNames, newStyleNames);
		
		getStyleSheet().addStyleSheet(cssSheet);
		
	}
	
	private void read(final String name, final StyledDocument doc) {
		try {
			final InputStream is = this.getClass().getClassLoader().getResourceAsStream(name);
			doc.remove(0, doc.getLength());
			// Makes the parser ignore a charset meta tag in the HTML instead of failing on a
			// change of encoding.
			doc.putProperty("IgnoreCharsetDirective", new Boolean(true));
			super.read(is, doc, 0);
		} catch (final FileNotFoundException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		} catch (final IOException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		} catch (final BadLocationException e) {
			FehlerHelper.zeigeFehler(e.getLocalizedMessage(), e);
		}
		
	}
	
	private void leereStyleSheet(final StyleSheet sheet, final List<String> names, final List<String> newNames) {
		final Iterator<String> iter = names.iterator();
		while (iter.hasNext()) {
			final String name = iter.next();
			if (newNames.contains(name)) {
				sheet.removeStyle(name);
			}
		}
	}
	
	private List<String> collectStyleNamesList(final StyleSheet sheet) {
		final Enumeration<?> e = sheet.getStyleNames();
		final List<String> names = new ArrayList<>();
		while (e.hasMoreElements()) {
			final String str = (String) e.nextElement();
			names.add(str);
		}
		return names;
	}
	
	private StyleSheet cssReinziehen(final URL css, final StyleSheet sheet) {
		Kostenrechner.getLogger().info("cssReinziehen");
		sheet.importStyleSheet(css);
		applySystemConstants(sheet);
		return baueSheetMitFonts(sheet, collectStyleNamesList(sheet));
	}
	
	/**
	 * Each rule is rebuilt from its parsed attributes as CSS text and added to a new sheet. The
	 * text of all rules is also logged. Attributes not held in a NamedStyle under a StyleConstants
	 * key are left out.
	 */
	private StyleSheet baueSheetMitFonts(final StyleSheet sheet, final List<String> names) {
		final String[] installedFonts =
		    GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		final StyleSheet newSheet = new StyleSheet();
		final StringBuilder cssText = new StringBuilder();
		for (final String name : names) {
			final Style rule = sheet.getRule(name);
			final StringBuilder builder = new StringBuilder(name + " {");
			final Enumeration<?> ruleEnumerator = rule.getAttributeNames();
			while (ruleEnumerator.hasMoreElements()) {
				final Object element = ruleEnumerator.nextElement();
				if (element instanceof StyleConstants) {
					if (rule.getAttribute(element) instanceof StyleContext.NamedStyle) {
						final StyleContext.NamedStyle named = (StyleContext.NamedStyle) rule.getAttribute(element);
						final Enumeration<?> namedStylesEnumerator = named.getAttributeNames();
						while (namedStylesEnumerator.hasMoreElements()) {
							final Object nextE = namedStylesEnumerator.nextElement();
							final Object attribute = named.getAttribute(nextE);
							if (CSS.Attribute.FONT_FAMILY.equals(nextE)) {
								builder.append(String.format("%s: %s;", nextE.toString(),
								    pickeFontName(attribute.toString(), installedFonts)));
							} else if (CSS.Attribute.MARGIN.equals(nextE) || CSS.Attribute.MARGIN_LEFT.equals(nextE)
							    || CSS.Attribute.MARGIN_RIGHT.equals(nextE)
							    || CSS.Attribute.MARGIN_BOTTOM.equals(nextE)
							    || CSS.Attribute.MARGIN_TOP.equals(nextE)) {
								// margin abfangen ...
							} else {
								final String verwandleGroesse = verwandleGroessen(attribute.toString());
								builder.append(String.format("%s: %s;", nextE.toString(), verwandleGroesse));
							}
							
						}
					}
				}
			}
			builder.append("}");
			final String string = builder.toString();
			cssText.append(string + System.lineSeparator());
			newSheet.addRule(string);
		}
		Kostenrechner.getLogger().info(cssText.toString());
		return newSheet;
	}
	
	/**
	 * Replaces every em value with pixels and copies the text between and after the matches. With
	 * a 12-point base font and zoom 1.0, "1em 2em" gives "12px 24px". A string without a match is
	 * returned unchanged.
	 */
	private String verwandleGroessen(final String string) {
		final StringBuilder builder = new StringBuilder();
		final Pattern pattern = Pattern.compile(EM_FINDER);
		final Matcher matcher = pattern.matcher(string);
		int start = -1;
		int end = -1;
		int found = 0;
		int last = 0;
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();
			final String gefunden = (String) string.subSequence(start, end - 2);
			final int size = verwandleGroesse(gefunden);
			if (start > 0) {
				builder.append(string.subSequence(last, start));
			}
			builder.append(String.format("%dpx", size));
			found += 1;
			last = end;
		}
		if (found > 0) {
			if (end < string.length()) {
				builder.append(string.subSequence(end, string.length()));
			}
		}
		if (found > 0) {
			return builder.toString();
		} else {
			return string;
		}
	}
	
	private int verwandleGroesse(final String gefunden) {
		final float fliess = Float.parseFloat(gefunden);
		// The cast truncates; a 13-point font with 0.75em gives 9.75, which becomes 9px.
		final int size = (int) (baseFont().getSize() * fliess * FontHelfer.zoom);
		return size;
	}
	
	private String pickeFontName(final String fonts, final String[] installierte) {
		// Splits only on a comma followed by whitespace, so "Arial,Serif" stays a single name. The
		// first entry in CSS order that is installed wins.
		final String[] einzelne = fonts.split(",\\s+");
		for (final String einzelner : einzelne) {
			for (final String installierter : installierte) {
				if (installierter.equals(einzelner)) {
					return einzelner;
				}
			}
		}
		// The fallback is the label font's face name, not its family name.
		return baseFont().getFontName();
	}
	
	private void applySystemConstants(final StyleSheet sheet) {
		final Font font = baseFont();
		// Sets the body size and family from the look-and-feel label font scaled by the zoom,
		// before the rules are rewritten.
		final Style body = sheet.getStyle("body");
		StyleConstants.setFontSize(body, (int) (font.getSize() * FontHelfer.zoom));
		StyleConstants.setFontFamily(body, font.getFontName());
	}
	
	private Font baseFont() {
		final UIDefaults uid = UIManager.getLookAndFeel().getDefaults();
		final Font font = uid.getFont("Label.font");
		return font;
	}
	
}
