/*
 * Turns a checked list of fee items and one dispute value into a fee table, a total sentence and a
 * reasoning text. It packs them into a TenorDatenContainer whose main-matter, cost and
 * enforceability rulings stay empty. erzeugeContainer drives the work: the other-decision step
 * builds the table in berrechneGebuehrenAufstellung, which also fills gruende through baueGruende.
 * Only after that step can the reasoning be read, so zeilen and gruende are null until
 * erzeugeSonstigeEntscheidung has run.
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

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
import eu.torlavex.kostenrechner.data.tenordaten.DoubleDataRows;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;
import eu.torlavex.kostenrechner.interfaces.Pruefend;
import eu.torlavex.kostenrechner.interfaces.TenorVorbereitend;
import eu.torlavex.kostenrechner.util.TabulierendZeilen;
import eu.torlavex.kostenrechner.util.gebuehren.GebuehrenBerechnungPruefer;

import java.util.ArrayList;
import java.util.Arrays;

public class GebuehrenBerechnungsAufstellung
implements TenorVorbereitend {

  private static final String BESCHREIBUNG = "Berechnung von Geb\u00fchren";
  private static final String COLUMN_HEADERS[] = { "Geb\u00fchrentatbestand", "Satz",
      "Prozent (%)", "Geb\u00fchrenbetrag (EUR)" };

  /**
   * Own copy of the checked fee items, walked in list order; the order matters because each tax
   * item only covers attorney fees listed before it.
   */
  private final ArrayList<GebuehrenTatbestand> values;
  private final long streitwert;
  private final TenorDatenContainer container;
  /**
   * Table and reasoning are rebuilt on every call of berrechneGebuehrenAufstellung and stay null
   * before the first one.
   */
  private TabulierendZeilen zeilen;
  private StringBuilder gruende;
  private Pruefend<GebuehrenBerechnung> pruefer = new GebuehrenBerechnungPruefer();

  public GebuehrenBerechnungsAufstellung(VerfahrensDatenContainer verfahrensDaten)
  throws NullPointerException, IllegalArgumentException {
    GebuehrenBerechnung gebuehrenBerechnung = verfahrensDaten.gebuehrenBerechnung;
    // Validation comes first, so an invalid fee set throws before values, streitwert or container
    // are set.
    pruefer.pruefeEingabe(gebuehrenBerechnung);
    values = new ArrayList<>();
    values.addAll(gebuehrenBerechnung.gebuehren);
    streitwert = gebuehrenBerechnung.streitwert;
    container = new TenorDatenContainer(verfahrensDaten);
  }

  @Override
  public String getGruende() {
    // Throws NullPointerException if called before erzeugeSonstigeEntscheidung, because gruende is
    // only created in baueGruende.
    return gruende.toString();
  }

  @Override
  public EntscheidungsListenElemente<HauptsacheVerhaeltnis> erzeugeHauptsacheEntscheidung() {
    EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache = new EntscheidungsListenElemente<>();
    // A pure fee calculation has no main-matter ruling, so the text is empty; the cost and
    // enforceability methods below do the same.
    hauptsache.text = "";
    return hauptsache;
  }

  @Override
  public EntscheidungsListenElemente<KostenTragungsVerhaeltnis> erzeugeKostenEntscheidung() {
    EntscheidungsListenElemente<KostenTragungsVerhaeltnis> kostenEntscheidung = new EntscheidungsListenElemente<>();
    kostenEntscheidung.text = "";
    return kostenEntscheidung;
  }

  @Override
  public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> erzeugeVollstreckbarkeitsEntscheidung() {
    EntscheidungsListenElemente<VollstreckungsVerhaeltnis> vollEntscheidung = new EntscheidungsListenElemente<>();
    vollEntscheidung.text = "";
    return vollEntscheidung;
  }

  @Override
  public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung() {
    StreitwertEntscheidungsElemente swe = new StreitwertEntscheidungsElemente();
    // Prints the long value with grouping and two decimals in the default locale, e.g. 12500 as
    // 12,500.00 in an English locale.
    swe.text = String.format("Der Streitwert wurde auf %,.2f EUR festgesetzt.%n", (double)streitwert);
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
    container.berechnungsTyp = getBerechnungsTyp();
    container.hauptsacheEntscheidung = erzeugeHauptsacheEntscheidung();
    container.kostenEntscheidung = erzeugeKostenEntscheidung();
    container.vollstreckbarkeitsEntscheidung = erzeugeVollstreckbarkeitsEntscheidung();
    container.streitwertEntscheidung = erzeugeStreitwertEntscheidung();
    // Must run before the begruendung line, because it builds the zeilen and gruende that line
    // reads.
    container.sonstigeEntscheidung = erzeugeSonstigeEntscheidung();
    container.begruendung = zeilen.toBegruendungsElemente(getGruende());
    container.allgemein.selectedPanel = 3;
    return container;
  }

  @Override
  public String getBerechnungsTyp() {
    return BESCHREIBUNG;
  }

  /**
   * Builds one row per fee item with the columns Satz, percent and euro amount, then a Gesamt row,
   * and returns the total sentence. summe adds every row amount including tax, while rvgsumme only
   * gathers attorney-table fees as the base for the next tax item.
   */
  private String berrechneGebuehrenAufstellung() {
    double summe = 0.0;
    double rvgsumme = 0.0;
    zeilen = new TabulierendZeilen();
    zeilen.add(Arrays.asList(COLUMN_HEADERS));
    for (GebuehrenTatbestand gt : values) {
      DoubleDataRows doubles = new DoubleDataRows(3);
      if (gt instanceof MehrwertsteuerTatbestand) {
        doubles.add(new Double(0.0));
        MehrwertsteuerTatbestand mwst = (MehrwertsteuerTatbestand)gt;
        // Tax is worked out on the attorney fees gathered so far, not on court fees or on summe.
        double einzelposition = mwst.errechneSteuer(rvgsumme);
        doubles.add(new Double(mwst.getSteuerSatz() * 100.0)); // Prozent
        summe += einzelposition; // Endergebnis
        doubles.add(new Double(einzelposition)); // EUR
        // An isolated tax item clears the base, so a later tax item only covers attorney fees
        // added after it; without the reset, the next tax item would cover the same fees again.
        if (mwst.isIsoliert()) {
          rvgsumme = 0.0;
        }
        zeilen.add(gt.langBezeichnung(), doubles);
      } else {
        // Sonderfälle für Langbeschreibungen
        double einzelposition = GebuehrenAuflistung.errechneGebuehr(gt, streitwert);
        String ergaenzung = "";
        if (gt instanceof MehrfachPauschalTatbestand) {
          ergaenzung = String.format(" x %d %s",
              ((MehrfachPauschalTatbestand)gt).getAnzahl(),
              ((MehrfachPauschalTatbestand)gt).getEinheit());
        }
        // Raised fees show only their count; this check runs after the flat-rate one, so its
        // suffix would replace that one for an item that is both.
        if (gt instanceof GebuehrenErhoehungsTatbestand) {
          ergaenzung = String.format(" x %d",
              ((GebuehrenErhoehungsTatbestand)gt).getAnzahl());
        }
        boolean nichtEinzelPositionAnzeigen = gt instanceof GebuehrenSatzTatbestand
            || gt instanceof GebuehrenAnrechnungsTatbestand;
        // Only rate-based items fill the Satz column; all other items show 0.0 there, and the
        // percent column is 0.0 for every non-tax row.
        if (gt instanceof GebuehrenSatzTatbestand) {
          doubles.add(new Double(((GebuehrenSatzTatbestand)gt).getSatz()));
        } else {
          doubles.add(new Double(0.0));
        }
        doubles.add(new Double(0.0));
        summe += einzelposition;
        doubles.add(new Double(einzelposition));
        // Only fees from the attorney fee table feed the tax base; court fees go into summe but
        // are never taxed here.
        if (gt.getGebuehrenKlasse() == AnwaltsGebuehrenTabelle.class) {
          rvgsumme += GebuehrenAuflistung.errechneGebuehr(gt, streitwert);
        }
        zeilen.add(gt.langBezeichnung() + ergaenzung, doubles);
      }
    }
    DoubleDataRows doublesumme = new DoubleDataRows(3);
    doublesumme.add(new Double(0.0));
    doublesumme.add(new Double(0.0));
    doublesumme.add(new Double(summe));
    zeilen.add("Gesamt", doublesumme);
    String summenFormat = "Danach fallen Geb\u00fchren in H\u00f6he von insgesamt %,.2f EUR an.%n";
    baueGruende();
    return String.format(summenFormat, summe);
  }

  private void baueGruende() {
    gruende = new StringBuilder();
    // Unnamed items with rate 1.0 serve only to look up the simple court fee and attorney fee at
    // the dispute value for the opening sentence.
    GebuehrenSatzTatbestand vv = new GebuehrenSatzTatbestand("", "", 1.0, AnwaltsGebuehrenTabelle.class);
    GebuehrenSatzTatbestand kv = new GebuehrenSatzTatbestand("", "", 1.0, GerichtsGebuehrenTabelle.class);
    gruende.append(
        String.format(
            "Bei einem Streitwert von %,.2f EUR betr\u00e4gt eine Gerichtsgeb\u00fchr %,.2f EUR und eine Anwaltsgeb\u00fchr %,.2f EUR. %n"
            + "Aufstellung: %n",  (double)streitwert,
            GebuehrenAuflistung.errechneGebuehr(kv, streitwert),
            GebuehrenAuflistung.errechneGebuehr(vv, streitwert)));
    // Appends the table built in berrechneGebuehrenAufstellung after the introduction, so zeilen
    // must already be filled.
    zeilen.toStringBuilder(gruende);
  }

}
