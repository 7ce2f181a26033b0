package eu.torlavex.kostenrechner.logic.baumbach;

import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligtenListe;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.BaumbachImUebrigen;
import eu.torlavex.kostenrechner.data.baumbach.GerichtsKostenBeteiligter;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenTragungsVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckbarkeitsListe;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;
import eu.torlavex.kostenrechner.logic.TenorTexter;

import java.util.ArrayList;
import java.util.List;

public class BaumbachTexter extends TenorTexter<Streitgenossen> { 
	

	private BaumbachImUebrigen imUebrigen; 
	private final BaumbachBeteiligtenListe baumbachBeteiligtenListe;
	private double[][] quoten;
	

   public BaumbachTexter( BaumbachBeteiligtenListe baumbachBeteiligtenListe ) {
		this.baumbachBeteiligtenListe = baumbachBeteiligtenListe;
	}

  


	/**
	    * Texte für einen Block "Hauptsache".
	    * 
	    * @param hauptsache Elemente vom Typ
	    *           {@link HauptsacheVerhaeltnis}.
	    * 
	    * @return Tenor zum Block "Hauptsache".
	*/
	@Override
	public String texteHauptsache( EntscheidungsListenElemente<HauptsacheVerhaeltnis> hauptsache ) {
	  // Conviction sentences are written in list order, so convictions on the claim must come
	  // before those on the counterclaim for the claim's dismissal to land in the right place.
	  StringBuffer tenor = new StringBuffer();
	  
	  	  
	  boolean letzterBeklagter = false;

	  for( HauptsacheVerhaeltnis verhaeltnis : hauptsache.prozessverhaeltnisse) {
	    String darueberHinaus;
	    if( verhaeltnis.isDarueberHinaus()) {
	      darueberHinaus = " darüber hinaus";
	    } else {
	      darueberHinaus = "";
	    }
	    
	    Beteiligter glaeubiger = verhaeltnis.getGlaeubiger();
	    Beteiligter schuldner = verhaeltnis.getSchuldner();
	   
	    boolean einzigerSeinerArt = isEinzigerSeinerArt(schuldner);
	    	    

    	// Schuldner vom Typ 2: Verurteilung auf die Klage

	    if( schuldner.getTyp() == 2 ) {
	      tenor.append(super.verbessereGesamtschuldner(
	          String.format( "%s %s verurteilt, %,.2f EUR an %s zu zahlen.%n",
	          satzBeginn(schuldner.parteiBezeichner( 0, schuldner.getLfdNr(), einzigerSeinerArt )),
	          super.getWirdWerden(schuldner.isPlural()) + darueberHinaus,
	          ((BaumbachBeteiligter)schuldner).getUnterliegen(),   // Beteiligter ist in diesem Fall immer BaumbachBeteiligter 	         
	          glaeubiger.parteiBezeichner( 3, glaeubiger.getLfdNr(), true )  )));
	      
	      } // nun noch Unterscheidung, ob es sich um Klage oder Wiederklage handelt.
	    else { // if 
	      
	      //diese Zeilen werden nur beim ersten Schuldner der Widerklage geschrieben
	      
	      if( !letzterBeklagter ) {
	        tenor.append( imUebrigen.toKlageAbweisungsString()); // Texter zum Erstellen des Klage-Abweisen-Satzes
	        letzterBeklagter = true;
	      }
	      boolean einzigerGlSeinerArt = isEinzigerSeinerArt(glaeubiger);
	      tenor.append(super.verbessereGesamtschuldner(
	      		
	          String.format( "Auf die Widerklage %s %s verurteilt, %,.2f EUR an %s zu zahlen.%n",
	          super.getWirdWerden(schuldner.isPlural()) + darueberHinaus,
	          schuldner.parteiBezeichner( 0, schuldner.getLfdNr(), einzigerSeinerArt ),
	          ((BaumbachBeteiligter)schuldner).getUnterliegen(), 
	          glaeubiger.parteiBezeichner( 3, glaeubiger.getLfdNr(), einzigerGlSeinerArt ) )));
	    }
	  }
	  // If no counterclaim conviction came up, the dismissal of the claim is added at the end.
	  // imUebrigen must be set before this method is called, or this line throws.
	  if( hauptsache.prozessverhaeltnisse.isEmpty() || !letzterBeklagter ) {
	    tenor.append( imUebrigen.toKlageAbweisungsString());
	  }
	  // The counterclaim is only dismissed when counterclaim parties are present, and it is always
	  // written last.
	  if( baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()) {
	    tenor.append( imUebrigen.toWiderklageAbweisungsString());
	  }

	  return tenor.toString();
	}


