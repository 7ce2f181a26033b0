/*
 * Holds two values of the same type P, Angreifer and Gegner, each with its own getter and setter.
 */
package eu.torlavex.kostenrechner.interfaces;

public interface ParteiBeziehung<P>
{
    public P getAngreifer();
    public void setAngreifer(P angreifer);
    public P getGegner();
    public void setGegner(P gegner);
}
