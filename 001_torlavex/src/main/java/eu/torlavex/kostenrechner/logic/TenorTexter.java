package eu.torlavex.kostenrechner.logic;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.Fraction;
import eu.torlavex.kostenrechner.Kostenrechner;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenAuflistung;
import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;
import eu.torlavex.kostenrechner.data.tenordaten.Allgemein;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckbarkeitsListe;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;
import eu.torlavex.kostenrechner.interfaces.UnterContainerKlasse;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Grundlage f&uuml;r die Tenortexte: liefert die Textbausteine aus dem Bundle
 * &quot;resources/tenortexte&quot; und Hilfsmethoden zum Zusammensetzen der
 * Texte.
 */
public abstract class TenorTexter<E extends UnterContainerKlasse>
{
   /**
    * Loaded once with Locale.GERMANY when the class initialises. If the bundle is missing, class
    * loading fails rather than a single call.
    */
   private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("resources/tenortexte", Locale.GERMANY);
   /** Format f&uuml;r die Ausgabe von Euro-Betr&auml;gen */
   public static final String            EURO_FORMAT     = "%,.2f EUR";

   /**
    * Shared by all instances and filled lazily by getKostenKlaeger. Every caller gets the same
    * mutable list, so changes to it are seen everywhere.
    */
   private static final GebuehrenAuflistung KOSTEN_KLAEGER = new GebuehrenAuflistung();
   private static final GebuehrenAuflistung KOSTEN_BEKLAGTER = new GebuehrenAuflistung();
   //Fehlermeldungen
   public static final String FEHLER_FORDERUNG_LEER      = "Die Liste der Forderungen darf nicht null oder leer sein!";
   public static final String FEHLER_REIHENFOLGE_FORDERUNGEN = "Die Reihenfolge (erst Klageforderungen, dann Aufrechnungsforderungen) ist nicht eingehalten!";
   public static final String FEHLER_REIHENFOLGE_STREITWERTE = "Der sp\u00E4tere Streitwert darf nicht gr\u00F6\u00DFer"
         + " als der fr\u00FChere sein!";
   public static final String FEHLER_REIHENFOLGE_VERURTEILUNG = "Die Verurteilung darf nicht gr\u00F6\u00DFer als der"
         + " sp\u00E4tere Streitwert sein!";
   public static final String FEHLER_GAR_NIX_PARTEIEN ="baumbachBeteiligtenListe darf nicht null und nicht leer sein!";
   public static final String FEHLER_NIX_PARTEIEN ="Die BaumbachBeteiligtenListe baumbachBeteiligtenListe muss mindestens einen KLAEGER und einen BEKLAGTEn enthalten!";
   public static final String FEHLER_NIX_WIDERBEKLAGTE = "Es wurde ein widerklagender Beklagter, aber kein widerbeklagter Kl\u00E4ger / Drittwiderbeklagter gefunden.";
   public static final String FEHLER_NIX_WIDERKLAEGER = "Es wurden widerbeklagte Kl\u00E4ger / Drittwiderbeklagte, aber kein widerklagender Beklagter gefunden.";
   public static final String FEHLER_NUR_EINER = "Derzeit wird nicht mehr als ein Kl\u00E4ger bzw. "
         + "ein widerklagender Beklagter unterst\u00FCtzt.";
   public static final String FEHLER_REIHENFOLGE_BETEILIGTE = "Die Beteiligten m\u00FCssen in der Reihenfolge Kl\u00E4ger, "
         + "Drittwiderbeklagte (sofern vorhanden), Beklagte \u00FCbergeben werden. \n"
         + "Bitte Programmierer benachrichtigen!";

   /**
    * Speichert die aktuell geltende Rechtsmittelgrenze f&uuml;r alle Instanzen
    */
   private static RechtsmittelGrenze rechtsMittelGrenze = RechtsmittelGrenze.BERUFUNGS_GRENZE;

   /** die gemeinsamen allgemeinen Daten der Rechtsstreites */
   protected final Allgemein allgemein;

   protected TenorTexter(final Allgemein allgemein)
   {
      this.allgemein = allgemein;
      // Writes the static threshold. Each new instance overwrites it for all instances, so the
      // most recently built TenorTexter decides.
      setRechtsmittelNzb544(allgemein.rechtsMittelGrenzeNichtZulassungsBeschwerde);
   }

   public static Euro getRechtsmittelSchwelle()
   {
      return rechtsMittelGrenze.getEuros();
   }
   