	/**
	   * Texte für einen Block "Kostenentscheidung".
	   * 
	   * @param elemente Elemente vom Typ
	   *           {@link KostenTragungsVerhaeltnis}.
	   * 
	   * @return Tenor zum Block "Kostenentscheidung".
	   * 
	 * @see {@link BaumbachTexter#setQuoten(double[][])}.
	   */
	  @Override
	  public String texteKostenentscheidung(EntscheidungsListenElemente<KostenTragungsVerhaeltnis> elemente ) {
		  
		  // setQuoten must be called before the costs are written. Rows are read by index, and the
		  // first row must hold the court costs.
		  if(quoten == null) {
			  throw new NullPointerException("Das Array quoten[][] darf nicht null sein!");
		  }
	    StringBuffer tenor = new StringBuffer();
	    StringBuffer satz = new StringBuffer();

	    ArrayList<StringBuffer> kostenTenorSaetze = new ArrayList<StringBuffer>();
          
	    /* Gibt es gleichlautende Quoten?
	     * Dann meint "im Übrigen" die nachfolgende Quote */
	    ArrayList<Integer> gleichlautendezeilen = findeGleichlautendeQuoten(quoten);
	    // All costs follow one ratio only when every row after the court-cost row matches it. With
	    // 3 rows and matches at rows 1 and 2, size 2 equals length - 1. An empty quoten makes the
	    // helper return null, and the call to size() then throws.
	    boolean alleKostenGleich = gleichlautendezeilen.size() == quoten.length - 1 ;

	    /* Solange der gleiche und übergeordnete Gläubiger in den
	     * Prozessverhältnissen auftaucht, hoffnungsfroh weitermachen. */
	    BaumbachBeteiligtenListe gleiche = new BaumbachBeteiligtenListe();
	    Beteiligter glaeubiger = null;
	    for( int index = 0 ; index < elemente.prozessverhaeltnisse.size() ; index ++ ) {
	      KostenTragungsVerhaeltnis verhaeltnis = elemente.prozessverhaeltnisse.get(index);
	      
	      // The first relation always counts as a change, because equals is called against null. A
	      // new subject sentence is only started when the creditor changes, so relations for the
	      // same creditor must come one after another.
	      boolean gewechselt = !verhaeltnis.getGlaeubiger().equals(glaeubiger);
	      
	      glaeubiger = verhaeltnis.getGlaeubiger();
	      
	      // Parties whose own costs were already folded into the court-cost sentence are skipped,
	      // so their costs are not written a second time.
	      if( gleiche.contains(glaeubiger)) {
	        continue;
	      }

	      if( verhaeltnis.getGlaeubiger() instanceof GerichtsKostenBeteiligter ) {
	        if( gewechselt) {
	      	  if(alleKostenGleich) {
		      	//alle Kosten sollen gleichermaßen ("hoffentlich gleichermaßen") nach der hinterlegten Quote aufgeteilt werden
		      	//also:   alle Kostenarten haben ....
		      	satz.append("Die Kosten des Rechtsstreits haben ");
		        for( Integer i : gleichlautendezeilen) {
		          // Row i of quoten belongs to the party at list index i - 1, because row 0 holds
		          // the court costs.
		          BaumbachBeteiligter gleicher = baumbachBeteiligtenListe.get(i - 1);
		          gleiche.add(gleicher);
		        }
		       
		      	
		      }  else {
	        if( gleichlautendezeilen != null && !gleichlautendezeilen.isEmpty()) {
	          
	          satz.append("Die Gerichtskosten");
	          for( Integer i : gleichlautendezeilen) {
	            BaumbachBeteiligter gleicher = baumbachBeteiligtenListe.get(i - 1);
	              satz.append(
	                  ", die außergerichtlichen Kosten " 
	                  + gleicher.parteiBezeichner( 1, gleicher.getLfdNr(), isEinzigerSeinerArt(gleicher)) );
	            gleiche.add(gleicher);
		        } 

	          // Nun steht in satz alles; es muss grammatikalisch zusammen passen
	          satz = new StringBuffer(TenorTexter.undStattKomma(satz.toString()));
		    	satz.append( " haben " );
	        } else {
	          satz.append( "Die Gerichtskosten haben " );
	        }
		      }
	        }// gewechselt
	         
	      }else{
	    	  if(gewechselt) {
		       	  // The sentence built so far is closed before one for the next creditor's
		       	  // out-of-court costs is started. On the first relation this can store an empty
		       	  // buffer.
		       	  kostenTenorSaetze.add(satz);
		          satz = new StringBuffer( 
		              String.format( "Die außergerichtlichen Kosten %s haben ", 
		              glaeubiger.parteiBezeichner( 1, glaeubiger.getLfdNr(), isEinzigerSeinerArt(glaeubiger))));
		        }
	      } // gerichtskosten else
	      
   
	      String darueberHinaus = new String("");
	      if( verhaeltnis.isDarueberHinaus()) {
	        darueberHinaus += " darüber hinaus";
	      }
	      // A debtor who bears everything (share 1 or more) is named without a percentage. A share
	      // of 0.25, for example, reads "zu 25,00%".
	      if( verhaeltnis.getKostenBruchteil() < 1 ) {
	        /* Nur bei einem Bruchteil wird die Quote in Prozent angegeben. */
	        
	        satz.append( String.format( 
	            /*nie mehr als 2 Nachkommastellen*/
	        		"%s zu %,.2f%%, ", verhaeltnis.getSchuldner().parteiBezeichner( 0, verhaeltnis.getSchuldner().getLfdNr(), isEinzigerSeinerArt(verhaeltnis.getSchuldner())) + darueberHinaus, 
	            100.0 * verhaeltnis.getKostenBruchteil() ) );
	      } else {
	        satz.append( verhaeltnis.getSchuldner()
	            .parteiBezeichner( 0, verhaeltnis.getSchuldner().getLfdNr(), isEinzigerSeinerArt(verhaeltnis.getSchuldner())));
	      }
	    
	    } // for
	    
	    
	    // The last sentence is never closed inside the loop, so it is added here. Each sentence
	    // then loses its trailing comma, gets "und" in place of its last comma, and "hat" where a
	    // single debtor makes "haben" wrong.
	    kostenTenorSaetze.add(satz);
	    for( StringBuffer sb : kostenTenorSaetze ) {
    	  tenor.append( super.hatStattHaben(TenorTexter.undStattKomma(TenorTexter.letztesKommaWeg(sb.toString())) ));
        tenor.append (" zu tragen.\n");
      }

	   
	    /* "Im Übrigen haben" wird nur gesetzt, wenn nicht ALLE Kosten gleichermaßen zu verteilen sind. */
	    if( !alleKostenGleich) {
	      tenor.append( "Im Übrigen haben die Parteien ihre außergerichtlichen Kosten" + 
	          " selbst zu tragen.\n" );
	    
	    }
	     
	    return tenor.toString();
	  }

