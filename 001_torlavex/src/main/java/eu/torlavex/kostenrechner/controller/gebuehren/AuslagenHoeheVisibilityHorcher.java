/*
 * Keeps a formatted input field and its label in step with the fee item chosen in a list.
 * Selection events read the selected index from the JList and store it in a field. Content events
 * reuse that stored index on the changed model. The selected item's type then decides whether the
 * field is enabled, what text it starts with and which label variant is shown. If a content event
 * arrives before any selection, the index is still -1, so the field is disabled.
 */
package eu.torlavex.kostenrechner.controller.gebuehren;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.model.VorsorgendeBeschriftung;
import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.AuslagenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAnrechnungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenRahmenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahl;
import eu.torlavex.kostenrechner.interfaces.GebuehrenMitAnzahlLinear;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AuslagenHoeheVisibilityHorcher implements ListSelectionListener, ListDataListener {
	private final JFormattedTextField ftf;
	private final JLabel label;
	/**
	 * Starts at -1, meaning no selection. It is written only by getSelectedItem(JList), and
	 * contentsChanged later reads it.
	 */
	private int selectedIndex = -1;
	private final VorsorgendeBeschriftung beschriftung;

	public AuslagenHoeheVisibilityHorcher(JFormattedTextField ftf, JLabel label,
			VorsorgendeBeschriftung beschriftung)  {
		this.ftf = ftf;
		this.label = label;
		this.beschriftung = beschriftung;
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (!(e.getSource() instanceof JList))
			return;
		GebuehrenTatbestand gt = getSelectedItem((JList<?>)e.getSource());
		changeVisibility(gt);
	}

	@Override
	public void contentsChanged(ListDataEvent e) {
		if (!(e.getSource() instanceof ListModel))
			return;
		GebuehrenTatbestand gt = getSelectedItem((ListModel<?>) e.getSource());
		changeVisibility(gt);
	}

	@Override
	public void intervalAdded(ListDataEvent e) {
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
	}

	/**
	 * Schaltet das Eingabefeld je nach Art des Gebuehrentatbestands frei und
	 * waehlt die passende Beschriftung; sonst wird das Feld deaktiviert.
	 */
	private void changeVisibility(GebuehrenTatbestand gt) {
		// The first matching branch wins. An expense with no amount or an amount ≤ 0 gets "0" and
		// label variant 1. A linear count item with a negative count gets "0" and variant 2. A
		// credit item or a range item shows its mean value, formatted with grouping in the default
		// locale, to two or one decimals, and gets variant 3.
		if (gt!=null && gt instanceof AuslagenTatbestand && (((AuslagenTatbestand)gt).getBetrag()==null
				|| Euro.ofCents(0L).compareTo((((AuslagenTatbestand)gt).getBetrag()))>=0))
			aktiviereFtfAuslagenHoehe("0", 1,gt);
		else if (gt!=null && gt instanceof GebuehrenMitAnzahlLinear && ((GebuehrenMitAnzahl)gt).getAnzahl()<0)
			aktiviereFtfAuslagenHoehe("0", 2,gt);
		else if (gt != null && gt instanceof GebuehrenAnrechnungsTatbestand)
			aktiviereFtfAuslagenHoehe(String.format("%,.2f", ((GebuehrenAnrechnungsTatbestand) gt).getMittel()),3,gt);
		else if (gt != null && gt instanceof GebuehrenRahmenTatbestand)
			aktiviereFtfAuslagenHoehe(String.format("%,.1f", ((GebuehrenRahmenTatbestand) gt).getMittel()),3,gt);
		else {
			// Here the field is disabled but not hidden, and the label returns to variant 0.
			ftf.setEnabled(false);
			ComponentBeschrifter beschrifter = new ComponentBeschrifter();
			beschrifter.changeTo(beschriftung, 0);
			beschrifter.beschrifte(label, beschriftung);
		}
	}

	/**
	 * The index chooses the label variant passed to changeTo; 0 is not used here because it is the
	 * disabled state.
	 */
	private void aktiviereFtfAuslagenHoehe(String feldText, int index,GebuehrenTatbestand gt) {
		ftf.setVisible(true);
		ftf.setEnabled(true);
		ftf.setText(feldText);
		ComponentBeschrifter beschrifter = new ComponentBeschrifter();
		beschrifter.changeTo(beschriftung,index);
		// Platzhalter im Titel durch die Einheit ersetzen
		if (gt instanceof GebuehrenMitAnzahlLinear && beschriftung.getTitle().contains("%"))
			beschriftung.setTitle(String.format(beschriftung.getTitle(), ((GebuehrenMitAnzahl)gt).getEinheit()));
		// The title is changed on the shared label data before the label is drawn.
		beschrifter.beschrifte(label, beschriftung);
	}


	private GebuehrenTatbestand getSelectedItem(JList<?> liste) {
		// The index is stored before anything else so that a later contentsChanged call can look
		// it up on the model.
		selectedIndex = liste.getSelectedIndex();
		if (liste != null && selectedIndex >= 0) {
			ListModel<?> model = liste.getModel();
			return getSelectedItem(model);
		}
		return null;
	}

	private GebuehrenTatbestand getSelectedItem(ListModel<?> model) {
		// This bounds check covers a model that has shrunk since the index was stored, as well as
		// the case of no selection.
		if (selectedIndex < 0 || selectedIndex >= model.getSize())
			return null;
		Object element = model.getElementAt(selectedIndex);
		// Any element that is not a fee item yields null, which disables the field.
		if (element instanceof GebuehrenTatbestand) {
			return (GebuehrenTatbestand) element;
		}
		return null;
	}
}
