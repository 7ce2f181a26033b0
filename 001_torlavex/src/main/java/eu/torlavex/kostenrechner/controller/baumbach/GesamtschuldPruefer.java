package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.NumberExtractor;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenListModel;
import eu.torlavex.kostenrechner.model.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JList;

/**
 * Validierer, der BaumbachGesamtschuldnerschaft-Objekte erzeugt, 
 * aus de Eingabewerten einer GesamtschuldDialoges
 */
public class GesamtschuldPruefer implements ParsendUndBauend<BaumbachGesamtschuldnerschaft>
{
	/**
	 * Format arguments in order: joint amount, party designation, that party's own Unterliegen,
	 * that party's Streitwert.
	 */
	private static final String FEHLER_UNTERLIEGEN_GROESSER_STREITWERT = "Die gesamtschuldnerische Verurteilung (%,.2f EUR) "
			+ "darf zusammen mit der Verurteilung %s %n"
			+ "darüber hinaus (%,.2f EUR) den Streitwert (%,.2f EUR) nicht überschreiten!";
	private static final String FEHLER_NIX_GENUG_BETEILIGTE = "Nicht genug Beteiligte ausgewählt. Wählen Sie mindestens zwei Beteiligte aus!";
	private BaumbachGesamtschuldnerschaft rueckgabewert;
	private JList<BaumbachBeteiligter> beteiligtenAuswahlListe;
	private JFormattedTextField ftfUnterliegen;
	private BaumbachBeteiligtenListe baumbachBeteiligtenListe;
	
	/**
	 * Ordnet die übergebenen <code> components </code> anhand ihres Namens den
	 * passenden Feldern zu, statt sich auf ihre Reihenfolge zu verlassen. Jedes
	 * Component wird dazu auf JComponent gecastet und dann geprüft, welche ID es
	 * hat.
	 */
	@Override
	public ParsendUndBauend<BaumbachGesamtschuldnerschaft> leseComponents(Component... components)
	{
		if(components != null)
		{
			for(Component comp: components)
			{
				// Every component must be a JComponent. Unlike the other checkers, unknown names
				// are skipped without output.
				JComponent component = (JComponent) comp;
					if("36011".equals(component.getName())) //Beteiligtenauswahl
					{
						beteiligtenAuswahlListe = (JList<BaumbachBeteiligter>) component;
						// The list model must be a BeteiligtenListModel; its values are read once
						// here, when the components are assigned.
						baumbachBeteiligtenListe = ((BeteiligtenListModel) beteiligtenAuswahlListe.getModel()).getValues();
					}
					else if("36025".equals(component.getName()))//unterliegen
						ftfUnterliegen = (JFormattedTextField) component;
				}
			}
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
			FehlerDialog.zeigeFehler(ne.getLocalizedMessage(), ne);
		}
		return false;
	}

	@Override
	public boolean parseEingabe(BaumbachGesamtschuldnerschaft gesamtschuld) throws IllegalArgumentException, 
		NullPointerException
	{
		// A null or one-element selection ends in a NullPointerException, which parseEingabe()
		// catches and shows like any other input error.
		rueckgabewert = gesamtschuld;
		//Sofern auswahl nicht null ist und mind. zwei Beteiligte ausgewälten sind..
		if(rueckgabewert.getAufzaehlung() != null && rueckgabewert.getAufzaehlung().length >= 2)
		{
			//prüfe ob keine zweite Gesamtschuldnerschaft ausgewählt ist..
			for(int indizeDerAuswahl: rueckgabewert.getAufzaehlung())
			{
				// Indices refer to positions in the Beteiligtenliste, and the first offending
				// entry aborts the check. Example: joint 300 plus own 800 exceeds a Streitwert of
				// 1000 and is rejected; 200 plus 800 passes.
				if(	rueckgabewert.getBaumbachBeteiligtenListe().get(indizeDerAuswahl) 
						instanceof BaumbachGesamtschuldnerschaft)
					throw new IllegalArgumentException("Sie dürfen keine Gesamtschuldnerschaften auswählen!");
				//else prüfe ob ein ausgewählter Beteiligter mit dem eigenen Unterliegen
				//über seinen Streitwert hinaus verurteilt würde..
				else if(							//das eigene Unterliegen
					rueckgabewert.getUnterliegen() + 
					//plus bereits verurtelte
					rueckgabewert.getBaumbachBeteiligtenListe().get(indizeDerAuswahl).getUnterliegen() >
					//ist größer als
					//der ihm zugeschriebene Streitwert
					rueckgabewert.getBaumbachBeteiligtenListe().get(indizeDerAuswahl).getStreitwert()) 
					throw new IllegalArgumentException(
						String.format(FEHLER_UNTERLIEGEN_GROESSER_STREITWERT,
						rueckgabewert.getUnterliegen(),
						rueckgabewert.getBaumbachBeteiligtenListe().parteiBezeichner(1, indizeDerAuswahl),
						rueckgabewert.getBaumbachBeteiligtenListe().get(indizeDerAuswahl).getUnterliegen(),
						rueckgabewert.getBaumbachBeteiligtenListe().get(indizeDerAuswahl).getStreitwert()));	
			}
		}
		else
			throw new NullPointerException(FEHLER_NIX_GENUG_BETEILIGTE);
		return true;
	}

	@Override
	public BaumbachGesamtschuldnerschaft getRueckgabewert()
	{
		return rueckgabewert;
	}

	private BaumbachGesamtschuldnerschaft leseFelder() throws IllegalArgumentException, NullPointerException
	{
		NumberExtractor extractor = new NumberExtractor(ftfUnterliegen, ftfUnterliegen.getAccessibleContext().getAccessibleName());
		//Bestimme Typ aus dem letzten Beteiligten der Liste
		int typ = getLetztenBeteiligten().getTyp();
		// Type and Genus/Numerus come from the last entry of the list model, not from the selected
		// ones. A type of 0 becomes 1; a Genus/Numerus below 2 is raised by 2, so 0 becomes 2 and
		// 1 becomes 3.
		if(typ == 0)
			typ = 1;
		//Bestimme ausgewälte Zeilen 
		int [] indices = beteiligtenAuswahlListe.getSelectedIndices();
		//Bestimme Genus/Numerus aus dem letzten Beteiligten, als Plural
		int genusNumerus = getLetztenBeteiligten().getGenusNumerus();
		if(genusNumerus < 2)
			genusNumerus = genusNumerus + 2;
		//Bestimme ob Dritt/Widerbeklagter
		boolean anWiderklageBeteiligt = baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte() && 2 !=typ;
		//Bestimme Unterliegen (was gesamtschuldnerisch auf mehrere verteilt wird)
		double unterliegen = extractor.extractDouble();
		return new BaumbachGesamtschuldnerschaft(typ,genusNumerus,unterliegen,anWiderklageBeteiligt,indices,baumbachBeteiligtenListe);
	}
	
	private Beteiligter getLetztenBeteiligten()
	{
		// getSize()-1 is the last entry; an empty model gives index -1.
		return ((Beteiligter) beteiligtenAuswahlListe.getModel().getElementAt
				((beteiligtenAuswahlListe.getModel().getSize()-1)));
	}
}