	/**
	   * Texte für einen Block "Vollstreckungsschutz".
	   * 
	   * @param elemente Vom Typ {@link VollstreckungsVerhaeltnis}.
	   * @param liste Zusammenfassende Klassenwerte.
	   * 
	   * @return Tenor zum Block "Vollstreckungsschutz".
	   */
	@Override
	public String texteVollstreckbarkeit(
	      EntscheidungsListenElemente<VollstreckungsVerhaeltnis> elemente, VollstreckbarkeitsListe liste) {	  
	    
	    String schuldner = "dem jeweiligen Vollstreckungsschuldner";
	    String glaeubiger = "der jeweilige Vollstreckungsgläubiger";

	    if( liste.sindAlle708iVm713() ) {
	      // Vorläufige Vollstreckbarkeit bedarf weder einem §709- noch einem §711-Zusatz.
	      
	      return "Das Urteil ist vorläufig vollstreckbar.\n";
	    }

	    if( liste.sindAlle709() ) {
	      // Es wurde nur §709 angekreuzt.
	      return "Das Urteil ist gegen Sicherheitsleistung in Höhe von 110% des jeweils zu vollstreckenden Betrags vorläufig vollstreckbar.\n";
	    }

	    if( liste.sindAlle708iVm711() ) {
	      // Es wurden nur §711/§708 angekreuzt.
	      
	      if( 1 == zaehle708iVm711( elemente.prozessverhaeltnisse ) ) {
	        
	        Beteiligter schuldnerBeteiligter = elemente.prozessverhaeltnisse.get(0).getSchuldner();
	        Beteiligter glaeubigerBeteiligter = elemente.prozessverhaeltnisse.get(0).getGlaeubiger();
	        
	        schuldner = schuldnerBeteiligter.parteiBezeichner( 
	        		2, schuldnerBeteiligter.getLfdNr(), isEinzigerSeinerArt(schuldnerBeteiligter));
	        glaeubiger = glaeubigerBeteiligter.parteiBezeichner( 
	        		0, glaeubigerBeteiligter.getLfdNr(), isEinzigerSeinerArt(glaeubigerBeteiligter) );
	      }

	      return "Das Urteil ist vorläufig vollstreckbar.\n"
	          + String.format( 
	          		"%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in Höhe von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden, "
	              + "wenn nicht %s vor der Vollstreckung Sicherheit in Höhe von 110%% des jeweils zu vollstreckenden Betrags leistet.\n",
	          		satzBeginn(schuldner), glaeubiger );
	    }


	    /* Ab hier: Es sind Mischfälle zu erwarten -> mehrstufiges Vorgehen notwendig.
	     * Es werden vor- und nachlaufende Beschreibungen aus verschiedenen Strings
	     * zusammengesucht und bei Bedarf erst sehr spät zusammengesetzt. */
	    StringBuffer tenor = new StringBuffer( "Das Urteil ist vorläufig vollstreckbar.\n" );
	    StringBuffer tenor709 = new StringBuffer();
	    StringBuffer tenor708 = new StringBuffer();
	    
	    int size709 = zaehle709( elemente.prozessverhaeltnisse );
	    int size708u711 = zaehle708iVm711( elemente.prozessverhaeltnisse );
	    
	    // With more than one relation, an introduction is written and the pairs are then listed
	    // with commas. With exactly one, the loop replaces the buffer with a single "Für ...
	    // gegenüber ..." phrase.
	    if( size709 > 1 ) {
	      tenor709 = new StringBuffer( "Hinsichtlich des jeweiligen Vollstreckungsverhältnisses " );
	    }
	    if( size708u711 > 1 ) {
	      tenor708 = new StringBuffer( "Hinsichtlich des jeweiligen Vollstreckungsverhältnisses " );
	    }

	    for( VollstreckungsVerhaeltnis verhaeltnis : elemente.prozessverhaeltnisse) {
	      
	      Beteiligter schuldnerBeteiligter = verhaeltnis.getSchuldner();
	      Beteiligter glaeubigerBeteiligter = verhaeltnis.getGlaeubiger();
	      
	      if( verhaeltnis.getVollstreckbarkeit().isB709s1()) {
	        if( size709 == 1) {
	          schuldner = schuldnerBeteiligter.
	              parteiBezeichner( 2, schuldnerBeteiligter.getLfdNr(), isEinzigerSeinerArt(schuldnerBeteiligter) );
            glaeubiger = glaeubigerBeteiligter.
              parteiBezeichner( 3, glaeubigerBeteiligter.getLfdNr(), isEinzigerSeinerArt(glaeubigerBeteiligter) );
            tenor709 = new StringBuffer( String.format( "Für %s gegenüber %s", glaeubiger, schuldner ) ) ;
	        } else {
            glaeubiger = glaeubigerBeteiligter.
                parteiBezeichner( 1, glaeubigerBeteiligter.getLfdNr(), isEinzigerSeinerArt(glaeubigerBeteiligter) );
	          schuldner = schuldnerBeteiligter.
	              parteiBezeichner( 3 , schuldnerBeteiligter.getLfdNr(), isEinzigerSeinerArt(schuldnerBeteiligter) );
	          tenor709.append( String.format( "%s gegen %s, ", glaeubiger, schuldner ));
	        }
	        
	      } else if( verhaeltnis.getVollstreckbarkeit().isB711()) {
	        if( size708u711 == 1) {
	      	  
	      	  schuldner = verhaeltnis.getSchuldner().
		              parteiBezeichner( 2, verhaeltnis.getSchuldner().getLfdNr(), isEinzigerSeinerArt(verhaeltnis.getSchuldner()));
	      	  glaeubiger = verhaeltnis.getGlaeubiger().
		              parteiBezeichner( 0, verhaeltnis.getGlaeubiger().getLfdNr(), isEinzigerSeinerArt(verhaeltnis.getGlaeubiger()));
	      	  tenor708 = new StringBuffer( String.format( 
	                  "%s wird nachgelassen, die Vollstreckung gegen Sicherheitsleistung in Höhe von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden, "
	                  + "wenn nicht %s vor der Vollstreckung Sicherheit in Höhe von 110%% des jeweils zu vollstreckenden Betrags leistet.\n",
	              satzBeginn(schuldner), glaeubiger ) );
	          } else {
              
	        	  glaeubiger = verhaeltnis.getGlaeubiger().
		              parteiBezeichner( 1, verhaeltnis.getGlaeubiger().getLfdNr(), isEinzigerSeinerArt(verhaeltnis.getGlaeubiger()));
                schuldner = verhaeltnis.getSchuldner().
		              parteiBezeichner( 3, verhaeltnis.getSchuldner().getLfdNr(), isEinzigerSeinerArt(verhaeltnis.getSchuldner()));
	            tenor708.append( String.format( "%s gegen %s, ", glaeubiger, schuldner ) );
	          }
	        }
	      }

	    if( size709 > 0 ) {
	      if( 1 == size709 ) {
	          tenor.append(tenor709);
	      } else {
	        // The pairs are joined as "A gegen B, C gegen D," so the last comma is dropped and the
	        // one before it becomes "und".
	        tenor.append( TenorTexter.undStattKomma( TenorTexter.letztesKommaWeg( tenor709.toString() ) ) );
	      }
	      tenor.append( " ist es gegen Sicherheitsleistung in Höhe von 110% des jeweils zu vollstreckenden Betrags vorläufig vollstreckbar.\n" );
	    }
	    
	    if( size708u711 == 1 ) {
	      tenor.append(tenor708);
	    } else if( size708u711 > 1 ) {
	      // With several 711 relations, the generic debtor and creditor phrases are used, because
	      // the listed pairs already say who they are.
	      tenor.append(String.format( 
	          "%s wird %s nachgelassen, die Vollstreckung gegen Sicherheitsleistung in Höhe von 110%% des aufgrund des Urteils vollstreckbaren Betrags abzuwenden, "
	          + "wenn nicht %s vor der Vollstreckung Sicherheit in Höhe von 110%% des jeweils zu vollstreckenden Betrags leistet.\n",
	    TenorTexter.undStattKomma( TenorTexter.letztesKommaWeg( tenor708.toString() ) ),
	    "dem jeweiligen Vollstreckungsschuldner", "der jeweilige Vollstreckungsgläubiger" ));
	    }

	    return tenor.toString();
	  }


