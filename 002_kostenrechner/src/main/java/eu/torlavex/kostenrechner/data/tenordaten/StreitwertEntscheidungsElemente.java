/*
 * Extends the text decision element with a list of Euro amounts, written as streitwert elements
 * inside a streitwerte wrapper.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import eu.torlavex.calculations.data.Euro;
import eu.torlavex.calculations.data.EuroAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class StreitwertEntscheidungsElemente extends EntscheidungsElemente {

    @XmlElement(name = "streitwert")
    @XmlElementWrapper(name = "streitwerte")
    @XmlJavaTypeAdapter(EuroAdapter.class)
    public List<Euro> streitwerte = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        // Empty only when there is no text and also no amounts. A null list counts the same as an
        // empty one.
        if (super.isEmpty() && (streitwerte == null || streitwerte.isEmpty())) {
            return true;
        }
        return false;
    }

}
