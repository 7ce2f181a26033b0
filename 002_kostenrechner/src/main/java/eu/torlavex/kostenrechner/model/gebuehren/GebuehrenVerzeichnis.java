package eu.torlavex.kostenrechner.model.gebuehren;

import eu.torlavex.kostenrechner.data.gebuehren.GebuehrenGesetzesSammlung;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Eine Gebühren Verzeichnis, dass mehrere Gebühren / Auslagen / Sonstige
 * Tatbestände beinhaltet.
 */
public class GebuehrenVerzeichnis extends ArrayList<GebuehrenTatbestand>
{

	private static final long	serialVersionUID	= 6564487211842926610L;
	/**
	 * Starts as an empty string rather than null.
	 */
	private String				title				= new String();

	/**
	 * Sucht die Tatbestände zu den übergebenen Vorschriften heraus. Wirft eine
	 * IllegalArgumentException, wenn ein nicht im Verzeichnis befindlicher
	 * Tatbestand eingegeben wird. Zurückgegeben wird eine neue
	 * GebuehrenVerzeichnis Instanz, die alle gefundenen Tatbestände enthält.
	 */
	public GebuehrenVerzeichnis getAll ( String... vorschriften ) throws IllegalArgumentException
	{
		GebuehrenVerzeichnis v = new GebuehrenVerzeichnis();
		boolean gefunden = false;
		// Every requested vorschrift must match at least one entry, otherwise the whole call
		// throws. A null vorschrift always throws. All matches are added, so duplicates in the
		// list or in the arguments appear more than once. No arguments gives an empty result.
		for ( String vorschrift : vorschriften ) {
			gefunden = false;
			for ( GebuehrenTatbestand gt : this ) {
				if ( vorschrift != null && gt != null
						&& vorschrift.equals( gt.getVorschrift() ) ) {
					gefunden = true;
					v.add( gt );
				}
			}
			if ( !gefunden ) {
				throw new IllegalArgumentException(
						String.format(
								"Gebührentatbestand nicht im Verzeichnis: %s!",
								vorschrift ) );
			}
		}
		return v;
	}

	/**
	 * Filtert die Gebühren anhand eines übergebenen Suchterms und liefert das
	 * gefilterte Ergebnis in einer neuen Instanz zurück.
	 */
	public GebuehrenVerzeichnis filter ( String term )
	{
		GebuehrenVerzeichnis v = new GebuehrenVerzeichnis();
		for ( GebuehrenTatbestand gt : this ) {
			// Matches against toString, so the field labels and class name are searched too. A
			// null term throws a NullPointerException.
			if ( gt != null
					&& gt.toString().toLowerCase()
							.contains( term.toLowerCase() ) ) {
				v.add( gt );
			}
		}
		return v;
	}

	/**
	 * Errechnet die Gebühr anhand des übergebenen Streitwertes und des 
	 * Gebühren Tatbestandes.
	 */
	public static double errechneGebuehr ( GebuehrenTatbestand gt,
			long streitwert )
	{
		// Fixed amounts ignore the streitwert. A null entry or an unknown subclass counts as 0.0.
		if ( gt != null && gt instanceof AuslagenTatbestand ) {
			return ( (AuslagenTatbestand) gt ).getBetrag();
		} else if ( gt != null && gt instanceof PauschalTatbestand ) {
			return ( (PauschalTatbestand) gt ).getBetrag();
		} else if ( gt != null && gt instanceof GebuehrenSatzTatbestand ) {
			GebuehrenTabelle gebuehrenTabelle = findeGebuehrenTabelle( gt );
			return gebuehrenTabelle.errechneGebuehr( streitwert,
					( (GebuehrenSatzTatbestand) gt ).getSatz() );
		} else {
			return 0.0;
		}
	}

	/**
	 * Errechnet die Gesamtsumme aller im Verzeichnis befindlichen Tatbestände.
	 * Ohne Berücksichtigung von Mehrwertsteuer.
	 */
	public double errechneGebuehrenSumme (long streitwert)
	{
		double summe = 0;
		for ( GebuehrenTatbestand gt : this ) {
			summe += errechneGebuehr( gt, streitwert );
		}
		return summe;
	}

	/**
	 * Errechnet die Gesamtsumme aller im Verzeichnis befindlichen Tatbestände
	 * MIT Berücksichtigung der Mehrwersteuer. 
	 */
	public double errechneGebuehrenSummeMitSteuer (long streitwert)
	{
		double summe = 0;
		// Sum of RVG fees since the last isolated tax entry. A tax entry only taxes RVG fees that
		// come before it in the list, so the order matters. Example: RVG fee 100, GKG fee 50, tax
		// entry: the tax is computed on 100.
		double rvgsumme = 0;
		for ( GebuehrenTatbestand gt : this ) {
			if ( gt instanceof MehrwertsteuerTatbestand ) {
				//steuer
				MehrwertsteuerTatbestand mwst = (MehrwertsteuerTatbestand) gt;
				summe += mwst.errechneSteuer( rvgsumme );
				// Without isolation, later tax entries tax the same earlier fees again.
				if ( mwst.isIsoliert() ) {
					rvgsumme = 0;
				}
			} else {
				summe += errechneGebuehr( gt, streitwert );
				if ( gt.getGebuehrenKlasse() == AnwaltsGebuehrenTabelle.class ) {
					rvgsumme += errechneGebuehr( gt, streitwert );
				}
			}
		}
		return summe;
	}

	/**
	 * @return Title des Verzeichnisses
	 */
	@XmlAttribute(name = "title")
	public String getTitle ()
	{
		return title;
	}

	/**
	 * Setzt den Title des Verzeichnisses
	 */
	public void setTitle ( String title )
	{
		this.title = title;
	}

	/**
	 * Returns null for any class other than the two tables.
	 */
	private static GebuehrenTabelle findeGebuehrenTabelle (
			GebuehrenTatbestand gt )
	{
		if ( AnwaltsGebuehrenTabelle.class.equals( gt.getGebuehrenKlasse() ) ) {
			return GebuehrenGesetzesSammlung.getRvg();
		} else if ( GerichtsGebuehrenTabelle.class.equals( gt
				.getGebuehrenKlasse() ) ) {
			return GebuehrenGesetzesSammlung.getGkg();
		}
		return null;
	}

}
