/*
 * Reads command-line arguments. One method finds the first argument that names an existing data
 * file, the other detects a debug switch.
 */
package eu.torlavex.kostenrechner.controller;

import eu.torlavex.kostenrechner.Kostenrechner;

import java.io.File;

public class ParserHilfe {
    
    /**
     * A name containing .xml or .skktx (any case) is checked as given; any other name is tried
     * with .skktx and then with .xml appended. For example, "fall" checks fall.skktx, then
     * fall.xml. Arguments that don't exist are skipped, and null is returned if none match.
     */
    public File parseDateiname(final String[] args) {
        for (int i = 0; i < args.length; i++) {
            File datei = null;
            datei = new File(args[i]);
            if (datei.getName().toLowerCase().contains(".xml") || datei.getName().toLowerCase().contains(".skktx")) {
                if (datei.exists()) return datei;
            } else {
                datei = new File(args[i] + ".skktx");
                if (datei.exists()) return datei;
                datei = new File(args[i] + ".xml");
                if (datei.exists()) return datei;
            }
        }
        return null;
    }
    
    /**
     * Matches -debug in any case at any position; null or empty args give false.
     */
    public boolean parseDebug(final String[] args) {
        boolean debug = false;
        if (args != null && args.length > 0) {
            for (final String s : args) {
                if ("-debug".equalsIgnoreCase(s)) {
                    Kostenrechner.getLogger().info("Debug aktiviert!");
                    debug = true;
                    return debug;
                }
            }
        }
        return debug;
    }
}
