/*
 * Swing action whose display data comes from a LangBeschriftung, applied to the action by
 * ComponentBeschrifter when it is constructed. The toButton and toMenuItem helpers bind the action
 * to a component and name that component after the label's id, so the component can be looked up
 * by that id.
 */
package eu.torlavex.beschriftungen.controller;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.model.LangBeschriftung;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public abstract class BeschriebeneAktion extends AbstractAction {
    private static final long serialVersionUID = -2990321113189187333L;
    private final LangBeschriftung beschriftung;

    public BeschriebeneAktion(LangBeschriftung beschriftung) {
        // beschrifte gets this action before the field below is set, so during that call
        // getBeschriftung() still returns null.
        new ComponentBeschrifter().beschrifte(this, beschriftung);
        this.beschriftung = beschriftung;
    }

    public LangBeschriftung getBeschriftung() {
        return beschriftung;
    }

    public JButton toButton() {
        final JButton button = new JButton();
        // The cast relies on the overload returning the same button it received, which both shown
        // versions of toButton do.
        return (JButton) toButton(button);
    }

    public AbstractButton toButton(final AbstractButton button) {
        button.setAction(this);
        button.setName(beschriftung.getId());
        return button;
    }

    public JMenuItem toMenuItem() {
        final JMenuItem item = new JMenuItem();
        return toMenuItem(item);
    }

    public JMenuItem toMenuItem(final JMenuItem item) {
        item.setAction(this);
        item.setName(beschriftung.getId());
        return item;
    }

}
