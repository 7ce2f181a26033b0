/*
 * Turns a validated list of fee items and one amount in dispute into a fee statement. Each item
 * becomes a table row with its rate, tax rate and amount, and the total becomes the text of the
 * "other" decision. The constructor copies the items and the amount from the proceedings data, and
 * erzeugeContainer then fills the decision parts in a fixed order. The table and the grounds text
 * are created only inside erzeugeSonstigeEntscheidung, so reading the grounds depends on that call
 * having run. A VAT row taxes only lawyer fees listed before it.
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.gebuehren.AnwaltsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAnrechnungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenBerechnung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenErhoehungsTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenSatzTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.GerichtsGebuehrenTabelle;
import eu.torlavex.kostenrechner.data.gebuehren.MehrfachPauschalTatbestand;
import eu.torlavex.kostenrechner.data.gebuehren.MehrwertsteuerTatbestand;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.BegruendungsZahlenZeile;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenGrundEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;
import eu.torlavex.kostenrechner.interfaces.Pruefend;
import eu.torlavex.kostenrechner.interfaces.TenorVorbereitend;
import eu.torlavex.kostenrechner.logic.TenorTexter;
import eu.torlavex.kostenrechner.util.BegruendungsZahlenTabelle;
import eu.torlavex.kostenrechner.util.gebuehren.GebuehrenBerechnungPruefer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Diese Klasse berechnet die Gebühren auf Basis einer Liste von Gebührenen.
 *
 */
public class GebuehrenBerechnungsAufstellung implements TenorVorbereitend {
    /**
     * Selbstbeschreibung für {@link #getBerechnungsTyp()}.
     */
    private static final String BESCHREIBUNG = "Berechnung von Gebühren";
    /**
     * Die Liste der Gebührentatbestände.
     */
    private final ArrayList<GebuehrenTatbestand> values;
    /**
     * Der festgesetzte Streitwert.
     */
    private final Euro streitwert;
    /**
     * Der Tenordaten-Container.
     */
    private final TenorDatenContainer container;
    /**
     * Container für die Tabelle des Begründungsteils.
     */
    private BegruendungsZahlenTabelle zeilen;
    /**
     * Der Text des Begründungsteils.
     */
    private StringBuilder gruende;
    /**
     * Prüferobjekt für die Eingabe.
     */
    private Pruefend<GebuehrenBerechnung> pruefer = new GebuehrenBerechnungPruefer();

    /**
     * Erzeugt aus dem Datencontainer eine Klasse zur Erstellung von Gebühren aufgrund der Liste von Gebührenpositionen und dem hinterlegten
     * Streitwert.
     *
     * @param verfahrensDaten Der Datencontainer mit den Verfahrensdaten.
     */
    public GebuehrenBerechnungsAufstellung(VerfahrensDatenContainer verfahrensDaten) throws NullPointerException,
            IllegalArgumentException {
        // The checker runs before any field is set, so invalid input ends construction with the
        // declared exception before the list or amount is copied.
        GebuehrenBerechnung gebuehrenBerechnung = verfahrensDaten.gebuehrenBerechnung;
        pruefer.pruefeEingabe(gebuehrenBerechnung);
        values = new ArrayList<>();
        // The items are copied into a fresh list, so later changes to the input list do not alter
        // the statement; the item objects themselves are shared.
        values.addAll(gebuehrenBerechnung.gebuehren);
        streitwert = gebuehrenBerechnung.streitwert;
        // The container starts from the proceedings data; erzeugeContainer fills its decision
        // fields later.
        container = new TenorDatenContainer(verfahrensDaten);
    }

    @Override
    public String getGruende() {
        // gruende is null until berrechneGebuehrenAufstellung has run through
        // erzeugeSonstigeEntscheidung, so calling this first throws a NullPointerException.
        return gruende.toString();
    }

    /**
     * A fee statement has no main-matter ruling, so an element with empty text is returned; the
     * cost and enforceability decisions below do the same.
     */
    @Override
    public EntscheidungsListenElemente<HauptsacheVerhaeltnis> erzeugeHauptsacheEntscheidung() {
        EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache = new EntscheidungsListenElemente<HauptsacheVerhaeltnis>();
        hauptsache.text = "";
        return hauptsache;
    }

