/*
 * Collects the structured result of one calculation for JAXB under a root element. It holds the
 * main-matter, cost, enforceability, amount-in-dispute, other and reasoning elements, next to the
 * input parts inherited from VerfahrensDatenContainer. Each constructor first runs the no-argument
 * one, so every decision element exists and can be filled in place. The other two constructors
 * then take over input parts, either from an existing container or from a list of parts sorted by
 * their runtime type.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.forderungen.ForderungsStaffelung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenBerechnung;
import eu.torlavex.kostenrechner.data.gebuehren.Teilklageruecknahme;
import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "MustermannsStrukturierteTenordaten", namespace = "https://tenordaten.example/MustermannsStrukturierteTenordaten")
public class TenorDatenContainer extends VerfahrensDatenContainer {

    // Inhalt

    @XmlElement
    public String berechnungsTyp;

    @XmlElement(name = "hauptsache")
    public EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsacheEntscheidung;
    @XmlElement(name = "kosten")
    public KostenGrundEntscheidungsElemente kostenEntscheidung;
    @XmlElement(name = "vorlaeufigVollstreckbar")
    public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> vollstreckbarkeitsEntscheidung;

    @XmlElement(name = "streitwertEntscheidung")
    public StreitwertEntscheidungsElemente streitwertEntscheidung;

    @XmlElement(name = "sonstiges")
    public EntscheidungsElemente sonstigeEntscheidung;

    @XmlElement(name = "begruendung")
    public BegruendungsElemente begruendung;

    /**
     * Die Eingaben der Berechnung in der Form, mit der die Logik gerechnet hat (etwa die Angriffe
     * der Streitgenossen). Not saved: JAXB cannot map the interface type.
     */
    @XmlTransient
    public UnterContainerKlasse erweiterteKlasse;

    /**
     * Creates a fresh Dateikopf and one empty element of each kind, so callers and JAXB can add to
     * them without null checks.
     */
    public TenorDatenContainer() {
        super();
        dateikopf = new Dateikopf();

        hauptsacheEntscheidung = new EntscheidungsListenElemente<HauptsacheVerhaeltnis>();
        kostenEntscheidung = new KostenGrundEntscheidungsElemente();
        vollstreckbarkeitsEntscheidung = new EntscheidungsListenElemente<VollstreckungsVerhaeltnis>();
        streitwertEntscheidung = new StreitwertEntscheidungsElemente();
        sonstigeEntscheidung = new EntscheidungsElemente();
        begruendung = new BegruendungsElemente();
    }

    /**
     * Copies the references of the five input parts, so the new container shares them with the
     * source. dateikopf is not taken over and stays the fresh one from this().
     */
    public TenorDatenContainer(final VerfahrensDatenContainer container) {
        this();

        this.allgemein = container.allgemein;
        this.teilklageruecknahme = container.teilklageruecknahme;
        this.streitgenossen = container.streitgenossen;
        this.staffelung = container.staffelung;
        this.gebuehrenBerechnung = container.gebuehrenBerechnung;
    }

    public TenorDatenContainer(final UnterContainerKlasse... unters) {
        this();

        // Each part is assigned by its runtime type to the matching field. A later part of the
        // same type overwrites an earlier one, while null or any other type is ignored. With no
        // arguments, only the defaults from this() remain.
        for (final UnterContainerKlasse unter : unters) {
            if (unter instanceof Allgemein) {
                allgemein = (Allgemein) unter;
            } else if (unter instanceof Teilklageruecknahme) {
                teilklageruecknahme = (Teilklageruecknahme) unter;
            } else if (unter instanceof Streitgenossen) {
                streitgenossen = (Streitgenossen) unter;
            } else if (unter instanceof ForderungsStaffelung) {
                staffelung = (ForderungsStaffelung) unter;
            } else if (unter instanceof GebuehrenBerechnung) {
                gebuehrenBerechnung = (GebuehrenBerechnung) unter;
            }
        }
    }
}
