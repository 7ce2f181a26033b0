/*
 * Declares read and write access to two Euro amounts, one named Antrag and one named Erfolg.
 */
package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.calculations.data.Euro;

public interface AntragErfolgElement
{
    public Euro getAntrag();
    public void setAntrag(Euro antrag);
    public Euro getErfolg();
    public void setErfolg(Euro erfolg);
}
