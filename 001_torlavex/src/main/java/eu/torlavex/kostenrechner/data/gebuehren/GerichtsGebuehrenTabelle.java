package eu.torlavex.kostenrechner.data.gebuehren;

import java.io.InputStream;

public class GerichtsGebuehrenTabelle extends GebuehrenTabelle{
    /** 
     * Das Gesetz, das diese GebuehrenTabelle behandelt.
     */
    public static final String GESETZ = "Gerichtskostengesetz (GKG)";
    
	/**
	 * Lädt die Tabelle aus einer Ressource im Klassenpfad.
	 * 
	 * @param pathAsResource Der Dateiname der Ressource.
	 */
	public GerichtsGebuehrenTabelle(String pathAsResource){
		// getResourceAsStream returns null for a missing resource, so a wrong path fails in
		// readFromStream.
		this(GerichtsGebuehrenTabelle.class.getClassLoader().getResourceAsStream(pathAsResource));
	}
	
	public GerichtsGebuehrenTabelle(InputStream stream) {
	    super();
	    // setStart and setEnd bracket the load, so getDuration reports how long reading took.
	    setStart();
        setFromStream(stream);
        setEnd();
	}
}