   /**
    * Setzt die Rechtsmittelgrenze entweder auf die Grenze der Nichtzulassungsbeschwerde nach &sect; 544 ZPO
    * oder auf die Berufungsgrenze.
    *
    * @param nachNzb544 true f&uuml;r die Grenze der Nichtzulassungsbeschwerde, false f&uuml;r die Berufungsgrenze
	*/
	public static void setRechtsmittelNzb544(final boolean nachNzb544)
	{
	   rechtsMittelGrenze = (nachNzb544 ? RechtsmittelGrenze.NICHTZULASSUNGSBESCHWERDE_GRENZE : RechtsmittelGrenze.BERUFUNGS_GRENZE);
	}
	/**
    * erzeugt den vollst&auml;ndigen Hauptsachetext
    *
    * @param hauptsache der Hauptsacheverteilung
    * @return Hauptsachetext
    */
   public abstract String texteHauptsache(final EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache);
   /**
    * erzeugt den vollst&auml;ndigen Kostentext
    *
    * @param elemente die Kostenverteilungselemente
    * @return Kostentext
    */
   public String texteKostenentscheidung(final EntscheidungsListenElemente<KostenTragungsVerhaeltnis> elemente)
   {
      final List<KostenTragungsVerhaeltnis> kostenVerhaeltnisse = elemente.prozessverhaeltnisse;

      // An empty list is rejected. With exactly one entry, that debtor bears all costs and no
      // fraction is printed.
      if (kostenVerhaeltnisse.isEmpty())
      {
         throw new IllegalArgumentException("elemente darf nicht leer sein!");
      }
      else if (kostenVerhaeltnisse.size() == 1)
      {
    	  final Beteiligter schuldner=kostenVerhaeltnisse.get(0).getSchuldner();
      		return msg("kosten.tenor.tragung.einl", schuldner.parteiBezeichner(Beteiligter.Casus.NOMINATIV, schuldner.getLfdNr(), true));
      }
      else
      {
    	  // Only the first two entries are used; any further entries are silently ignored.
    	  final KostenTragungsVerhaeltnis bkkl = elemente.prozessverhaeltnisse.get(0);
    	  final KostenTragungsVerhaeltnis klbk = elemente.prozessverhaeltnisse.get(1);

               return msg("kosten.tenor.rechtsstreit") + " " 
                      + msg("kosten.tenor.baumbach.haben")
                      + bkkl.getSchuldner().parteiBezeichner(Beteiligter.Casus.NOMINATIV, bkkl.getSchuldner().getLfdNr(), true)
                      + msg("allgemein.zu") + fractionOrPercentString(bkkl.getKostenBruchteil())
                      + msg("allgemein.und")
                      + klbk.getSchuldner().parteiBezeichner(Beteiligter.Casus.NOMINATIV, klbk.getSchuldner().getLfdNr(), true)
                      + msg("allgemein.zu") + fractionOrPercentString(klbk.getKostenBruchteil()) + " "
                      + msg("kosten.tenor.baumbach.ende");
      }
   }
   /**
    * erzeugt einen Vollstreckbarkeitstext
    *
    * @param elemente die Vollstreckbarkeitsverhaeltnisse
    * @param vollstreckbarkeitsListe Liste der Vollstreckbarkeitsangaben
    *
    * @return den Vollstreckbarkeitstext
    */
   public String texteVollstreckbarkeit(final EntscheidungsListenElemente<VollstreckungsVerhaeltnis> elemente, final VollstreckbarkeitsListe vollstreckbarkeitsListe)
   {
	  // These generic placeholders remain in use unless exactly one relation allows naming the
	  // parties.
	  String schuldner,glaeubiger;
	  schuldner=msg("vollstreckbarkeit.vollstrecksch");
	  glaeubiger=msg("vollstreckbarkeit.vollstreckgl");
      // The order of checks matters: the first matching case wins, and only the final branch goes
      // through each relation.
      if (vollstreckbarkeitsListe.sindAlle708iVm713()) // komplett neutrale Entscheidung
      {
    	  return msg("vollstreckbarkeit.neutral");
      }
      else if (vollstreckbarkeitsListe.sindAlle709())
      {
         	return msg("vollstreckbarkeit.709.ganz");
      }
      else if (vollstreckbarkeitsListe.sindAlle708iVm711())
      {
    	  // Concrete party names replace the placeholders only when exactly one relation exists.
    	  // Otherwise the generic wording is used.
    	  if(1==elemente.prozessverhaeltnisse.size()){
	    	  VollstreckungsVerhaeltnis vs=elemente.prozessverhaeltnisse.get(0);
	          schuldner=vs.getSchuldner().parteiBezeichner(Beteiligter.Casus.DATIV, vs.getSchuldner().getLfdNr(), true);
	          glaeubiger=vs.getGlaeubiger().parteiBezeichner(Beteiligter.Casus.NOMINATIV, vs.getGlaeubiger().getLfdNr(), true);
    	  }
         return msg("vollstreckbarkeit.neutral")
        		 + satzBeginn(msg("vollstreckbarkeit.708.711.kombi", schuldner, glaeubiger));
      }
      else
      {
         // Starts with the neutral sentence and appends one sentence per relation, either 709 or
         // 708/711.
         final StringBuffer tenor = new StringBuffer(msg("vollstreckbarkeit.neutral"));

         for (VollstreckungsVerhaeltnis vs : elemente.prozessverhaeltnisse)
         {
            glaeubiger = vs.getGlaeubiger().parteiBezeichner(Beteiligter.Casus.NOMINATIV, vs.getGlaeubiger().getLfdNr(), true);
            schuldner = vs.getSchuldner().parteiBezeichner(Beteiligter.Casus.DATIV, vs.getSchuldner().getLfdNr(), true);

            if (vs.getVollstreckbarkeit().isB709s1())
            {
            	tenor.append(msg("vollstreckbarkeit.709.kombi",schuldner));
            }
            else
            {
                // The debtor's name is capitalised, and then the whole sentence is capitalised
                // again.
                tenor.append(satzBeginn(msg("vollstreckbarkeit.708.711.kombi", satzBeginn(schuldner), glaeubiger)));
            }
         }
         return tenor.toString();
      }
   }

