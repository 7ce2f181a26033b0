/*
 * Extends PanelTableModelHandler with BeteiligtenTableModel as its model type. It adds a setter
 * taking a Streitgenossen value, two boolean flags (widerKlageAnzeigen and
 * wirtschaftlichIdentisch) with getters and setters, a JFrame getter, and a lookup of a
 * BeschriebeneAktion by BeteiligtenTyp.
 */
package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.beschriftungen.controller.BeschriebeneAktion;
import eu.torlavex.kostenrechner.data.baumbach.Streitgenossen;
import eu.torlavex.kostenrechner.data.tenordaten.Beteiligter;
import eu.torlavex.kostenrechner.model.baumbach.BeteiligtenTableModel;

import javax.swing.JFrame;

public interface StreitgenossenTabellenBehandelnd extends PanelTableModelHandler<BeteiligtenTableModel>
{
    public void setzeWerte(Streitgenossen streitgenossen);
    @Override
    public boolean pruefeTabellen();
    public boolean isWiderKlageAnzeigen();
    public void setWiderKlageAnzeigen(boolean widerKlageAnzeigen);
    public boolean isWirtschaftlichIdentisch();
    public void setWirtschaftlichIdentisch(boolean wirtschaftlichIdentisch);
    public JFrame getKostenrechner();
    /**
     * The throws clause is part of the contract, so callers must expect some BeteiligtenTyp values
     * to be rejected here.
     */
    public BeschriebeneAktion getExtrahierenAktion(Beteiligter.BeteiligtenTyp typ) throws IllegalArgumentException;

}