    @Override
    public KostenGrundEntscheidungsElemente erzeugeKostenEntscheidung() {
        KostenGrundEntscheidungsElemente kostenEntscheidung = new KostenGrundEntscheidungsElemente();
        kostenEntscheidung.text = "";
        return kostenEntscheidung;
    }

    @Override
    public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> erzeugeVollstreckbarkeitsEntscheidung() {
        EntscheidungsListenElemente<VollstreckungsVerhaeltnis> vollEntscheidung = new EntscheidungsListenElemente<VollstreckungsVerhaeltnis>();
        vollEntscheidung.text = "";
        return vollEntscheidung;
    }

    @Override
    public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung() {
        StreitwertEntscheidungsElemente swe = new StreitwertEntscheidungsElemente();
        // The single fixed amount goes into the text and is also kept in the element's list of
        // amounts.
        swe.text = TenorTexter.msg("streitwert.wurde.festgesetzt", streitwert.toPlainTextString());
        swe.streitwerte.add(streitwert);
        return swe;
    }

    @Override
    public EntscheidungsElemente erzeugeSonstigeEntscheidung() {
        EntscheidungsElemente sonstige = new EntscheidungsElemente();
        sonstige.text = berrechneGebuehrenAufstellung();
        return sonstige;
    }

    @Override
    public TenorDatenContainer erzeugeContainer() {
        // The other decision must run before the grounds step below, because it creates the zeilen
        // and gruende that the grounds step reads.
        container.berechnungsTyp = getBerechnungsTyp();
        container.hauptsacheEntscheidung = erzeugeHauptsacheEntscheidung();
        container.kostenEntscheidung = erzeugeKostenEntscheidung();
        container.vollstreckbarkeitsEntscheidung = erzeugeVollstreckbarkeitsEntscheidung();
        container.streitwertEntscheidung = erzeugeStreitwertEntscheidung();
        container.sonstigeEntscheidung = erzeugeSonstigeEntscheidung();
        container.begruendung = zeilen.toBegruendungsElemente(getGruende());
        // Marks which input panel this result belongs to.
        container.allgemein.selectedPanel = Allgemein.TabID.GEBUEHRENBERECHNUNG;
        return container;
    }

    @Override
    public String getBerechnungsTyp() {
        return BESCHREIBUNG;
    }

