package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Enthält die Daten einer Gesamtschuld.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BaumbachGesamtschuldnerschaft extends BaumbachBeteiligter {

  private static final long serialVersionUID = -323033831927041650L;
  private static final String GESAMTSCHULDNERISCH = " gesamtschuldnerisch";

  /**
   * Not written to XML, so after unmarshalling it stays null until setBaumbachBeteiligtenListe is
   * called. kurzBezeichner, langBezeichnung and contains all need it.
   */
  @XmlTransient
  private BaumbachBeteiligtenListe baumbachBeteiligtenListe;

  /**
   * Verweise auf die Beteiligten, die in dieser Gesamtschuld zusammengefasst
   * sind.
   */
  @XmlElementWrapper(name = "aufzaehlung")
  @XmlElement(name = "position")
  private int[] aufzaehlung;

  /*
   * Standard Konstruktor
   */
  public BaumbachGesamtschuldnerschaft(BeteiligtenTyp typ, GenusNumerus genusNumerus,
      Euro unterliegen, boolean anWiderklageBeteiligt, int[] aufzaehlung,
      BaumbachBeteiligtenListe baumbachBeteiligtenListe) {
    // The claim amount is fixed at zero, and getAntrag returns zero whatever the parent holds.
    super(typ, genusNumerus, Euro.ZERO_CENTS, unterliegen, anWiderklageBeteiligt);
    this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
    this.aufzaehlung = aufzaehlung;
  }

  /*
   * Notwendig für JAXB
   */
  public BaumbachGesamtschuldnerschaft() {}


  /**
   * Antrag einer Gesamtschuld ist von der Natur der Sache 0
   */
  @XmlTransient
  @Override
  public Euro getAntrag() {
    return Euro.ZERO_CENTS;
  }

  public BaumbachBeteiligtenListe getBaumbachBeteiligtenListe() {
    return baumbachBeteiligtenListe;
  }

  public void setBaumbachBeteiligtenListe(BaumbachBeteiligtenListe baumbachBeteiligtenListe) {
    // A null argument leaves the current value in place, so this setter cannot clear the field.
    if (baumbachBeteiligtenListe != null) {
      this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
    }
  }

  public int[] getAufzaehlung() {
    return aufzaehlung;
  }

  public void setAufzaehlung(int[] aufzaehlung) {
    // Same null rule as setBaumbachBeteiligtenListe: null keeps the previous array.
    if (aufzaehlung != null) {
      this.aufzaehlung = aufzaehlung;
    }
  }

  @Override
  public boolean isGesamtschuldnerschaft() {
    return true;
  }

  /**
   * vgl {@link BaumbachBeteiligter#parteiBezeichner(Beteiligter.Casus, int, boolean)}
   */
  @Override
  public String parteiBezeichner(Casus casus, int laufendeNummer, boolean einzigerSeinerArt) {
    // laufendeNummer and einzigerSeinerArt are ignored; the numbering comes from the entries of
    // aufzaehlung.
    return parteiBezeichner(casus);
  }

  /**
   * vgl {@link BaumbachBeteiligter#kurzBezeichner(Beteiligter.Casus)}
   */
  @Override
  public String kurzBezeichner(Casus casus) {
    return baumbachBeteiligtenListe.kurzBezeichnerListe(casus, getAufzaehlung()) + GESAMTSCHULDNERISCH;
  }

  /**
   * @deprecated use {@link #kurzBezeichner(Beteiligter.Casus)}
   */
  @Deprecated
  public String kurzBezeichner(int casus) {
    // casus is an ordinal of Casus; a value outside its range throws
    // ArrayIndexOutOfBoundsException.
    return kurzBezeichner(Casus.values()[casus]);
  }

  @Override
  public String langBezeichnung() {
    return baumbachBeteiligtenListe.parteiBezeichnerListe(Casus.NOMINATIV, getAufzaehlung())
        + GESAMTSCHULDNERISCH;
  }

  @Override
  public String toString() {
    // The parent's text is relabelled and its closing bracket turned into ", " so that aufzaehlung
    // can follow. The final append closes it again.
    StringBuilder builder =
        new StringBuilder(super.toString().replace("BaumbachBeteiligter ", "BaumbachGesamtschuldnerschaft ").replace("]", ", "));
    if (aufzaehlung != null) {
      builder.append("aufzaehlung=");
      builder.append(Arrays.toString(aufzaehlung));
    }
    builder.append("]");
    return builder.toString();
  }

  /**
   * Es wird ermittelt ob eine Gesamtschuld einen Beteiligten enthält.
   * 
   * @param beteiligtenTyp der gesuchte Beteiligte
   * @param laufendeNummer innerhalb seines Typs bei den Beteiligten vor der
   *        Widerklage
   * @return enthält sie den Beteiligten
   */
  public boolean contains(BeteiligtenTyp beteiligtenTyp, int laufendeNummer) {
    boolean zwischen = false;
    // Each entry is an index into baumbachBeteiligtenListe. A match needs both the per-type
    // running number and the type. There is no early exit, so the result is true if any entry
    // matches.
    for (final int nummer : aufzaehlung) {
      if (baumbachBeteiligtenListe.ermittleLaufendeNummerFuerBeteiligtenTyp(nummer) == laufendeNummer
          && baumbachBeteiligtenListe.get(nummer).getTyp() == beteiligtenTyp) {
        zwischen = true;
      }
    }
    return zwischen;
  }

  /**
   * Dto. wie {@link BaumbachGesamtschuldnerschaft#contains(BeteiligtenTyp, int)}, aber
   * beteiligtenTyp als Zahl.
   * 
   * @deprecated use {@link #contains(BeteiligtenTyp, int)}
   */
  @Deprecated
  public boolean contains(int beteiligtenTyp, int laufendeNummer) {
    // Same ordinal rule as above, applied to BeteiligtenTyp.
    return contains(BeteiligtenTyp.values()[beteiligtenTyp], laufendeNummer);
  }

  /**
   * @return ob die Gesamtschuld mehr als einen Beteiligten zusammenfasst (dto.
   *         {@link BaumbachBeteiligtenListe}).
   */
  @Override
  public boolean isPlural() {
    // A null or single-entry aufzaehlung counts as singular.
    if (this.aufzaehlung != null && this.aufzaehlung.length > 1) {
      return true;
    } else {
      return false;
    }
  }

  boolean istGleicherTyp(BeteiligtenTyp beteiligtenTyp, int laufendeNummer) {
    // Here laufendeNummer is used as the index into baumbachBeteiligtenListe. Besides exact
    // matches, KLAEGER and DRITTWIDERBEKLAGTE count as the same type, in either direction.
    if (this.baumbachBeteiligtenListe.get(laufendeNummer).getTyp() != beteiligtenTyp) {
      if (!(this.baumbachBeteiligtenListe.get(laufendeNummer).getTyp() == BeteiligtenTyp.KLAEGER
          && beteiligtenTyp == BeteiligtenTyp.DRITTWIDERBEKLAGTE)) {
        if (!(this.baumbachBeteiligtenListe.get(laufendeNummer).getTyp() == BeteiligtenTyp.DRITTWIDERBEKLAGTE
            && beteiligtenTyp == BeteiligtenTyp.KLAEGER)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * @deprecated use {@link #istGleicherTyp(BeteiligtenTyp, int)} 
   */
  @Deprecated
  boolean istGleicherTyp(int beteiligtenTyp, int laufendeNummer) {
    return istGleicherTyp(BeteiligtenTyp.values()[beteiligtenTyp], laufendeNummer);
  }

  /**
   * @return die Anzahl der unter dieser Gesamtschuld verstehenden Beteiligte.
   */
  int getAnzahl() {
    // Throws NullPointerException while aufzaehlung is unset, as after the JAXB constructor.
    return getAufzaehlung().length;
  }

  /**
   * Die Namen der die Gesamtschuld bildenen Beteiligten mit Gesamtschuld
   * 
   * eine Gesamtschuld besteht z.B. aus:
   * <ul>
   * <li>der Bekl. unter Ziff. 1.</li>
   * <li>dem Kl. unter Ziff. 2.</li>
   * <li>dem Widerbekl. zu 1 zu 3.</li>
   * </ul>
   * 
   * ergibt:
   * <ul>
   * <li>der Bekl. zu 1, der Kl. zu 2 und der Widerbekl. zu 1 zu 3 gesamtschuldnerisch</li>
   * </ul>
   */
  @SuppressWarnings("deprecation")
  private String parteiBezeichner(Casus casus) {
    return baumbachBeteiligtenListe.parteiBezeichnerListe(casus, aufzaehlung) + GESAMTSCHULDNERISCH;
  }
}
