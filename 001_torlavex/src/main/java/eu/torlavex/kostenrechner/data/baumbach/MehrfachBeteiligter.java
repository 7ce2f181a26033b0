/*
 * Groups several Beteiligter into one party that can be flagged as jointly liable, and builds its
 * labels by joining the members' labels. Member lists become comma lists whose last comma turns
 * into "und", and a message-text suffix is added when the group is jointly liable. For XML the
 * members are written as ID references, with their ids joined in an attribute. The static helpers
 * build labels for any member sublist measured against a larger list, and from() only wraps lists
 * that have at least two entries.
 */
package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.logic.TenorTexter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;

public class MehrfachBeteiligter extends Beteiligter {

  private static final long serialVersionUID = -2607492610898941487L;

  /**
   * Both constructors fill this with a fresh copy through setBeteiligte, so it is never null after
   * construction.
   */
  private List<Beteiligter> beteiligte;
  private final boolean gesamtschuldnerisch;

  public MehrfachBeteiligter(List<Beteiligter> beteiligte, boolean gesamtschuldnerisch) {
    super();
    setBeteiligte(beteiligte);
    this.gesamtschuldnerisch = gesamtschuldnerisch;
    // Typ und Genus richten sich nach dem ersten Beteiligten, sofern vorhanden
    if (!this.beteiligte.isEmpty()) {
      // Type and genus come from the first member; numerus is PLURAL only for two or more members,
      // e.g. three members give PLURAL.
      this.setTyp(this.beteiligte.get(0).getTyp());
      GenusNumerus.Numerus pl =
          this.beteiligte.size() > 1 ? GenusNumerus.Numerus.PLURAL : GenusNumerus.Numerus.SINGULAR;
      this.setGenusNumerus(GenusNumerus.of(this.beteiligte.get(0).getGenusNumerus().getGenus(), pl));
    }
  }
  
  /**
   * Leaves an empty, non-joint group; type and genus stay as super() sets them because the
   * constructor's first-member branch is skipped.
   */
  public MehrfachBeteiligter() {
    this(new ArrayList<Beteiligter>(), false);
  }


  /**
   * @return ob die mehrfache Gesamtschuld mehr als einen Beteiligten zusammenfasst.
   */
  @Override
  public boolean isPlural() {
    if (this.beteiligte.size() > 1) {
      return true;
    } else {
      return false;
    }
  };

  public boolean isGesamtschuldnerschaft() {
    return gesamtschuldnerisch;
  }

  public boolean isGesamtschuldnerisch() {
    return gesamtschuldnerisch;
  }

  public int size() {
    return beteiligte.size();
  }

  /**
   * 1:1 delegation
   * 
   * @see java.util.List#equals(java.lang.Object)
   */
  public boolean listEquals(List<Beteiligter> other) {
    // Compares the internal copy element by element, so the order of the members matters.
    return this.beteiligte.equals(other);
  }

  @XmlElement(name = "beteiligtenVerweis")
  @XmlIDREF
  public List<Beteiligter> getBeteiligte() {
    // Returns a copy, so changes by callers do not reach the group.
    return new ArrayList<Beteiligter>(this.beteiligte);
  }
  
  @XmlAttribute(name = "ids")
  public String getIds() {
    // Ids "a" and "b" give "a,b"; an empty group gives null, so JAXB writes no attribute.
    return (beteiligte == null || beteiligte.isEmpty()) ? null
          : beteiligte.stream().map(b -> b.getId()).collect(Collectors.joining(","));
  }

  @Override
  public String parteiBezeichner(Casus casus, int laufendeNummer, boolean einzigerSeinerArt) {
    // Passes the members as both the full list and the sublist, so numbering decisions count only
    // this group's members.
    StringBuilder builder = new StringBuilder(parteiBezeichnerListe(beteiligte, beteiligte, casus));
    formatGesamtschuldner(builder);
    return builder.toString();
  }

  @Override
  public String kurzBezeichner(Casus casus) {
    // Each label gets ", " appended and behandleKomma trims the last one, which needs at least one
    // member because it deletes at the index of the last comma.
    StringBuilder builder = new StringBuilder();
    for (Beteiligter bet : beteiligte) {
      builder.append(bet.kurzBezeichner(casus));
      builder.append(", ");
    }
    behandleKomma(builder);
    formatGesamtschuldner(builder);
    return builder.toString();
  }

  @Override
  public String langBezeichnung() {
    StringBuilder builder = new StringBuilder();
    for (Beteiligter bet : beteiligte) {
      builder.append(bet.langBezeichnung());
      builder.append(", ");
    }
    behandleKomma(builder);
    formatGesamtschuldner(builder);
    return builder.toString();
  }

  /**
   * A short label is written only when the type differs from the previous member's, so members of
   * one type must be adjacent to share a label. Two type T members in a list holding two T give
   * "L-1, -2" and then "L-1 und -2".
   */
  static CharSequence kurzBezeichnerListe(List<Beteiligter> alleBeteiligte, List<Beteiligter> beteiligte, Casus casus) {
    StringBuilder builder = new StringBuilder();
    BeteiligtenTyp typ = null;
    for (Beteiligter bet : beteiligte) {
      if (bet.getTyp() != typ) {
        typ = bet.getTyp();
        builder.append(bet.kurzBezeichner(casus));
      }
      // der Bezieher auf einen einzigen wird nicht durchgeführt.
      if (!istEinzigerSeinerArt(bet, alleBeteiligte)) {
        builder.append('-');
        builder.append(bet.getLfdNr());
      }
      builder.append(", ");
    }
    behandleKomma(builder);
    return builder;
  }

