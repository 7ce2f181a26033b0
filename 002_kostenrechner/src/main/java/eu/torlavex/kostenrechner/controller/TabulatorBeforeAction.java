package eu.torlavex.kostenrechner.controller;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Aktion, die den Fokus auf die vorherige Komponente setzt
 * 
 * @file TabulatorBeforeAction.java
 */
public class TabulatorBeforeAction extends AbstractAction {

	private static final long serialVersionUID = -244188598744791079L;

	/**
	 * Setzt den Fokus auf die vorherige Komponente (wie Umschalt+Tab).
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Acts on the current focus owner, not the event source, so the action works bound to any
		// component.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();  
	}
}
