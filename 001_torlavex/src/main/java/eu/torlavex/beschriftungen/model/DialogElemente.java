package eu.torlavex.beschriftungen.model;

import eu.torlavex.beschriftungen.interfaces.Bebildert;

import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Content of a JOptionPane style dialog: message, image, message and option type, offered answers
 * and the preselected answer.
 */
public class DialogElemente extends Beschriftung implements Bebildert {
    private static final long serialVersionUID = 7577614859429912718L;

    private String message;
    private String image;

    /**
     * Used to indicate the type of message to be displayed in
     * a pluggable look-and-feel.
     */
    public enum MessageType {
        /**
         * Used for error messages.
         */
        ERROR_MESSAGE(JOptionPane.ERROR_MESSAGE),
        /**
         * Used for information messages.
         */
        INFORMATION_MESSAGE(JOptionPane.INFORMATION_MESSAGE),
        /**
         * Used for warning messages.
         */
        WARNING_MESSAGE(JOptionPane.WARNING_MESSAGE),
        /**
         * Used for questions.
         */
        QUESTION_MESSAGE(JOptionPane.QUESTION_MESSAGE),
        /**
         * No icon is used.
         */
        PLAIN_MESSAGE(JOptionPane.PLAIN_MESSAGE);

        /**
         * The Integer representing this messagetype.
         */
        private final int type;

        /**
         * Private Constructor.<br>
         * Sets the Enum to some type
         *
         * @param type Integer representing the same Type in JOptionPane
         */
        MessageType(int type) {
            this.type = type;
        }

        /**
         * Gets the integer representing this Enum
         * for the use with JOptionPane
         *
         * @return the type
         */
        public int getType() {
            return this.type;
        }

    }

    /**
     * Used to indicate the options to display in dialogs with a pluggable
     * look-and-feel.
     */
    public enum OptionType {
        /**
         * Type meaning Look and Feel should
         * render only two buttons labeled
         * <code>Yes</code>/<code>No</code>.
         */
        YES_NO_OPTION(JOptionPane.YES_NO_OPTION),
        /**
         * Type used for <code>showConfirmDialog</code>.
         */
        YES_NO_CANCEL_OPTION(JOptionPane.YES_NO_CANCEL_OPTION),
        /**
         * Type used for <code>showConfirmDialog</code>.
         */
        OK_CANCEL_OPTION(JOptionPane.OK_CANCEL_OPTION);

        /**
         * The Integer representing this OptionType
         */
        private final int type;

        /**
         * Enum Constructor
         *
         * @param optionType the Int representing a OptionType
         */
        OptionType(int optionType) {
            this.type = optionType;
        }

        /**
         * get the int representing the OptionType
         * to set the Enum to
         *
         * @return the int to pass to JOptionPane
         */
        public int getType() {
            return this.type;
        }
    }

    /**
     * A question is the default message type when the XML gives none.
     */
    private MessageType messageType = MessageType.QUESTION_MESSAGE;

    /**
     * Stays null if the XML gives no option type, so callers must handle null before calling
     * getType.
     */
    private OptionType optionType;

    /**
     * Written as repeated antwort elements; null if none are given.
     */
    private List<String> selectionValuesOrOptions;
    /**
     * Written as the standardAntwort element; null if no answer is preselected.
     */
    private String initialValueOrOption;
    private boolean inputDialog;


    @XmlElement
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @XmlAttribute(name = "img")
    @Override
    public String getImage() {
        return this.image;
    }
    
    @Override
    public void setImage(String img) {
        this.image = img;
    }

    /**
     * @return The Information, if this Dialog is Answerable
     */
    @XmlAttribute
	public boolean isInputDialog() {
		return this.inputDialog;
	}

	/**
	 * Sets if this Dialog is Answerable
	 * 
	 * @param inputDialog the Information, if this Dialog is Answerable
	 */
    public void setInputDialog(boolean inputDialog) {
        this.inputDialog = inputDialog;
    }

    /**
     * Gets the optionType of the Dialog
     */
    @XmlAttribute
    public OptionType getOptionType() {
        return this.optionType;
    }

    /**
     * Sets the optionType of the Dialog
     *
     * @param optionType the desired OptionType
     */
    public void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }

    /**
     * Gibt den MessageType des Dialogs aus
     */
    @XmlAttribute
    public MessageType getMessageType() {
        return this.messageType;
    }

    /**
     * Sets the MessageType of this Dialog;
     *
     * @param messageType the selected MessageType
     */
    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    // Ergebnisverarbeitung

    /**
     * @return the selectionValuesOrOptions
     */
	@XmlElement(name="antwort")
    public List<String> getSelectionValuesOrOptions() {
        return this.selectionValuesOrOptions;
    }

    /**
     * @param selectionValuesOrOptions the selectionValuesOrOptions to set
     */
    public void setSelectionValuesOrOptions(List<String> selectionValuesOrOptions) {
        this.selectionValuesOrOptions = selectionValuesOrOptions;
    }

    /**
	 * @return the initialValueOrOption
	 */
    @XmlElement(name="standardAntwort")
    public String getInitialValueOrOption() {
        return this.initialValueOrOption;
    }

    /**
	 * @param initialValueOrOption the initialValueOrOption to set
	 */
    public void setInitialValueOrOption(String initialValueOrOption) {
        this.initialValueOrOption = initialValueOrOption;
    }

}
