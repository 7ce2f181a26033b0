/*
 * Ties a boolean configuration entry to a Swing action so that toggle buttons and check-box menu
 * items can show and change it. The action holds a BooleanConfigOption built from the label's
 * config key. Reads go through getValue, which also pushes the value into the action's
 * SELECTED_KEY. Clicks come back through actionPerformed, which writes the button's selection to
 * the registry. After each read or write the label switches between its two variants: index 0 for
 * false and 1 for true.
 */
package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.kostenrechner.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.controller.ComponentBeschrifter;
import eu.torlavex.kostenrechner.interfaces.ConfigOption;
import eu.torlavex.kostenrechner.model.beschriftungen.BooleanConfigSchluessel;
import eu.torlavex.kostenrechner.model.beschriftungen.SchluesselBeschriftung;
import eu.torlavex.kostenrechner.util.system.BooleanConfigOption;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

public class BooleanConfigAction extends BeschriebeneAktion implements ConfigOption<Boolean>
{
	private static final long serialVersionUID = 6129451338244952803L;
	private final BooleanConfigOption option;
	public BooleanConfigAction(SchluesselBeschriftung beschriftung) {
		super(beschriftung);
		// The label must carry a BooleanConfigSchluessel; any other key type fails this cast at
		// construction.
		option = new BooleanConfigOption((BooleanConfigSchluessel)beschriftung.getConfigSchluessel());
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		// Only button sources have a selection state to copy, so events from other sources are
		// ignored.
		if (source instanceof AbstractButton)
			setValueFromButton((AbstractButton)source);
	}

	@Override
	public Boolean getStandardWert() {
		return option.getStandardWert();
	}

	@Override
	public String getSchluessel() {
		return option.getSchluessel();
	}

	@Override
	public void setValue(Boolean value) {
		option.setValue(value);
		setValueToButton(value);
	}

	@Override
	public Boolean getValue() {
		// Reading also syncs SELECTED_KEY, so bound buttons show the stored value after each call.
		Boolean value = option.getValue();
		setValueToButton(value);
		return value;
	}

	@Override
	public void reset()
	{
		option.reset();
	}

	public JToggleButton toJToggleButton() {
		return (JToggleButton)toButton(new JToggleButton());
	}

	@Override
	public AbstractButton toButton(AbstractButton button)
	{
		// Binding the action makes the button the source of its ActionEvents, which
		// actionPerformed needs in order to read isSelected.
		button.setAction(this); //dadurch haben wir getSource()

		getValue(); //bringt den Wert und setzt ihn ins Button
		setButtonText();

		return button;
	}
	
	
	@Override
	public JMenuItem toMenuItem()
	{
		// A check-box item keeps its own selected state, which setValueFromButton reads on click.
		JCheckBoxMenuItem item = new JCheckBoxMenuItem();
		return toMenuItem(item );
	}	
	@Override
	public JMenuItem toMenuItem(JMenuItem item)
	{
		ComponentBeschrifter beschrifter = new ComponentBeschrifter();
		beschrifter.beschrifte(item, getBeschriftung());
		item.setAction(this); //dadurch haben wir getSource()

		getValue(); //bringt den Wert und setzt ihn ins Button
		setButtonText();

		return item;
	}	

	@Override
	public SchluesselBeschriftung getBeschriftung()
	{
		return (SchluesselBeschriftung)super.getBeschriftung();
	}

	protected void setButtonText()
	{
		int index = valueToIndex();
		ComponentBeschrifter beschrifter = new ComponentBeschrifter();
		// Picks the label variant for the current value and applies it to the action, which bound
		// components display.
		beschrifter.changeTo(getBeschriftung(), index);
		beschrifter.beschrifte(this, getBeschriftung());
	}

	private int valueToIndex()
	{
		// Example: a stored true yields index 1, false yields 0.
		return getValue() ? 1: 0;
	}

	/** 
	 * Übernimmt den Auswahlzustand des Buttons und schreibt ihn direkt ins Registry,
	 * damit er ordentlich gespeichert wird
	 * @param button 
	 *
	 */
	private void setValueFromButton(AbstractButton button)
	{
		boolean value = button.isSelected();
		// Writes straight to the registry rather than through setValue; setButtonText then rereads
		// the value and resyncs SELECTED_KEY.
		option.inRegistrySchreiben(value);
		setButtonText();
	}

	private void setValueToButton(boolean value)
	{
		putValue(Action.SELECTED_KEY, value);
	}
}
