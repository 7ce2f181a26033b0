package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.kostenrechner.logic.TenorTexter;

/**
 * Eine Formulierung "im Übrigen" für einzelne Anträge.
 * 
 *
 */
public class ImUebrigen {

  /**
   * Es wird angegeben, ob der Angriff voll begründet ist.
   */
  private boolean vollBegruendet;

  /**
   * Es wird angegeben, ob der Angriff gegen <em>alle</em> Teile seines
   * Lebenssachverhalts unbegründet ist. (<em>nur</em> bei Klage, Widerklage)
   */
  private boolean ganzUnbegruendet;

  /**
   * Es wird die Art des Angriffs angegeben ({@link Angriff#getAngriffArt()}).
   */
  private Angriff.AngriffArt angriffArt;

  /**
   * @param vollBegruendet vgl. {@link #vollBegruendet}
   * @param ganzUnbegruendet vgl. {@link #ganzUnbegruendet}
   * @param angriffArt vgl. {@link #angriffArt}
   */
  public ImUebrigen(boolean vollBegruendet, boolean ganzUnbegruendet, Angriff.AngriffArt angriffArt) {
    // No consistency between the two flags is enforced, so both may be true.
    this.vollBegruendet = vollBegruendet;
    this.ganzUnbegruendet = ganzUnbegruendet;
    this.angriffArt = angriffArt;
  }

  /**
   * Es wird der Teil "im übrigen" als String generiert.
   */
  public String toAbweisungsString() {
    String message = "";
    // ganzUnbegruendet takes precedence over vollBegruendet. When only vollBegruendet is set, the
    // result is the empty string.
    if (isGanzUnbegruendet()) {
      // angriffArt enters the text through string concatenation, so a null value appears as
      // "null".
      message = TenorTexter.msg("kosten.tenor.die") + this.getAngriffArt() + " " + TenorTexter.msg("hauptsache.abweisung.ende");
    } else if (!isVollBegruendet()) {
      message =
          TenorTexter.msg("hauptsache.abweisung.uebrig.im")
              + TenorTexter.msg("hauptsache.abweisung.zwischen") + this.getAngriffArt() + " "
              + TenorTexter.msg("hauptsache.abweisung.ende2");
    }
    return message;
  }

  public boolean isVollBegruendet() {
    return vollBegruendet;
  }

  public void setVollBegruendet(boolean vollBegruendet) {
    this.vollBegruendet = vollBegruendet;
  }

  public boolean isGanzUnbegruendet() {
    return ganzUnbegruendet;
  }

  public void setGanzUnbegruendet(boolean ganzUnbegruendet) {
    this.ganzUnbegruendet = ganzUnbegruendet;
  }

  public void setAngriffArt(Angriff.AngriffArt angriffArt) {
    this.angriffArt = angriffArt;
  }

  public Angriff.AngriffArt getAngriffArt() {
    return angriffArt;
  }

}