	/**
	 * Texte für einen Block "Streitwert".
	 * 
	 * @param elemente Vom Typ {@link StreitwertEntscheidungsElemente}.
	 * 
	 * @return Tenor zum Block "Streitwert".
	 */
	@Override
	public String texteStreitwert(
	      StreitwertEntscheidungsElemente elemente) {
	    
	    if( baumbachBeteiligtenListe.enthaeltAnWiderklageBeteiligte()) {
	      
	      // Index 0 is the total value, 1 the claim and 2 the counterclaim. The list must have
	      // three entries whenever counterclaim parties are present. The values are cut to whole
	      // numbers before they are formatted.
	      return String.format( "Der Streitwert wird auf %,.2f EUR, für die Klage auf %,.2f EUR, für die Widerklage auf %,.2f EUR festgesetzt.%n",
	          (double) elemente.streitwerte.get(0).longValue(), (double) elemente.streitwerte.get(1).longValue(),
	          (double) elemente.streitwerte.get(2).longValue() );
	    }

	    return String.format( "Der Streitwert wird auf %,.2f EUR festgesetzt.%n", (double) elemente.streitwerte.get(0).longValue() );
	  }


	/**
	    * Über dieses Array werden die Quoten übergeben, die für die Tenorierung
	    * der Kostenentscheidung erforderlich sind.
	    * Der Aufbau sollte ungefähr folgender sein:
		@formatter:off
	<code>
	     zwingend      >=0     >=0   ...   >=0   >=0
	  _________________________________________________
		1   0.8        0.2     0     ...   0     0
		2   0.7        0       0.1   ...   0     0.2
		3   0.5        0.3     0     ...   0     0.2
	</code>
		@formatter:on
	    * 
	    * Es wird vorausgesetzt, dass in der ersten Zeile die Gerichtskosten stehen!
	    * Jede weitere Zeile gehört zu dem Beteiligten, der in der
	    * {@link BaumbachBeteiligtenListe} den Index Zeile - 1 hat.
	    * 
	    * @param quoten Feld mit Kostentragungs-Quoten
	 */
	  public void setQuoten(double[][] quoten) {
	      this.quoten = quoten;
	  }  



