package eu.torlavex.kostenrechner.model.gebuehren;

/**
 * GebuehrenGesetzesSammlung stellt die Gebuehrentabellen unter ihren
 * gebraeuchlichen Kurzbezeichnungen bereit.
 * 
 */
final public class GebuehrenGesetzesSammlung {

	/**
	 * Shared single instances of each fee table, created when the class is loaded.
	 */
	public final static AnwaltsGebuehrenTabelle RVG = new AnwaltsGebuehrenTabelle();
	public final static GerichtsGebuehrenTabelle GKG = new GerichtsGebuehrenTabelle();
}
