/*
 * Shows the program's license as read-only HTML in an add-dialog whose OK button can be relabelled
 * as consent, and stores that consent in the user Preferences. fuelleContentPane builds the text
 * pane, loads the short license through htmlLesen, sizes the dialog from the first paragraph's
 * font and adds a button whose action switches between the short license and the full GPL. The
 * static inRegistrySchreiben and ausRegistryLesen write and compare the same marker under the key
 * lizenz, so consent can be checked without building the dialog.
 */
package eu.torlavex.kostenrechner.view.helpanderror;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.view.GitterBeutelBeschraenkungen;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;
import eu.torlavex.kostenrechner.view.result.FontUndFensterHelfer;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

public class LizenzAkzeptanzHinzufuegen extends HinzufuegenDialog<Boolean> {

	private static final String KURZ_LIZENZ_TIPP = "Zeigt die für das Programm spezifische Kurzfassung der Lizenz an.";
	private static final String KURZ_LIZENZ_TEXT = "Lizenz anzeigen";
	private static final String GPL_GESAMT_TIPP = "Zeigt die gesamte Lizenz (GPL 3.0) an";
	private static final String GPL_GESAMT_TEXT = "Gesamte GPL anzeigen";
	private static final long serialVersionUID = -774138389489802048L;
	private static final String TITLE = "Lizenzvereinbarung";
	private static final String SCHLUESSEL = "lizenz";
	private static final String STANDARD_WERT = "";
	/**
	 * One node shared by all instances and by the static methods, so writing and reading use the
	 * same place.
	 */
	private static Preferences userPrefs = Preferences.userRoot().node("/eu/torlavex/kostentenor");
	private JTextPane textPane;
	private HTMLEditorKit html;
	private StyledDocument doc;
	/**
	 * Toggle action: each click loads the other HTML resource and relabels itself to name the view
	 * it will switch to next, so its text always describes the next click.
	 */
	private final Action gplAnzeigenAktion = new BeschriebeneAktion(
			GPL_GESAMT_TEXT, GPL_GESAMT_TIPP, (int)'G') {

		private static final long serialVersionUID = -5478738058066499706L;
		// false while the short license is shown, matching what fuelleContentPane loads first.
		private boolean ausfuehrlich=false;
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if(! ausfuehrlich){
				htmlLesen("resources/gpl3.html");
				putValue(NAME, KURZ_LIZENZ_TEXT);
				putValue(SHORT_DESCRIPTION, KURZ_LIZENZ_TIPP);
				putValue(MNEMONIC_KEY,(int) 'L');
				ausfuehrlich=true;
			}else{
				htmlLesen("resources/lizenz.html");
				putValue(NAME, GPL_GESAMT_TEXT);
				putValue(SHORT_DESCRIPTION, GPL_GESAMT_TIPP);
				putValue(MNEMONIC_KEY,(int) 'G');
				ausfuehrlich=false;
			}
		}
	};

	/**
	 * Der Dialog kann sowohl zur normalen Anzeige der Lizenz als zur
	 * Zustimmung verwendet werden.
	 * 
	 * @param owner 
	 * 
	 * @throws HeadlessException
	 */
	public LizenzAkzeptanzHinzufuegen(final JFrame owner) throws HeadlessException {
		// Defaults to asking for consent.
		this(owner, true);

	}

	/**
	 * Der Dialog kann sowohl zur normalen Anzeige der Lizenz als zur
	 * Zustimmung verwendet werden.
	 * 
	 * @param owner 
	 * 
	 * @param zustimmungNoetig
	 *            <code>true</code>, wenn der OK-Button als Zustimmung beschriftet werden soll
	 * @throws HeadlessException
	 */
	public LizenzAkzeptanzHinzufuegen(final JFrame owner, final boolean zustimmungNoetig) throws HeadlessException {
		super(owner, TITLE);
		if (zustimmungNoetig) {
			AbstractAction ok = super.getOkAction();
			ok.putValue(Action.NAME, "Ja, ich stimme zu!");
			ok.putValue(Action.MNEMONIC_KEY, (int) 'J');
			ok.putValue(Action.SHORT_DESCRIPTION, "Den Lizenzbedingungen zustimmen");
		}
		// Runs in both cases, so Enter confirms even when the dialog only shows the license.
		super.setOkButtonToBeFocussed(true);

	}

	/**
	 * Speichert in den Benutzereinstellungen, ob der Lizenz zugestimmt wurde.
	 * 
	 * @param wert
	 */
	public static void inRegistrySchreiben(boolean wert) {
		// false stores the empty default, so a later ausRegistryLesen returns false.
		if (wert) {
			userPrefs.put(SCHLUESSEL, " v0.5.7");
		} else {
			userPrefs.put(SCHLUESSEL, STANDARD_WERT);
		}
	}

	/**
	 * @return <code>true</code>, wenn in den Benutzereinstellungen die
	 *         Zustimmung zur Lizenz hinterlegt ist
	 */
	public static boolean ausRegistryLesen() {
		// A missing key yields STANDARD_WERT, which never equals the marker, so first runs read as
		// not accepted.
		return " v0.5.7".equals(userPrefs.get(SCHLUESSEL, STANDARD_WERT));
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.view.HinzufuegenDialog#baueRueckgabewert()
	 */
	@Override
	protected Boolean baueRueckgabewert() {
		// Reaching this means OK was chosen, which counts as consent; cancelling never produces a
		// value here.
		return Boolean.TRUE;
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.view.HinzufuegenDialog#fuelleContentPane()
	 */
	@Override
	protected void fuelleContentPane() {

		textPane = new JTextPane();
		html = new HTMLEditorKit();
		textPane.setEditorKit(html);
		textPane.setEditable(false);
		// The document must come from the same kit so that html.read can parse HTML into it.
		doc = (StyledDocument) html.createDefaultDocument();
		textPane.setStyledDocument(doc);
		// Must load before sizing: the next line reads the font of paragraph 0 of the loaded HTML,
		// e.g. an 'n' 7 px wide gives a preferred width of 7 × 150 = 1050 px if that is below the
		// maximum size.
		htmlLesen("resources/lizenz.html");
		FontUndFensterHelfer fufHelfer = new FontUndFensterHelfer(this);
		fufHelfer.setPreferredSizeFromAttributeSet(doc.getParagraphElement(0).getAttributes(), 150, 40);
		JScrollPane scpLizenz = new JScrollPane(textPane);
		textPane.addHyperlinkListener(HYPERLINK_LISTENER);
		contentPanel.add(scpLizenz,GitterBeutelBeschraenkungen.getInstance(0, 0, 3, 1, 1, true));
		// The window close button does nothing, so the dialog is left only through its buttons.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		super.getButtonPane().add(new JButton(gplAnzeigenAktion));
		
	}

	/**
	 * Ersetzt den Inhalt des Dokuments durch die HTML-Ressource mit dem
	 * angegebenen Namen.
	 * 
	 * @param htmlFile
	 */
	private void htmlLesen(String htmlFile){
		try {
			InputStream is = this.getClass().getClassLoader().getResourceAsStream(htmlFile);
			// Clearing first makes each toggle replace the text rather than append to it.
			doc.remove(0, doc.getLength());
			// Keeps a charset meta tag in the resource from making HTMLEditorKit abort the read to
			// switch encodings.
			doc.putProperty("IgnoreCharsetDirective", new Boolean(true));
			html.read(is, doc, 0);
		} catch (FileNotFoundException e) {
			// Errors are shown to the user instead of thrown, so the dialog still opens, perhaps
			// with empty text.
			new FehlerDialog("Fehler", e.getLocalizedMessage(),e).showDialog();
		} catch (IOException e) {
			new FehlerDialog("Fehler", e.getLocalizedMessage(),e).showDialog();
		} catch (BadLocationException e) {
			new FehlerDialog("Fehler", e.getLocalizedMessage(),e).showDialog();
		}	

		// Runs even after an error, putting the view back at the top of the newly loaded text.
		textPane.setCaretPosition(0);
	}
	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.view.HinzufuegenDialog#parseEingabe()
	 */
	@Override
	protected boolean parseEingabe() {
		// There is nothing to enter, so OK is always accepted.
		return true;
	}

}
