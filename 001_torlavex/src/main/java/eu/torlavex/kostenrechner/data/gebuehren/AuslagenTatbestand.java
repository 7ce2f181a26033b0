package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;

/**
 * Auslagen, die mit Beleg nachgewiesen werden. Wenn der Betrag nicht auf einen
 * Wert größer 0 gesetzt wird (also {@code null} oder höchstens 0 ist), ist nur
 * der Tatbestand bezeichnet und die Höhe wird erst bei der Auswahl im Dialog
 * eingegeben, weil noch kein Beleg vorliegt/beigefügt wird.
 */
public class AuslagenTatbestand extends PauschalTatbestand implements Cloneable {
    private static final long serialVersionUID = -7242122091272139243L;

    //Wichtig für JAXB:
    public AuslagenTatbestand(){}
    
    public AuslagenTatbestand(String vorschrift, String bezeichnung, Class<? extends GebuehrenTabelle> gebuehrenKlasse){
        // Uses null as the marker for "no receipt yet". A zero or negative amount counts the same
        // way in toString.
        this(vorschrift, bezeichnung, null, gebuehrenKlasse);
    }
    
    public AuslagenTatbestand(String vorschrift, String bezeichnung, Euro auslagen, 
            Class<? extends GebuehrenTabelle> gebuehrenKlasse){
        super(vorschrift, bezeichnung, auslagen, gebuehrenKlasse);
    }

    @Override
    public AuslagenTatbestand clone() {
        return new AuslagenTatbestand(getVorschrift(), getBezeichnung(), getBetrag(), getGebuehrenKlasse());
    }
    
    @Override
    public String toString(){
        // A missing amount prints the placeholder text instead of a figure. The vorschrift is
        // part of the text, so GebuehrenVerzeichnis.filter finds the entry by its number.
        if(getBetrag() == null || getBetrag().compareTo(Euro.ofCents(0L)) <= 0)
            return String.format("%s %s (Höhe noch nicht festgelegt)", getVorschrift(), getBezeichnung());
        else
            return String.format("%s %s (%s EUR)", getVorschrift(), getBezeichnung(), getBetrag());
    }
}
