/*
 * Turns two check boxes into a Widerklage and checks it. leseComponents must run first so it can
 * find the boxes by their component names. parseEingabe then builds the value from the boxes'
 * selection state, stores it, and returns the verdict of WiderklagePruefer. getRueckgabewert hands
 * out the last stored value.
 */
package eu.torlavex.kostenrechner.controller.baumbach;

import eu.torlavex.kostenrechner.controller.system.FehlerHelper;
import eu.torlavex.kostenrechner.data.baumbach.Widerklage;
import eu.torlavex.kostenrechner.interfaces.ParsendUndBauend;
import eu.torlavex.kostenrechner.util.baumbach.WiderklagePruefer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class WiderklageParser implements ParsendUndBauend<Widerklage>
{
    private JCheckBox chbWiderklage;
    private JCheckBox chbWirtschaftlichIdentisch;

    private Widerklage rueckgabewert;

    @Override
    public ParsendUndBauend<Widerklage> leseComponents(Component... components)
    {
        if (components != null)
        {
            for (Component comp : components)
            {
                // Every component passed in must be a JComponent, or this cast throws. Components
                // with other names are skipped, and if a name repeats, the later component wins.
                JComponent component = (JComponent) comp;
                if ("37001".equals(component.getName()))
                {
                    chbWiderklage = (JCheckBox) component;
                }
                else if ("37011".equals(component.getName()))
                {
                    chbWirtschaftlichIdentisch = (JCheckBox) component;
                }
            }
        }
        return this;
    }

    @Override
    public boolean parseEingabe()
    {
        try
        {
            // If leseComponents found no box for one of the names, leseFelder throws
            // NullPointerException. That exception is caught below, shown through FehlerHelper and
            // turned into false.
            rueckgabewert = leseFelder();

            return parseEingabe(rueckgabewert);
        }
        catch (IllegalArgumentException | NullPointerException ne)
        {
            FehlerHelper.zeigeFehler(ne.getLocalizedMessage(), ne);
            return false;
        }
    }

    @Override
    public boolean parseEingabe(Widerklage rueckgabewert) throws IllegalArgumentException, NullPointerException
    {
        // The value is stored before it is checked, so getRueckgabewert returns it even when
        // pruefeEingabe reports false. Exceptions from the check propagate to the caller of this
        // overload.
        this.rueckgabewert = rueckgabewert;
        return new WiderklagePruefer().pruefeEingabe(rueckgabewert);
    }

    @Override
    public Widerklage getRueckgabewert()
    {
        return rueckgabewert;
    }

    private Widerklage leseFelder() throws NullPointerException
    {
        return new Widerklage(chbWiderklage.isSelected(), chbWirtschaftlichIdentisch.isSelected());
    }

}
