/*
 * Unlabeled element that carries only an image name, read from and written to the XML attribute
 * img. The setter stores the name as given, without checks.
 */
package eu.torlavex.beschriftungen.model;

import eu.torlavex.beschriftungen.interfaces.Bebildert;

import javax.xml.bind.annotation.XmlAttribute;

public class BildOhneTitel extends UnBeschriftung implements Bebildert {

    private static final long serialVersionUID = 3996703151744826521L;

    private String image;

    @Override
    @XmlAttribute(name = "img")
    public String getImage() {
        return this.image;
    }

    /**
     * @param img the image to set
     */
    @Override
    public void setImage(final String img) {
        this.image = img;
    }

}
