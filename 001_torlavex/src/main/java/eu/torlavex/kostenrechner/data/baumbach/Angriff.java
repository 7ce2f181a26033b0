package eu.torlavex.kostenrechner.data.baumbach;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.interfaces.AntragErfolgElement;
import eu.torlavex.kostenrechner.interfaces.ParteiBeziehung;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Ein Angriff der Angreifer gegen die Gegner, als Klage oder als Widerklage.
 * 
 * Ein gesamtschuldnerischer Angriff richtet sich gegen mehrere Gegner. Sein Antrag ist 0, denn
 * eingeklagt ist der Betrag schon mit den einzelnen Angriffen gegen jeden der Gegner.
 */
public class Angriff implements ParteiBeziehung<List<Beteiligter>>, AntragErfolgElement, Comparable<Angriff> {

  /**
   * The arguments are the attackers, the opponents and the claimed amount. The amount text comes
   * from Euro's toString.
   */
  private static final String ANGRIFFS_NAME = "%s ./. %s auf %s EUR";

  /**
   * Die Art des Angriffs; {@link #toString()} liefert die Bezeichnung für den Tenor.
   */
  public enum AngriffArt {
    KLAGE("Klage"), //
    WIDERKLAGE("Widerklage");

    private final String bezeichnung;

    AngriffArt(String bezeichnung) {
      this.bezeichnung = bezeichnung;
    }

    @Override
    public String toString() {
      return bezeichnung;
    }
  }

  private AngriffArt angriffArt;
  private List<Beteiligter> angreifer;
  private List<Beteiligter> gegner;
  private Euro antrag;
  private Euro erfolg;
  private boolean gesamtSchuldnerisch;

  public Angriff(AngriffArt angriffArt, List<Beteiligter> angreifer, List<Beteiligter> gegner, Euro antrag,
      Euro erfolg, boolean gesamtSchuldnerisch) {
    this.angriffArt = angriffArt;
    this.angreifer = angreifer;
    this.gegner = gegner;
    this.antrag = antrag;
    this.erfolg = erfolg;
    this.gesamtSchuldnerisch = gesamtSchuldnerisch;
  }

  public AngriffArt getAngriffArt() {
    return angriffArt;
  }

  @Override
  public List<Beteiligter> getAngreifer() {
    return angreifer;
  }

  @Override
  public void setAngreifer(List<Beteiligter> angreifer) {
    this.angreifer = angreifer;
  }

  @Override
  public List<Beteiligter> getGegner() {
    return gegner;
  }

  @Override
  public void setGegner(List<Beteiligter> gegner) {
    this.gegner = gegner;
  }

  @Override
  public Euro getAntrag() {
    return antrag;
  }

  @Override
  public void setAntrag(Euro antrag) {
    this.antrag = antrag;
  }

  @Override
  public Euro getErfolg() {
    return erfolg;
  }

  @Override
  public void setErfolg(Euro erfolg) {
    this.erfolg = erfolg;
  }

  public boolean isGesamtSchuldnerisch() {
    return gesamtSchuldnerisch;
  }

  /**
   * @return eine neue Liste: erst die Angreifer, dann die Gegner
   */
  public List<Beteiligter> joinBeteiligte() {
    // This is a new list, so changing it does not touch angreifer or gegner.
    List<Beteiligter> beteiligte = new ArrayList<>(angreifer);
    beteiligte.addAll(gegner);
    return beteiligte;
  }

  /**
   * Benennt den Angriff für die Begründungstabelle, etwa "der Kläger ./. den Beklagten zu 2.) auf
   * 5.000,00 EUR".
   * 
   * @param alle alle Beteiligten; wer als einziger seines Typs darin steht, erhält keine Nummer
   */
  public static String benenneAngriff(Angriff angriff, List<Beteiligter> alle) {
    return String.format(ANGRIFFS_NAME, benenne(angriff.getAngreifer(), Beteiligter.Casus.NOMINATIV, alle),
        benenne(angriff.getGegner(), Beteiligter.Casus.AKKUSATIV, alle), angriff.getAntrag());
  }

  /**
   * Reihenfolge: Klage vor Widerklage, dann nach den Angreifern, dann gesamtschuldnerische Angriffe
   * vor den einzelnen (der Texter rechnet erfolgreiche gesamtschuldnerische Angriffe den folgenden
   * Einzelangriffen zu), dann nach den Gegnern.
   */
  @Override
  public int compareTo(Angriff other) {
    // Enum order puts KLAGE before WIDERKLAGE.
    int ergebnis = getAngriffArt().compareTo(other.getAngriffArt());
    if (ergebnis == 0) {
      ergebnis = vergleiche(getAngreifer(), other.getAngreifer());
    }
    if (ergebnis == 0) {
      // The arguments are swapped so that true, the joint attack, sorts first.
      ergebnis = Boolean.compare(other.isGesamtSchuldnerisch(), isGesamtSchuldnerisch());
    }
    if (ergebnis == 0) {
      ergebnis = vergleiche(getGegner(), other.getGegner());
    }
    return ergebnis;
  }

  @Override
  public int hashCode() {
    // Unlike compareTo, equality also covers antrag and erfolg. Sorted sets treat attacks that
    // differ only in those as one.
    return Objects.hash(angriffArt, angreifer, gegner, antrag, erfolg, gesamtSchuldnerisch);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof Angriff))
      return false;
    Angriff other = (Angriff) obj;
    return angriffArt == other.angriffArt && gesamtSchuldnerisch == other.gesamtSchuldnerisch
        && Objects.equals(angreifer, other.angreifer) && Objects.equals(gegner, other.gegner)
        && Objects.equals(antrag, other.antrag) && Objects.equals(erfolg, other.erfolg);
  }

  /**
   * Die längere Liste zuerst (wie {@code BeteiligteInAngreiferGegnerReihenfolge} mehrfache
   * Beteiligte nach vorn stellt), sonst Beteiligter für Beteiligter nach Typ und laufender Nummer.
   */
  private static int vergleiche(List<Beteiligter> eine, List<Beteiligter> andere) {
    // The arguments are swapped, so the longer list sorts first: sizes 2 and 1 give compare(1, 2)
    // = -1.
    int ergebnis = Integer.compare(andere.size(), eine.size());
    // This runs only for lists of equal size and stops at the first party that differs.
    for (int i = 0; ergebnis == 0 && i < eine.size(); i++) {
      ergebnis = eine.get(i).compareTo(andere.get(i));
    }
    return ergebnis;
  }

  private static String benenne(List<Beteiligter> parteien, Beteiligter.Casus casus, List<Beteiligter> alle) {
    // A party gets no number when alle holds fewer than two parties of its type. For example, with
    // one plaintiff and two defendants, only the defendants are numbered.
    return parteien.stream()
        .map(b -> b.parteiBezeichner(casus, b.getLfdNr(), alle.stream().filter(a -> a.getTyp() == b.getTyp()).count() < 2))
        .collect(Collectors.joining(", "));
  }

}
