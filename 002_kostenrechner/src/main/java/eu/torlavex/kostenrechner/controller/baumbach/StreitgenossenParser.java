/*
 * Collects the co-litigant tables into one Streitgenossen object. leseComponents assigns the three
 * tables by component name, and setzeSonstigeWerte supplies the counterclaim settings. Both must
 * happen before parseEingabe(), because leseFelder dereferences mitWiderklage and the tables. The
 * streng flag decides whether the result is also passed to StreitgenossenPruefer or accepted as
 * soon as reading succeeds.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.baumbach.Widerklage;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;
import eu.torlavex.kostenrechner.util.baumbach.StreitgenossenPruefer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Liest die Beteiligtentabellen aus und baut daraus {@link Streitgenossen}
 *
 * @file StreitgenossenParser.java
 */
public class StreitgenossenParser implements ParsendUndBauend<Streitgenossen> {
	
	private Streitgenossen rueckgabewert;
	private Widerklage mitWiderklage;
	/**
	 * False when the no-argument constructor is used; parseEingabe() then returns true without any
	 * check.
	 */
	private final boolean streng;

	private JTable tabKlaeger;
	private JTable tabBeklagte;
	private JTable tabDrittwiderbeklagte;



	public StreitgenossenParser() {
		this(false);
	}

	public StreitgenossenParser(boolean streng) {
		this.streng = streng;
	}

	/**
	 * Ordnet die uebergebenen Komponenten anhand ihres Namens den Tabellen der
	 * Klaeger, Beklagten und Drittwiderbeklagten zu.
	 */
	@Override
	public ParsendUndBauend<Streitgenossen> leseComponents(Component... components) {
		// A null array changes nothing. A repeated name overwrites the earlier table, and
		// unmatched names are only printed.
		if(components != null) {
			for(Component comp : components) {
				final JComponent component = (JComponent) comp;
				if("31011".equals(component.getName())) {
					tabKlaeger = (JTable) component;
				} else if("32011".equals(component.getName())){
					tabBeklagte = (JTable) component;
				} else if("33111".equals(component.getName())) {
					tabDrittwiderbeklagte = (JTable) component;
				} else {
					System.out.println("H\u00e4? " + component.getName());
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
		try {
			rueckgabewert = leseFelder();
			if(!streng) {
				return true;
			}
			return parseEingabe(rueckgabewert);
		} catch(NumberFormatException | NullPointerException ne) {
			FehlerHelper.zeigeFehler(ne.getLocalizedMessage(), ne);
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.ParsendUndBauend#parseEingabe(java.lang.Object)
	 */
	@Override
	public boolean parseEingabe(Streitgenossen rueckgabewert) throws NumberFormatException, NullPointerException {
		// The stored result is replaced before checking, so getRueckgabewert returns the last
		// object checked even when the check fails.
		this.rueckgabewert = rueckgabewert;
		return new StreitgenossenPruefer().pruefeEingabe(this.rueckgabewert);
	}

	/* (non-Javadoc)
	 * @see eu.torlavex.kostenrechner.interfaces.ParsendUndBauend#getRueckgabewert()
	 */
	@Override
	public Streitgenossen getRueckgabewert() {
		return rueckgabewert;
	}

	public ParsendUndBauend<Streitgenossen> setzeSonstigeWerte(Widerklage mitWiderklage) {
		this.mitWiderklage = mitWiderklage;
		return this;
	}

	private Streitgenossen leseFelder() throws NumberFormatException, NullPointerException {
		// Each call builds a new Streitgenossen; earlier results are not reused or changed.
		this.rueckgabewert = new Streitgenossen();
		// Both counterclaim flags are copied from mitWiderklage when the fields are read.
		rueckgabewert.widerklage = mitWiderklage.isVorhanden();
		rueckgabewert.wirtschaftlichIdentisch = mitWiderklage.isWirtschaftlichIdentisch();
		BeteiligtenTableModel btm = ((BeteiligtenTableModel)tabKlaeger.getModel());
		rueckgabewert.klaeger = btm.getAllValues();
		btm = (BeteiligtenTableModel) tabBeklagte.getModel();
		rueckgabewert.beklagte = btm.getAllValues();
		// The third-party defendant table is read only when a counterclaim exists. Without one, an
		// empty list is used, so tabDrittwiderbeklagte may stay unassigned.
		if(mitWiderklage.isVorhanden()) {
			btm = (BeteiligtenTableModel) tabDrittwiderbeklagte.getModel();
			rueckgabewert.drittwiderbeklagte = btm.getAllValues();
		} else {
			rueckgabewert.drittwiderbeklagte = new BaumbachBeteiligtenListe();
		}
		return this.rueckgabewert;
	}
}
