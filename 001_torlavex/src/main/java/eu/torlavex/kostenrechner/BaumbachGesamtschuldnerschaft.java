/*
 * Represents several parties of one BaumbachBeteiligtenListe who are jointly liable, as a single
 * entry in that list. It stores the indices of its members in aufzaehlung and resolves them
 * through the list to build its names, each followed by " gesamtschuldnerisch". Its own value in
 * dispute is always 0. The list reference is not written to XML, so after unmarshalling it stays
 * null until setBaumbachBeteiligtenListe is called, and the naming methods and contains need it.
 */
package eu.torlavex.kostenrechner;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType( XmlAccessType.FIELD )
public class BaumbachGesamtschuldnerschaft extends BaumbachBeteiligter {

  private static final long                serialVersionUID    = -323033831927041650L;

  private static final String GESAMTSCHULDNERISCH  = " gesamtschuldnerisch";

  /**
   * Transient: after loading from XML this is null until setBaumbachBeteiligtenListe restores it.
   */
  @XmlTransient
  private BaumbachBeteiligtenListe baumbachBeteiligtenListe;

  /**
   * Indices into baumbachBeteiligtenListe. They are saved as
   * <aufzaehlung><position>i</position>…</aufzaehlung>.
   */
  @XmlElementWrapper( name = "aufzaehlung" )
  @XmlElement( name = "position" )
  private int[] aufzaehlung;

  public BaumbachGesamtschuldnerschaft(final int typ, final int genusNumerus, final double unterliegen, final boolean anWiderklageBeteiligt, final int[] aufzaehlung, final BaumbachBeteiligtenListe baumbachBeteiligtenListe) {
    // The value in dispute is fixed at 0.0, because the members carry their own values.
    super( typ, genusNumerus, 0.0d, unterliegen, anWiderklageBeteiligt );
    this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
    this.aufzaehlung = aufzaehlung;
  }

  /**
   * nur für JAXB
   */
  public BaumbachGesamtschuldnerschaft() {
    super();
    // Auf setBaumbachBeteiligtenListe warten.
  }

  @Override
  @XmlTransient
  public double getStreitwert() {
    return 0.0d;
  }

  public BaumbachBeteiligtenListe getBaumbachBeteiligtenListe() {
    return this.baumbachBeteiligtenListe;
  }

  /**
   * @param baumbachBeteiligtenListe @NotNull 
   */
  public void setBaumbachBeteiligtenListe(final BaumbachBeteiligtenListe baumbachBeteiligtenListe) {
    // A null argument is ignored and the previous list is kept.
    if (baumbachBeteiligtenListe != null) this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
  }

  public int[] getAufzaehlung() {
    return this.aufzaehlung;
  }

  /**
   * @param aufzaehlung @NotNull 
   */
  public void setAufzaehlung(final int[] aufzaehlung) {
    if (aufzaehlung != null) this.aufzaehlung = aufzaehlung;
  }

  int getAnzahl() {
    // Requires aufzaehlung to be set, because a null array throws a NullPointerException here.
    return getAufzaehlung().length;
  }

  @Override
	boolean isGesamtschuldnerschaft() {
		return true;
	}
	
  private String parteiBezeichner(final int casus) {
    // The list builds the names of the indexed members in the given case, and the suffix marks
    // them as jointly liable.
    final String bezeichnerListe = this.baumbachBeteiligtenListe.parteiBezeichnerListe( casus, this.aufzaehlung );
    return bezeichnerListe + GESAMTSCHULDNERISCH;
  }

  @Override
  protected String parteiBezeichner(final int casus, final int laufendeNummer, final boolean einzigerSeinerArt) {
    // The running number and the uniqueness flag are ignored, because the name comes only from the
    // member indices.
    return parteiBezeichner( casus );
  }

  @Override
  String kurzBezeichner(final int casus) {
    final String kurzfassung = this.baumbachBeteiligtenListe.kurzBezeichnerListe( casus, getAufzaehlung() );
    return kurzfassung + GESAMTSCHULDNERISCH;
  }

  boolean contains(final int beteiligtenTyp, final int laufendeNummer) {
    boolean zwischen = false;
    // Does not stop at the first hit: the result is true if any member index has both the given
    // running number within its type and the given type.
    for ( final int i : this.aufzaehlung )
      if ( this.baumbachBeteiligtenListe.ermittleLaufendeNummerFuerBeteiligtenTyp( i ) == laufendeNummer && this.baumbachBeteiligtenListe.get( i ).getTyp() == beteiligtenTyp ) zwischen = true;
    return zwischen;
  }

  boolean istGleicherTyp(final int beteiligtenTyp, final int laufendeNummer) {
    // laufendeNummer is used as an index into the list. The result is true if the types are equal,
    // or if they are 0 and 1 in either order. Example: entry type 1 with beteiligtenTyp 0 gives
    // true, and entry type 2 with 0 gives false.
    return !( this.baumbachBeteiligtenListe.get( laufendeNummer ).getTyp() != beteiligtenTyp && ( this.baumbachBeteiligtenListe.get( laufendeNummer ).getTyp() != 0 || beteiligtenTyp != 1 ) && ( this.baumbachBeteiligtenListe.get( laufendeNummer ).getTyp() != 1 || beteiligtenTyp != 0 ) );
  }

  @Override
  public boolean isPlural() {
    // A null array or a single index counts as singular.
    if ( this.aufzaehlung != null && this.aufzaehlung.length > 1 ) return true;

    return false;
  }
}
