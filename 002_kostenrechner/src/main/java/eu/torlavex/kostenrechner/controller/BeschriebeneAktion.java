package eu.torlavex.kostenrechner.controller;

import eu.torlavex.kostenrechner.model.beschriftungen.LangBeschriftung;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Stellt eine AbstractAction dar, welche das Setzen von Beschriftungen
 * vereinfacht
 * 
 * @see eu.torlavex.kostenrechner.controller.ComponentBeschrifter
 */
public abstract class BeschriebeneAktion extends AbstractAction {

	private static final long serialVersionUID = -2990321113189187333L;

	private final LangBeschriftung beschriftung;

	/**
	 * Erzeugt eine neue Aktion
	 * 
	 * @param beschriftung
	 *            eine ausgefuellte Beschriftung.
	 * 
	 * @see eu.torlavex.kostenrechner.controller.ComponentBeschrifter#beschrifte(Object,
	 *      LangBeschriftung)
	 */
	public BeschriebeneAktion(LangBeschriftung beschriftung) {
		// ComponentBeschrifter labels this action before the field below is assigned, so
		// beschrifte must not call getBeschriftung() on this action; it would still return null at
		// this point.
		new ComponentBeschrifter().beschrifte(this, beschriftung);
		this.beschriftung = beschriftung;
	}

	/**
	 * Holt die Beschriftung
	 * 
	 * @return {@link #beschriftung}
	 */
	public LangBeschriftung getBeschriftung() {
		return beschriftung;
	}
	
	/**
	 * erzeugt einen Button und setzt die Action ein
	 */
	public JButton toButton() {
		// The cast holds because toButton(AbstractButton) always returns the very button it was
		// given.
		return (JButton) toButton(new JButton());
	}
	
	/**
	 * setzt die Action als Action mit der id der Beschriftung als Componentname ein
	 */
	public AbstractButton toButton(AbstractButton button) {
		// The action is set first, so the button takes its text and state from it. The
		// Beschriftung id then becomes the component name, which is what the parsers here match
		// on.
		button.setAction(this);
		button.setName(beschriftung.getId());
		return button;
	}
	
	public JMenuItem toMenuItem() {
		return toMenuItem(new JMenuItem());
	}
	
	public JMenuItem toMenuItem(JMenuItem mi) {
		mi.setAction(this);
		mi.setName(beschriftung.getId());
		return mi;
	}

}
