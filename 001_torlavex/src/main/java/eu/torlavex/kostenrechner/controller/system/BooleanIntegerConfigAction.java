package eu.torlavex.kostenrechner.controller.system;

import eu.torlavex.beschriftungen.ComponentBeschrifter;
import eu.torlavex.beschriftungen.controller.BooleanConfigAction;
import eu.torlavex.beschriftungen.interfaces.AbfrageLieferant;
import eu.torlavex.beschriftungen.model.IntervallUnBeschriftung;
import eu.torlavex.beschriftungen.model.SchluesselBeschriftung;
import eu.torlavex.beschriftungen.util.IntegerConfigOption;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.view.menus.IntegerWertAuswahlDialog;

import java.awt.event.ActionEvent;

/**
 * Ein Menueeintrag mit zwei Zustaenden, bei dem jeweils ein Integer-Wert hinterlegt ist, der in der Beschriftung des
 * Menueeintrags abgebildet und ueber einen Dialog geaendert werden kann.
 */
public class BooleanIntegerConfigAction extends BooleanConfigAction implements AbfrageLieferant<IntegerWertAuswahlDialog> {

	private static final long serialVersionUID = -4432788831023684181L;
	private final IntegerConfigOption intOption;
	private IntegerWertAuswahlDialog dialog = null;
	private final SchluesselBeschriftung dialogBeschriftung;
	private IntervallUnBeschriftung intervall;


	/**
	 * Standardkonstruktor fuer die Aktion.
	 *
	 * @param actionBeschriftung
	 *            -  die Beschriftung der Aktion
	 * @param dialogBeschriftung
	 *            -  die Beschriftung des Dialoges
	 * @param intOption
	 *            -  Konfigurationsintegerwert
	 * @param intervallFuerSlider
	 *            -  das Intervall fuer den Schieberegler des Dialoges
	 */
	public BooleanIntegerConfigAction(SchluesselBeschriftung actionBeschriftung, // NOSONAR
			SchluesselBeschriftung dialogBeschriftung, IntegerConfigOption intOption, IntervallUnBeschriftung intervallFuerSlider) {
		super(actionBeschriftung);
		this.intOption = intOption;
		this.dialogBeschriftung = dialogBeschriftung;
		this.intervall=intervallFuerSlider;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		// Once the base class has handled the event, an off state only relabels the action; the
		// dialog is shown only for the on state.
		if (!super.getValue()) {
			setButtonText();
			return;
		}
		// The dialog sits in the field while it is open so getDialog() can reach it, and is
		// cleared afterwards. A null answer leaves both the integer value and the label unchanged.
		Integer value = setDialog(new IntegerWertAuswahlDialog(Kostenrechner.getInstance(), dialogBeschriftung,
				intOption.getValue(), intervall)).showDialogAndAsk();
		setDialog(null);
		if (value != null) {
			intOption.setValue(value);
			setButtonText();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see eu.torlavex.beschriftungen.interfaces.AbfrageLieferant#getDialog()
	 */
	@Override
	public IntegerWertAuswahlDialog getDialog() {
		return dialog;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see eu.torlavex.beschriftungen.controller.BooleanConfigAction#
	 * setButtonText()
	 */
	@Override
	protected void setButtonText() {
		setButtonText(super.getValue(), intOption.getValue());
	}

	private IntegerWertAuswahlDialog setDialog(IntegerWertAuswahlDialog dialog) {
		this.dialog = dialog;
		return dialog;
	}

	public Integer getIntOptionValue() {
		return intOption.getValue();
	}

	/**
	 * Changes the stored value without relabeling; setButtonText has to be called for the label to
	 * follow.
	 */
	public void setIntOptionValue(int intOptionValue) {
		intOption.setValue(intOptionValue);
	}

	/**
	 * Variant 1 of the Beschriftung takes the integer as an argument, variant 0 shows none.
	 */
	private void setButtonText(boolean selected, Integer selectedIntegerValue) {
		ComponentBeschrifter beschrifter = new ComponentBeschrifter();
		if (selected)
			beschrifter.changeTo(getBeschriftung(), 1, selectedIntegerValue); 
		else
			beschrifter.changeTo(getBeschriftung(), 0);
		beschrifter.beschrifte(this, getBeschriftung());
	}

}
