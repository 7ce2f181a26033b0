package eu.torlavex.kostenrechner;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class GebuehrenRechner {

  private GebuehrenTabelle tabelle;

  protected GebuehrenRechner(GebuehrenTabelle tabelle) {
    setTabelle(tabelle);
  }

  protected GebuehrenTabelle getTabelle() {
    return this.tabelle;
  }

  protected void setTabelle(GebuehrenTabelle tabelle) {
    this.tabelle = tabelle;
  }

  /**
   * Starts from the base fee and walks the rows in table order. Each pass adds the row's height
   * while the value stays below streitwert and the value plus height stays within the row's limit.
   * Once the value reaches streitwert, later rows are skipped.
   */
  double errechneGebuehr(long streitwert) {
    long zwischenGebuehr = getTabelle().getGrundHoehe();
    long zwischenStreitWert = getTabelle().getGrundSprung();
    for (GebuehrenZeile zeile : getTabelle()) {

      while ((zwischenStreitWert <= zeile.getGrenze())
              && (zwischenStreitWert + zeile.getHoehe() <= zeile.getGrenze())
              && (zwischenStreitWert < streitwert)) {
        zwischenGebuehr += zeile.getHoehe();
        zwischenStreitWert += zeile.getSprung();
      }
      if (zwischenStreitWert >= streitwert) {
        break;
      }
    }
    return  zwischenGebuehr;
  }
  /**
   * Always starts with the base step. Uses the same row-limit test as errechneGebuehr, but with no
   * streitwert cap.
   */
  ArrayList<Long> errechneStreitwertListe() {
    ArrayList<Long> liste = new ArrayList<Long>();
    long streitwert = getTabelle().getGrundSprung();
    liste.add(streitwert);
    for (GebuehrenZeile zeile : getTabelle()) {
      while ((streitwert <= zeile.getGrenze())
              && (streitwert + zeile.getHoehe() <= zeile.getGrenze())
          ) {
        streitwert += zeile.getSprung();
        liste.add(streitwert);
      }
    }
    return liste;
  }
  double errechneGebuehr(long streitwert, double faktor) {
    return errechneGebuehr(streitwert) * faktor;
  }

  // Methode die die Tabelle füllt
  protected abstract void fuelleTabelle();

  /**
   * Builds a new array holding erste, then zweite, and leaves both inputs unchanged.
   */
  protected static GebuehrenTatbestand[] mergeAllGebuehrenTatbestaende(GebuehrenTatbestand[] erste, GebuehrenTatbestand[] zweite) {
    GebuehrenTatbestand[] zwischen = Arrays.copyOf(erste, erste.length + zweite.length);
    System.arraycopy(zweite, 0, zwischen,erste.length, zweite.length);
    return zwischen;
  }
}
