package eu.torlavex.kostenrechner;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Auslagen, die mit Beleg nachgewiesen werden. Wenn der Betrag nicht auf einen
 * Wert im Bereich {@code (0, Double.MAX_VALUE)} gesetzt wird, wird der
 * Wert -1 benutzt, um zu kennzeichnen, dass Auslagen nur als neuer Tatbestand
 * vorgesehen sind, also kein Beleg vorliegt/beigefügt wird.
 */
class AuslagenTatbestand extends GebuehrenTatbestand {
    private static final long serialVersionUID = -7242122091272139243L;
    private double betrag;
    
    //Wichtig für JAXB:
    public AuslagenTatbestand(){}
    
    public AuslagenTatbestand(String bezeichnung, Class<? extends GebuehrenTabelle> gebuehrenKlasse){
        // Uses -1 as the marker for "no receipt yet". Any negative amount counts the same way in
        // toString, while 0 is printed as an amount.
        this(bezeichnung, -1, gebuehrenKlasse);
    }
    
    public AuslagenTatbestand(String bezeichnung, double auslagen, 
            Class<? extends GebuehrenTabelle> gebuehrenKlasse){
        super(bezeichnung, gebuehrenKlasse);
        betrag = auslagen;
    }

    /**
     * @return Wert oder -1, wenn nur der Tatbestand bezeichnet wird.
     */
    @XmlAttribute(name="betrag")
    public double getBetrag() {
        return betrag;
    }
    
    public void setBetrag(double betrag){
        this.betrag = betrag;
    }
    
    @Override
    public String toString(){
        // A negative amount prints the placeholder text instead of a figure, so -1 never shows up
        // as "-1,00 EUR".
        if(getBetrag() < 0)
            return String.format("%s (Höhe noch nicht festgelegt)", getBezeichnung());
        else
            return String.format("%s (%,.2f EUR)", getBezeichnung(), getBetrag());
    }
}