	public void setImUebrigen(BaumbachImUebrigen imUebrigen) {
		this.imUebrigen = imUebrigen;
	}
	
	/*
	 * Funktionen rund um den Beteiligtentyp nur für Baumbach-Beteiligte
	 *
	 */
	
	private boolean isEinzigerSeinerArt( Beteiligter beteiligter ) {
      
		// A party counts as the only one of its kind when fewer than two parties of its type are
		// found. This choice picks the form of its name, with or without a running number.
		if(baumbachBeteiligtenListe.findeGesamtschuldnerIndices(beteiligter.getTyp(), false ).size() < 2 ) 
		 return true;
		return false;
		
	}

	/**
	   * Sucht die Zeilen, deren Quoten mit denen der ersten Zeile (Gerichtskosten)
	   * übereinstimmen.
	   * 
	   * @return Indizes dieser Zeilen oder null, wenn quoten null oder leer ist.
	   */
	  private ArrayList<Integer> findeGleichlautendeQuoten(double[][] quoten) {
	    ArrayList<Integer> liste = new ArrayList<Integer>();
	    
	    // 1. Überspringbar, wenn quoten == null ist bzw. keine Zeile enthält.
	    if( quoten == null || quoten.length < 1 ) return null;
 
	    // 2. Vergleich der Inhalte (!) der Zeilen.
	    for( int zeile = 0 ; zeile < quoten.length ; zeile ++ ) {

	      // Row 0 is the reference, so only rows from 1 onward are compared with it, and row 0
	      // never appears in the result.
	      if( zeile > 0 
	          // Vergleiche nur ab der 2. Zeile, jeweils mit der ersten Zeile
	          && istGleichlautendeQuote( quoten[0], quoten[zeile])
	          )
	        liste.add(new Integer(zeile));
	    }
	    return liste;
	  }


