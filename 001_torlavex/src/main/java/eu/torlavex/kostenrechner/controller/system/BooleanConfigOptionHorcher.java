/*
 * Ties a boolean preference to a button. setValue and getValue both copy the value into the
 * button's selection. As an ItemListener, it writes the button's current state to the preferences
 * on each item change. reset restores the default through setValue, so the button follows it.
 */
package eu.torlavex.kostenrechner.controller.system;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * Hilfsklasse, die der vereinfachten Nutzung von Preferences für boolsche
 * Config-Optionen dient. Dies ist eine Erweiterung zu {@link BooleanConfigOption}, die
 * auf Veränderungen durch Buttons reagiert.
 *
 */
public class BooleanConfigOptionHorcher extends BooleanConfigOption implements ItemListener {

    private AbstractButton button;

    public BooleanConfigOptionHorcher(String schluessel, boolean standardWert, AbstractButton button) {
	super(schluessel, standardWert);
	setButton(button);
	// Called for its side effect: once the button is set, the stored value is copied into the
	// button's selection.
	getValue();
    }

    @Override
    public void setValue(boolean value) {
	super.setValue(value);
	if (getButton() != null) {
	    getButton().setSelected(value);
	}
    }

    @Override
    public boolean getValue() {
	boolean value = super.getValue();
	if (getButton() != null) {
	    getButton().setSelected(value);
	}
	return value;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
	// Takes the state from the button rather than from the event. It writes that state straight to
	// the preferences, bypassing setValue.
	boolean value = getButton().isSelected();
	inRegistrySchreiben(value);
    }

    @Override
    public void reset() {
	setValue(getStandardWert());
    }

    public AbstractButton getButton() {
	return button;
    }

    public void setButton(AbstractButton button) {
	this.button = button;
    }

}