   /**
    * erzeugt den vollst&auml;ndigen Streitwerttext
    *
    * @param streitwertEntscheidungsElemente der Streitwertliste
    *
    * @return Streitwerttext
    */
   public abstract String texteStreitwert(final StreitwertEntscheidungsElemente streitwertEntscheidungsElemente);

   /**
    * Ersetzt im Kostentext die falschen Formulierungen zur Gesamtschuld und zu &quot;dar&uuml;ber hinaus&quot;
    * durch die richtigen Formulierungen aus dem Bundle.
    *
    * @param satz der falsche Text
    *
    * @return der korrigierte Text
    */
   public String verbessereGesamtschuldner(final String satz)
   {            
	  // The Gesamtschuld wording is fixed before the "darüber hinaus" wording. Each pattern
	  // replaces every occurrence.
	  final String richtigA=satz.replace(msg("kosten.gesamtschuld.falsch"),msg("kosten.gesamtschuld.richtig"));
	  final String richtigB=richtigA.replace(msg("kosten.darueber.falsch"),msg("kosten.darueber.richtig"));
	  return richtigB;
   }
   /**
    * Wandelt "haben" in "hat" um, wenn der Satz weder ein Komma noch ein &quot;und&quot; enth&auml;lt,
    * also erkennbar nur eine einzelne Partei gemeint ist.
    *
    * @param satz der zu korrigierende Satz
    *
    * @return der korrigierte Satz, falls die Bedingungen passen
    */
	public String hatStattHaben(final String satz)
	{
		// Applies only when the sentence has no comma and no "und", meaning a single party. Only
		// the first "haben" is replaced.
		if (!(satz.contains(msg("allgemein.komma")))
		        && !(satz.contains(msg("allgemein.und")))
		        && satz.contains(msg("kosten.tenor.baumbach.haben2")))
		{
			final int wo = satz.indexOf(msg("kosten.tenor.baumbach.haben2"));
			final String davor = satz.substring(0, wo);
			final String danach = satz.substring(wo + msg("kosten.tenor.baumbach.haben2").length());

			return davor + msg("kosten.tenor.baumbach.hat") + danach;
		}
		else
		{
			return satz;
		}
	}
   /**
    * Gibt einen Satz zur&uuml;ck, wobei der erste Buchstabe gro&szlig; ist.
    *
    * @param satz der Satz von dem angenommen wird, dass er nicht groß startet!
    *
    * @return der veränderte Satz
    */
   public String satzBeginn(final String satz)
   {
      String zwischen= "";
      // Null or empty input returns "" rather than null.
      if (satz != null && satz.length() > 0)
      {
         zwischen = satz.substring(0, 1).toUpperCase() + satz.substring(1);
      }
      return zwischen;
   }
   /**
    * Erlaubt den statischen Zugriff auf einen Text im Bundle.
    *
    * @param schluessel Explizit als Ganzes der Schlüssel im Bundle
    * @param objekte Optional: Parameter für ausgef&uuml;lltes  Formatstring, muss mit Teilen im String zwischen den {}-Platzhaltern korrespondieren
    *
    * @return der Bundle-Text, optional mit eingebauten Objekten
    */
   public static String msg(final String schluessel, final Object... objekte)
   {
      final String text;
      try
      {
         // A missing key is rethrown unchecked, naming the key, so a bundle error cannot go
         // unnoticed.
         text=BUNDLE.getString(schluessel);
      }
      catch (MissingResourceException e)
      {
         throw new RuntimeException(String.format("Der Schl\u00FCssel \"%s\" fehlt in den Properties!", schluessel), e);
      }
      try
      {
         // This is MessageFormat syntax, so single quotes in bundle texts act as quote characters
         // and must be doubled.
         final String ergebnis=MessageFormat.format(text, objekte);
         return ergebnis;
      }
      catch (IllegalArgumentException e)
      {
    	  // The message differs depending on whether arguments were passed: a wrong argument list,
    	  // or a pattern that needs arguments.
    	  if(!(objekte==null||objekte.length<1)){
  		   throw new RuntimeException(String.format("F\u00FCr den Schl\u00FCssel \"%s\" stimmt die Argumente-Liste nicht: %s!", schluessel,Arrays.toString(objekte)), e);
  	   }
  	   else
  	   {
  		   throw new RuntimeException(String.format("F\u00FCr den Schl\u00FCssel \"%s\" (mit dem Pattern \"%s\") d\u00FCrfen die Argumente nicht fehlen!", schluessel,text), e);
  	   }
      }
   }

