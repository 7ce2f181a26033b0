package eu.torlavex.kostenrechner.view.helpanderror;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.GitterBeutelBeschraenkungen;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.controller.files.HtmlWerkzeugKasten;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;
import eu.torlavex.kostenrechner.view.result.FontHelferForWindow;

import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

/**
 * Dialog, der eine HTML-Ressource anzeigt.
 * Bietet Möglichkeit in abgeleiteten Klassen andere Aktionen
 * zuzuweisen.
 * @param <T> Identisch mit dem entsprechenden Typ von
 *            HinzufuegenDialog.
 */
public abstract class AkzeptanzDialog<T> extends HinzufuegenDialog<T>
{

	/**
	 * Für Deserialisierung
	 */
	private static final long serialVersionUID = -6845012067282320046L;

	/**
	 * Anzeige der zu bestätigenden Meldung.
	 */
	private JTextPane textPane;

	/**
	 * Dokument zu {@link #textPane}.
	 */
	private StyledDocument doc;

	private JScrollPane    scrollPane;

	/**
	 * Werkzeugkasten zur Anzeige von HTML.
	 */
	private final HtmlWerkzeugKasten kit = new HtmlWerkzeugKasten();

	/**
	 * Akzeptanzdialog bauen.
	 * @param owner       Parentfenster
	 * @param title Bezeichnung des Fensters.
	 * @throws HeadlessException
	 */
	public AkzeptanzDialog(final Window owner, Beschriftung title)
			throws HeadlessException
	{
		super(owner, title);
	}

	@Override
	public boolean parseEingabe()
	{
		// Nothing to validate here: the dialog only asks for acceptance, so parsing always
		// succeeds.
		return true;
	}

	public StyledDocument getDoc()
	{
		return doc;
	}

	public HtmlWerkzeugKasten getKit()
	{
		return kit;
	}

	/**
	 * Invokes {@link #getKit()}.read(String, JTextPane) and {@link #caretVisible(JTextComponent)}.
	 * @param resource Pfad der anzuzeigenden HTML-Ressource.
	 */
	public void setHtml(final String resource)
	{
		// Reuses the pane built in baueTextPane, which must run first; until then textPane is
		// null.
		getKit().read(resource, textPane);
		caretVisible(textPane);
	}

	/**
	 * Setzt ein JTextPane mit HTML-{@link HtmlWerkzeugKasten}
	 * und Beschriftung.
	 * @param resource Pfad der anzuzeigenden HTML-Ressource.
	 */
	protected void baueTextPane(String resource)
	{

		textPane = (JTextPane) beschrifter.beschrifte(new JTextPane(),
				NameContainerSammlung.BESCHRIFTUNGEN.get(73011));

		// Order matters: the kit is set, the resource is read, and only then the document is
		// taken. This way doc and the size calculation below see the loaded content.
		textPane.setEditorKit(kit);

		getKit().read(resource, textPane);

		// Kept so getDoc() works; it returns null before baueTextPane has run.
		setDoc(textPane.getStyledDocument());

		caretVisible(textPane);

		// setze Font und Größe nach Größe des Fensters
		// the point is to get a reasonable height
		// for the first paragraph
		FontHelferForWindow fufHelfer = new FontHelferForWindow(this);
		// A styled document always has a paragraph 0, even when empty, so this lookup works for a
		// blank resource too.
		fufHelfer.setPreferredSizeFromAttributeSet(getDoc()
				.getParagraphElement(0).getAttributes(), 150, 40);

		setScrollPane((JScrollPane) beschrifter.beschrifte(new JScrollPane(
				textPane),
				NameContainerSammlung.BESCHRIFTUNGEN.get(73010)));

		// Row 1, spanning three columns, so the area lies below whatever the subclass puts in row
		// 0.
		contentPanel.add(scrollPane, GitterBeutelBeschraenkungen
				.getInstance(0, 1, 3, 3, 1, true));

		// Schließen über das Fenstersymbol bewirkt nichts
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

	}

	protected JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	private void setScrollPane(JScrollPane scrollPane)
	{
		this.scrollPane = scrollPane;
	}

	private void setDoc(StyledDocument doc)
	{
		this.doc = doc;
	}

}
