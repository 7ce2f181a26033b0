/*
 * Builds the separate parts of a decision: main matter, costs, enforceability, Streitwert and
 * other rulings. The return types for the main matter, enforceability and Streitwert parts match
 * the parameters of TenorTexter's texteHauptsache, texteVollstreckbarkeit and texteStreitwert, so
 * those results can be passed straight to them.
 */
package eu.torlavex.kostenrechner.interfaces;

import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.EntscheidungsListenElemente;
import eu.torlavex.kostenrechner.data.tenordaten.HauptsacheVerhaeltnis;
import eu.torlavex.kostenrechner.data.tenordaten.KostenGrundEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.StreitwertEntscheidungsElemente;
import eu.torlavex.kostenrechner.data.tenordaten.TenorDatenContainer;
import eu.torlavex.kostenrechner.data.tenordaten.VollstreckungsVerhaeltnis;

public interface TenorVorbereitend
{
    public EntscheidungsListenElemente<HauptsacheVerhaeltnis> erzeugeHauptsacheEntscheidung();
    public KostenGrundEntscheidungsElemente erzeugeKostenEntscheidung();
    public EntscheidungsListenElemente<VollstreckungsVerhaeltnis> erzeugeVollstreckbarkeitsEntscheidung();
    public StreitwertEntscheidungsElemente erzeugeStreitwertEntscheidung();
    public EntscheidungsElemente erzeugeSonstigeEntscheidung();
    /**
     * Returns a TenorDatenContainer, the only method here whose result is not one single decision
     * part.
     */
    public TenorDatenContainer erzeugeContainer();
	public String getBerechnungsTyp();
	public String getGruende();
}