	  /**
	   * Diese Funktion wird von {@link #findeGleichlautendeQuoten(double[][])} verwendet,
	   * um gleichlautende Quoten zu erkennen.
	   * Da sich 33,33333 und 33,33333 und 33,33333 nie ganz genau gleichen, werden die
	   * zu vergleichenden Zahlen vor dem Vergleich auf zwei Nachkommastellen gerundet.
	   * 
	   * @param gerichtskostenQuoten KostenQuoten der Gerichtskosten
	   * @param andereQuoten Alternativer Anwärter.
	   * @return Gleichheit nach dem Runden oder nicht.
	   */
	  private boolean istGleichlautendeQuote(double[] gerichtskostenQuoten, double[] andereQuoten) {
	    boolean zwischen = true;
	    
	    for(int spalte = 0 ; spalte < andereQuoten.length ; spalte ++) {
	      // Each share is compared as a whole-number hundredth, so 0.3333 and 0.3334 both round to
	      // 33 and count as equal. The loop runs over the length of the other row, so a first row
	      // shorter than that row throws an index exception.
	      if (Math.round(gerichtskostenQuoten[spalte] * 100) != Math.round(andereQuoten[spalte] * 100)) {
	        zwischen = false;
	      }
	    }
	    return zwischen;
	  }


	  /**
	   * Zählt die Vollstreckungsverhältnisse, für die § 711 gilt.
	   * 
	   * @param liste die Vollstreckungsverhältnisse
	   * @return Anzahl der Verhältnisse nach § 711
	   */
	  private int zaehle708iVm711( List<VollstreckungsVerhaeltnis> liste) {
	    int size = 0;
	    for( VollstreckungsVerhaeltnis verhaeltnis : liste) {
	      if( verhaeltnis.getVollstreckbarkeit().isB711())
	        size++;
	    }
	    return size;
	  }


	  /**
	   * Zählt die Vollstreckungsverhältnisse, für die § 709 Satz 1 gilt.
	   * 
	   * @param liste die Vollstreckungsverhältnisse
	   * @return Anzahl der Verhältnisse nach § 709 Satz 1
	   */
	  private int zaehle709( List<VollstreckungsVerhaeltnis> liste ) {
	    int size = 0;
	    for( VollstreckungsVerhaeltnis verhaeltnis : liste) {
	      if( verhaeltnis.getVollstreckbarkeit().isB709s1())
	        size++;
	    }
	    return size;
	  }

}
