/*
 * Holds a decision's free text for JAXB. isEmpty treats null and the empty string alike as having
 * no text.
 */
package eu.torlavex.kostenrechner.data.tenordaten;

import javax.xml.bind.annotation.XmlElement;

public class EntscheidungsElemente {

    @XmlElement(name = "text")
    public String text;

    /**
     * @return true, wenn kein Text vorhanden ist
     */
    public boolean isEmpty() {
        if (text == null || text.isEmpty()) {
            return true;
        }
        return false;
    }
}
