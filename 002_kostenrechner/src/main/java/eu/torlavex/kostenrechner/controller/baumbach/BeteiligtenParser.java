/*
 * Turns the input fields for one party into a BaumbachBeteiligter and validates it. Callers first
 * pass the fields to leseComponents, which assigns each one by its component name. parseEingabe()
 * then reads the combo box, the check box and two formatted fields through leseFelder and hands
 * the built object to BeteiligtenPruefer. Once reading succeeds, the object stays in rueckgabewert
 * for getRueckgabewert, whatever the check yields.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.NumberExtractor;
import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.util.baumbach.BeteiligtenPruefer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * Liest die Eingabefelder eines Beteiligten aus und baut daraus einen
 * {@link BaumbachBeteiligter}
 *
 * @file BeteiligtenParser.java
 */
public class BeteiligtenParser implements ParsendUndBauend<BaumbachBeteiligter> {

	/**
	 * Set by leseFelder and again by parseEingabe(BaumbachBeteiligter); null until one of them has
	 * run.
	 */
	private BaumbachBeteiligter rueckgabewert;
	private JComboBox<Beteiligter> cmbTypGenusNumerus;
	private JCheckBox cbAnWiderklageBeteiligt;
	private JFormattedTextField ftfUnterliegen;
	private JFormattedTextField ftfStreitwert;

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.ParsendUndBauend#leseComponents(java.awt.Component[])
	 */
	@Override
	public ParsendUndBauend<BaumbachBeteiligter> leseComponents(Component... components) {
		// A null array changes nothing. A repeated name overwrites the earlier assignment. A
		// component that is not a JComponent fails the cast with a ClassCastException.
		if(components != null) {
			for(Component comp : components) {
				final JComponent component = (JComponent) comp;
				if("35005".equals(component.getName())) {
					cmbTypGenusNumerus = (JComboBox<Beteiligter>) component;
				} else if("35011".equals(component.getName())) {
					cbAnWiderklageBeteiligt = (JCheckBox) component;
				} else if("35035".equals(component.getName())) {
					ftfUnterliegen = (JFormattedTextField) component;
				} else if("35025".equals(component.getName())) {
					ftfStreitwert = (JFormattedTextField) component;
				} else {
					System.out.println("Komisch: " + component.getName());
				}
			}
		}
		return this;
	}

	/* (non-Javadoc)
	* @see eu.torlavex.kostenrechner.interfaces.ParsendUndBauend#parseEingabe()
	*/
	@Override
	public boolean parseEingabe() {
		// NumberFormatException from NumberExtractor is a subclass of IllegalArgumentException and
		// is caught here. A NullPointerException arises when leseComponents never assigned one of
		// the fields. Both are shown to the user and turned into false.
		try {
			this.rueckgabewert = this.leseFelder();
			return this.parseEingabe(this.rueckgabewert);
		} catch(IllegalArgumentException | NullPointerException ne) {
			FehlerHelper.zeigeFehler(ne.getLocalizedMessage(), ne);
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.ParsendUndBauend#parseEingabe(java.lang.Object)
	 */
	@Override
	public boolean parseEingabe(BaumbachBeteiligter beteiligter) throws IllegalArgumentException, NullPointerException {
		this.rueckgabewert = beteiligter;
		return new BeteiligtenPruefer().pruefeEingabe(this.rueckgabewert);
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.ParsendUndBauend#getRueckgabewert()
	 */
	@Override
	public BaumbachBeteiligter getRueckgabewert() {
		return this.rueckgabewert;
	}

	private BaumbachBeteiligter leseFelder() throws IllegalArgumentException, NullPointerException {
		// The check box counts only while it is visible; a hidden one yields false whatever its
		// selection.
		boolean anWiderklageBeteiligt = cbAnWiderklageBeteiligt.isVisible() ? cbAnWiderklageBeteiligt.isSelected() : false;
		// The field's accessible name becomes the label in the error message. The share lost is
		// read before the value in dispute, so an error in this field is reported first.
		double unterliegen = new NumberExtractor(ftfUnterliegen, ftfUnterliegen.getAccessibleContext().getAccessibleName()).extractDouble();
		double streitwert = new NumberExtractor(ftfStreitwert, ftfStreitwert.getAccessibleContext().getAccessibleName()).extractDouble();
		this.rueckgabewert = new BaumbachBeteiligter(getSelectedItem(), streitwert, unterliegen, anWiderklageBeteiligt);
		return this.rueckgabewert;
	}

	private Beteiligter getSelectedItem() {
		return (Beteiligter) cmbTypGenusNumerus.getModel().getElementAt(cmbTypGenusNumerus.getSelectedIndex());
	}

}
