/*
 * Shows a slider for choosing an integer within a labelled interval, starting at a given value.
 * The constructor stores the interval and starting value, fuelleContentPane builds and sizes the
 * slider, and baueRueckgabewert reads the slider, or returns the starting value while no slider
 * exists.
 */
package eu.torlavex.kostenrechner.view.menus;

import eu.torlavex.beschriftungen.model.Beschriftung;
import eu.torlavex.beschriftungen.model.IntervallUnBeschriftung;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.JSlider;

public class IntegerWertAuswahlDialog extends HinzufuegenDialog<Integer> {

	private static final long serialVersionUID = -5688572392157929699L;
	private JSlider slIntegerValue;
	private Integer ausgangsWert;
	private IntervallUnBeschriftung intervall;
	
	public IntegerWertAuswahlDialog(Window owner, Beschriftung beschriftung, Integer ausgangsWert,
			IntervallUnBeschriftung intervall) throws HeadlessException {
		super(owner, beschriftung);
		this.intervall = intervall;
		this.ausgangsWert = ausgangsWert;
	}

	@Override
	public boolean parseEingabe() {
		// A slider value needs no parsing, so input is always accepted.
		return true;
	}

	@Override
	protected Integer baueRueckgabewert() {
		if(slIntegerValue != null)
			return slIntegerValue.getValue();
		return ausgangsWert;
	}

	@Override
	protected void fuelleContentPane() {
		slIntegerValue = new JSlider();
		togetherToContentPanel(slIntegerValue, intervall);
		slIntegerValue.setValue(ausgangsWert);
		// 5 Pixel Breite je kleinem Teilstrich des Intervalls
		int minWidth = (intervall.getMaximum() - intervall.getMinimum())*5/intervall.getMinorTick();
		// The larger of the slider's minimum and preferred heights is kept, so only the width
		// changes.
		Dimension minDim = new Dimension(minWidth, Integer.max((int) slIntegerValue.getMinimumSize().getHeight(), (int) slIntegerValue.getPreferredSize().getHeight()));
		slIntegerValue.setPreferredSize(minDim);
	}

}
