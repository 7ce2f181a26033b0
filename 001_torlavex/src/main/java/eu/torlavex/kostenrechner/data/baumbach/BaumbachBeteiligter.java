package eu.torlavex.kostenrechner;

import javax.xml.bind.annotation.XmlAttribute;

public class BaumbachBeteiligter extends Beteiligter{
    
    private static final long serialVersionUID = -3484780882204159173L;
    
    @XmlAttribute(name = "streitwert")
    private double streitwert;
    @XmlAttribute(name = "unterliegen")
    private double unterliegen;
    @XmlAttribute(name = "widerklage")
    private boolean anWiderklageBeteiligt;

    public BaumbachBeteiligter(int typ, int genusNumerus, double streitwert,
            double unterliegen, boolean anWiderklageBeteiligt){
        super(typ, genusNumerus);
        this.streitwert = streitwert;
        this.unterliegen = unterliegen;
        this.anWiderklageBeteiligt = anWiderklageBeteiligt;
    }
    
    public BaumbachBeteiligter(Beteiligter beteiligter, double streitwert,
            double unterliegen, boolean anWiderklageBeteiligt){
        super(beteiligter);
        this.streitwert = streitwert;
        this.unterliegen = unterliegen;
        this.anWiderklageBeteiligt = anWiderklageBeteiligt;
    }
    
    public BaumbachBeteiligter(){
        super();
    }
    
    
    public double getStreitwert(){
        return streitwert;
    }

    void setStreitwert(double streitwert){
        // Changes are silently ignored for a Kläger not part of the counterclaim and for negative
        // values. No exception is thrown, and the constructors bypass these checks.
        if(getTyp() == Beteiligter.KLAEGER && !isAnWiderklageBeteiligt())
            return;
        if(streitwert < 0)
            return;
        this.streitwert = streitwert;
    }

    public double getUnterliegen(){
        return unterliegen;
    }

    void setUnterliegen(double unterliegen){
        // Same rules as setStreitwert. This also applies when extrahiereGesamtschuldnerschaft
        // subtracts the Sockelbetrag.
        if(getTyp() == Beteiligter.KLAEGER && !isAnWiderklageBeteiligt())
            return;
        if(unterliegen < 0)
            return;
        this.unterliegen = unterliegen;
    }

    public boolean isAnWiderklageBeteiligt(){
        return anWiderklageBeteiligt;
    }

    void setAnWiderklageBeteiligt(boolean anWiderklageBeteiligt){
        // For a Drittwiderbeklagter the flag can only be set through a constructor.
        if(getTyp() != Beteiligter.DRITTWIDERBEKLAGTE)
            this.anWiderklageBeteiligt = anWiderklageBeteiligt;
    }

    boolean isGesamtschuldnerschaft(){
        return false;
    }
    
    @Override
    public String toString(){
        return parteiBezeichner(Beteiligter.NOMINATIV, getLfdNr(), false);
    }
}
