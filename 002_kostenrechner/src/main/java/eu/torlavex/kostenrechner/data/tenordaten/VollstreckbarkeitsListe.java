/*
 * Collects Vollstreckbarkeit entries and accepts only those that pass their plausibility check.
 * The list is then judged as a whole: the sindAlle methods test whether one provision covers it,
 * and toString builds a sentence naming every provision that any entry uses.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import java.util.ArrayList;

/**
 * Container für eine Liste von vorläufigen Vollstreckbarkeitsanordnungen.
 */
public class VollstreckbarkeitsListe extends ArrayList<Vollstreckbarkeit>
{
	private static final long serialVersionUID = 3941238377555955826L;

	public boolean sindAlle708iVm713 ()
	{
		// Only a single-entry list can qualify, so even two 713 entries give false.
		if ( size() == 1 && get( 0 ).isB713() ) {
			return true;
		}
		return false;
	}

	public boolean sindAlle709 ()
	{
		boolean alle709 = false;
		// The first pass needs at least one 709s1 entry, so an empty list gives false.
		if ( !isEmpty() ) {
			for ( Vollstreckbarkeit vo : this ) {
				if ( vo.isB709s1() ) {
					alle709 = true;
				}
			}
		}
		if ( !alle709 ) {
			return alle709;
		}

		if ( !isEmpty() ) {
			for ( Vollstreckbarkeit vo : this ) {
				// In the second pass, an entry without 709s1 counts against the result only if
				// hatEintraege is true. For example, [709s1, blank entry] still gives true.
				if ( !vo.isB709s1() && vo.hatEintraege() ) {
					alle709 = false;
				}
			}
			return alle709;
		}
		return alle709;
	}

	public boolean sindAlle708iVm711()
	{
		boolean alle708iVm711 = false;
		if (size()>0) {
			for (Vollstreckbarkeit vo : this)
			{
				if (vo.isB711())
				{
					alle708iVm711=true;
				}	
			}
		}
		if ( !alle708iVm711 ) {
			return alle708iVm711;
		}

		if ( size()>0 ) {
			for ( Vollstreckbarkeit vo : this ) {
				// Same rule as in sindAlle709: entries without Eintraege are ignored.
				if ( !vo.isB711() && vo.hatEintraege() ) {
					alle708iVm711 = false;
				}
			}
			return alle708iVm711;
		}
		return alle708iVm711;
	}

	@Override
	public boolean add (Vollstreckbarkeit vo)
	{
		// A rejected entry is not stored, and add returns false.
		if (!vo.checkePlausisbilitaeten())
		{
			return false;
		}else{
			return super.add(vo);
		}
	}

	@Override
	public String toString ()
	{
		boolean b708 = false;
		boolean b709s1 = false;
		boolean b709s2 = false;
		boolean b711 = false;
		boolean b713 = false;

		for ( Vollstreckbarkeit vo : this ) {
			b708 = vo.isB708() || b708;
			b709s1 = vo.isB709s1() || b709s1;
			b709s2 = vo.isB709s2() || b709s2;
			b711 = vo.isB711() || b711;
			b713 = vo.isB713() || b713;
		}

		StringBuilder string = new StringBuilder(
				"Die Entscheidung über die vorläufige Vollstreckbarkeit beruht auf " );

		if ( b708 ) {
			string.append( "§ 708 ZPO" );
		}
		if ( b709s1 && b709s2 ) {
			string.append( "§ 709 ZPO" );
		} else if ( b709s1 ) {
			string.append( "§ 709 Satz 1 ZPO" );
		} else if ( b709s2 ) {
			string.append( "§ 709 Satz 2 ZPO" );
		}
		if ( b711 ) {
			string.append( "§ 711 ZPO" );
		}
		if ( b713 ) {
			string.append( "§ 713 ZPO" );
		}
		// Bei mehreren Vorschriften wird aus dem ersten § ein §§
		int indexOfSectionSign = string.indexOf( "§" );
		if ( indexOfSectionSign != -1 ) {
			if ( indexOfSectionSign != string.lastIndexOf( "§" ) ) {
				string.insert( indexOfSectionSign, '§' );
			}
		}
		string.append( "." );

		// For example, 708 and 711 give "§§ 708 ZPO§ 711 ZPO." Replacing "ZPO§", collapsing the
		// spaces and fixing " , " yields "§§ 708, 711 ZPO."
		return string.toString().replace( "ZPO§", ", " ).replaceAll( "\\s+",
				" " ).replace( " , ", ", " );
	}

}
