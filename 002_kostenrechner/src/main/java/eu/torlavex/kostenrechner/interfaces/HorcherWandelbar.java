package eu.torlavex.kostenrechner.interfaces;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

/**
 * Über diese Schnittstelle bekommen {@link ActionListener} die Möglichkeit sich
 * zu einem {@link JMenuItem} und einem {@link AbstractButton} umwandeln zu
 * lassen.
 */
public interface HorcherWandelbar {

	public JMenuItem toMenuItem();

	/**
	 * The overloads taking an argument receive an existing component; each form returns a menu
	 * item or button.
	 */
	public JMenuItem toMenuItem(JMenuItem menuItem);

	public AbstractButton toButton();

	public AbstractButton toButton(AbstractButton button);
}
