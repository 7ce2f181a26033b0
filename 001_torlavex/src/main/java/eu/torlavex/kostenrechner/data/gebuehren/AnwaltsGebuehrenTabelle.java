package eu.torlavex.kostenrechner.data.gebuehren;

import java.io.InputStream;

public class AnwaltsGebuehrenTabelle extends GebuehrenTabelle {
    /** 
     * Das Gesetz, das diese GebuehrenTabelle behandelt.
     */
    public static final String GESETZ = "Rechtsanwaltsvergütungsgesetz (RVG)"; 
    
    /**
     * Lädt die Tabelle aus einer Ressource im Klassenpfad.
     * 
     * @param pathAsResource Der Dateiname der Ressource.
     */
	public AnwaltsGebuehrenTabelle(String pathAsResource){
		// getResourceAsStream returns null for a missing resource, so a wrong path fails in
		// readFromStream.
		this(AnwaltsGebuehrenTabelle.class.getClassLoader().getResourceAsStream(pathAsResource));
	}
	
	public AnwaltsGebuehrenTabelle(InputStream stream){
	    super();
	    // setStart and setEnd bracket the load, so getDuration reports how long reading took.
	    setStart();
		setFromStream(stream);
		setEnd();
	}
	
}