    /**
     * Rechnet die Gebühren zusammen.
     */
    private String berrechneGebuehrenAufstellung() {
        // summe adds up every row. rvgsumme holds only the lawyer fees since the last isolated VAT
        // item and is the base for the next VAT row.
        Euro summe = Euro.ZERO_CENTS;
        Euro rvgsumme = Euro.ZERO_CENTS;
        // A new table on each run, so repeated calls do not pile up rows.
        zeilen = new BegruendungsZahlenTabelle();
        // Four headers: the row label plus the three numbers that every row carries.
        zeilen.add(Arrays.asList(TenorTexter.msg("sonstige.gebuehrenaufstellung.tab1"),
                TenorTexter.msg("sonstige.gebuehrenaufstellung.tab2"),
                TenorTexter.msg("sonstige.gebuehrenaufstellung.tab3"),
                TenorTexter.msg("sonstige.gebuehrenaufstellung.tab4")));
        for (GebuehrenTatbestand gt : values) {
            // Each row gets three numbers: rate, tax rate in percent, and amount.
            BegruendungsZahlenZeile zahlen = new BegruendungsZahlenZeile(3);
            // A VAT row has no rate, shows the tax rate as a percentage and computes its tax from
            // the lawyer fees summed so far. For example, lawyer fees of 100 and 50 listed before
            // it give a base of 150, and a rate of 0.19 shows as 19.0.
            if (gt instanceof MehrwertsteuerTatbestand) {
                zahlen.add(0.0);
                MehrwertsteuerTatbestand mwst = (MehrwertsteuerTatbestand) gt;
                Euro einzelposition = mwst.errechneSteuer(rvgsumme);
                zahlen.add(mwst.getSteuerSatz() * 100.0);
                summe = summe.add(einzelposition);
                zahlen.add(einzelposition);
                // An isolated VAT item resets the base, so a later VAT item taxes only the lawyer
                // fees listed after this one and not the same fees again.
                if (mwst.isIsoliert())
                    rvgsumme = Euro.ZERO_CENTS;
                zeilen.add(gt.langBezeichnung(), zahlen);
                continue;
            } else {
                // Every other item is priced from the amount in dispute.
                Euro einzelposition = GebuehrenAuflistung.errechneGebuehr(gt, streitwert);
                String ergaenzung = "";
                // Flat fees charged several times get " x count unit" added to the label. Increase
                // items get " x count".
                if (gt instanceof MehrfachPauschalTatbestand) {
                    ergaenzung = String.format(" x %d %s", ((MehrfachPauschalTatbestand) gt).getAnzahl(),
                            ((MehrfachPauschalTatbestand) gt).getEinheit());
                }
                if (gt instanceof GebuehrenErhoehungsTatbestand) {
                    ergaenzung = String.format(" x %d", ((GebuehrenErhoehungsTatbestand) gt).getAnzahl());
                }
                boolean z = gt instanceof GebuehrenSatzTatbestand;
                boolean z1 = gt instanceof GebuehrenAnrechnungsTatbestand;
                // Only rate-based items have a rate to show; the others show 0.0. Non-tax rows
                // always show 0.0 as the tax rate.
                if (gt instanceof GebuehrenSatzTatbestand) {
                    zahlen.add(((GebuehrenSatzTatbestand) gt).getSatz());
                } else
                    zahlen.add(0.0);
                zahlen.add(0.0);
                summe = summe.add(einzelposition);
                zahlen.add(einzelposition);
                // Only items from the lawyer fee table enter the VAT base, so court fees are never
                // taxed by a VAT row.
                if (gt.getGebuehrenKlasse() == AnwaltsGebuehrenTabelle.class)
                    rvgsumme = rvgsumme.add(GebuehrenAuflistung.errechneGebuehr(gt, streitwert));
                zeilen.add(gt.langBezeichnung() + ergaenzung, zahlen);
            }
        }
        // In the total row, two zero columns keep the sum in the third column, aligned with the
        // item rows.
        BegruendungsZahlenZeile summenzahlen = new BegruendungsZahlenZeile();
        summenzahlen.add(0.0);
        summenzahlen.add(0.0);
        summenzahlen.add(summe);
        zeilen.add("Gesamt", summenzahlen);
        // The grounds are built after the total row is added, so their table includes it.
        baueGruende();
        // The returned text carries only the total; the itemised rows go into the grounds.
        return TenorTexter.msg("sonstige.gebuehrenaufstellung.summe", summe.toPlainTextString());
    }

    /**
     * Erstellt die Begründung.
     */
    private void baueGruende() {
        gruende = new StringBuilder();
        // Two helper items with rate 1.0, one for each fee table, give the single court fee and
        // the single lawyer fee at the amount in dispute, which the introduction quotes.
        GebuehrenSatzTatbestand vv = new GebuehrenSatzTatbestand("", "", 1.0, AnwaltsGebuehrenTabelle.class);
        GebuehrenSatzTatbestand kv = new GebuehrenSatzTatbestand("", "", 1.0, GerichtsGebuehrenTabelle.class);
        gruende.append(TenorTexter.msg("sonstige.gebuehrenaufstellung.einl", streitwert.toPlainTextString(),
                GebuehrenAuflistung.errechneGebuehr(kv, streitwert).toPlainTextString(),
                GebuehrenAuflistung.errechneGebuehr(vv, streitwert).toPlainTextString()));
        // Appends the table built in berrechneGebuehrenAufstellung after the introduction, so that
        // table must exist before this call.
        zeilen.toStringBuilder(gruende);
    }
}
