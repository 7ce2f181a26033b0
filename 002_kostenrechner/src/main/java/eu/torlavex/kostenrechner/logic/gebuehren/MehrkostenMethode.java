/*
 * Works out the plaintiff's cost share after a partial withdrawal. For each fee item it compares
 * what was actually charged with what would have been charged at the reduced dispute value, and
 * the difference counts as extra cost. The inherited berechneUnterliegensQuote hook fills the
 * table zeilen and then the reasoning through baueGruende. The base class supplies streitwerte,
 * the fee lists, verurteilung, gruende and the weighting shares. streitwerte needs at least two
 * entries, and index 1 is the reduced value.
 */
package eu.torlavex.kostenrechner.logic.gebuehren;

import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenTatbestand;
import eu.torlavex.kostenrechner.data.tenordaten.DoubleDataRows;
import eu.torlavex.kostenrechner.data.tenordaten.VerfahrensDatenContainer;
import eu.torlavex.kostenrechner.util.TabulierendZeilen;

import java.util.Arrays;
import java.util.List;

public class MehrkostenMethode
extends StreitwertReduktion {

  private static final String COLUMN_HEADERS [] = {
      "Geb\u00fchrentatbestand",
      "Tats\u00e4chlicher Streitwert (EUR)",
      "Tats\u00e4chliche Geb\u00fchrenh\u00f6he (EUR)",
      "Reduzierter Streitwert (EUR)",
      "Fiktive Geb\u00fchrenh\u00f6he (EUR)",
      "Mehrkosten (EUR)",
      "Differenz (%)" };
  private static final String BESCHREIBUNG = "Tenor nach der sog. Mehrkostenmethode (Hauptsachetenor, Kostentenor, Vollstreckbarkeitstenor und Streitwertbeschluss).";
  private static final String WEITER_GRUENDE = "der sogenannten Mehrkostenmethode.\n";
  private static final String GRUENDE_BERECHNUNG_MEHRKOSTEN = "Danach ist bei einer teilweisen Klager\u00fccknahme die Kostenquote dadurch zu ermitteln, "
      + "dass die durch den zur\u00fcckgenommenen Teil entstandenen Mehrkosten in Relation zu den "
      + "tats\u00e4chlich entstandenen Kosten des Rechtsstreits zu setzen sind. ";
  private static final String GRUENDE_EINLEITUNG_TABELLE = "Im einzelnen errechnen sich diese Punkte wie folgt:\n";

  private static final String GRUENDE_VERBLIEBENER_GEGENSTAND =
      "Da die Klage hinsichtlich des verbliebenen Streitgegenstands nicht vollst\u00e4ndig erfolgreich war";
  private static final String GRUENDE_VERBLIEBENER_GEGENSTAND_WERTVOLLER =
      " und der Wert des verbliebenen Streitwerts die angefallenen Kosten "
      + "des Rechtsstreits \u00fcbersteigt, ist f\u00fcr den zur\u00fcckgenommenen Teil das Kosteninteresse anzusetzen. ";
  private static final String GRUENDE_VERBLIEBENER_GEGENSTAND_SONST =
      ", ist auch das Unterliegen diesbez\u00fcglich zu ber\u00fccksichtigen. ";

  /**
   * Set while the quote is computed and read afterwards by baueGruende; both only look at it when
   * verurteilung is below streitwerte[1], so a value left from an earlier call is never used.
   */
  private boolean aufKosteninteresseAbstellen = false;

  public MehrkostenMethode(VerfahrensDatenContainer vefahrensDaten)
  throws IllegalArgumentException {
    super(vefahrensDaten);
  }

  @Override
  public String getBerechnungsTyp() {
    return BESCHREIBUNG;
  }

  @Override
  protected double berechneUnterliegensQuote() {
    double summeTatsaechlicheEUR = 0.0;
    double summeFiktiveEUR = 0.0;
    double mehrkostenEUR = 0.0;
    zeilen = new TabulierendZeilen();
    zeilen.add(Arrays.asList(COLUMN_HEADERS));
    // Index 0 uses the fees before the reduction and every later index the fees after it; items
    // priced at streitwerte[1] have equal actual and fictive fees, so they add no extra cost.
    for (int i = 0; i < streitwerte.length; i++) {
      List<GebuehrenTatbestand> tatbestaende = (i == 0) ? vorher : nachher; // null-Wert -> keine Beschreibungen
      if (tatbestaende != null) { // null-Wert -> keine Beschreibungen
        for (GebuehrenTatbestand gt : tatbestaende) {
          DoubleDataRows doubles = new DoubleDataRows(6);
          doubles.add(new Double(streitwerte[i]));
          double gebuehrTatsaechlich = GebuehrenAuflistung.errechneGebuehr(gt, streitwerte[i]);
          doubles.add(new Double(gebuehrTatsaechlich));
          summeTatsaechlicheEUR += gebuehrTatsaechlich;
          // The fictive column always uses the reduced value, whichever stage the item belongs to.
          doubles.add(new Double(streitwerte[1]));
          double gebuehrFiktiv = GebuehrenAuflistung.errechneGebuehr(gt, streitwerte[1]);
          doubles.add(new Double(gebuehrFiktiv));
          summeFiktiveEUR += gebuehrFiktiv;
          double differenzEUR = gebuehrTatsaechlich - gebuehrFiktiv;
          mehrkostenEUR += differenzEUR;
          doubles.add(new Double(differenzEUR));
          double differenzQuote = differenzEUR / gebuehrTatsaechlich;
          doubles.add(new Double(differenzQuote * 100.0));
          zeilen.add(gt.langBezeichnung(), doubles);
        }
      }
    }
    // Only when the plaintiff also lost part of the remaining claim are the extra rows needed;
    // otherwise the quote is just extra costs over actual costs.
    if (verurteilung < streitwerte[1]) {
      // Besonderer Fall: Verbliebener Streitwert ist größer als verurteilter Betrag
      double anteileAnRechtsstreit[] = super.berechneAnteileAnRechtsstreit();
      // The whole actual cost counts as extra cost if nothing was awarded or the remaining value
      // exceeds the actual costs. Example: costs 2,000, remaining value 5,000 and award 3,000 give
      // extra costs 2,000; adding the remainder below then yields 4,000 / 7,000, about 57.1 %.
      aufKosteninteresseAbstellen = (verurteilung == 0) || (streitwerte[1] > summeTatsaechlicheEUR);
      String zwischenUeberschrift;
      double faktor;
      String verbliebeneUeberschrift;
      if (aufKosteninteresseAbstellen) {
        mehrkostenEUR = summeTatsaechlicheEUR;
        zwischenUeberschrift = "Zwischenergebnis (Mehrkosten = Kosteninteresse)";
        faktor = 1.0;
        verbliebeneUeberschrift = "Verbliebener Streitgegenstand";
      } else {
        // Reguläre Gewichtung
        mehrkostenEUR *= anteileAnRechtsstreit[0];
        summeTatsaechlicheEUR *= anteileAnRechtsstreit[0];
        summeFiktiveEUR *= anteileAnRechtsstreit[0];
        zwischenUeberschrift = String.format("Zwischensumme (gewichtet zu %,.2f%%)", anteileAnRechtsstreit[0] * 100);
        faktor = super.berechneAnteileAnRechtsstreit()[1];
        verbliebeneUeberschrift = String.format("Verbliebener Streitgegenstand (gewichtet zu %,.2f%%)", faktor * 100);
      }
      // Zwischensumme ohne Reste
      double unterliegensQuote = mehrkostenEUR / summeTatsaechlicheEUR;
      DoubleDataRows zwischenWerte = new DoubleDataRows(6);
      zwischenWerte.add(new Double(streitwerte[0]));
      zwischenWerte.add(new Double(summeTatsaechlicheEUR));
      zwischenWerte.add(new Double(streitwerte[1]));
      zwischenWerte.add(new Double(summeFiktiveEUR));
      zwischenWerte.add(new Double(mehrkostenEUR));
      zwischenWerte.add(new Double(unterliegensQuote * 100));
      zeilen.add(zwischenUeberschrift, zwischenWerte);
      // Verbliebener Streitgegenstand ergänzen
      summeTatsaechlicheEUR += streitwerte[1] * faktor;
      summeFiktiveEUR += verurteilung * faktor;
      double restUnterliegen = streitwerte[1] - verurteilung;
      mehrkostenEUR += restUnterliegen * faktor;
      double restQuote = restUnterliegen / streitwerte[1];
      DoubleDataRows verbliebeneWerte = new DoubleDataRows(6);
      verbliebeneWerte.add(new Double(streitwerte[1]));
      verbliebeneWerte.add(new Double(streitwerte[1]));
      verbliebeneWerte.add(new Double(verurteilung));
      verbliebeneWerte.add(new Double(verurteilung));
      verbliebeneWerte.add(new Double(restUnterliegen));
      verbliebeneWerte.add(new Double(restQuote * 100));
      zeilen.add(verbliebeneUeberschrift, verbliebeneWerte);
    }
    // Final quote as extra costs over actual costs, e.g. 300 / 1,200 gives 0.25.
    double unterliegensQuote = mehrkostenEUR / summeTatsaechlicheEUR;
    DoubleDataRows gesamtWerte = new DoubleDataRows(6);
    gesamtWerte.add(new Double(streitwerte[0]));
    gesamtWerte.add(new Double(summeTatsaechlicheEUR));
    gesamtWerte.add(new Double(streitwerte[1]));
    gesamtWerte.add(new Double(summeFiktiveEUR));
    gesamtWerte.add(new Double(mehrkostenEUR));
    gesamtWerte.add(new Double(unterliegensQuote * 100));
    zeilen.add("Gesamtsumme", gesamtWerte);
    baueGruende(unterliegensQuote);
    return unterliegensQuote;
  }

  private void baueGruende(double unterliegensQuote) {
    // An exact 0 or 1 means one side bears all costs, so only § 91 ZPO is cited and the method
    // text is left out.
    if (unterliegensQuote == 0 || unterliegensQuote == 1) {
      super.starteGruende("Die Kostenentscheidung beruht auf \u00a7 91 ZPO.");
      super.erweitereGruende("\n");
    } else {
      super.starteGruende("Die Kostenentscheidung beruht auf \u00a7\u00a7 91, 92, 269 Abs. 3 ZPO und " + WEITER_GRUENDE);
      super.erweitereGruende(GRUENDE_BERECHNUNG_MEHRKOSTEN);
      // Same condition as in berechneUnterliegensQuote, so aufKosteninteresseAbstellen was set
      // during this call.
      if (streitwerte[1] > verurteilung) {
        if (aufKosteninteresseAbstellen) {
          super.erweitereGruende(GRUENDE_VERBLIEBENER_GEGENSTAND + GRUENDE_VERBLIEBENER_GEGENSTAND_WERTVOLLER);
        } else {
          super.erweitereGruende(GRUENDE_VERBLIEBENER_GEGENSTAND + GRUENDE_VERBLIEBENER_GEGENSTAND_SONST);
        }
      }
      super.erweitereGruende(GRUENDE_EINLEITUNG_TABELLE);
    }
    // The table is appended to gruende after the text set up through the base class.
    zeilen.toStringBuilder(gruende);
  }

}
