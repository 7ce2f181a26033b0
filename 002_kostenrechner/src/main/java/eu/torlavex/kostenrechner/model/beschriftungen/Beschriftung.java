/*
 * Holds a title, a short description and a keyboard mnemonic stored as an integer key code. The
 * mnemonic crosses XML as text through the mnemonicChar attribute: the String getter turns the
 * code into key text, and the String setter turns the first character back into a code.
 */
package eu.torlavex.kostenrechner.model.beschriftungen;

import java.awt.event.KeyEvent;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Bildet eine Titel-Beschreibungen-Kombination mit Mnemonic ab.
 */
public class Beschriftung extends NameContainer {
	
	private static final long serialVersionUID = -4248042144432161109L;
	private String title;
	private String shortDescription;
	private int mnemonic = 0;
	
	/**
	 * @return title
	 */
	@XmlAttribute
	public String getTitle() {
		return title;
	}
	
	/**
	 * @param title title
	 * 
	 * @return this
	 */
	public Beschriftung setTitle(final String title) {
		// Returns this so that calls can be chained, unlike setShortDescription.
		this.title = title;
		
		return this;
	}
	
	
	
	/**
	 * @return shortDescription
	 */
	@XmlElement
	public String getShortDescription() {
		return shortDescription;
	}
	
	public void setShortDescription(final String shortDescription) {
		this.shortDescription = shortDescription;
	}
	
	/**
	 * @return mnemonicChar für XMLBeans
	 */
	@XmlAttribute(name = "mnemonicChar")
	public String getMnemonic() {
		// For example, a mnemonic set from "D" holds KeyEvent.VK_D, and this returns its key text,
		// "D"; with no mnemonic it returns null, so the attribute is left out.
		if (hasMnemonic()) { return KeyEvent.getKeyText(mnemonic); }
		
		return null;
	}
	
	/**
	 * @param key key
	 */
	public void setMnemonic(final String key) {
		// Null or empty input clears the mnemonic to 0.
		if ((key != null) && !key.isEmpty()) {
			// Only the first character counts, so "Datei" yields the code for 'D'.
			setMnemonic(KeyEvent.getExtendedKeyCodeForChar(key.charAt(0)));
			
		} else {
			setMnemonic(0);
		}
	}
	
	/**
	 * @return boolean
	 */
	public boolean hasMnemonic() {
		// Zero means no mnemonic, which matches what the String setter stores for null or empty
		// input.
		if (mnemonicIntValue() != 0) { return true; }
		
		return false;
	}
	
	/**
	 * @return mnemonic
	 */
	public int mnemonicIntValue() {
		return mnemonic;
	}
	
	/**
	 * @param mnemonic mnemonic
	 */
	public void setMnemonic(final int mnemonic) {
		this.mnemonic = mnemonic;
	}
}
