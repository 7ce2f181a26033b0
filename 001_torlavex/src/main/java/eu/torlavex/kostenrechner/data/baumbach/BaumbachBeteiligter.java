/*
 * Models one party of a Baumbach cost split: its claim (Streitwert, exposed as Antrag) and what it
 * loses (Unterliegen, exposed as Erfolg), both as Euro, plus a Widerklage flag. The setters
 * silently ignore a change for a Kläger outside the Widerklage or for negative cents. The
 * constructor assigns its arguments without these checks.
 */
package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.AntragErfolgElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB reads and writes the fields, so loading bypasses the checks in the setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BaumbachBeteiligter extends Beteiligter implements AntragErfolgElement {
    
    private static final long serialVersionUID = -3484780882204159173L;
    
    /**
     * Stored as XML attributes converted by EuroAdapter; both amounts stay null after the
     * no-argument constructor until set.
     */
    @XmlAttribute(name = "streitwert")
    @XmlJavaTypeAdapter(EuroAdapter.class)
    private Euro streitwert;
    @XmlAttribute(name = "unterliegen")
    @XmlJavaTypeAdapter(EuroAdapter.class)
    private Euro unterliegen;
    @XmlAttribute(name = "widerklage")
    private boolean anWiderklageBeteiligt;

    /**
     * Assigns directly, so a Kläger outside the Widerklage or a negative amount is accepted here
     * though the setters would refuse it.
     */
    public BaumbachBeteiligter(BeteiligtenTyp typ, GenusNumerus genusNumerus, Euro streitwert,
            Euro unterliegen, boolean anWiderklageBeteiligt){
        super(typ, genusNumerus);
        this.streitwert = streitwert;
        this.unterliegen = unterliegen;
        this.anWiderklageBeteiligt = anWiderklageBeteiligt;
    }
    
    public BaumbachBeteiligter(){
        super();
    }
    
    
    @Override
    public Euro getAntrag(){
        return streitwert;
    }

    /**
     * The Kläger test runs first, so for a Kläger outside the Widerklage even a null argument is
     * ignored without being dereferenced.
     */
    @Override
    public void setAntrag(Euro streitwert){
        if(getTyp() == BeteiligtenTyp.KLAEGER && !isAnWiderklageBeteiligt())
            return;
        if(streitwert.getCents() < 0)
            return;
        this.streitwert = streitwert;
    }

    @Override
    public Euro getErfolg(){
        return unterliegen;
    }

    @Override
    public void setErfolg(Euro unterliegen){
        // Same rules as setAntrag. This also applies when extrahiereGesamtschuldnerschaft
        // subtracts the Sockelbetrag.
        if(getTyp() == BeteiligtenTyp.KLAEGER && !isAnWiderklageBeteiligt())
            return;
        if(unterliegen.getCents() < 0)
            return;
        this.unterliegen = unterliegen;
    }

    public boolean isAnWiderklageBeteiligt(){
        return anWiderklageBeteiligt;
    }

    /**
     * Ignored for Drittwiderbeklagte. For a Kläger, clearing the flag turns later setAntrag and
     * setErfolg calls into no-ops.
     */
    public void setAnWiderklageBeteiligt(boolean anWiderklageBeteiligt){
        if(getTyp() != BeteiligtenTyp.DRITTWIDERBEKLAGTE)
            this.anWiderklageBeteiligt = anWiderklageBeteiligt;
    }

    /**
     * Always false for this class.
     */
    public boolean isGesamtschuldnerschaft(){
        return false;
    }
    
    @Override
    public String toString(){
        // BaumbachGesamtschuldnerschaft relabels this text and replaces its only "]".
        StringBuilder builder = new StringBuilder();
        builder.append("BaumbachBeteiligter [typ=");
        builder.append(getTyp());
        builder.append(", lfdNr=");
        builder.append(getLfdNr());
        builder.append(", genusNumerus=");
        builder.append(getGenusNumerus());
        builder.append(", streitwert=");
        builder.append(streitwert);
        builder.append(", unterliegen=");
        builder.append(unterliegen);
        builder.append(", anWiderklageBeteiligt=");
        builder.append(anWiderklageBeteiligt);
        builder.append("]");
        return builder.toString();
    }
}
