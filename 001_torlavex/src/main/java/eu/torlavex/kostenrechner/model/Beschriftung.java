package eu.torlavex.kostenrechner.model;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Beschriftung eines Oberflächen-Elements: Titel, Tooltip und Mnemonic
 * 
 */
public class Beschriftung extends NameContainer {
    private static final long serialVersionUID = -4248042144432161109L;

    private String title;

    private String shortDescription;
    /**
     * 0 means no mnemonic.
     */
    private int mnemonic = 0;

    /*
     * (non-Javadoc)
     * 
     * @see eu.torlavex.kostenrechner.model.NameContainer#applyTo(java.awt.Component )
     */
    @Override
    public Component applyTo(Component comp) throws IllegalArgumentException {
	// Sets the component name from the id first and rejects null.
	super.applyTo(comp);
	// JButton and other AbstractButtons not listed here get no text in this method. They fall
	// through to the accessible-name branch.
	if (comp instanceof JLabel) {
	    ((JLabel) comp).setText(getTitle());
	    if (hasMnemonic()) {
		((JLabel) comp).setDisplayedMnemonic(mnemonicIntValue());
	    }
	} else if (comp instanceof JCheckBoxMenuItem || comp instanceof JMenuItem
		|| comp instanceof JCheckBox) {
	    ((AbstractButton) comp).setText(getTitle());
	    if (hasMnemonic()) {
		((AbstractButton) comp).setMnemonic(mnemonicIntValue());
	    }
	} else if (comp instanceof JPanel || comp instanceof JScrollPane) {
	    // Panels without a TitledBorder receive no title.
	    if (((JComponent) comp).getBorder() instanceof TitledBorder) {
		((TitledBorder) ((JComponent) comp).getBorder()).setTitle(getTitle());
	    }
	} else if (comp instanceof JDialog) {
	    ((JDialog) comp).setTitle(getTitle());
	} else {
	    if (comp.getAccessibleContext() != null) {
		comp.getAccessibleContext().setAccessibleName(getTitle());
	    }
	}
	// A null description removes the tooltip.
	if (comp instanceof JComponent) {
	    ((JComponent) comp).setToolTipText(getShortDescription());
	}
	comp.getAccessibleContext().setAccessibleDescription(getShortDescription());
	return comp;
    }

    /**
     * Oberfläche: Menüeintrag: links
     * 
     * @return
     */
    @XmlAttribute
    public String getTitle() {
	return title;
    }

    /**
     * @param title the title to set
     */
    public Beschriftung setTitle(String title) {
	this.title = title;
	return this;
    }

    /**
     * Oberfläche: ToolTip
     * 
     * @return
     */
    @XmlElement
    public String getShortDescription() {
	return shortDescription;
    }

    /**
     * @param shortDescription the shortDescription to set
     */
    public void setShortDescription(String shortDescription) {
	this.shortDescription = deWhiteSpace(shortDescription);
    }

    /**
     * Gibt einen String zur Kennzeichnung eines {@link KeyEvent#VK_1} etc. etc.
     * zurück. {@link KeyEvent#getKeyText(int)} liefert den Text aus dem Integer-Wert
     * des Tastencodes zurück
     * 
     * @see KeyEvent#VK_1
     * @return
     */
    @XmlAttribute(name = "mnemonicChar")
    public String getMnemonic() {
	// VK_A gives "A". Returns null when the mnemonic is 0, so the attribute is left out of the
	// XML.
	if (hasMnemonic()) {
	    return KeyEvent.getKeyText(mnemonic);
	} else {
	    return null;
	}
    }

    /**
     * Setzt das Mnemonic anhand des ersten Zeichens; 0 für leere Strings oder
     * Nullstrings
     * 
     * @param chars
     */
    public void setMnemonic(String chars) {
	// Only the first character counts: "Abc" gives VK_A. A character without a key code yields
	// VK_UNDEFINED, which is 0 and means no mnemonic.
	if (chars == null || chars.isEmpty()) {
	    setMnemonic(0);
	} else {
	    setMnemonic(KeyEvent.getExtendedKeyCodeForChar(chars.charAt(0)));
	}
    }

    public boolean hasMnemonic() {
	if (mnemonicIntValue() != 0) {
	    // Mnemonic vorhanden
	    return true;
	} else {
	    // Mnemonic leer: 0
	    return false;
	}
    }

    /**
     * @return the mnemonic
     */
    public int mnemonicIntValue() {
	return mnemonic;
    }

    /**
     * Setzt das Mnemonic: int-Wert
     * 
     * @param mnemonic Tastencode
     */
    public void setMnemonic(int mnemonic) {
	this.mnemonic = mnemonic;
    }

    /**
     * Trims and collapses whitespace runs: "  a \n  b " becomes "a b". The argument must not be
     * null, so setShortDescription(null) fails too.
     */
    protected String deWhiteSpace(String string) {
	return string.trim().replaceAll("\\s+", " ");
    }

}
