package eu.torlavex.beschriftungen.model;

import eu.torlavex.kostenrechner.Kostenrechner;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A key code plus Shift, Ctrl and Alt flags, bound to XML as "taste", "shift", "ctrl" and "alt";
 * it can be turned into a Swing KeyStroke.
 */
public class TastenKombination {
	private boolean altModifier = false;
	private boolean ctrlModifier = false;
	private boolean shiftModifier = false;
	private int keyCode = 0;
	
	
	/**
	 * @return String-representation
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("TastenKombination [");
		sb.append("keyCode=");
		sb.append(keyCode);
		sb.append("='");
		sb.append(getKeyChar());
		sb.append("'");
		if (shiftModifier) {
			sb.append(", shiftModifier");
		}
		if (ctrlModifier) {
			sb.append(", ctrlModifier");
		}
		if (altModifier) {
			sb.append(", altModifier");
		}
		sb.append("]");
		
		return sb.toString();
	}
	
	/**
	 * @param modifiers modifiers
	 */
	public void setAllModifiers(final int modifiers) {
		if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0) {
			setShiftModifier(true);
		} else {
			setShiftModifier(false);
		}
		// META, the Command key on macOS, is stored as Ctrl, so one shortcut definition serves
		// both platforms.
		if (((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) || ((modifiers & KeyEvent.META_DOWN_MASK) != 0)) {
			setCtrlModifier(true);
		} else {
			setCtrlModifier(false);
		}
		if ((modifiers & KeyEvent.ALT_DOWN_MASK) != 0) {
			setAltModifier(true);
		} else {
			setAltModifier(false);
		}
	}
	
	/**
	 * @return modifier-value
	 */
	public int modifierIntValue() {
		// The real Ctrl mask comes from the application, which lets Ctrl become Command on macOS
		// when modifierIntValue rebuilds the mask.
		int ctrlMask = Kostenrechner.ctrlMask;
		
		// the old CTRL_MASK becomes the extended CTRL_DOWN_MASK
		if (ctrlMask == KeyEvent.CTRL_MASK) {
			ctrlMask = KeyEvent.CTRL_DOWN_MASK;
		}
		int modifiers = 0;
		
		if (isShiftModifier()) {
			// Each mask is a separate bit, so adding them gives the same result as OR; Shift plus
			// Ctrl becomes SHIFT_DOWN_MASK + CTRL_DOWN_MASK.
			modifiers += KeyEvent.SHIFT_DOWN_MASK;
		}
		if (isCtrlModifier()) {
			modifiers += ctrlMask;
		}
		if (isAltModifier()) {
			modifiers += KeyEvent.ALT_DOWN_MASK;
		}
		
		return modifiers;
	}
	
	/**
	 * @return keystroke
	 */
	public KeyStroke toKeyStroke() {
		return KeyStroke.getKeyStroke(keyCodeIntValue(), modifierIntValue());
	}
	
	/**
	 * @return taste für XMLBeans
	 */
	@XmlAttribute(name = "taste")
	public String getKeyChar() {
		// Returns null for a key code of 0 or less, so the "taste" attribute is left out of the
		// XML.
		if (hasKeyCode()) {
			final String text = KeyEvent.getKeyText(keyCode);
			// Named keys such as Enter are written as a KeyStroke description that setKeyChar can parse.
			if (text.length() > 1) { return KeyStroke.getKeyStroke(keyCode, 0).toString(); }
			return text;
		}
		
		return null;
	}
	
	/**
	 * Setzt den Keycode aus einem einzelnen Zeichen oder aus einer KeyStroke-Beschreibung.
	 *
	 * @param keyChar the key char
	 */
	public void setKeyChar(final String keyChar) {
		if (keyChar == null) {
			setKeyCode(0);
			
		} else {
			// One character after trimming is read as a single key, for example "s" gives VK_S;
			// longer text is parsed as a KeyStroke description such as "control S".
			if (keyChar.trim().length() == 1) {
				setKeyCode(KeyEvent.getExtendedKeyCodeForChar(keyChar.charAt(0)));
				
			} else if (keyChar.length() > 1) {
				// An unparsable description makes getKeyStroke return null and gives 0. Text that
				// trims to empty but is longer than one character, such as "  ", also lands here.
				final KeyStroke stroke = KeyStroke.getKeyStroke(keyChar);
				setKeyCode(stroke != null ? stroke.getKeyCode() : 0);
				
			} else {
				setKeyCode(0);
			}
		}
	}
	
	/**
	 * @return boolean
	 */
	public boolean hasKeyCode() {
		// Only positive key codes count as set; 0 means no key.
		if (keyCodeIntValue() > 0) { return true; }
		
		return false;
	}
	
	/**
	 * @return keyCode
	 */
	public int keyCodeIntValue() {
		return keyCode;
	}
	
	/**
	 * @param keyCode keyCode
	 */
	public void setKeyCode(final int keyCode) {
		this.keyCode = keyCode;
	}
	
	/**
	 * @return shiftModifier
	 */
	@XmlAttribute(name = "shift")
	public boolean isShiftModifier() {
		return shiftModifier;
	}
	
	/**
	 * @param shiftModifier shiftModifier
	 */
	public void setShiftModifier(final boolean shiftModifier) {
		this.shiftModifier = shiftModifier;
	}
	
	/**
	 * @return ctrlModifier
	 */
	@XmlAttribute(name = "ctrl")
	public boolean isCtrlModifier() {
		return ctrlModifier;
	}
	
	/**
	 * @param ctrlModifier ctrlModifier
	 */
	public void setCtrlModifier(final boolean ctrlModifier) {
		this.ctrlModifier = ctrlModifier;
	}
	
	/**
	 * @return altModifier
	 */
	@XmlAttribute(name = "alt")
	public boolean isAltModifier() {
		return altModifier;
	}
	
	/**
	 * @param altModifier altModifier
	 */
	public void setAltModifier(final boolean altModifier) {
		this.altModifier = altModifier;
	}
}
