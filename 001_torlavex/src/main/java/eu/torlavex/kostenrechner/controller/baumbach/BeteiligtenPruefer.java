/*
 * Validates the inputs of one party dialog and builds a BaumbachBeteiligter from them.
 * leseComponents binds the four Swing fields by component name. parseEingabe() then reads them in
 * leseFelder and checks the result with parseEingabe(BaumbachBeteiligter). Any
 * IllegalArgumentException or NullPointerException is shown in a FehlerDialog and gives false, so
 * leseComponents must run first or the unbound fields end there.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.NumberExtractor;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.model.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * Validierer, der BaumbachBeteiligter-Objekte erzeugt, aus de Eingabewerten eines BeteiligtenDialoges 
 */
public class BeteiligtenPruefer implements ParsendUndBauend<BaumbachBeteiligter>
{
	/**
	 * Both parse methods overwrite this before checking, so after a failed check it still holds
	 * the rejected object.
	 */
	private BaumbachBeteiligter rueckgabewert;
	private JComboBox<Beteiligter> cmbTypGenusNumerus;
	private JCheckBox cbAnWiderklageBeteiligt;
	private JFormattedTextField ftfUnterliegen;
	private JFormattedTextField ftfStreitwert;

	/**
	 * Ordnet die übergebenen <code> components </code> anhand ihres Namens den
	 * passenden Feldern zu, statt sich auf ihre Reihenfolge zu verlassen. Jedes
	 * Component wird dazu auf JComponent gecastet und dann geprüft, welche ID es
	 * hat.
	 */
	@Override
	public ParsendUndBauend<BaumbachBeteiligter> leseComponents(Component... components)
	{	
		if(components != null)
		{
			for(Component comp: components)
			{
				// A component that is not a JComponent makes this cast throw ClassCastException,
				// which nothing here catches.
				JComponent component = (JComponent) comp;
				if("35005".equals(component.getName())) //Typ/Genus/Numerus
					cmbTypGenusNumerus = (JComboBox<Beteiligter>) component;
				else if("35011".equals(component.getName())) //anWiderklageBeteiligt
					cbAnWiderklageBeteiligt = (JCheckBox) component;
				else if("35035".equals(component.getName())) //unterliegen
					ftfUnterliegen = (JFormattedTextField) component;
				else if("35025".equals(component.getName())) //streitwert
					ftfStreitwert = (JFormattedTextField) component;					
				else
					System.out.println("Komisch: " + component.getName());
			}
		}
		// Returning this allows chaining, as in leseComponents(...).parseEingabe().
		return this;
	}

	@Override
	public boolean parseEingabe()
	{
		try
		{
			rueckgabewert = leseFelder();
			return parseEingabe(rueckgabewert);
		}
		catch (IllegalArgumentException | NullPointerException ne)
		{
			// The NumberFormatException from the unterliegen check is an IllegalArgumentException,
			// so it also lands here.
			FehlerDialog.zeigeFehler(ne.getLocalizedMessage(), ne);
		}
		return false;
	}
	
	@Override
	public boolean parseEingabe(BaumbachBeteiligter neuBeteiligter) throws IllegalArgumentException, NullPointerException
	{
		rueckgabewert = neuBeteiligter;
		// The rules are checked in order and the first one that fails wins. unterliegen may not
		// exceed streitwert: streitwert 1000 and unterliegen 1500 throws. A streitwert of 0 or
		// below passes only for typ 0 that is not anWiderklageBeteiligt. Typ 1 must be
		// anWiderklageBeteiligt.
		if(rueckgabewert.getStreitwert() < rueckgabewert.getUnterliegen())
			throw new NumberFormatException("Der Beteiligte kann nicht zu mehr verurteilt werden, "
					+ "als von ihm eingeklagt wurde!");
		else if(rueckgabewert.getStreitwert() <= 0 && (0 != rueckgabewert.getTyp() 
				|| rueckgabewert.isAnWiderklageBeteiligt()))
			throw new IllegalArgumentException("Der Streitwert muss über 0 sein.");
		else if(1 == rueckgabewert.getTyp() && !rueckgabewert.isAnWiderklageBeteiligt())
			throw new IllegalArgumentException("Ein Drittwiderbeklagter muss widerbeklagt sein!");
		else
			return true;
	}

	@Override
	public BaumbachBeteiligter getRueckgabewert()
	{
		return rueckgabewert;
	}

	private BaumbachBeteiligter leseFelder() throws IllegalArgumentException, NullPointerException
	{
		// A hidden checkbox counts as not selected, whatever its selection state.
		boolean anWiderklageBeteiligt = cbAnWiderklageBeteiligt.isVisible()&&cbAnWiderklageBeteiligt.isSelected();
		// Each field is passed to NumberExtractor together with its accessible name.
		double unterliegen = new NumberExtractor(ftfUnterliegen, ftfUnterliegen.getAccessibleContext().getAccessibleName()).extractDouble();
		double streitwert = new NumberExtractor(ftfStreitwert, ftfStreitwert.getAccessibleContext().getAccessibleName()).extractDouble();

		rueckgabewert = new BaumbachBeteiligter(getSelectedItem(), streitwert, unterliegen, anWiderklageBeteiligt);
		return rueckgabewert;
	}
	
	private Beteiligter getSelectedItem()
	{
		// The item is read from the model at the selected index rather than through the combo box
		// itself.
		return ((Beteiligter) cmbTypGenusNumerus.getModel().getElementAt((cmbTypGenusNumerus.
				getSelectedIndex())));
	}
}
