package eu.torlavex.kostenrechner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Hilfen für Tests, die Fenster und Dialoge bedienen wie ein Benutzer.
 */
public class Oberflaeche {

	/**
	 * Wartet, bis ein Fenster der Klasse sichtbar ist.
	 */
	public static <T extends Window> T warteAuf(Class<T> klasse) throws InterruptedException {
		// 200 tries of 50 ms give a wait of about 10 seconds at most.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				// isShowing skips windows that exist but are not on screen. The first match in
				// Window.getWindows order wins.
				if (klasse.isInstance(window) && window.isShowing())
					return klasse.cast(window);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Kein Fenster " + klasse.getSimpleName() + " erschienen");
	}

	/**
	 * Klickt im Fenster die Schaltfläche mit dem Namen (= Id der Beschriftung).
	 */
	public static void klicke(Container fenster, String name) throws InterruptedException, InvocationTargetException {
		final AbstractButton button = finde(fenster, name, AbstractButton.class);
		if (button == null)
			throw new AssertionError("Keine Schaltfläche " + name);
		// invokeAndWait runs the click on the event dispatch thread and waits for it. Calling this
		// from that thread throws an Error.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/**
	 * Searches depth-first through the descendants only, not the container itself. The first match
	 * wins. Components without a name never match. Returns null when nothing is found.
	 */
	public static <T extends Component> T finde(Container container, String name, Class<T> klasse) {
		for (Component component : container.getComponents()) {
			if (klasse.isInstance(component) && name.equals(component.getName()))
				return klasse.cast(component);
			if (component instanceof Container) {
				T gefunden = finde((Container) component, name, klasse);
				if (gefunden != null)
					return gefunden;
			}
		}
		return null;
	}
}
