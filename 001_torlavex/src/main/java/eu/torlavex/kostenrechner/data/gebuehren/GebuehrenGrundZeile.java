/*
 * Base row of a fee table: a GebuehrenZeile whose limit is pinned to zero, plus the name of the
 * fee law and its validity period as XML attributes. Both constructors and setGrenze force the
 * limit to zero. getGrenze returns zero whatever the stored field holds. The row's sprung and
 * hoehe therefore act only as the starting value and starting fee.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import eu.torlavex.calculations.data.Euro;

import java.util.GregorianCalendar;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Eine Zeile, das den Grund der Berechnung darstellt. Diese muss immer null als Grenze haben,
 * da die erste einzutragende Grundgebuehr.
 *
 */
public class GebuehrenGrundZeile extends GebuehrenZeile {
    private static final long serialVersionUID = 8970361335078930471L;

    private String gesetz = null;
    private GregorianCalendar gueltigAb = null;
    private GregorianCalendar gueltigBis = null;
    
    public GebuehrenGrundZeile(Euro grundSprung, Euro grundHoehe, GregorianCalendar gueltigAb,
    		GregorianCalendar gueltigBis, String gesetz) {
        // The limit argument is fixed at zero cents. Only the step and fee come from the caller.
        super(Euro.ofCents(0), grundSprung, grundHoehe);
        this.gueltigAb = gueltigAb;
        this.gueltigBis = gueltigBis;
        this.gesetz = gesetz;
    }

    public GebuehrenGrundZeile(){
        setGrenze(Euro.ofCents(0));
    }
    
    /**
     * Marked XmlTransient so that the fixed zero limit is not mapped to XML.
     */
    @Override
    @XmlTransient
    public Euro getGrenze() {
        return Euro.ofCents(0);
    }

    @Override
    public void setGrenze(Euro grenze) {
        // Ignores the argument, so any caller that sets a limit still leaves zero stored.
        super.setGrenze(Euro.ofCents(0));
    }

    @XmlAttribute (name="gebuehrenordnung")
    public String getGesetz() {
        return gesetz;
    }

    public void setGesetz(String gesetz) {
        this.gesetz = gesetz;
    }
    @XmlAttribute (name="gueltigAb")
    public GregorianCalendar getGueltigAb() {
        return gueltigAb;
    }

    public void setGueltigAb(GregorianCalendar gueltigAb) {
        this.gueltigAb = gueltigAb;
    }
    
    @XmlAttribute (name="gueltigBis")
    public GregorianCalendar getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(GregorianCalendar gueltigBis) {
        this.gueltigBis = gueltigBis;
    } 
}
