package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;

import java.util.ArrayList;

/**
 * Hält eine Liste von gebuehrenTatbestanden. Stellt Methoden zur Verfügung um die Summe 
 * der Gebühren auszurechnen.
 *
 */
public class GebuehrenAuflistung extends ArrayList<GebuehrenTatbestand>{
	private static final long serialVersionUID = 6564487211842926610L;

	/**
	 * Pauschal and Auslagen items return their fixed amount. Rate items look up their table by fee
	 * class and apply the rate. A null item or any other type yields zero.
	 */
	public static Euro errechneGebuehr(GebuehrenTatbestand gt, Euro streitwert){
		if(gt != null)
			if(gt instanceof AuslagenTatbestand)
				return ((AuslagenTatbestand)gt).getBetrag();
			else if(gt instanceof PauschalTatbestand)
				return ((PauschalTatbestand)gt).getBetrag();
			else if(gt instanceof GebuehrenSatzTatbestand)
				return findeGebuehrenTabelle(gt).errechneGebuehr(streitwert, ((GebuehrenSatzTatbestand)gt).getSatz());

		return Euro.ofCents(0);
	}
	/**
	 * Errechnet die Gesamtgebühren zu einem Streitwert als Summe der Einzelgebühren.
	 * 
	 * @param streitwert Streitwert für den gerechnet wird.
	 * @return Summe aller Gebühren über die Auflistung.
	 */
	public Euro errechneGebuehrenSumme(Euro streitwert){
		Euro summe = Euro.ofCents(0);
		
		for(GebuehrenTatbestand gt: this)
			summe = summe.add(errechneGebuehr(gt, streitwert));
		
		return summe;
	}
	/**
	 * Errechnet die Gesamtgebühren zu einem Streitwert einschließlich der Mehrwertsteuer auf die bis
	 * dahin aufgelaufenen RVG-Gebühren. Nach einer isolierten Mehrwertsteuer beginnt die
	 * Bemessungsgrundlage von vorn.
	 * 
	 * @param streitwert Streitwert für den gerechnet wird.
	 * @return Summe aller Gebühren einschließlich Mehrwertsteuer.
	 */
	public Euro errechneGebuehrenSummeMitSteuer(Euro streitwert){
		Euro summe = Euro.ofCents(0);
		Euro rvgsumme = Euro.ofCents(0);

		// A tax entry taxes the RVG fees summed before it, so list order matters. Court fees enter
		// the sum untaxed. An isolated tax entry resets the base; a non-isolated one leaves the
		// base unchanged for the next tax entry.
		for(GebuehrenTatbestand gt: this){
			if(gt instanceof MehrwertsteuerTatbestand){
				MehrwertsteuerTatbestand mwst = (MehrwertsteuerTatbestand)gt;
			    summe = summe.add(mwst.errechneSteuer(rvgsumme));
			    if(mwst.isIsoliert())
			        rvgsumme = Euro.ofCents(0);
			        
			} else {
			    summe = summe.add(errechneGebuehr(gt, streitwert));
			    if(gt.getGebuehrenKlasse() == AnwaltsGebuehrenTabelle.class)
			       rvgsumme = rvgsumme.add(errechneGebuehr(gt, streitwert));
			}
		}
		
		return summe;
	}

	
    /**
     * Returns null for any fee class other than the two tables.
     */
    private static GebuehrenTabelle findeGebuehrenTabelle(GebuehrenTatbestand gt) {
        if(AnwaltsGebuehrenTabelle.class.equals(gt.getGebuehrenKlasse()))
            return GebuehrenGesetzesSammlung.getRvg();
        else if(GerichtsGebuehrenTabelle.class.equals(gt.getGebuehrenKlasse()))
            return GebuehrenGesetzesSammlung.getGkg();
        return null;
    }

}
