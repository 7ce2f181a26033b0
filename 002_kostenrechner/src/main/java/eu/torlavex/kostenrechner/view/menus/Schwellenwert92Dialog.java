/*
 * Offers a slider for picking an integer threshold and returns that value as the dialog's result.
 * The starting value is stored by the constructor, copied into the slider in fuelleContentPane,
 * and read back in baueRueckgabewert. Any input is accepted, since parseEingabe always returns
 * true.
 */
package eu.torlavex.kostenrechner.view.menus;

import eu.torlavex.kostenrechner.model.beschriftungen.Beschriftung;
import eu.torlavex.kostenrechner.model.beschriftungen.NameContainerSammlung;
import eu.torlavex.kostenrechner.view.GitterBeutelBeschraenkungen;
import eu.torlavex.kostenrechner.view.HinzufuegenDialog;

import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * Dialog zum Einstellen eines Schwellenwerts per Schieberegler.
 */
public class Schwellenwert92Dialog extends HinzufuegenDialog<Integer>
{

	private static final long serialVersionUID = -5688572392157929699L;

	/**
	 * Slider für Einstellung der Schwelle.
	 */
	private JSlider slSchwelle;

	private Integer ausgangsWert;

	public Schwellenwert92Dialog(final Window parent, Beschriftung title, Integer ausgangsWert)
			throws HeadlessException
	{
		super(parent, title);
		this.ausgangsWert = ausgangsWert;

	}

	@Override
	public boolean parseEingabe()
	{
		return true;
	}

	@Override
	protected Integer baueRueckgabewert()
	{
		// Until fuelleContentPane has created the slider, the start value passed to the
		// constructor is returned unchanged.
		if (slSchwelle != null) return slSchwelle.getValue();
		return ausgangsWert;
	}

	@Override
	protected void fuelleContentPane()
	{

		JLabel label = new JLabel();
		beschrifter.beschrifte(label,
				NameContainerSammlung.BESCHRIFTUNGEN.get(78005));

		slSchwelle = new JSlider(JSlider.HORIZONTAL);
		beschrifter.beschrifte(slSchwelle,
				NameContainerSammlung.BESCHRIFTUNGEN.get(78011));
		// Unboxing means ausgangsWert must not be null here. JSlider clamps setValue to its range,
		// which starts as 0 to 100 unless beschrifte changes it, so 150 would be read back as 100.
		slSchwelle.setValue(ausgangsWert);
		// setLabelFor ties the label to the slider, so a mnemonic on the label moves focus to the
		// slider.
		label.setLabelFor(slSchwelle);

		contentPanel.add( label,GitterBeutelBeschraenkungen
				.getInstance(0, 0, 1, 1, GridBagConstraints.HORIZONTAL, false));

		contentPanel.add(slSchwelle,GitterBeutelBeschraenkungen
				.getInstance(0, 1, 1, 1, GridBagConstraints.HORIZONTAL, false));

	}

}
