/*
 * Builds and shows the main window. main sets the locale, the debug flag and the
 * uncaught-exception handler, then starte runs on the Swing event thread. starte creates the
 * frame, fills its tabs, clamps its size to the screen and publishes it as the singleton. It then
 * shows the window, runs the licence prompt and finally opens any file given on the command line.
 * Closing the window goes through the file menu's quit action.
 */
package eu.torlavex.kostenrechner;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.NameContainerSammlung;
import eu.torlavex.kostenrechner.controller.KostenrechnerBeender;
import eu.torlavex.kostenrechner.controller.files.XmlTransferHandler;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.controller.system.LizenzNoergler;
import eu.torlavex.kostenrechner.controller.system.MacAboutHandler;
import eu.torlavex.kostenrechner.controller.system.MacQuitHandler;
import eu.torlavex.kostenrechner.util.system.ArgumentParser;
import eu.torlavex.kostenrechner.view.KostenJPanel;
import eu.torlavex.kostenrechner.view.RechnerhammerIcons;
import eu.torlavex.kostenrechner.view.TabbedPaneFactory;
import eu.torlavex.kostenrechner.view.baumbach.StreitgenossenPanel;
import eu.torlavex.kostenrechner.view.forderungen.ForderungsStaffelungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.GebuehrenBerechnungPanel;
import eu.torlavex.kostenrechner.view.gebuehren.TeilklageruecknahmePanel;
import eu.torlavex.kostenrechner.view.helpanderror.HilfePanel;
import eu.torlavex.kostenrechner.view.menus.AktionenJMenu;
import eu.torlavex.kostenrechner.view.menus.DateiJMenu;
import eu.torlavex.kostenrechner.view.menus.ExtrasJMenu;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * Hauptfenster und Startklasse des Kostenrechners
 */
public class Kostenrechner extends JFrame {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(Kostenrechner.class.getName());
	/**
	 * Assigned only in starte, just before the window becomes visible, so getInstance returns null
	 * until then.
	 */
	private static Kostenrechner instance;

	/**
	 * Set once in main from the command-line arguments.
	 */
	public static boolean debug = false;
	/**
	 * The platform's menu shortcut modifier as an extended mask, for example Ctrl on Windows and
	 * Command on macOS.
	 */
	public static int ctrlMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

	private final JTabbedPane tabbedPane = new JTabbedPane();

	private Kostenrechner() {
		// The label stored under id 100 must be a Beschriftung, or this cast throws
		// ClassCastException.
		super(((Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(100)).getTitle());
		setIconImages(RechnerhammerIcons.getInstance());
		// The close button does nothing by itself, so closing always goes through the same quit
		// action as the menu, via the listener below.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				((KostenrechnerBeender) DateiJMenu.getInstance().getBeendenAction()).beendeKostenrechner();
			}
		});
		final JMenuBar menuBar = new JMenuBar();
		menuBar.add(DateiJMenu.getInstance());
		menuBar.add(AktionenJMenu.getInstance());
		menuBar.add(ExtrasJMenu.getInstance());
		setJMenuBar(menuBar);
		getContentPane().add(tabbedPane);
	}

	/**
	 * Die Registerkarten in der Reihenfolge von Allgemein.TabID
	 */
	private void baueRegisterkarten() {
		// Tabs appear in call order, not by label id, so the tab labelled 20000 comes fourth.
		registerkarte(TeilklageruecknahmePanel.getInstance(), 10000);
		registerkarte(StreitgenossenPanel.getInstance(), 30000);
		registerkarte(ForderungsStaffelungPanel.getInstance(), 40000);
		registerkarte(GebuehrenBerechnungPanel.getInstance(), 20000);
		registerkarte(HilfePanel.getInstance(), 50000);
		// The fees panel's listener is told about every tab change.
		tabbedPane.addChangeListener(GebuehrenBerechnungPanel.getInstance().getAufrufHorcher());
		// Berechnungs- und XJustiz-Dateien lassen sich auf das Fenster ziehen; im Debug-Modus fügt
		// Strg+V den Berechnungsblock einer Fehlermeldung ein
		tabbedPane.setTransferHandler(new XmlTransferHandler());
		// Binds the shared paste action under its own name for the whole focused window. Ctrl+V
		// then reaches the tabbed pane's transfer handler whenever the focused component has no
		// Ctrl+V binding of its own.
		final Action einfuegen = TransferHandler.getPasteAction();
		tabbedPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, ctrlMask), einfuegen.getValue(Action.NAME));
		tabbedPane.getActionMap().put(einfuegen.getValue(Action.NAME), einfuegen);
	}

	private void registerkarte(KostenJPanel panel, int beschriftung) {
		// The frame is set before buildPanel, so it is already available while the panel builds.
		panel.setKostenrechner(this);
		panel.buildPanel();
		TabbedPaneFactory.intoTabbedPane(tabbedPane, panel,
				(Beschriftung) NameContainerSammlung.BESCHRIFTUNGEN.get(beschriftung));
	}

	public static Kostenrechner getInstance() {
		return instance;
	}

	public static Logger getLogger() {
		return LOGGER;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Startet den Kostenrechner.
	 *
	 * @param args -debug und/oder der Name einer Berechnungs- oder XJustiz-Datei
	 */
	public static void main(String[] args) {
		// Set first, so all later formatting and parsing use the German locale by default.
		Locale.setDefault(Locale.GERMANY);
		final ArgumentParser parser = new ArgumentParser(args);
		debug = parser.parseDebug();
		// Installed before any window exists, so exceptions thrown during startup, on the event
		// thread too, reach it.
		Thread.setDefaultUncaughtExceptionHandler(FehlerHelper.baueUncaughtExceptionHandler());
		final Path datei = parser.parseDateiname();
		// The frame and its components are created on the event dispatch thread.
		SwingUtilities.invokeLater(() -> starte(datei));
	}

	private static void starte(Path datei) {
		final Kostenrechner kostenrechner = new Kostenrechner();
		kostenrechner.baueRegisterkarten();
		// Mac menu hooks are tried only when the OS name contains "mac". A LinkageError is logged,
		// and startup continues without them.
		if (System.getProperty("os.name", "").toLowerCase().contains("mac")) {
			try {
				MacQuitHandler.quitSetzen();
				MacAboutHandler.aboutMenuSetzen();
			} catch (LinkageError e) {
				LOGGER.info("Keine Mac-Menüs: " + e);
			}
		}
		// Packs to the preferred size, then clamps each side to the usable screen area. Example: a
		// packed 2400x900 frame on a 1920x1040 area becomes 1920x900.
		kostenrechner.pack();
		// nicht größer als der Bildschirm (die Hilfe ist ohne Umbruch sehr breit)
		final Rectangle bildschirm = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		kostenrechner.setSize(Math.min(kostenrechner.getWidth(), bildschirm.width),
				Math.min(kostenrechner.getHeight(), bildschirm.height));
		kostenrechner.setLocationRelativeTo(null);
		// Published only after the tabs are built, so code run during construction still sees null
		// from getInstance.
		instance = kostenrechner;
		kostenrechner.setVisible(true);
		// The licence prompt comes after the window is visible and before any file is loaded.
		new LizenzNoergler(kostenrechner).noergle();
		// A file named on the command line is loaded last, once the window is showing.
		if (datei != null)
			new XmlTransferHandler().nimmXmlDatei(datei);
	}
}