   /**
    * Liefert &quot;wird&quot; oder &quot;werden&quot; passend zur Anzahl der Subjekte
    *
    * @param plural true, wenn mehrere Subjekte gemeint sind
    * @return &quot;werden&quot; bei plural, sonst &quot;wird&quot;
    */
   public String getWirdWerden(final boolean plural)

   {
	   return (plural?msg("allgemein.werden"):msg("allgemein.wird"));
   }
   /**
    * Ersetzt das letzte Komma im Satz durch &quot;und&quot;.
    *
    * @param satz der Satz mit einer Aufz&auml;hlung
    *
    * @return der Satz, bei dem das letzte Komma durch &quot;und&quot; ersetzt ist
    *
    */
   public static String undStattKomma(final String satz)
   {
      String zwischen=satz;
      // Only the last separator is replaced. A separator at position 0 is left unchanged.
      final int j=satz.lastIndexOf(msg("allgemein.komma"));

      if (j > 0 && j < satz.length())
      {
         // Always skips two characters after the match, so the "allgemein.komma" text is assumed
         // to be two characters long.
         zwischen = satz.substring(0, j) + msg("allgemein.und") + satz.substring(j + 2);
      }
      return zwischen;
   }


   /**
    * Endet der &uuml;bergebene Text (ggf. gefolgt von Leerzeichen) auf ein Komma, dann wird das letzte Komma entfernt.
    *
    * @param satz der Satz ohne Punkt, der uU ein Komma am Ende hat
    *
    * @return der veränderte Satz
    */
   public static String letztesKommaWeg(final String satz)
   {
      final String zwischen;

      // The check uses the trimmed text, but the cut uses the untrimmed one, so trailing blanks go
      // with the comma. Example: "A, B, " becomes "A, B".
      if (satz != null && satz.trim().endsWith(","))
      {
         zwischen = satz.substring(0, satz.lastIndexOf(","));
      }
      else
      {
         zwischen = satz;
      }
      return zwischen;
   }