  /**
   * 
   * "Achtet" auf das Löschen von Kommas (also die letzten beiden Zeichen
   * des {@link StringBuilder}), sowie auf die Ergänzung von "und" vor dem letzten
   * Komma.
   */
  private static void behandleKomma(StringBuilder builder) {
    // Tracing "a, b, c, ": the last comma and then the last space are removed, giving "a, b, c",
    // and the remaining last comma becomes " und", giving "a, b und c".
    builder.deleteCharAt(builder.lastIndexOf(","));
    builder.deleteCharAt(builder.lastIndexOf(" "));
    int pos = builder.lastIndexOf(",");
    if (pos > -1) {
      builder.replace(pos, pos + 1, " und");
    }
    // ein doppeltes Leerzeichen wird zu einem einfachen
    int pos2 = builder.lastIndexOf("  ");
    if (pos2 > -1) {
      builder.replace(pos2, pos2 + 2, " ");
    }
  }

  private void formatGesamtschuldner(StringBuilder builder) {
    if (this.isGesamtschuldnerisch()) {
      builder.append(TenorTexter.msg("kosten.gruende.baumbach.gesamtsch"));
    }
  }

  /**
   * A null or empty argument leaves an empty list, never null.
   */
  private void setBeteiligte(List<Beteiligter> beteiligte) {
    this.beteiligte = new ArrayList<Beteiligter>();
    if (beteiligte != null && beteiligte.size() > 0) {
      this.beteiligte.addAll(beteiligte);
    }
  }

  /**
   * Schaut, ob der Beteiligte einzige seiner Art ist.
   * 
   * @return <code>true</code>, wenn dies der einzige seiner Art ist, sonst
   *         <code>false</code>.
   */
  public static boolean istEinzigerSeinerArt(Beteiligter beteiligter, List<Beteiligter> beteiligte) {
    // The count includes the given Beteiligter itself when it is in the list, so a lone member of
    // its type returns true.
    BeteiligtenTyp typ = beteiligter.getTyp();

    int count = 0;
    for (Beteiligter b : beteiligte) {
      if (b.getTyp() == typ) {
        count++;
      }
    }

    return count < 2;
  }

  /**
   * Auszählen der {@link Beteiligter}.
   * 
   * <p>
   * Die Parteibezeichnung wird gegenüber {@link Beteiligter#parteiBezeichner(BeteiligtenTyp, GenusNumerus, int, Casus, boolean)}
   * leicht erweitert, vor allem im Hinblick auf mehrere existente Gesamtschuldner.
   * </p>
   */
  public static CharSequence parteiBezeichnerListe(List<Beteiligter> alleBeteiligte, List<Beteiligter> beteiligte, Casus casus) {
    StringBuilder builder = new StringBuilder();
    BeteiligtenTyp typ = null;
    // Works like kurzBezeichnerListe, but writes a full label for each new type. Its numbering
    // depends on uniqueness in alleBeteiligte, and its numerus on uniqueness in the sublist.
    for (Beteiligter bet : beteiligte) {
      if (bet.getTyp() != typ) {
        typ = bet.getTyp();
        /* Numerus nach der Zahl gleichartiger Beteiligter in der Liste */
        boolean istEinzigerSeinerArt = istEinzigerSeinerArt(bet, alleBeteiligte);
        final GenusNumerus.Numerus pl = (istEinzigerSeinerArt(bet, beteiligte)) ? GenusNumerus.Numerus.SINGULAR : GenusNumerus.Numerus.PLURAL;
        builder.append(Beteiligter.parteiBezeichner(typ, GenusNumerus.of(bet.getGenusNumerus().getGenus(), pl), bet.getLfdNr(), casus, istEinzigerSeinerArt));
      } else {
        // Later members of the same type add only their running number through
        // fuegeLaufendeNummerHinzu.
        builder.append(fuegeLaufendeNummerHinzu(bet.getLfdNr()));
      }
      builder.append(", ");
    }
    behandleKomma(builder);
    return builder;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((beteiligte == null) ? 0 : beteiligte.hashCode());
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = prime * result + (gesamtschuldnerisch ? 1231 : 1237);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (!(obj instanceof MehrfachBeteiligter))
      return false;
    MehrfachBeteiligter other = (MehrfachBeteiligter) obj;
    if (beteiligte == null) {
      if (other.beteiligte != null)
        return false;
    } else if (!Objects.equals(getIds(), other.getIds()))
      return false;
    if (gesamtschuldnerisch != other.gesamtschuldnerisch)
      return false;
    return true;
  }
  
  /**
   * Generiert {@link Beteiligter} aus {@link List}, welche {@link MehrfachBeteiligter} sind.
   * @return {@link Beteiligter} oder <code>null</code>, wenn kein Beteiligter enthalten ist
   */
  public static Beteiligter from(List<Beteiligter> beteiligte, boolean gesamtschuldnerisch) {
    // A single member is returned unwrapped, and the joint-liability flag is then dropped.
    if (beteiligte == null || beteiligte.size() < 1) return null;
    else if (beteiligte.size() == 1) return beteiligte.get(0);
    return new MehrfachBeteiligter(beteiligte, gesamtschuldnerisch);
  }

}
