/*
 * Works out the plaintiff's cost share by giving each fee item the loss rate of the stage in which
 * it arose, before or after the reduction. The summed losses are then divided by the summed fees.
 * As in the sibling method, berechneUnterliegensQuote fills zeilen and then the reasoning.
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.tenordaten.DoubleDataRows;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.TabulierendZeilen;

import java.util.Arrays;
import java.util.List;

public class QuotenMethode
extends StreitwertReduktion {
  private static final String COLUMN_HEADERS [] = {
      "Geb\u00fchrentatbestand",
      "Streitwert (EUR)",
      "Geb\u00fchrenbetrag (EUR)",
      "Verlustquote Kl. (%)",
      "Unterliegen Kl. (EUR)"
      };
  private static final String BESCHREIBUNG = "Tenor nach der sog. Quotenmethode (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor und Streitwertbeschluss)";
  private static final String WEITER_GRUENDE = "der sogenannten Quotenmethode.\n";

  public QuotenMethode(VerfahrensDatenContainer verfahrensDaten)
  throws IllegalArgumentException {
    super(verfahrensDaten);
  }

  @Override
  public String getBerechnungsTyp() {
    return BESCHREIBUNG;
  }

  @Override
  protected double berechneUnterliegensQuote() {
    double summeUnterliegenEUR = 0.0;
    double summeBetraegeEUR = 0.0;
    zeilen = new TabulierendZeilen();
    zeilen.add(Arrays.asList(COLUMN_HEADERS));
    for (int i = 0; i < streitwerte.length; i++) {
      List<GebuehrenTatbestand> tatbestaende = (i == 0) ? vorher : nachher; // null-Wert -> keine Beschreibungen
      // The loss rate is the part of this stage's value not awarded, e.g. 1 - 4,000 / 10,000 = 0.6
      // before and 1 - 4,000 / 6,000 ≈ 0.333 after a reduction to 6,000; the cast keeps the
      // division in floating point.
      double verlustQuote = 1 - (double)verurteilung / streitwerte[i];
      if (tatbestaende != null) {
        for (GebuehrenTatbestand gt : tatbestaende) {
          DoubleDataRows doubles = new DoubleDataRows(4);
          doubles.add(new Double(streitwerte[i]));
          double betragGebuehr = GebuehrenAuflistung.errechneGebuehr(gt, streitwerte[i]);
          summeBetraegeEUR += betragGebuehr;
          doubles.add(betragGebuehr); // Geb. EUR
          double betragVerlust = verlustQuote * betragGebuehr;
          doubles.add(new Double(verlustQuote * 100));      // Quote
          doubles.add(new Double(betragVerlust)); // Betrag EUR
          summeUnterliegenEUR += betragVerlust;
          zeilen.add(gt.langBezeichnung(), doubles);
        }
      }
    }
    DoubleDataRows gesamtWerte = new DoubleDataRows(4);
    // No single dispute value fits the total row, so that column shows 0.0.
    gesamtWerte.add(new Double(0.0));
    gesamtWerte.add(new Double(summeBetraegeEUR));
    // Weighted result: with a fee of 1,000 before and 500 after in the example above, losses of
    // 600 + 166.67 give 766.67 / 1,500 ≈ 0.511.
    double unterliegensQuote = summeUnterliegenEUR / summeBetraegeEUR;
    gesamtWerte.add(new Double(unterliegensQuote * 100));
    gesamtWerte.add(new Double(summeUnterliegenEUR));
    zeilen.add("Gesamt:", gesamtWerte);
    baueGruende(unterliegensQuote);
    return unterliegensQuote;
  }

  private void baueGruende(double unterliegensQuote) {
    // An exact 0 or 1 is a clear result, so only § 91 ZPO is cited, yet the table is still
    // appended as support.
    if (unterliegensQuote == 0 || unterliegensQuote == 1) {
      super.starteGruende("Die Kostenentscheidung beruht auf \u00a7 91 ZPO.");
      super.erweitereGruende("Denn auch unter Ber\u00fccksichtigung der quotalen Beteiligung der Parteien an allen Geb\u00fchren ergibt sich ein eindeutiges Ergebnis, wie sich aus folgender Tabelle ergibt:\n");
    } else {
      super.starteGruende("Die Kostenentscheidung beruht auf \u00a7\u00a7 91, 92, 269 Abs. 3 ZPO und " + WEITER_GRUENDE);
      super.erweitereGruende("Denn an den einzelnen Geb\u00fchren sind die Parteien mit verschiedenen Quoten beteiligt, je nachdem, ob die einzelne Geb\u00fchr vor oder nach der Reduktion angefallen ist, wie sich aus der folgenden Tabelle ergibt:\n");
    }
    zeilen.toStringBuilder(gruende);
  }

}
