/*
 * Holds one keyboard shortcut as a key code plus shift, ctrl and alt flags, bound to the XML
 * attributes taste, shift, ctrl and alt. setAllModifiers reads the flags from an event mask,
 * modifierIntValue rebuilds a mask from them, and toKeyStroke combines that mask with the key code
 * into a Swing KeyStroke.
 */
package eu.torlavex.kostenrechner.model;

import eu.torlavex.kostenrechner.Kostenrechner;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.xml.bind.annotation.XmlAttribute;

public class TastenKombination {
  private boolean altModifier = false,
      ctrlModifier = false,
      shiftModifier = false;

  private int keyCode = 0;

  public void setAllModifiers(final int modifiers) {
    if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0) {
      setShiftModifier(true);
    } else {
      setShiftModifier(false);
    }
    // Meta counts as ctrl, so a mask from either key sets the same flag.
    if (((modifiers & InputEvent.CTRL_DOWN_MASK) != 0)
        || ((modifiers & InputEvent.META_DOWN_MASK) != 0)) {
      setCtrlModifier(true);
    } else {
      setCtrlModifier(false);
    }
    if ((modifiers & InputEvent.ALT_DOWN_MASK) != 0) {
      setAltModifier(true);
    } else {
      setAltModifier(false);
    }
  }

  public int modifierIntValue() {
    int ctrlMask = Kostenrechner.ctrlMask;
    // Shift and alt use the extended DOWN masks, so the legacy CTRL_MASK is swapped for
    // CTRL_DOWN_MASK to keep all bits in one scheme. For example, shift plus ctrl gives 64 + 128 =
    // 192.
    if (ctrlMask == InputEvent.CTRL_MASK) {
      ctrlMask = InputEvent.CTRL_DOWN_MASK;
    }
    int modifiers = 0;
    if (isShiftModifier()) {
      modifiers += InputEvent.SHIFT_DOWN_MASK;
    }
    if (isCtrlModifier()) {
      modifiers += ctrlMask;
    }
    if (isAltModifier()) {
      modifiers += InputEvent.ALT_DOWN_MASK;
    }
    return modifiers;
  }

  public KeyStroke toKeyStroke() {
    return KeyStroke.getKeyStroke(keyCodeIntValue(), modifierIntValue());
  }

  @XmlAttribute(name = "taste")
  public String getKeyChar() {
    // Returns null when the key code is 0, so the taste attribute is left out.
    if (hasKeyCode()) {
      return KeyEvent.getKeyText(keyCode);
    }
    return null;
  }

  public void setKeyChar(final String chars) {
    if (chars == null) {
      setKeyCode(0);
      return;
    }
    // A single character maps through its extended key code, so "A" gives VK_A. Longer text such
    // as "F5" is parsed as a KeyStroke description, and unparseable or empty text leaves 0,
    // meaning no key.
    if (chars.trim().length() == 1) {
      setKeyCode(KeyEvent.getExtendedKeyCodeForChar(chars.charAt(0)));
    } else {
      if (chars.length() > 1) {
        final KeyStroke stroke = KeyStroke.getKeyStroke(chars);
        setKeyCode(stroke != null ? stroke.getKeyCode() : 0);
      } else {
        setKeyCode(0);
      }
    }
  }

  public boolean hasKeyCode() {
    if (keyCodeIntValue() > 0) {
      return true;
    }
    return false;
  }

  public int keyCodeIntValue() {
    return keyCode;
  }

  public void setKeyCode(final int keyCode) {
    this.keyCode = keyCode;
  }

  @XmlAttribute(name = "shift")
  public boolean isShiftModifier() {
    return shiftModifier;
  }

  public void setShiftModifier(final boolean shiftModifier) {
    this.shiftModifier = shiftModifier;
  }

  @XmlAttribute(name = "ctrl")
  public boolean isCtrlModifier() {
    return ctrlModifier;
  }

  public void setCtrlModifier(final boolean ctrlModifier) {
    this.ctrlModifier = ctrlModifier;
  }

  @XmlAttribute(name = "alt")
  public boolean isAltModifier() {
    return altModifier;
  }

  public void setAltModifier(final boolean altModifier) {
    this.altModifier = altModifier;
  }
}
