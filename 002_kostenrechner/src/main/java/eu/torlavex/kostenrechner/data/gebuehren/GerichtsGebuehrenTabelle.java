/*
 * Court fee table that loads its rows and directory from a classpath XML resource, or from a given
 * stream.
 */
package eu.torlavex.kostenrechner.data.gebuehren;

import java.io.InputStream;

public class GerichtsGebuehrenTabelle extends GebuehrenTabelle {

    public static final String GESETZ = "Gerichtskostengesetz (GKG)";
    public static long start;
    public static long end;

	public GerichtsGebuehrenTabelle () {
        // start and end are static, so every construction overwrites the load time recorded by the
        // previous one.
        start = System.currentTimeMillis();
        InputStream stream = getClass( ).getClassLoader( ).getResourceAsStream("resources/gkg-2025.xml");
        setFromStream(stream);
        end = System.currentTimeMillis();
	}

	public GerichtsGebuehrenTabelle (InputStream stream) {
		setFromStream(stream);
	}



}
