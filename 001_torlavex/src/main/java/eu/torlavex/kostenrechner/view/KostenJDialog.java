package eu.torlavex.kostenrechner.view;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.LangBeschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.Kostenrechner;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Grundlage der modalen Dialoge des Kostenrechners: beschrifteter Titel, ein Inhaltsbereich mit
 * GridBagLayout und eine Button-Leiste mit OK-Button.
 * <p>
 * Der Konstruktor baut das Gerüst ({@link #baueContentPane()}); gefüllt wird der Inhalt erst von
 * {@link #showDialog()} über {@link #fuelleContentPane()}, also nachdem auch die Felder der
 * Unterklassen gesetzt sind.
 */
public abstract class KostenJDialog extends JDialog {

	private static final long serialVersionUID = -4380553412353366305L;

	public static final Border BORDER = new EmptyBorder(5, 5, 5, 5);

	/**
	 * Öffnet angeklickte Links im Browser des Systems.
	 */
	public static final HyperlinkListener HYPERLINK_LISTENER = new HyperlinkListener() {
		@Override
		public void hyperlinkUpdate(HyperlinkEvent e) {
			// Only clicks open a link. Hover events, links without a URL and systems without a
			// browse action are ignored.
			if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType()) && e.getURL() != null
					&& Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(e.getURL().toURI());
				} catch (IOException | URISyntaxException ex) {
					Kostenrechner.getLogger().warning(ex.getLocalizedMessage());
				}
			}
		}
	};

	protected final JPanel contentPanel = new JPanel();
	protected final ComponentBeschrifter beschrifter = new ComponentBeschrifter();
	private final JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final BeschriebeneAktion okAction = new BeschriebeneAktion(
			(LangBeschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(70001)) {
		private static final long serialVersionUID = 2452458367012843036L;

		@Override
		public void actionPerformed(ActionEvent e) {
			okGeklickt();
		}
	};
	private final AbstractButton okButton;

	protected KostenJDialog(Window owner, Beschriftung beschriftung) {
		// APPLICATION_MODAL makes setVisible(true) in showDialog block until the dialog closes.
		super(owner, ModalityType.APPLICATION_MODAL);
		beschrifter.beschrifte(this, beschriftung);
		// This runs inside the superclass constructor. An override must not use subclass fields,
		// because they are not yet set.
		baueContentPane();
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		okButton = okAction.toButton();
		buttonPane.add(okButton);
		// The cast requires toButton to return a JButton. As default button, Enter presses OK
		// unless the focused component consumes the key.
		getRootPane().setDefaultButton((JButton) okButton);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Setzt den Inhaltsbereich in die Mitte des Dialogs.
	 */
	protected void baueContentPane() {
		contentPanel.setBorder(BORDER);
		contentPanel.setLayout(new GridBagLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * Füllt den Inhaltsbereich; läuft erst beim Anzeigen.
	 */
	protected abstract void fuelleContentPane();

	/**
	 * Füllt, ordnet und zeigt den Dialog; kehrt zurück, wenn er geschlossen ist.
	 */
	public void showDialog() {
		// Filling happens here rather than in the constructor, so subclass fields are available.
		// Calling showDialog twice fills the panel a second time.
		fuelleContentPane();
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * Der OK-Button schließt den Dialog.
	 */
	protected void okGeklickt() {
		// DISPOSE_ON_CLOSE does not apply to closing from code, so dispose is called explicitly.
		setVisible(false);
		dispose();
	}

	public Action getOkAction() {
		return okAction;
	}

	public AbstractButton getOkButton() {
		return okButton;
	}

	protected JPanel getButtonPane() {
		return buttonPane;
	}

	/**
	 * Macht die Aktion im ganzen Dialog über ihr Tastaturkürzel erreichbar.
	 */
	protected void addToRootInputMap(BeschriebeneAktion aktion) {
		final Object key = aktion.getValue(Action.ACCELERATOR_KEY);
		// Actions without a KeyStroke accelerator are skipped silently.
		if (key instanceof KeyStroke) {
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put((KeyStroke) key, aktion);
			getRootPane().getActionMap().put(aktion, aktion);
		}
	}

}