   /**
    * Erzeugt aus einem &Uuml;bergebenen Array ein erweitertes Array
    * <p>
    * z.B. ($1,$2) + $3 = ($1,$2,$3)
    * <p>
    * Das erzeugte Array enth&auml;lt dann je Eintrag eines mehr, wobei der &uuml;bergebene Wert &quot;hinten dran h&auml;ngt&quot;
    *
    * @param objekte das Array
    * @param wert das hinten anzuh&auml;ngende Objekt
    *
    * @return das um ein Element erweiterte Array
    */
   public static Object[] appendArray(final Object[] objekte, final Object wert)
   {
      // Example: ({1, 2}, 3) gives {1, 2, 3}. The input array is left unchanged and must not be
      // null.
      final Object[] array=Arrays.copyOf(objekte, objekte.length+1);
      System.arraycopy(new Object[] {wert} , 0, array ,objekte.length, 1);

      return array;
   }
   /**
    * Erzeugt aus zwei &Uuml;bergebenen Arrays ein konkateniertes Array
    * <p>
    * z.B. (1, 2) + (3, 4) = (1,2,3,4)
    * <p>
    * @see Arrays#copyOf(Object[] original, int newLength)
    * @param eins das erste Array
    * @param zwei das zweite Array
    *
    * @return das um die Elemente von zwei verl&auml;ngerte Array eins
    */
    public static Object[] concat(final Object[] eins, final Object[] zwei)
    {
      // Example: lengths 2 and 2 give a new array of length 4, with eins first and then zwei.
      final  Object[] drei=Arrays.copyOf(eins, eins.length+zwei.length);
      System.arraycopy(zwei, 0, drei ,eins.length, zwei.length);
      return drei;
    }


   /**
    * stellt die &uuml;blichen Klagekosten des Kl&auml;gers bereit
    * <p>
    * holt die Geb&uuml;hren beim ersten Aufruf aus GKG und RVG und merkt sie sich danach
    * @return Auflistung der Klagekostenpositionen des/r Kl&auml;ger
    */
   public static GebuehrenAuflistung getKostenKlaeger()
   {
      // Filled only while empty, so a lookup that returns nothing is repeated on every call.
      if (KOSTEN_KLAEGER.isEmpty())
      {
         // The claimant gets court fee 1210 KV plus lawyer fees 3100 and 3104 VV.
         KOSTEN_KLAEGER.addAll(GebuehrenGesetzesSammlung.getGkg().getVerzeichnis().getAll("1210 KV"));
         KOSTEN_KLAEGER.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV", "3104 VV"));
         Kostenrechner.getLogger().info("KostenKlaeger gesetzt!");
      }
      return KOSTEN_KLAEGER;
   }
   /**
    * stellt die &uuml;blichen Kosten des Beklagten bereit
    * <p>
    * holt die Geb&uuml;hren beim ersten Aufruf aus dem RVG und merkt sie sich danach
    * @return Auflistung der Kostenpositionen des/r Beklagten
    */
   public static GebuehrenAuflistung getKostenBeklagter()
   {
      if (KOSTEN_BEKLAGTER.isEmpty())
      {
         // The defendant gets only the lawyer fees 3100 and 3104 VV, with no court fee.
         KOSTEN_BEKLAGTER.addAll(GebuehrenGesetzesSammlung.getRvg().getVerzeichnis().getAll("3100 VV", "3104 VV"));
         Kostenrechner.getLogger().info("KostenBeklagter gesetzt!");
      }
      return KOSTEN_BEKLAGTER;
   }

	/**
	 * Null gives an empty string. With alsBruch, the fraction is approximated with a denominator
	 * of at most maxDenominator; otherwise it is shown as a percentage.
	 */
	public String fractionOrPercentString(final Fraction kostenBruchteil) {
		return kostenBruchteil == null ? ""
				: (allgemein.alsBruch ? kostenBruchteil.approx(
						allgemein.maxDenominator).toString()
								: kostenBruchteil.toPercentString());
	}
   /**
    * Rechtsmittelgrenze: Berufungsgrenze oder Grenze f&uuml;r eine Nichtzulassungsbeschwerde nach &sect; 544 ZPO
    */
   public enum RechtsmittelGrenze
   {
       /**
        * The appeal threshold is 1,000 EUR; the threshold for a complaint against non-admission is
        * 25,000 EUR.
        */
       BERUFUNGS_GRENZE(false,Euro.ofEuros(1000L)),
       NICHTZULASSUNGSBESCHWERDE_GRENZE(true,Euro.ofEuros(25000L));


       private final  boolean nachNzb544;
       private final Euro euros;

       RechtsmittelGrenze(boolean nachNzb544, Euro euros)
       {
            this.nachNzb544 = nachNzb544;
            this.euros=euros;
       }


		public boolean isNachNzb544() {
			return nachNzb544;
		}
		public Euro getEuros() {
			return euros;
		}
   };
   
}
