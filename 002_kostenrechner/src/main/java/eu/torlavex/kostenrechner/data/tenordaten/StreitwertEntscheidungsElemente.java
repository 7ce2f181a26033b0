package eu.torlavex.kostenrechner.data.tenordaten;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class StreitwertEntscheidungsElemente extends EntscheidungsElemente {

    @XmlElement(name = "streitwert")
    @XmlElementWrapper(name = "streitwerte")
    public List<Long> streitwerte = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        // Empty only if there is no text and the value list is null or empty.
        if (super.isEmpty() && (streitwerte == null || streitwerte.isEmpty())) {
            return true;
        }
        return false;
    }

}
