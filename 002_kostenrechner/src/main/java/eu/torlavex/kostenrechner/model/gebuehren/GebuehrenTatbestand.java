package eu.torlavex.kostenrechner.model.gebuehren;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "vorschrift", "bezeichnung" })
public abstract class GebuehrenTatbestand implements Serializable
{
	private static final long	serialVersionUID	= -7148753363484353653L;
	private String				vorschrift;
	private String				bezeichnung;
	// Part of equals and hashCode. It also picks the RVG/GKG suffix in langBezeichnung and the fee
	// table used for GebuehrenSatzTatbestand.
	private Class<? extends GebuehrenTabelle> gebuehrenKlasse;

	/**
	 * Erstellt einen neuen Gebühren Tatbestand 
	 * @param vorschrift RVG/GKG Kostenverzeichnis Nummerierung des Tatbestandes (z.B. 3100)
	 * @param bezeichnung Kostenverzeichnis Bezeichnung des Tatbestandes
	 * @param gebuehrenKlasse GebuehrenTabellen Klasse des Tatbestands
	 */
	public GebuehrenTatbestand ( String vorschrift, String bezeichnung,
			Class<? extends GebuehrenTabelle> gebuehrenKlasse )
	{
		super();
		this.vorschrift = vorschrift;
		this.bezeichnung = bezeichnung;
		this.gebuehrenKlasse = gebuehrenKlasse;
	}
	
	/**
	 * Standard Konstruktor für JAXB Marshalling
	 */
	public GebuehrenTatbestand ()
	{}

	/**
	 * @return Kostenverzeichnis Nummerierung des Tatbestandes
	 */
	@XmlAttribute(name = "vorschrift")
	public String getVorschrift ()
	{
		return vorschrift;
	}

	/**
	 * Setzt die Kostenverzeichnis Nummerierung des Tatbestandes
	 */
	public void setVorschrift ( String vorschrift )
	{
		this.vorschrift = vorschrift;
	}

	/**
	 * @return Bezeichnung des Tatbestandes
	 */
	@XmlAttribute(name = "bezeichnung")
	public String getBezeichnung ()
	{
		return bezeichnung;
	}

	/**
	 * Setzt die Bezeichnung des Tatbestandes.
	 */
	public void setBezeichnung ( String bezeichnung )
	{
		this.bezeichnung = bezeichnung;
	}

	/**
	 * @return GebuehrenTabellen Klasse des Tatbestands
	 */
	@XmlAttribute(name = "gesetz")
	public Class<? extends GebuehrenTabelle> getGebuehrenKlasse ()
	{
		return gebuehrenKlasse;
	}

	/**
	 * Setzt die zugehörige GebuehrenTabellen Klasse. 
	 */
	public void setGebuehrenKlasse (
			Class<? extends GebuehrenTabelle> gebuehrenKlasse )
	{
		this.gebuehrenKlasse = gebuehrenKlasse;
		// A null class, for instance from a file without the gesetz attribute, is inferred from
		// the texts. It can still stay null if neither text carries a marker.
		if ( this.gebuehrenKlasse == null ){
			repairClass();
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode ()
	{
		// Uses the same three fields as equals. Changing any of them through a setter after
		// insertion into a hash-based collection makes the entry unfindable.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ( ( bezeichnung == null ) ? 0 : bezeichnung.hashCode() );
		result = prime
				* result
				+ ( ( gebuehrenKlasse == null ) ? 0 : gebuehrenKlasse.hashCode() );
		result = prime * result
				+ ( ( vorschrift == null ) ? 0 : vorschrift.hashCode() );
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals ( Object obj )
	{
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		// instanceof rather than a class comparison. Two different subclasses with equal
		// bezeichnung, vorschrift and class compare equal, whatever extra fields they hold.
		if ( !( obj instanceof GebuehrenTatbestand ) ) {
			return false;
		}
		GebuehrenTatbestand other = (GebuehrenTatbestand) obj;
		if ( bezeichnung == null ) {
			if ( other.bezeichnung != null ) {
				return false;
			}
		} else if ( !bezeichnung.equals( other.bezeichnung ) ) {
			return false;
		}
		if ( gebuehrenKlasse == null ) {
			if ( other.gebuehrenKlasse != null ) {
				return false;
			}
		} else if ( !gebuehrenKlasse.equals( other.gebuehrenKlasse ) ) {
			return false;
		}
		if ( vorschrift == null ) {
			if ( other.vorschrift != null ) {
				return false;
			}
		} else if ( !vorschrift.equals( other.vorschrift ) ) {
			return false;
		}
		return true;
	}

	/**
	 * Liefert den Gebührentabellen abhängigen Text des Tatbestandes.
	 */
	public String langBezeichnung ()
	{
		// Stays empty for a null or any other table class. Example: bezeichnung
		// "Verfahrensgebühr", vorschrift "3100", AnwaltsGebuehrenTabelle gives "Verfahrensgebühr
		// (3100 RVG)".
		String gesetz = "";
		if ( gebuehrenKlasse == AnwaltsGebuehrenTabelle.class ) {
			gesetz = " RVG";
		} else if ( gebuehrenKlasse == GerichtsGebuehrenTabelle.class ) {
			gesetz = " GKG";
		}

		return String.format( "%s (%s%s)", getBezeichnung(), getVorschrift(),
				gesetz );
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString ()
	{
		return String
				.format( "GebuehrenTatbestand [vorschrift=%s, bezeichnung=%s, gebuehrenKlasse=%s]",
						vorschrift, bezeichnung, gebuehrenKlasse );
	}
	
	/**
	 * Versucht die GebuehrenTabellen Klasse eines Tatbestandes anhand der 
	 * Bezeichnung / Vorschrift Inhalte herauszufinden.
	 */
	private void repairClass ()
	{
		// bezeichnung takes priority. If it is non-null but contains neither marker, vorschrift is
		// not consulted and the class stays null.
		if ( bezeichnung != null ) {
			if ( bezeichnung.contains( "VV RVG" ) ) {
				gebuehrenKlasse = AnwaltsGebuehrenTabelle.class;
			} else if ( bezeichnung.contains( "KV GKG" ) ) {
				gebuehrenKlasse = GerichtsGebuehrenTabelle.class;
			}
		} else if ( vorschrift != null ) {

			if ( vorschrift.contains( "VV" ) ) {
				gebuehrenKlasse = AnwaltsGebuehrenTabelle.class;
			} else if ( vorschrift.contains( "KV" ) ) {
				gebuehrenKlasse = GerichtsGebuehrenTabelle.class;
			}
		}
	}

}
