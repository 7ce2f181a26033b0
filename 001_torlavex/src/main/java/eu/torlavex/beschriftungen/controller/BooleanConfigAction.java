/*
 * Toggle action backed by a boolean configuration entry held in a BooleanConfigOption. A click on
 * a bound button stores the button's selected state and relabels the action. Every read of the
 * value also copies it into the action's SELECTED_KEY, so bound toggle components follow the
 * stored state. The label text is switched by index, 0 for false and 1 for true.
 */
package eu.torlavex.beschriftungen.controller;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.interfaces.ConfigOption;
import eu.torlavex.beschriftungen.model.BooleanConfigSchluessel;
import eu.torlavex.beschriftungen.model.SchluesselBeschriftung;
import eu.torlavex.beschriftungen.util.BooleanConfigOption;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

public class BooleanConfigAction extends BeschriebeneAktion implements ConfigOption<Boolean> {

    private static final long serialVersionUID = 6129451338244952803L;
    private final BooleanConfigOption option;

    public BooleanConfigAction(final SchluesselBeschriftung beschriftung) {
        super(beschriftung);
        // The cast throws ClassCastException unless the label's config key is a
        // BooleanConfigSchluessel; the label itself was already applied by the super constructor.
        this.option = new BooleanConfigOption((BooleanConfigSchluessel) beschriftung.getConfigSchluessel());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final Object source = e.getSource();
        // Events from sources that are not buttons are ignored; Swing has already toggled the
        // button when the action fires, so isSelected is the new value.
        if (source instanceof AbstractButton) {
            setValueFromButton((AbstractButton) source);
        }
    }

    @Override
    public Boolean getStandardWert() {
        return this.option.getStandardWert();
    }

    @Override
    public String getSchluessel() {
        return this.option.getSchluessel();
    }

    @Override
    public void setValue(final Boolean value) {
        this.option.setValue(value);
        setValueToButton(value);
    }
    
    @Override
    public Boolean getValue() {
        Boolean value = this.option.getValue();
        // Reading has a side effect: SELECTED_KEY is resynced to the stored value on every call.
        setValueToButton(value);
        return value;
    }

    @Override
    public void reset() {
        this.option.reset();
    }

    public JToggleButton toJToggleButton() {
        JToggleButton tb = (JToggleButton) toButton(new JToggleButton());
        // Needed because the overriding toButton below binds the action but does not set the
        // component name.
        tb.setName(getBeschriftung().getId());
        return tb;
    }

    @Override
    public AbstractButton toButton(AbstractButton button) {
        button.setAction(this);
        // Called only for its side effect of pushing the stored value into SELECTED_KEY, so the
        // new component starts in the matching state.
        getValue();
        setButtonText();
        return button;
    }

    @Override
    public JMenuItem toMenuItem() {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem();
        return toMenuItem(item);
    }

    @Override
    public JMenuItem toMenuItem(JMenuItem item) {
        final ComponentBeschrifter beschrifter = new ComponentBeschrifter();
        // The item is labeled directly and then again through its action on the next line.
        beschrifter.beschrifte(item, getBeschriftung());
        item.setAction(this);
        getValue();
        setButtonText();
        return item;
    }

    @Override
    public SchluesselBeschriftung getBeschriftung() {
        return (SchluesselBeschriftung) super.getBeschriftung();
    }

    protected void setButtonText() {
        // For example, a stored true gives index 1, so the label is switched to its entry 1 and
        // reapplied to this action.
        final int index = valueToIndex();
        final ComponentBeschrifter beschrifter = new ComponentBeschrifter();
        beschrifter.changeTo(getBeschriftung(), index);
        beschrifter.beschrifte(this, getBeschriftung());
    }

    private int valueToIndex() {
        // A null option value would throw NullPointerException when unboxed here.
        return getValue() ? 1 : 0;
    }

    private void setValueFromButton(AbstractButton button) {
        final boolean value = button.isSelected();
        // Only the option is written here; SELECTED_KEY is refreshed afterwards through the
        // getValue call inside setButtonText.
        this.option.inRegistrySchreiben(value);
        setButtonText();
    }

    private void setValueToButton(boolean value) {
        putValue(Action.SELECTED_KEY, value);
    }

}
