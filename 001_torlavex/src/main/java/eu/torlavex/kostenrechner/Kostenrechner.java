package eu.torlavex.kostenrechner;

import java.awt.Toolkit;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * Hauptfenster und Startklasse des Kostenrechners
 */
public class Kostenrechner extends JFrame {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(Kostenrechner.class.getName());
	private static Kostenrechner instance;

	public static boolean debug = false;
	public static int ctrlMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

	private final JTabbedPane tabbedPane = new JTabbedPane();

	public static Kostenrechner getInstance() {
		return instance;
	}

	public static Logger getLogger() {
		return LOGGER;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}
}
