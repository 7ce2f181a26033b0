/*
 * An adapter base that combines mouse, key, focus, list-selection and table-model listeners. Mouse
 * methods come empty from MouseAdapter and the others are empty here, so one subclass instance can
 * be registered with several sources and override only the callbacks it needs.
 */
package eu.torlavex.kostenrechner.controller;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Horcher für alle Fälle: leere Methoden für Maus-, Tastatur-, Fokus-, Auswahl- und
 * Tabellenereignisse. Unterklassen überschreiben nur, was sie brauchen.
 */
public abstract class AllzweckHorcher extends MouseAdapter
		implements KeyListener, FocusListener, ListSelectionListener, TableModelListener {

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	/**
	 * Called for every step of a selection change, including while getValueIsAdjusting is true, so
	 * overriders filter that themselves if needed.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
	}

	@Override
	public void tableChanged(TableModelEvent e) {
	}

}
