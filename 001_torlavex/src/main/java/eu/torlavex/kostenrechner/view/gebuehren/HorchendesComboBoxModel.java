/*
 * Combo-box model that also listens for dialog-set events, remembers the dialog each event carries
 * and returns it through getDialog. The element array passed in becomes the initial content.
 */
package eu.torlavex.kostenrechner.view.gebuehren;

import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;

public class HorchendesComboBoxModel<ElementType, DialogType extends JDialog> extends
		DefaultComboBoxModel<ElementType> implements
		AbfrageLieferant<DialogType>,
		AbfrageLieferant.DialogGesetztHorcher<DialogType> {
	private static final long serialVersionUID = -3712253607264082048L;
	/**
	 * Stays null until the first event arrives, and a later event may set it back to null.
	 */
	private DialogType dialog;

	public HorchendesComboBoxModel(ElementType[] elemente) {
		super(elemente);
	}

	public void dialogSet(AbfrageLieferant.DialogSetEvent<DialogType> e) {
        // Writes each change to standard output before storing it.
        if(e.getDialog()==null)
            System.out.println("Dialog auf null gesetzt.");
        else
            System.out.println("Dialog gesetzt auf: "+e.getDialog().toString());
		this.dialog = e.getDialog();
	}

	public DialogType getDialog() {
		return dialog;
	}

}
