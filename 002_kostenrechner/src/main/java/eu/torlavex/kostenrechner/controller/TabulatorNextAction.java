package eu.torlavex.kostenrechner.controller;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Aktion, die den Fokus auf die naechste Komponente setzt
 * 
 * @file TabulatorNextAction.java
 */
public class TabulatorNextAction extends AbstractAction {

	private static final long serialVersionUID = -6095777609039741786L;

	/**
	 * Setzt den Fokus auf die nächste Komponente (wie die Tab-Taste).
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Acts on the current focus owner, not the event source, so the action works bound to any
		// component.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();  
	}    
}
