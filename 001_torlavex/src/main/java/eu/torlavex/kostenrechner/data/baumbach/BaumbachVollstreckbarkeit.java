package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.Vollstreckbarkeit;

/**
 * Die {@link Vollstreckbarkeit} eines einzelnen Vollstreckungsverhältnisses
 * zwischen Gläubiger und Schuldner bei Streitgenossen.
 */
public class BaumbachVollstreckbarkeit extends Vollstreckbarkeit {

  /**
   * Both parties are null after the no-argument constructor, and toString then prints "null".
   */
  private Beteiligter glaeubiger;
  private Beteiligter schuldner;

  public BaumbachVollstreckbarkeit() {
    super();
  }

  /**
   * Übernimmt die Vorschriften aus {@code vollstreckbarkeit} und ergänzt die Parteien.
   */
  public BaumbachVollstreckbarkeit(Vollstreckbarkeit vollstreckbarkeit, Beteiligter glaeubiger, Beteiligter schuldner) {
    // Copies the five flags one by one, so any new flag in Vollstreckbarkeit has to be added here
    // too.
    super(vollstreckbarkeit.isB708(), vollstreckbarkeit.isB709s1(), vollstreckbarkeit.isB709s2(),
        vollstreckbarkeit.isB711(), vollstreckbarkeit.isB713());
    this.glaeubiger = glaeubiger;
    this.schuldner = schuldner;
  }

  /**
   * Prüft die Sicherheitsleistung für das Verhältnis des Gläubigers zum Schuldner; es entscheidet
   * {@link Vollstreckbarkeit#pruefeSicherheitsleistung(long, long)}.
   *
   * @param hauptsache der vollstreckbare Betrag der Hauptsache in Euro
   * @param kosten die vollstreckbaren Kosten in Euro
   * @param glaeubiger der Vollstreckungsgläubiger
   * @param schuldner der Vollstreckungsschuldner
   * @param nzb544 ob die Rechtsmittelgrenze der Nichtzulassungsbeschwerde gilt; die
   *          Rechtsmittelgrenze selbst prüft die Formel vorher für das ganze Urteil
   * @return die Vollstreckbarkeit mit Gläubiger und Schuldner
   */
  public static BaumbachVollstreckbarkeit pruefeSicherheitsleistung(long hauptsache, long kosten,
      Beteiligter glaeubiger, Beteiligter schuldner, boolean nzb544) {
    // hauptsache and kosten go straight to the general check, and only the parties are added.
    return new BaumbachVollstreckbarkeit(Vollstreckbarkeit.pruefeSicherheitsleistung(hauptsache, kosten), glaeubiger,
        schuldner);
  }

  public Beteiligter getGlaeubiger() {
    return glaeubiger;
  }

  public Beteiligter getSchuldner() {
    return schuldner;
  }

  @Override
  public String toString() {
    return String.format("%s gegen %s: %s", glaeubiger, schuldner, super.toString());
  }

}
