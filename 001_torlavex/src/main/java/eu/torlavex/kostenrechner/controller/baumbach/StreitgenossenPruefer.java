/*
 * Collects the Kläger, Beklagte and Drittwiderbeklagte from three tables into a
 * VerfahrensDatenContainer.Streitgenossen and optionally validates it. Before parseEingabe() is
 * called, leseComponents must bind the tables by name and setzeSonstigeWerte must supply the
 * Widerklage, because leseFelder reads both. When streng is false, reading alone counts as
 * success. When streng is true, parseEingabe(Streitgenossen) checks how the three lists fit
 * together. It then delegates each member to BeteiligtenPruefer or GesamtschuldPruefer. Failures
 * are shown in a FehlerDialog and give false.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.model.baumbach.BaumbachGesamtschuldnerschaft;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.model.baumbach.Widerklage;
import eu.torlavex.kostenrechner.model.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.view.helpanderror.FehlerDialog;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Validierer, der Streitgenossen-Objekte erzeugt, aus de Eingabewerten eines 
 * StreitgenossenDialogs
 */
public class StreitgenossenPruefer 
implements ParsendUndBauend<VerfahrensDatenContainer.Streitgenossen>
{
	/**
	 * Holds the last container that was read or passed in, even when a later check rejects it.
	 */
	private VerfahrensDatenContainer.Streitgenossen rueckgabewert;
	/**
	 * Stays null until setzeSonstigeWerte runs; leseFelder then throws NullPointerException, which
	 * parseEingabe() shows.
	 */
	private Widerklage mitWiderklage;
	private JTable tabKlaeger;
	private JTable tabBeklagte;
	private JTable tabDrittwiderbeklagte;
	/**
	 * Decides whether parseEingabe() runs the structural and per-member checks after reading.
	 */
	private final boolean streng;
	
	/**
	 * The default is non-strict, so parseEingabe() only reads.
	 */
	public StreitgenossenPruefer()
	{
		this(false);
	}
	
	public StreitgenossenPruefer(boolean streng)
	{
		this.streng = streng;
	}
	/**
	 * Ordnet die übergebenen <code> components </code> anhand ihres Namens den
	 * passenden Feldern zu, statt sich auf ihre Reihenfolge zu verlassen. Jedes
	 * Component wird dazu auf JComponent gecastet und dann geprüft, welche ID es
	 * hat.
	 */
	@Override
	public ParsendUndBauend<VerfahrensDatenContainer.Streitgenossen> leseComponents(Component... components)
	{
		if(components != null)
		{
			for(Component comp: components)
			{
				// A non-JComponent makes this cast throw ClassCastException, which is not caught.
				JComponent component = (JComponent) comp;
				if("31011".equals(component.getName())) //KlägerTabelle
					tabKlaeger = (JTable) component;
				else if("32011".equals(component.getName())) //BeklagtenTabelle
					tabBeklagte = (JTable) component;
				else if("33111".equals(component.getName())) //DrittwiderbeklagtenTabelle
					tabDrittwiderbeklagte = (JTable) component;
				else
					System.out.println("Hä? " + component.getName());
			}
		}
		// Returning this allows chaining with setzeSonstigeWerte and parseEingabe().
		return this;
	}

	@Override
	public boolean parseEingabe()
	{
		// IllegalArgumentException (including NumberFormatException) and NullPointerException are
		// shown in the dialog.
		try
		{
			// With streng false this returns true even when a list is empty.
			rueckgabewert = leseFelder();
			if(!streng)
				return true;
			else
				return parseEingabe(rueckgabewert);
		}
		catch (IllegalArgumentException | NullPointerException ne)
		{
			FehlerDialog.zeigeFehler(ne.getLocalizedMessage(), ne);
		}
		return false;
	}

	@Override
	public boolean parseEingabe(VerfahrensDatenContainer.Streitgenossen streitgenossen)
			throws NumberFormatException, NullPointerException
	{
		this.rueckgabewert = streitgenossen;
		// The checks run in order: both main lists must be non-empty, at most one Kläger and one
		// counterclaiming Beklagter are allowed, and each list may hold only its own kind. A
		// counterclaim must also be matched on both sides. For example, one counterclaiming
		// Beklagter with zero counter-defendants among Kläger and Drittwiderbeklagte throws.
		if(	rueckgabewert.klaeger == null || rueckgabewert.klaeger.isEmpty() ||
				rueckgabewert.beklagte == null || rueckgabewert.beklagte.isEmpty())
			throw new IllegalArgumentException("Die BaumbachBeteiligtenListe baumbachBeteiligtenListe"
					+ " muss mindestens einen KLAEGER und einen BEKLAGTEn enthalten!");
		else if(  rueckgabewert.klaeger.zaehleKlaeger() > 1
				|| rueckgabewert.beklagte.zaehleAnWiderklageBeteiligte() > 1 )
			throw new IllegalArgumentException("Derzeit wird nicht mehr als ein Kläger bzw. ein"
					+ " widerklagender Beklagter unterstützt.");
		else if(  rueckgabewert.klaeger.zaehleBeklagte() > 0
				|| rueckgabewert.klaeger.zaehleDrittwiderbeklagte() > 0
				|| rueckgabewert.beklagte.zaehleKlaeger() > 0
				|| rueckgabewert.beklagte.zaehleDrittwiderbeklagte() > 0
				|| rueckgabewert.drittwiderbeklagte.zaehleKlaeger() > 0
				|| rueckgabewert.drittwiderbeklagte.zaehleBeklagte() > 0 )
			throw new IllegalArgumentException("Die Beteiligten müssen in der Reihenfolge "
					+ "Kläger, Drittwiderbeklagte (sofern vorhanden), Beklagte "
					+ "übergeben werden. \nBitte Programmierer benachrichtigen!");	
		else if(  rueckgabewert.beklagte.zaehleAnWiderklageBeteiligte() > 0 //Beklagte
				//können widerklagen	
				&& rueckgabewert.klaeger.zaehleAnWiderklageBeteiligte() +
				rueckgabewert.drittwiderbeklagte.zaehleAnWiderklageBeteiligte() <= 0)
			throw new IllegalArgumentException("Es wurde ein widerklagender Beklagter, "
					+ "aber kein widerbeklagter Kläger / Drittwiderbeklagter gefunden.");
		else if(  rueckgabewert.beklagte.zaehleAnWiderklageBeteiligte() <= 0
				&& rueckgabewert.klaeger.zaehleAnWiderklageBeteiligte() +
				rueckgabewert.drittwiderbeklagte.zaehleAnWiderklageBeteiligte() > 0)
			throw new IllegalArgumentException("Es wurden widerbeklagte Kläger / "
					+ "Drittwiderbeklagte, aber kein widerklagender Beklagter gefunden.");
		else
		{
			// One validator of each kind is reused for every member, since each parseEingabe call
			// replaces its stored value.
			BeteiligtenPruefer betPruefer = new BeteiligtenPruefer();
			GesamtschuldPruefer gesPruefer = new GesamtschuldPruefer();

			// Lists are walked Kläger, Beklagte, Drittwiderbeklagte, and the first member that
			// fails throws out of the loop.
			for(BaumbachBeteiligtenListe liste: new BaumbachBeteiligtenListe[]{rueckgabewert.klaeger,rueckgabewert.beklagte,rueckgabewert.drittwiderbeklagte})
				for(BaumbachBeteiligter beteiligter: liste)
					if(beteiligter instanceof BaumbachGesamtschuldnerschaft)
						gesPruefer.parseEingabe((BaumbachGesamtschuldnerschaft) beteiligter);
					else
						betPruefer.parseEingabe(beteiligter);
			// Reached only when every member of all three lists passed.
			return true;	
		}
	}

	@Override
	public VerfahrensDatenContainer.Streitgenossen getRueckgabewert()
	{
		return rueckgabewert;
	}

	/**
	 * Must be called before parseEingabe(), because leseFelder reads this Widerklage.
	 */
	public ParsendUndBauend<VerfahrensDatenContainer.Streitgenossen> setzeSonstigeWerte(
			Widerklage mitWiderklage)
	{
		this.mitWiderklage = mitWiderklage;
		return this;
	}
	
	private VerfahrensDatenContainer.Streitgenossen leseFelder() throws NumberFormatException, NullPointerException
	{
		rueckgabewert = new VerfahrensDatenContainer.Streitgenossen();
		// Both flags are taken from the Widerklage at reading time.
		rueckgabewert.widerklage = mitWiderklage.isVorhanden();
		rueckgabewert.wirtschaftlichIdentisch = mitWiderklage.isWirtschaftlichIdentisch();
		// BaumbachBeteiligte aus den Tabellen einlesen
		BeteiligtenTableModel btmKlaeger = (BeteiligtenTableModel) tabKlaeger.getModel();
		rueckgabewert.klaeger = btmKlaeger.getAllValues();
		
		BeteiligtenTableModel btmBeklagte = (BeteiligtenTableModel) tabBeklagte.getModel();
		rueckgabewert.beklagte = btmBeklagte.getAllValues();
		// The Drittwiderbeklagte table is read only when a counterclaim exists, so it need not be
		// bound otherwise. The empty list in the else branch keeps the later checks from meeting
		// null.
		if(mitWiderklage.isVorhanden())
		{
			BeteiligtenTableModel btmDrittwiderbeklagte = (BeteiligtenTableModel) tabDrittwiderbeklagte.getModel();
			rueckgabewert.drittwiderbeklagte = btmDrittwiderbeklagte.getAllValues();
		}
		else
			rueckgabewert.drittwiderbeklagte = new BaumbachBeteiligtenListe();
		return rueckgabewert;
	}
}
