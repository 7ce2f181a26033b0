package eu.torlavex.beschriftungen.interfaces;

/**
 * Bezeichnet eine Beschriftung mit einem Bildnamen
 * <p>
 * Holds and sets the name of an image<br>
 *
 */
public interface Bebildert {

    /**
     * Name of the image; may be null.
     */
    String getImage();


    void setImage(String img);

}
