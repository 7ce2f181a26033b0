/*
 * Displays the bundled help HTML in a scrolling text pane inside one eagerly created HilfePanel
 * instance. The constructor only sets a BorderLayout. The text pane, the scroll pane and the HTML
 * loading all happen in buildPanel, which must be called before the panel shows anything. The
 * Kostenrechner reference is only stored and returned.
 */
package eu.torlavex.kostenrechner.view.helpanderror;

import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.controller.files.HtmlWerkzeugKasten;
import eu.torlavex.kostenrechner.model.beschriftungen.NameContainerSammlung;
import eu.torlavex.kostenrechner.view.KostenJPanel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Panel für die Anzeige des Hilfetextes.
 * Singleton.
 *
 */
public class HilfePanel extends KostenJPanel
{
	/**
	 * Quelldatei für Hilfetext.
	 */
	private static final String KOSTENTENOR_HILFETEXT_HTML = "resources/hilfetext.html";

	/**
	 * Index des Tabs.
	 */
	public static final int TAB_HILFE = 4;

	/**
	 * Für Deserialisierung.
	 */
	private static final long serialVersionUID = 6247368145017378263L;

	/**
	 * Einzige Instanz.
	 */
	private static HilfePanel instance = new HilfePanel();

	/**
	 * Referenz auf Hauptkomponente.
	 */
	private Kostenrechner    kostenrechner;

	/**
	 * Panel für Anzeige des Hilfetextes.
	 */
	private HilfePanel()
	{
		// BorderLayout lets the scroll pane added in buildPanel fill the whole panel through
		// CENTER.
		setLayout(new BorderLayout());
	}

	/**
	 * Befüllt mit internem HTML-Text.
	 * @see eu.torlavex.kostenrechner.view.KostenJPanel#buildPanel()
	 */
	@Override
	public void buildPanel()
	{
		final JTextPane textPane = (JTextPane) beschrifter.beschrifte(
				new JTextPane(), NameContainerSammlung.BESCHRIFTUNGEN.get(50011));

		add(beschrifter.beschrifte(new JScrollPane(textPane), NameContainerSammlung.BESCHRIFTUNGEN.get(50010)),
				BorderLayout.CENTER);

		final HtmlWerkzeugKasten kit = new HtmlWerkzeugKasten();
		textPane.setEditorKit(kit);
		// The kit is installed on the pane first, so read loads the resource into a pane that
		// already uses it.
		kit.read(KOSTENTENOR_HILFETEXT_HTML, textPane);
		// The caret is shown so the user can see a cursor while moving through the non-edited help
		// text.
		textPane.getCaret().setVisible(true);

		logDauer();
	}

	public Kostenrechner getKostenrechner()
	{
		return kostenrechner;
	}

	@Override
	public void setKostenrechner(Kostenrechner kostenrechner)
	{
		this.kostenrechner = kostenrechner;
	}

	/**
	 * The instance is created when the class loads, so this does not return null.
	 */
	public static HilfePanel getInstance()
	{
		return instance;
	}
}
